package com.jalnoto.pmcs.http.request;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class CodePachageTasklistApi extends BaseApi<CodePachageTasklistApi> {
    private String code;        //激活码编号

    @Override
    public String getApi() {
        return "project/codePachageTasklist";
    }
}
