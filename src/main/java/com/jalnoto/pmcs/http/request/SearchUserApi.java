/*
 * Sends a single free-text param to the project/searchUser endpoint.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 搜索用户
 */
public final class SearchUserApi extends BaseApi<SearchUserApi>{
    private String param;
    @Override
    public String getApi() {
        return "project/searchUser";
    }

    public SearchUserApi setParam(String param) {
        this.param = param;
        return this;
    }
}
