/*
 * Updates the remark name shown for a friend by sending the friend's user id and the new remark to
 * projectFriends/updateFriend.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 更新聊天备注名
 */
public final class UpdateFriendNameApi extends BaseApi<UpdateFriendNameApi>{
    //朋友id
    private int friendUserId;
    //朋友昵称
    private String friendRemark;

    /**
     * The remark is stored as given, with no empty or null check made here.
     */
    public UpdateFriendNameApi setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
        return this;
    }

    public UpdateFriendNameApi setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectFriends/updateFriend";
    }
}
