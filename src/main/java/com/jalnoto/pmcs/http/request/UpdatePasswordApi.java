/*
 * Covers both changing and resetting a password with one set of fields. getApi returns
 * project/resetPassword when type is 1 and project/updatePassword for any other value. The login
 * name, old password, auth code and new password each go through a chained setter.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 修改或重置密码
 */
public final class UpdatePasswordApi extends BaseApi<UpdatePasswordApi>{

    /**
     * 要改密码的用户名 /手机号
     */
    private String loginName;

    /**
     * 旧密码
     */
    private String oldpassword;

    /**
     * 验证码
     */
    private String authCode;

    /**
     * 新密码
     */
    private String password;

    /**
     * The default 0 selects updatePassword. Any value other than 1, such as 2 or -1, selects it as
     * well.
     */
    private int type = 0;

    public UpdatePasswordApi setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public UpdatePasswordApi setLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public UpdatePasswordApi setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
        return this;
    }

    public UpdatePasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public UpdatePasswordApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        // Only an exact 1 switches the endpoint, so it must be set before the request is sent.
        return type == 1 ? "project/resetPassword" :"project/updatePassword" ;
    }
}
