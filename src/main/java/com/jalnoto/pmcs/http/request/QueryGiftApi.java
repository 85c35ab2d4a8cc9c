/*
 * Posts the parameterless projectCustom/queryGift request through EasyHttp, bound to the caller's
 * lifecycle owner. The reply is typed as HttpData holding CommonContents of NewUsersGiftBean, and
 * the outcome is reported to the supplied callback.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.NewUsersGiftBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * 新用户优惠活动接口
 */
public final class QueryGiftApi extends BaseApi<QueryGiftApi> {
    /**
     * Returns at once; the request completes later through the callback.
     */
    public QueryGiftApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<NewUsersGiftBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;
    }
    @Override
    public String getApi() {
        return "projectCustom/queryGift";
    }
}
