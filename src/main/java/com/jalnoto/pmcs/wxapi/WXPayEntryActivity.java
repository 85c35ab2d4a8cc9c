package com.jalnoto.pmcs.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BusUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.OrderQueryApi;
import com.jalnoto.pmcs.payManager.PayManager;
import com.jalnoto.pmcs.payManager.payModel.PaySuccessEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果：支付成功时向服务器查询 PayManager 存下的订单，确认已支付才通知 TAG_PAY_VIP_SUCCESS
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayManager.wxInitPay(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        String orderNum = PayManager.getOrderNum(this);
        int orderType = PayManager.getOrderType(this);
        new OrderQueryApi().setOrderNum(orderNum).post(this, new HttpResultCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                BusUtils.post("TAG_PAY_VIP_SUCCESS", new PaySuccessEvent().setIfSuccess(true)
                        .setOrderNum(orderNum).setOrderType(orderType).setPayType(PayManager.Pay_Type_WX));
                finish();
            }

            @Override
            public boolean onFailV2(boolean net, HttpData<Object> data, String msg, Exception e) {
                finish();
                return true;
            }
        });
    }
}
