/*
 * Holds one entry of a task's log and turns it into styled text for a multi-type list adapter.
 * getTaskInfoType sorts the entry into one of the TASK_* view types using logType, the sender and
 * the first detail. getWorkSpannableStringBuilder, getWeakMsgSB and getTaskNameSpannable build
 * styled text and keep it in fields, so later binds can reuse it. The entry moves between
 * components as a Parcelable whose read and write orders must stay in step, and the copy
 * constructor can duplicate it. Identity checks compare fromUserId and tousers with the user held
 * by LoginManager.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hjq.base.span.NoUnderlineClickSpan;
import com.hjq.base.utils.TextSpanBuilder;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.config.Constants;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.TaskTitleAddIconUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskLogBean implements MultiItemEntity, Serializable, Parcelable {
    /**
     * Rebuilds entries through the Parcel constructor, so values come back in the order
     * writeToParcel wrote them.
     */
    public static final Creator<TaskLogBean> CREATOR = new Creator<TaskLogBean>() {
        @Override
        public TaskLogBean createFromParcel(Parcel source) {
            return new TaskLogBean(source);
        }

        @Override
        public TaskLogBean[] newArray(int size) {
            return new TaskLogBean[size];
        }
    };
    /**
     * View-type codes returned by getTaskInfoType, and therefore by getItemType. The negative
     * codes mark unrecognised entries and greyed notices. No branch shown here returns 6.
     */
    public static final int TASK_NO_RECOGNIZER = -1;// 不能识别
    public static final int TASK_WEAK_MSG = -2;// 弱化成提示信息
    public static final int TASK_FROM_SELF = 1;// ****: *******
    public static final int TASK_TO_SELF = 2;// ***来自***分享
    public static final int TASK_TO_SYS_SHARE = 3;// ***分享
    public static final int TASK_FROM_SELF_SHARE = 4;// ****来自*分享
    public static final int TASK_TO_SELF_SHARE = 5;// ***来自我分享
    //聊天 UI
    public static final int TASK_CHAT_FROM_SELF = 7;// ****: *******
    public static final int TASK_CHAT_TO_SELF = 8;// ***来自***分享
    /**
     * Starts as an empty list. getDetails also replaces a null with a new empty list before
     * returning it.
     */
    private List<TaskLogDetailBean> details = new ArrayList<>();
    private int deleteFlag = 0;
    /**
     * Set by setItemType and by the no-arg constructor, but getItemType ignores it and returns
     * getTaskInfoType instead.
     */
    private int ItemType = 0;
    private int id;
    private int taskId;
    private int fromUserId;
    private int toUserId;
    private String work;//日志对应任务下的发送内容
    private long createTime;
    /**
     * 聊天类型  1群聊  0私聊
     */
    private int type;
    /**
     * 0普通任务  1日程任务  2公海拓客任务
     */
    private int taskType;
    private int chatId;
    private int chatType;
    private boolean linkme;
    private String userName;
    private String thumbnail;
    private String taskName;
    private boolean isExpand;
    private int signUserId;
    private double price;
    private int checkstatus;
    private int teachId;
    private int inFlag;
    private boolean buy;
    /**
     * getTaskInfoType also treats 3, 4 and 5 as chat entries. Any other value gives
     * TASK_NO_RECOGNIZER.
     */
    private int logType = 0;//0 默认 1分享 2弱化文本

    private int shareType = 0;//0 陌生任务啊  1会话 2消息页面

    private int hide = 0; // 0 关注 1屏蔽   任务下关注用户

    //shareType=2,shareUrl为跳转链接
    private String shareUrl = "";
    private String tousers;
    private int isremind;
    private String levelStatus;
    private int processStatus;
    /**
     * Caches the grey notice text for logType 2. getWeakMsgSB(String) rebuilds it when the share
     * user's name changes. It is neither parceled nor copied.
     */
    private SpannableStringBuilder weakMsgSB;
    /**
     * The task title joined with the padding. getTaskNameSpannable stores it together with
     * taskNameSpannable.
     */
    private String taskNameSpannableKey;
    private SpannableStringBuilder taskNameSpannable;
    /**
     * Built once by getWorkSpannableStringBuilder and then kept. It is not parceled or copied, so
     * it is null in entries made from a Parcel or by the copy constructor.
     */
    private SpannableStringBuilder workSpannableStringBuilder;
    private int createuserId;
    private String createuserthumbnail;
    private String createusername;
    private String taskusers = "";
    private String linkusers;
    private String messageContent;

    /**
     * Setters return this, so a log can be filled in one chain. None of them clears the cached
     * spans: setting work or details after the styled text was built leaves the old text in
     * weakMsgSB and workSpannableStringBuilder.
     */
    public TaskLogBean setBuy(boolean buy) {
        this.buy = buy;
        return this;
    }

    public TaskLogBean setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public TaskLogBean setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public TaskLogBean setCheckstatus(int checkstatus) {
        this.checkstatus = checkstatus;
        return this;
    }

    public TaskLogBean setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public TaskLogBean setCreateuserId(int createuserId) {
        this.createuserId = createuserId;
        return this;
    }

    public TaskLogBean setCreateusername(String createusername) {
        this.createusername = createusername;
        return this;
    }

    public TaskLogBean setCreateuserthumbnail(String createuserthumbnail) {
        this.createuserthumbnail = createuserthumbnail;
        return this;
    }

    public TaskLogBean setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
        return this;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show in this entry.
     */
    public TaskLogBean setDetails(List<TaskLogDetailBean> details) {
        this.details = details;
        return this;
    }

    public TaskLogBean setExpand(boolean expand) {
        isExpand = expand;
        return this;
    }

    public TaskLogBean setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
        return this;
    }

    public TaskLogBean setHide(int hide) {
        this.hide = hide;
        return this;
    }

    public TaskLogBean setId(int id) {
        this.id = id;
        return this;
    }

    public TaskLogBean setInFlag(int inFlag) {
        this.inFlag = inFlag;
        return this;
    }

    public TaskLogBean setIsremind(int isremind) {
        this.isremind = isremind;
        return this;
    }

    public TaskLogBean setItemType(int itemType) {
        ItemType = itemType;
        return this;
    }

    public TaskLogBean setLevelStatus(String levelStatus) {
        this.levelStatus = levelStatus;
        return this;
    }

    public TaskLogBean setLinkme(boolean linkme) {
        this.linkme = linkme;
        return this;
    }

    public TaskLogBean setLinkusers(String linkusers) {
        this.linkusers = linkusers;
        return this;
    }

    public TaskLogBean setLogType(int logType) {
        this.logType = logType;
        return this;
    }

    public TaskLogBean setMessageContent(String messageContent) {
        this.messageContent = messageContent;
        return this;
    }

    public TaskLogBean setPrice(double price) {
        this.price = price;
        return this;
    }

    public TaskLogBean setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
        return this;
    }

    public TaskLogBean setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public TaskLogBean setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public TaskLogBean setSignUserId(int signUserId) {
        this.signUserId = signUserId;
        return this;
    }

    public TaskLogBean setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public TaskLogBean setTaskName(String taskName) {
        this.taskName = taskName;
        return this;
    }

    public TaskLogBean setTaskNameSpannable(SpannableStringBuilder taskNameSpannable) {
        this.taskNameSpannable = taskNameSpannable;
        return this;
    }

    public TaskLogBean setTaskNameSpannableKey(String taskNameSpannableKey) {
        this.taskNameSpannableKey = taskNameSpannableKey;
        return this;
    }

    public TaskLogBean setTaskType(int taskType) {
        this.taskType = taskType;
        return this;
    }

    public TaskLogBean setTaskusers(String taskusers) {
        this.taskusers = taskusers;
        return this;
    }

    public TaskLogBean setTeachId(int teachId) {
        this.teachId = teachId;
        return this;
    }

    public TaskLogBean setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public TaskLogBean setToUserId(int toUserId) {
        this.toUserId = toUserId;
        return this;
    }

    public TaskLogBean setTousers(String tousers) {
        this.tousers = tousers;
        return this;
    }

    public TaskLogBean setType(int type) {
        this.type = type;
        return this;
    }

    public TaskLogBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public TaskLogBean setWeakMsgSB(SpannableStringBuilder weakMsgSB) {
        this.weakMsgSB = weakMsgSB;
        return this;
    }

    public TaskLogBean setWork(String work) {
        this.work = work;
        return this;
    }

    public TaskLogBean setWorkSpannableStringBuilder(SpannableStringBuilder workSpannableStringBuilder) {
        this.workSpannableStringBuilder = workSpannableStringBuilder;
        return this;
    }

    public int getId() {
        return id;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getWork() {
        return work;
    }

    public TaskLogBean() {
        ItemType = 0;
    }

    /**
     * Reads values in exactly writeToParcel's order. A new field must sit at the same position in
     * both methods, or every later value lands in the wrong field. Cached spans, ItemType and
     * taskNameSpannableKey are not carried and start at their defaults.
     */
    protected TaskLogBean(Parcel in) {
        id = in.readInt();
        taskId = in.readInt();
        fromUserId = in.readInt();
        toUserId = in.readInt();
        work = in.readString();
        createTime = in.readLong();
        type = in.readInt();
        taskType = in.readInt();
        chatId = in.readInt();
        chatType = in.readInt();
        linkme = in.readByte() != 0;
        userName = in.readString();
        thumbnail = in.readString();
        taskName = in.readString();
        isExpand = in.readByte() != 0;
        signUserId = in.readInt();
        price = in.readDouble();
        checkstatus = in.readInt();
        teachId = in.readInt();
        inFlag = in.readInt();
        buy = in.readByte() != 0;
        deleteFlag = in.readInt();
        logType = in.readInt();
        shareType = in.readInt();
        shareUrl = in.readString();
        isremind = in.readInt();
        // writeToParcel writes getDetails(), which is never null, so a list is always read back
        // here.
        details = in.createTypedArrayList(TaskLogDetailBean.CREATOR);
        levelStatus = in.readString();
        processStatus = in.readInt();
        createuserId = in.readInt();
        createuserthumbnail = in.readString();
        createusername = in.readString();
        linkusers = in.readString();
        messageContent = in.readString();
        tousers = in.readString();
        hide = in.readInt();
        taskusers = in.readString();
    }

    /**
     * Copies the data fields one by one. details is taken by reference, so both entries share one
     * list. The cached spans and ItemType keep their defaults, so the copy builds its own styled
     * text.
     */
    public TaskLogBean(TaskLogBean taskLog) {
        id = taskLog.id;
        taskId = taskLog.taskId;
        fromUserId = taskLog.fromUserId;
        toUserId = taskLog.toUserId;
        toUserId = taskLog.toUserId;
        createTime = taskLog.createTime;
        type = taskLog.type;
        taskType = taskLog.taskType;
        chatId = taskLog.chatId;
        // getChatType returns the source's type field, so this copy's chatType takes the source's
        // type value.
        chatType = taskLog.getChatType();
        linkme = taskLog.linkme;
        userName = taskLog.userName;
        thumbnail = taskLog.thumbnail;
        taskName = taskLog.taskName;
        isExpand = taskLog.isExpand;
        signUserId = taskLog.signUserId;
        price = taskLog.price;
        checkstatus = taskLog.checkstatus;
        teachId = taskLog.teachId;
        inFlag = taskLog.inFlag;
        buy = taskLog.buy;
        deleteFlag = taskLog.deleteFlag;
        logType = taskLog.logType;
        shareType = taskLog.shareType;
        shareUrl = taskLog.shareUrl;
        work = taskLog.work;
        isremind = taskLog.isremind;
        details = taskLog.getDetails();
        levelStatus = taskLog.levelStatus;
        processStatus = taskLog.processStatus;
        createuserId = taskLog.createuserId;
        createuserthumbnail = taskLog.createuserthumbnail;
        createusername = taskLog.createusername;
        linkusers = taskLog.linkusers;
        messageContent = taskLog.messageContent;
        tousers = taskLog.tousers;
        hide = taskLog.hide;
        taskusers = taskLog.taskusers;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getChatId() {
        return chatId;
    }

    public String getTousers() {
        return tousers;
    }

    public String getUserName() {
        return userName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public int getSignUserId() {
        return signUserId;
    }

    public double getPrice() {
        return price;
    }

    public int getCheckstatus() {
        return checkstatus;
    }

    public int getTeachId() {
        return teachId;
    }

    public int getInFlag() {
        return inFlag;
    }

    public boolean isBuy() {
        return buy;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public int getLogType() {
        return logType;
    }

    public int getShareType() {
        return shareType;
    }

    public int getHide() {
        return hide;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTaskusers() {
        return taskusers;
    }

    public int getIsremind() {
        return isremind;
    }

    public String getLevelStatus() {
        return levelStatus;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public SpannableStringBuilder getWeakMsgSB() {
        return weakMsgSB;
    }

    public String getTaskNameSpannableKey() {
        return taskNameSpannableKey;
    }

    public int getCreateuserId() {
        return createuserId;
    }

    public String getCreateuserthumbnail() {
        return createuserthumbnail;
    }

    public String getCreateusername() {
        return createusername;
    }

    public String getLinkusers() {
        return linkusers;
    }

    public String getMessageContent() {
        return messageContent;
    }

    @Override
    public int getItemType() {
        // The adapter's view type always comes from the log classification.
        return getTaskInfoType();
    }

    public String getTaskName() {
        return taskName;
    }

    public SpannableStringBuilder getTaskNameSpannable() {
        // Uses the stored task name with a padding of 17 and no click callback.
        return getTaskNameSpannable(taskName, 17, null);
    }

    public SpannableStringBuilder getTaskNameSpannable(String taskName, int padding, TaskTitleAddIconUtils.ClickTitleCallback clickTitleCallback) {
        // Example: task name "Plan" with padding 17 gives the key "Plan17".
        String taskNameSpannableKey = taskName + padding;
        if (this.taskNameSpannableKey != null && this.taskNameSpannable != null && taskNameSpannableKey == this.taskNameSpannableKey) {
            return taskNameSpannable;
        }
        // Records the key and builds the title through TaskTitleAddIconUtils. It passes the
        // application context, this entry's levelStatus and processStatus, the padding and the
        // callback, then stores and returns the result.
        this.taskNameSpannableKey = taskNameSpannableKey;
        this.taskNameSpannable = TaskTitleAddIconUtils.setUpTaskTitle(MyApplication.getApplication(), taskName, false, levelStatus, processStatus, padding, clickTitleCallback);
        return taskNameSpannable;
    }

    public boolean isLinkme() {
        // Wraps tousers in commas so only whole ids match. Example: tousers "12,34" becomes
        // ",12,34,", which contains ",34," for user 34 but not ",3," for user 3. An explicit
        // linkme of true wins without the check.
        return linkme || ("," + tousers + ",").contains(("," + LoginManager.getUserId() + ","));
    }

    public List<TaskLogDetailBean> getDetails() {
        // Replaces a null list so that callers, including writeToParcel and
        // createDeleteTemplateLog, can use the result directly.
        if (details == null) {
            details = new ArrayList<>();
        }
        return details;
    }

    public boolean isFromSelf() {
        // Returns false while no user info is loaded, so every entry then counts as someone
        // else's.
        return LoginManager.getInstance().getUserInfoBean() != null && LoginManager.getInstance().getUserInfoBean().getUserId() == fromUserId;
    }

    public int getTaskInfoType() {
        // Entries without a positive sender are never classified, whatever their logType.
        if (fromUserId > 0) {
            // Checked before the sender, so a logType 2 entry is a notice whether or not the
            // current user sent it.
            if (logType == 2) {
                return TASK_WEAK_MSG;
            }
            boolean isSelf = isFromSelf();
            // Example: logType 4 sent by the current user gives TASK_CHAT_FROM_SELF (7), and sent
            // by anyone else gives TASK_CHAT_TO_SELF (8).
            if (logType == 3 || logType == 4 || logType == 5) {
                if (isSelf) {
                    return TASK_CHAT_FROM_SELF;
                } else {
                    return TASK_CHAT_TO_SELF;
                }
            } else if (logType == 1) {
                // A share into a private chat (type 0, going by that field's comment) from a
                // system user becomes TASK_TO_SYS_SHARE before the self check is made.
                if (getChatType() == 0 && Constants.isSystemUser(fromUserId)) {
                    return TASK_TO_SYS_SHARE;
                }
                return isSelf ? TASK_FROM_SELF_SHARE : TASK_TO_SELF_SHARE;
            } else if (logType == 0) {
                // For plain logs the first detail decides whether the entry is shown as a notice.
                // Only when it is not does the sender choose between 1 and 2.
                if (details.size() > 0 && details.get(0).isWeakMsgType()) {
                    return TASK_WEAK_MSG;
                }
                return isSelf ? TASK_FROM_SELF : TASK_TO_SELF;
            }
        }
        // Reached when fromUserId is zero or negative, or when logType falls outside 0 to 5.
        return TASK_NO_RECOGNIZER;
    }

    public int getChatType() {
        return type;
    }

    public boolean isNewTemplate() {
        // Only the first detail is consulted, and an empty or null list counts as not a new
        // template.
        return details != null && details.size() > 0 && details.get(0).isNewTemplate();
    }

    public SpannableStringBuilder getWeakMsgSB(String shareUser) {
        if (logType == 2) {
            // Rebuilt when nothing is cached or when the cached text does not begin with the
            // opening quote followed by this share user. Passing a different name therefore
            // replaces the cache.
            if (weakMsgSB == null || !weakMsgSB.toString().startsWith("“" + shareUser)) {
                TextSpanBuilder textSpanBuilder = TextSpanBuilder.create("");
                // Example: share user "A" and work "done" give the grey text “A”done.
                textSpanBuilder.append("“" + shareUser + "”" + work)
                        .foregroundColor(0xFFAAAAAA)
                        .flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                weakMsgSB = textSpanBuilder.build();
            }
            return weakMsgSB;
        } else {
            if (details.size() > 0) {
                TaskLogDetailBean createDetail = details.get(0);
                // The return value is ignored. The detail's own getWeakMsgSB is read right after
                // this call.
                createDetail.isWeakMsgType(this, shareUser);
                return createDetail.getWeakMsgSB();
            }
        }
        // Null when logType is not 2 and there are no details.
        return null;
    }

    public SpannableStringBuilder getWorkSpannableStringBuilder(int titleTextColor, int contentTextColor) {
        if (workSpannableStringBuilder == null) {
            TextSpanBuilder textSpanBuilder = TextSpanBuilder.create("");
            // With no details nothing is stored, so this returns null and tries again on the next
            // call.
            if (details != null && details.size() > 0) {
                // The indent is 19dp converted to pixels, dpAsPx2 adds a raw 2 px, and the text
                // sizes convert from sp.
                int padding = ConvertUtils.dp2px(19f);
                int dpAsPx2 = 2;
                int titleTextSize = ConvertUtils.sp2px(16);
                int contentTextSize = ConvertUtils.sp2px(14);

                int i = 0;
                for (TaskLogDetailBean detailBean : details) {
                    // Before every entry but the first, a line break plus a small 8sp blank line
                    // separates it from the previous one.
                    if (i > 0) {
                        textSpanBuilder.append("\n");
                        textSpanBuilder.append(" \n")
                                .sizeInPx(ConvertUtils.sp2px(8f));
                    }
                    String title = detailBean.getTitle();
                    String content = detailBean.getContent();
                    StringBuilder strTitle = new StringBuilder();
                    StringBuilder strContent = new StringBuilder();
                    // The title's first line starts flush and its wrapped lines are indented by
                    // padding plus 2 px. The content is indented on every line, so it lines up
                    // under the wrapped title text.
                    LeadingMarginSpan.Standard titleLeadingMarginSpan = new LeadingMarginSpan.Standard(0, padding + dpAsPx2);
                    LeadingMarginSpan.Standard contentLeadingMarginSpan = new LeadingMarginSpan.Standard(padding + dpAsPx2, padding + dpAsPx2);
                    // Action word by detail type: 1 create, 2 update, 3 delete. Other types add no
                    // word.
                    switch (detailBean.getType()) {
                        case 1:
                            strTitle.append("创建 ");
                            break;
                        case 2:
                            strTitle.append("更新 ");
                            break;
                        case 3:
                            strTitle.append("删除 ");
                            break;
                    }
                    // participant and control-order entries show no bracketed title
                    boolean contentEmpty = false;
                    switch (detailBean.getControlType()) {
                        case 1:
                            strTitle.append("文本 ");
                            break;
                        case 2:
                            strTitle.append("数字 ");
                            break;
                        case 3:
                            strTitle.append("金额 ");
                            break;
                        case 4:
                            strTitle.append("时间 ");
                            break;
                        case 5:
                            strTitle.append("公式 ");
                            break;
                        case 6:
                            strTitle.append("附件 ");
                            break;
                        case 7:
                            strTitle.append("链接 ");
                            break;
                        case 8:
                            strTitle.append("位置 ");
                            break;
                        case 9:
                            strTitle.append("图片 ");
                            break;
                        case 10:
                            strTitle.append("名片 ");
                            break;
                        case 11:
                            strTitle.append("智慧桌 ");
                            break;
                        case 101:
                            // Example: createDeleteTemplateLog makes a detail with type 3 and
                            // controlType 101, which yields "删除 任务标题 [name]". Only type 1 gets the
                            // shorter "任务 ".
                            if (detailBean.getType() == 1) {
                                strTitle.append("任务 ");
                            } else {
                                strTitle.append("任务标题 ");
                            }
                            break;
                        case 102://参与人
                            strTitle.append("参与人 ");
                            contentEmpty = true;
                            break;
                        case 103://控件顺序
                            strTitle.append("控件顺序 ");
                            contentEmpty = true;
                            break;
                        case 104:
                            strTitle.append("关联 ");
                            break;
                    }
                    // An empty or null title still gets brackets, giving "[]".
                    if (!contentEmpty) {
                        if (!TextUtils.isEmpty(title)) {
                            strTitle.append("[" + title + "]");
                        } else {
                            strTitle.append("[]");
                        }
                    }
                    // The title takes the title size and colour plus the hanging indent, and
                    // clicking it is routed through the view.
                    textSpanBuilder.append(strTitle)
                            .sizeInPx(titleTextSize)
                            .foregroundColor(titleTextColor)
                            .span(titleLeadingMarginSpan)
                            .flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            .span(new NoUnderlineClickSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // The detail is set as the view's tag only while the entry is
                                    // not deleted. callOnClick then hands the click to the view's
                                    // own listener, which may read the tag. For deleted entries
                                    // the tag keeps whatever it held before.
                                    if (TaskLogBean.this.deleteFlag == 0)
                                        widget.setTag(detailBean);
                                    widget.callOnClick();
                                }
                            });//标题
                    // A content line is added only when the content is non-empty. Otherwise the
                    // entry is just its title line.
                    if (!TextUtils.isEmpty(content)) {
                        textSpanBuilder.append("\n");
                        strContent.append(content);
                        textSpanBuilder.append(strContent)
                                .sizeInPx(contentTextSize)
                                .foregroundColor(contentTextColor)
                                .span(contentLeadingMarginSpan)
                                .flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                .span(new NoUnderlineClickSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        if (TaskLogBean.this.deleteFlag == 0)
                                            widget.setTag(detailBean);
                                        widget.callOnClick();
                                    }
                                });//内容
                    }
                    i++;
                }
                // Stored, so colours passed on later calls have no effect until the field is
                // cleared with setWorkSpannableStringBuilder(null).
                workSpannableStringBuilder = textSpanBuilder.build();
            }
        }
        return workSpannableStringBuilder;
    }

    public SpannableStringBuilder getWorkSpannableStringBuilder() {
        // Colours are picked only when nothing is cached. If the two-argument version already ran,
        // its colours stay.
        if (workSpannableStringBuilder == null) {
            int titleTextColor = 0xFF0054A7;
            int contentTextColor = 0xFF666666;
            // The current user's own entries get a white title and blue content, while others get
            // a blue title and grey content.
            if (fromUserId == LoginManager.getUserId()) {
                titleTextColor = 0xFFFFFFFF;
                contentTextColor = 0xFF0054A7;
            }
            workSpannableStringBuilder = getWorkSpannableStringBuilder(titleTextColor
                    , contentTextColor
            );
        }
        return workSpannableStringBuilder;
    }

    /**
     * Builds a local entry from the current user, to the current user, that records a task
     * deletion. It carries one detail which the work text shows as a deleted task title.
     */
    public static TaskLogBean createDeleteTemplateLog(String shareUser, int taskId, String taskName, int chatId, int chatType) {
        TaskLogBean taskLog = new TaskLogBean();
        taskLog.setTaskId(taskId);
        taskLog.setTaskName(taskName);
        taskLog.setFromUserId(LoginManager.getUserId());
        taskLog.setToUserId(LoginManager.getUserId());
        taskLog.setWork("删除任务");
        taskLog.setCreateTime(System.currentTimeMillis());
        taskLog.setChatId(chatId);
        taskLog.setChatType(chatType);
        // Sets both chatType and type, because getChatType and getTaskInfoType read type.
        taskLog.setType(chatType);
        taskLog.setUserName(shareUser);
        taskLog.setThumbnail(LoginManager.getThumbnail());
        taskLog.setLogType(0);
        // getDetails returns this entry's own list, so adding to it fills the log.
        List<TaskLogDetailBean> details = taskLog.getDetails();
        TaskLogDetailBean taskLogDetailBean = new TaskLogDetailBean();
        taskLogDetailBean.setTitle(taskName);
        taskLogDetailBean.setControlType(101);
        taskLogDetailBean.setType(3);
        details.add(taskLogDetailBean);
        return taskLog;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeInt(this.id);
        dest.writeInt(this.taskId);
        dest.writeInt(this.fromUserId);
        dest.writeInt(this.toUserId);
        dest.writeString(this.work);
        dest.writeLong(this.createTime);
        dest.writeInt(this.type);
        dest.writeInt(this.taskType);
        dest.writeInt(this.chatId);
        dest.writeInt(this.chatType);
        dest.writeByte(this.linkme ? (byte) 1 : (byte) 0);
        dest.writeString(this.userName);
        dest.writeString(this.thumbnail);
        dest.writeString(this.taskName);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeInt(this.signUserId);
        dest.writeDouble(this.price);
        dest.writeInt(this.checkstatus);
        dest.writeInt(this.teachId);
        dest.writeInt(this.inFlag);
        dest.writeByte(this.buy ? (byte) 1 : (byte) 0);
        dest.writeInt(this.deleteFlag);
        dest.writeInt(this.logType);
        dest.writeInt(this.shareType);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.isremind);
        // Uses getDetails instead of the field, so a null list is written as an empty one.
        dest.writeTypedList(getDetails());
        dest.writeString(this.levelStatus);
        dest.writeInt(this.processStatus);
        dest.writeInt(this.createuserId);
        dest.writeString(this.createuserthumbnail);
        dest.writeString(this.createusername);
        dest.writeString(this.linkusers);
        dest.writeString(this.messageContent);
        dest.writeString(this.tousers);
        dest.writeInt(this.hide);
        dest.writeString(this.taskusers);
    }
}
