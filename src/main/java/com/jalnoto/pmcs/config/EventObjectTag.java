/*
 * Mutable payload whose setters all return this, so a single chained expression can fill several
 * fields; getters read them back. Fields never set keep Java defaults: 0, false or null.
 */
package com.jalnoto.pmcs.config;

import java.util.List;

public class EventObjectTag {
    private int type;
    private int id;
    private int userId;
    /**
     * Untyped, so the receiver must know what was stored and cast it itself.
     */
    private Object tag;
    private int chatId;
    private String userName;
    private int unReadMsgNumber;
    private int conId;
    private int number;
    private boolean isTrue;
    private int chatType;
    private String taskName;

    /**
     * Held as a single String, not a list; the code shown gives no rule for its format.
     */
    private String chatIds;
    /**
     * A raw List with no element type, so the elements need casting when read.
     */
    private List tags;

    private String keyword;
    private String userIds;

    /**
     * For example, new EventObjectTag().setChatId(5).setUnReadMsgNumber(3) sets both fields and
     * returns the same object.
     */
    public EventObjectTag setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }
    public EventObjectTag setTag(Object tag) {
        this.tag = tag;
        return this;
    }
    public EventObjectTag setUnReadMsgNumber(int unReadMsgNumber) {
        this.unReadMsgNumber = unReadMsgNumber;
        return this;
    }
    public EventObjectTag setType(int type) {
        this.type = type;
        return this;
    }
    public EventObjectTag setId(int id) {
        this.id = id;
        return this;
    }
    public EventObjectTag setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    public EventObjectTag setUserName(String userName) {
        this.userName = userName;
        return this;
    }
    public EventObjectTag setConId(int conId) {
        this.conId = conId;
        return this;
    }
    public EventObjectTag setNumber(int number) {
        this.number = number;
        return this;
    }
    /**
     * Sets isTrue; it is read back through isTrue(), not a getter named get.
     */
    public EventObjectTag setTrue(boolean aTrue) {
        isTrue = aTrue;
        return this;
    }
    public EventObjectTag setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }
    public EventObjectTag setTaskName(String taskName) {
        this.taskName = taskName;
        return this;
    }
    public EventObjectTag setChatIds(String chatIds) {
        this.chatIds = chatIds;
        return this;
    }
    /**
     * The list reference is stored as given; changes the caller makes afterwards are visible
     * through getTags().
     */
    public EventObjectTag setTags(List tags) {
        this.tags = tags;
        return this;
    }
    public EventObjectTag setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public EventObjectTag setUserIds(String userIds) {
        this.userIds = userIds;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public int getId() {
        return id;
    }

    public int getChatId() {
        return chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public int getConId() {
        return conId;
    }

    public String getUserName() {
        return userName;
    }

    public Object getTag() {
        return tag;
    }

    public List getTags() {
        return tags;
    }
    public int getUnReadMsgNumber() {
        return unReadMsgNumber;
    }

    public int getNumber() {
        return number;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getChatIds() {
        return chatIds;
    }

    public String getUserIds() {
        return userIds;
    }

    public String getKeyword() {
        return keyword;
    }
}
