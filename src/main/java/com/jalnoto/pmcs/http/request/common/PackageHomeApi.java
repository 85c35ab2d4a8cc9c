/*
 * Posts a parameterless request to projectShop/packageHome under the given lifecycle owner and
 * BaseApi's tag. The reply is parsed as MarketHttpContents, the same type MarketSearchApi uses.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;

public final class PackageHomeApi extends BaseApi<PackageHomeApi> {
    @Override
    public String getApi() {
        return "projectShop/packageHome";
    }
    public PackageHomeApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<MarketHttpContents>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
