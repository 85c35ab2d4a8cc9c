/*
 * Sends a friend request to projectFriends/friendsApply with receiver and sender user IDs, a
 * friend remark and a sender remark.
 */
package com.jalnoto.pmcs.http.request;

public final class FriendsApplyApi extends BaseApi<FriendsApplyApi> {

    /**
     * The snake_case fields go out under their names unchanged, while friendRemark keeps its
     * camelCase key, so the server receives mixed key styles.
     */
    private int rec_user_id;

    private String friendRemark;

    private String send_remark;

    private int send_user_id;

    public FriendsApplyApi setRec_user_id(int rec_user_id) {
        this.rec_user_id = rec_user_id;
        return this;
    }

    public FriendsApplyApi setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
        return this;
    }

    public FriendsApplyApi setSend_remark(String send_remark) {
        this.send_remark = send_remark;
        return this;
    }

    public FriendsApplyApi setSend_user_id(int send_user_id) {
        this.send_user_id = send_user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "projectFriends/friendsApply";
    }
}
