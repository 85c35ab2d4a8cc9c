package com.jalnoto.pmcs.http.request.common;

/**
 * @describe：  清空删除的任务  project/projectTask/clearDeleteTask

传：

字段字段名类型说明
人员组织的必传
taskIds任务ID
id
是否必传
多个用;分割

 */
public final class ClearDeleteTaskApi extends BaseApi<ClearDeleteTaskApi> {
    /**
     * Several task IDs go in this one string, joined with semicolons, as in 12;15.
     */
    private String taskIds;

    public ClearDeleteTaskApi setTaskIds(String taskIds) {
        this.taskIds = taskIds;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/clearDeleteTask";
    }
}
