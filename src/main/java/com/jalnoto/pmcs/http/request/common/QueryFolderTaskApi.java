/*
 * Lists the tasks inside folder fId from /projectCustom/queryFolderTask, ordered by sort, filtered
 * by keyword and paged from start. It shares fId, sort and keyword with QueryFolderApi and adds
 * start. A fresh object has fId 0, sort 1 and start 0.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 查询文件夹下任务
 */
public final class QueryFolderTaskApi extends BaseApi<QueryFolderTaskApi> {
    /** 文件夹id */
    private int fId = 0;
    /** 排序方向 */
    private int sort = 1;
    /** 关键字 */
    private String keyword;
    /** 起始位置 */
    private int start = 0;

    public QueryFolderTaskApi setFId(int fId) {
        this.fId = fId;
        return this;
    }

    public QueryFolderTaskApi setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public QueryFolderTaskApi setKeyword(String keyword) {
        this.keyword = keyword;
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
