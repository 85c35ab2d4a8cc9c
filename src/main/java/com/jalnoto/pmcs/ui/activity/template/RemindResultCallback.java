/*
 * Handles the return from RemindActivity. A RESULT_OK result goes to setUpRemindCallback. In every
 * case, remindTaskDetailBean, which is set just before launch, is then cleared.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.app.Activity;
import android.content.Intent;

import com.hjq.base.BaseActivity;

class RemindResultCallback implements BaseActivity.OnActivityCallback {
    final TitleMenuClickListener listener;

    RemindResultCallback(TitleMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            listener.adapter.activity.setUpRemindCallback(data);
        }

        listener.adapter.activity.remindTaskDetailBean = null;
    }
}
