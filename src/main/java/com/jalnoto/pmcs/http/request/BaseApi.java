package com.jalnoto.pmcs.http.request;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.platform.comapi.map.M;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

/**
 * @param <T> api
 */
public abstract class BaseApi<T extends BaseApi> implements IRequestApi, View.OnClickListener {

    private LifecycleOwner lifecycleOwner;
    private OnHttpListener source;
    private PostRequest postRequest;

    public T post(LifecycleOwner lifecycle, OnHttpListener listener) {
        lifecycleOwner = lifecycle;
        source = listener;
        postRequest = EasyHttp.post(lifecycle)
                .api(this)
                .tag(tag)
                .request(listener);
        return (T) this;
    }

    public T postRequest(LifecycleOwner lifecycle, HttpResultCallback<HttpData<M>> httpResult) {
        lifecycleOwner = lifecycle;
        source = httpResult;
        EasyHttp.post(lifecycle)
                .api(this)
                .tag(getTag())
                .request(httpResult);
        return (T) this;
    }

    public T rePost() {
        return post(lifecycleOwner, source);
    }

    private Object tag;

    public T setTag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        rePost();
    }
}
