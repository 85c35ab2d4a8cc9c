/*
 * Sets a task's background colour by sending a colour string and a task id to
 * projectTask/setcolour.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 设置任务底色
 * */
public final class SetColourApi extends BaseApi<SetColourApi> {

    //平台定义的底色主要有红（ffb1ae）、绿（add5a3）、蓝（aadeff）、黄（fff38f）、紫（dab9ff）。
    private String colour;
    // 任务ID
    private int taskId;

    @Override
    public String getApi() {
        return "projectTask/setcolour";
    }

    /**
     * Any string is accepted. Nothing here checks it against the listed colours.
     */
    public SetColourApi setColour(String colour) {
        this.colour = colour;
        return this;
    }

    public SetColourApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }
}
