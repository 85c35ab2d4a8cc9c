/*
 * Keeps the signed-in user's session: a serialized UserInfoBean file plus a user code in the
 * "UER_INFO" preferences. The constructor restores them, and setUserInfoBean and setUserCode write
 * them. The session counts as logged in only when both are present; the code is then set as the
 * global loginUserCode header in EasyConfig. Static helpers run the app-server login and then the
 * Hyphenate chat login, which retries and repairs the chat account on certain error codes.
 * logoutUser and removeUserLoginInfo undo all of this, and the static getters fall back to empty
 * values when no user is held.
 */
package com.jalnoto.pmcs.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.config.PathDirConfig;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.LoginApi;
import com.jalnoto.pmcs.http.request.common.LogoutApi;
import com.jalnoto.pmcs.http.request.common.RegisterHXApi;
import com.jalnoto.pmcs.http.request.common.ResetHXpasswordApi;
import com.jalnoto.pmcs.http.request.common.UserInfoApi;
import com.jalnoto.pmcs.http.response.LoginBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.activity.login.LoginActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import okhttp3.Call;

public class LoginManager {

    private static final String USER_COE_KEY = "USER_COE";
    /**
     * Double-checked locking; volatile so another thread never sees a half-built instance.
     */
    private static volatile LoginManager sInstance;
    /**
     * Created on whichever thread first calls getInstance and bound to that thread's looper; the
     * one-second retries below run there.
     */
    private Handler mainHandler = new Handler();

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                    // Registration with BusUtils happens once, right after construction and still
                    // inside the lock.
                    BusUtils.register(sInstance);
                }
            }
        }
        return sInstance;
    }

    private UserInfoBean userInfoBean;
    private String userCode;
    /**
     * True only once both a user bean and a non-empty user code are known; set by the constructor
     * or updateUserInfoState, cleared by removeUserLoginInfo.
     */
    private boolean isLogin;
    /**
     * Raised each time updateUserInfoState completes a login; readers can reset it through
     * setUpdateUserInfo.
     */
    private boolean isUpdateUserInfo;
    private long updateUserInfoTime;
    private boolean isHxLogin;
    private SPUtils userInfoSP = null;

    private LoginManager() {
        userInfoSP = SPUtils.getInstance("UER_INFO");

        // A missing or unreadable file (IOException or unknown class) leaves userInfoBean null, so
        // the app starts logged out.
        File userInfoBeanFile = PathDirConfig.getUserInfoBeanFile();
        UserInfoBean userInfoBean = null;
        ObjectInputStream objectInputStream = null;
        if (userInfoBeanFile.exists()) {
            try {
                objectInputStream = new ObjectInputStream(new FileInputStream(userInfoBeanFile));
                try {
                    userInfoBean = (UserInfoBean) objectInputStream.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Both halves must survive: a saved bean without a stored user code, or a code without a
        // bean, does not restore the session.
        if (userInfoBean != null) {
            String userCode = userInfoSP.getString(USER_COE_KEY, "");
            if (!TextUtils.isEmpty(userCode)) {
                this.userCode = userCode;
                this.userInfoBean = userInfoBean;
                EasyConfig.getInstance().addHeader("loginUserCode", userCode);
                isLogin = true;
            }
        }

    }

    /**
     * 自动更新用户信息
     */
    public void activeCodeSuccess() {
        // Without a user there is no id to query, so this form does nothing; the callback form
        // below has no such check, so its callers must hold a user.
        if (userInfoBean == null) {
            return;
        }
        // Passing null selects the retry path in onFailV2: every failure schedules another attempt
        // one second later, with no limit.
        activeCodeSuccess(null);
    }

    /**
     * 自动更新用户信息
     */
    public void activeCodeSuccess(HttpResultCallback<HttpData<CommonContents<UserInfoBean>>> httpResultCallback) {
        UserInfoApi.post(MyApplication.getApplication(), userInfoBean.getUserId() + "", new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onStart(Call call) {
                if (httpResultCallback != null) {
                    httpResultCallback.onStart(call);
                }
            }

            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> data) {
                UserInfoBean user = data.getContents().getUser();
                // Only the VIP flag and dates, thumbnail and name are merged into the held bean,
                // and only when the reply is for the same user; the bean is not re-saved to file
                // here.
                if (user.getUserId() == userInfoBean.getUserId()) {
                    userInfoBean.setUserVip(user.getUserVip());// 是否vip
                    userInfoBean.setVipStartDate(user.getVipStartDate());//vip 开始日期
                    userInfoBean.setVipEndDate(user.getVipEndDate());//vip 结束日期

                    userInfoBean.setThumbnail(user.getThumbnail());//头像
                    userInfoBean.setUserName(user.getUserName());//名字

                }
                if (httpResultCallback != null) {
                    httpResultCallback.onSucceed(data);
                }
            }

            @Override
            public boolean onFailV2(boolean localFailure, HttpData<CommonContents<UserInfoBean>> data, String message, Exception e) {
                // With a caller-supplied callback the failure is handed over and no retry is
                // scheduled.
                if (httpResultCallback != null) {
                    httpResultCallback.onFailV2(localFailure, data, message, e);
                } else {
                    // 1秒后重试，直到请求成功
                    getInstance().mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry goes through the no-argument form, so it stops quietly if
                            // the user has logged out in the meantime.
                            LoginManager.getInstance().activeCodeSuccess();
                        }
                    }, 1000);
                }
                return true;
            }

            @Override
            public void onEnd(Call call) {
                if (httpResultCallback != null) {
                    httpResultCallback.onEnd(call);
                }
            }
        });
    }

    /**
     * Guards against overlapping chat logins. The private hxLogin sets it; chat-login errors,
     * caught exceptions, logoutUser and autoLginWithHx clear it, but a chat-login success does
     * not, so later public hxLogin calls return early until one of those clears it.
     */
    private static boolean isLogining;

    public static void hxLogin() {
        hxLogin(null);
    }

    public static void hxLogin(EMCallBack callBack) {
        try {
            if (isLogining) {
                return;
            }
            // No chat password means the chat account cannot be used yet; with no user bean this
            // line throws, and the catch turns that into a silent return with the guard cleared.
            if (TextUtils.isEmpty(getInstance().getUserInfoBean().getHxPwd())) {
                return;
            }
            // true allows one repair round when the chat SDK reports code 202 or 204.
            hxLogin(true, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            isLogining = false;
        }
    }

    private static void hxLogin(boolean isSendFailHttpRequest) {
        hxLogin(isSendFailHttpRequest, null);
    }

    private static void hxLogin(boolean isSendFailHttpRequest, EMCallBack callBack) {
        try {
            isLogining = true;
            EaseMsgHelper.getInstance().requestRemindList();
            // The chat user name is "UserId_" plus the app user id, e.g. id 1024 gives
            // "UserId_1024"; with no user held it becomes "UserId_0".
            String userName = "UserId_" + getUserId();
            String pwd = getInstance().getUserInfoBean().getHxPwd();

            EMClient.getInstance().login(userName, pwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // isLogining is left true here.
                    getInstance().isHxLogin = true;

                    LogUtils.e("hx 登录成功");
                    // 请求推送token
                    try {
                        // A failure to fetch the push token is logged and swallowed so it cannot
                        // block the rest of the success path.
                        HMSPushHelper.getInstance().getHMSToken(ActivityStackManager.getInstance().getTopActivity());
                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                    /**
                     * 踢出已经登录了的
                     */
                    EaseMsgHelper.getInstance().kickOtherMobilePlatforms();

                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.e("hx 登录失败" + " = " + message + "code: " + code);
                    isLogining = false;
                    getInstance().isHxLogin = false;
                    // Code 2 retries with the same arguments after one second, for as long as the
                    // SDK keeps returning it.
                    if (code == 2) {// 1秒后重试
                        getInstance().mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hxLogin(isSendFailHttpRequest, callBack);
                            }
                        }, 1 * 1000);

                        return;
                    }
                    // Each repair request is followed by exactly one more attempt with
                    // isSendFailHttpRequest false, so a second 202 or 204 goes to the callback
                    // instead of looping; if the reset or register request itself fails, nothing
                    // further happens and callBack is not called.
                    if (isSendFailHttpRequest) {
                        if (code == 202) {// 密码错误
                            new ResetHXpasswordApi()
                                    .setUserId(getUserId())
                                    .post(MyApplication.getApplication(), new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                                        @Override
                                        public void onSucceed(HttpData<CommonContents<Object>> data) {
                                            hxLogin(false, callBack);
                                        }
                                    });
                        } else if (code == 204) {// 没注册
                            new RegisterHXApi()
                                    .setUserId(getUserId())
                                    .post(MyApplication.getApplication(), new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                                        @Override
                                        public void onSucceed(HttpData<CommonContents<Object>> data) {
                                            hxLogin(false, callBack);
                                        }
                                    });

                        } else if (callBack != null) {
                            callBack.onError(code, message);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(code, message);
                        }
                    }
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isLogining = false;
        }
    }

    public static boolean isLogin() {
        return getInstance().isLogin;
    }

    public static boolean isUserVip() {
        if (!isLogin()) {
            return false;
        }
        // VIP means getUserVip() equals exactly 1; any other value, or no login, reads as not VIP.
        return getInstance().getUserInfoBean().getUserVip() == 1;
    }

    public static boolean isHxLogin() {
        return getInstance().isHxLogin;
    }

    /**
     * 自动
     *
     * @param callback
     */
    public static void autoLgin(HttpResultCallback<HttpData<LoginBean>> callback) {
        // Logs in again with the stored MD5 password and login name; this form has no null check,
        // so the caller must already hold a user bean.
        UserInfoBean userInfoBean = getInstance().userInfoBean;
        new LoginApi().setPasswordMd5(userInfoBean.getUserPassword())
                .setPhone(userInfoBean.getLoginName())
                .post(MyApplication.getApplication(), callback);
    }

    public static void autoLginWithHx(HttpResultCallback<HttpData<LoginBean>> callback, EMCallBack emCallBack) {
        UserInfoBean userInfoBean = getInstance().userInfoBean;
        // Fails loudly instead of sending a login with no credentials.
        if (userInfoBean == null) {
            throw new RuntimeException("当前没有用户信息");
        }
        new LoginApi().setPasswordMd5(userInfoBean.getUserPassword())
                .setPhone(userInfoBean.getLoginName())
                .post(MyApplication.getApplication(), new HttpResultCallback<HttpData<LoginBean>>() {
                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        callback.onSucceed(data);

                        // Clears the guard so the chat login below is not skipped when an earlier
                        // successful chat login left it set.
                        isLogining = false;
                        // The app-server success is delivered before the chat login starts;
                        // chat-login results go only to emCallBack.
                        hxLogin(emCallBack);
                    }

                    @Override
                    public boolean onFailV2(boolean localFailure, HttpData<LoginBean> data, String message, Exception e) {
                        if (callback != null) {
                            callback.onFailV2(localFailure, data, message, e);
                        }
                        return true;
                    }
                });
    }

    /**
     * 正常登录
     *
     * @param phone
     * @param pwd
     * @param callback
     */
    public static LoginApi login(String phone, String pwd, HttpResultCallback<HttpData<LoginBean>> callback) {
        // Returns the LoginApi that post gives back. Nothing is stored here: the session becomes
        // logged in only after the caller passes the results to setUserInfoBean and setUserCode.
        return new LoginApi().setPhone(phone).setPassword(pwd).post(MyApplication.getApplication(), new HttpResultCallback<HttpData<LoginBean>>() {
            @Override
            public void onStart(Call call) {
                if (callback != null) {
                    callback.onStart(call);
                }
            }

            @Override
            public void onSucceed(HttpData<LoginBean> data) {
                if (callback != null) {
                    callback.onSucceed(data);
                }
            }

            @Override
            public void onFail(Exception e) {
                if(callback != null) {
                    callback.onFail(e);
                }
            }

            @Override
            public void onEnd(Call call) {
                if (callback != null) {
                    callback.onEnd(call);
                }
            }
        });


    }

    public static boolean isUpdateUserInfo() {
        return getInstance().isUpdateUserInfo;
    }

    public static void setUpdateUserInfo(boolean isUpdateUserInfo) {
        getInstance().isUpdateUserInfo = isUpdateUserInfo;
    }


    public boolean isLoginOrSkipLogin(Activity context, boolean isSkipLogin) {
        // Opens the login screen only when not logged in and the caller asks for it; the return
        // value is the login state from before any navigation.
        if (!isLogin && isSkipLogin) {
            LoginActivity.start(context);
        }
        return isLogin;
    }

    /**
     * 退出
     */
    public void logoutUser() {
        isHxLogin = false;
        // The guard is cleared so the next user's chat login is not blocked.
        isLogining = false;
        // The server logout is fire-and-forget; local state is cleared whatever its result.
        EasyHttp.post(MyApplication.getApplication()).api(new LogoutApi()).request(new HttpResultCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> data) {
            }
        });
        removeUserLoginInfo();
        Application application = ActivityStackManager.getInstance().getApplication();
        Intent intent = new Intent(application, LoginActivity.class);
        // Needed because the activity is started from the Application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
        ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);

        // BusUtils listeners hear of the logout only after the login screen has been launched.
        BusUtils.post("TAG_LOGOUT_SUCCESS");

        // true asks the chat SDK to unbind the device's push token; both outcomes are ignored.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });

    }

    public void removeUserLoginInfo() {
        // Both persisted halves are cleared, so the next constructor run cannot restore the
        // session.
        userInfoSP.remove(USER_COE_KEY);

        File userInfoBeanFile = PathDirConfig.getUserInfoBeanFile();
        if (userInfoBeanFile.exists()) {
            userInfoBeanFile.delete();
        }

        // The header is blanked rather than removed.
        EasyConfig.getInstance().addHeader("loginUserCode", "");
        isLogin = false;
        isUpdateUserInfo = false;
        // Afterwards the static getters return "", 0 or null.
        userInfoBean = null;
        userCode = "";

    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        // A null argument is ignored and the current user is kept.
        if (userInfoBean == null) {
            return;
        }
        // A user with id 0 or below is still held and saved, but is not registered with
        // UserInfoManager or the crash reporter.
        if (userInfoBean.getUserId() > 0) {
            UserInfoManager.getInstance().put(userInfoBean);
            CrashReport.setUserId("userid_" + userInfoBean.getUserId());
        }
        // When the same user is VIP in both old and new data but the new end date is 0, the old
        // start and end dates are kept; e.g. an old end date E survives a refresh that reports vip
        // 1 with end date 0.
        if(this.userInfoBean != null && this.userInfoBean.getUserId() == userInfoBean.getUserId() && this.userInfoBean.getUserVip() == 1 && userInfoBean.getUserVip() == 1 && userInfoBean.getVipEndDate() == 0) {// 接口里面说是vip 但是还是应该有效期内的
            userInfoBean.setVipEndDate(this.userInfoBean.getVipEndDate());
            userInfoBean.setVipStartDate(this.userInfoBean.getVipStartDate());
        }
        this.userInfoBean = userInfoBean;

        ObjectOutputStream objectOutputStream = null;

        try {
            File userInfoBeanFile = PathDirConfig.getUserInfoBeanFile();
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(userInfoBeanFile));
            // Overwrites the whole file; a write failure is only logged, so memory and disk can
            // then differ.
            objectOutputStream.writeObject(userInfoBean);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Completes the login only if a user code is already held.
        updateUserInfoState();
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        // Saved before the state check, so the code persists even if the bean arrives later.
        userInfoSP.put(USER_COE_KEY, userCode);
        updateUserInfoState();
    }

    /* ------------ static 函数 -------------- */

    public static UserInfoBean getStaticUserInfoBean() {
        if (getInstance().userInfoBean != null) {
            return getInstance().userInfoBean;
        }
        return null;
    }

    public static String getLoginName() {
        if (getInstance().userInfoBean != null) {
            return getInstance().userInfoBean.getLoginName();
        }
        return "";
    }

    public static String getUserName() {
        if (getInstance().userInfoBean != null) {
            return getInstance().userInfoBean.getUserName();
        }
        return "";
    }

    public static String getThumbnail() {
        if (getInstance().userInfoBean != null) {
            return getInstance().userInfoBean.getThumbnail();
        }
        return "";
    }

    public static int getUserId() {
        if (getInstance().userInfoBean != null) {
            return getInstance().userInfoBean.getUserId();
        }
        return 0;
    }

    public static String getPasswordMd5() {
        if (getInstance().userInfoBean != null) {
            return getInstance().userInfoBean.getUserPassword();
        }
        return "";
    }

    /**
     * 更新用户状态为登陆成功
     */
    private void updateUserInfoState() {
        // Both parts are required; whichever of setUserInfoBean or setUserCode runs second
        // completes the login.
        if (userInfoBean != null && !TextUtils.isEmpty(userCode)) {
            isLogin = true;
            isUpdateUserInfo = true;
            updateUserInfoTime = System.currentTimeMillis();
            EasyConfig.getInstance().addHeader("loginUserCode", userCode);
        }
    }

    public void updateUserInfoFromServer() {
        // Id 0 means no user is held (see getUserId).
        if(getUserId() == 0) {
            return;
        }
        UserInfoApi.post(MyApplication.getApplication(), getUserId() + "", new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> data) {
                try {
                    UserInfoBean userInfoBean = data.getContents().getUser();
                    // Replaces the whole bean, subject to the VIP-date rule in setUserInfoBean,
                    // and saves it; unlike activeCodeSuccess it does not check that the reply is
                    // for the same user.
                    setUserInfoBean(userInfoBean);
                    BusUtils.post("TAG_USER_INFO_CHANGE");
                } catch (Exception e) {

                    // Any exception, such as a reply without a user, is logged and no change event
                    // is posted.
                    e.printStackTrace();
                }
            }
        });
    }

}
