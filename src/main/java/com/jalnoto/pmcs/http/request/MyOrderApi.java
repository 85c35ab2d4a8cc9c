/*
 * Queries order/myOrder with a keyword and an int start. postToRequest posts it through EasyHttp,
 * bound to the owner's lifecycle and tagged with getTag(), and delivers OrderHttpContents to the
 * callback. It returns this for chaining without waiting for the reply.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.OrderHttpContents;

public final class MyOrderApi extends BaseApi<MyOrderApi>{

    private String keyword;

    private int start;


    public MyOrderApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public MyOrderApi setStart(int start) {
        this.start = start;
        return this;
    }

    public MyOrderApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<OrderHttpContents>> callback){

        EasyHttp.post(owner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return  this;
    }
    @Override
    public String getApi() {
        return "order/myOrder";
    }
}
