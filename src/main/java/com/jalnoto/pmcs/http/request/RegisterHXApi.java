/*
 * Carries a user id for the project/registerHX request.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 注册环信用户
 */
public final class RegisterHXApi extends BaseApi<RegisterHXApi> {
   /**
    * Holds 0 until setUserId is called.
    */
   private int userId;

    public RegisterHXApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "project/registerHX";
    }
}
