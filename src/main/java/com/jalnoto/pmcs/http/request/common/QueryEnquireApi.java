/*
 * Sends an enquiry type and a parameter id to projectTeach/queryEnquire. enquireType stays 0 until
 * set, while paramId stays null.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 队列查询
 */
public final class QueryEnquireApi extends BaseApi<QueryEnquireApi> {
    private int enquireType;
    private String paramId;

    public QueryEnquireApi setEnquireType(int enquireType) {
        this.enquireType = enquireType;
        return this;
    }

    public QueryEnquireApi setParamId(String paramId) {
        this.paramId = paramId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTeach/queryEnquire";
    }
}
