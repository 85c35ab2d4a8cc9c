/*
 * Holds a single reminder ID, set through a chained setter, for the remind/deleteRemind path.
 */
package com.jalnoto.pmcs.http.request;

public final class DeleteRemindApi extends BaseApi<DeleteRemindApi> {

    private int remindId;

    public DeleteRemindApi setRemindId(int remindId) {
        this.remindId = remindId;
        return this;
    }

    @Override
    public String getApi() {
        return "remind/deleteRemind";
    }
}
