/*
 * Click handler bound to one row of the search list adapter. It reads the row's item from the
 * clicked view's tag and picks a pop-up menu by the holder's view type. Type 2 rows hold a
 * TaskInfoBean and type 3 rows hold a FolderListBean; any other type does nothing. Each menu is
 * built from labels that depend on read-only flags. Each chosen label is dispatched by its text to
 * share, remove, rename or multi-select actions on the adapter's fragment. The fragment is reached
 * through the adapter, so its state is read fresh on every click.
 */
package com.jalnoto.pmcs.ui.fragment.search;

import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.AppScreenUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.response.FolderListBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;
import com.jalnoto.pmcs.ui.activity.template.SelectRecentAndSearchChatActivity;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.popup.ListPopup;

import java.util.ArrayList;
import java.util.List;

class SearchFragmentSearchListAdapterClosure implements View.OnClickListener {

    /**
     * The holder is kept so that onClick reads the view type at click time, not at bind time.
     */
    final BaseViewHolder holder;
    /**
     * The adapter is only used to reach its fragment, which owns the selection maps and the
     * network actions.
     */
    final SearchFragment.SearchListAdapter adapter;


    SearchFragmentSearchListAdapterClosure(SearchFragment.SearchListAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the clicked view's tag is a SearchItemNode; any other tag throws
        // ClassCastException, and a missing tag makes getObj throw NullPointerException.
        SearchItemNode node = (SearchItemNode) v.getTag();
        Object obj = node.getObj();

        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 2:
                final TaskInfoBean item = (TaskInfoBean) obj;

                int[] location1 = new int[2];
                v.getLocationOnScreen(location1);

                List<String> menuList1 = new ArrayList<>();
                menuList1.add("分享");
                // Share is always offered for a task. The remove and multi-select entries are
                // added only when the fragment's current directory is not read-only.
                if (!adapter.fragment.getCurDirIfReadOnly()) {
                    // 当前目录非只读时才可取消收藏
                    menuList1.add("取消收藏");
                    //下拉列表增加多选操作
                    menuList1.add("多选");
                }

                new ListPopup.Builder(adapter.fragment.getActivity())
                        .setList(menuList1)
                        .setListener((ListPopup.OnListener<String>) (popupWindow, position, str) -> {
                            // The chosen entry is matched by its trimmed text, so these case
                            // labels must stay identical to the strings added to menuList1.
                            switch (str.trim()) {
                                case "分享":
                                    // 分享
                                    SelectRecentAndSearchChatActivity.start((MyActivity) adapter.fragment.getActivity(), item.getId(), item.getName());
                                    break;
                                case "取消收藏":
                                    // 取消收藏
                                    new MessageDialog.Builder(adapter.fragment.getActivity())
                                            .setTitle("温馨提示")
                                            .setMessage("确定取消收藏吗？")
                                            // 确定按钮文本
                                            .setConfirm(adapter.fragment.getString(R.string.common_confirm))
                                            .setCancel(adapter.fragment.getString(R.string.common_cancel))
                                            .setListener(new MessageDialog.OnListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    List<TaskInfoBean> list = new ArrayList<>();
                                                    list.add(item);
                                                    // The single task is passed with 0 and a null
                                                    // callback, so nothing here reacts to the result.
                                                    adapter.fragment.cancelFavoriteTasks(0, list, null);
                                                }

                                                @Override
                                                public void onCancel(BaseDialog dialog) {

                                                }
                                            })
                                            .show();
                                    break;
                                case "多选":
                                    // 多选
                                    adapter.fragment.taskHashMap.put(item.getId(), item);
                                    adapter.fragment.startMutilSelectState();
                                    break;
                            }
                        })
                        .setXOffset(AppScreenUtils.dpToPx(adapter.fragment.getActivity(), 11))
                        .setYOffset(location1[1] + v.getMeasuredHeight() - AppScreenUtils.dpToPx(adapter.fragment.getActivity(), 8))
                        .setGravity(Gravity.RIGHT | Gravity.TOP)
                        .setBackground(0xFF333333)
                        .showAtLocation(v);
                break;
            case 3:
                // Folder rows get their own menu, whose entries depend on both the folder's own
                // flag and the current directory.
                FolderListBean item2 = (FolderListBean) obj;

                int[] location = new int[2];
                v.getLocationOnScreen(location);

                List<String> menuList = new ArrayList<>();
                // 当前目录是否可编辑
                boolean editFolders = !adapter.fragment.getCurDirIfReadOnly();
                // Rename depends on the folder's own read-only flag, while delete and multi-select
                // depend on whether the current directory can be edited. Share is always offered,
                // so the list is never empty.
                if (!item2.isOnlyRead()) {
                    // 不是只读列表才可以重命名
                    menuList.add("重新命名");
                }
                menuList.add("分享");

                if (editFolders) {
                    // 有权限才可以下拉框操作
                    menuList.add("删除");
                    // 下拉列表增加多选操作
                    menuList.add("多选");
                }

                new ListPopup.Builder(adapter.fragment.getActivity())
                        .setList(menuList)
                        .setListener((ListPopup.OnListener<String>) (popupWindow, position, str) -> {
                            switch (str.trim()) {
                                case "重新命名":
                                    // 重新命名
                                    adapter.fragment.requestCreateFolder(1, item2.getName(), item2);
                                    break;
                                case "分享":
                                    // 分享
                                    SelectRecentAndSearchChatActivity.start((MyActivity) adapter.fragment.getActivity(), 4, item2.getId(), item2.getName(), null);
                                    break;
                                case "删除":
                                    // 删除
                                    new MessageDialog.Builder(adapter.fragment.getActivity())
                                            .setTitle("温馨提示")
                                            .setMessage("是否删除此分组？\n被删除分组内的任务也将移出")
                                            // 确定按钮文本
                                            .setConfirm(adapter.fragment.getString(R.string.common_confirm))
                                            .setCancel(adapter.fragment.getString(R.string.common_cancel))
                                            .setListener(new MessageDialog.OnListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    List<FolderListBean> list = new ArrayList<>();
                                                    list.add(item2);
                                                    // Confirming delete passes the single folder to
                                                    // cancelFavoriteFolders with 0 and no callback.
                                                    // Unlike CancelFavoriteFolderListener, no local flag
                                                    // is updated afterwards.
                                                    adapter.fragment.cancelFavoriteFolders(0, list, null);
                                                }

                                                @Override
                                                public void onCancel(BaseDialog dialog) {

                                                }
                                            })
                                            .show();
                                    break;
                                case "多选":
                                    // 多选
                                    adapter.fragment.dirHashMap.put(item2.getId(), item2);
                                    adapter.fragment.startMutilSelectState();
                                    break;
                            }
                        })
                        .setXOffset(AppScreenUtils.dpToPx(adapter.fragment.getActivity(), 4) * -1)
                        .setYOffset(location[1] + v.getMeasuredHeight() - AppScreenUtils.dpToPx(adapter.fragment.getActivity(), 10))
                        .setGravity(Gravity.RIGHT | Gravity.TOP)
                        .setBackground(0xFF333333)
                        .showAtLocation(v);
                break;
        }
    }
}
