package com.jalnoto.pmcs.http.request;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import lombok.Setter;
import lombok.experimental.Accessors;
import okhttp3.Call;

@Setter
@Accessors(chain = true)
public final class ChatUserListApi extends BaseApi<ChatUserListApi> {

    private int chatId;  //讨论组id
    private String pn;  //页码

    @HttpIgnore
    private int type = 0;

    @Override
    public String getApi() {
        // 讨论组成员
        return 1 != type ? "projectFriends/chatUserList" : "projectFriends/chatUserListByPage";
    }

    public static ChatUserListApi post(LifecycleOwner lifecycle, int chatId, HttpResultCallback<HttpData<CommonContents<UserInfoBean>>> callback) {
        return post(lifecycle, 0, null, chatId, callback);
    }

    public static ChatUserListApi post(LifecycleOwner lifecycle, int type, String pn, int chatId, HttpResultCallback<HttpData<CommonContents<UserInfoBean>>> callback) {
        ChatUserListApi chatUserListApi = new ChatUserListApi();
        chatUserListApi.setType(type).setPn(pn).setChatId(chatId).post(lifecycle,
                new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        if (callback != null)
                            callback.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<UserInfoBean>> data) {
                        if (callback != null)
                            callback.onSucceed(data);
                        UserInfoManager.getInstance().putUserInfoBean(data.getContents().getList());
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (callback != null)
                            callback.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (callback != null)
                            callback.onEnd(call);
                    }

                    @Override
                    public void onClick(View v) {
                        chatUserListApi.rePost();
                    }
                });
        return chatUserListApi;
    }
}
