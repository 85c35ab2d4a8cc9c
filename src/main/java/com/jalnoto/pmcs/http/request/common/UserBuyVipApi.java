/*
 * Builds a VIP purchase order request from two ints; if neither setter is called it sends timeType
 * 2 and payType 1.
 */
package com.jalnoto.pmcs.http.request.common;

public final class UserBuyVipApi extends BaseApi<UserBuyVipApi> {

    private int timeType = 2;

    /**
     * 0；公司支付（npl支付）1；个人支付（微信支付）
     */
    private int payType = 1;

    @Override
    public String getApi() {
        return "order/userBuyVip";
    }


    public UserBuyVipApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public UserBuyVipApi setTimeType(int timeType) {
        this.timeType = timeType;
        return this;
    }
}
