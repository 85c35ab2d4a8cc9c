/*
 * Handles the confirm and cancel buttons of a message dialog for the search fragment. On confirm
 * it builds a one-element list holding a new FolderListBean that carries only the fragment's
 * objId. It passes that list to the fragment's cancelFavoriteFolders with 0. When the callback
 * reports success, it sets the collection flag of the fragment's pFolder to 0. Cancel does
 * nothing.
 */
package com.jalnoto.pmcs.ui.fragment.search;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.http.response.FolderListBean;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

class CancelFavoriteFolderListener implements MessageDialog.OnListener {

    final SearchFragment fragment;

    CancelFavoriteFolderListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        List<FolderListBean> list = new ArrayList<>();
        FolderListBean folderListBean = new FolderListBean();
        folderListBean.setId(fragment.objId);
        list.add(folderListBean);
        fragment.cancelFavoriteFolders(0, list, new ParamSingleAction() {
            @Override
            public void callback(boolean success) {
                // pFolder is checked because it can be null; in that case a successful call
                // changes nothing locally.
                if (success && null != fragment.pFolder) {
                    fragment.pFolder.setCollectionflag(0);
                }
            }
        });
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
