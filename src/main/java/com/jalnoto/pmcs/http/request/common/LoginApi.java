/*
 * Logs a user in at project/loginAuth, sending the phone as username and an MD5 hash as password.
 * post wraps the caller's listener in its own callback. If the account already has a user code,
 * the login is stored in LoginManager and passed on. Otherwise an activation code must be entered
 * and BindUserCodeApi must succeed first. Cancelling that dialog logs the user out, and the
 * caller's listener never gets the success.
 */
package com.jalnoto.pmcs.http.request.common;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.LoginBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.dialog.ActiveCodeInputDialog;

public final class LoginApi implements IRequestApi {
    /** 用户名 */
    @HttpRename("username")
    private String phone;
    /** 密码 */
    @HttpRename("password")
    private String passwordMd5;
    @HttpIgnore()
    private String password;

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        // Stores the digest as 32 lowercase hex characters in the field sent as password.
        // Whichever of setPassword and setPasswordMd5 runs last decides what is sent.
        this.passwordMd5 = EncryptUtils.encryptMD5ToString(password).toLowerCase();
        return this;
    }

    public LoginApi setPasswordMd5(String passwordMd5) {
        this.passwordMd5 = passwordMd5;
        return this;
    }

    @Override
    public String getApi() {
        return "project/loginAuth";
    }

    public LoginApi post(LifecycleOwner owner, OnHttpListener<HttpData<LoginBean>> listener) {

        // Unlike the BaseApi requests, this one is sent without a tag.
        EasyHttp.post(owner).api(this).request(new HttpCallback<HttpData<LoginBean>>(listener) {

            @Override
            public void onSucceed(HttpData<LoginBean> result) {
                // isUsercode picks the path: true finishes the login at once, while false asks for
                // an activation code first.
                if (result.getContents().getUser().isUsercode()) {
                    next(result);
                } else {
                    // 用户未绑定激活码，先弹出激活码输入框
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    // The dialog needs a live MyActivity on top of the stack; without one the
                    // result is dropped and the listener hears nothing.
                    final MyActivity finalActivity = (activity != null && !activity.isFinishing() && (activity instanceof MyActivity)) ? ((MyActivity) activity) : null;
                    if (finalActivity == null || finalActivity.isFinishing()) {
                        return;
                    }
                    new ActiveCodeInputDialog.Builder(finalActivity)
                            .setAutoDismiss(false)
                            .setCanceledOnTouchOutside(false)
                            .setListener(new ActiveCodeInputDialog.OnListener () {
                                @Override
                                public void onCompleted(BaseDialog dialog, String key) {
                                    // The login user code is added as a global EasyConfig header,
                                    // so the bind request and later requests carry it even though
                                    // LoginManager has not stored it yet.
                                    EasyConfig.getInstance().addHeader("loginUserCode", result.getContents().getLoginUserCode());
                                    new BindUserCodeApi()
                                            .setUsercode(key)
                                            .post(finalActivity, new HttpResultCallback<HttpData<CommonContents<Object>>>() {

                                                @Override
                                                public void onSucceed(HttpData<CommonContents<Object>> data) {
                                                    KeyboardUtils.hideKeyboard(finalActivity.getContentView());
                                                    next(result);
                                                }

                                                @Override
                                                public boolean onFailV2(boolean responsed, HttpData<CommonContents<Object>> data, String msg, Exception e) {
                                                    // On a failed bind only the message is shown; next
                                                    // is not called, so the login does not complete.
                                                    finalActivity.toast(msg);
                                                    return true;
                                                }
                                            });


                                }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                dialog.dismiss();
                                // Cancelling without a code logs the user out instead of finishing
                                // the login.
                                LoginManager.getInstance().logoutUser();
                            }
                        }).show();

                }
            }

            // Stores the user and the user code in LoginManager before passing the result to the
            // listener, so anything the listener reads there is already set. Friend loading and
            // the TAG_LOGIN_SUCCESS bus event follow.
            private void next(HttpData<LoginBean> result) {//登陆成功
                LoginManager.getInstance().setUserInfoBean(result.getContents().getUser());
                LoginManager.getInstance().setUserCode(result.getContents().getLoginUserCode());
                super.onSucceed(result);
                loadFriendUsers();
                BusUtils.post("TAG_LOGIN_SUCCESS");
            }

            private void loadFriendUsers() {
                ContactsInfoManager.getInstance().loadFriendUsers();
            }
        });
        return this;
    }
}
