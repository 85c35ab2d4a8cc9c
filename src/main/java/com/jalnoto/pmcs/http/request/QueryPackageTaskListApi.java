/*
 * Collects the package id and keyword for the projectTeach/queryPackageTaskList request.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 根据套题包id查包任务列表
 */
public final class QueryPackageTaskListApi extends BaseApi<QueryPackageTaskListApi>{

   private int packageId;/*主键'*/
   /**
    * Null unless set, while packageId falls back to 0.
    */
   private String  keyword;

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
