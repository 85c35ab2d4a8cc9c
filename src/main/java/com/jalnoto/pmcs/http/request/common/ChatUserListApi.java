/*
 * Fetches the users of a chat group and caches them. type is kept out of the parameters and
 * chooses between the full list and the paged list. The static post helpers build the request and
 * send it through a wrapper callback. The wrapper forwards each event to the caller's callback
 * when one is given, and stores the returned user list in UserInfoManager under the chat ID.
 */
package com.jalnoto.pmcs.http.request.common;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import okhttp3.Call;

/**
 * 描述 群组用户列表
 */
public final class ChatUserListApi extends BaseApi<ChatUserListApi> {
    /**
     * Only 1 selects chatUserListByPage; 0 or any other value requests the plain list.
     */
    @HttpIgnore // 标记此字段不参与请求参数的拼接
    private int type = 0;
    private int chatId;             //	分组ID
    private String pn;              //	首字母。solr分页

    /**
     * chatId 分组跳转传递  type = 1；其他不传
     */
    public ChatUserListApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public ChatUserListApi setPn(String pn) {
        this.pn = pn;
        return this;
    }

    public ChatUserListApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        if (type != 1)
            return "projectFriends/chatUserList";
        else
            return "projectFriends/chatUserListByPage";
    }

    /**
     * 用户列表获取，成功后缓存到 UserInfoManager
     */
    public static ChatUserListApi post(LifecycleOwner lifecycleOwner, int chatId, HttpResultCallback<HttpData<CommonContents<UserInfoBean>>> callback) {
        // Uses type 0 and no initial letter, so this helper always calls
        // projectFriends/chatUserList.
        return post(lifecycleOwner, 0, null, chatId, callback);
    }

    public static ChatUserListApi post(LifecycleOwner lifecycleOwner, int type, String pn, int chatId, HttpResultCallback<HttpData<CommonContents<UserInfoBean>>> callback) {
        ChatUserListApi api = new ChatUserListApi();
        // BaseApi.post records this wrapper, so a retry through rePost passes through it again and
        // refreshes the cache as well.
        api.setType(type).setPn(pn).setChatId(chatId).post(lifecycleOwner, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onStart(Call call) {
                if (callback != null)
                    callback.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {
                if (callback != null) {
                    callback.onSucceed(result);
                }
                // Runs after the caller's onSucceed, so the caller sees the cache before this
                // update; the cache is still filled when callback is null.
                UserInfoManager.getInstance().putUserInfoBean(chatId, result.getContents().getList());
            }

            // Overrides the base routing and passes the raw exception on, so the caller's own
            // onFail decides between its onFailure and onError paths.
            @Override
            public void onFail(Exception e) {
                if (callback != null)
                    callback.onFail(e);
            }

            @Override
            public void onClick(View v) {
                api.rePost();
            }

            @Override
            public void onEnd(Call call) {
                if (callback != null)
                    callback.onEnd(call);
            }
        });
        // Returned so the caller can keep it and call rePost later.
        return api;
    }

}
