/*
 * Holds a screen record together with its optional current ScreenTaskBean, and carries both
 * through Android parcels. writeToParcel writes five plain values and then the nested task. The
 * Parcel constructor behind CREATOR and readFromParcel read them back in that same order, so the
 * three must stay in step.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScreenBean implements Parcelable {
    private int id;
    private String screenNo;
    private String screenName;
    private long createTime;
    private int useflag;
    /**
     * The nested task is written with writeParcelable, so a null task is recorded as null and read
     * back as null.
     */
    private ScreenTaskBean screenTask;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setScreenNo(String screenNo) {
        this.screenNo = screenNo;
    }

    public void setScreenTask(ScreenTaskBean screenTask) {
        this.screenTask = screenTask;
    }

    public void setUseflag(int useflag) {
        this.useflag = useflag;
    }

    public int getId() {
        return id;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getScreenName() {
        return screenName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUseflag() {
        return useflag;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<ScreenBean> CREATOR = new Creator<ScreenBean>() {

        @Override
        public ScreenBean createFromParcel(Parcel parcel) {
            return new ScreenBean(parcel);
        }

        @Override
        public ScreenBean[] newArray(int i) {
            return new ScreenBean[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.screenNo);
        parcel.writeString(this.screenName);
        parcel.writeLong(this.createTime);
        parcel.writeInt(this.useflag);
        // The nested object goes last. Its own writeToParcel runs inside this call, and the flags
        // are passed through unchanged.
        parcel.writeParcelable(this.screenTask, flags);
    }

    public void readFromParcel(Parcel parcel){
        this.id = parcel.readInt();
        this.screenNo = parcel.readString();
        this.screenName = parcel.readString();
        this.createTime = parcel.readLong();
        this.useflag = parcel.readInt();
        // The class loader of ScreenTaskBean is supplied so the parcel can resolve that class when
        // it rebuilds the nested object.
        this.screenTask = parcel.readParcelable(ScreenTaskBean.class.getClassLoader());
    }

    public ScreenBean() {
    }

    protected ScreenBean(Parcel in) {
        this.id = in.readInt();
        this.screenNo = in.readString();
        this.screenName = in.readString();
        this.createTime = in.readLong();
        this.useflag = in.readInt();
        this.screenTask = in.readParcelable(ScreenTaskBean.class.getClassLoader());
    }

    public ScreenTaskBean getScreenTask() {
        return screenTask;
    }
}
