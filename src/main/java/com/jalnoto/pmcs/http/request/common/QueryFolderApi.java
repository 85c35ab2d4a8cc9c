/*
 * Lists the folders under the folder given by fId at /projectCustom/queryFolder, ordered by sort
 * and filtered by keyword. Without setters, fId is 0 and sort is 1.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 专属文件夹
 */
public final class QueryFolderApi extends BaseApi<QueryFolderApi> {
    /** 加载哪个文件夹下的文件夹列表 */
    private int fId = 0;
    /** 排序方向 */
    private int sort = 1;
    /** 关键字 */
    private String keyword;

    public QueryFolderApi setFId(int fId) {
        this.fId = fId;
        return this;
    }

    public QueryFolderApi setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public QueryFolderApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    public String getApi() {
        return "/projectCustom/queryFolder";
    }
}
