/*
 * Builds a user search request for project/searchUser that carries one param string, set through a
 * chained setter.
 */
package com.jalnoto.pmcs.http.request.common;

public final class SearchUserApi extends BaseApi<SearchUserApi>{


    private String param;
    public SearchUserApi setParam(String param) {
        this.param = param;
        return this;
    }

    @Override
    public String getApi() {
        return "project/searchUser";
    }
}
