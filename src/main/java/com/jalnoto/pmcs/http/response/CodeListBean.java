/*
 * Data holder for one code record. It carries batch, user and delete ids, the code string, display
 * strings for package and teacher names, a thumbnail, VIP days and two timestamps. Every field has
 * a plain setter and getter, with no conversion or checks. Unset numbers read as 0 and unset
 * strings as null.
 */
package com.jalnoto.pmcs.http.response;

/**
 * final, and built only through the implicit no-argument constructor followed by setters.
 */
public final class CodeListBean {




    /**
     * A plain int id. This class does not resolve it to a batch object.
     */
    private int batchId;

    private String code;

    /**
     * A long, and so is updateTime. getCreateTime returns it unchanged, so any time formatting
     * happens in the caller.
     */
    private long createTime;

    private int deleteflag;

    private int id;

    /**
     * One String, not a list. If it holds several names, the caller must split it; this class does
     * not.
     */
    private String packageNames;

    private String teacheNames;

    private String thumbnail;

    private long updateTime;

    private int userId;

    private String userName;

    /**
     * An int count read back by getVipdays. Negative or zero values are stored without checking.
     */
    private int vipdays;

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleteflag(int deleteflag) {
        this.deleteflag = deleteflag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackageNames(String packageNames) {
        this.packageNames = packageNames;
    }

    public void setTeacheNames(String teacheNames) {
        this.teacheNames = teacheNames;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipdays(int vipdays) {
        this.vipdays = vipdays;
    }


    /**
     * The getters run in a different order from the fields, but each returns its own field
     * directly.
     */
    public int getBatchId() {
        return batchId;
    }

    public String getCode() {
        return code;
    }

    public int getDeleteflag() {
        return deleteflag;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPackageNames() {
        return packageNames;
    }

    public String getTeacheNames() {
        return teacheNames;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVipdays() {
        return vipdays;
    }
}
