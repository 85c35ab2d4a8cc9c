package com.jalnoto.pmcs.http.request.common;

/**
 * @describe： 好友申请列表   projectFriends/friendsApplyList
传：

字段	字段名	类型	说明	是否必传
人员组织的必传

 申请列表
 */
public final class FriendsApplyListApi extends BaseApi<FriendsApplyListApi> {

    /**
     * Sends no fields of its own; the path alone selects the list.
     */
    @Override
    public String getApi() {
        return "projectFriends/friendsApplyList";
    }
}
