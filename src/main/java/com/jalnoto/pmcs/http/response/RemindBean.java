/*
 * Holds one reminder record as plain fields with setters and getters, and carries it between
 * Android components as a Parcelable. writeToParcel writes twenty-two values in a fixed order.
 * Both the Parcel constructor used by CREATOR and readFromParcel read them back in that same
 * order, so all three methods must change together. A localId can be handed out from a
 * process-wide counter through setUpLocalId. That counter is never written to a parcel, but each
 * instance's localId is.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class RemindBean implements Parcelable {
    private int id;
    private int userId;
    private int taskId;
    private int conId;
    private int chatId;
    private int chatType;
    private int ptype;
    private long remindTime;
    private long startTime;
    private long endTime;
    private long createTime;
    private int ispush;
    private String toUsers;
    private String content;
    private String rangee;
    private String taskName;
    private String conName;
    private String userName;
    private String userPhoto;
    private String toUsersName;
    private String toUsersPhoto;
    /**
     * Zero until setUpLocalId or setLocalId assigns it or a parcel restores it; it is the last
     * value written and the last one read.
     */
    private int localId;

    /**
     * Shared by every instance in the process and starts at zero. It only grows, through
     * setUpLocalId, and this class never resets it or writes it to a parcel.
     */
    private static int curMaxLocalId;


    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setConId(int conId) {
        this.conId = conId;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIspush(int ispush) {
        this.ispush = ispush;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public void setRangee(String rangee) {
        this.rangee = rangee;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setToUsers(String toUsers) {
        this.toUsers = toUsers;
    }

    public void setToUsersName(String toUsersName) {
        this.toUsersName = toUsersName;
    }

    public void setToUsersPhoto(String toUsersPhoto) {
        this.toUsersPhoto = toUsersPhoto;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getId() {
        return id;
    }

    public int getLocalId() {
        return localId;
    }

    public int getUserId() {
        return userId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getConId() {
        return conId;
    }

    public int getChatId() {
        return chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public int getPtype() {
        return ptype;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIspush() {
        return ispush;
    }

    public String getToUsers() {
        return toUsers;
    }

    public String getContent() {
        return content;
    }

    public String getRangee() {
        return rangee;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getConName() {
        return conName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getToUsersName() {
        return toUsersName;
    }

    public String getToUsersPhoto() {
        return toUsersPhoto;
    }

    @Override
    public int describeContents() {
        // Every field written is an int, long or String and no file descriptors are written, so no
        // content flags are reported.
        return 0;
    }


    /**
     * Android reads this static field to rebuild instances. createFromParcel hands the parcel to
     * the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<RemindBean> CREATOR = new Creator<RemindBean>() {

        @Override
        public RemindBean createFromParcel(Parcel parcel) {
            return new RemindBean(parcel);
        }

        @Override
        public RemindBean[] newArray(int i) {
            return new RemindBean[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the parcel layout: seven identifier ints, four timestamp longs, ispush,
        // nine strings, then localId last. Both readers must mirror it exactly, or every later
        // field receives a shifted value.
        parcel.writeInt(id);
        parcel.writeInt(userId);
        parcel.writeInt(taskId);
        parcel.writeInt(conId);
        parcel.writeInt(chatId);
        parcel.writeInt(chatType);
        parcel.writeInt(ptype);
        parcel.writeLong(remindTime);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeLong(createTime);
        parcel.writeInt(ispush);
        // writeString accepts null and readString returns null for it, so unset text fields come
        // back as null after a round trip.
        parcel.writeString(toUsers);
        parcel.writeString(content);
        parcel.writeString(rangee);
        parcel.writeString(taskName);
        parcel.writeString(conName);
        parcel.writeString(userName);
        parcel.writeString(userPhoto);
        parcel.writeString(toUsersName);
        parcel.writeString(toUsersPhoto);
        parcel.writeInt(localId);
    }

    /**
     * Refills an existing instance in place, using the same order as the Parcel constructor below;
     * any reordering must be made in both places.
     */
    public void readFromParcel(Parcel parcel){
        this.id = parcel.readInt();
        this.userId = parcel.readInt();
        this.taskId = parcel.readInt();
        this.conId = parcel.readInt();
        this.chatId = parcel.readInt();
        this.chatType = parcel.readInt();
        this.ptype = parcel.readInt();
        this.remindTime = parcel.readLong();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.createTime = parcel.readLong();
        this.ispush = parcel.readInt();
        this.toUsers = parcel.readString();
        this.content = parcel.readString();
        this.rangee = parcel.readString();
        this.taskName = parcel.readString();
        this.conName = parcel.readString();
        this.userName = parcel.readString();
        this.userPhoto = parcel.readString();
        this.toUsersName = parcel.readString();
        this.toUsersPhoto = parcel.readString();
        this.localId = parcel.readInt();
    }

    public RemindBean() {
    }

    /**
     * Assigns a fresh id only when none is set yet. With the counter at 3 and localId 0, both
     * localId and the counter become 4. A second call changes nothing because localId is now
     * positive. Negative values are replaced as well.
     */
    public void setUpLocalId() {
        if (localId <= 0) {
            this.localId = ++curMaxLocalId;
        }
    }

    /**
     * Called through CREATOR. It consumes exactly the sequence writeToParcel produced, so any
     * parcel written in a different order would fill the wrong fields.
     */
    protected RemindBean(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.taskId = in.readInt();
        this.conId = in.readInt();
        this.chatId = in.readInt();
        this.chatType = in.readInt();
        this.ptype = in.readInt();
        this.remindTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.createTime = in.readLong();
        this.ispush = in.readInt();
        this.toUsers = in.readString();
        this.content = in.readString();
        this.rangee = in.readString();
        this.taskName = in.readString();
        this.conName = in.readString();
        this.userName = in.readString();
        this.userPhoto = in.readString();
        this.toUsersName = in.readString();
        this.toUsersPhoto = in.readString();
        this.localId = in.readInt();
    }
}
