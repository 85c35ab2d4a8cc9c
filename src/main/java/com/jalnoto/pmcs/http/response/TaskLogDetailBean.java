/*
 * Holds one task log entry and turns its raw fields into what a log list shows. getItemType picks
 * a list view type from controlType, type and the raw files or content string. isWeakMsgType
 * decides whether the entry is a one-line system notice, and it builds and caches a colour-styled
 * sentence for it in weakMsgSB. The list getters decode the delimited strings files, content and
 * createtousers into lists on first call and then keep returning those lists. Parcelling writes
 * and reads the same fixed field order, and the copy constructor carries scalars and weakMsgSB but
 * not the decoded lists.
 */
package com.jalnoto.pmcs.http.response;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.TextSpanBuilder;
import com.jalnoto.pmcs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MultiItemEntity so a multi-type adapter can ask getItemType which layout to use for
 * the entry, and Parcelable so the entry can be passed between Android components.
 */
public final class TaskLogDetailBean implements MultiItemEntity, Parcelable {
    private int id; // 主键

    private int logId;

    private int conId; // 修改控件Id

    private int type;

    private int controlType;

    private String title;

    private long createTime;

    private String content;

    private int conIdP; // 父控件id

    private int taskId; // 任务id

    private int controlTypeP; // 父控件类型

    private String files = ""; // 文件信息

    private int filesNum = 0; // 文件数量

    private String conTitle = ""; // 控件标题

    private String conTitleP = ""; // 父控件标题

    /**
     * Raw string of '|'-separated entries, each starting "userId,photo"; getCreateUserPhotos
     * decodes it into userIds and userPhotos.
     */
    private String createtousers = ""; // 创建以及负责人信息

    /**
     * The lists start empty rather than null because the decoding getters check size() == 0 before
     * parsing; a list that already has items is returned as is.
     */
    private List<ScreenBean> screenList = new ArrayList<>();
    private List<String> userIds = new ArrayList<>();
    private List<String> userPhotos = new ArrayList<>();

    private List<PicListBean> fileDatas = new ArrayList<>();
    private List<String> linkUrlDatas = new ArrayList<>();
    private List<String> linkNameDatas = new ArrayList<>();
    private List<UserInfoBean> contactDatas = new ArrayList<>();

    /**
     * Filled lazily by isWeakMsgType only when it is still null and a TaskLogBean is supplied, so
     * the styled text is built at most once per entry.
     */
    private SpannableStringBuilder weakMsgSB; // 缓存已生成的带格式消息


    public void setConId(int conId) {
        this.conId = conId;
    }

    public void setConIdP(int conIdP) {
        this.conIdP = conIdP;
    }

    public void setConTitle(String conTitle) {
        this.conTitle = conTitle;
    }

    public void setConTitleP(String conTitleP) {
        this.conTitleP = conTitleP;
    }

    public void setContactDatas(List<UserInfoBean> contactDatas) {
        this.contactDatas = contactDatas;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public void setControlTypeP(int controlTypeP) {
        this.controlTypeP = controlTypeP;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreatetousers(String createtousers) {
        this.createtousers = createtousers;
    }

    /**
     * A non-empty list passed here makes getFileDatas return it unchanged and skip parsing files.
     */
    public void setFileDatas(List<PicListBean> fileDatas) {
        this.fileDatas = fileDatas;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setFilesNum(int filesNum) {
        this.filesNum = filesNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkNameDatas(List<String> linkNameDatas) {
        this.linkNameDatas = linkNameDatas;
    }

    public void setLinkUrlDatas(List<String> linkUrlDatas) {
        this.linkUrlDatas = linkUrlDatas;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setScreenList(List<ScreenBean> screenList) {
        this.screenList = screenList;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setUserPhotos(List<String> userPhotos) {
        this.userPhotos = userPhotos;
    }

    public void setWeakMsgSB(SpannableStringBuilder weakMsgSB) {
        this.weakMsgSB = weakMsgSB;
    }

    public int getId() {
        return id;
    }

    public int getLogId() {
        return logId;
    }

    public int getConId() {
        return conId;
    }

    public int getType() {
        return type;
    }

    public int getControlType() {
        return controlType;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getConIdP() {
        return conIdP;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getControlTypeP() {
        return controlTypeP;
    }

    public TaskLogDetailBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; any change to one side must be mirrored
     * here and in readFromParcel. screenList and weakMsgSB are not read, so they keep their
     * initial empty list and null.
     */
    protected TaskLogDetailBean(Parcel in) {
        id = in.readInt();
        logId = in.readInt();
        conId = in.readInt();
        type = in.readInt();
        controlType = in.readInt();
        title = in.readString();
        createTime = in.readLong();
        content = in.readString();
        conIdP = in.readInt();
        taskId = in.readInt();
        controlTypeP = in.readInt();
        files = in.readString();
        filesNum = in.readInt();
        conTitle = in.readString();
        conTitleP = in.readString();
        createtousers = in.readString();
        userIds = in.createStringArrayList();
        userPhotos = in.createStringArrayList();
        fileDatas = in.createTypedArrayList(PicListBean.CREATOR);
        linkUrlDatas = in.createStringArrayList();
        linkNameDatas = in.createStringArrayList();
        contactDatas = in.createTypedArrayList(UserInfoBean.CREATOR);
    }

    /**
     * Used by Parcel and by Intents or Bundles to rebuild entries through the Parcel constructor.
     */
    public static final Creator<TaskLogDetailBean> CREATOR = new Creator<TaskLogDetailBean>() {
        @Override
        public TaskLogDetailBean createFromParcel(Parcel in) {
            return new TaskLogDetailBean(in);
        }

        @Override
        public TaskLogDetailBean[] newArray(int size) {
            return new TaskLogDetailBean[size];
        }
    };

    /**
     * A null argument leaves every field at its default. The decoded lists are not copied, so the
     * copy starts with empty lists and rebuilds them from files, content and createtousers on
     * first access. weakMsgSB is the same object as in the source, not a new builder.
     */
    public TaskLogDetailBean(TaskLogDetailBean other) {
        if (other != null) {
            id = other.getId();
            logId = other.getLogId();
            conId = other.getConId();
            type = other.getType();
            controlType = other.getControlType();
            title = other.getTitle();
            createTime = other.getCreateTime();
            content = other.getContent();
            conIdP = other.getConIdP();
            taskId = other.getTaskId();
            controlTypeP = other.getControlTypeP();
            files = other.getFiles();
            filesNum = other.getFilesNum();
            conTitle = other.getConTitle();
            conTitleP = other.getConTitleP();
            createtousers = other.getCreatetousers();
            weakMsgSB = other.getWeakMsgSB();
        }
    }

    public String getFiles() {
        return files;
    }

    public int getFilesNum() {
        return filesNum;
    }

    public String getConTitle() {
        return conTitle;
    }

    public String getConTitleP() {
        return conTitleP;
    }

    public String getCreatetousers() {
        return createtousers;
    }

    public List<ScreenBean> getScreenList() {
        return screenList;
    }

    public SpannableStringBuilder getWeakMsgSB() {
        return weakMsgSB;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public List<String> getUserPhotos() {
        return userPhotos;
    }

    /**
     * The view type equals controlType when its data is usable, and 1 otherwise. For example,
     * controlType 6, type 2 and files "u>f.pdf>pdf>7" (length 13) return 6, while files "" falls
     * through and returns 1.
     */
    @Override
    public int getItemType() {
        switch (controlType) {
            case 6:
                // Requires more than four characters, so very short or empty file strings fall
                // back to the plain layout.
                if ((type == 1 || type == 2) && !TextUtils.isEmpty(files) && files.length() > 4) {
                    return 6;
                }
                break;
            case 9:
                if ((type == 1 || type == 2) && !TextUtils.isEmpty(files) && files.length() > 4) {
                    return 9;
                }
                break;
            case 7:
                // ",," is the title/url separator that getLinkUrlDatas splits on, so content
                // without it has no link to show.
                if ((type == 1 || type == 2) && !TextUtils.isEmpty(content) && content.contains(",,")) {
                    return 7;
                }
                break;
            case 10:
                // getContactDatas parses content as a side effect, so this check also fills
                // contactDatas.
                if ((type == 1 || type == 2) && !TextUtils.isEmpty(content) && getContactDatas().size() > 0) {
                    return 10;
                }
                break;
            case 101:
                // A new-template entry gets its own view type of -3 instead of a value matching
                // controlType.
                if (isNewTemplate()) {
                    return -3;
                }
                break;
        }
        return 1;
    }

    public boolean isNewTemplate() {
        // True only for controlType 101 combined with type 1.
        return controlType == 101 && type == 1;
    }

    /**
     * With no TaskLogBean, no message is built; the call only classifies the entry, though it can
     * still change conTitle for controlType 101 with type 2.
     */
    public boolean isWeakMsgType() {
        return isWeakMsgType(null, null);
    }

    public boolean isWeakMsgType(TaskLogBean taskLogBean, String userName) {
        // An explicit userName wins; the bean's user name is used only when none was passed.
        if (taskLogBean != null && TextUtils.isEmpty(userName)) {
            userName = taskLogBean.getUserName();
        }
        // "[]" stands in for a missing name so the styled sentence never has an empty gap.
        if (TextUtils.isEmpty(userName)) {
            userName = "[]";
        }
        // 删除类日志，不论控件类型
        if (type == 3) {
            // Once built, the cached text is kept even if later calls pass a different bean or
            // name. Fixed wording is coloured 0xffaaaaaa and user or task names 0xff617b9d
            // throughout this method.
            if (weakMsgSB == null && taskLogBean != null) {
                TextSpanBuilder msgSB = TextSpanBuilder.create("");
                msgSB.append("\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msgSB.append(userName).foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // For controlType 101 an empty title appends content right after the user name;
                // otherwise the deleted task title is quoted.
                if (controlType == 101) {
                    if (TextUtils.isEmpty(title)) {
                        msgSB.append("\"" + content).foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        msgSB.append("\"删除任务：\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append(title).foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append("\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    msgSB.append("\"删除任务\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // An empty task name is shown as "[任务已删除]" instead.
                    msgSB.append(taskLogBean.getTaskName().length() != 0 ? taskLogBean.getTaskName() : "[任务已删除]").foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (controlType == 104) {
                        msgSB.append("\"中的\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append(title).foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append("\"关联控件").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (controlType <= 10) {
                        msgSB.append("\"中的\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append(title).foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append("\"控件").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        msgSB.append("\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                weakMsgSB = msgSB.build();
            }
            return true;
        }
        // Stays false for any controlType or type combination not handled below, so those entries
        // are shown as normal log items.
        boolean result = false;
        switch (controlType) {
            case 101: // 任务标题
                // This changes conTitle on every call but leaves result false, so the entry is
                // still not treated as a notice.
                if (type == 2) {
                    conTitle = "任务标题修改";
                }
                break;
            case 103: // 控件顺序修改
                if (weakMsgSB == null && taskLogBean != null) {
                    TextSpanBuilder msgSB = TextSpanBuilder.create("");
                    msgSB.append("\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgSB.append(userName).foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgSB.append("\"更改任务\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The task name is passed through getTaskNameSpannable, unlike the delete
                    // branch, which appends the raw name.
                    msgSB.append(taskLogBean.getTaskName().length() != 0 ? taskLogBean.getTaskNameSpannable(taskLogBean.getTaskName(), 12, null) : "[任务已删除]").foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgSB.append("\"中的控件顺序").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    weakMsgSB = msgSB.build();
                }
                result = true;
                break;
            case 102:
                if (weakMsgSB == null && taskLogBean != null) {
                    TextSpanBuilder msgSB = TextSpanBuilder.create("");
                    msgSB.append("\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgSB.append(userName).foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgSB.append("\"将任务\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgSB.append(taskLogBean.getTaskName().length() != 0 ? taskLogBean.getTaskNameSpannable(taskLogBean.getTaskName(), 12, null) : "[任务已删除]").foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgSB.append("\"中").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // content is appended as is after the task name and supplies the rest of the
                    // sentence.
                    msgSB.append(content).foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    weakMsgSB = msgSB.build();
                }
                result = true;
                break;
            case 11: // 投屏控件
                String userTool = "";
                String suffix = "";
                boolean isScreenType = false;
                // Only types 4, 5 and 6 count as screen events; any other type leaves isScreenType
                // and result false.
                switch (type) {
                    case 4:
                        userTool = "开始投屏";
                        isScreenType = true;
                        break;
                    case 5:
                        userTool = "结束投屏";
                        isScreenType = true;
                        break;
                    case 6:
                        userTool = "开启的";
                        suffix = "投屏已结束";
                        isScreenType = true;
                        break;
                }
                if (isScreenType) {
                    result = true;
                    if (weakMsgSB == null && taskLogBean != null) {
                        TextSpanBuilder msgSB = TextSpanBuilder.create("");
                        msgSB.append("\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append(userName).foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // For type 5, userTool is "结束投屏" and suffix stays "", so the sentence ends
                        // at "控件"; for type 6, "投屏已结束" is added after "控件".
                        msgSB.append("\"" + userTool + "\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append(taskLogBean.getTaskName().length() != 0 ? taskLogBean.getTaskNameSpannable(taskLogBean.getTaskName(), 12, null) : "[任务已删除]").foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append("\"中的\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append(title).foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append("\"控件" + suffix).foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        weakMsgSB = msgSB.build();
                    }
                }
                break;
            case 105: // 任务状态标签
                if (type == 2) {
                    result = true;
                    if (weakMsgSB == null && taskLogBean != null) {
                        // Unlike case 101, conTitle is set only while the message is being built,
                        // so a call without a bean leaves it unchanged.
                        conTitle = "任务状态标签修改";
                        TextSpanBuilder msgSB = TextSpanBuilder.create("");
                        msgSB.append("\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append(userName).foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append("\"将任务\"").foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append(taskLogBean.getTaskName().length() != 0 ? taskLogBean.getTaskNameSpannable(taskLogBean.getTaskName(), 12, null) : "[任务已删除]").foregroundColor(0xff617b9d).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgSB.append("\"" + content).foregroundColor(0xffaaaaaa).flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        weakMsgSB = msgSB.build();
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Icon for this entry's own control type; getParentMsgIconResouceId does the same for the
     * parent control type.
     */
    public int getMsgIconResouceId() {
        return getMsgIconResouceId(controlType);
    }

    public int getParentMsgIconResouceId() {
        return getMsgIconResouceId(controlTypeP);
    }

    /**
     * Needs a top Activity for its Resources and returns null when there is none.
     */
    public Drawable getMsgIcon(int tint) {
        int img_resuce_id = getMsgIconResouceId(controlType);
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        if (img_resuce_id != 0 && top != null) {
            // The decoded resource is scaled to a 14dp by 14dp bitmap, so every log icon has the
            // same size whatever the drawable's pixel size is.
            Bitmap msgBitmap = ImageUtils.compressByScale(
                    BitmapFactory.decodeResource(top.getResources(), img_resuce_id),
                    ConvertUtils.dp2px(14), ConvertUtils.dp2px(14));
            BitmapDrawable bitmapDrawable = new BitmapDrawable(top.getResources(), msgBitmap);
            // Tint is applied only for values above zero; getMsgIcon() passes 0 and gets the
            // untinted icon.
            if (tint > 0) {
                bitmapDrawable.setTint(tint);
            }
            // Bounds match the scaled bitmap so the drawable has a size when it is drawn by code
            // that does not set bounds itself.
            bitmapDrawable.setBounds(0, 0, msgBitmap.getWidth(), msgBitmap.getHeight() + 0);
            return bitmapDrawable;
        }
        return null;
    }

    public Drawable getMsgIcon() {
        return getMsgIcon(0);
    }

    /**
     * Parses only while userPhotos is empty, and it appends matching items to userIds and
     * userPhotos together. For example, "12,a.png|34,b.png" gives userIds [12, 34] and photos
     * [a.png, b.png]; an entry with no comma or an empty part is skipped.
     */
    public List<String> getCreateUserPhotos() {
        if (userPhotos.size() == 0 && !TextUtils.isEmpty(createtousers)) {
            // The pipe is escaped because String.split takes a regular expression, where an
            // unescaped | would match the empty string.
            String[] createUsers = createtousers.split("\\|");
            if (createUsers != null) {
                for (int i = 0; i < createUsers.length; i++) {
                    String createUser = createUsers[i];
                    if (!TextUtils.isEmpty(createUser)) {
                        String[] result = createUser.split(",");
                        if (result.length >= 2) {
                            String userId = result[0];
                            String userPhoto = result[1];
                            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userPhoto)) {
                                userIds.add(userId);
                                userPhotos.add(userPhoto);
                            }
                        }
                    }
                }
            }
        }
        return userPhotos;
    }

    /**
     * Each '|'-separated entry has the form url>filename>filetype>id. For example, "u>f.pdf>pdf>7"
     * becomes one PicListBean with id 7; entries with fewer than four parts or any empty part are
     * skipped.
     */
    public List<PicListBean> getFileDatas() {
        if (fileDatas.size() == 0 && !TextUtils.isEmpty(files)) {
            String[] fileInfos = files.split("\\|");
            if (fileInfos != null) {
                for (int i = 0; i < fileInfos.length; i++) {
                    String fileInfo = fileInfos[i];
                    if (!TextUtils.isEmpty(fileInfo)) {
                        String[] result = fileInfo.split(">");
                        if (result.length >= 4) {
                            String url = result[0];
                            String filename = result[1];
                            String filetype = result[2];
                            String filesString = result[3];
                            if (!TextUtils.isEmpty(filesString) && !TextUtils.isEmpty(url)
                                    && !TextUtils.isEmpty(filename) && !TextUtils.isEmpty(filetype)) {
                                PicListBean bean = new PicListBean();
                                // A non-numeric id field makes Integer.parseInt throw
                                // NumberFormatException, which ends the parse partway through.
                                bean.setId(Integer.parseInt(filesString));
                                bean.setUrl(url);
                                bean.setFilename(filename);
                                bean.setFiletype(filetype);
                                fileDatas.add(bean);
                            }
                        }
                    }
                }
            }
        }
        return fileDatas;
    }

    /**
     * content holds "||"-separated links of the form title,,url, and urls and names are filled in
     * step. For example, "Docs,,u1||,,u2" gives urls [u1, u2] and names [Docs, u2]. "Docs,," alone
     * splits to one part because split drops trailing empty strings, so it is skipped.
     */
    public List<String> getLinkUrlDatas() {
        if (linkUrlDatas.size() == 0 && !TextUtils.isEmpty(content)) {
            String[] links = content.split("\\|\\|");
            if (links != null) {
                for (int i = 0; i < links.length; i++) {
                    String link = links[i];
                    if (!TextUtils.isEmpty(link)) {
                        String[] result = link.split(",,");
                        if (result.length >= 2) {
                            String title = result[0];
                            String url = result[1];
                            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(url)) {
                                linkUrlDatas.add(url);
                                // A link without a title uses its url as the display name, so both
                                // lists keep the same length.
                                if (TextUtils.isEmpty(title)) {
                                    linkNameDatas.add(url);
                                } else {
                                    linkNameDatas.add(title);
                                }
                            }
                        }
                    }
                }
            }
        }
        return linkUrlDatas;
    }

    public List<String> getLinkNameDatas() {
        // Called first because the names are filled only as a side effect of parsing the urls.
        getLinkUrlDatas();
        return linkNameDatas;
    }

    /**
     * content holds "||"-separated contacts of the form userId,,userName,,thumbnail. All three
     * parts must be non-empty, and a non-numeric userId throws NumberFormatException.
     */
    public List<UserInfoBean> getContactDatas() {
        if (contactDatas.size() == 0 && !TextUtils.isEmpty(content)) {
            String[] contacts = content.split("\\|\\|");
            if (contacts != null) {
                for (int i = 0; i < contacts.length; i++) {
                    String contact = contacts[i];
                    if (!TextUtils.isEmpty(contact)) {
                        String[] result = contact.split(",,");
                        if (result.length >= 3) {
                            String userId = result[0];
                            String userName = result[1];
                            String thumbnail = result[2];
                            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)
                                    && !TextUtils.isEmpty(thumbnail)) {
                                UserInfoBean bean = new UserInfoBean();
                                bean.setUserId(Integer.parseInt(userId));
                                bean.setUserName(userName);
                                bean.setThumbnail(thumbnail);
                                contactDatas.add(bean);
                            }
                        }
                    }
                }
            }
        }
        return contactDatas;
    }

    public int getTemplateDetailControlId() {
        // A positive parent control id takes precedence; a zero or negative conIdP falls back to
        // the entry's own conId.
        if (conIdP > 0) {
            return conIdP;
        }
        return conId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the parcel layout that the Parcel constructor and readFromParcel rely
     * on. screenList and weakMsgSB are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(logId);
        dest.writeInt(conId);
        dest.writeInt(type);
        dest.writeInt(controlType);
        dest.writeString(title);
        dest.writeLong(createTime);
        dest.writeString(content);
        dest.writeInt(conIdP);
        dest.writeInt(taskId);
        dest.writeInt(controlTypeP);
        dest.writeString(files);
        dest.writeInt(filesNum);
        dest.writeString(conTitle);
        dest.writeString(conTitleP);
        dest.writeString(createtousers);
        dest.writeStringList(userIds);
        dest.writeStringList(userPhotos);
        dest.writeTypedList(fileDatas);
        dest.writeStringList(linkUrlDatas);
        dest.writeStringList(linkNameDatas);
        dest.writeTypedList(contactDatas);
    }

    /**
     * Same order as the Parcel constructor, so it refills an existing instance from a parcel
     * written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        id = source.readInt();
        logId = source.readInt();
        conId = source.readInt();
        type = source.readInt();
        controlType = source.readInt();
        title = source.readString();
        createTime = source.readLong();
        content = source.readString();
        conIdP = source.readInt();
        taskId = source.readInt();
        controlTypeP = source.readInt();
        files = source.readString();
        filesNum = source.readInt();
        conTitle = source.readString();
        conTitleP = source.readString();
        createtousers = source.readString();
        userIds = source.createStringArrayList();
        userPhotos = source.createStringArrayList();
        fileDatas = source.createTypedArrayList(PicListBean.CREATOR);
        linkUrlDatas = source.createStringArrayList();
        linkNameDatas = source.createStringArrayList();
        contactDatas = source.createTypedArrayList(UserInfoBean.CREATOR);
    }

    /**
     * Types 1 to 11 each map to their own chat icon; any other value, including 101 to 105, gets
     * the template icon.
     */
    public int getMsgIconResouceId(int cType) {
        int img_resuce_id;
        switch (cType) {
            case 1:
                img_resuce_id = R.drawable.chat_icon_word;
                break;
            case 2:
                img_resuce_id = R.drawable.chat_icon_number;
                break;
            case 3:
                img_resuce_id = R.drawable.chat_icon_money;
                break;
            case 4:
                img_resuce_id = R.drawable.chat_icon_time;
                break;
            case 5:
                img_resuce_id = R.drawable.chat_icon_fx;
                break;
            case 6:
                img_resuce_id = R.drawable.chat_icon_annex;
                break;
            case 7:
                img_resuce_id = R.drawable.chat_icon_link;
                break;
            case 8:
                img_resuce_id = R.drawable.chat_icon_position;
                break;
            case 9:
                img_resuce_id = R.drawable.chat_icon_photo;
                break;
            case 10:
                img_resuce_id = R.drawable.chat_icon_people;
                break;
            case 11:
                img_resuce_id = R.drawable.chat_icon_control_screen;
                break;
            default:
                img_resuce_id = R.drawable.chat_icon_template;
                break;
        }
        return img_resuce_id;
    }
}
