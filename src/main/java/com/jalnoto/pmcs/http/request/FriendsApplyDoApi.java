/*
 * Posts a long ID and an int type to projectFriends/friendsApplyDo; the ID is a long, unlike the
 * int IDs used by the other friend requests.
 */
package com.jalnoto.pmcs.http.request;

public final class FriendsApplyDoApi extends BaseApi<FriendsApplyDoApi> {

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
