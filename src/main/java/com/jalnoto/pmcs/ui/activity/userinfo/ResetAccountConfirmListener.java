/*
 * Confirmation handler for resetting the account. Confirm posts a ResetuserApi request with the
 * activity as context and a ResetUserCallback that handles the outcome; cancel does nothing.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.http.request.common.ResetuserApi;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;

class ResetAccountConfirmListener implements MessageDialog.OnListener {
        final EditUserinfoActivity activity;

        ResetAccountConfirmListener(EditUserinfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            ResetuserApi post = new ResetuserApi();

            // The callback reaches the activity through this listener's activity field.
            post.postRequest(activity, new ResetUserCallback(this));
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }
