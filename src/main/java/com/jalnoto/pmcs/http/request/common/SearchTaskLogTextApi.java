/*
 * Builds the text variant of the task-log search, with the same chat id, chat type, keyword and
 * start fields as the other searches, sent to projectTaskLogSearch/searchTaskLogText; int fields
 * that are never set keep their default of 0.
 */
package com.jalnoto.pmcs.http.request.common;

public final class SearchTaskLogTextApi extends BaseApi<SearchTaskLogTextApi>{


    private int chatId;
    private int chatType;
    private String keyword;
    private int start;

    public SearchTaskLogTextApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public SearchTaskLogTextApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public SearchTaskLogTextApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchTaskLogTextApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTaskLogSearch/searchTaskLogText";
    }
}
