/*
 * Describes a payment outcome: pay type, success flag, order number and order type. Each setter
 * returns this, so an event can be built in one chain, such as new
 * PaySuccessEvent().setIfSuccess(true).setOrderNum(n).
 */
package com.jalnoto.pmcs.payManager.payModel;


public class PaySuccessEvent {
    private int payType;
    private boolean ifSuccess;
    private String orderNum;
    private int orderType;

    /**
     * Fields that are never set keep their defaults: false, null and 0.
     */
    public PaySuccessEvent setIfSuccess(boolean ifSuccess) {
        this.ifSuccess = ifSuccess;
        return this;
    }

    public PaySuccessEvent setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    public PaySuccessEvent setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public PaySuccessEvent setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public int getPayType(){
        return payType;
    }
    public boolean isIfSuccess() {
        return ifSuccess;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getOrderType() {
        return orderType;
    }
}
