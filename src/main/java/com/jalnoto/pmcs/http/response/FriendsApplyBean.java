/*
 * Stores one record of a request to add a friend, holding the sender id, the receiver id, the
 * status and the other user's details. A bean is built either from a loose field map, by passing
 * it through JSON with Gson, or from a Parcel. The Parcel constructor, readFromParcel and
 * writeToParcel all use one shared field order. getUserName shows the sender's own remark only
 * when the logged-in user sent the request.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.TypeAdapters;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.json.BooleanTypeAdapter;
import com.jalnoto.pmcs.http.json.DoubleTypeAdapter;
import com.jalnoto.pmcs.http.json.FloatTypeAdapter;
import com.jalnoto.pmcs.http.json.IntegerTypeAdapter;
import com.jalnoto.pmcs.http.json.ListTypeAdapter;
import com.jalnoto.pmcs.http.json.LongTypeAdapter;
import com.jalnoto.pmcs.http.json.StringTypeAdapter;

import java.util.List;
import java.util.Map;

/**
 * 通讯录 添加朋友申请记录 bean
 */
public final class FriendsApplyBean implements Parcelable {
    private int id;
    /**
     * The user who sent the request. getUserName compares it with the logged-in user's id.
     */
    private int sendUserId;
    private int recUserId;
    private long createTime;
    private String sendRemark = "";//备注
    /**
     * Status code of the request, stored and parcelled as it is received.
     */
    private int status;
    private String userName = "";
    private String thumbnail = "";
    private String phone = "";
    private String userSex = "";
    /**
     * Used by getUserName only when it is non-empty and the current user is the sender.
     */
    private String friendRemark = "";

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRecUserId(int recUserId) {
        this.recUserId = recUserId;
    }

    public void setSendRemark(String sendRemark) {
        this.sendRemark = sendRemark;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public int getId() {
        return id;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public int getRecUserId() {
        return recUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Gson uses this no-arg constructor, so fields missing from the input keep their "" defaults
     * instead of becoming null.
     */
    public FriendsApplyBean() {
    }

    /**
     * Reads the fields in the same order as writeToParcel and readFromParcel. All three must
     * change together, or values shift into the wrong fields.
     */
    protected FriendsApplyBean(Parcel in) {
        id = in.readInt();
        sendUserId = in.readInt();
        recUserId = in.readInt();
        createTime = in.readLong();
        sendRemark = in.readString();
        status = in.readInt();
        userName = in.readString();
        thumbnail = in.readString();
        phone = in.readString();
        userSex = in.readString();
        friendRemark = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild beans and arrays from a Parcel.
     */
    public static final Parcelable.Creator<FriendsApplyBean> CREATOR = new Parcelable.Creator<FriendsApplyBean>() {
        @Override
        public FriendsApplyBean createFromParcel(Parcel in) {
            return new FriendsApplyBean(in);
        }

        @Override
        public FriendsApplyBean[] newArray(int size) {
            return new FriendsApplyBean[size];
        }
    };

    public String getSendRemark() {
        return sendRemark;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    /**
     * 实例化
     */
    public static FriendsApplyBean parseMap(Map<String, Object> fieldData) {
        // Builds a new Gson on every call. It registers the project's own adapters for String, for
        // both the primitive and boxed forms of boolean, int, long, float and double, and for
        // every List subtype, so these adapters, not Gson's defaults, decide how each value is
        // converted.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(
                        TypeAdapters.newFactory(String.class, new StringTypeAdapter()))

                .registerTypeAdapterFactory(
                        TypeAdapters.newFactory(boolean.class, Boolean.class, new BooleanTypeAdapter()))

                .registerTypeAdapterFactory(
                        TypeAdapters.newFactory(int.class, Integer.class, new IntegerTypeAdapter()))

                .registerTypeAdapterFactory(
                        TypeAdapters.newFactory(long.class, Long.class, new LongTypeAdapter()))

                .registerTypeAdapterFactory(
                        TypeAdapters.newFactory(float.class, Float.class, new FloatTypeAdapter()))

                .registerTypeAdapterFactory(
                        TypeAdapters.newFactory(double.class, Double.class, new DoubleTypeAdapter()))

                .registerTypeHierarchyAdapter(List.class, new ListTypeAdapter())
                .create();
        // Turns the map into JSON and then parses it back, so the same adapters handle both steps.
        // Map keys must match the field names. Gson skips unknown keys, and missing keys keep
        // their field defaults. A null map gives the JSON "null", which Gson parses back to null.
        return gson.fromJson(gson.toJson(fieldData), FriendsApplyBean.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.sendUserId);
        dest.writeInt(this.recUserId);
        dest.writeLong(this.createTime);
        dest.writeString(this.sendRemark);
        dest.writeInt(this.status);
        dest.writeString(this.userName);
        dest.writeString(this.thumbnail);
        dest.writeString(this.phone);
        dest.writeString(this.userSex);
        dest.writeString(this.friendRemark);
    }

    /**
     * Fills an existing instance in the same order the Parcel constructor uses. It must follow the
     * same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.sendUserId = source.readInt();
        this.recUserId = source.readInt();
        this.createTime = source.readLong();
        this.sendRemark = source.readString();
        this.status = source.readInt();
        this.userName = source.readString();
        this.thumbnail = source.readString();
        this.phone = source.readString();
        this.userSex = source.readString();
        this.friendRemark = source.readString();
    }

    /**
     * Shows the sender's own remark for the other user only on requests this user sent. Example:
     * the logged-in id is 5, sendUserId is 5 and friendRemark is "Tom", so it returns "Tom". If
     * the ids differ, or the remark is empty, it returns userName.
     */
    public String getUserName() {
        if (!TextUtils.isEmpty(friendRemark) && sendUserId == LoginManager.getUserId()) {
            return friendRemark;
        }
        return userName;
    }
}
