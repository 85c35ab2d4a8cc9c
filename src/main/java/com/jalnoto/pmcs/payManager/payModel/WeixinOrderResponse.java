package com.jalnoto.pmcs.payManager.payModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付下单结果
 */
public class WeixinOrderResponse implements Serializable {
    private String app_id;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getApp_id() {
        return app_id;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
