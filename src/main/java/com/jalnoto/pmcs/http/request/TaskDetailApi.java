/*
 * Fetches a task's details for projectTask/taskDetail, using a task id, a viewing mode and a link
 * flag that each go through a chained setter.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 任务详情
 */
public final class TaskDetailApi extends BaseApi<TaskDetailApi>{
    // 任务id
    private int taskId;
    //查看方式 1任务 2 打印
    private int seeType;

    //1 为得到任务群id
    private int linkflag;

    public TaskDetailApi setLinkflag(int linkflag) {
        this.linkflag = linkflag;
        return this;
    }

    public TaskDetailApi setSeeType(int seeType) {
        this.seeType = seeType;
        return this;
    }

    /**
     * taskId stays 0 unless this setter is called, and seeType and linkflag likewise stay 0.
     */
    public TaskDetailApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/taskDetail";
    }



}
