package com.jalnoto.pmcs.http.request.common;

import com.hjq.http.config.IRequestApi;

/**
 * @describe：  获取验证码  code/get
传：
字段	字段名	类型	说明	是否必传
phone	手机号	
string	

 */
public final class GetCodeApi implements IRequestApi {
    /**
     * Implements IRequestApi directly instead of extending BaseApi, so none of BaseApi's members
     * apply.
     */
    private String phone;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "code/get";
    }
}
