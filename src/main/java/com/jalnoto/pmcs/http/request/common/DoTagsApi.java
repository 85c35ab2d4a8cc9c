package com.jalnoto.pmcs.http.request.common;

/**
 * @describe：  添加标签/删除标签 /projectTask/doTags

传：
字段	字段名	类型	说明	是否必传
人员组织的必传
taskId	任务ID	传入任务ID
是
addtags	添加标签ID	格式：标签ID;标签ID; 或者 标签名字;标签名字;
是
deletetagIds	删除标签ID	格式：1;2;3;
是 可为空

 */
public final class DoTagsApi  extends BaseApi<DoTagsApi> {
    /**
     * taskId is an int, so an unset task is sent as 0. Tag lists end every entry with a semicolon,
     * as in 1;2;3;.
     */
    private int taskId;
    private String addtags;
    private String deletetagIds;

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
