/*
 * Searches task logs at projectTaskLogSearch/searchTaskLog by chat id, chat type and keyword, with
 * start as a paging value; the File, Pic and Text variants share these four fields and differ only
 * in endpoint.
 */
package com.jalnoto.pmcs.http.request.common;

public final class SearchTaskLogApi extends BaseApi<SearchTaskLogApi>{


    private int chatId;
    private int chatType;
    private String keyword;
    private int start;

    public SearchTaskLogApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public SearchTaskLogApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public SearchTaskLogApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchTaskLogApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTaskLogSearch/searchTaskLog";
    }
}
