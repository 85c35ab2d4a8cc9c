/*
 * Carries one user id for the project/resetHXpassword request; the value is 0 until setUserId is
 * called.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 重置环信密码
 */
public final class ResetHXpasswordApi extends BaseApi<ResetHXpasswordApi> {
    private int userId;

    public ResetHXpasswordApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "project/resetHXpassword";
    }
}
