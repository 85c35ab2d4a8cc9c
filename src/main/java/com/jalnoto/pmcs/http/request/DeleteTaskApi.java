/*
 * Deletes either a task or a draft using the same chat ID, chat type and ID parameters; the draft
 * flag only chooses which path getApi returns.
 */
package com.jalnoto.pmcs.http.request;

import com.hjq.http.annotation.HttpIgnore;

public final class DeleteTaskApi extends BaseApi<DeleteTaskApi> {

    @HttpIgnore
    private boolean isDraft;

    /** 聊天ID */
    private int chatId;

    /** 聊天类型 */
    private int chatType;

    /** 任务ID */
    private int id;

    public DeleteTaskApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public DeleteTaskApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public DeleteTaskApi setDraft(boolean draft) {
        isDraft = draft;
        return this;
    }

    public DeleteTaskApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        if (isDraft){
            return "projectDraft/deleteDraft";
        }
        return "projectTask/deleteTask";
    }
}
