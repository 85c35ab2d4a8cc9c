package com.jalnoto.pmcs.http.response;

/**
 * 登录 返回体
 */
public final class LoginBean {

    /** 用户信息 */
    private UserInfoBean user;
    /** 登录凭证，请求头 loginUserCode */
    private String loginUserCode;

    public UserInfoBean getUser() {
        return user;
    }

    public String getLoginUserCode() {
        return loginUserCode;
    }
}
