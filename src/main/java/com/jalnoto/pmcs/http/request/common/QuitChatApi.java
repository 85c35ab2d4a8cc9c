/*
 * Builds a request to quit a chat, carrying a chat id and a target user id, and lets postToRequest
 * send it as a POST through EasyHttp.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

public final class QuitChatApi extends BaseApi<QuitChatApi>{

    private int chatId = 0;
    private String toUserId;

    public QuitChatApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public QuitChatApi setToUserId(String toUserId) {
        this.toUserId = toUserId;
        return this;
    }

    /**
     * Builds a POST bound to the lifecycle owner, with this object supplying the path and
     * parameters and getTag() as the request tag, then returns this at once so the caller keeps
     * the same object.
     */
    public QuitChatApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<Object>> httpResultCallback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(httpResultCallback);
        return this;
    }


    @Override
    public String getApi() {
        return "project/quitChat";
    }
}
