/*
 * Requests a task's log from projectTask/getTaskLog, sending the task ID, a string start ID and a
 * query type.
 */
package com.jalnoto.pmcs.http.request;

public final class GetTaskLogApi extends BaseApi<GetTaskLogApi> {

    /** 查询类型 */
    private int querytype = 1;

    private String startId;

    private int taskId;

    public GetTaskLogApi setQuerytype(int querytype) {
        this.querytype = querytype;
        return this;
    }

    public GetTaskLogApi setStartId(String startId) {
        this.startId = startId;
        return this;
    }

    public GetTaskLogApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/getTaskLog";
    }
}
