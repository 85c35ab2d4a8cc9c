/*
 * Names the /projectTask/myTags endpoint for a request that declares no parameters of its own.
 */
package com.jalnoto.pmcs.http.request;

public final class MyTagsApi extends BaseApi<MyTagsApi> {

    @Override
    public String getApi() {
        return "/projectTask/myTags";
    }
}
