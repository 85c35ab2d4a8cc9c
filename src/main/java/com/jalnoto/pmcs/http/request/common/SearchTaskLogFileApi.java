/*
 * Builds the file variant of the task-log search, with the same chat id, chat type, keyword and
 * start fields as the other searches, sent to projectTaskLogSearch/searchTaskLogFile; int fields
 * that are never set keep their default of 0.
 */
package com.jalnoto.pmcs.http.request.common;

public final class SearchTaskLogFileApi extends BaseApi<SearchTaskLogFileApi>{


    private int chatId;
    private int chatType;
    private String keyword;
    private int start;

    public SearchTaskLogFileApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public SearchTaskLogFileApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public SearchTaskLogFileApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchTaskLogFileApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTaskLogSearch/searchTaskLogFile";
    }
}
