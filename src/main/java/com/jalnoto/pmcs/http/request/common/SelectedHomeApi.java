/*
 * Builds a request with no parameters for projectShop/selectedHome, whose result the callback
 * receives as HttpData wrapping MarketHttpContents.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;

public final class SelectedHomeApi extends BaseApi<SelectedHomeApi>{




    /**
     * Sends a POST through EasyHttp bound to the lifecycle owner and tagged with getTag(), then
     * returns this before the callback fires.
     */
    public SelectedHomeApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<MarketHttpContents>> httpResultCallback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(httpResultCallback);
        return this;
    }
    @Override
    public String getApi() {
        return "projectShop/selectedHome";
    }
}
