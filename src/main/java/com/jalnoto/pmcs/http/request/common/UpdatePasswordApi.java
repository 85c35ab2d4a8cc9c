/*
 * Covers two password flows with one set of fields. type 1 selects the reset path, and any other
 * type, including the default 0, selects the update path. All four strings are sent as parameters
 * either way.
 */
package com.jalnoto.pmcs.http.request.common;

public final class UpdatePasswordApi extends BaseApi<UpdatePasswordApi> {

    private int type = 0;

    private String authCode;
    private String loginName;
    private String oldpassword;
    private String password;

    @Override
    public String getApi() {
        if (type == 1) {
            return "project/resetPassword";
        } else {
            return "project/updatePassword";
        }
    }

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
}
