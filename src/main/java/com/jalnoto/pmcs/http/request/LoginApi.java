/*
 * Logs in with a phone number and an MD5-hashed password, then finishes setting up the session
 * before reporting success. If the returned user has no user code, the top MyActivity shows a code
 * dialog and the code is bound through BindUserCodeApi first. Otherwise, or once binding succeeds,
 * next stores the user and login code, notifies the listener, loads friends and posts a bus event.
 */
package com.jalnoto.pmcs.http.request;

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
import com.jalnoto.pmcs.http.request.common.BindUserCodeApi;
import com.jalnoto.pmcs.http.response.LoginBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.dialog.ActiveCodeInputDialog;

public final class LoginApi implements IRequestApi {

    @HttpRename("username")
    private String phone;

    @HttpIgnore
    private String password;

    @HttpRename("password")
    private String passwordMd5;

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        // The hash is lower-cased, so the value sent is lower-case hex; a later setPasswordMd5
        // call overwrites it with a value that is used as given.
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


    public LoginApi post(LifecycleOwner owner, OnHttpListener<HttpData<LoginBean>>listener){

        EasyHttp.post(owner)
                .api(this)
                .request(new HttpCallback<HttpData<LoginBean>>(listener){

                    // User info and login code are stored before super.onSucceed hands the result
                    // to the wrapped listener, so the listener can already read them from
                    // LoginManager; friend loading and the bus event come after.
                    private void next(HttpData<LoginBean> result){
                        //保存用户信息
                        LoginManager.getInstance().setUserInfoBean(result.getContents().getUser());
                        LoginManager.getInstance().setUserCode(result.getContents().getLoginUserCode());

                        super.onSucceed(result);

                        loadFriendUsers();


                        BusUtils.post("TAG_LOGIN_SUCCESS");
                    }

                    private void loadFriendUsers() {
                        ContactsInfoManager.getInstance().loadFriendUsers();

                    }

                    @Override
                    public void onSucceed(HttpData<LoginBean> result) {

                        // A user without a user code has to enter one first; the branch returns
                        // below, so next runs only from the bind success callback.
                        if (!result.getContents().getUser().isUsercode()) {

                            MyActivity activity = null;
                            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                            // Only a MyActivity that is on top of the stack and not finishing is
                            // used to host the dialog.
                            if (topActivity != null && !topActivity.isFinishing() && topActivity instanceof MyActivity) {
                                activity = (MyActivity) topActivity;
                            }
                            if (activity != null && !activity.isFinishing()){

                                MyActivity finalActivity = activity;
                                new ActiveCodeInputDialog.Builder(finalActivity)
                                        .setAutoDismiss(false)//回调后不自动关闭弹窗
                                        .setCanceledOnTouchOutside(false)//点击外部是否可以取消
                                        .setListener(new ActiveCodeInputDialog.OnListener() {

                                            @Override
                                            public void onCompleted(BaseDialog dialog, String code) {

                                                String loginUserCode = result.getContents().getLoginUserCode();
                                                // The login code is added as a global EasyHttp
                                                // header before the bind request is sent, so that
                                                // request already carries it even though next has
                                                // not stored it yet.
                                                EasyConfig.getInstance().addHeader("loginUserCode", loginUserCode);
                                                new BindUserCodeApi()
                                                        .setUsercode(code)
                                                        .post(finalActivity, new HttpResultCallback<HttpData<CommonContents<Object>>>(){

                                                            @Override
                                                            public void onSucceed(HttpData<CommonContents<Object>> data) {
                                                                KeyboardUtils.hideKeyboard(finalActivity.getContentView());
                                                                // Completes the login with the original login
                                                                // result, not the bind response.
                                                                next(result);
                                                            }

                                                            @Override
                                                            public boolean onFailV2(boolean isFailApi, HttpData<CommonContents<Object>> data, String msg, Exception e) {
                                                                // A failed bind only shows the message as a toast;
                                                                // next is not called, so the login stays unfinished.
                                                                finalActivity.toast(msg);
                                                                return true;
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                // Cancelling dismisses the dialog and logs the user
                                                // out; next is never reached, so the caller's
                                                // listener receives no success.
                                                dialog.dismiss();
                                                LoginManager.getInstance().logoutUser();
                                            }
                                        }).show();

                            }

                            return;
                        }

                        next(result);

                    }
                });
        return  this;
    }
}
