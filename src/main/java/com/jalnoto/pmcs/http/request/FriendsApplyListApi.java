/*
 * Parameterless request for the friend application list at projectFriends/friendsApplyList.
 */
package com.jalnoto.pmcs.http.request;

public final class FriendsApplyListApi extends BaseApi<FriendsApplyListApi> {

    @Override
    public String getApi() {
        return "projectFriends/friendsApplyList";
    }
}
