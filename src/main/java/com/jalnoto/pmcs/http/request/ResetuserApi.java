/*
 * Names the project/resetuser endpoint and declares no request fields of its own.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 重置用户信息
 */
public final class ResetuserApi<T> extends BaseApi<ResetuserApi> {

    @Override
    public String getApi() {
        return "project/resetuser";
    }
}
