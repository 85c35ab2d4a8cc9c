/*
 * Gives the keyword and start position for the projectTask/queryDeleteTaskList request; the
 * setters chain, and getApi returns a fixed path.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 已删除任务列表
 */
public final class QueryDeleteTaskListApi extends BaseApi<QueryDeleteTaskListApi>{

    private String keyword;
    /**
     * An int, so it holds 0 unless setStart is called.
     */
    private int start;

    public QueryDeleteTaskListApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
    public QueryDeleteTaskListApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/queryDeleteTaskList";
    }
}
