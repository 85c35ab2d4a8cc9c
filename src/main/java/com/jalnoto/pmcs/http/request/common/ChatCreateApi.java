/*
 * Posts to project/chatCreate to create or edit a group chat, sending the chat ID, the chat type
 * and the colleagues to add.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * 描述 创建/编辑 群聊
 */
public final class ChatCreateApi extends BaseApi<ChatCreateApi> {

    /**
     * Stays 0 when setChat_id is not called, which is the creating case according to the field
     * note.
     */
    private int chat_id;                    //	聊天ID，新增不传，编辑必传
    private int chat_type;                  //  0：任务分组；1：材料分组； 4：期限聊天租
    private String to_users;                //	to_users	添加到同事

    public ChatCreateApi setChat_id(int chat_id) {
        this.chat_id = chat_id;
        return this;
    }

    public ChatCreateApi setChat_type(int chat_type) {
        this.chat_type = chat_type;
        return this;
    }

    public ChatCreateApi setTo_users(String to_users) {
        this.to_users = to_users;
        return this;
    }

    @Override
    public String getApi() {
        return "project/chatCreate";
    }
}
