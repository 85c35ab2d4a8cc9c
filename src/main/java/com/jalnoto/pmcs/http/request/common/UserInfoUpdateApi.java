/*
 * Submits the user's profile in one request. Each of the eleven String fields has a chained setter
 * and a getter, and together the fields form the parameters sent to the fixed path. Fields that
 * are never set stay null. No field is checked for format or length before sending.
 */
package com.jalnoto.pmcs.http.request.common;

public final class UserInfoUpdateApi extends BaseApi<UserInfoUpdateApi> {


    private String address;

    private String coder;

    private String email;
    private String identity;
    /**
     * 个人介绍
     */
    private String personalDescribe;
    /**
     * 二级地区id
     */
    private String provinceCoder;
    /**
     * 性别0：女，1：男
     */
    private String sex;
    /**
     * 图像路径
     */
    private String thumbnail;
    /**
     * 用户姓名
     */
    private String userName;
    /**
     * 职位‘总经理‘等这种信息
     */
    private String userPosition;
    private String ownedEnterprises;


    public String getUserName() {
        return userName;
    }

    public UserInfoUpdateApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Takes the image as a path String rather than a File as UpdateImageApi does, so no upload
     * happens through this request.
     */
    public UserInfoUpdateApi setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getSex() {
        return sex;
    }

    /**
     * sex is a String, so the documented codes must be passed as "0" or "1"; the setter accepts
     * any text without checking it.
     */
    public UserInfoUpdateApi setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getProvinceCoder() {
        return provinceCoder;
    }

    /**
     * Nothing ties provinceCoder to coder or to any region list; whatever string is set is sent as
     * is.
     */
    public UserInfoUpdateApi setProvinceCoder(String provinceCoder) {
        this.provinceCoder = provinceCoder;
        return this;
    }

    public String getCoder() {
        return coder;
    }

    public UserInfoUpdateApi setCoder(String coder) {
        this.coder = coder;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public UserInfoUpdateApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getOwnedEnterprises() {
        return ownedEnterprises;
    }

    public UserInfoUpdateApi setOwnedEnterprises(String ownedEnterprises) {
        this.ownedEnterprises = ownedEnterprises;
        return this;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public UserInfoUpdateApi setUserPosition(String userPosition) {
        this.userPosition = userPosition;
        return this;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Any String is accepted here, with no email format check.
     */
    public UserInfoUpdateApi setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getIdentity() {
        return identity;
    }

    public UserInfoUpdateApi setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    public String getPersonalDescribe() {
        return personalDescribe;
    }

    public UserInfoUpdateApi setPersonalDescribe(String personalDescribe) {
        this.personalDescribe = personalDescribe;
        return this;
    }

    @Override
    public String getApi() {
        return "project/finishInfo";
    }
}
