/*
 * Holds the parameters for a single task's detail: linkflag, seeType and taskId are set by chained
 * setters and sent to the fixed path, and no send method is defined here.
 */
package com.jalnoto.pmcs.http.request.common;

public final class TaskDetailApi extends BaseApi<TaskDetailApi> {

    /**
     * 是否请求数据“1、不请求；2、请求”
     */
    private int linkflag;
    private int seeType;
    /**
     * All three ints default to 0 when not set, and 0 is neither of linkflag's two documented
     * values.
     */
    private int taskId;

    @Override
    public String getApi() {
        return "projectTask/taskDetail";
    }

    public TaskDetailApi setLinkflag(int linkflag) {
        this.linkflag = linkflag;
        return this;
    }

    public TaskDetailApi setSeeType(int seeType) {
        this.seeType = seeType;
        return this;
    }

    public TaskDetailApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }
}
