package com.jalnoto.pmcs.http.request;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class BindUserCodeApi extends BaseApi<BindUserCodeApi> {
    private String usercode;        //激活码

    @Override
    public String getApi() {
        // 传入激活码绑定
        return "project/bindUserCode";
    }
}
