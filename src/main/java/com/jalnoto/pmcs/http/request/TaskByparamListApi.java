/*
 * Lists tasks filtered by keyword, folder, package, tag, search type and show flag, with startId
 * marking where loading begins. postToRequest posts the request through EasyHttp and delivers a
 * CommonContents of TaskInfoBean. All ids are Strings, so numeric ids must be passed as text.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * 任务列表 包含任务、创建任务、模板任务
 */
public final class TaskByparamListApi extends BaseApi<TaskByparamListApi>{


    /**
     1 可使用searchtype来区分逻辑
     2 任务搜索类型，1全部任务、2模板任务、3最近打开、4我创建、5待办任务、6我参与、7已完成、8分享给我
     默认传1
     当任务搜索类型选3最近打开时 搜索数量限制9条 并将属于团队部门的任务id和aid都传-1 ,将不查询团队部门任务
     3 表示显示权限，1显示、0不显示（全部上传为1即可），最近打开如果不将此设置为1，那么最近打开其他人给到权限的任务将无法查看，任务详情也搜索不到
     */

    /**
     * 可不传 为0时加载
     */
    private String startId;
    private String keyword;
    private String folderId;
    private String packageId;
    private String tagId;
    /**
     * searchtype is 0 until setSearchtype is called, and the listed types start at 1.
     */
    private int searchtype;
    /**
     * showflag is a String even though its values are numbers, so 1 must be passed as the text
     * "1".
     */
    private String showflag;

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

    @Override
    public String getApi() {
        return "projectTask/taskByparamList";
    }

    /**
     * Posts through EasyHttp, tied to the owner's lifecycle and tagged with getTag(). The paged
     * task list reaches the callback as CommonContents of TaskInfoBean, and the method returns
     * this.
     */
    public TaskByparamListApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<TaskInfoBean>>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
