/*
 * Sends one userId to project/personalExponent; the id is an int, so it stays 0 until setUserId
 * runs.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 个人指数查询
 */
public final class PersonalExponentApi extends BaseApi<PersonalExponentApi>{
    private int userId;

    public PersonalExponentApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "project/personalExponent";
    }
}
