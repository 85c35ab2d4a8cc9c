/*
 * Clears a chat's unread count through projectTask/unreadTozero. It holds the chat id and chat
 * type, with chained setters and plain getters.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 设置未读消息为0
 */
public final class UnreadTozeroApi extends BaseApi<UnreadTozeroApi>{

    /**
     * The underscore field names are the parameter names EasyHttp sends, so they must not be
     * renamed.
     */
    private int chat_id;
    /**
     * 聊天类型，仅支持任务1、群聊2
     */
    private int chat_type;

    @Override
    public String getApi() {
        return "projectTask/unreadTozero";
    }

    public UnreadTozeroApi setChat_id(int chat_id) {
        this.chat_id = chat_id;
        return this;
    }

    public UnreadTozeroApi setChat_type(int chat_type) {
        this.chat_type = chat_type;
        return this;
    }

    /**
     * These getters let code that holds the request read back which chat it targets.
     */
    public int getChat_id() {
        return chat_id;
    }

    public int getChat_type() {
        return chat_type;
    }
}
