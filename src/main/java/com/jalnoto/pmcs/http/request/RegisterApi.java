/*
 * Gathers the phone, code, password, avatar and name fields for the project/mobileRegisterGeren
 * registration request. Each setter stores one value and returns this, so a caller can chain all
 * of them before sending.
 */
package com.jalnoto.pmcs.http.request;

import com.hjq.http.annotation.HttpRename;

/**
 *    desc   : 注册接口
 */
public final class RegisterApi extends BaseApi<RegisterApi> {

    private String phone;
    private String code;
    /**
     * EasyHttp sends this field under the key userPassword, not password, so renaming the Java
     * field does not change what the server receives.
     */
    @HttpRename("userPassword")
    private String password;
    /**
     * The remaining fields go out under their own names, and any left unset hold null.
     */
    private String thumbnail;
    private String userName;
    private String userRealName;
    private String userCardNo;

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterApi setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterApi setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public RegisterApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public RegisterApi setUserRealName(String userRealName) {
        this.userRealName = userRealName;
        return this;
    }

    public RegisterApi setUserCardNo(String userCardNo) {
        this.userCardNo = userCardNo;
        return this;
    }

    @Override
    public String getApi() {
        return "project/mobileRegisterGeren";
    }
}
