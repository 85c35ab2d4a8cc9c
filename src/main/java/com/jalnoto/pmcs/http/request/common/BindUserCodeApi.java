/*
 * Posts a user code string, described as a MAC address, to project/bindUserCode.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * 描述 绑定camMAC 接口
 */
public final class BindUserCodeApi extends BaseApi<BindUserCodeApi> {

    private String usercode;                    //	传递过来的 MAC地址

    public BindUserCodeApi setUsercode(String usercode) {
        this.usercode = usercode;
        return this;
    }


    @Override
    public String getApi() {
        return "project/bindUserCode";
    }
}
