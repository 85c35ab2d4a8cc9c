/*
 * Sends one packageId to projectTeach/queryPackageDetail; the id is an int and stays 0 until
 * setPackageId runs.
 */
package com.jalnoto.pmcs.http.request.common;

public final class QueryPackageDetailApi extends BaseApi<QueryPackageDetailApi> {

    private int packageId;

    public QueryPackageDetailApi setPackageId(int packageId) {
        this.packageId = packageId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTeach/queryPackageDetail";
    }
}
