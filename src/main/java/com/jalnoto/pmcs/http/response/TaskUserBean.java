/*
 * Holds one user attached to a task (ids, names, avatar and a read flag) and passes it between
 * Android components as a Parcelable. getUserName resolves a display name by priority instead of
 * returning the stored name, so copyValueToOtherBean reads the userName field directly. The parcel
 * constructor must read the seven fields in the same order and types that writeToParcel writes
 * them.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class TaskUserBean implements Parcelable {

    private int taskId;
    private int userId;
    private String userName;
    private String thumbnail;
    private String chatUserName;
    private String friendRemark;
    /**
     * Starts at 0 for a new instance, while an instance rebuilt from a parcel takes the written
     * value.
     */
    private int isread = 0;

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public TaskUserBean() {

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

    public String getChatUserName() {
        return chatUserName;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    /**
     * Priority is a non-empty remark that differs from userName, then a non-empty chatUserName,
     * then userName, which may be null. For example, remark "Boss" with userName "Li" gives
     * "Boss", but remark "Li" falls through and gives chatUserName if set, else "Li".
     */
    public String getUserName() {
        // 备注不为空，且备注名不等于名称
        if (!TextUtils.isEmpty(friendRemark) && !friendRemark.equals(userName)) {
            return friendRemark;
        } else if (!TextUtils.isEmpty(chatUserName)) {
            return chatUserName;
        }
        return userName;
    }


    public int getIsread() {
        return isread;
    }

    /**
     * Overwrites every field of otherBean. userName is taken from the field rather than
     * getUserName, which could return the remark or chat name and store it as the plain name.
     */
    public void copyValueToOtherBean(TaskUserBean otherBean) {
        otherBean.setTaskId(taskId);
        otherBean.setUserId(userId);
        otherBean.setUserName(userName);
        otherBean.setThumbnail(getThumbnail());
        otherBean.setChatUserName(getChatUserName());
        otherBean.setFriendRemark(getFriendRemark());
        otherBean.setIsread(getIsread());
    }


    /**
     * Reading order and types mirror writeToParcel, so changing one side alone shifts every later
     * value.
     */
    protected TaskUserBean(Parcel in) {
        taskId = in.readInt();
        userId = in.readInt();
        userName = in.readString();
        thumbnail = in.readString();
        chatUserName = in.readString();
        friendRemark = in.readString();
        isread = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(thumbnail);
        dest.writeString(chatUserName);
        dest.writeString(friendRemark);
        dest.writeInt(isread);
    }

    public static final Creator<TaskUserBean> CREATOR = new Creator<TaskUserBean>() {
        @Override
        public TaskUserBean createFromParcel(Parcel in) {
            return new TaskUserBean(in);
        }

        @Override
        public TaskUserBean[] newArray(int size) {
            return new TaskUserBean[size];
        }
    };
}
