/*
 * Holds the parameters for a keyword search over a chat's task log. Each setter stores one value
 * and returns this so calls chain, getApi gives the fixed endpoint path, and EasyHttp sends the
 * fields as request parameters.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 针对于任务记录对文本聊天信息进行搜索
 */
public final class SearchTaskLogApi extends BaseApi<SearchTaskLogApi> {
    private int chatId;
    private int chatType;
    private int start;
    private String keyword;
    @Override
    public String getApi() {
        return "projectTaskLogSearch/searchTaskLog";
    }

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

    /**
     * The value for start stays 0 unless setStart is called.
     */
    public SearchTaskLogApi setStart(int start) {
        this.start = start;
        return this;
    }
}
