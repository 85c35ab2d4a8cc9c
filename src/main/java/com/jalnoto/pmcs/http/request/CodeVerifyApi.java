package com.jalnoto.pmcs.http.request;

import com.hjq.http.annotation.HttpRename;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class CodeVerifyApi extends BaseApi<CodeVerifyApi> {
    @HttpRename("loginName")
    private String phone;
    private String authCode;        //验证码

    @Override
    public String getApi() {
        return "project/confirmAuthCode";
    }
}
