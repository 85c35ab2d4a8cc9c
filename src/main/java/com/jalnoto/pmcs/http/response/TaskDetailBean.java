/*
 * Models one editable content field of a task detail form and carries it through JSON, Android
 * Parcels and a multi-item list adapter. The @Expose flags on each field decide whether Gson
 * writes it out, reads it in, both or neither. Several setters save the first earlier value in a
 * matching *Old field and add or remove a key in modifyField. This lets isModify report pending
 * edits, clearModify accept them as the new baseline and revocateOperation roll them back. File
 * and picture fields also keep a snapshot list and renumber filesort, and screen fields work out
 * their screening state from screenstatus or the ScreenBean list.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.hjq.base.utils.ActivityStackManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 *    desc   : 任务详情的任务内容实体类
 */
public final class TaskDetailBean implements MultiItemEntity, Parcelable {

    /**
     * Returned by getItemType for any type value it does not list, including direction (5) and
     * location (8).
     */
    public static final int TASK_NO_TYPE = -1;
    public static final int TASK_NEW_TEMPLATE_MSG = -3;//任务内容，项目内容
    public static final int TASK_TEXT_TYPE = 1; //文本类
    public static final int TASK_NUMBER_TYPE = 2; //数字类
    public static final int TASK_MONEY_TYPE = 3; //金额类
    public static final int TASK_TIME_TYPE = 4;//时间类
    public static final int TASK_FX_TYPE = 5;//方向类
    public static final int TASK_FILE_TYPE = 6; //文件类
    public static final int TASK_LINKED_TYPE = 7;//链接类
    public static final int TASK_LOCATION_TYPE = 8;//地区类
    public static final int TASK_PIC_TYPE = 9;//图片类
    public static final int TASK_CONTACT_TYPE = 10;//联系类
    public static final int TASK_SCREEN_TYPE = 11;//筛选类

    /**
     * Also rebuilds the nested beans in controlLinkList and controlLinkJson, which are lists of
     * this same class.
     */
    public static final Creator<TaskDetailBean> CREATOR = new Creator<TaskDetailBean>() {
        @Override
        public TaskDetailBean createFromParcel(Parcel in) {
            return new TaskDetailBean(in);
        }

        @Override
        public TaskDetailBean[] newArray(int size) {
            return new TaskDetailBean[size];
        }
    };

    /**
     * Besides identifying the field, it is compared with ScreenTaskBean.getTaskDetailId to decide
     * which screening task belongs to this field.
     */
    @Expose(serialize = true, deserialize = true)
    private int id = 0;
    @Expose(serialize = false, deserialize = true)
    private int taskId = 0;
    /**
     * Both Gson flags are false, so this value only survives through the Parcel.
     */
    @Expose(serialize = false, deserialize = false)
    private int taskType = 1;//任务类型
    /**
     * Chooses the adapter item type and the type-specific branches in isModify and clearModify. It
     * is not tracked in modifyField.
     */
    @Expose(serialize = true, deserialize = true)
    private int type = 0;//固定的模版类型，1文本类，2数字类，3金额类，4时间类，5方向类，6文件类，7链接类，8地区类，9图片类，10联系类，11筛选类
    @Expose(serialize = true, deserialize = true)
    private String remark = "";//标题：
    @Expose(serialize = true, deserialize = true)
    private String content = "";//具体内容
    //地址专用
    @Expose(serialize = false, deserialize = true)
    private String provinceCoder = "";//正常地址请求是 province,city,area，首次分割后的省编码，默认
    @Expose(serialize = false, deserialize = true)
    private String coder = "";//正常地址请求是 province,city,area，首次分割后的市编码，默认
    @Expose(serialize = false, deserialize = true)
    private String address = "";//地址具体信息

    @Expose(serialize = true, deserialize = true)
    private int sort = 0;//单个项目的排序
    /**
     * Only sent to the server, never read from JSON, and it starts as "[]".
     */
    @Expose(serialize = true, deserialize = false)
    private String sortJson = "[]";//表示所用界面的所有模块 id 的排序，转字符串要加中括号 [1,2,3] 或 []
    @Expose(serialize = true, deserialize = true)
    private int updatenum;//定位位置, 需回传给后台,positon
    @Expose(serialize = false, deserialize = false)
    private int index = 0;//客户端自用，用于定位正在改变的 item, 不需回传后台
    @Expose(serialize = false, deserialize = true)
    private int islock;//保留字段 锁-保留
    @Expose(serialize = false, deserialize = true)
    private int userlock;//保留字段 是否开启单个权限
    @Expose(serialize = true, deserialize = true)
    private int timetype = 1;//保留字段 时间格式 1表示年，2表示到年月，3到年月日，包括 默认
    @Expose(serialize = true, deserialize = true)
    private String unit = "";//单位，如元,包括 默认
    /******** 文件类型 *********/

    @Expose(serialize = false, deserialize = false)
    private List<LinksBean> linkList;//链接地址

    @Expose(serialize = false, deserialize = false)
    private List<PicListBean> picDelList = new ArrayList<>();//要删除的图片列表
    /**
     * A null value means no snapshot has been taken. isModify treats a file or picture field with
     * a null snapshot as unchanged, and revocateOperation restores fileList from this list when it
     * is set.
     */
    @Expose(serialize = false, deserialize = false)
    private List<PicListBean> picOldList = null;//修改前原来的图片列表

    @Expose(serialize = false, deserialize = true)
    private List<PicListBean> fileList = new ArrayList<>();             //上传后的文件列表

    /******** 关联类型 *********/
    @Expose(serialize = false, deserialize = true)
    private List<TaskDetailBean> controlLinkList = new ArrayList<>();  //控件链接项
    /**
     * isModify checks each nested bean here recursively. clearModify swaps a non-null list for a
     * new empty one.
     */
    @Expose(serialize = true, deserialize = false)
    private List<TaskDetailBean> controlLinkJson = new ArrayList<>();  //控件链接项 转化所用
    @Expose(serialize = true, deserialize = false)
    private List<PicListBean> fileJson = new ArrayList<>();             //文件列表 转化所用

    /******* 联系人类型 保存联系人ID,例如1,2,3**************/

    @Expose(serialize = false, deserialize = true)
    private ArrayList<UserInfoBean> userList = new ArrayList<>();
    /**
     * setUserTaskBeanList rebuilds content from these users' ids. clearModify copies them into
     * userList.
     */
    @Expose(serialize = false, deserialize = false)
    private ArrayList<TaskUserBean> userTaskBeanList = new ArrayList<>();//用来更新联系人信息


    /*****子界面跳回保存位置*****/
    @Expose(serialize = false, deserialize = true)
    private TaskDetailBean taskDetailNext;

    /*******上次本地修改的字段*********/
    @Expose(serialize = false, deserialize = false)
    private String remarkOld = null;//标题：
    /**
     * Like the other *Old string fields, null means "no snapshot since the last clearModify or
     * revocateOperation". The first tracked setter call stores the value it is replacing.
     */
    @Expose(serialize = false, deserialize = false)
    private String contentOld = null;
    //地址专用
    @Expose(serialize = false, deserialize = false)
    private String provinceCoderOld = null;//正常地址请求是 province,city,area，首次分割后的省编码，默认
    @Expose(serialize = false, deserialize = false)
    private String coderOld = null;//正常地址请求是 province,city,area，首次分割后的市编码，默认
    @Expose(serialize = false, deserialize = false)
    private String addressOld = null;//地址具体信息
    @Expose(serialize = false, deserialize = false)
    private String unitOld = null;//单位，仅数字类中的金额类型使用

    /**
     * -1 is the "no snapshot" marker that setTimetype checks and that clearModify and
     * revocateOperation restore.
     */
    @Expose(serialize = false, deserialize = false)
    private int timetypeOld = -1;

    @Expose(serialize = false, deserialize = false)
    private int sortOld = 0;//之前的项目排序


    /**
     * Keys are field names. For remark, content and screens the value is the key itself, timetype
     * and unit store the old value, and islink and countdown store the new value. A null map would
     * make every tracked setter throw.
     */
    @Expose(serialize = false, deserialize = false)
    private HashMap<String, String> modifyField = new HashMap<>();//记录本地修改过的字段

    //简单处理那种多次修改点击过程
    @Expose(serialize = false, deserialize = false)
    private boolean isClick = false;

    /************链接项相关********/
    @Expose(serialize = false, deserialize = true)
    private boolean islink = false;//是否启用超级链接保存，默认否
    /**
     * A boxed Boolean, so null can mean "not yet snapshotted". A plain boolean would always hold a
     * value.
     */
    @Expose(serialize = false, deserialize = false)
    private Boolean islinkOld = null;

    /********* 功能属性 *******/

    @Expose(serialize = false, deserialize = false)
    private boolean isCanEdit = true;//判断此控件是否能正常编辑 true编辑, false 禁止编辑
    /**
     * Not written to the Parcel, so a bean rebuilt from a Parcel has the initializer value true.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean isReload = true;//是否允许刷新

    @Expose(serialize = false, deserialize = false)
    private boolean isDraft = false;//判断是不是新添加的控件

    /**
     * canToScreening requires this to be above zero.
     */
    @Expose(serialize = true, deserialize = true)
    private int countdown;//倒计时

    @Expose(serialize = false, deserialize = true)
    private List<RemindBean> remindList; //以前添加过的提醒任务

    /**
     * -1 marks "no snapshot", which setCountdown and revocateOperation test.
     */
    @Expose(serialize = false, deserialize = false)
    private int countdownOld = -1;

    /**
     * isScreening and canToScreening iterate or size this list without a null check. setScreenList
     * swaps null for an empty list to keep that safe.
     */
    @Expose(serialize = false, deserialize = true)
    private List<ScreenBean> screenList = new ArrayList<>();
    @Expose(serialize = false, deserialize = false)
    private List<ScreenBean> screenListOld = null;
    /**
     * Comma-separated ids. setScreens tracks changes to it like the other snapshotted fields.
     */
    @Expose(serialize = true, deserialize = true)
    private String screens = ""; //筛选人员，保存格式 id,id,id,id
    @Expose(serialize = false, deserialize = false)
    private String screensOld = null;

    @Expose(serialize = false, deserialize = true)
    private int screenuserid;//筛选人员id
    @Expose(serialize = false, deserialize = true)
    private long screenstarttime;//开始筛选时间
    /**
     * 1 means screening has started. setUpScreeningState sets it to 1 and setUpScreenEndState sets
     * it back to 0.
     */
    @Expose(serialize = false, deserialize = true)
    private int screenstatus;//开始筛选状态，0，1
    @Expose(serialize = false, deserialize = true)
    private String screenuserthumbnail;//筛选人员头像
    @Expose(serialize = false, deserialize = true)
    private String screenusername;//筛选人员名字
    @Expose(serialize = false, deserialize = true)
    private int userId;

    public void setAddressOld(String addressOld) {
        this.addressOld = addressOld;
    }

    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }


    public void setClick(boolean click) {
        isClick = click;
    }


    public void setCoderOld(String coderOld) {
        this.coderOld = coderOld;
    }

    public void setContentOld(String contentOld) {
        this.contentOld = contentOld;
    }


    public void setControlLinkJson(List<TaskDetailBean> controlLinkJson) {
        this.controlLinkJson = controlLinkJson;
    }

    public void setControlLinkList(List<TaskDetailBean> controlLinkList) {
        this.controlLinkList = controlLinkList;
    }


    public void setCountdownOld(int countdownOld) {
        this.countdownOld = countdownOld;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public void setFileJson(List<PicListBean> fileJson) {
        this.fileJson = fileJson;
    }

    public void setFileList(List<PicListBean> fileList) {
        this.fileList = fileList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIslinkOld(Boolean isLinkOld) {
        this.islinkOld = isLinkOld;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public void setLinkList(List<LinksBean> linkList) {
        this.linkList = linkList;
    }

    /**
     * The tracked setters call put and remove on this map, so the replacement must not be null.
     */
    public void setModifyField(HashMap<String, String> modifyField) {
        this.modifyField = modifyField;
    }

    public void setPicDelList(List<PicListBean> picDelList) {
        this.picDelList = picDelList;
    }


    public void setProvinceCoderOld(String provinceCoderOld) {
        this.provinceCoderOld = provinceCoderOld;
    }

    public void setReload(boolean reload) {
        isReload = reload;
    }

    public void setRemarkOld(String remarkOld) {
        this.remarkOld = remarkOld;
    }

    public void setRemindList(List<RemindBean> remindList) {
        this.remindList = remindList;
    }

    public void setScreensOld(String screensOld) {
        this.screensOld = screensOld;
    }

    public void setScreenstarttime(long screenstarttime) {
        this.screenstarttime = screenstarttime;
    }

    public void setScreenstatus(int screenstatus) {
        this.screenstatus = screenstatus;
    }

    public void setScreenuserid(int screenuserid) {
        this.screenuserid = screenuserid;
    }

    public void setScreenusername(String screenusername) {
        this.screenusername = screenusername;
    }

    public void setScreenuserthumbnail(String screenuserthumbnail) {
        this.screenuserthumbnail = screenuserthumbnail;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSortJson(String sortJson) {
        this.sortJson = sortJson;
    }

    public void setSortOld(int sortOld) {
        this.sortOld = sortOld;
    }

    public void setTaskDetailNext(TaskDetailBean taskDetailNext) {
        this.taskDetailNext = taskDetailNext;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTimetypeOld(int timetypeOld) {
        this.timetypeOld = timetypeOld;
    }

    public void setUnitOld(String unitOld) {
        this.unitOld = unitOld;
    }

    public void setUpdatenum(int updatenum) {
        this.updatenum = updatenum;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserList(ArrayList<UserInfoBean> userList) {
        this.userList = userList;
    }

    public void setUserlock(int userlock) {
        this.userlock = userlock;
    }

    /**
     * Field initializers supply the defaults, such as empty strings, empty lists, timetype 1 and
     * -1 snapshot markers.
     */
    public TaskDetailBean() {


    }


    /**
     * Must read in exactly the order writeToParcel writes, or every later field is shifted. Field
     * initializers run first, so fields that are never parcelled keep their defaults.
     */
    protected TaskDetailBean(Parcel in) {
        id = in.readInt();
        taskId = in.readInt();
        taskType = in.readInt();
        type = in.readInt();
        remark = in.readString();
        content = in.readString();
        provinceCoder = in.readString();
        coder = in.readString();
        address = in.readString();
        sort = in.readInt();
        sortJson = in.readString();
        updatenum = in.readInt();
        index = in.readInt();
        islock = in.readInt();
        userlock = in.readInt();
        timetype = in.readInt();
        unit = in.readString();
        // A list written as null comes back null from createTypedArrayList. That is one reason
        // getFileList and getPicDelList create lists lazily.
        picDelList = in.createTypedArrayList(PicListBean.CREATOR);
        picOldList = in.createTypedArrayList(PicListBean.CREATOR);
        fileList = in.createTypedArrayList(PicListBean.CREATOR);
        controlLinkList = in.createTypedArrayList(CREATOR);
        controlLinkJson = in.createTypedArrayList(CREATOR);
        fileJson = in.createTypedArrayList(PicListBean.CREATOR);
        userList = in.createTypedArrayList(UserInfoBean.CREATOR);
        userTaskBeanList = in.createTypedArrayList(TaskUserBean.CREATOR);
        remarkOld = in.readString();
        contentOld = in.readString();
        provinceCoderOld = in.readString();
        coderOld = in.readString();
        addressOld = in.readString();
        unitOld = in.readString();
        timetypeOld = in.readInt();
        sortOld = in.readInt();
        // Unchecked cast. writeToParcel always writes a HashMap<String, String> at this position.
        modifyField = (HashMap<String, String>) in.readSerializable();
        // Booleans travel as one byte, where any nonzero value is true.
        isClick = in.readByte() != 0;
        islink = in.readByte() != 0;
        isCanEdit = in.readByte() != 0;
        isDraft = in.readByte() != 0;
        countdown = in.readInt();
        countdownOld = in.readInt();
        screenList = in.createTypedArrayList(ScreenBean.CREATOR);
        screenListOld = in.createTypedArrayList(ScreenBean.CREATOR);
        userId = in.readInt();
        screenuserid = in.readInt();
        screens = in.readString();
        screenstarttime = in.readLong();
        screenstatus = in.readInt();
        screenuserthumbnail = in.readString();
        screenusername = in.readString();
    }

    public int getId() {
        return id;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getContent() {
        return content;
    }

    public String getProvinceCoder() {
        return provinceCoder;
    }

    public String getCoder() {
        return coder;
    }

    public String getAddress() {
        return address;
    }

    public int getSort() {
        return sort;
    }

    public String getSortJson() {
        return sortJson;
    }

    public int getUpdatenum() {
        return updatenum;
    }

    public int getIndex() {
        return index;
    }

    public int getIslock() {
        return islock;
    }

    public int getUserlock() {
        return userlock;
    }

    public int getTimetype() {
        return timetype;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * May return null when no snapshot has been taken. Unlike the file and link getters, it does
     * not create a list.
     */
    public List<PicListBean> getPicOldList() {
        return picOldList;
    }

    public List<TaskDetailBean> getControlLinkList() {
        return controlLinkList;
    }

    public List<TaskDetailBean> getControlLinkJson() {
        return controlLinkJson;
    }

    public List<PicListBean> getFileJson() {
        return fileJson;
    }

    public ArrayList<UserInfoBean> getUserList() {
        return userList;
    }

    public ArrayList<TaskUserBean> getUserTaskBeanList() {
        return userTaskBeanList;
    }

    public TaskDetailBean getTaskDetailNext() {
        return taskDetailNext;
    }

    public String getRemarkOld() {
        return remarkOld;
    }

    public String getContentOld() {
        return contentOld;
    }

    public String getProvinceCoderOld() {
        return provinceCoderOld;
    }

    public String getCoderOld() {
        return coderOld;
    }

    public String getAddressOld() {
        return addressOld;
    }

    public String getUnitOld() {
        return unitOld;
    }

    public int getTimetypeOld() {
        return timetypeOld;
    }

    public int getSortOld() {
        return sortOld;
    }

    public HashMap<String, String> getModifyField() {
        return modifyField;
    }

    public boolean isClick() {
        return isClick;
    }

    public boolean isIslink() {
        return islink;
    }

    public Boolean getIslinkOld() {
        return islinkOld;
    }

    public boolean isCanEdit() {
        return isCanEdit;
    }

    public boolean isReload() {
        return isReload;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getCountdownOld() {
        return countdownOld;
    }

    public List<ScreenBean> getScreenList() {
        return screenList;
    }

    public List<ScreenBean> getScreenListOld() {
        return screenListOld;
    }

    public String getScreens() {
        return screens;
    }

    public String getScreensOld() {
        return screensOld;
    }

    public int getUserId() {
        return userId;
    }

    public int getScreenuserid() {
        return screenuserid;
    }

    /****************** 筛选类相关属性 ***********************/

    public long getScreenstarttime() {
        return screenstarttime;
    }

    public int getScreenstatus() {
        return screenstatus;
    }

    public String getScreenuserthumbnail() {
        return screenuserthumbnail;
    }

    public String getScreenusername() {
        return screenusername;
    }

    /**
     * Null is turned into an empty list so that isScreening and canToScreening can iterate safely.
     */
    public void setScreenList(List<ScreenBean> screenList) {
        if (screenList == null) {
            this.screenList = new ArrayList<>();
        } else {
            this.screenList = screenList;
        }
    }

    /**
     * Read-only fields report false so the UI shows the server data as it arrived. Otherwise the
     * field is screening if screenstatus is 1 or any ScreenBean shows an active screening for this
     * field.
     */
    public boolean isScreening() {
        if (!isCanEdit){
            return false;//只读的时候，是以过来后台显示数据为准
        }
        if (screenstatus == 1) {
            return true;
        } else {
            for (ScreenBean bean : screenList) {
                ScreenTaskBean screenTaskBean = bean.getScreenTask();
                //走到这里，以下情况表示正在筛选
                if (screenTaskBean == null && bean.getUseflag() == 1) {
                    return true;
                }
                if (screenTaskBean != null) {
                    // A task counts only if it is bound to this field's id and isScreeningEnd(id)
                    // is false. For example, a task bound to detail 12 is ignored while id is 15.
                    if (screenTaskBean.getTaskDetailId() == id && !screenTaskBean.isScreeningEnd(id)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Prefers the screenuserid from the server when it is positive. Otherwise it returns the user
     * of the first unfinished task bound to this id, or 0 when there is none.
     */
    public int getScreeningUserId() {
        if (screenuserid > 0) {
            return screenuserid;
        }
        if (screenList != null) {
            for (int i = 0; i < screenList.size(); i++) {
                ScreenBean bean = screenList.get(i);
                ScreenTaskBean screenTaskBean = bean.getScreenTask();
                //走到这里，以下情况表示正在筛选
                if (screenTaskBean != null) {
                    if (screenTaskBean.getTaskDetailId() == id && !screenTaskBean.isScreeningEnd(id)) {
                        return screenTaskBean.getUserId();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Uses the same priority as getScreeningUserId: the server thumbnail if it is non-empty, then
     * the first unfinished bound task's thumbnail, then an empty string.
     */
    public String getScreeningUserThumbnail() {
        if (!TextUtils.isEmpty(screenuserthumbnail)) {
            return screenuserthumbnail;
        } else if (screenList != null) {
            for (int i = 0; i < screenList.size(); i++) {
                ScreenBean bean = screenList.get(i);
                ScreenTaskBean screenTaskBean = bean.getScreenTask();
                //走到这里，以下情况表示正在筛选
                if (screenTaskBean != null) {
                    if (screenTaskBean.getTaskDetailId() == id && !screenTaskBean.isScreeningEnd(id)) {
                        return screenTaskBean.getThumbnail();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Marks every entry as used and rebinds each existing task to this field's id. Later checks
     * compare getTaskDetailId with id, so this makes them match.
     */
    public void setUpScreeningState() {
        screenstatus = 1;
        if (screenList != null) {
            for (ScreenBean bean : screenList) {
                bean.setUseflag(1);
                ScreenTaskBean screenTaskBean = bean.getScreenTask();
                if (screenTaskBean != null && screenTaskBean.getTaskDetailId() != id) {
                    screenTaskBean.setTaskDetailId(id);
                }
            }
        }

    }

    /**
     * Clears every screening field and detaches all tasks. After this, isScreening returns false
     * on an editable field.
     */
    public void setUpScreenEndState() {
        screenstatus = 0;
        screenstarttime = 0;
        screenuserthumbnail = "";
        screenusername = "";
        screenuserid = 0;
        if (screenList != null) {
            for (ScreenBean bean : screenList) {
                bean.setUseflag(0);
                bean.setScreenTask(null);
            }
        }
    }

    /**
     * 判断筛选控件是否可以开始筛选：需有内容、倒计时大于0且筛选列表不为空
     */
    public boolean canToScreening() {
        // For example, content "3,5" with countdown 10 and two screen entries returns true. Empty
        // content, a countdown of 0 or below, or an empty list each return false.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (countdown <= 0) {
            return false;
        }
        return screenList.size() != 0;
    }


    /**
     * 下面专门判断list 是否为null，为null时新建，防止程序崩溃
     */
    public List<PicListBean> getFileList() {
        // Creates and stores an empty list when null, so callers can add to the returned list
        // directly.
        if (fileList == null) {
            this.fileList = new ArrayList<>();
        }
        return fileList;
    }

    public List<PicListBean> getPicDelList() {
        if (picDelList == null) {
            this.picDelList = new ArrayList<>();
        }
        return picDelList;
    }

    public List<LinksBean> getLinkList() {
        if (linkList == null) {
            this.linkList = new ArrayList<>();
        }
        return linkList;
    }

    /**
     * Created lazily because remindList is only read from JSON and is not parcelled.
     */
    public List<RemindBean> getRemindList() {
        if (remindList == null) {
            remindList = new ArrayList<>();
        }
        return remindList;
    }

    /**
     * Maps the known type values onto themselves for the adapter. Values 5 and 8, or any unknown
     * value, give TASK_NO_TYPE (-1).
     */
    @Override
    public int getItemType() {
        switch (type) {
            case TASK_TEXT_TYPE:
                return TASK_TEXT_TYPE;
            case TASK_NUMBER_TYPE:
                return TASK_NUMBER_TYPE;
            case TASK_MONEY_TYPE:
                return TASK_MONEY_TYPE;
            case TASK_TIME_TYPE:
                return TASK_TIME_TYPE;
            case TASK_FILE_TYPE:
                return TASK_FILE_TYPE;
            case TASK_LINKED_TYPE:
                return TASK_LINKED_TYPE;
            case TASK_CONTACT_TYPE:
                return TASK_CONTACT_TYPE;
            case TASK_PIC_TYPE:
                return TASK_PIC_TYPE;
            case TASK_SCREEN_TYPE:
                return TASK_SCREEN_TYPE;
        }
        return TASK_NO_TYPE;
    }

    /**
     * Switching to the money type fills in a default unit only when unit is empty. This direct
     * assignment does not touch unitOld or modifyField.
     */
    public void setType(int type) {
        this.type = type;
        if (type == TASK_MONEY_TYPE && TextUtils.isEmpty(unit)) {
            unit = "元";
        }
    }


    /**
     * remark must not be null because it is compared with equals. For example, with remark "A",
     * setRemark("B") saves "A" and adds the key, then setRemark("A") removes it again.
     */
    public void setRemark(String remark) {
        if (remarkOld == null) {
            remarkOld = this.remark;
        }
        this.remark = remark;
        if (remark.equals(remarkOld)) {
            modifyField.remove("remark");
        } else {
            modifyField.put("remark", "remark");
        }
    }

    /**
     * An equal value returns early without taking a snapshot. Otherwise the key is kept only while
     * content differs from contentOld, and a null content always counts as modified.
     */
    public void setContent(String content) {
        if (this.content != null && this.content.equals(content)) {
            return;
        }
        if (contentOld == null) {
            contentOld = this.content;
        }
        this.content = content;
        if (content != null && content.equals(contentOld)){
            modifyField.remove("content");
        }else {
            modifyField.put("content", "content");
        }
    }

    /**
     * Joins non-zero user ids with commas and sends the result through setContent so the change is
     * tracked. For example, users 3, 0 and 7 give content "3,7", because 0 marks a newly added
     * contact.
     */
    public void setUserTaskBeanList(ArrayList<TaskUserBean> userTaskBeanList) {
        if (userTaskBeanList == null) {
            userTaskBeanList = new ArrayList<>();
        }
        this.userTaskBeanList = userTaskBeanList;
        StringBuilder sb = new StringBuilder();
        for (TaskUserBean bean : userTaskBeanList) {
            if (bean.getUserId() == 0) continue;//以0 id 作为新增联系人
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(bean.getUserId());
        }
        setContent(sb.toString());
    }

    public void setProvinceCoder(String provinceCoder) {
        this.provinceCoder = provinceCoder;
    }

    public void setCoder(String coder) {
        this.coder = coder;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    /**
     * An unchanged value returns early. The stored map value is the original timetype, so if 3 is
     * changed to 2 the entry is "3".
     */
    public void setTimetype(int timetype) {
        if (this.timetype == timetype) {
            return;
        }

        if (timetypeOld == -1) {
            timetypeOld = this.timetype;
        }
        this.timetype = timetype;
        if (timetype == timetypeOld) {
            modifyField.remove("timetype");
        } else {
            modifyField.put("timetype", "" + timetypeOld);
        }
    }

    /**
     * There is no early return, so the first call always takes a snapshot, even when the value is
     * the same.
     */
    public void setIslink(boolean islink) {
        if (islinkOld == null) {
            islinkOld = this.islink;
        }
        this.islink = islink;
        if (islink == islinkOld){
            modifyField.remove("islink");
        }else {
            modifyField.put("islink", "" + islink);
        }
    }

    /**
     * unit must not be null because equals is called on it. The map stores the old unit, not the
     * new one.
     */
    public void setUnit(String unit) {
        if (unitOld == null) {
            unitOld = this.unit;
        }
        this.unit = unit;
        if (unit.equals(unitOld)) {
            modifyField.remove("unit");
        } else {
            modifyField.put("unit", unitOld);
        }
    }

    /**
     * Only the first call copies the list into a new snapshot, and picOldList must be non-null at
     * that point. For file fields, the renumbering is posted to the top activity's decor view so
     * it runs later on the UI thread. Any exception, such as having no top activity, is printed
     * and the renumbering is skipped.
     */
    public void setPicOldList(final List<PicListBean> picOldList) {
        if (this.picOldList == null) {
            this.picOldList = new ArrayList<>();
            this.picOldList.addAll(picOldList);
        }

        //保证修改后的文件列表显示顺序正常
        if (type == TASK_FILE_TYPE) {
            try {
                ActivityStackManager.getInstance().getTopActivity().getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        updateNewFileSort();
                        updateAllFileSort();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies the list only when no snapshot exists, so repeated calls keep the first state. The
     * argument must not be null on that first call.
     */
    public void setScreenListOld(List<ScreenBean> screenList) {
        if (screenListOld == null) {
            screenListOld = new ArrayList<>();
            screenListOld.addAll(screenList);
        }
    }

    /**
     * start begins at the largest getSort value among all files. New files (id below 0 and
     * filesort 0) are collected in reverse list order and numbered from start+1. For example, with
     * sorts up to 5 and new files A then B, B gets 6 and A gets 7.
     */
    public void updateNewFileSort() {
        List<PicListBean> fileList1 = getFileList();
        int size = fileList1.size();
        //判断最新文件排序
        List<PicListBean> newList = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < size; i++) {
            PicListBean picListBean = fileList1.get(i);
            start = Math.max(picListBean.getSort(), start);
            if (picListBean.getFilesort() == 0 && picListBean.getId() < 0) {
                newList.add(0, picListBean);
            }
        }
        if (newList.size() > 0) {
            for (int i = 0; i < newList.size(); i++) {
                start++;
                newList.get(i).setFilesort(start);
            }
        }
    }

    /**
     * Collects the filesort values, sorts them in descending order and writes them back by list
     * position, so the first file always gets the largest value. For example, [1,3] becomes [3,1].
     */
    public void updateAllFileSort() {
        List<PicListBean> fileList1 = getFileList();
        int size = fileList1.size();
        List<Integer> rankList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            rankList.add(fileList1.get(i).getFilesort());
        }
        // A one-element array so the anonymous comparator can set it. It becomes true if the sort
        // ever compares two equal values.
        final Boolean[] isContainSame = {false};
        Collections.sort(rankList, new Comparator<Integer>() {
            @Override
            public int compare(Integer oldCode, Integer newCode) {
                int result = newCode - oldCode;
                if (result == 0) {
                    isContainSame[0] = true;
                }
                return result;
            }
        });
        // Walks from the smallest value upward and raises any value that is not above the previous
        // one. For example, sorted [3,3,1] becomes [4,3,1].
        if (isContainSame[0]) {
            int last = 0;
            for (int i = size - 1; i >= 0; i--) {
                int current = rankList.get(i);
                if (current <= last) {
                    last++;
                    rankList.set(i, last);
                } else {
                    last = current;
                }

            }
        }
        for (int i = 0; i < size; i++) {
            PicListBean bean = fileList1.get(i);
            Integer result = rankList.get(i);
            if (bean.getFilesort() != result) {
                bean.setFilesort(result);
            }
        }
    }


    /**
     * Uses the same snapshot pattern as setContent. Null screens always counts as modified.
     */
    public void setScreens(String screens) {
        if (this.screens != null && this.screens.equals(screens)) {
            return;
        }
        if (screensOld == null) {
            screensOld = this.screens;
        }
        this.screens = screens;
        if (screens != null && screens.equals(screensOld)) {
            modifyField.remove("screens");
        } else {
            modifyField.put("screens", "screens");
        }
    }

    /**
     * An unchanged value returns early. The map stores the new countdown, and setting it back to
     * countdownOld removes the key.
     */
    public void setCountdown(int countdown) {
        if (this.countdown == countdown) {
            return;
        }
        if (countdownOld == -1) {
            countdownOld = this.countdown;
        }
        this.countdown = countdown;
        if (countdown == countdownOld) {
            modifyField.remove("countdown");
        } else {
            modifyField.put("countdown", "" + countdown);
        }
    }

    /**
     * 判断内容是否修改
     */
    public boolean isModify() {
        if (controlLinkJson != null && controlLinkJson.size() > 0) {
            for (int i = 0; i < controlLinkJson.size(); i++) {
                //一个修改即表示内容修改了
                if (controlLinkJson.get(i).isModify()) {
                    return true;
                }
            }
        }
        if (modifyField.size() > 0) {
            return true;
        }
        switch (type) {
            case TaskDetailBean.TASK_PIC_TYPE:
            case TaskDetailBean.TASK_FILE_TYPE:
                //图片文件需要特殊操作，之后继续判断链接项
                if (picOldList == null) {
                    return false;
                }
                if (picDelList != null && picDelList.size() > 0) {
                    return true;
                }
                if (fileList == null) {
                    return true;
                }
                if (picOldList != null && picOldList.size() != fileList.size()) {
                    return true;
                }
                int size = fileList.size();
                for (int i = 0; i < size; i++) {
                    PicListBean bean = fileList.get(i);
                    // Negative ids mark files that have not been uploaded yet. With no break after
                    // this loop, control falls into the link-item check below.
                    if (bean.getId() < 0 || bean.isModify()) {//表示新增的图片或者修改过
                        return true;
                    }
                }
            case TaskDetailBean.TASK_LINKED_TYPE://只判断输入的链接项即可
            case TaskDetailBean.TASK_CONTACT_TYPE://判断是否修改
                // Counts only link rows still being edited that have a non-empty name or URL.
                // Empty draft rows do not count.
                List<LinksBean> linksBeans = getLinkList();
                for (int i = 0; i < linksBeans.size(); i++) {
                    LinksBean linksBean = linksBeans.get(i);
                    if (linksBean.isEditing() && (!TextUtils.isEmpty(linksBean.getNameStringEditing(true))
                            || !TextUtils.isEmpty(linksBean.getUrlStringEditing(true)))) {
                        return true;
                    }
                }
                break;
            case TaskDetailBean.TASK_SCREEN_TYPE:

                break;
        }
        return false;
    }


    //清除一些新建的，修改了内容的状态
    public void clearModify() {
        remarkOld = null;
        contentOld = null;
        provinceCoderOld = null;
        coderOld = null;
        addressOld = null;//地址具体信息
        unitOld = null;
        islinkOld = null;
        timetypeOld = -1;
        countdownOld = -1;
        screenListOld = null;
        screensOld = null;
        modifyField.clear();
        // The lock flag is also reset here, even though it is not part of the snapshot set.
        islock = 0;
        if (controlLinkJson != null) {
            controlLinkJson = new ArrayList<>();
        }
        switch (type) {
            case TaskDetailBean.TASK_LINKED_TYPE:
                //linkList 可能为null,防止NullPointerException
                linkList = new ArrayList<>();
                break;
            case TaskDetailBean.TASK_CONTACT_TYPE:
                // Copies the pending contacts into userList as UserInfoBeans and then empties the
                // pending list. With no pending contacts, userList is left as it is.
                if (userTaskBeanList.size() > 0) {
                    userList.clear();
                    for (TaskUserBean bean : userTaskBeanList) {
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setUserId(bean.getUserId());
                        userInfoBean.setThumbnail(bean.getThumbnail());
                        userInfoBean.setUserName(bean.getUserName());
                        userList.add(userInfoBean);
                    }
                    userTaskBeanList = new ArrayList<>();
                }
                break;
            case TaskDetailBean.TASK_FILE_TYPE:
            case TaskDetailBean.TASK_PIC_TYPE:
                picOldList = null;
                if (picDelList != null) {
                    picDelList.clear();
                }
                if (fileList != null) {
                    for (PicListBean bean : fileList) {
                        bean.clearModify();
                    }
                }
                break;
            case TaskDetailBean.TASK_SCREEN_TYPE:
                // Only a field that is not screening drops its ScreenBean task bindings.
                if (screenstatus == 0) {
                    setUpScreenEndState();
                }
                break;
        }
    }

    //恢复原来的状态
    public void revocateOperation() {
        if (modifyField.containsKey("screens")) {
            screens = screensOld;
        }
        screensOld = null;
        if (modifyField.containsKey("countdown")) {
            countdown = countdownOld;
        }
        countdownOld = -1;
        if (modifyField.containsKey("islink")) {
            // A missing snapshot falls back to false.
            islink = islinkOld == null ? false : islinkOld;
        }
        islinkOld = null;
        if (modifyField.containsKey("remark")) {
            remark = remarkOld;
        }
        remarkOld = null;
        if (modifyField.containsKey("timetype")) {
            timetype = timetypeOld;
        }
        timetypeOld = -1;

        if (modifyField.containsKey("content")) {
            content = contentOld;
        }
        contentOld = null;

        if (modifyField.containsKey("unit")) {
            unit = unitOld;
        }
        unitOld = null;

        if (picOldList != null) {
            // The snapshot list itself becomes fileList, and each file then reverts its own edits.
            fileList = picOldList;
        }
        if (screenListOld != null) {
            screenList = screenListOld;
        }
        screenListOld = null;
        if (fileList != null) {
            for (PicListBean bean : fileList) {
                bean.revocateOperation();
            }
        }
        picOldList = null;
        if (picDelList != null) {
            picDelList.clear();
        }
        if (userTaskBeanList.size() > 0) {
            userTaskBeanList.clear();
        }
        modifyField.clear();
        // Any half-entered link rows are thrown away.
        linkList = new ArrayList<>();


    }




    /**
     * 重置为新任务的默认状态：id = 0; islock = 0; userlock = 0; remindList 置为空列表; 未开始筛选
     */
    public void clearStateToNewTaskDefault() {
        setId(0);
        setIslock(0);
        setUserlock(0);
        setRemindList(new ArrayList<RemindBean>());
        screenstatus = 0;//标记未开始筛选
        if (type == TASK_SCREEN_TYPE) {
            screenList.clear();
            screens = "";
        }
    }


    @Override
    public int describeContents() {
        // No file descriptors are parcelled.
        return 0;
    }

    /**
     * The write order is the contract that the Parcel constructor reads back. linkList,
     * taskDetailNext, remindList, islinkOld and isReload are not written, so a rebuilt bean has
     * their initializer values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(taskId);
        dest.writeInt(taskType);
        dest.writeInt(type);
        dest.writeString(remark);
        dest.writeString(content);
        dest.writeString(provinceCoder);
        dest.writeString(coder);
        dest.writeString(address);
        dest.writeInt(sort);
        dest.writeString(sortJson);
        dest.writeInt(updatenum);
        dest.writeInt(index);
        dest.writeInt(islock);
        dest.writeInt(userlock);
        dest.writeInt(timetype);
        dest.writeString(unit);
        dest.writeTypedList(picDelList);
        dest.writeTypedList(picOldList);
        dest.writeTypedList(fileList);
        dest.writeTypedList(controlLinkList);
        dest.writeTypedList(controlLinkJson);
        dest.writeTypedList(fileJson);
        dest.writeTypedList(userList);
        dest.writeTypedList(userTaskBeanList);
        dest.writeString(remarkOld);
        dest.writeString(contentOld);
        dest.writeString(provinceCoderOld);
        dest.writeString(coderOld);
        dest.writeString(addressOld);
        dest.writeString(unitOld);
        dest.writeInt(timetypeOld);
        dest.writeInt(sortOld);
        // HashMap is Serializable, which lets the whole change map travel as one value.
        dest.writeSerializable(modifyField);
        dest.writeByte((byte) (isClick ? 1 : 0));
        dest.writeByte((byte) (islink ? 1 : 0));
        dest.writeByte((byte) (isCanEdit ? 1 : 0));
        dest.writeByte((byte) (isDraft ? 1 : 0));
        dest.writeInt(countdown);
        dest.writeInt(countdownOld);
        dest.writeTypedList(screenList);
        dest.writeTypedList(screenListOld);
        dest.writeInt(userId);
        dest.writeInt(screenuserid);
        dest.writeString(screens);
        dest.writeLong(screenstarttime);
        dest.writeInt(screenstatus);
        dest.writeString(screenuserthumbnail);
        dest.writeString(screenusername);
    }
}
