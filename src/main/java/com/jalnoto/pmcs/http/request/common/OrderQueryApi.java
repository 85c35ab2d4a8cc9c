/*
 * Asks order/orderQuery for an order's status, sending the order number, the receipt and payType.
 * payType is 1 unless setPayType changes it.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 查询订单状态
 */
public final class OrderQueryApi extends BaseApi<OrderQueryApi> {

    /** 支付类型 */
    private int payType=1;
    /** 订单编号 */
    private String orderNum;
    /** 验签 */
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
