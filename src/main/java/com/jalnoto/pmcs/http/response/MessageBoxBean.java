/*
 * Represents one conversation row in the message centre list. It holds chat, sender and pin or
 * mute fields, plus pTaskLog, a raw JSON string that getpTaskLogBean parses once into a
 * TaskLogBean. The task-related getters use their own field when it is set; otherwise they read
 * the value from that parsed bean and store it back into the field. compareTo puts pinned rows
 * first, then sorts the newest first. The static helpers build Gson with the project's adapters to
 * turn maps or JSON into beans.
 */
package com.jalnoto.pmcs.http.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.TypeAdapters;
import com.hyphenate.chat.EMMessage;
import com.jalnoto.pmcs.http.json.BooleanTypeAdapter;
import com.jalnoto.pmcs.http.json.DoubleTypeAdapter;
import com.jalnoto.pmcs.http.json.FloatTypeAdapter;
import com.jalnoto.pmcs.http.json.IntegerTypeAdapter;
import com.jalnoto.pmcs.http.json.ListTypeAdapter;
import com.jalnoto.pmcs.http.json.LongTypeAdapter;
import com.jalnoto.pmcs.http.json.StringTypeAdapter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 消息中心 bean
 */
public final class MessageBoxBean implements Comparable<MessageBoxBean> {
    private int chatId;
    private String messageContent = "";//消息内容
    private int chatType;//会话类型 0用户 1群组
    /**
     * volatile makes a value set on one thread visible to readers on other threads.
     */
    private volatile int unreadMessageNum;//未读消息数量
    private long lastSendTime;//发送时间
    private String photo = "";//联系人或群组头像
    private String name = "";//联系人或群组名称
    private String chatName = "";//用户或群名称
    private int pushType;//消息推送类型 0用户消息 1ding消息
    private String userName = "";//发消息用户名称
    private String thumbnail = "";//发消息用户头像
    private String updateusername = "";
    private String updateuserthumbnail = "";
    private int updateUserId;//发消息用户id
    /**
     * Raw JSON of the task log. It is parsed only when getpTaskLogBean is first called.
     */
    private String pTaskLog = "";
    /**
     * Holds the parsed pTaskLog. It stays null until a parse succeeds.
     */
    private TaskLogBean pTaskLogBean = null;
    private int deleteFlag = 0;//是否删除 0正常 1删除
    /**
     * Defaults to a text message when no type is set.
     */
    private EMMessage.Type messageType = EMMessage.Type.TXT;
    private int isdisturb;//是否开启免打扰 0否 1是
    private int istop;//是否置顶 0否 1是
    /**
     * This and the following task fields (taskName, hide, tousers, logType, shareType, shareUrl,
     * work, linkusers) act as caches. Their getters fill them from the parsed task log when they
     * are unset.
     */
    private int taskId;
    private String taskName = "";
    private int hide = 0;
    private String tousers = "";
    private int logType = 0;
    private int shareType = 0;
    private String shareUrl = "";
    private String work = "";
    private String linkusers = "";
    /**
     * When this is 1, ifAtLinkMe returns true without checking linkusers.
     */
    private int islinkme;

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setIsdisturb(int isdisturb) {
        this.isdisturb = isdisturb;
    }

    public void setIslinkme(int islinkme) {
        this.islinkme = islinkme;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public void setLinkusers(String linkusers) {
        this.linkusers = linkusers;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageType(EMMessage.Type messageType) {
        this.messageType = messageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPTaskLog(String pTaskLog) {
        this.pTaskLog = pTaskLog;
    }

    public void setPTaskLogBean(TaskLogBean pTaskLogBean) {
        this.pTaskLogBean = pTaskLogBean;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTousers(String tousers) {
        this.tousers = tousers;
    }

    public void setUnreadMessageNum(int unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUpdateuserthumbnail(String updateuserthumbnail) {
        this.updateuserthumbnail = updateuserthumbnail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public int getIstop() {
        return istop;
    }

    public int getChatType() {
        return chatType;
    }

    public int getChatId() {
        return chatId;
    }

    public int getPushType() {
        return pushType;
    }

    public int getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getPhoto() {
        return photo;
    }

    public String getChatName() {
        return chatName;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public String getUpdateuserthumbnail() {
        return updateuserthumbnail;
    }

    public String getPTaskLog() {
        return pTaskLog;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public int getIsdisturb() {
        return isdisturb;
    }

    public EMMessage.Type getMessageType() {
        return messageType;
    }

    public int getIslinkme() {
        return islinkme;
    }

    /**
     * Only a positive id counts as set. A value of 0 or less triggers a lookup in the task log,
     * and the result is stored. If the bean is missing or also has 0, the lookup repeats on the
     * next call.
     */
    public int getTaskId() {
        if (taskId > 0) {
            return taskId;
        }
        TaskLogBean bean = getpTaskLogBean();
        if (bean != null) {
            taskId = bean.getTaskId();
        }
        return taskId;
    }

    /**
     * A null name from the task log is turned into "", so callers never get null from this getter.
     */
    public String getTaskName() {
        if (!TextUtils.isEmpty(taskName)) {
            return taskName;
        }
        TaskLogBean bean = getpTaskLogBean();
        if (bean != null) {
            taskName = bean.getTaskName();
        }
        if (taskName == null) {
            taskName = "";
        }
        return taskName;
    }

    /**
     * Follows the same rule as getTaskId: only a positive value skips the task log lookup.
     */
    public int getHide() {
        if (hide > 0) {
            return hide;
        }
        TaskLogBean bean = getpTaskLogBean();
        if (bean != null) {
            hide = bean.getHide();
        }
        return hide;
    }

    /**
     * Reads the recipient id list from the task log when the field is empty, and turns null into
     * "" so ifLinkMe can wrap it in commas safely.
     */
    public String getTousers() {
        if (!TextUtils.isEmpty(tousers)) {
            return tousers;
        }
        TaskLogBean bean = getpTaskLogBean();
        if (bean != null) {
            tousers = bean.getTousers();
        }
        if (tousers == null) {
            tousers = "";
        }
        return tousers;
    }

    /**
     * Unlike the other task getters, this one reads the task log on every call whenever it parses.
     * A value from setLogType is then overwritten, and it is returned only when no task log is
     * available.
     */
    public int getLogType() {
        TaskLogBean bean = getpTaskLogBean();
        if (bean != null) {
            logType = bean.getLogType();
        }
        return logType;
    }

    /**
     * Only a positive share type is kept without a lookup.
     */
    public int getShareType() {
        if (shareType > 0) {
            return shareType;
        }
        TaskLogBean bean = getpTaskLogBean();
        if (bean != null) {
            shareType = bean.getShareType();
        }
        return shareType;
    }

    /**
     * An empty URL falls back to the task log, and null is stored as "".
     */
    public String getShareUrl() {
        if (!TextUtils.isEmpty(shareUrl)) {
            return shareUrl;
        }
        TaskLogBean bean = getpTaskLogBean();
        if (bean != null) {
            shareUrl = bean.getShareUrl();
        }
        if (shareUrl == null) {
            shareUrl = "";
        }
        return shareUrl;
    }

    /**
     * Follows the same fallback as getShareUrl: an empty value uses the task log, and null is
     * normalised to "".
     */
    public String getWork() {
        if (!TextUtils.isEmpty(work)) {
            return work;
        }
        TaskLogBean bean = getpTaskLogBean();
        if (bean != null) {
            work = bean.getWork();
        }
        if (work == null) {
            work = "";
        }
        return work;
    }

    /**
     * Reads the comma-separated ids used by ifAtLinkMe, with null turned into "".
     */
    public String getLinkusers() {
        if (!TextUtils.isEmpty(linkusers)) {
            return linkusers;
        }
        TaskLogBean bean = getpTaskLogBean();
        if (bean != null) {
            linkusers = bean.getLinkusers();
        }
        if (linkusers == null) {
            linkusers = "";
        }
        return linkusers;
    }

    /**
     * Wraps both the list and the id in commas so that only whole entries match. Example: tousers
     * "12,3" becomes ",12,3,". The id "2" gives ",2,", which is not found, so the result is false,
     * while "3" matches. The list must have no spaces around the commas.
     */
    public boolean ifLinkMe(String userId) {
        String tousers = "," + getTousers() + ",";
        String toUserId = "," + userId + ",";
        return tousers.contains(toUserId);
    }

    /**
     * The server flag islinkme == 1 wins. Otherwise it uses the same whole-entry comma match as
     * ifLinkMe, against linkusers.
     */
    public boolean ifAtLinkMe(String userId) {
        if (islinkme == 1) {
            return true;
        }

        String tousers = "," + getLinkusers() + ",";
        String toUserId = "," + userId + ",";
        return tousers.contains(toUserId);
    }

    /**
     * Parses lazily and keeps the result. If the parse returns null, the field stays null and the
     * parse is tried again on the next call. Gson throws on malformed JSON.
     */
    public TaskLogBean getpTaskLogBean() {
        if (pTaskLogBean == null && !TextUtils.isEmpty(pTaskLog)) {
            pTaskLogBean = parseDetails(pTaskLog, TaskLogBean.class);
        }
        return pTaskLogBean;
    }

    /**
     * 获取发消息用户头像
     */
    public String getThumbnail() {
        // Prefers the thumbnail of the user who last updated the row and falls back to thumbnail
        // when it is empty.
        if (!TextUtils.isEmpty(updateuserthumbnail)) {
            return updateuserthumbnail;
        }
        return thumbnail;
    }

    /**
     * 获取发消息用户名称
     */
    public String getUserName() {
        // Prefers updateusername when it is non-empty and otherwise uses userName.
        if (!TextUtils.isEmpty(updateusername)) {
            return updateusername;
        }
        return userName;
    }

    public String getUpdateusername() {
        return updateusername;
    }

    public void setUpdateusername(String updateusername) {
        this.updateusername = updateusername;
    }

    /**
     * 群组中 获取每个消息发送人名称
     */
    public String getUpdateUserName() {
        // Gives the same result as getUserName: updateusername when it is non-empty, otherwise
        // userName.
        if (!TextUtils.isEmpty(updateusername)) {
            return updateusername;
        }
        return userName;
    }

    /**
     * 获取消息显示名称
     */
    public String getName() {
        // chatType 0 (a user chat, per the field comment) always shows name. For other types,
        // chatName is used when it is non-empty. Example: a group with chatName "Team" shows
        // "Team".
        if (chatType == 0 || TextUtils.isEmpty(chatName)) {
            return name;
        }
        return chatName;
    }

    @Override
    public int compareTo(MessageBoxBean o) {
        if (istop != o.istop) {
            if (istop == 1) {
                return -1;
            } else {
                return 1;
            }
        }
        return Long.compare(o.getLastSendTime(), getLastSendTime());
    }

    /**
     * Turns a map into JSON and then into a MessageBoxBean with the custom adapters. A null map
     * gives null.
     */
    public static MessageBoxBean parseMap(Map<String, Object> fieldData) {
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
        return gson.fromJson(gson.toJson(fieldData), MessageBoxBean.class);
    }

    /**
     * Generic form of parseMap for any target class, with the same map-to-JSON-to-bean round trip.
     */
    public static <T> T parseMap(Map<String, Object> fieldData, Class<T> clazz) {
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
        return gson.fromJson(gson.toJson(fieldData), clazz);
    }

    /**
     * Parses a JSON string straight into the given class. getpTaskLogBean uses it to read
     * pTaskLog.
     */
    public static <T> T parseDetails(String json, Class<T> clazz) {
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
        return gson.fromJson(json, clazz);
    }

    /**
     * Takes a reflect Type instead of a Class, so generic targets such as a parameterised List can
     * be parsed. The result is cast to T without a check.
     */
    public static <T> T parseDetails(String json, Type type) {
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
        return gson.fromJson(json, type);
    }
}
