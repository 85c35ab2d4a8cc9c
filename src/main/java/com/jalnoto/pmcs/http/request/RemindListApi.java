/*
 * Collects the chat, circle, filter, keyword, sort order and start position for the
 * remind/remindList request; each setter chains, and getApi returns a fixed path. Its fields match
 * NoRemindcheckPhonesApi's, with the same defaults.
 */
package com.jalnoto.pmcs.http.request;

public final class RemindListApi extends BaseApi<RemindListApi> {
    private int chatId;/*对话id*/
    private int chatType;/*0 团队会话 1个人会话'*/
    /**
     * Holds 0 unless setConId is called.
     */
    private int conId = 0;/*圈表id'*/
    /**
     * Holds 0 unless setIsAll is called.
     */
    private int isAll;
    private String keyword;
    /**
     * Defaults to 1, so the order is descending unless setSort(0) is called.
     */
    private int sort = 1;/*升序/降序 0升序 1降序'*/
    private int start;/*序号起'*/

    public RemindListApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public RemindListApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public RemindListApi setConId(int conId) {
        this.conId = conId;
        return this;
    }

    public RemindListApi setIsAll(int isAll) {
        this.isAll = isAll;
        return this;
    }

    public RemindListApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public RemindListApi setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public RemindListApi setStart(int start) {
        this.start = start;
        return this;
    }


    @Override
    public String getApi() {
        return "remind/remindList";
    }
}
