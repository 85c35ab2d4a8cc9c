/*
 * Carries a chat ID and a chat type to projectTask/deleteMessageBox; each setter returns this so
 * the calls chain.
 */
package com.jalnoto.pmcs.http.request;

public final class DeleteMessageBoxApi extends BaseApi<DeleteMessageBoxApi> {

    /** 聊天ID */
    private int chatId;

    /** 聊天类型 */
    private int chatType;

    public DeleteMessageBoxApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public DeleteMessageBoxApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/deleteMessageBox";
    }
}
