/*
 * Sends a chat id, a chat type and a type value to projectTask/setIsdisturb. Each setter stores
 * one field and returns this.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 设置此任务 只发任务不接收消息
 */
public final class SetIsdisturbApi extends BaseApi<SetIsdisturbApi> {

    private int chatId;
    //聊天类型，任务1、群聊2
    private int chatType;
    /**
     * type stays 0 unless setType is called.
     */
    private int type;

    @Override
    public String getApi() {
        return "projectTask/setIsdisturb";
    }


    public SetIsdisturbApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public SetIsdisturbApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public SetIsdisturbApi setType(int type) {
        this.type = type;
        return this;
    }
}
