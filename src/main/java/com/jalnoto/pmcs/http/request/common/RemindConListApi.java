/*
 * Fetches the remind list for one conId; the static post creates an instance, sends it and relays
 * each request event to an optional caller callback.
 */
package com.jalnoto.pmcs.http.request.common;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.RemindBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import okhttp3.Call;

public final class RemindConListApi extends BaseApi<RemindConListApi>{


    private int conId = 0;

    public RemindConListApi setConId(int conId) {
        this.conId = conId;
        return this;
    }

    @Override
    public String getApi() {
        return "/remind/remindConList";
    }

    /**
     * Returns the new instance at once, before any result arrives, and a null callback is allowed,
     * in which case the start, success, failure and end events do nothing.
     */
    public static RemindConListApi post(LifecycleOwner lifecycleOwner, int conId, HttpResultCallback<HttpData<CommonContents<RemindBean>>> callback) {
        RemindConListApi remindConListApi = new RemindConListApi();
        remindConListApi.setConId(conId).post(lifecycleOwner, new HttpResultCallback<HttpData<CommonContents<RemindBean>>>() {
            @Override
            public void onStart(Call call) {
                // 请求开始
                if (callback != null) callback.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<CommonContents<RemindBean>> result) {
                // 请求成功
                if (callback != null) callback.onSucceed(result);
            }

            @Override
            public void onFail(Exception e) {
                // 请求失败
                if (callback != null) callback.onFail(e);
            }

            // A click re-sends through rePost on this same instance, so the conId set above is
            // reused, and the caller's callback is not told of the click.
            @Override
            public void onClick(View view) {
                remindConListApi.rePost();
            }

            @Override
            public void onEnd(Call call) {
                // 请求结束
                if (callback != null) callback.onEnd(call);
            }
        });
        return remindConListApi;
    }
}
