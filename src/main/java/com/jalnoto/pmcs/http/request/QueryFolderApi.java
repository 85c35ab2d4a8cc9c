/*
 * Collects the folder id, keyword and sort flag for the /projectCustom/queryFolder request.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 查询任务夹
 */
public final class QueryFolderApi extends BaseApi<QueryFolderApi>{

   /**
    * Explicitly 0 until setFId is called.
    */
   private int fId = 0;
    private String keyword;
    /**
     * Starts at 1 rather than the int default of 0, so a caller that never calls setSort sends 1.
     */
    private int sort = 1;

    public QueryFolderApi setFId(int fId) {
        this.fId = fId;
        return this;
    }
    public QueryFolderApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
    public QueryFolderApi setSort(int sort) {
        this.sort = sort;
        return this;
    }


    @Override
    public String getApi() {
        return "/projectCustom/queryFolder";
    }
}
