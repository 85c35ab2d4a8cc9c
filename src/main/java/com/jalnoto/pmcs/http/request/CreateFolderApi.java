package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.FolderListBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class CreateFolderApi extends BaseApi<CreateFolderApi> {

    private int folderId;    //父级分组id    可空

    private String name;   //分组名称       可空

    private int fId;     //task格式         可空

    @HttpIgnore
    private int objType;

    @Override
    public String getApi() {
        return 1 != objType ? "projectCustom/createFolder" : "projectCustom/renameFolder";
    }

    public CreateFolderApi postToRequest(LifecycleOwner lifecycle, HttpResultCallback<HttpData<CommonContents<FolderListBean>>> httpResult) {
        EasyHttp.post(lifecycle)
                .api(this)
                .tag(getTag())
                .request(httpResult);
        return this;
    }
}
