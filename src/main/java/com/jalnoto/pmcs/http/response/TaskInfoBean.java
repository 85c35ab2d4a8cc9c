/*
 * A task record from an HTTP response, shown as an item in a multi-type adapter list and passed
 * between Android components as a Parcelable or Serializable. Most members are plain setters and
 * getters. Several getters instead work out display values against the logged-in user from
 * LoginManager: the task role, the avatar, the source name and a rich-text title. The Parcel
 * constructor and writeToParcel must list the fields in the same order. The two title fields are
 * never parcelled, so a received copy rebuilds its title from name.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.TaskTitleAddIconUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The item type the adapter sees is the task role computed from the stored user ids, not a value
 * fixed when the bean is built.
 */
public final class TaskInfoBean implements MultiItemEntity, Serializable, Parcelable {
    /**
     * 任务角色
     */
    //未识别
    public static final int TASK_NO_RECOGNIZER = -1;
    //发布任务
    public static final int TASK_FROM_SELF = 1;
    //领受任务
    public static final int TASK_TO_SELF = 2;

    /**
     * Set, stored and parcelled, but getTaskInfoType and getItemType never read it; they recompute
     * the role on each call.
     */
    private int taskInfoType;
    private int id;
    private int chatType;
    private int chatId;
    private String name;
    /**
     * Used only when updateUserId is not positive; role and getUserIdOrUpdateUserId check
     * updateUserId first.
     */
    private int userId;
    private int updateUserId;
    private long createTime;
    private long updateTime;
    private String updateContent;
    private long startTime;
    private long endTime;
    /**
     * Comma-separated user ids; ifContainUser and getFrom wrap it in commas so that each id is
     * matched as a whole token.
     */
    private String tousers;
    private String controls;
    private int preTaskId;
    private String level;
    private String taskDetail;
    private int locknum;
    /**
     * getUserName returns updateusername, so this field is only set and parcelled.
     */
    private String userName;
    /**
     * getThumbnail never reads this field; it returns the live avatar or updateuserthumbnail.
     */
    private String thumbnail;
    private String updateusername;
    private String updateuserthumbnail;
    private int taskType;
    private int teachId;
    private int checkstatus;

    private int inFlag;
    private boolean buy;

    private int signUserId;
    private int price;
    private String createuserthumbnail;//创建用户头像
    private String createusername; //创建用户名
    /**
     * For a personal task, getFrom overwrites this with the other member's name, or with an empty
     * string.
     */
    private String from; //来源名称
    private String colour; //标题标签颜色
    private int taskchatnum; //评论数目
    private int hide; //隐藏状态
    private int cancelflag; //收藏取消状态
    private int collectionflag; //收藏状态
    private int draft;//是否草稿
    /**
     * Starts as an empty list, but setTags or a parcel that carried a null list can leave it null.
     */
    private ArrayList<TagBean> tags = new ArrayList<>();
    private int deleteFlag;//是否删除
    private int isremind;
    private int deleteDays;
    private int sale; //折扣
    private int readamount; //阅读数
    private int showflag;
    private String introduction; //推荐语/邀请语
    /**
     * Comma-joined pair of flags; getLevelStatus drops one "0" entry from it and stores the result
     * back.
     */
    private String levelStatus; //紧急/重要
    private int processStatus; //进行状态


    //富文本格式的标题（正常格式就是标题）
    private CharSequence nameCharSequence;
    //富文本格式的标题（正常格式就是标题）
    private SpannableStringBuilder taskNameSpannable;

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setCancelflag(int cancelflag) {
        this.cancelflag = cancelflag;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setCheckstatus(int checkstatus) {
        this.checkstatus = checkstatus;
    }

    public void setCollectionflag(int collectionflag) {
        this.collectionflag = collectionflag;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setControls(String controls) {
        this.controls = controls;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public void setCreateuserthumbnail(String createuserthumbnail) {
        this.createuserthumbnail = createuserthumbnail;
    }

    public void setDeleteDays(int deleteDays) {
        this.deleteDays = deleteDays;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setDraft(int draft) {
        this.draft = draft;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInFlag(int inFlag) {
        this.inFlag = inFlag;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsremind(int isremind) {
        this.isremind = isremind;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelStatus(String levelStatus) {
        this.levelStatus = levelStatus;
    }

    public void setLocknum(int locknum) {
        this.locknum = locknum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreTaskId(int preTaskId) {
        this.preTaskId = preTaskId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public void setReadamount(int readamount) {
        this.readamount = readamount;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public void setShowflag(int showflag) {
        this.showflag = showflag;
    }

    public void setSignUserId(int signUserId) {
        this.signUserId = signUserId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTags(ArrayList<TagBean> tags) {
        this.tags = tags;
    }

    public void setTaskDetail(String taskDetail) {
        this.taskDetail = taskDetail;
    }

    public void setTaskInfoType(int taskInfoType) {
        this.taskInfoType = taskInfoType;
    }

    public void setTaskNameSpannable(SpannableStringBuilder taskNameSpannable) {
        this.taskNameSpannable = taskNameSpannable;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTaskchatnum(int taskchatnum) {
        this.taskchatnum = taskchatnum;
    }

    public void setTeachId(int teachId) {
        this.teachId = teachId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTousers(String tousers) {
        this.tousers = tousers;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUpdateusername(String updateusername) {
        this.updateusername = updateusername;
    }

    public void setUpdateuserthumbnail(String updateuserthumbnail) {
        this.updateuserthumbnail = updateuserthumbnail;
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

    public int getChatType() {
        return chatType;
    }

    public int getChatId() {
        return chatId;
    }

    public String getName() {
        return name;
    }

    public SpannableStringBuilder getTaskNameSpannable() {
        return taskNameSpannable;
    }

    public int getUserId() {
        return userId;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTousers() {
        return tousers;
    }

    public String getControls() {
        return controls;
    }

    public int getPreTaskId() {
        return preTaskId;
    }

    public String getLevel() {
        return level;
    }

    public String getTaskDetail() {
        return taskDetail;
    }

    public int getLocknum() {
        return locknum;
    }

    public String getUpdateusername() {
        return updateusername;
    }

    public String getUpdateuserthumbnail() {
        return updateuserthumbnail;
    }

    public String getCreateuserthumbnail() {
        return createuserthumbnail;
    }

    public String getCreateusername() {
        return createusername;
    }

    public String getColour() {
        return colour;
    }

    public int getTaskchatnum() {
        return taskchatnum;
    }

    public int getDraft() {
        return draft;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public int getIsremind() {
        return isremind;
    }

    public int getDeleteDays() {
        return deleteDays;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTeachId() {
        return teachId;
    }

    public int getCheckstatus() {
        return checkstatus;
    }

    public int getInFlag() {
        return inFlag;
    }

    public boolean isBuy() {
        return buy;
    }

    public int getSignUserId() {
        return signUserId;
    }

    public int getPrice() {
        return price;
    }

    public int getHide() {
        return hide;
    }

    public int getCancelflag() {
        return cancelflag;
    }

    public TaskInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving a single read shifts
     * every later field and garbles the copy; note that deleteFlag comes before draft in both
     * methods.
     */
    protected TaskInfoBean(Parcel in) {
        taskInfoType = in.readInt();
        id = in.readInt();
        chatType = in.readInt();
        chatId = in.readInt();
        name = in.readString();
        userId = in.readInt();
        updateUserId = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        updateContent = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        tousers = in.readString();
        controls = in.readString();
        preTaskId = in.readInt();
        level = in.readString();
        taskDetail = in.readString();
        locknum = in.readInt();
        userName = in.readString();
        thumbnail = in.readString();
        updateusername = in.readString();
        updateuserthumbnail = in.readString();
        taskType = in.readInt();
        teachId = in.readInt();
        checkstatus = in.readInt();
        inFlag = in.readInt();
        // The boolean travels as one byte, 1 or 0, to match the writeByte call.
        buy = in.readByte() != 0;
        signUserId = in.readInt();
        price = in.readInt();
        createuserthumbnail = in.readString();
        createusername = in.readString();
        from = in.readString();
        colour = in.readString();
        taskchatnum = in.readInt();
        hide = in.readInt();
        cancelflag = in.readInt();
        collectionflag = in.readInt();
        deleteFlag = in.readInt();
        draft = in.readInt();
        // Rebuilds each TagBean through its CREATOR; gives null when a null list was written.
        tags = in.createTypedArrayList(TagBean.CREATOR);
        isremind = in.readInt();
        deleteDays = in.readInt();
        sale = in.readInt();
        readamount = in.readInt();
        showflag = in.readInt();
        introduction = in.readString();
        levelStatus = in.readString();
        processStatus = in.readInt();
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild single beans and arrays from a
     * Parcel.
     */
    public static final Creator<TaskInfoBean> CREATOR = new Creator<TaskInfoBean>() {
        @Override
        public TaskInfoBean createFromParcel(Parcel in) {
            return new TaskInfoBean(in);
        }

        @Override
        public TaskInfoBean[] newArray(int size) {
            return new TaskInfoBean[size];
        }
    };

    public ArrayList<TagBean> getTags() {
        return tags;
    }

    public int getSale() {
        return sale;
    }

    public int getShowflag() {
        return showflag;
    }

    public int getReadamount() {
        return readamount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getCollectionflag() {
        return collectionflag;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public String getLevelStatus() {
        // A null status becomes an empty string and is stored back, so later calls and parcelling
        // see "".
        if (levelStatus == null) {
            levelStatus = "";
        }
        //去掉其中为0的一项
        if (levelStatus.contains("0,")) {
            levelStatus = levelStatus.replace("0,", "");
        } else if (levelStatus.contains(",0")) {
            levelStatus = levelStatus.replace(",0", "");
        }
        return levelStatus;
    }

    public boolean ifContainUser(String id) {
        // Padding both sides with commas stops partial matches: tousers "12,3" with id "2" checks
        // whether ",12,3," contains ",2,", which is false. A null tousers becomes the text "null".
        return ("," + tousers + ",").contains("," + id + ",");
    }

    /**
     * @return item类型。用于adapter判断显示样式
     */
    @Override
    public int getItemType() {
        // Because the role depends on who is logged in, the same bean can report a different view
        // type after a user switch.
        return getTaskInfoType();
    }

    /**
     * 智能切换用户头像
     *
     * @return 用户头像地址
     */
    public String getThumbnail() {
        // When the last updater is the logged-in user, the avatar comes from the current login
        // profile, so a new avatar shows at once. For anyone else, or with no login, the stored
        // updater avatar is used.
        UserInfoBean bean = LoginManager.getInstance().getUserInfoBean();
        if (updateUserId > 0 && bean != null && bean.getUserId() == updateUserId) {
            //当前登录用户，使用最新的头像
            return bean.getThumbnail();
        }
        return updateuserthumbnail;
    }

    /**
     * 智能切换用户来源，如果是个人任务，则显示关联的用户名
     *
     * @return 来源
     */
    public String getFrom() {
        // chatType 0 with a positive chatId marks a personal task. For any other task the stored
        // from is returned unchanged.
        if (chatType == 0 && chatId > 0) {
            //个人任务
            from = "";
            // This local variable hides the userId field; it holds the logged-in user's id, not
            // the task creator's id.
            int userId = LoginManager.getUserId();
            if (("," + tousers + ",").contains("," + userId + ",")) {
                //存在自己
                ArrayList<String> strings = CollectionUtils.newArrayList(tousers.split(","));
                //剔除自己之后，即是获取朋友的id
                strings.remove("" + userId);
                // When tousers lists only the current user, nothing is left and from stays empty.
                if (strings.size() > 0) {
                    //个人信息，根据ID获取用户名显示
                    String friendId = strings.get(0);
                    // Passes "" as the second argument of the contact lookup for this id.
                    from = ContactsInfoManager.getInstance().getUserName(friendId, "");
                }
            }
        }

        return from;
    }

    public String getUserName() {
        // Returns the last updater's name, not the userName field.
        return updateusername;
    }

    /**
     * 设置富文本格式的标题（正常格式就是标题）
     *
     * @param nameCharSequence 富文本格式的标题（正常格式就是标题）
     */
    public void setNameCharSequence(CharSequence nameCharSequence) {
        // Any text stored here only takes effect because the cached spannable is dropped on the
        // next line.
        this.nameCharSequence = nameCharSequence;
        //清空可能已经创建好的SpannableStringBuilder类的字符串
        this.taskNameSpannable = null;
    }

    public CharSequence getNameCharSequence() {
        // Only a non-empty cache is reused; an empty result is rebuilt on every call.
        if (taskNameSpannable != null && taskNameSpannable.length() > 0) {
            //如果富文本已经被创建，并且该对象中有字符串，则直接使用
            return taskNameSpannable;
        }
        //如果富文本未被创建，则使用nameCharSequence创建
        CharSequence nameSS = nameCharSequence;
        //如果nameCharSequence为空，则使用普通格式的标题代替
        if (TextUtils.isEmpty(nameSS)) {
            nameSS = name;
        }
        //补充富文本格式的标题
        taskNameSpannable = TaskTitleAddIconUtils.setUpTaskTitle(MyApplication.getApplication(), nameSS, false, levelStatus, processStatus, 14, null);
        return taskNameSpannable;
    }

    /**
     * 获取任务角色
     *
     * @return 任务角色
     */
    public int getTaskInfoType() {
        // The updater takes priority over the creator. Example: updateUserId 7 with logged-in user
        // 7 gives TASK_FROM_SELF. updateUserId 0, userId 4 and logged-in user 9 give TASK_TO_SELF.
        // With no login, any positive id gives TASK_TO_SELF. Both ids at 0 or below give
        // TASK_NO_RECOGNIZER.
        if (updateUserId > 0) {
            if (LoginManager.getInstance().getUserInfoBean() == null) {
                return TaskInfoBean.TASK_TO_SELF;
            } else if (LoginManager.getInstance().getUserInfoBean().getUserId() == updateUserId) {
                return TaskInfoBean.TASK_FROM_SELF;
            } else {
                return TaskInfoBean.TASK_TO_SELF;
            }
        } else if (userId > 0) {
            if (LoginManager.getInstance().getUserInfoBean() == null) {
                return TaskInfoBean.TASK_TO_SELF;
            } else if (LoginManager.getInstance().getUserInfoBean().getUserId() == userId) {
                return TaskInfoBean.TASK_FROM_SELF;
            } else {
                return TaskInfoBean.TASK_TO_SELF;
            }
        } else {
            return TaskInfoBean.TASK_NO_RECOGNIZER;
        }
    }

    public int getUserIdOrUpdateUserId() {
        // Same priority as the role check: updateUserId 0 and userId 4 give 4.
        return updateUserId > 0 ? updateUserId : userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format read back by the Parcel constructor.
        // nameCharSequence and taskNameSpannable are not written, so a receiver builds its title
        // from name.
        dest.writeInt(taskInfoType);
        dest.writeInt(id);
        dest.writeInt(chatType);
        dest.writeInt(chatId);
        dest.writeString(name);
        dest.writeInt(userId);
        dest.writeInt(updateUserId);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(updateContent);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(tousers);
        dest.writeString(controls);
        dest.writeInt(preTaskId);
        dest.writeString(level);
        dest.writeString(taskDetail);
        dest.writeInt(locknum);
        dest.writeString(userName);
        dest.writeString(thumbnail);
        dest.writeString(updateusername);
        dest.writeString(updateuserthumbnail);
        dest.writeInt(taskType);
        dest.writeInt(teachId);
        dest.writeInt(checkstatus);
        dest.writeInt(inFlag);
        dest.writeByte((byte) (buy ? 1 : 0));
        dest.writeInt(signUserId);
        dest.writeInt(price);
        dest.writeString(createuserthumbnail);
        dest.writeString(createusername);
        dest.writeString(from);
        dest.writeString(colour);
        dest.writeInt(taskchatnum);
        dest.writeInt(hide);
        dest.writeInt(cancelflag);
        dest.writeInt(collectionflag);
        dest.writeInt(deleteFlag);
        dest.writeInt(draft);
        // Each tag writes itself through its own writeToParcel; a null list is written as a marker
        // that reads back as null.
        dest.writeTypedList(tags);
        dest.writeInt(isremind);
        dest.writeInt(deleteDays);
        dest.writeInt(sale);
        dest.writeInt(readamount);
        dest.writeInt(showflag);
        dest.writeString(introduction);
        dest.writeString(levelStatus);
        dest.writeInt(processStatus);
    }
}
