/*
 * Wraps the project/personalExponent request, whose only parameter is the user id.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 个人指数
 */
public final class PersonalExponentApi extends BaseApi<PersonalExponentApi> {
    /**
     * Nothing here enforces it; without setUserId the field holds 0.
     */
    private int userId;/*用户id 必填'*/

    public PersonalExponentApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "project/personalExponent";
    }
}
