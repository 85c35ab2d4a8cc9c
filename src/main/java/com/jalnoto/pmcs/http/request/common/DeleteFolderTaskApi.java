/*
 * Sends a folder deletion that either removes tasks from a category or removes the category
 * itself. objType chooses the endpoint, and the other fields are sent as parameters. postToRequest
 * posts through EasyHttp with this object's tag and expects an untyped Object payload.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

/**
 * @describe：  删除该分类下的任务 projectCustom/deleteFolderTask
传：
字段	字段名	类型	说明	是否必传
city
人员组织的必传
1	
folderId
是	分类ID
String	将任务批量移动到指定文件下,多个分类ID用英文逗号隔开且文件夹个数与要移动到的任务个数一致
deleteIds	分类下面任务ID	要删除的任务ID,当分类user_id为0时，将自己收藏的任务删除收藏，若user_id不为0，调接口看接口提示

 */
public final class DeleteFolderTaskApi extends BaseApi<DeleteFolderTaskApi> {

    private String folderIds;

    private String deleteIds;

    /**
     * 0 删除该分类下的任务 1: 删除该分类
     */
    @HttpIgnore
    private int objType = 0;

    public DeleteFolderTaskApi setDeleteIds(String deleteIds) {
        this.deleteIds = deleteIds;
        return this;
    }

    public DeleteFolderTaskApi setFolderIds(String folderIds) {
        this.folderIds = folderIds;
        return this;
    }

    public DeleteFolderTaskApi setObjType(int objType) {
        this.objType = objType;
        return this;
    }


    @Override
    public String getApi() {
        // The default 0 and any value other than 1 delete the tasks listed in deleteIds; only 1
        // deletes the category.
        if (objType != 1) {
            //  删除该分类下的任务
            return "projectCustom/deleteFolderTask";
        } else {
            //删除该分类
            return "projectCustom/deleteFolder";
        }
    }

    public DeleteFolderTaskApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<Object>> callback) {
        EasyHttp.post(owner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }

}
