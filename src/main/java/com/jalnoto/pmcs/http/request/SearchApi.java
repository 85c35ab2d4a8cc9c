/*
 * Carries one string param for the project/search request and names its fixed path.
 */
package com.jalnoto.pmcs.http.request;

public final class SearchApi extends BaseApi<SearchApi> {
   private String param;

    public SearchApi setParam(String param) {
        this.param = param;
        return this;
    }

    @Override
    public String getApi() {
        return "project/search";
    }
}
