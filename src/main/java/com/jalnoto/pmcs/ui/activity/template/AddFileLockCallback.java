/*
 * Continues an add-attachment click after the lock step reports back. On success it shows the lock
 * view for items with a positive id, then opens the system picker for any openable file and passes
 * the pick to FileChooseResultCallback. A false result does nothing.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Intent;

import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.http.response.TaskDetailBean;

class AddFileLockCallback implements ParamSingleAction {
    final AddFileClickListener owner;
    final TaskDetailBean taskDetailBean;

    AddFileLockCallback(AddFileClickListener owner, TaskDetailBean taskDetailBean) {
        this.owner = owner;
        this.taskDetailBean = taskDetailBean;
    }

    @Override
    public void callback(boolean success) {
        if (success) {
            if (taskDetailBean.getId() > 0) {
                owner.adapter.setLockViewVisible(true, owner.lockView);
            }

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            owner.adapter.activity.startActivityForResult(intent, new FileChooseResultCallback(this));
        }
    }
}
