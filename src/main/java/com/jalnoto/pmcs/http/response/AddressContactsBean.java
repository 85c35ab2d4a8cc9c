package com.jalnoto.pmcs.http.response;

/**
 * 手机通讯录联系人的注册情况 bean
 */
public final class AddressContactsBean {
    private int userId;
    private String userName = "";
    private String thumbnail = "";
    private String phonename = "";//通讯录中的名字
    private int openproject;//1 已注册
    private int isfriend;//1 已是好友

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPhonename() {
        return phonename;
    }

    public int getOpenproject() {
        return openproject;
    }

    public int getIsfriend() {
        return isfriend;
    }
}
