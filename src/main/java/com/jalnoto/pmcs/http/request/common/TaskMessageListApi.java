/*
 * Carries a task id and a start id for a task message-list request; both are Strings set by
 * chained setters, both stay null when unset, and no send method is defined here.
 */
package com.jalnoto.pmcs.http.request.common;

public final class TaskMessageListApi extends BaseApi<TaskMessageListApi> {


    private String startId;
    private String taskId;

    @Override
    public String getApi() {
        return "projectNews/taskMessageList";
    }

    public TaskMessageListApi setStartId(String startId) {
        this.startId = startId;
        return this;
    }

    public TaskMessageListApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }
}
