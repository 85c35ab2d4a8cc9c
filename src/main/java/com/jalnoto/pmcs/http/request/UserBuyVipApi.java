/*
 * Places a VIP purchase order through order/userBuyVip, using a time type and a pay type that each
 * have a default value.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 用户购买VIP
 */
public final class UserBuyVipApi extends BaseApi<UserBuyVipApi>{
    /**
     * timeType defaults to 2 and payType to 1, so a request built without setters still carries
     * both values.
     */
    private int timeType = 2;

    /**
     * 购买方式，1支付宝、3微信、4银联、5优惠券、6苹果、7未知
     */
    private int payType = 1;


    public UserBuyVipApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public UserBuyVipApi setTimeType(int timeType) {
        this.timeType = timeType;
        return this;
    }

    @Override
    public String getApi() {
        return "order/userBuyVip";
    }


}
