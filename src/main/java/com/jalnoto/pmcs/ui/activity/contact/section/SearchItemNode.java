/*
 * Holds the display data for one leaf row in a search result tree: chat id and type, an image
 * resource or URL, a name, an optional typed payload, matched content, a selection flag and an
 * initial letter. As a BaseNode it can sit in the adapter's node tree, with getChildNode reporting
 * whatever list setChildNode stored. getKey joins type and id into one string. The Parcelable
 * members carry a subset of the fields, and all three parcel paths read in the order writeToParcel
 * writes.
 */
package com.jalnoto.pmcs.ui.activity.contact.section;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SearchItemNode<T> extends BaseNode implements Parcelable {

    private int chatId;
    private int chatType;
    private int img;
    private CharSequence name;
    private String imgUrl;
    private T obj;
    private List<BaseNode> childNode;
    private CharSequence content;//聊天记录里的内容
    /**
     * Starts true in every constructor, the parcel one included, because it is a field
     * initializer; it is never written to the parcel, so an unparceled node always reports true.
     */
    private boolean showFrom = true;

    private boolean selected;

    private String character; //首字母

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowFrom(boolean showFrom) {
        this.showFrom = showFrom;
    }

    public int getChatId() {
        return chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public CharSequence getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getCharacter() {
        return character;
    }

    public SearchItemNode() {
    }

    public SearchItemNode(CharSequence name) {
        this.name = name;
    }

    public SearchItemNode(T obj, String name) {
        this.obj = obj;
        this.name = name;
    }

    public SearchItemNode(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public boolean isShowFrom() {
        return showFrom;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public CharSequence getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public T getObj() {
        return obj;
    }

    /**
     * Takes Object and casts to T; the cast is erased at runtime, so callers must pass a T or the
     * mismatch shows up only where getObj's result is used as T.
     */
    public void setObj(Object obj) {
        this.obj = (T) obj;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Null until setChildNode runs, so a fresh node has no children; the list is kept as
        // given.
        return childNode;
    }

    public String getKey() {
        // Joins type and id with an underscore, e.g. type 2 and id 15 give "2_15", so two nodes
        // for the same chat get equal keys whatever their names.
        return chatType + "_" + chatId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.img);
        dest.writeInt(this.chatId);
        dest.writeInt(this.chatType);
        // Only the plain text of name is written, so any spans on a CharSequence name are lost;
        // obj, childNode, content and showFrom are not written at all.
        dest.writeString(this.name == null ? null : this.name.toString());
        dest.writeString(this.imgUrl);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.character);
    }

    /**
     * Refills an existing node in writeToParcel's order; fields left out of the parcel keep
     * whatever values this instance already had.
     */
    public void readFromParcel(Parcel source) {
        this.img = source.readInt();
        this.chatId = source.readInt();
        this.chatType = source.readInt();
        this.name = source.readString();
        this.imgUrl = source.readString();
        this.selected = source.readByte() != 0;
        this.character = source.readString();
    }

    protected SearchItemNode(Parcel in) {
        this.img = in.readInt();
        this.chatId = in.readInt();
        this.chatType = in.readInt();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.selected = in.readByte() != 0;
        this.character = in.readString();
    }

    /**
     * Raw-typed creator; nodes it builds come back with obj, content and childNode null.
     */
    public static final Parcelable.Creator<SearchItemNode> CREATOR = new Parcelable.Creator<SearchItemNode>() {
        @Override
        public SearchItemNode createFromParcel(Parcel source) {
            return new SearchItemNode(source);
        }

        @Override
        public SearchItemNode[] newArray(int size) {
            return new SearchItemNode[size];
        }
    };
}
