/*
 * Fetches a user's profile and caches it in UserInfoManager. The static post helpers build a
 * request from userId and an optional chatId, then send it through the inherited post method. They
 * wrap the caller's callback so each event is forwarded, while a successful reply is also stored.
 * The helper returns the instance that was sent, and a click delivered to the wrapper calls rePost
 * on that same instance.
 */
package com.jalnoto.pmcs.http.request.common;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import okhttp3.Call;

public final class UserInfoApi extends BaseApi<UserInfoApi> {

    private String chatId;
    private String userId;

    public UserInfoApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getChatId() {
        return chatId;
    }

    @Override
    public String getApi() {
        return "project/getUserById";
    }

    public UserInfoApi setChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    /**
     * Shorthand for the four-argument form with chatId set to null.
     */
    public static UserInfoApi post(LifecycleOwner lifecycleOwner, String userId, HttpResultCallback<HttpData<CommonContents<UserInfoBean>>> callback) {
        return post(lifecycleOwner, userId, null, callback);
    }

    /**
     * callback may be null. Each forwarding method checks it, so the request still runs and the
     * user is still cached with no listener attached.
     */
    public static UserInfoApi post(LifecycleOwner lifecycleOwner, String userId, String chatId, HttpResultCallback<HttpData<CommonContents<UserInfoBean>>> callback) {
        UserInfoApi userInfoApi = new UserInfoApi();
        userInfoApi.setUserId(userId)
                .setChatId(chatId)
                .post(lifecycleOwner, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {

                    @Override
                    public void onStart(Call call) {
                        if (callback != null) {
                            callback.onStart(call);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {
                        if (callback != null) {
                            callback.onSucceed(result);
                        }

                        // Runs after the caller's onSucceed, so code inside that callback sees
                        // UserInfoManager before this user is put into it.
                        UserInfoBean user = result.getContents().getUser();
                        UserInfoManager.getInstance().put(user);
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (callback != null) {
                            callback.onFail(e);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (callback != null) {
                            callback.onEnd(call);
                        }
                    }

                    // Not forwarded to callback: a click always calls rePost on this same
                    // instance, reusing the userId and chatId already set.
                    @Override
                    public void onClick(View view) {
                        userInfoApi.rePost();
                    }

                });
        return userInfoApi;
    }
}
