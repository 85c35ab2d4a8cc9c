/*
 * Posts a card/userCardList request for one kind of card list, paged by start. querytype picks the
 * list according to the codes in its field comment, and the default is 0. EasyHttp takes this
 * object in postToRequest and returns CardUserBean pages to the callback.
 */
package com.jalnoto.pmcs.http.request.giftcard;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BaseApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.giftcard.CardUserBean;

public final class UserCardListApi extends BaseApi<UserCardListApi> {

    /**
     * 类型
     * 0：表示我的；1；代表受赠的；2：代表赠出的
     */
    private int querytype = 0;

    /**
     * 最新ID ：默认为0
     */
    private int start;


    /**
     * The value is stored without checking, so a value outside the documented 0–2 is sent as it
     * is.
     */
    public UserCardListApi setQuerytype(int querytype) {
        this.querytype = querytype;
        return this;
    }

    public UserCardListApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "card/userCardList";
    }

    /**
     * Tied to lifecycleOwner's lifecycle and tagged with BaseApi.getTag(). Both setters should run
     * before this call.
     */
    public UserCardListApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<CardUserBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }
}
