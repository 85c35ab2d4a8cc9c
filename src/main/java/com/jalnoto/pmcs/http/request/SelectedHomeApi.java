/*
 * Loads data for the selected-home screen. No parameters are set, and postToRequest sends the
 * request and returns the typed result.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;

public final class SelectedHomeApi extends BaseApi<SelectedHomeApi> {

    @Override
    public String getApi() {
        return "projectShop/selectedHome";
    }

    /**
     * EasyHttp posts this object tied to the owner's lifecycle and tagged with the base class's
     * getTag(), then delivers a MarketHttpContents result to the callback. The method returns
     * this.
     */
    public SelectedHomeApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<MarketHttpContents>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
