/*
 * Sets a message row's layout type from its sender: getItemType forwards to getTaskInfoType, which
 * compares the sender id with the logged-in user's id.
 */
package com.jalnoto.pmcs.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalnoto.pmcs.helper.LoginManager;

public final class TaskMessageListBean extends TaskLogBean implements MultiItemEntity {


    @Override
    public int getItemType() {
        return getTaskInfoType();
    }


    // 1: sent by the logged-in user, 2: sent by another user, -1: no sender
    @Override
    public int getTaskInfoType() {
       int  fromeuserID = getFromUserId();
        if (fromeuserID > 0) {
            // With no logged-in user, a positive sender id yields 2; sender 7 with logged-in user
            // 7 yields 1.
            if(LoginManager.getInstance().getUserInfoBean()!=null&&LoginManager.getInstance().getUserInfoBean().getUserId()==fromeuserID)
                return 1;
            return 2;
        }else{
            return -1;
        }
    }
}
