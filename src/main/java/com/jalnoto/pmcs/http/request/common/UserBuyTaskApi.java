/*
 * Places an order to buy space. The purchase fields are set by chained setters, and postToRequest
 * POSTs them to the fixed order path. The reply, parsed as a CommonContents envelope of
 * OrderResponseBean, goes to the callback. Unset fields go out as payType 1 and 0 for every other
 * int.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.payManager.payModel.OrderResponseBean;

/**
 * @Description: 购买空间接口
 **/
public final class UserBuyTaskApi extends BaseApi<UserBuyTaskApi> {

    private int payType = 1;

    private int selfOrOther;

    private int num;

    private int vipyears;

    /**
     * 充值项目购买不需要项目id
     * 任务的话 预留接口 目前就是0
     */
    private int taskId = 0;

    /**
     * price is an int, so a fractional amount such as 9.9 cannot be carried and has to be turned
     * into a whole number by the caller before setPrice.
     */
    private int price;

    @Override
    public String getApi() {
        return "order/userBuyTask";
    }

    public UserBuyTaskApi setNum(int num) {
        this.num = num;
        return this;
    }

    public UserBuyTaskApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public UserBuyTaskApi setPrice(int price) {
        this.price = price;
        return this;
    }

    public UserBuyTaskApi setSelfOrOther(int selfOrOther) {
        this.selfOrOther = selfOrOther;
        return this;
    }

    public UserBuyTaskApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public UserBuyTaskApi setVipyears(int vipyears) {
        this.vipyears = vipyears;
        return this;
    }

    /**
     * Returns this instance rather than the call, so the caller can keep the request object.
     */
    public UserBuyTaskApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<OrderResponseBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;
    }

}
