package com.jalnoto.pmcs.http.request.common;

import com.hjq.http.annotation.HttpRename;

/**
 * @describe： 验证码校验 project/confirmAuthCode
传：

字段 	字段名	类型	说明	是否必传
	登录名	手机号	验证成功后 app 缓存改账号与随机串、有效期等信息
	验证码	

 */
public final class CodeVerifyApi extends BaseApi<CodeVerifyApi> {

    /**
     * The phone number is sent under the key loginName, never under the Java field name.
     */
    @HttpRename("loginName")
    private String phone;
    private String authCode;

    public CodeVerifyApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CodeVerifyApi setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    @Override
    public String getApi() {
        return "project/confirmAuthCode";
    }
}
