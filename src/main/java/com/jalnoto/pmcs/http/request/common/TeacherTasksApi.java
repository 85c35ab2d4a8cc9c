/*
 * Builds and sends a teacher task-list request. start and userId are set by chained setters.
 * postToRequest then POSTs them to the fixed path and passes the reply, parsed as
 * MarketHttpContents, to the callback.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;

public final class TeacherTasksApi extends BaseApi<TeacherTasksApi> {
    /**
     * Without any setter calls the request still goes out with start 0 and userId 1, because
     * userId is not left at the int default of 0.
     */
    private int start = 0;
    private int userId = 1;

    @Override
    public String getApi() {
        return "projectShop/teacherTasks";
    }

    public TeacherTasksApi setStart(int start) {
        this.start = start;
        return this;
    }

    public TeacherTasksApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public TeacherTasksApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<MarketHttpContents>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;
    }
}
