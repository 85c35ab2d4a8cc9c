package com.jalnoto.pmcs.http.request;

public final class CodelistApi extends BaseApi<CodelistApi> {
    @Override
    public String getApi() {
        return "project/codelist";
    }
}
