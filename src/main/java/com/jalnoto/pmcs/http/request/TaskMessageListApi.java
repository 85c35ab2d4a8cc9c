/*
 * Requests a task's pushed messages from projectNews/taskMessageList, using a String startId and a
 * String taskId.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 用来获取任务推送消息
 */
public final class TaskMessageListApi extends BaseApi<TaskMessageListApi> {

    // 传0 即可取最新数据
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

    /**
     * taskId is a String here, unlike the int taskId used by most other task requests.
     */
    public TaskMessageListApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }
}
