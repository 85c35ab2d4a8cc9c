/*
 * Posts a parameterless request to projectCustom/queryGift, bound to the lifecycle owner and
 * tagged with BaseApi's getTag(). The payload is parsed as CommonContents wrapping
 * NewUsersGiftBean.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.NewUsersGiftBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

public final class QueryGiftApi extends BaseApi<QueryGiftApi> {

    @Override
    public String getApi() {
        return "projectCustom/queryGift";
    }

    public QueryGiftApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<NewUsersGiftBean>>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
