/*
 * Carries the order number, pay type and receipt for the order/orderQuery request; the setters
 * return this for chaining, and getApi always gives the same path.
 */
package com.jalnoto.pmcs.http.request;

public final class OrderQueryApi extends BaseApi<OrderQueryApi> {
    private String orderNum;
    /**
     * Defaults to 1; a caller must call setPayType to send any other value.
     */
    private int payType = 1;
    private String receipt;

    public OrderQueryApi setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    public OrderQueryApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public OrderQueryApi setReceipt(String receipt) {
        this.receipt = receipt;
        return this;
    }

    @Override
    public String getApi() {
        return "order/orderQuery";
    }
}
