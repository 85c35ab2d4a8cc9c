package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class DeleteFolderTaskApi extends BaseApi<DeleteFolderTaskApi> {

    private String deleteIds;
    private String folderIds;

    @HttpIgnore
    private int objType = 0;

    @Override
    public String getApi() {
        return 1 != objType ? "projectCustom/deleteFolderTask" : "projectCustom/deleteFolder";
    }

    public DeleteFolderTaskApi postToRequest(LifecycleOwner lifecycle, HttpResultCallback<HttpData<Object>> httpResult) {
        EasyHttp.post(lifecycle)
                .api(this)
                .tag(getTag())
                .request(httpResult);
        return this;
    }
}
