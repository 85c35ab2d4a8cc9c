/*
 * Fetches screen content through postToRequest; typeApi chooses between two endpoints, and the
 * three string fields, which stay null unless set, form the parameters.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

public final class ScreenShowApi extends BaseApi<ScreenShowApi>{


    private String conId = null;
    private String conIds = null;
    private String screenno = null;

    // Only selects the endpoint, not sent as a parameter
    @HttpIgnore
    private int typeApi = 0;


    public ScreenShowApi setConId(String conId) {
        this.conId = conId;
        return this;
    }

    public ScreenShowApi setConIds(String conIds) {
        this.conIds = conIds;
        return this;
    }

    public ScreenShowApi setScreenno(String screenno) {
        this.screenno = screenno;
        return this;
    }

    public ScreenShowApi setTypeApi(int typeApi) {
        this.typeApi = typeApi;
        return this;
    }


    @Override
    public String getApi() {
        // A typeApi of 1 gives screen/screenShowByscreen, while the default 0 or any other value
        // falls back to screen/screenShow.
        if (1 == typeApi) {
            return "screen/screenShowByscreen";
        }
        return "screen/screenShow";
    }

    /**
     * Posts through EasyHttp bound to the lifecycle owner and tagged with getTag(), then returns
     * this right away, before the callback receives any result.
     */
    public ScreenShowApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<TaskLogBean>>> httpResultCallback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(httpResultCallback);
        return this;
    }
}
