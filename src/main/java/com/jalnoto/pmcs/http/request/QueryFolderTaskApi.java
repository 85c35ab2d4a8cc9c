/*
 * Collects the folder id, keyword, sort flag and start position for the
 * /projectCustom/queryFolderTask request. It has the same fields as QueryFolderApi plus start.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 查询任务夹任务
 */
public final class QueryFolderTaskApi extends BaseApi<QueryFolderTaskApi>{

    private int fId = 0;
    private String keyword;
    /**
     * Defaults to 1, the same default QueryFolderApi uses.
     */
    private int sort = 1;
    /**
     * Explicitly 0 unless setStart is called.
     */
    private int start = 0;

    public QueryFolderTaskApi setFId(int fId) {
        this.fId = fId;
        return this;
    }
    public QueryFolderTaskApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
    public QueryFolderTaskApi setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public QueryFolderTaskApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "/projectCustom/queryFolderTask";
    }
}
