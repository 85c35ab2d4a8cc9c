/*
 * Sets or clears the pinned state of a chat: chatId, chatType and istop are filled by chained
 * setters and sent to the fixed path.
 */
package com.jalnoto.pmcs.http.request.common;

public final class TopApi extends BaseApi<TopApi> {

    /**
     * All three ints default to 0, and a chatType of 0 matches none of the listed kinds.
     */
    private int chatId;

    /**
     * 4、项目；5、任务；3、个人
     */
    private int chatType;

    /**
     * 0、不置顶；1、置顶；
     */
    private int istop;

    @Override
    public String getApi() {
        return "projectTask/top";
    }

    public TopApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public TopApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public TopApi setIstop(int istop) {
        this.istop = istop;
        return this;
    }
}
