/*
 * Builds the picture variant of the task-log search, with the same chat id, chat type, keyword and
 * start fields as the other searches, sent to projectTaskLogSearch/searchTaskLogPic; int fields
 * that are never set keep their default of 0.
 */
package com.jalnoto.pmcs.http.request.common;

public final class SearchTaskLogPicApi extends BaseApi<SearchTaskLogPicApi>{


    private int chatId;
    private int chatType;
    private String keyword;
    private int start;

    public SearchTaskLogPicApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public SearchTaskLogPicApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public SearchTaskLogPicApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchTaskLogPicApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTaskLogSearch/searchTaskLogPic";
    }
}
