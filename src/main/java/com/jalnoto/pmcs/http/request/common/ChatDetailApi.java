/*
 * Asks projectTask/chatDetail for the details of the chat given by chatId and chatType; both
 * default to 0.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * 描述 获取聊天室详情
 */
public final class ChatDetailApi extends BaseApi<ChatDetailApi> {

    private int chatId;           //	聊天ID
    private int chatType;           //	聊天类型

    public ChatDetailApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public ChatDetailApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    /**
     * 获取接口地址
     *
     * @return
     */
    @Override
    public String getApi() {
        return "projectTask/chatDetail";
    }

}
