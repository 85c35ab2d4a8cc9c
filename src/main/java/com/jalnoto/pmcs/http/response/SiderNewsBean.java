package com.jalnoto.pmcs.http.response;

/**
 * 群/单聊内的通知消息（projectNews/queryNews）
 */
public final class SiderNewsBean {

    private int id;
    /** 通知类型，4：任务通知 */
    private int type;
    private int taskId;
    private int chatId;
    private int chatType;
    private String userName;
    private String thumbnail;
    private String content;
    private long updateTime;
    /** 是否已读 */
    private boolean isread;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getChatId() {
        return chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public String getUserName() {
        return userName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getContent() {
        return content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isIsread() {
        return isread;
    }
}
