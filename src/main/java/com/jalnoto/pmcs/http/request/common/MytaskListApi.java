/*
 * Queries projectTask/mytaskList for tasks tied to one chat partner, narrowed by tag id and
 * keyword and paged through start. The int fields, isAll among them, stay 0 until their setters
 * run, while tagId and keyword stay null. Each setter returns this, so calls can be chained.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 标签下任务
 */
public final class MytaskListApi extends BaseApi<MytaskListApi> {
    /** 对方id */
    private int chatId;
    /** 对象类型 */
    private int chatType;
    /** 是否全部任务 */
    private int isAll;
    /** 关键字 */
    private String keyword;
    /** 起始位置 */
    private int start;
    /** 标签ID */
    private String tagId;

    public MytaskListApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public MytaskListApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public MytaskListApi setIsAll(int isAll) {
        this.isAll = isAll;
        return this;
    }

    public MytaskListApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public MytaskListApi setStart(int start) {
        this.start = start;
        return this;
    }

    public MytaskListApi setTagId(String tagId) {
        this.tagId = tagId;
        return this;
    }

    @Override
    public String getApi() {

        return "projectTask/mytaskList";
    }
}
