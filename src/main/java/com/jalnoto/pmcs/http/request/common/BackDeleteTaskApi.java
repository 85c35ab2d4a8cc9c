/*
 * Posts a task ID to projectTask/backDeleteTask to restore a deleted task.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * 描述 收否还原任务接口
 */
public final class BackDeleteTaskApi extends BaseApi<BackDeleteTaskApi> {
    private String taskId;                       //	任务ID

    public BackDeleteTaskApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    /**
     * 获取接口地址
     *
     * @return
     */
    @Override
    public String getApi() {
        return "projectTask/backDeleteTask";
    }
}
