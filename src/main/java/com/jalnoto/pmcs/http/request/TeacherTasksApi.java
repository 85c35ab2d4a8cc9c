/*
 * Requests a training task list for a user from projectShop/teacherTasks. postToRequest posts it
 * through EasyHttp and returns a typed MarketHttpContents result.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;

/**
 * 培训任务
 */
public final class TeacherTasksApi extends BaseApi<TeacherTasksApi> {
    /**
     * userId defaults to 1 and start to 0, so a request built without any setters still sends both
     * values.
     */
    private int userId = 1;
    private int start = 0;

    public TeacherTasksApi setStart(int start) {
        this.start = start;
        return this;
    }

    public TeacherTasksApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectShop/teacherTasks";
    }

    /**
     * Posts tied to the owner's lifecycle and tagged with getTag(), then delivers the
     * MarketHttpContents to the callback and returns this.
     */
    public TeacherTasksApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<MarketHttpContents>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
