/*
 * Static entry point for WeChat payments. It lazily gets the shared WXPay, creates its API handle
 * from a Context and forwards an order's WeChat fields to it. Before sending, it saves the order
 * number and order type in shared preferences, so getOrderNum and getOrderType can read them back
 * once the payment app returns. Only pay type 1 is dispatched. Any other pay type does nothing.
 */
package com.jalnoto.pmcs.payManager;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.base.utils.MySharedPreferences;
import com.jalnoto.pmcs.payManager.payModel.OrderResponseBean;
import com.jalnoto.pmcs.payManager.payModel.WeixinOrderResponse;
import com.tencent.mm.opensdk.openapi.IWXAPI;


public class PayManager{
    private static WXPay wxPay;

    /**
     * Each call reuses the singleton and its API handle. Only the first context passed in is used
     * to create that handle.
     */
    public static IWXAPI wxInitPay(Context context) {
        if (wxPay == null) wxPay = WXPay.getWXPay();

        return wxPay.initPay(context);
    }

    public static boolean isWXAppInstalled(Context context) {
        return wxInitPay(context).isWXAppInstalled();
    }


    /**
     * The bean must be non-null. A pay type other than 1, the value of Pay_Type_WX, falls through
     * without sending anything or saving any order data.
     */
    public static void payRequest(Context context,OrderResponseBean bean,int orderType) {
        if(wxPay==null)wxInitPay(context);

        if(wxPay==null){
            LogUtils.e("微信支付没初始化!!!wxPay = "+wxPay);
            return ;
        }


        if (bean.getPayType()== 1){
            wxPayRequest(context,bean.getWeixinOrderResponse(),bean.getOrderNum(),orderType);
        }

    }



    public static void wxPayRequest(Context context, WeixinOrderResponse weixinOrderResponse,String orderNum,int orderType) {
        if(wxPay==null)wxInitPay(context);

        if(wxPay==null){
            LogUtils.e("微信支付没初始化!!!wxPay = "+wxPay);
            return ;
        }


        // Saved before the request is sent, so the order can still be identified when the result
        // comes back. A later payment overwrites both values, so only the most recent order is
        // remembered.
        MySharedPreferences.getInstance(context).putString("orderNum",orderNum);
        MySharedPreferences.getInstance(context).putInt("orderType",orderType);

        wxPay.payRequest(weixinOrderResponse);
    }


    public static int Order_Type_Vip = 1;
    public static int Order_Type_Template = 2;
    public static int Order_Type_TeachPackage = 3;
    public static int Order_Type_GiftCard = 4;

    public static int Pay_Type_WX = 1;
    public static int Pay_Type_Aliba = 2;

    /**
     * Returns whatever the last wxPayRequest stored under the same key.
     */
    public static String getOrderNum(Context context) {
        return  MySharedPreferences.getInstance(context).getString("orderNum");
    }

    public static int getOrderType(Context context) {
        return  MySharedPreferences.getInstance(context).getInt("orderType");
    }
}
