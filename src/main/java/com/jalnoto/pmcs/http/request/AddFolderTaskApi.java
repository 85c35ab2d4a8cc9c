package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

public final class AddFolderTaskApi extends BaseApi<AddFolderTaskApi> {

//    folderId 任务id	addIds 任务编号 例:2,3,4,5,6	fId 父分组id
//    objType 请求类型 1编辑分组	id 分组id

    @HttpIgnore
    private int objType = 0;

    private String folderId = null;   //任务id

    private String addIds = null;  //任务编号 例:2,3,4,5,6

    private String fId = null;   //父分组id

    private String id = null;   //分组id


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
        return 1 != objType ? "projectCustom/addFolderTask" : "projectCustom/collectionFolder";
    }

    public AddFolderTaskApi postToRequest(LifecycleOwner lifecycle, HttpResultCallback<HttpData<Object>> httpResult) {
        EasyHttp.post(lifecycle)
                .api(this)
                .tag(getTag())
                .request(httpResult);
        return this;
    }
}
