/*
 * Holds one entry of a task read list: task id, user id, a thumbnail string, a read value and two
 * time fields, each stored and returned unchanged.
 */
package com.jalnoto.pmcs.http.response;

/**
 * 已读任务的人的缩略图
 */
public final class ReadtaskUsers {

    /**
     * The time and read fields use mixed types: createTime is int, updateTime is String and isread
     * is long, and callers have to match these types.
     */
    private int createTime;
    private long isread;
    private int taskId;
    private String thumbnail;
    private String updateTime;
    private int userId;

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setIsread(long isread) {
        this.isread = isread;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getUserId() {
        return userId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getIsread() {
        return isread;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getCreateTime() {
        return createTime;
    }
}
