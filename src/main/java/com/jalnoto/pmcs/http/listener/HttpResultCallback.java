/*
 * Base listener for requests that sorts failures into two paths. A ResultException carries the
 * server's HttpData, which goes to onFailV2 with net false and then to onFailure. Any other
 * exception goes to onFailV2 with net true and the fixed message "网络错误", then to onError.
 * Subclasses must implement onSucceed; start, end and click do nothing by default.
 */
package com.jalnoto.pmcs.http.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.OnHttpListener;
import com.jalnoto.pmcs.http.model.HttpData;

import okhttp3.Call;

/**
 * 描述 网络请求结果回调抽象类，统一处理错误
 */
public abstract class HttpResultCallback<T extends HttpData> implements OnHttpListener<T>, View.OnClickListener {

    @Override
    public void onStart(Call call) {
    }

    @Override
    public abstract void onSucceed(T result);

    @Override
    public void onEnd(Call call) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFail(Exception e) {
        if (e instanceof ResultException) {
            HttpData httpData = ((HttpData) ((ResultException) e).getData());
            // If onFailV2 returns true, the failure counts as handled and onFailure is skipped.
            if (!onFailV2(false, (T) httpData, httpData.getDescribe(), e)) {
                onFailure((T) httpData, httpData.getDescribe());
            }
        } else {
            if (onFailV2(true, null, "网络错误", e)) {

            } else {
                onError(e);
            }
        }
    }

    /**
     * Overrides return true to stop the default routing; this base version returns false, so
     * onFailure or onError then runs.
     */
    public boolean onFailV2(boolean net, T data, String msg, Exception e) {
        return false;
    }

    public void onError(Exception error) {
    }

    public void onFailure(@NonNull T data, @NonNull String msg) {
    }


}
