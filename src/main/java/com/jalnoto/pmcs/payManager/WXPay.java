/*
 * Wraps one WeChat Open SDK API handle in a process-wide singleton. getWXPay creates the instance
 * once with double-checked locking. initPay must run before payRequest or isPaySupported, because
 * both use the handle that initPay creates. payRequest copies a server-issued order into a PayReq
 * and sends it to the WeChat app.
 */
package com.jalnoto.pmcs.payManager;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.jalnoto.pmcs.payManager.payModel.WeixinOrderResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPay {
    /**
     * Marked volatile so the double-checked locking in getWXPay hands other threads a fully
     * constructed instance.
     */
    private volatile static WXPay wxPay = null;
    private IWXAPI api;

    private WXPay() {

    }

    protected static WXPay getWXPay() {
        if (wxPay == null) {
            synchronized (WXPay.class) {
                if (wxPay == null) {
                    wxPay = new WXPay();
                }
            }
        }
        return wxPay;
    }

    private Context mContext;

    /**
     * Only the first call creates the API and stores its context. Later calls return the same
     * handle and ignore their argument.
     */
    public IWXAPI initPay(Context context) {
        if (api == null) {
            mContext = context;
            api = WXAPIFactory.createWXAPI(context, PayConfig.APP_ID_WX_PAY);
        }
        return api;
    }


    /**
     * The order must be non-null and initPay must already have run, otherwise api is null.
     */
    public void payRequest(WeixinOrderResponse order) {
        PayReq req = new PayReq();
        req.appId = order.getApp_id();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.packageValue = order.getPackageValue();
        req.sign = order.getSign();

        LogUtils.d("正常调起支付");
        // The app ID is registered again on every request before sending. The send status and
        // checkArgs result are only logged, not returned to the caller.
        api.registerApp(PayConfig.APP_ID_WX_PAY);
        boolean status = api.sendReq(req);
        LogUtils.e("checkArgs="+req.checkArgs()+"----请求状态:"+status);

    }

    public boolean isPaySupported() {
        // minimum WeChat SDK API level that supports payment
        return api.getWXAppSupportAPI() >= 570425345;
    }

}
