/*
 * Handles the confirm button of the delete dialog for one content item. Items with id 0 are
 * removed locally at once. Others are deleted through DeleteControlApi, and DeleteResultCallback
 * removes them only after the server succeeds. Cancel does nothing.
 */
package com.jalnoto.pmcs.ui.activity.template;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.http.request.common.DeleteControlApi;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;

class DeleteConfirmListener implements MessageDialog.OnListener {
    final TitleMenuClickListener listener;
    final TaskDetailBean item;
    final BaseViewHolder holder;

    DeleteConfirmListener(TitleMenuClickListener listener, TaskDetailBean item, BaseViewHolder holder) {
        this.listener = listener;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        if (item.getId() == 0) {
            removeItem();
        } else {
            // type is 1 for notice content and 0 otherwise.
            new DeleteControlApi()
                    .setType(listener.adapter.activity.isNotice ? 1 : 0)
                    .setId(item.getId())
                    .setChatId(listener.adapter.activity.chatId)
                    .post(listener.adapter.activity, new DeleteResultCallback(this));
        }
    }

    /**
     * Removes the row at the holder's current adapter position. The onClickItem key stays in
     * modifyField only while some remaining item still has id 0, and an empty list shows the
     * placeholder.
     */
    void removeItem() {
        listener.adapter.activity.contentAdapter.removeAt(holder.getAdapterPosition());
        boolean exist = false;
        for (TaskDetailBean bean: listener.adapter.activity.contentAdapter.getData()) {
            if (0 == bean.getId()) {
                exist = true;
                break;
            }
        }
        if (exist) {
            listener.adapter.activity.modifyField.put("onClickItem", "onClickItem");
        } else {
            listener.adapter.activity.modifyField.remove("onClickItem");
        }

        listener.adapter.activity.setPlaceHolderVisible(listener.adapter.activity.contentAdapter.getData().size() == 0);
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
