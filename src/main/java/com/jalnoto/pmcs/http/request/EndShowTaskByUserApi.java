/*
 * Posts an ID and a screen-number string, both held as strings, to one of two screen paths chosen
 * by a flag that is never sent. postToRequest fires the request through EasyHttp and delivers a
 * CommonContents of TaskLogBean to the callback.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

public final class EndShowTaskByUserApi extends BaseApi<EndShowTaskByUserApi> {

    @HttpIgnore
    private int typeApi = 0; //1 请求 endShowTaskByUser，其他请求 endShowTaskByUserCon


    private String id;

    private String screenNos;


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
        // Only typeApi == 1 selects endShowTaskByUser; the default 0 and every other value, such
        // as 2, go to endShowTaskByUserCon.
        if (typeApi  !=  1) {
            return "screen/endShowTaskByUserCon";

        }
        return "screen/endShowTaskByUser";
    }

    public EndShowTaskByUserApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<TaskLogBean>>> callback){
        // The owner binds the request to a lifecycle, and getTag() labels it so it can be
        // cancelled by that tag through EasyHttp; this is returned for chaining before the
        // response arrives.
        EasyHttp.post(owner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;

    }

}
