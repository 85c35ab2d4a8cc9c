/*
 * Gathers the chat id, chat type and startId for the projectNews/queryNews request.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 查询聊天消息历史
 */
public final class QueryNewsApi extends BaseApi<QueryNewsApi>{

   private int chatId;
    private int chatType;
    /**
     * A String, so an unset startId stays null while the int fields fall back to 0.
     */
    private String startId;

    public QueryNewsApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public QueryNewsApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public QueryNewsApi setStartId(String startId) {
        this.startId = startId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectNews/queryNews";
    }
}
