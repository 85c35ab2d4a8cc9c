package com.jalnoto.pmcs.http.request.common;

/**
 * @describe： 处理好友申请 接受/拒绝  projectFriends/friendsApplyDo
传：
字段	字段名	类型	说明	是否必传
人员组织的必传
id	申请列表的记录ID	
是
type	处理状态	1 同意 0拒绝
是

 */
public final class FriendsApplyDoApi extends BaseApi<FriendsApplyDoApi> {
    /**
     * The record ID is a long here, so pass the list record's ID without narrowing it to int.
     */
    private long id;
    private int type;

    public FriendsApplyDoApi setId(long id) {
        this.id = id;
        return this;
    }

    public FriendsApplyDoApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "projectFriends/friendsApplyDo";
    }
}
