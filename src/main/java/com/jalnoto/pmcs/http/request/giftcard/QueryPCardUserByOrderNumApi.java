/*
 * Builds and posts the card/queryPCardUserByOrderNum request, which looks up card users by one
 * order number. The order number is set first. Then postToRequest passes this object to EasyHttp,
 * and EasyHttp returns CardUserBean results to the callback.
 */
package com.jalnoto.pmcs.http.request.giftcard;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BaseApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.giftcard.CardUserBean;

public final class QueryPCardUserByOrderNumApi extends BaseApi<QueryPCardUserByOrderNumApi> {

    /**
     * Null until setOrderNum is called. Nothing here checks it, so a request posted before that
     * call carries no order number.
     */
    private String orderNum;


    public QueryPCardUserByOrderNumApi setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    @Override
    public String getApi() {
        return "card/queryPCardUserByOrderNum";
    }

    /**
     * The call is bound to lifecycleOwner and tagged with BaseApi.getTag(). The result type
     * matches the one used by the other card-user requests in this package.
     */
    public QueryPCardUserByOrderNumApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<CardUserBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }
}
