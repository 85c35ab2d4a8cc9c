/*
 * Builds a start-up request for project/start that reports a type and the app's version; the
 * static postApi sends a fresh instance, relays each callback event to an optional caller callback
 * and retries on click.
 */
package com.jalnoto.pmcs.http.request.common;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.AppdownDto;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import okhttp3.Call;

public final class StartApi extends BaseApi<StartApi>{



    /**
     * Defaults to 3, and since postApi never calls setType, requests sent through that path always
     * carry 3.
     */
    private int type  = 3;
    /**
     * Read from the installed app once per instance, when the object is built; setVersion replaces
     * it.
     */
    private String version = AppUtils.getAppVersionName();


    public StartApi setType(int type) {
        this.type = type;
        return this;
    }

    public StartApi setVersion(String version) {
        this.version = version;
        return this;
    }

    @Override
    public String getApi() {
        return "project/start";
    }

    /**
     * Returns the instance before the request completes, and a null callback is accepted, in which
     * case the start, success, failure and end events do nothing.
     */
    public static StartApi postApi(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<AppdownDto>>> callback) {
        StartApi startApi = new StartApi();
        startApi.post(lifecycleOwner, new HttpResultCallback<HttpData<CommonContents<AppdownDto>>>() {
            @Override
            public void onStart(Call call) {
                // 请求开始
                if (callback != null) callback.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<CommonContents<AppdownDto>> result) {
                // 请求成功
                if (callback != null) callback.onSucceed(result);
            }

            // With a callback, its boolean result is returned as is; without one, the decision
            // falls to the onFailV2 that HttpResultCallback provides.
            @Override
            public boolean onFailV2(boolean cacheHit, HttpData<CommonContents<AppdownDto>> responseBody, String message, Exception e) {
                // 请求失败
                if (callback != null) return callback.onFailV2(cacheHit, responseBody, message, e);
                return super.onFailV2(cacheHit, responseBody, message, e);
            }

            @Override
            public void onFail(Exception e) {
                // 请求失败
                if (callback != null) callback.onFail(e);
            }

            // Retries by calling rePost on the same instance, and the caller's callback does not
            // see the click.
            @Override
            public void onClick(View view) {
                startApi.rePost();
            }

            @Override
            public void onEnd(Call call) {
                // 请求结束
                if (callback != null) callback.onEnd(call);
            }
        });
        return startApi;
    }
}
