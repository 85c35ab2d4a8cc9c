/*
 * Adds items to a folder. objType is kept out of the parameters and only picks the endpoint, while
 * the string fields are posted, with unset ones left null. postToRequest sends the request with
 * BaseApi's tag and a callback with untyped contents.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

/**
 * 描述 请求任务文件夹
 */
public final class AddFolderTaskApi extends BaseApi<AddFolderTaskApi> {

    /**
     * Excluded from the request parameters; 1 means knowledge items and any other value means
     * tasks.
     */
    @HttpIgnore // 标记此字段不参与请求参数的拼接
    private int objType = 0;
    private String addIds = null;               //	添加任务/知识ID
    private String fId = null;                  //	文件夹Id
    private String folderId = null;             //	收藏夹ID
    private String id = null;                   //  收藏ID

    public AddFolderTaskApi setAddIds(String addIds) {
        this.addIds = addIds;
        return this;
    }

    public AddFolderTaskApi setFId(String fId) {
        this.fId = fId;
        return this;
    }

    public AddFolderTaskApi setFolderId(String folderId) {
        this.folderId = folderId;
        return this;
    }

    public AddFolderTaskApi setId(String id) {
        this.id = id;
        return this;
    }

    public AddFolderTaskApi setObjType(int objType) {
        this.objType = objType;
        return this;
    }

    @Override
    public String getApi() {
        // Only exactly 1 routes to collectionFolder; the default 0, or any other value such as 2,
        // routes to addFolderTask.
        if (objType == 1) {  //	1 知识  0 任务
            return "projectCustom/collectionFolder";
        } else {
            return "projectCustom/addFolderTask";
        }
    }

    /**
     * Records neither the owner nor the callback in BaseApi, so rePost does not reuse them.
     */
    public AddFolderTaskApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<Object>> callback) {
        EasyHttp.post(lifecycleOwner).api(this).tag(getTag()).request(callback);
        return this;
    }

}
