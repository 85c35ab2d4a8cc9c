/*
 * Requests a page of footprint log entries for the current user. The request can continue after a
 * given log id and can be limited to a set of workshop ids. typeApi picks between two endpoints
 * and is kept out of the request. postToRequest posts through EasyHttp and expects a list of
 * TaskLogBean in the response contents.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * @describe：   手机端_我的足迹__日志列表   screen/projectTask/endShowTaskByUser

传：

字段	字段名	类型	说明	是否必传
city
人员组织的必传
id	日志ID	查询下一页才会有
screenNos	当前用户请求的车间ID集合	现在版本传以;分割，以前版本没传
type	记录类型	1:足迹 2: 警告 默认: 1	否

 */
public final class EndShowTaskByUserApi extends BaseApi<EndShowTaskByUserApi> {
    /**
     * Left unset for the first page; it carries a log id only when the next page is requested.
     */
    private String id;
    private String screenNos;

    /**
     * 1: screen/endShowTaskByUser，其他: screen/endShowTaskByUserCon
     */
    @HttpIgnore
    private int typeApi = 0;

    public EndShowTaskByUserApi setId(String id) {
        this.id = id;
        return this;
    }

    public EndShowTaskByUserApi setScreenNos(String screenNos) {
        this.screenNos = screenNos;
        return this;
    }

    public EndShowTaskByUserApi setTypeApi(int typeApi) {
        this.typeApi = typeApi;
        return this;
    }

    @Override
    public String getApi() {
        // Only 1 selects endShowTaskByUser; the default 0 and every other value use
        // endShowTaskByUserCon.
        if (typeApi != 1) {
            return "screen/endShowTaskByUserCon";
        }
        return "screen/endShowTaskByUser";
    }

    public EndShowTaskByUserApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<TaskLogBean>>> callback) {
        EasyHttp.post(owner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }
}
