/*
 * Sends the package id to projectTeach/queryPackageDetail; the single setter chains, and the path
 * is fixed.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 根据套题包id查套题包详情
 */
public final class QueryPackageDetailApi extends BaseApi<QueryPackageDetailApi>{

   /**
    * Holds 0 until setPackageId is called.
    */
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
