/*
 * Holds the request for the card/officialCardList endpoint and sends it as a POST. The caller sets
 * the paging start on this object, then calls postToRequest, which hands the object to EasyHttp.
 * EasyHttp builds the request from it and passes the parsed GiftCardBean list to the callback.
 */
package com.jalnoto.pmcs.http.request.giftcard;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BaseApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.giftcard.GiftCardBean;

public final class OfficialCardListApi extends BaseApi<OfficialCardListApi> {

    /**
     * 最新ID ：默认为0
     */
    private int start;


    /**
     * Returns this, so the call can be chained straight into postToRequest on the same object.
     */
    public OfficialCardListApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "card/officialCardList";
    }

    /**
     * The request is tied to lifecycleOwner, so EasyHttp drops it when that owner is destroyed. It
     * is tagged with the value from BaseApi.getTag(). The method returns this rather than any call
     * handle, so the caller can keep and reuse the same request object.
     */
    public OfficialCardListApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<GiftCardBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }
}
