/*
 * Mutable holder for one gift configuration entry: an id, a type code, a parameter id, a creation
 * time, a name and an attached TaskInfoBean, each stored and returned unchanged by its setter and
 * getter.
 */
package com.jalnoto.pmcs.http.response;

/**
 * 新用户送礼 体验卡配置
 */
public final class NewUsersGiftBean {

    private int id;
    private int gifttype;
    private int paramId;
    private long createTime;
    private String name;

    /**
     * Nested task object, which stays null until setTask is called, so readers must check it
     * before use.
     */
    private TaskInfoBean task;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGifttype(int gifttype) {
        this.gifttype = gifttype;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParamId(int paramId) {
        this.paramId = paramId;
    }

    public void setTask(TaskInfoBean task) {
        this.task = task;
    }

    public int getId() {
        return id;
    }

    public int getGifttype() {
        return gifttype;
    }

    public int getParamId() {
        return paramId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public TaskInfoBean getTask() {
        return task;
    }
}
