/*
 * Carries a chat id, a chat type, a start value and a keyword for the searchTaskLogText endpoint.
 * Setters return this so calls chain, and EasyHttp sends the fields as parameters.
 */
package com.jalnoto.pmcs.http.request;

public final class SearchTaskLogTextApi extends BaseApi<SearchTaskLogTextApi>{
 private int chatId;
 //类型，1私聊、2群聊、3任务、4部门
 private int chatType;
 private int start;
 private String keyword;

    @Override
    public String getApi() {
        return "projectTaskLogSearch/searchTaskLogText";
    }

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

    /**
     * The value for start stays 0 unless setStart is called.
     */
    public SearchTaskLogTextApi setStart(int start) {
        this.start = start;
        return this;
    }
}
