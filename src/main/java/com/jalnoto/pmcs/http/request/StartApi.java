/*
 * Runs the start-up update check. postApi builds a request with type 3 and the app's current
 * version name, posts it, and passes each callback event on to the caller's callback when one is
 * given. A click event re-sends the same request through rePost, and a failure with no caller
 * callback falls back to the inherited onFailV2.
 */
package com.jalnoto.pmcs.http.request;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.AppdownDto;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import okhttp3.Call;

/**
 * 启动页检查更新
 */
public final class StartApi extends BaseApi<StartApi>{
    /**
     * Defaults are type 3 and the installed app's version name, which AppUtils reads once when the
     * object is created.
     */
    private int type = 3;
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
     * Returns the request at once, before any response arrives, so the caller can keep it and it
     * stays reachable from onClick for retries.
     */
    public static StartApi postApi(LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<AppdownDto>>> callback) {
        StartApi startApi = new StartApi();
        startApi.post(owner, new HttpResultCallback<HttpData<CommonContents<AppdownDto>>>() {
            @Override
            public void onStart(Call call) {
                if (callback != null) callback.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<CommonContents<AppdownDto>> data) {

                if (callback != null) callback.onSucceed(data);
            }

            @Override
            public boolean onFailV2(boolean cache, HttpData<CommonContents<AppdownDto>> data, String msg, Exception e) {
                // When a callback is present, its return value decides how the failure is handled.
                // Otherwise the wrapper's inherited onFailV2 result is used.
                if (callback != null) return callback.onFailV2(cache, data, msg, e);
                return super.onFailV2(cache, data, msg, e);
            }

            @Override
            public void onFail(Exception e) {
                if (callback != null) callback.onFail(e);
            }

            @Override
            public void onClick(View v) {
                // Re-sends this same request object through rePost, keeping type and version. The
                // caller's callback is not told about the click itself.
                startApi.rePost();
            }

            @Override
            public void onEnd(Call call) {
                if (callback != null) callback.onEnd(call);
            }
        });
        return startApi;
    }
}
