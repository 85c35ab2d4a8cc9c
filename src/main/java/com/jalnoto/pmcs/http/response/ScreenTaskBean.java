/*
 * Holds one task attached to a screen: its timing, end state, countdown, content and the user
 * involved. It also travels through Android parcels. Two checks compare the stored taskDetailId
 * and endFlag against a caller's current task detail id to decide whether the screening is over.
 * writeToParcel, the Parcel constructor used by CREATOR, and readFromParcel share one field order
 * that must be kept in step.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScreenTaskBean implements Parcelable {
    private int id;
    private int screenId;
    private long createTime;
    private long startTime;
    private long endTime;
    /**
     * Compared against the caller's id in both screening checks.
     */
    private int taskDetailId;
    /**
     * Read by isScreeningEnd, where the value 2 alone counts as ended.
     */
    private int endFlag;
    private int endType;
    private int userId;
    private String userName;
    private String thumbnail;
    private int countdown;
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndFlag(int endFlag) {
        this.endFlag = endFlag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTaskDetailId(int taskDetailId) {
        this.taskDetailId = taskDetailId;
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

    public int getId() {
        return id;
    }

    public int getScreenId() {
        return screenId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getTaskDetailId() {
        return taskDetailId;
    }

    public int getEndFlag() {
        return endFlag;
    }

    public int getEndType() {
        return endType;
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

    public int getCountdown() {
        return countdown;
    }

    public String getContent() {
        return content;
    }

    /**
     * 筛选是否结束
     */
    public boolean isScreeningEnd(int currentTaskDetailId){
        // Returns true when the caller's id differs from taskDetailId, or when endFlag is 2. For
        // example, with taskDetailId 7 and endFlag 0, passing 7 gives false and passing 8 gives
        // true. With endFlag 2, passing 7 also gives true.
        return currentTaskDetailId!=taskDetailId||endFlag==2;
    }

    /**
     * 是否被其他人结束筛选
     */
    public boolean isScreeningEndedByOtherUser(int currentTaskDetailId){
        // Uses only the id comparison, so ids 7 and 7 give false even when endFlag is 2. Whenever
        // this returns true, isScreeningEnd returns true as well.
        return currentTaskDetailId!=taskDetailId;
    }
    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<ScreenTaskBean> CREATOR = new Creator<ScreenTaskBean>() {

        @Override
        public ScreenTaskBean createFromParcel(Parcel parcel) {
            return new ScreenTaskBean(parcel);
        }

        @Override
        public ScreenTaskBean[] newArray(int i) {
            return new ScreenTaskBean[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order defines the parcel layout: two ids, three timestamps, four ints, two strings,
        // countdown, then content. Both readers below follow it value for value.
        parcel.writeInt(id);
        parcel.writeInt(screenId);
        parcel.writeLong(createTime);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeInt(taskDetailId);
        parcel.writeInt(endFlag);
        parcel.writeInt(endType);
        parcel.writeInt(userId);
        parcel.writeString(userName);
        parcel.writeString(thumbnail);
        parcel.writeInt(countdown);
        parcel.writeString(content);
    }

    /**
     * Overwrites an existing instance in place, in the same order as the constructor below; a
     * change to the layout must be made in both.
     */
    public void readFromParcel(Parcel parcel){
        this.id = parcel.readInt();
        this.screenId = parcel.readInt();
        this.createTime = parcel.readLong();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.taskDetailId = parcel.readInt();
        this.endFlag = parcel.readInt();
        this.endType = parcel.readInt();
        this.userId = parcel.readInt();
        this.userName = parcel.readString();
        this.thumbnail = parcel.readString();
        this.countdown = parcel.readInt();
        this.content = parcel.readString();
    }

    public ScreenTaskBean() {
    }

    protected ScreenTaskBean(Parcel in) {
        this.id = in.readInt();
        this.screenId = in.readInt();
        this.createTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.taskDetailId = in.readInt();
        this.endFlag = in.readInt();
        this.endType = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.thumbnail = in.readString();
        this.countdown = in.readInt();
        this.content = in.readString();
    }
}
