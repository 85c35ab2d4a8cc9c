/*
 * Holds one address-book contact so it can be passed between Android components as a Parcelable
 * and sorted by its first-letter key. Setters and getters fill and read the fields.
 * getFriendRemark picks the name to show: the remark, or the user name when no remark applies.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 通讯录 联系人 bean
 */
public final class FriendinfoBean implements Parcelable, Comparable<FriendinfoBean> {
    private int id;
    private int userId;//用户id
    private int friendUserId;
    /**
     * Holds the remark text, but the getters use it only when updateremark is non-zero.
     */
    private String friendRemark = "";//备注
    /**
     * Set to 0 when no remark has been set. In that case both remark getters ignore friendRemark,
     * even if it holds text.
     */
    private int updateremark = 0;
    private long createTime;
    private String firstword = "";
    private String userName = "";
    private String thumbnail = "";
    /**
     * Written and read as the ninth Parcel field, just before updateremark.
     */
    private int isInChat;//已加入私聊

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFirstword(String firstword) {
        this.firstword = firstword;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsInChat(int isInChat) {
        this.isInChat = isInChat;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUpdateremark(int updateremark) {
        this.updateremark = updateremark;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getFriendUserId() {
        return friendUserId;
    }

    public FriendinfoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with isInChat before
     * updateremark. If a field is added or moved in one method but not the other, every later
     * value is read into the wrong field.
     */
    protected FriendinfoBean(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        friendUserId = in.readInt();
        friendRemark = in.readString();
        createTime = in.readLong();
        firstword = in.readString();
        userName = in.readString();
        thumbnail = in.readString();
        isInChat = in.readInt();
        updateremark = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<FriendinfoBean> CREATOR = new Creator<FriendinfoBean>() {
        @Override
        public FriendinfoBean createFromParcel(Parcel in) {
            return new FriendinfoBean(in);
        }

        @Override
        public FriendinfoBean[] newArray(int size) {
            return new FriendinfoBean[size];
        }
    };


    public int getUpdateremark() {
        return updateremark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFirstword() {
        return firstword;
    }

    public String getUserName() {
        return userName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getIsInChat() {
        return isInChat;
    }

    /**
     * Returns the remark only when updateremark is non-zero and the remark is non-empty. Example:
     * with updateremark 1 and remark "Boss" it returns "Boss". With updateremark 0, or an empty
     * remark, it returns userName.
     */
    public String getFriendRemark() {
        if (updateremark != 0 && !TextUtils.isEmpty(friendRemark)) {
            return friendRemark;
        }
        return userName;
    }

    /**
     * Unlike getFriendRemark, this never falls back to userName. It returns "" when the remark
     * flag is 0, and otherwise the stored remark as it is.
     */
    public String getFriendRemarkOnly() {
        if (updateremark == 0) {
            return "";
        }
        return friendRemark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor field by field. createTime is written as a
     * long and sits between two strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeInt(this.friendUserId);
        dest.writeString(this.friendRemark);
        dest.writeLong(this.createTime);
        dest.writeString(this.firstword);
        dest.writeString(this.userName);
        dest.writeString(this.thumbnail);
        dest.writeInt(isInChat);
        dest.writeInt(this.updateremark);
    }

    /**
     * Orders contacts by the String.compareTo order of firstword, which compares UTF-16 code
     * units, so "B" sorts before "a". Both beans need a non-null firstword. Equal keys return 0.
     */
    @Override
    public int compareTo(FriendinfoBean o) {
        return getFirstword().compareTo(o.getFirstword());
    }
}
