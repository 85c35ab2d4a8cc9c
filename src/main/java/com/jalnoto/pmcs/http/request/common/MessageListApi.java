/*
 * Sends the chat partner's id and type, plus a start id for paging, to projectTask/messageList.
 * chatId and chatType are ints and stay 0 until set, while startId stays null.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 聊天历史消息
 */
public final class MessageListApi extends BaseApi<MessageListApi> {
    /** 聊天对象id */
    private int chatId;
    /** 聊天对象类型 */
    private int chatType;
    /** 起始ID，如果第一页则不传 */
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
