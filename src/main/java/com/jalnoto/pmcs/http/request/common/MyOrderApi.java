/*
 * Requests a page of orders from order/myOrder, filtered by keyword and starting at the offset in
 * start. postToRequest binds the call to the lifecycle owner, tags it with BaseApi's getTag() and
 * parses the reply as OrderHttpContents.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.OrderHttpContents;

/**
 *    desc   : MyOrder
 */
public final class MyOrderApi extends BaseApi<MyOrderApi> {
    /**
     * Offset into the order list; it stays 0 until setStart runs.
     */
    private int start;
    private String keyword;

    public MyOrderApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public MyOrderApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "order/myOrder";
    }

    public MyOrderApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<OrderHttpContents>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
