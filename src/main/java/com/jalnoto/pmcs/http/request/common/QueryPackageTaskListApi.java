/*
 * Builds a request for the projectTeach/queryPackageTaskList endpoint, filtered by a keyword and a
 * package id that are set through chained setters, each of which returns this.
 */
package com.jalnoto.pmcs.http.request.common;

public final class QueryPackageTaskListApi extends BaseApi<QueryPackageTaskListApi>{

    private String keyword;
    private int packageId;

    public QueryPackageTaskListApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public QueryPackageTaskListApi setPackageId(int packageId) {
        this.packageId = packageId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTeach/queryPackageTaskList";
    }
}
