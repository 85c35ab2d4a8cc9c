/*
 * Holds code, phone and preCode for the user/phone request. Unlike its neighbours it implements
 * EasyHttp's IRequestApi directly rather than extending BaseApi, so it gets none of the inherited
 * helpers such as getTag.
 */
package com.jalnoto.pmcs.http.request;

import com.hjq.http.config.IRequestApi;

public final class PhoneApi implements IRequestApi {
    private String code;
    private String phone;
    private String preCode;

    public PhoneApi setCode(String code) {
        this.code = code;
        return this;
    }
    public PhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
    public PhoneApi setPreCode(String preCode) {
        this.preCode = preCode;
        return this;
    }
    @Override
    public String getApi() {
        return "user/phone";
    }
}
