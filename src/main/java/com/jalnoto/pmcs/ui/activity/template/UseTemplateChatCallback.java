/*
 * Handles the chat chosen when a template is used. On RESULT_OK with data, it hides the use
 * button, appends an empty TaskUserBean to the chat users list and resets the bottom menu. It then
 * switches the activity to a new, editable task for the returned chat_id and chat_type, drops the
 * task log and reloads users and the stored resultData. Missing extras default to 0.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hjq.base.BaseActivity;
import com.jalnoto.pmcs.http.response.TaskUserBean;

class UseTemplateChatCallback implements BaseActivity.OnActivityCallback {
    final TemplateHomeActivity activity;

    UseTemplateChatCallback(TemplateHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            activity.use_ib.setVisibility(View.GONE);
            activity.mChatUsersListAdapter.addData(new TaskUserBean());
            activity.resetBottomNavigationMenu();

            int chat_id = data.getIntExtra("chat_id", 0);
            int chat_type = data.getIntExtra("chat_type", 0);

            activity.taskLogBean = null;
            activity.isNew = true;
            activity.chatId = chat_id;
            activity.chatType = chat_type;
            activity.isCanEdit = true;
            activity.setUpNewTaskUsers();
            activity.setUpDatas(activity.resultData);
        }
    }
}
