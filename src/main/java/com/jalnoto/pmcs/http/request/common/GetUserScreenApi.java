/*
 * Asks for the workshops the current user may view; the request has no fields of its own.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.ScreenBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * @describe： 获取拥有的查看车间权限   /screen/getUserScreen
传：
字段	字段名	类型	说明	是否必传
city
人员组织的必传
user_id(组织)

 */
public final class GetUserScreenApi extends BaseApi<GetUserScreenApi> {

    /**
     * Posts through EasyHttp, with this object as the endpoint and parameter source and tagged
     * with getTag(), and expects a list of ScreenBean; it returns this for chaining.
     */
    public GetUserScreenApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<ScreenBean>>> callback) {
        EasyHttp.post(owner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }

    @Override
    public String getApi() {
        return "screen/getUserScreen";
    }
}
