/*
 * Requests messages for one chat, given by its chat ID and chat type, from a start ID held as a
 * string.
 */
package com.jalnoto.pmcs.http.request;

public final class MessageListApi extends BaseApi<MessageListApi> {

    /** 聊天ID */
    private int chatId;

    /** 聊天类型 */
    private int chatType;

    private String startId;

    public MessageListApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public MessageListApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public MessageListApi setStartId(String startId) {
        this.startId = startId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/messageList";
    }
}
