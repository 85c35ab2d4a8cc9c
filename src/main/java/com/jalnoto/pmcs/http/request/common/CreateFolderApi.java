/*
 * Builds a folder request that either creates a category or renames one, with objType choosing the
 * endpoint in getApi. Callers set fields through the chained setters and then call postToRequest.
 * That method hands this object to EasyHttp as both the endpoint and the source of request
 * parameters, and expects a folder list in the reply contents.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.FolderListBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * @describe：  增加分类/优化分类（修改） projectCustom/createFolder/projectCustom/renameFolder
传：
字段	字段名	类型	说明	是否必传
city
人员组织的必传
1	
是
	文件夹类型	
是
name	文件夹名称	
文件夹等级
	
folderId	优化分类的分类 ID	
fId	增加分类的父级分类ID	（优化分类时为0）

 */
public final class CreateFolderApi extends BaseApi<CreateFolderApi> {

    private int folderId;
    private int fId;
    private String name;
    /**
     * HttpIgnore keeps this out of the request body; it only selects the endpoint.
     */
    @HttpIgnore
    private int objType;

    public CreateFolderApi setFId(int fId) {
        this.fId = fId;
        return this;
    }

    public CreateFolderApi setFolderId(int folderId) {
        this.folderId = folderId;
        return this;
    }

    public CreateFolderApi setName(String name) {
        this.name = name;
        return this;
    }

    public CreateFolderApi setObjType(int objType) {
        this.objType = objType;
        return this;
    }

    @Override
    public String getApi() {
        // Only objType 1 means rename; the default 0 and any other value, such as 2, go to
        // createFolder.
        if (this.objType != 1) { //增加分类
            return "projectCustom/createFolder";
        }else { //重命名
            return "projectCustom/renameFolder";
        }
    }

    public CreateFolderApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<FolderListBean>>> callback) {
        EasyHttp.post(owner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }

}
