// Stand-in for com.hjq.http (EasyHttp, not served): a listener that hands every callback to another one.
package com.hjq.http.listener;

import okhttp3.Call;

public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener mSource;

    public HttpCallback(OnHttpListener source) {
        mSource = source;
    }

    @Override
    public void onStart(Call call) {
        mSource.onStart(call);
    }

    @Override
    public void onSucceed(T result) {
        mSource.onSucceed(result);
    }

    @Override
    public void onFail(Exception e) {
        mSource.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        mSource.onEnd(call);
    }
}
