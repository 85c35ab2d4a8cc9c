/*
 * Carries one task id for the projectTask/queryTaskUserkList request.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 查询参与人
 */
public final class QueryTaskUserkListApi extends BaseApi<QueryTaskUserkListApi>{

    /**
     * Explicitly 0 until setTaskId is called.
     */
    private int taskId = 0;

    public QueryTaskUserkListApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }



    @Override
    public String getApi() {
        return "projectTask/queryTaskUserkList";
    }
}
