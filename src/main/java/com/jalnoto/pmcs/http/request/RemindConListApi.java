/*
 * Requests /remind/remindConList for one circle id. The static post helper creates an instance,
 * sets conId and sends it through the inherited post. It passes an inner callback that forwards
 * onStart, onSucceed, onFail and onEnd to the caller's callback when that callback is non-null,
 * and answers onClick by resending the same instance with rePost. It returns the instance so the
 * caller can keep it.
 */
package com.jalnoto.pmcs.http.request;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.RemindBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import okhttp3.Call;

/**
 * 工作圈提醒人列表
 */
public final class RemindConListApi extends BaseApi<RemindConListApi> {
    private int conId = 0;/*圈id'*/

    public RemindConListApi setConId(int conId) {
        this.conId = conId;
        return this;
    }

    /**
     * callback may be null: each forwarding method checks it, so the request still runs and only
     * the notifications are dropped.
     */
    public static RemindConListApi post(LifecycleOwner owner, int conId, final HttpResultCallback<HttpData<CommonContents<RemindBean>>> callback) {
        // Captured by the anonymous callback below, so it must stay effectively final for onClick
        // to reach it.
        RemindConListApi chatUserListApi = new RemindConListApi();
        chatUserListApi.setConId(conId)
                .post(owner, new HttpResultCallback<HttpData<CommonContents<RemindBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        if (callback != null)
                            callback.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<RemindBean>> data) {
                        if (callback != null)
                            callback.onSucceed(data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (callback != null)
                            callback.onFail(e);
                    }

                    // A click on the given view is not forwarded to callback; instead it resends
                    // this same instance, with its stored conId, via rePost.
                    @Override
                    public void onClick(View widget) {
                        chatUserListApi.rePost();
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (callback != null)
                            callback.onEnd(call);
                    }
                });
        return chatUserListApi;
    }

    @Override
    public String getApi() {
        return "/remind/remindConList";
    }
}
