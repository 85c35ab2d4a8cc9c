/*
 * Carries the chat id, the users to remove and the acting user id for the /project/removeUser
 * request.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 移除人员
 */
public final class RemoveUserApi extends BaseApi<RemoveUserApi> {
    private int chatId;/*对话id'*/
    /**
     * Several users go in one string; for example, ids 3 and 8 are passed as "3,8".
     */
    private String toUserId;/*要移除的用户ids，以 逗号 隔开'*/
    /**
     * Holds 0 until setUserId is called.
     */
    private int userId;

    public RemoveUserApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public RemoveUserApi setToUserId(String toUserId) {
        this.toUserId = toUserId;
        return this;
    }

    public RemoveUserApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }


    @Override
    public String getApi() {
        return "/project/removeUser";
    }
}
