/*
 * Pages through deleted tasks at projectTask/queryDeleteTaskList, filtered by keyword; start stays
 * 0 and keyword stays null until set.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 获取已删除任务信息列表
 */
public final class QueryDeleteTaskListApi extends BaseApi<QueryDeleteTaskListApi>{
    /** 搜索过滤 */
    private String keyword;
    /** 从第几条开始显示 */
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
