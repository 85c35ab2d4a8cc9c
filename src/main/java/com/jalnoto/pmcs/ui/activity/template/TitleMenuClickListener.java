/*
 * Opens the per-item menu for a content row and acts on the choice. The clicked view's tag must be
 * the row's BaseViewHolder, whose position selects the item in contentAdapter. The popup lists
 * link, delete and set-reminder entries depending on the activity's flags, the item id and the
 * user. Delete goes through a confirm dialog to DeleteConfirmListener, and link opens the relative
 * activity. Set reminder stores the item in remindTaskDetailBean and launches RemindActivity with
 * RemindResultCallback.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.AppScreenUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.popup.ListPopup;

import java.util.ArrayList;
import java.util.List;

class TitleMenuClickListener implements View.OnClickListener {

    final TemplateHomeActivity.MultipleItemQuickAdapter adapter;
    final int viewType;

    TitleMenuClickListener(TemplateHomeActivity.MultipleItemQuickAdapter adapter, int viewType) {
        this.adapter = adapter;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Clicks on views without a BaseViewHolder tag are ignored.
        if (tag != null && tag instanceof BaseViewHolder) {
            BaseViewHolder holder = (BaseViewHolder) tag;
            TaskDetailBean item = adapter.activity.contentAdapter.getData().get(holder.getAdapterPosition());
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            List<String> data = new ArrayList<>();
            // The link entry appears only outside relative and notice mode, for ids of 0 or more.
            // Its label is 关联区 when the item is already linked, else 关联.
            if (!adapter.activity.isRelative && !adapter.activity.isNotice && item.getId() >= 0) {
                if (item.isIslink()) {
                    data.add("关联区");
                } else {
                    data.add("关联");
                }
            }
            // Delete is offered when the adapter allows editing this item or the logged-in user
            // owns the task.
            if (adapter.isCanEdit(viewType, item) || (adapter.activity.task != null && LoginManager.getUserId() == adapter.activity.task.getUserId())) {
                data.add("删除");
            }
            // Reminders need an editable task that is not draft, relative or notice, and an item
            // with a positive id.
            if (!adapter.activity.isRelative && !adapter.activity.isDraft && !adapter.activity.isNotice && adapter.activity.isCanEdit && item.getId() > 0) {
                data.add("设置提醒");
            }
            // The popup is anchored top-right with a 15dp x offset. Its y is the view's screen top
            // plus its measured height, e.g. a 48px view at y 300 gives 348, so it opens just
            // below the view.
            new ListPopup.Builder(adapter.activity.getActivity())
                    .setList(data)
                    .setListener((ListPopup.OnListener<String>) (popupWindow, position, data1) -> {
                        // Both link labels open the same screen.
                        switch (data1.trim()) {
                            case "关联区":
                            case "关联":
                                adapter.activity.skipRelativeActivity(item);
                                break;
                            case "删除":
                                new MessageDialog.Builder(adapter.activity.getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("删除后不能够找回，确定删除吗？")
                                        .setConfirm(adapter.activity.getString(R.string.common_confirm))
                                        .setCancel(adapter.activity.getString(R.string.common_cancel))
                                        .setListener(new DeleteConfirmListener(this, item, holder))
                                        .show();
                                break;
                            case "设置提醒": {
                                // RemindResultCallback clears this field after the reminder screen
                                // returns.
                                adapter.activity.remindTaskDetailBean = item;
                                RemindActivity.start(adapter.activity, 0,
                                        adapter.activity.chatType, adapter.activity.chatId, adapter.activity.chatName,
                                        adapter.activity.taskId,
                                        adapter.activity.task == null ? null : adapter.activity.task.getName(),
                                        item.getId(), item.getRemark(),
                                        null,
                                        adapter.activity.mChatUsersListAdapter.getData(), item.getRemindList(), new RemindResultCallback(this));
                                break;
                            }
                        }
                    })
                    .setXOffset(AppScreenUtils.dpToPx(adapter.activity.getActivity(), 15))
                    .setYOffset(location[1] + (int) v.getMeasuredHeight())
                    .setGravity(Gravity.TOP | Gravity.RIGHT)
                    .setBackground(0xff333333)
                    .showAtLocation(v);
        }
    }
}
