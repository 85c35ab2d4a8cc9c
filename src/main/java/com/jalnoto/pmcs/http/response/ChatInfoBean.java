/*
 * Chat detail record that Android can pass between components as a Parcel. writeToParcel writes
 * its eleven fields in a fixed order. The protected constructor reads them back in that same
 * order, and CREATOR calls that constructor. Adding, removing or reordering a field must change
 * both methods the same way, or values shift into the wrong fields.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe: 聊天详情信息
 */
public class ChatInfoBean implements Parcelable{

    /**
     * Android looks up this static field by name to rebuild instances. It must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<ChatInfoBean> CREATOR = new Parcelable.Creator<ChatInfoBean>() {
        @Override
        public ChatInfoBean createFromParcel(Parcel source) {
            return new ChatInfoBean(source);
        }

        @Override
        public ChatInfoBean[] newArray(int size) {
            // Returns an array of null slots of the given size. Android fills it when unparceling
            // arrays.
            return new ChatInfoBean[size];
        }
    };
    /**
     * The first value written and the first read. It is an int, like the other counters here,
     * while createTime alone is a long.
     */
    private int chatId;
    private String chatName;
    private long createTime;
    private int createUserId;
    private int jurisdiction;
    private String photo;
    private int users;
    private int readflag;
    private int sidebarflag;

    private int chatnum;
    private String secondleveContent;

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setChatnum(int chatnum) {
        this.chatnum = chatnum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setJurisdiction(int jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReadflag(int readflag) {
        this.readflag = readflag;
    }

    public void setSecondleveContent(String secondleveContent) {
        this.secondleveContent = secondleveContent;
    }

    public void setSidebarflag(int sidebarflag) {
        this.sidebarflag = sidebarflag;
    }

    public void setUsers(int users) {
        this.users = users;
    }

    public int getChatId() {
        return chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public int getJurisdiction() {
        return jurisdiction;
    }

    public String getPhoto() {
        return photo;
    }

    public int getUsers() {
        return users;
    }

    public int getReadflag() {
        return readflag;
    }

    public int getSidebarflag() {
        return sidebarflag;
    }

    public int getChatnum() {
        return chatnum;
    }

    public String getSecondleveContent() {
        return secondleveContent;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write uses the type-matched Parcel method: writeInt for ints, writeLong for createTime
     * and writeString for the three strings. writeString accepts null, so null names or photos
     * survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.chatId);
        dest.writeString(this.chatName);
        dest.writeLong(this.createTime);
        dest.writeInt(this.createUserId);
        dest.writeInt(this.jurisdiction);
        dest.writeString(this.photo);
        dest.writeInt(this.users);
        dest.writeInt(this.readflag);
        dest.writeInt(this.sidebarflag);
        dest.writeInt(this.chatnum);
        dest.writeString(this.secondleveContent);

    }

    /**
     * The no-argument constructor, so an instance can also be created empty and filled through the
     * setters.
     */
    public ChatInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: chatId, chatName, createTime,
     * createUserId, jurisdiction, photo, users, readflag, sidebarflag, chatnum, secondleveContent.
     * Reading out of order would mix up ints, or throw off every later read when types differ.
     */
    protected ChatInfoBean(Parcel in) {
        this.chatId = in.readInt();
        this.chatName = in.readString();
        this.createTime = in.readLong();
        this.createUserId = in.readInt();
        this.jurisdiction = in.readInt();
        this.photo = in.readString();

        this.users = in.readInt();
        this.readflag = in.readInt();

        this.sidebarflag = in.readInt();
        this.chatnum = in.readInt();
        this.secondleveContent = in.readString();

    }

}
