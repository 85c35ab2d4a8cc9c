/*
 * Sends a parameterless store home query. postToRequest POSTs to the fixed path with no fields of
 * its own and passes the reply, parsed as MarketHttpContents, to the callback.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;

/**
 * @Description: 云店的查询接口
 **/
public final class TaskHomeApi extends BaseApi<TaskHomeApi> {

    @Override
    public String getApi() {
        return "projectShop/taskHome";
    }

    /**
     * Returns the same instance, and getTag() labels the request for EasyHttp.
     */
    public TaskHomeApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<MarketHttpContents>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;
    }

}
