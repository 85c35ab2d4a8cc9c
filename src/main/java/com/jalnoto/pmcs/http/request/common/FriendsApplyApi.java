package com.jalnoto.pmcs.http.request.common;

/**
 * @describe：  申请好友  projectFriends/friendsApply

传：
字段	字段名	类型	说明	是否必传
city
人员组织的必传
send_user_id	受邀请的对方ID

int	
是
send_remark	申请人留言	
int	
是
friendRemark	好友备注名称（进行好友备注时使用）
	是否必填(好友备注使用)
rec_user_id	申请的目标用户ID	
int	
是

 */
public final class FriendsApplyApi extends BaseApi<FriendsApplyApi> {

    /**
     * send_user_id and rec_user_id are ints and are sent as 0 when unset. friendRemark is needed
     * only when setting a friend's remark name.
     */
    private int send_user_id;
    private String send_remark;
    private int rec_user_id;
    private String friendRemark;


    public FriendsApplyApi setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
        return this;
    }

    public FriendsApplyApi setRec_user_id(int rec_user_id) {
        this.rec_user_id = rec_user_id;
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
