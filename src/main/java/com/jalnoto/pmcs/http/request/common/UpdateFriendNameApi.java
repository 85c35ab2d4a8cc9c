/*
 * Changes the remark shown for a friend: friendRemark and friendUserId are set by chained setters
 * and sent to the fixed path; an unset remark stays null and an unset friendUserId stays 0.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * @Description: 好友备注修改
 **/
public final class UpdateFriendNameApi extends BaseApi<UpdateFriendNameApi> {

    private String friendRemark;
    private int friendUserId;

    @Override
    public String getApi() {
        return "projectFriends/updateFriend";
    }

    public UpdateFriendNameApi setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
        return this;
    }

    public UpdateFriendNameApi setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
        return this;
    }
}
