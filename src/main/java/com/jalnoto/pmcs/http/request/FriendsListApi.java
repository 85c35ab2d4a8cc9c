/*
 * Loads the friend list, optionally limited to one chat, and caches it. The static post builds the
 * request, sends it, forwards every callback event to the caller and, on success, pushes the
 * returned list into the user and contacts managers. The instance is returned right after sending,
 * so its chatId can be read back.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.FriendinfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import okhttp3.Call;

public final class FriendsListApi extends BaseApi<FriendsListApi> {

    private int chatId;

    public FriendsListApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public int getChatId() {
        return chatId;
    }

    public static FriendsListApi post(LifecycleOwner owner, int chatId, final HttpResultCallback<HttpData<CommonContents<FriendinfoBean>>> callback) {
        FriendsListApi friendsListApi = new FriendsListApi();
        // A chatId of zero or below is never set, so the field keeps its default of 0; for
        // example, post(owner, -1, cb) sends the same chatId as post(owner, 0, cb).
        if (chatId > 0) {
            friendsListApi.setChatId(chatId);
        }
        friendsListApi.post(owner,new HttpResultCallback<HttpData<CommonContents<FriendinfoBean>>>() {

            /**
             * 请求开始
             *
             * @param call okhttp 请求对象
             */
            @Override
            public void onStart(Call call) {
                if (callback != null) {
                    callback.onStart(call);
                }
            }

            /**
             * 请求成功的回调
             *
             * @param data     服务器返回的JSON伴生类
             */
            @Override
            public void onSucceed(HttpData<CommonContents<FriendinfoBean>> data) {
                if (callback != null) {
                    callback.onSucceed(data);
                }

                // The caller's onSucceed runs before these caches are filled, so code inside that
                // callback still reads the earlier manager contents; both caches are updated even
                // when callback is null.
                UserInfoManager.getInstance().putFriendinfoBean(data.getContents().getList());
                ContactsInfoManager.getInstance().putFriendInfoDatas(data.getContents().getList());

            }

            /**
             * 请求失败的回调
             *
             * @param e 错误对象
             */
            @Override
            public void onFail(Exception e) {
                if (callback != null) {
                    callback.onFail(e);
                }
            }

            /**
             * 请求结束
             *
             * @param call okhttp 请求对象
             */
            @Override
            public void onEnd(Call call) {
                if (callback != null) {
                    callback.onEnd(call);
                }
            }
        });
        return friendsListApi;
    }

    @Override
    public String getApi() {
        return "projectFriends/friendsList";
    }
}
