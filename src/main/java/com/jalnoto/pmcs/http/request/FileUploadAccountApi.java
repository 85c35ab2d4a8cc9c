/*
 * Fetches file upload account info through a static factory that builds the request, posts it and
 * hands back the instance. The inner callback forwards start, success, failure and end to the
 * caller's callback when one is given. Its click handler re-posts the same instance.
 */
package com.jalnoto.pmcs.http.request;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.FileUploadAccountInfo;

import okhttp3.Call;

public final class FileUploadAccountApi extends BaseApi<FileUploadAccountApi> {

    /**
     * The caller's callback may be null: every forwarder checks it first, so the request still
     * runs even when no one is notified.
     */
    public static FileUploadAccountApi postApi(LifecycleOwner owner, final HttpResultCallback<HttpData<FileUploadAccountInfo>> callback) {

        FileUploadAccountApi fileUploadAccountApi = new FileUploadAccountApi();

        fileUploadAccountApi.post(owner,new HttpResultCallback<HttpData<FileUploadAccountInfo>>() {

            /**
             * 请求开始
             *
             * @param call okhttp 请求对象
             */
            @Override
            public void onStart(Call call) {
                if (callback != null) {
                    callback.onStart(call);
                }
            }

            /**
             * 请求成功的回调
             *
             * @param data     服务器返回的实体类
             */
            @Override
            public void onSucceed(HttpData<FileUploadAccountInfo> data) {
                if (callback != null) {
                    callback.onSucceed(data);
                }
            }

            /**
             * 请求失败的回调
             *
             * @param e 错误对象
             */
            @Override
            public void onFail(Exception e) {
                if (callback != null) {
                    callback.onFail(e);
                }
            }

            // Calls rePost on the instance captured from the enclosing method, so a retry reuses
            // that request object instead of building a new one.
            @Override
            public void onClick(View v) {
                fileUploadAccountApi.rePost();
            }

            /**
             * 请求结束
             *
             * @param call okhttp 请求对象
             */
            @Override
            public void onEnd(Call call) {
                if (callback != null) {
                    callback.onEnd(call);
                }
            }
        });
        // The instance is returned once post has been called, so callers can keep a reference to
        // the request it sent.
        return fileUploadAccountApi;
    }

    @Override
    public String getApi() {
        return "/project/fileUploadAccount";
    }
}
