/*
 * HTTP callback for the account reset. It shows a loading tip when the request starts. On success
 * it closes the tip and logs the user out through LoginManager. On failure it closes the tip and
 * shows the failure message.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

import okhttp3.Call;

class ResetUserCallback extends HttpResultCallback<HttpData<Object>> {
        final ResetAccountConfirmListener confirmListener;

        ResetUserCallback(ResetAccountConfirmListener resetUserConfirmListener) {
            this.confirmListener = resetUserConfirmListener;
        }

        @Override
        public void onStart(Call call) {
            confirmListener.activity.showLoadingTips("请求中...",true);
        }

        @Override
        public void onSucceed(HttpData<Object> result) {
            confirmListener.activity.showComplete();
            LoginManager.getInstance().logoutUser();
        }

        @Override
        public boolean onFailV2(boolean isServerError, HttpData<Object> parentData, String httpCodeMsg, Exception e) {
            // The loading tip is closed before the message is shown.
            confirmListener.activity.showComplete();
            confirmListener.activity.toast(httpCodeMsg);
            // Returns true to the base callback after handling the failure here.
            return true;
        }
    }
