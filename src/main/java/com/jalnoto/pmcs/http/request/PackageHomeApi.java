/*
 * Sends the parameterless projectShop/packageHome POST request and delivers the result, parsed as
 * HttpData of MarketHttpContents, to the caller's callback. The request is bound to the given
 * lifecycle owner and labelled with the value of getTag().
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;

public final class PackageHomeApi extends BaseApi<PackageHomeApi> {

    public PackageHomeApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<MarketHttpContents>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;
    }
    @Override
    public String getApi() {
        return "projectShop/packageHome";
    }
}
