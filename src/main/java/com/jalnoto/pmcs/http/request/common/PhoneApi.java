/*
 * Sends a phone number, its area prefix and a code to user/phone. Unlike most requests here, it
 * implements IRequestApi directly rather than extending BaseApi.
 */
package com.jalnoto.pmcs.http.request.common;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 验证手机号
 */
public final class PhoneApi implements IRequestApi {

    private String code;
    /** 手机号 */
    private String phone;
    /** 区域前缀 */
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
