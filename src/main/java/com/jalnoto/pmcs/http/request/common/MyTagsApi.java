/*
 * Points the request at /projectTask/myTags and declares no fields of its own.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 我的标签
 */
public final class MyTagsApi extends BaseApi<MyTagsApi> {
    @Override
    public String getApi() {
        return "/projectTask/myTags";
    }
}
