/*
 * Receives the server reply to a content delete. A progress dialog shows while the request runs.
 * On success it hides the dialog and removes the row through DeleteConfirmListener.removeItem.
 * When the response carries a task log, it posts that log on the TAG_UPDATE_TEMPLATE_SUCCESS bus
 * channel. On failure it hides the dialog and shows the error message, and the row stays in the
 * list.
 */
package com.jalnoto.pmcs.ui.activity.template;

import com.blankj.utilcode.util.BusUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import okhttp3.Call;

class DeleteResultCallback extends HttpResultCallback<HttpData<CommonContents<TaskLogBean>>> {

    final DeleteConfirmListener dialogListener;

    DeleteResultCallback(DeleteConfirmListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onStart(Call call) {
        super.onStart(call);
        dialogListener.listener.adapter.activity.showDialog("删除中...");
    }

    @Override
    public void onSucceed(HttpData<CommonContents<TaskLogBean>> result) {
        dialogListener.listener.adapter.activity.hideDialog();
        dialogListener.removeItem();
        if (result.getContents() != null) {
            TaskLogBean log = result.getContents().getTaskLog();
            if (log != null) {
                BusUtils.post("TAG_UPDATE_TEMPLATE_SUCCESS", log);
            }
        }
    }

    @Override
    public boolean onFailV2(boolean canUse, HttpData<CommonContents<TaskLogBean>> result, String message, Exception exception) {
        dialogListener.listener.adapter.activity.hideDialog();
        dialogListener.listener.adapter.activity.showDialogError(message);
        return true;
    }
}
