/*
 * Sends a keyword and a start value, both held as strings, to /projectDraft/draftList.
 */
package com.jalnoto.pmcs.http.request;

public final class DraftListApi extends BaseApi<DraftListApi> {

    private String keyword;

    private String start;

    public DraftListApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public DraftListApi setStart(String start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "/projectDraft/draftList";
    }
}
