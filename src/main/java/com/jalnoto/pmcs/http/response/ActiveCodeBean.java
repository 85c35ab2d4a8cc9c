/*
 * Data holder for a single activation code and its batch, type, user and time fields. Each field
 * is set and read through plain accessors with no logic. Unset ints read as 0 and the code reads
 * as null.
 */
package com.jalnoto.pmcs.http.response;

/**
 * Has only the implicit no-argument constructor, so an instance is filled field by field through
 * the setters.
 */
public final class ActiveCodeBean {


    /**
     * Kept as a plain int. This class does not check or resolve it against any batch object.
     */
    private int batchId;

    /**
     * Null until setCode is called; getCode returns it unchanged.
     */
    private String code;

    private int createTime;

    private int deleteflag;

    private int id;

    private int type;

    private int userId;

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDeleteflag(int deleteflag) {
        this.deleteflag = deleteflag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public int getId() {
        return id;
    }

    public int getDeleteflag() {
        return deleteflag;
    }

    public int getBatchId() {
        return batchId;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getUserId() {
        return userId;
    }
}
