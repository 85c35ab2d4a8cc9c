/*
 * Requests order/myOrderUserCode for one order id, paged by start, and parses the result as
 * OrderHttpContents, the same type MyOrderApi uses. The call goes through postToRequest, which
 * binds it to the lifecycle owner and tags it with BaseApi's getTag().
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.OrderHttpContents;

/**
 *    desc   : MyOrderUserCode
 */
public final class MyOrderUserCoderApi extends BaseApi<MyOrderUserCoderApi> {
    private int start;
    private String orderId;
    /**
     * A boxed Integer, so unlike start it stays null rather than 0 until setUseflag runs.
     */
    private Integer useflag;

    public MyOrderUserCoderApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public MyOrderUserCoderApi setStart(int start) {
        this.start = start;
        return this;
    }

    public MyOrderUserCoderApi setUseflag(Integer useflag) {
        this.useflag = useflag;
        return this;
    }

    @Override
    public String getApi() {
        return "order/myOrderUserCode";
    }

    public MyOrderUserCoderApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<OrderHttpContents>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
