/*
 * Has no parameters of its own. postToRequest sends it through EasyHttp, tagged with getTag(), and
 * passes a CommonContents of ScreenBean to the callback; it returns this without waiting for the
 * reply.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.ScreenBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

public final class GetUserScreenApi extends BaseApi<GetUserScreenApi> {

    public GetUserScreenApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<ScreenBean>>> callback){
        EasyHttp.post(owner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;

    }

    @Override
    public String getApi() {
        return "screen/getUserScreen";
    }
}
