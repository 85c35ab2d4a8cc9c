/*
 * Carries the same four search values as the other task log searches, but getApi points it at the
 * searchTaskLogPic endpoint. Setters return this so a request can be built in one chain.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 搜索图片聊天记录
 */
public final class SearchTaskLogPicApi extends BaseApi<SearchTaskLogPicApi> {
    private int chatId;
    private int chatType;
    private int start;
    private String keyword;

    @Override
    public String getApi() {
        return "projectTaskLogSearch/searchTaskLogPic";
    }

    public SearchTaskLogPicApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public SearchTaskLogPicApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    /**
     * The keyword is stored exactly as given, with no trimming and no null or empty check here.
     */
    public SearchTaskLogPicApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchTaskLogPicApi setStart(int start) {
        this.start = start;
        return this;
    }
}
