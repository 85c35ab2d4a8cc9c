/*
 * Plain holder for a screening push message. It carries the ScreenBean concerned, the chat,
 * conversation and task it belongs to, and the screening's status, start time and user. It has
 * only setters and getters, with no parcel support and no checks on the values.
 */
package com.jalnoto.pmcs.http.response;

public final class ScreenTaskPushBean {
    /**
     * Stays null until setScreenBean is called, and getScreenBean returns it exactly as stored.
     */
    private ScreenBean screenBean;
    private int chatType;
    private int chatId;
    private int conId;
    private int taskId;
    private int screenstatus;
    private long screenstarttime;
    private int screenuserid;
    private String screenusername;
    private String screenuserthumbnail;
    /**
     * Kept as a raw string; nothing in this class parses or checks it.
     */
    private String PScreen;

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setConId(int conId) {
        this.conId = conId;
    }

    public void setPScreen(String PScreen) {
        this.PScreen = PScreen;
    }

    public void setScreenBean(ScreenBean screenBean) {
        this.screenBean = screenBean;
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

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getChatType() {
        return chatType;
    }

    public int getChatId() {
        return chatId;
    }

    public int getConId() {
        return conId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getScreenstatus() {
        return screenstatus;
    }

    public long getScreenstarttime() {
        return screenstarttime;
    }

    public int getScreenuserid() {
        return screenuserid;
    }

    public String getScreenusername() {
        return screenusername;
    }

    public String getScreenuserthumbnail() {
        return screenuserthumbnail;
    }

    public String getPScreen() {
        return PScreen;
    }

    public ScreenBean getScreenBean() {
        return screenBean;
    }
}
