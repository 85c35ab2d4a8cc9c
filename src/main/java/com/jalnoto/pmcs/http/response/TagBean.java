package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标签
 */
public class TagBean implements Parcelable {
    private int id;
    private String tagName;

    public TagBean() {
    }

    protected TagBean(Parcel in) {
        id = in.readInt();
        tagName = in.readString();
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            return new TagBean(in);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(tagName);
    }
}
