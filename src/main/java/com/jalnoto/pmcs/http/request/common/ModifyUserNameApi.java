/*
 * Sends a new remark name for one chat contact to project/modifyUserName. chatId picks the contact
 * and chatUserName carries the name.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 修改备注
 */
public final class ModifyUserNameApi extends BaseApi<ModifyUserNameApi> {
    private int chatId;
    /** 用户备注名 */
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
