/*
 * Carries a server order response: an order number, a pay type and the payload for one payment
 * channel. PayManager.payRequest reads the pay type and, when it is 1, passes on the WeChat
 * payload and order number. The Alipay payload is held as a plain string. Being Serializable, the
 * bean can be placed in an Intent or Bundle.
 */
package com.jalnoto.pmcs.payManager.payModel;

import java.io.Serializable;


public class OrderResponseBean  implements Serializable{
    private WeixinOrderResponse weixinOrderResponse;
    private String alipayOrderResponse;
    private String orderNum;
    /**
     * Defaults to 0. PayManager acts only on 1, the WeChat payload.
     */
    private int payType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }


    public WeixinOrderResponse getWeixinOrderResponse() {
        return weixinOrderResponse;
    }

    public void setWeixinOrderResponse(WeixinOrderResponse weixinOrderResponse) {
        this.weixinOrderResponse = weixinOrderResponse;
    }

    public String getAlipayOrderResponse() {
        return alipayOrderResponse;
    }

    public void setAlipayOrderResponse(String alipayOrderResponse) {
        this.alipayOrderResponse = alipayOrderResponse;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
