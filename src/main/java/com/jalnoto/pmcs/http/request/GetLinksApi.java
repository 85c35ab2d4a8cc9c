/*
 * Sends a single int id to projectTask/getLinks.
 */
package com.jalnoto.pmcs.http.request;

public final class GetLinksApi extends BaseApi<GetLinksApi> {

    private int id;

    public GetLinksApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/getLinks";
    }
}
