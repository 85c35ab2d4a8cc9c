/*
 * One row of a list of teaching material: a video, file, link or introduction entry, or a section
 * header for one of these. getItemType folds the four negative header codes into a single value,
 * so the MultiItemEntity adapter uses one header layout while content rows keep their own codes.
 * Link rows keep name and address together in content, and getUrlName and getUrlLink split it
 * lazily into the urlName and urlLink caches.
 */
package com.jalnoto.pmcs.http.response;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class TeachShowBean implements MultiItemEntity {

    /**
     * Each header code is the negation of its content code; for example TEACH_HEAD_FILE_TYPE -2
     * pairs with TEACH_FILE_TYPE 2.
     */
    public static final int TEACH_HEAD_TYPE = -1;
    public static final int TEACH_HEAD_FILE_TYPE = -2;
    public static final int TEACH_HEAD_LINKED_TYPE = -3;
    public static final int TEACH_HEAD_INTRODUCTION_TYPE = -4;
    public static final int TEACH_VIDEO_TYPE = 1;
    public static final int TEACH_FILE_TYPE = 2;
    public static final int TEACH_LINKED_TYPE = 3;
    public static final int TEACH_INTRODUCTION_TYPE = 4;
    public final static int TEACH_HEAD_VIDEO_TYPE = TEACH_HEAD_TYPE;

    private String content;
    private long createTime;
    private PicListBean file;
    private int iconId;
    private int id;
    private int taskId;
    private int type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFile(PicListBean file) {
        this.file = file;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getIconId() {
        return iconId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public PicListBean getFile() {
        return file;
    }

    /**
     * Type -3 returns -1, type 3 returns 3, and an unlisted value such as 7 is returned unchanged
     * as its own item type.
     */
    @Override
    public int getItemType() {
        switch (type) {
            case TEACH_HEAD_TYPE:
            case TEACH_HEAD_FILE_TYPE:
            case TEACH_HEAD_LINKED_TYPE:
            case TEACH_HEAD_INTRODUCTION_TYPE:
                return TEACH_HEAD_TYPE;
            case TEACH_VIDEO_TYPE:
                return TEACH_VIDEO_TYPE;
            case TEACH_FILE_TYPE:
                return TEACH_FILE_TYPE;
            case TEACH_LINKED_TYPE:
                return TEACH_LINKED_TYPE;
            case TEACH_INTRODUCTION_TYPE:
                return TEACH_INTRODUCTION_TYPE;
            default:
                return type;
        }
    }

    /**
     * Empty strings mean content has not been parsed yet. Once either part is non-empty, a later
     * setContent no longer changes what the getters return.
     */
    private String urlName = "";
    private String urlLink = "";

    // content 格式为 "名称|链接"，无 "|" 时整体作为链接
    private void setUpUrlLink() {
        if (TextUtils.isEmpty(getContent())) {
            return;
        }
        // Parsing splits at the first "|", so "Guide|x|y" gives name "Guide" and link "x|y", and
        // "x" gives an empty name with link "x". Content "|" leaves both parts empty, so parsing
        // repeats on every call.
        if (TextUtils.isEmpty(urlName) && TextUtils.isEmpty(urlLink)) {
            String content = getContent();
            String urlName_ = "";
            String urlLink_ = content;
            if (content.contains("|")) {
                int index = content.indexOf("|");
                urlName_ = content.substring(0, index);
                urlLink_ = content.substring(index + 1);
            }
            urlName = urlName_;
            urlLink = urlLink_;
        }
    }

    /**
     * A non-empty value set through setUrlName or setUrlLink stops parsing, so setting only the
     * link leaves the name empty rather than taken from content.
     */
    public String getUrlName() {
        if (TextUtils.isEmpty(urlName) && TextUtils.isEmpty(urlLink)) {
            setUpUrlLink();
        }
        return urlName;
    }

    public String getUrlLink() {
        if (TextUtils.isEmpty(urlName) && TextUtils.isEmpty(urlLink)) {
            setUpUrlLink();
        }
        return urlLink;
    }


}
