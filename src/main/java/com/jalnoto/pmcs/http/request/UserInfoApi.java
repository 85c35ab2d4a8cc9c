/*
 * Fetches a user by id, optionally within a chat, and caches the result. The static post methods
 * build the request and pass each callback event on to the caller when a callback is given. After
 * a success, the user from data.getContents() is stored in UserInfoManager. A click event re-sends
 * the same request.
 */
package com.jalnoto.pmcs.http.request;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import okhttp3.Call;

/**
 * 获取用户信息
 */
public final class UserInfoApi extends BaseApi<UserInfoApi>{

    private String userId;
    private String chatId;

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

    public UserInfoApi setChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    @Override
    public String getApi() {
        return "project/getUserById";
    }

    /**
     * Same as the four-argument post, with chatId passed as null.
     */
    public static UserInfoApi post(LifecycleOwner owner, String userId, HttpResultCallback<HttpData<CommonContents<UserInfoBean>>> callback) {
        return post(owner, userId, null, callback);
    }

    /**
     * Returns the request right away so the caller keeps a handle on it. The response arrives
     * later through the callback.
     */
    public static UserInfoApi post(LifecycleOwner owner, String userId, String chatId, HttpResultCallback<HttpData<CommonContents<UserInfoBean>>> callback) {
        UserInfoApi chatUserListApi = new UserInfoApi();
        chatUserListApi.setUserId(userId).setChatId(chatId)
                .post(owner, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onStart(Call call) {
                if (callback != null) callback.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> data) {
                // The caller's onSucceed runs before the user is put into UserInfoManager. The
                // cache is written even when there is no caller callback.
                if(callback != null) callback.onSucceed(data);
                //缓存本地
                UserInfoManager.getInstance().put(data.getContents().getUser());
            }

            @Override
            public void onFail(Exception e) {
                // Only onFail is forwarded to the caller. Unlike StartApi, no onFailV2 override
                // exists here, so the inherited behaviour handles that path.
                if (callback != null) callback.onFail(e);
            }

            @Override
            public void onClick(View v) {
                // Re-sends the same object, with the same userId and chatId, through rePost from
                // the base class.
                chatUserListApi.rePost();
            }

            @Override
            public void onEnd(Call call) {
                if (callback != null) callback.onEnd(call);
            }
        });
        return chatUserListApi;
    }
}
