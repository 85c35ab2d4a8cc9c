/*
 * Loads the current user's friends list and, as a side effect, stores it in the shared
 * ContactsInfoManager. The static post builds a request, sets chatId only when it is positive, and
 * posts it through the inherited post method. It relays each callback event, checking the caller's
 * callback for null first. The cache is filled only after the caller's onSucceed returns, so
 * entries from this response are not yet cached while that callback runs.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.FriendinfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import okhttp3.Call;

/**
 * @describe：  手机端_最附近_获取与我的所有好友以及头像、部门、职务   projectFriends/friendsList

传：
字段	字段名	类型	说明	是否必传
人员组织的必传
chatId

 */
public final class FriendsListApi extends BaseApi<FriendsListApi> {

    private int chatId;

    public FriendsListApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public int getChatId() {
        return chatId;
    }

    /**
     * 具体的 参数定义: @see {@link FriendsListApi}
     *
     * @param owner
     * @param callback
     */
    public static FriendsListApi post(LifecycleOwner owner, int chatId, HttpResultCallback<HttpData<CommonContents<FriendinfoBean>>> callback) {
        FriendsListApi api = new FriendsListApi();
        // A zero or negative id leaves chatId at its default of 0.
        if (chatId > 0) {
            api.setChatId(chatId);

        }
        api.post(owner, new HttpResultCallback<HttpData<CommonContents<FriendinfoBean>>>() {
            @Override
            public void onStart(Call call) {
                if (callback != null) {
                    callback.onStart(call);
                }

            }

            @Override
            public void onSucceed(HttpData<CommonContents<FriendinfoBean>> result) {
                if (callback != null) {
                    callback.onSucceed(result);
                }
                // Runs whether or not a callback was given, so calling post with a null callback
                // still refreshes the cached friends.
                ContactsInfoManager.getInstance().putFriendInfoDatas(result.getContents().getList());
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
        });
        return api;
    }

    @Override
    public String getApi() {
        return "projectFriends/friendsList";
    }
}
