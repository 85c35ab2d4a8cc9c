/*
 * Requests the project/vipRecordList endpoint by POST, with start as the paging cursor. The caller
 * sets start and then calls postToRequest. EasyHttp reads this object and returns VipRecordBean
 * entries to the callback.
 */
package com.jalnoto.pmcs.http.request.personcenter;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BaseApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.personcenter.VipRecordBean;

public final class VipRecordListApi extends BaseApi<VipRecordListApi> {

    /**
     * 最新ID ：默认为0
     */
    private int start;


    /**
     * start is 0 until set, so the first page can be asked for without calling this.
     */
    public VipRecordListApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "project/vipRecordList";
    }

    /**
     * Tied to lifecycleOwner and tagged with BaseApi.getTag(). The same object can be reused for
     * the next page by calling setStart again.
     */
    public VipRecordListApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<VipRecordBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }
}
