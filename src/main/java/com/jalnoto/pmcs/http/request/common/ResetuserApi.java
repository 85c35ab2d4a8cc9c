/*
 * Builds a request with no fields of its own that only names the project/resetuser endpoint.
 */
package com.jalnoto.pmcs.http.request.common;

public final class ResetuserApi<T> extends BaseApi<ResetuserApi>{





    @Override
    public String getApi() {
        return "project/resetuser";
    }
}
