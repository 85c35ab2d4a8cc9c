/*
 * Posts the project/quitChat request for a group id or a friend id and returns the untyped
 * HttpData<Object> result to the callback. Callers set chatId or toUserId, then call
 * postToRequest, which ties the call to the lifecycle owner.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

/**
 * 删除或退出群聊
 */
public final class QuitChatApi extends BaseApi<QuitChatApi> {
    /**
     * Holds 0 unless setChatId is called; toUserId stays null until it is set.
     */
    private int chatId= 0;/*群id'*/
    private String toUserId;/*好友id'*/

    public QuitChatApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public QuitChatApi setToUserId(String toUserId) {
        this.toUserId = toUserId;
        return this;
    }

    public QuitChatApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<Object>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;
    }
    @Override
    public String getApi() {
        return "project/quitChat";
    }
}
