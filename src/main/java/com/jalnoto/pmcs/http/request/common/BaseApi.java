/*
 * Common base for request descriptions. Subclasses supply the endpoint path and the fields that
 * become parameters, and this class sends them with EasyHttp. post remembers the owner and
 * listener, so rePost, or a click on a view bound to this object, can resend the same request. The
 * self-type T lets subclass setters and these methods chain.
 */
package com.jalnoto.pmcs.http.request.common;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.platform.comapi.map.M;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

public abstract class BaseApi<T extends BaseApi> implements IRequestApi, View.OnClickListener {
    private LifecycleOwner lifecycleOwner = null;
    private OnHttpListener source = null;
    private Object tag;

    private PostRequest postRequest;

    /**
     * Stores the owner and listener before sending so that rePost can repeat the call.
     */
    public T post(LifecycleOwner lifecycleOwner, OnHttpListener source) {
        this.lifecycleOwner = lifecycleOwner;
        this.source = source;
        postRequest = EasyHttp.post(lifecycleOwner).api(this).tag(tag).request(source);
        return (T) this;
    }

    /**
     * Records the owner and callback as post does, so a later rePost resends with that callback;
     * the returned request object is not kept here.
     */
    public T postRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<M>> callback) {
        this.lifecycleOwner = lifecycleOwner;
        this.source = callback;
        EasyHttp.post(lifecycleOwner).api(this).tag(getTag()).request(callback);
        return (T) this;
    }


    public T rePost() {
        return post(lifecycleOwner, source);
    }

    /**
     * EasyHttp receives this tag to group the requests this object sends.
     */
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
