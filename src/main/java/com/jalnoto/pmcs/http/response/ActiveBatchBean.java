/*
 * Data holder for one activation-code batch. It has a name, a count, a number of VIP days and
 * delete and time fields. Each field has a plain setter and getter with no logic. Fields that are
 * never set keep their Java defaults: 0, or null for name.
 */
package com.jalnoto.pmcs.http.response;

/**
 * 激活码对象
 */
public final class ActiveBatchBean {


    /**
     * Stored as int, and updateTime is an int as well. Values are returned exactly as they were
     * set.
     */
    private int createTime;

    private int deleteflag;

    private int id;

    private String name;

    private int num;

    private int updateTime;

    /**
     * Read back unchanged by getVipdays. No range check is done, so 0 or negative values are kept.
     */
    private int vipdays;

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDeleteflag(int deleteflag) {
        this.deleteflag = deleteflag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipdays(int vipdays) {
        this.vipdays = vipdays;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public int getVipdays() {
        return vipdays;
    }

    /**
     * Returns the raw flag. Nothing in this class interprets it.
     */
    public int getDeleteflag() {
        return deleteflag;
    }

    public String getName() {
        return name;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }
}
