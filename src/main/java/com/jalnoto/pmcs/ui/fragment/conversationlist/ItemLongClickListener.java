/*
 * Shows a three-entry popup menu beside a long-pressed conversation row and turns the chosen entry
 * into a fragment request. The first two entries are labelled from the row's current pin and
 * do-not-disturb flags, so each acts as a toggle. The third opens a confirmation dialog before
 * deleting. Every request goes through the fragment, which also supplies the row data.
 */
package com.jalnoto.pmcs.ui.fragment.conversationlist;

import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.hjq.base.utils.AppScreenUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.popup.ListPopup;

import java.util.ArrayList;
import java.util.List;

class ItemLongClickListener implements OnItemLongClickListener {
    final ConvsationListFragment fragment;

    ItemLongClickListener(ConvsationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the fragment's adapter by the pressed position, not from the adapter
        // argument.
        final MessageBoxBean bean = (MessageBoxBean) fragment.mLoadMoreAdapter.getData().get(position);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ListPopup.Builder builder = new ListPopup.Builder(fragment.getActivity());
        List<String> list = new ArrayList<>();
        // An istop of 0 offers the pin label and any other value the unpin label; the order of
        // adding fixes the indexes the listener switches on below.
        if(bean.getIstop() == 0){
            list.add("置顶聊天");
        }else {
            list.add("取消置顶");
        }

        // Only an isdisturb of exactly 1 offers the allow-notifications label; any other value
        // offers do-not-disturb.
        if(bean.getIsdisturb() == 1){
            list.add("允许消息通知");
        }else {
            list.add("消息免打扰");
        }

        list.add("删除会话");

        builder.setList(list);
        // The popup is anchored at the row's left screen edge and at its bottom edge moved up by
        // 20 dp; e.g. a row at y 300 that is 150 px tall gives 410 where 20 dp is 40 px.
        builder.setXOffset(location[0])
                .setYOffset(location[1] + (view.getMeasuredHeight()) - AppScreenUtils.dpToPx(fragment.getActivity(), 20))
                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .setBackgroundNoArrow()
                .setListener((ListPopup.OnListener<String>) (window, position1, data) -> {
                    switch (position1) {
                        case 0:
                            // The label, not only the index, picks the direction: the unpin label
                            // sends 0 and the pin label sends 1.
                            if ("取消置顶".equals(data)) {
                                fragment.requestTop(bean, 0);
                            } else if ("置顶聊天".equals(data)) {
                                fragment.requestTop(bean, 1);
                            }
                            break;
                        case 1:
                            if ("允许消息通知".equals(data)) {
                                fragment.requestDisturb(bean, 0);
                            } else if ("消息免打扰".equals(data)) {
                                fragment.requestDisturb(bean, 1);
                            }
                            break;
                        case 2:
                            if ("删除会话".equals(data)) {
                                // Deletion waits for the dialog's confirm button; the dialog's
                                // listener holds this bean so confirming deletes the pressed row.
                                new MessageDialog.Builder(fragment.getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("确定删除吗?")
                                        // 确定按钮文本
                                        .setConfirm(fragment.getString(R.string.common_confirm))
                                        .setCancel(fragment.getString(R.string.common_cancel))
                                        .setListener(new DeleteConfirmListener(ItemLongClickListener.this, bean))
                                        .show();
                            }
                            break;
                    }
                })
                .showAtLocation(view);
        // Returning true marks the long press as handled.
        return true;
    }
}
