/*
 * Prepares the projectTask/batchToTask POST, which carries a user id, a project id and a set of
 * task ids. Chained setters fill the fields in any order. postToRequest then gives the object to
 * EasyHttp, and EasyHttp returns TaskLogBean data to the callback.
 */
package com.jalnoto.pmcs.http.request.personcenter;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BaseApi;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

public final class BatchToTaskApi extends BaseApi<BatchToTaskApi> {

    /**
     * An int that defaults to 0 when setUserId is not called.
     */
    private int userId;
    /**
     * 项目Id
     */
    private int chatId;
    /**
     * Held as one String. This code does no splitting or joining of ids, so the caller must build
     * the exact text to send.
     */
    private String taskIds;


    public BatchToTaskApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public BatchToTaskApi setTaskIds(String taskIds) {
        this.taskIds = taskIds;
        return this;
    }

    public BatchToTaskApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/batchToTask";
    }

    /**
     * Bound to lifecycleOwner and tagged with BaseApi.getTag(). Returns this so the caller keeps
     * the same request object.
     */
    public BatchToTaskApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<TaskLogBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }

}
