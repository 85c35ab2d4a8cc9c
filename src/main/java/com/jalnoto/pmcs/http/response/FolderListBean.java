/*
 * Folder record with ids, name, parent path, share and collection flags, and times. Most accessors
 * only store and return values. getCreateuserid falls back to userId when no creator is set, and
 * isOnlyRead compares that resolved creator with the id from LoginManager.getUserId(). Together
 * they mark a folder as read-only for anyone but its creator.
 */
package com.jalnoto.pmcs.http.response;

import com.jalnoto.pmcs.helper.LoginManager;

/**
 * final, so its behaviour cannot be changed by subclassing.
 */
public final class FolderListBean {


    /**
     * collectionflag : 0
     * createTime : 1635750671000
     * createuserid : 9222
     * fid : 0
     * id : 6
     * name : 2021年第二次月考
     * ptype : 0
     * shareid : 0
     * upFolder : /
     * updateTime : 1635750671000
     * userId : 9222
     */

    private int collectionflag;
    private long createTime;
    /**
     * Can be 0. getCreateuserid treats 0 as "no creator set" and uses userId in its place.
     */
    private int createuserid;
    /**
     * A plain int that getFid returns unchanged.
     */
    private int fid;
    private int id;
    private String name;
    private int ptype;
    private int shareid;
    private String upFolder;
    private long updateTime;
    private int userId;

    public void setCollectionflag(int collectionflag) {
        this.collectionflag = collectionflag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateuserid(int createuserid) {
        this.createuserid = createuserid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public void setShareid(int shareid) {
        this.shareid = shareid;
    }

    public void setUpFolder(String upFolder) {
        this.upFolder = upFolder;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getUpFolder() {
        return upFolder;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getPtype() {
        return ptype;
    }

    public int getShareid() {
        return shareid;
    }

    public int getCollectionflag() {
        return collectionflag;
    }

    /**
     * Goes through getCreateuserid, not the raw field, so the userId fallback applies. For
     * example, createuserid 0 with userId 9222 gives 9222; if LoginManager.getUserId() is 9222 the
     * result is false, and for any other id it is true.
     */
    public boolean isOnlyRead() {
        return getCreateuserid() != LoginManager.getUserId();
    }

    /**
     * 未设置创建者时使用 userId
     */
    public int getCreateuserid() {
        // Example: createuserid 0 and userId 9222 return 9222, while createuserid 5 returns 5
        // whatever userId is. If both are 0, the result is 0.
        return createuserid == 0 ? userId : createuserid;
    }
}
