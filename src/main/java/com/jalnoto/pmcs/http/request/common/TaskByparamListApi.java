/*
 * Sends a filtered, paged task-list request. Callers fill any of the filter fields through chained
 * setters, then call postToRequest. It sends them as a POST to the fixed path from getApi and
 * passes the reply to the callback. The reply is parsed as a CommonContents envelope of
 * TaskInfoBean. The fields themselves are the request parameters, so renaming one changes what the
 * server receives.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * @Description: 按条件筛选分页
 **/
public final class TaskByparamListApi extends BaseApi<TaskByparamListApi> {

    /**
     * 文件夹id0不限制
     */
    private String folderId;

    /**
     * String filters that are never set stay null, and an unset searchtype stays 0, which is none
     * of the three values listed for it.
     */
    private String keyword;

    private String packageId;

    /**
     * 1未完成的 2 未查阅 3 进行中
     */
    private int searchtype;

    private String showflag;

    private String startId;

    private String tagId;

    @Override
    public String getApi() {
        return "projectTask/taskByparamList";
    }

    public TaskByparamListApi setFolderId(String folderId) {
        this.folderId = folderId;
        return this;
    }

    public TaskByparamListApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public TaskByparamListApi setPackageId(String packageId) {
        this.packageId = packageId;
        return this;
    }

    public TaskByparamListApi setSearchtype(int searchtype) {
        this.searchtype = searchtype;
        return this;
    }

    public TaskByparamListApi setShowflag(String showflag) {
        this.showflag = showflag;
        return this;
    }

    public TaskByparamListApi setStartId(String startId) {
        this.startId = startId;
        return this;
    }

    public TaskByparamListApi setTagId(String tagId) {
        this.tagId = tagId;
        return this;
    }

    /**
     * Returns this same instance, so the caller keeps a handle on the request after sending. The
     * request is bound to lifecycleOwner and labelled with getTag() so EasyHttp can find it by
     * that tag.
     */
    public TaskByparamListApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<TaskInfoBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;
    }

}
