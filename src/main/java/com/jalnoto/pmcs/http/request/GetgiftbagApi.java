/*
 * Parameterless request to projectCustom/getgiftbag whose result is read as HttpData<Object>;
 * postToRequest posts it bound to the owner's lifecycle and tagged with getTag().
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

public final class GetgiftbagApi extends BaseApi<GetgiftbagApi> {

    public GetgiftbagApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<Object>> callback){
        EasyHttp.post(owner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;

    }

    @Override
    public String getApi() {
        return "projectCustom/getgiftbag";
    }
}
