/*
 * Builds a request for /project/removeUser that carries a chat id, an int userId and a String
 * toUserId, each set by a chained setter that returns this.
 */
package com.jalnoto.pmcs.http.request.common;

public final class RemoveUserApi extends BaseApi<RemoveUserApi>{


    private int chatId;
    private String toUserId;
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
