/*
 * Describes the card/sendCard POST, which sends one card with an optional message. getTime, id and
 * sendword are filled through chained setters. postToRequest then gives the whole object to
 * EasyHttp, and EasyHttp delivers CardUserBean data to the callback.
 */
package com.jalnoto.pmcs.http.request.giftcard;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BaseApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.giftcard.CardUserBean;

public final class SendCardApi extends BaseApi<SendCardApi> {

    /**
     * 送给用户Id[必]
     */
    private String getTime;
    /**
     * 卡Id：[必]
     */
    private int id = 0;
    /**
     * 送上一句[选]
     */
    private String sendword;


    public SendCardApi setGetTime(String getTime) {
        this.getTime = getTime;
        return this;
    }

    /**
     * id starts at 0 and changes only here, so a request posted without this call carries card id
     * 0.
     */
    public SendCardApi setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Optional: if this is never called, sendword stays null.
     */
    public SendCardApi setSendword(String sendword) {
        this.sendword = sendword;
        return this;
    }

    @Override
    public String getApi() {
        return "card/sendCard";
    }

    /**
     * Setters must run before this call, because EasyHttp reads this object when the request is
     * made. Later changes do not alter a request already sent.
     */
    public SendCardApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<CardUserBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }
}
