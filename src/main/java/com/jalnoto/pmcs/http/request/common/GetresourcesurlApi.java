/*
 * Sends the url given to setUrl to projectTeach/getresourcesurl. postToRequest posts it under the
 * caller's lifecycle owner, tags it with BaseApi's getTag() and delivers the reply as
 * CommonContents with an untyped payload.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

public final class GetresourcesurlApi extends BaseApi<GetresourcesurlApi> {

    private String url;

    public GetresourcesurlApi setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTeach/getresourcesurl";
    }
    public GetresourcesurlApi postToRequest(LifecycleOwner owner,  HttpResultCallback<HttpData<CommonContents<Object>>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
