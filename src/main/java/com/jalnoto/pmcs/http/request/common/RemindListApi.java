/*
 * Builds a paged query for remind/remindList, filtered by chat id and chat type, conId, an isAll
 * flag and a keyword, with a sort value and a start value.
 */
package com.jalnoto.pmcs.http.request.common;

public final class RemindListApi extends BaseApi<RemindListApi>{



    private int chatId;
    private int chatType;
    private int conId = 0;
    private int isAll;
    private String keyword;
    /**
     * Defaults to 1, and conId defaults to 0, so both hold defined values even when their setters
     * are never called; the other int fields keep the Java default of 0.
     */
    private int sort = 1;
    private int start;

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
