/*
 * Shares a task, given by id, with the users and chats named in its id strings plus an optional
 * work text. getApi targets projectTask/shareTask.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 分享任务
 */
public final class ShareTaskApi extends BaseApi<ShareTaskApi>{
    private int id;
    /**
     * Defaults are shareType 1 and empty strings for userIds, chatIds and work, so any value left
     * unset is sent as an empty string rather than null. The id is 0 until set.
     */
    private int shareType = 1;
    private String userIds = "";
    private String chatIds = "";
    private String work = "";

    public ShareTaskApi setChatIds(String chatIds) {
        this.chatIds = chatIds;
        return this;
    }

    public ShareTaskApi setId(int id) {
        this.id = id;
        return this;
    }

    public ShareTaskApi setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareTaskApi setUserIds(String userIds) {
        this.userIds = userIds;
        return this;
    }

    public ShareTaskApi setWork(String work) {
        this.work = work;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/shareTask";
    }
}
