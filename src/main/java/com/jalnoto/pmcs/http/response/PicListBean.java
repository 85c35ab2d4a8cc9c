/*
 * Describes one file entry with ids, name, URLs, size and dimensions. It travels between Android
 * components as a Parcelable and to and from JSON through Gson @Expose flags. It also tracks
 * unsaved edits to the sort position: setFilesort records the value from before the first change
 * in filesortOld, isModifySort and isModify report pending edits, clearModify accepts them and
 * revocateOperation rolls them back. A filesortOld of -1 means no sort edit is pending.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jalnoto.pmcs.helper.LoginManager;

public final class PicListBean implements Parcelable {
    @Expose(deserialize = true, serialize = true)
    private int id;

    @Expose(deserialize = true, serialize = true)
    private int sort;

    @Expose(deserialize = true, serialize = true)
    private int type;

    @Expose(deserialize = true, serialize = true)
    private String filename;

    /**
     * Styled display name, excluded from JSON in both directions and not written to the Parcel, so
     * it is null after unparceling.
     */
    @Expose(deserialize = false, serialize = false)
    private SpannableStringBuilder nameSpannableStringBuilder;

    @Expose(deserialize = true, serialize = false)
    private int chatId;

    @Expose(deserialize = true, serialize = false)
    private int taskId;

    @Expose(deserialize = true, serialize = false)
    private int conId;

    @Expose(deserialize = true, serialize = false)
    private int userId;
    @Expose(deserialize = true, serialize = false)
    private long createTime;
    @Expose(deserialize = true, serialize = true)
    private String url;
    @Expose(deserialize = true, serialize = false)
    private int isTag;
    @Expose(deserialize = true, serialize = true)
    private String filetype;

    @Expose(deserialize = true, serialize = true)
    private int filesize;

    @Expose(deserialize = true, serialize = true)
    private int width;

    @Expose(deserialize = true, serialize = true)
    private int height;

    @Expose(deserialize = true, serialize = false)
    private Object teach;

    @Expose(serialize = true, deserialize = true)
    private int filesort;

    @Expose(deserialize = true, serialize = false)
    private boolean isNew;

    @Expose(serialize = false, deserialize = true)
    private String localUrl;

    @Expose(serialize = false, deserialize = true)
    private String username;

    /**
     * Sort value from before the first unsaved change, or -1 when nothing is pending. It is
     * excluded from JSON but written to the Parcel, so a pending edit survives passing the object
     * between components.
     */
    @Expose(serialize = false, deserialize = false)
    private int filesortOld = -1;

    @Expose(serialize = true, deserialize = true)
    private String taskname;

    /**
     * Local selection state, never serialized to JSON nor parceled, so it resets to false in any
     * copy made from a Parcel.
     */
    @Expose(deserialize = false, serialize = false)
    private boolean isSelected = false;



    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setConId(int conId) {
        this.conId = conId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setFilesortOld(int filesortOld) {
        this.filesortOld = filesortOld;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsTag(int isTag) {
        this.isTag = isTag;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setNameSpannableStringBuilder(SpannableStringBuilder nameSpannableStringBuilder) {
        this.nameSpannableStringBuilder = nameSpannableStringBuilder;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public void setTeach(Object teach) {
        this.teach = teach;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public String getFilename() {
        return filename;
    }

    public SpannableStringBuilder getNameSpannableStringBuilder() {
        return nameSpannableStringBuilder;
    }

    public int getChatId() {
        return chatId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getConId() {
        return conId;
    }

    public int getUserId() {
        return userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }

    public int getIsTag() {
        return isTag;
    }

    public String getFiletype() {
        return filetype;
    }

    public int getFilesize() {
        return filesize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Object getTeach() {
        return teach;
    }

    public int getFilesort() {
        return filesort;
    }

    public PicListBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added, removed or
     * reordered in one must change in the other the same way, or every later value is read from
     * the wrong slot.
     */
    protected PicListBean(Parcel in) {
        id = in.readInt();
        sort = in.readInt();
        type = in.readInt();
        filename = in.readString();
        chatId = in.readInt();
        taskId = in.readInt();
        conId = in.readInt();
        userId = in.readInt();
        username = in.readString();
        createTime = in.readLong();
        url = in.readString();
        isTag = in.readInt();
        filetype = in.readString();
        filesize = in.readInt();
        width = in.readInt();
        height = in.readInt();
        isNew = in.readByte() != 0;
        localUrl = in.readString();
        taskname = in.readString();
        filesort = in.readInt();
        filesortOld = in.readInt();
    }

    public static final Creator<PicListBean> CREATOR = new Creator<PicListBean>() {
        @Override
        public PicListBean createFromParcel(Parcel in) {
            return new PicListBean(in);
        }

        @Override
        public PicListBean[] newArray(int size) {
            return new PicListBean[size];
        }
    };

    public int getFilesortOld() {
        return filesortOld;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getTaskname() {
        return taskname;
    }

    /**
     * Normalizes the type: null or empty becomes "unknown" and anything else is lowercased, so
     * "PNG" is stored as "png".
     */
    public void setFiletype(String filetype) {
        if (TextUtils.isEmpty(filetype)) {
            this.filetype = "unknown";
        } else {
            this.filetype = filetype.toLowerCase();
        }
    }

    /**
     * Only items with a positive id track changes. For example, with id 5, filesort 2 and
     * filesortOld -1, setFilesort(4) records 2, setFilesort(3) keeps 2, and setFilesort(2) clears
     * the record to -1. Items with id 0 or less just take the new value.
     */
    public void setFilesort(int filesort) {

        // 已保存的条目记录首次修改前的排序,改回原值时清除记录
        if (id > 0) {
            if (filesortOld == -1 && this.filesort != filesort) {
                filesortOld = this.filesort;
            } else if (filesortOld != -1 && filesortOld == filesort) {
                filesortOld = -1;
            }
        }

        this.filesort = filesort;
    }

    /**
     * Has a side effect: for an item with id 0 or less, or one marked new, each call overwrites
     * userId and username with the logged-in user from LoginManager before returning.
     */
    public String getUsername() {
        if (id <= 0 || isNew) {
            userId = LoginManager.getUserId();
            username = LoginManager.getUserName();
        }
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(sort);
        dest.writeInt(type);
        dest.writeString(filename);
        dest.writeInt(chatId);
        dest.writeInt(taskId);
        dest.writeInt(conId);
        dest.writeInt(userId);
        dest.writeString(username);
        dest.writeLong(createTime);
        dest.writeString(url);
        dest.writeInt(isTag);
        dest.writeString(filetype);
        dest.writeInt(filesize);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeString(localUrl);
        dest.writeString(taskname);
        dest.writeInt(filesort);
        dest.writeInt(filesortOld);
    }

    /**
     * True only while a first value is recorded and the current sort differs from it. The second
     * check matters when filesortOld comes from setFilesortOld or from a Parcel rather than from
     * setFilesort.
     */
    public boolean isModifySort() {
        return filesortOld != -1 && filesort != filesortOld;
    }

    /**
     * 是否有修改,id小于等于零时直接视为修改
     */
    public boolean isModify() {
        // An item with id 0 or less counts as modified regardless of its sort.
        if (id <= 0 || isModifySort()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts pending state: a negative id becomes 1, so isModify turns false while the sort is
     * unchanged. An id of exactly 0 is left as is and still counts as modified. The sort record is
     * dropped and the current filesort is kept.
     */
    public void clearModify() {
        if (getId() < 0) {
            setId(1);
        }
        filesortOld = -1;
    }

    /**
     * Restores the recorded first sort value, so filesort 4 with filesortOld 2 becomes 2 with no
     * record left. It does nothing when no edit is pending.
     */
    public void revocateOperation() {
        if (filesortOld != -1) {
            filesort = filesortOld;
            filesortOld = -1;
        }
    }
}
