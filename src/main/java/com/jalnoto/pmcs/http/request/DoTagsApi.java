/*
 * Adds and deletes tags on one task in a single call; both tag lists travel as plain strings next
 * to the int task ID, sent to /projectDraft-style absolute path /projectTask/doTags.
 */
package com.jalnoto.pmcs.http.request;

public final class DoTagsApi extends BaseApi<DoTagsApi> {

    private String addtags;

    private String deletetagIds;

    /** 任务ID */
    private int taskId;

    public DoTagsApi setAddtags(String addtags) {
        this.addtags = addtags;
        return this;
    }

    public DoTagsApi setDeletetagIds(String deletetagIds) {
        this.deletetagIds = deletetagIds;
        return this;
    }

    public DoTagsApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public String getApi() {
        return "/projectTask/doTags";
    }
}
