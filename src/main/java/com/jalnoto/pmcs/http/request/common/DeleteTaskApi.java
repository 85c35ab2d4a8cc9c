package com.jalnoto.pmcs.http.request.common;

import com.hjq.http.annotation.HttpIgnore;

/**
 * @describe：  删除格式 /projectTask/deleteTask POST 传： 字段 字段名 类型 说明 是否必传
 *          人员组织的必传 id 这里ID在列表有一个ID字段要用的是那个 chatId ID 传入的消息ID
 */
public final class DeleteTaskApi extends BaseApi<DeleteTaskApi> {
    /**
     * Use the list item's own id field here, not its chatId.
     */
    private int id;
    /**
     * 删除草稿箱任务时需要用到 /projectDraft/deleteDraft
     */
    @HttpIgnore
    private boolean isDraft;
    /**
     * 聊天id;
     */
    private int chatId;
    /**
     * 聊天类型
     */
    private int chatType;

    public DeleteTaskApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public DeleteTaskApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    /**
     *  设置是否为草稿任务
     * @param isDraft 是草稿
     * @return
     */
    public DeleteTaskApi setDraft(boolean isDraft) {
        this.isDraft = isDraft;
        return this;
    }

    public DeleteTaskApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        // A draft goes to the draft endpoint. chatId and chatType are still sent there, since only
        // isDraft is left out of the request.
        if (isDraft) {
            return "projectDraft/deleteDraft";
        }
        return "projectTask/deleteTask";
    }
}
