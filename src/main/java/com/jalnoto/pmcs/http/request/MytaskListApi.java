/*
 * Collects the chat identity, binding filter, keyword, tag and start position for the
 * projectTask/mytaskList request. Each setter stores one value and returns this for chaining, and
 * getApi always returns the same path.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 获取任务列表
 */
public final class MytaskListApi extends BaseApi<MytaskListApi> {
    private int chatId;
    private int chatType;
    private int isAll;/*1包含未绑定任务，0只查询已绑定*/
    private String keyword;
    private int start;
    /**
     * Kept as a String, so an unset tag stays null rather than falling back to 0 like the int
     * fields.
     */
    private String  tagId;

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

    /**
     * Holds 0 unless setStart is called.
     */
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
