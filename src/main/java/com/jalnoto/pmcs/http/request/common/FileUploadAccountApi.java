/*
 * Fetches the cloud storage account details used for file uploads. postApi creates a new request
 * and posts it through the inherited post method. It relays each lifecycle event to the caller's
 * callback and checks that callback for null first, so passing null still sends the request. The
 * request object is returned for the caller to keep.
 */
package com.jalnoto.pmcs.http.request.common;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.FileUploadAccountInfo;

import okhttp3.Call;

/**
 * @describe：  文件上传对接的ali云账号信息 /project/fileUploadAccount
传：
字段	字段名	类型	说明	是否必传

 */
public final class FileUploadAccountApi extends BaseApi<FileUploadAccountApi>{

    /**
     * 具体的 参数定义: @see {@link FileUploadAccountApi}
     * 成功回调回调
     * @param callback
     * @return
     */
    public static
    FileUploadAccountApi postApi( LifecycleOwner owner, HttpResultCallback<HttpData<FileUploadAccountInfo>> callback) {
        // A new instance is made on each call, so no field values carry over between calls.
        FileUploadAccountApi api = new FileUploadAccountApi();
        api.post(owner, new HttpResultCallback<HttpData<FileUploadAccountInfo>>() {
            @Override
            public void onStart(Call call) {
                if (callback != null) {
                    callback.onStart(call);
                }
            }

            @Override
            public void onSucceed(HttpData<FileUploadAccountInfo> result) {
                if (callback != null) {
                    callback.onSucceed(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (callback != null) {
                    callback.onFail(e);
                }
            }

            // Click events are not forwarded to the caller; instead they re-send this same request
            // object through rePost, so a retry reuses its fields and endpoint.
            @Override
            public void onClick(View v) {
                api.rePost();
            }

            @Override
            public void onEnd(Call call) {
                if (callback != null) {
                    callback.onEnd(call);
                }
            }
        });
        return api;
    }

    @Override
    public String getApi() {
        return "/project/fileUploadAccount";
    }
}
