/*
 * Sends a chat id, chat type and paging start id to projectNews/queryNews. It has the same three
 * fields as MessageListApi but targets a different path, and startId stays null until set.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : QueryNews
 */
public final class QueryNewsApi extends BaseApi<QueryNewsApi> {
    /** 对方id */
    private int chatId;
    /** 聊天对象类型 */
    private int chatType;
    /** 起始ID，如果第一页则不传 */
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
