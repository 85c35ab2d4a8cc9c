package com.jalnoto.pmcs.ui.activity.template;

import android.content.Intent;

import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.http.response.TaskDetailBean;

class TemplateHomeActivityMultipleItemQuickAdapterClosure29x1 implements ParamSingleAction {
    final TemplateHomeActivityMultipleItemQuickAdapterClosure29 owner;
    final TaskDetailBean taskDetailBean;

    TemplateHomeActivityMultipleItemQuickAdapterClosure29x1(TemplateHomeActivityMultipleItemQuickAdapterClosure29 owner, TaskDetailBean taskDetailBean) {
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
