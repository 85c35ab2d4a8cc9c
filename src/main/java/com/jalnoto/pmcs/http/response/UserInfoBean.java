/*
 * Carries a user profile (account, company details, membership period, location and friend
 * relation) and can travel both by Java serialization and as an Android Parcelable. The parcel
 * constructor and writeToParcel must agree field by field in order and type, and the two booleans
 * travel as single bytes. getFriendRemark resolves either a raw remark or a display name from the
 * remark, chat name and user name, gated by updateremark. A second constructor builds a reduced
 * profile from a FriendinfoBean, leaving every other field at its default.
 */
package com.jalnoto.pmcs.http.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.io.Serializable;

public final class UserInfoBean implements Serializable, Parcelable {

    /**
     * Fixed serialization version. Changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 8829975621220483374L;

    private int userId;
    private int userType;
    private int userStatus;
    private String loginName;
    /**
     * userPassword, userToken and hxPwd are ordinary fields, so both Java serialization and the
     * parcel include them.
     */
    private String userPassword;
    private String userToken;
    private String userName;
    private String userRealName;
    /**
     * Defaults to an empty string instead of null, but setUserSex or a parcel holding null can
     * still make it null.
     */
    private String userSex = "";
    private String companyFullname;
    private String ownedEnterprises;
    private String userPosition;
    private String companyUserId;
    private String channelName;
    private String hxPwd;
    private String phone;
    private String email;
    private String thumbnail;
    private String spaceBackgroundPath;
    private long createTime;
    private long updateTime;
    private String personalDescribe;
    private String authStatus;
    private int punishNum;
    private String maxUserNums;
    private String userIntegral;
    private int userVip;
    private String compRegNo;
    private String compRunExtent;
    private String compSetUpDate;
    private String compScope;
    private String compLicensePath;
    private String compLinkmanName;
    private String compLinkmanPhone;
    private String compCheckStatus;
    private String applyStatus;
    private String listSkill;
    private long vipStartDate;
    private long vipEndDate;
    private String openId;
    private int threeOne;
    private String provinceCoder;
    private String coder;
    private String address;
    private String userCardNo;
    private String identity;
    private int openproject;
    private boolean isfriend;//是否为好友
    private int updateremark;//大于0时有备注
    private String friendRemark;
    private boolean usercode;
    private String province;
    private String city;
    private int isread;
    private String chatUserName;
    /**
     * isgetgift and ischeckphones default to 1 on any instance made by the no-argument or
     * FriendinfoBean constructor until a setter changes them.
     */
    private int isgetgift = 1;
    private int ischeckphones = 1;
    private int sign;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoder(String coder) {
        this.coder = coder;
    }

    public void setCompCheckStatus(String compCheckStatus) {
        this.compCheckStatus = compCheckStatus;
    }

    public void setCompLicensePath(String compLicensePath) {
        this.compLicensePath = compLicensePath;
    }

    public void setCompLinkmanName(String compLinkmanName) {
        this.compLinkmanName = compLinkmanName;
    }

    public void setCompLinkmanPhone(String compLinkmanPhone) {
        this.compLinkmanPhone = compLinkmanPhone;
    }

    public void setCompRegNo(String compRegNo) {
        this.compRegNo = compRegNo;
    }

    public void setCompRunExtent(String compRunExtent) {
        this.compRunExtent = compRunExtent;
    }

    public void setCompScope(String compScope) {
        this.compScope = compScope;
    }

    public void setCompSetUpDate(String compSetUpDate) {
        this.compSetUpDate = compSetUpDate;
    }

    public void setCompanyFullname(String companyFullname) {
        this.companyFullname = companyFullname;
    }

    public void setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIscheckphones(int ischeckphones) {
        this.ischeckphones = ischeckphones;
    }

    public void setIsfriend(boolean isfriend) {
        this.isfriend = isfriend;
    }

    public void setIsgetgift(int isgetgift) {
        this.isgetgift = isgetgift;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setListSkill(String listSkill) {
        this.listSkill = listSkill;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMaxUserNums(String maxUserNums) {
        this.maxUserNums = maxUserNums;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenproject(int openproject) {
        this.openproject = openproject;
    }

    public void setOwnedEnterprises(String ownedEnterprises) {
        this.ownedEnterprises = ownedEnterprises;
    }

    public void setPersonalDescribe(String personalDescribe) {
        this.personalDescribe = personalDescribe;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCoder(String provinceCoder) {
        this.provinceCoder = provinceCoder;
    }

    public void setPunishNum(int punishNum) {
        this.punishNum = punishNum;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void setSpaceBackgroundPath(String spaceBackgroundPath) {
        this.spaceBackgroundPath = spaceBackgroundPath;
    }

    public void setThreeOne(int threeOne) {
        this.threeOne = threeOne;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateremark(int updateremark) {
        this.updateremark = updateremark;
    }

    public void setUserCardNo(String userCardNo) {
        this.userCardNo = userCardNo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Sets the transient styled name, which exists only on this instance and is neither parcelled
     * nor serialized.
     */
    public void setUserNameSpannder(SpannableStringBuilder userNameSpannder) {
        this.userNameSpannder = userNameSpannder;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserVip(int userVip) {
        this.userVip = userVip;
    }

    public void setUsercode(boolean usercode) {
        this.usercode = usercode;
    }

    public void setVipEndDate(long vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public void setVipStartDate(long vipStartDate) {
        this.vipStartDate = vipStartDate;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Returns the stored name as is. For the remark or chat-name fallback, use getFriendRemark.
     */
    public String getUserName() {
        return userName;
    }

    public SpannableStringBuilder getUserNameSpannder() {
        return userNameSpannder;
    }

    public String getUserRealName() {
        return userRealName;
    }

    /**
     * Each read matches the type and position of the corresponding write in writeToParcel,
     * including the three readLong pairs and the two byte-encoded booleans. Inserting a field on
     * one side only misaligns every value after it.
     */
    protected UserInfoBean(Parcel in) {
        userId = in.readInt();
        userType = in.readInt();
        userStatus = in.readInt();
        loginName = in.readString();
        userPassword = in.readString();
        userToken = in.readString();
        userName = in.readString();
        userRealName = in.readString();
        userSex = in.readString();
        companyFullname = in.readString();
        ownedEnterprises = in.readString();
        userPosition = in.readString();
        companyUserId = in.readString();
        channelName = in.readString();
        hxPwd = in.readString();
        phone = in.readString();
        email = in.readString();
        thumbnail = in.readString();
        spaceBackgroundPath = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        personalDescribe = in.readString();
        authStatus = in.readString();
        punishNum = in.readInt();
        maxUserNums = in.readString();
        userIntegral = in.readString();
        userVip = in.readInt();
        compRegNo = in.readString();
        compRunExtent = in.readString();
        compSetUpDate = in.readString();
        compScope = in.readString();
        compLicensePath = in.readString();
        compLinkmanName = in.readString();
        compLinkmanPhone = in.readString();
        compCheckStatus = in.readString();
        applyStatus = in.readString();
        listSkill = in.readString();
        vipStartDate = in.readLong();
        vipEndDate = in.readLong();
        openId = in.readString();
        threeOne = in.readInt();
        provinceCoder = in.readString();
        coder = in.readString();
        address = in.readString();
        userCardNo = in.readString();
        identity = in.readString();
        openproject = in.readInt();
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel writes.
        isfriend = in.readByte() != 0;
        updateremark = in.readInt();
        friendRemark = in.readString();
        usercode = in.readByte() != 0;
        province = in.readString();
        city = in.readString();
        chatUserName = in.readString();
        isgetgift = in.readInt();
        ischeckphones = in.readInt();
        sign = in.readInt();
    }

    public String getUserSex() {
        return userSex;
    }

    public String getCompanyFullname() {
        return companyFullname;
    }

    public String getOwnedEnterprises() {
        return ownedEnterprises;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public String getChatUserName() {
        return chatUserName;
    }


    public String getCompanyUserId() {
        return companyUserId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSpaceBackgroundPath() {
        return spaceBackgroundPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getPersonalDescribe() {
        return personalDescribe;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public int getPunishNum() {
        return punishNum;
    }

    public String getMaxUserNums() {
        return maxUserNums;
    }

    public String getUserIntegral() {
        return userIntegral;
    }

    public int getUserVip() {
        return userVip;
    }

    public String getCompRegNo() {
        return compRegNo;
    }

    public String getCompRunExtent() {
        return compRunExtent;
    }

    public String getCompSetUpDate() {
        return compSetUpDate;
    }

    public String getCompScope() {
        return compScope;
    }

    public String getCompLicensePath() {
        return compLicensePath;
    }

    public String getCompLinkmanName() {
        return compLinkmanName;
    }

    public String getCompLinkmanPhone() {
        return compLinkmanPhone;
    }

    public String getCompCheckStatus() {
        return compCheckStatus;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getListSkill() {
        return listSkill;
    }

    public long getVipStartDate() {
        return vipStartDate;
    }

    public long getVipEndDate() {
        return vipEndDate;
    }

    public String getOpenId() {
        return openId;
    }

    public int getThreeOne() {
        return threeOne;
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

    public String getUserCardNo() {
        return userCardNo;
    }

    public String getIdentity() {
        return identity;
    }

    public int getOpenproject() {
        return openproject;
    }

    public boolean isIsfriend() {
        return isfriend;
    }

    public int getUpdateremark() {
        return updateremark;
    }

    public boolean isUsercode() {
        return usercode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getIsgetgift() {
        return isgetgift;
    }

    public int getIscheckphones() {
        return ischeckphones;
    }

    public int getSign() {
        return sign;
    }

    public int getIsread() {
        return isread;
    }

    /**
     * Returns the display-name fallback variant, not the raw remark.
     */
    public String getFriendRemark() {
        return getFriendRemark(false);
    }

    /**
     * With isOnlyObtainRemark true, it returns friendRemark (possibly null or empty) only when
     * updateremark > 0, and "" otherwise. With false, it falls back from remark to chatUserName to
     * userName. For example, updateremark 1, remark "" and chatUserName "Li" give "Li", while
     * updateremark 0, remark "Boss" and an empty chatUserName give userName. Unlike
     * TaskUserBean.getUserName, a remark equal to userName is still returned.
     */
    public String getFriendRemark(boolean isOnlyObtainRemark) {
        if (isOnlyObtainRemark) {
            if (updateremark > 0) {
                return friendRemark;
            }
            return "";
        }
        if (updateremark > 0 && !TextUtils.isEmpty(friendRemark)) {
            return friendRemark;
        } else if (!TextUtils.isEmpty(chatUserName)) {
            return chatUserName;
        }
        return userName;
    }


    public UserInfoBean() {
    }

    /**
     * Copies five fields from bean, which must be non-null. The remaining fields keep their
     * declared defaults, so userSex is "", isgetgift and ischeckphones are 1, and isfriend is
     * false.
     */
    public UserInfoBean(FriendinfoBean bean) {
        this();
        userId = bean.getFriendUserId();
        thumbnail = bean.getThumbnail();
        userName = bean.getUserName();
        friendRemark = bean.getFriendRemarkOnly();
        updateremark = bean.getUpdateremark();
    }

    /**
     * Being transient, Java serialization skips this field and it comes back null. writeToParcel
     * does not write it either, so any styled name must be rebuilt after either kind of transfer.
     */
    private transient SpannableStringBuilder userNameSpannder;

    /**
     * 0 tells the platform the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeInt(userType);
        dest.writeInt(userStatus);
        dest.writeString(loginName);
        dest.writeString(userPassword);
        dest.writeString(userToken);
        dest.writeString(userName);
        dest.writeString(userRealName);
        dest.writeString(userSex);
        dest.writeString(companyFullname);
        dest.writeString(ownedEnterprises);
        dest.writeString(userPosition);
        dest.writeString(companyUserId);
        dest.writeString(channelName);
        dest.writeString(hxPwd);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(thumbnail);
        dest.writeString(spaceBackgroundPath);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(personalDescribe);
        dest.writeString(authStatus);
        dest.writeInt(punishNum);
        dest.writeString(maxUserNums);
        dest.writeString(userIntegral);
        dest.writeInt(userVip);
        dest.writeString(compRegNo);
        dest.writeString(compRunExtent);
        dest.writeString(compSetUpDate);
        dest.writeString(compScope);
        dest.writeString(compLicensePath);
        dest.writeString(compLinkmanName);
        dest.writeString(compLinkmanPhone);
        dest.writeString(compCheckStatus);
        dest.writeString(applyStatus);
        dest.writeString(listSkill);
        dest.writeLong(vipStartDate);
        dest.writeLong(vipEndDate);
        dest.writeString(openId);
        dest.writeInt(threeOne);
        dest.writeString(provinceCoder);
        dest.writeString(coder);
        dest.writeString(address);
        dest.writeString(userCardNo);
        dest.writeString(identity);
        dest.writeInt(openproject);
        // Parcel here has no boolean write, so each flag becomes one byte, 1 for true and 0 for
        // false.
        dest.writeByte((byte) (isfriend ? 1 : 0));
        dest.writeInt(updateremark);
        dest.writeString(friendRemark);
        dest.writeByte((byte) (usercode ? 1 : 0));
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(chatUserName);
        dest.writeInt(isgetgift);
        dest.writeInt(ischeckphones);
        dest.writeInt(sign);
    }

    /**
     * The platform finds this factory by the name CREATOR to rebuild instances from a parcel and
     * to size arrays of them, so its name and its public static final modifiers must stay as they
     * are.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
