/*
 * Holds the chat ID, chat type and task ID for projectTask/deleteLinkarea; each setter returns
 * this, so the parameters can be set in one chained expression.
 */
package com.jalnoto.pmcs.http.request;

public final class DeleteLinkareaApi extends BaseApi<DeleteLinkareaApi> {

    /** 聊天ID */
    private int chatId;

    /** 聊天类型 */
    private int chatType;

    /** 任务ID */
    private int id;

    public DeleteLinkareaApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public DeleteLinkareaApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public DeleteLinkareaApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/deleteLinkarea";
    }
}
