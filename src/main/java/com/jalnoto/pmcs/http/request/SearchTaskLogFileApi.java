/*
 * Carries the same chatId, chatType, start and keyword values as the text log search, but getApi
 * points it at the searchTaskLogFile endpoint. Setters return this so a request can be built in
 * one chain.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 搜索文件聊天记录
 */
public final class SearchTaskLogFileApi extends BaseApi<SearchTaskLogFileApi>{
    private int chatId;
    private int chatType;
    private int start;
    private String keyword;
    @Override
    public String getApi() {
        return "projectTaskLogSearch/searchTaskLogFile";
    }

    public SearchTaskLogFileApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public SearchTaskLogFileApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    /**
     * The keyword is stored exactly as given, with no trimming and no null or empty check here.
     */
    public SearchTaskLogFileApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchTaskLogFileApi setStart(int start) {
        this.start = start;
        return this;
    }
}
