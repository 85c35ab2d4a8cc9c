/*
 * Builds the order/userBuyCard POST that orders gift cards. The caller sets the card id, quantity,
 * pay type and price. postToRequest then passes this object to EasyHttp, and the OrderResponseBean
 * from the payManager package comes back to the callback.
 */
package com.jalnoto.pmcs.http.request.giftcard;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BaseApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.payManager.payModel.OrderResponseBean;

/**
 * 购买礼品卡
 *
 */
public final class UserBuyCardApi extends BaseApi<UserBuyCardApi> {

    /**
     * Has no default value, so 0 is sent unless setCardId is called.
     */
    private int cardId;
    /**
     * 数量
     */
    private int num;

    /**
     * payType 支付类型
     * 1 支付宝
     * 2 微信
     * 3 银联
     * 4 余额支付
     */
    private int payType = 1;

    /**
     * 价格
     */
    private int price = 0;

    public UserBuyCardApi setCardId(int cardId) {
        this.cardId = cardId;
        return this;
    }

    public UserBuyCardApi setNum(int num) {
        this.num = num;
        return this;
    }

    /**
     * Any int is stored as given; nothing here checks it against the listed codes. Without this
     * call, the default value 1 is sent.
     */
    public UserBuyCardApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    /**
     * price stays 0 unless it is set here. It is an int, so it holds whole units only.
     */
    public UserBuyCardApi setPrice(int price) {
        this.price = price;
        return this;
    }

    @Override
    public String getApi() {
        return "order/userBuyCard";
    }

    /**
     * Bound to lifecycleOwner and tagged with BaseApi.getTag(). Returns this for chaining.
     */
    public UserBuyCardApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<OrderResponseBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }
}
