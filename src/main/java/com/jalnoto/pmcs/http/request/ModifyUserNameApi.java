/*
 * Sends a new chatUserName for the given int chatId to project/modifyUserName.
 */
package com.jalnoto.pmcs.http.request;

public final class ModifyUserNameApi extends BaseApi<ModifyUserNameApi> {

    /** 聊天或者好友id */
    private int chatId;

    /** 变更名称 */
    private String chatUserName;

    public ModifyUserNameApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public ModifyUserNameApi setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
        return this;
    }

    @Override
    public String getApi() {
        return "project/modifyUserName";
    }
}
