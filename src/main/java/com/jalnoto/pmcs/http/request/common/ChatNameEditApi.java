/*
 * Renames a group chat by posting its ID and new name to project/chatNameEdit; chatName stays null
 * until set.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * 描述 群聊命名接口
 */
public final class ChatNameEditApi extends BaseApi<ChatNameEditApi> {

    private int chatId;                     //	聊天ID
    private String chatName;

    public ChatNameEditApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public ChatNameEditApi setChatName(String chatName) {
        this.chatName = chatName;
        return this;
    }

    /**
     * 获取接口地址
     *
     * @return
     */
    @Override
    public String getApi() {
        return "project/chatNameEdit";
    }
}
