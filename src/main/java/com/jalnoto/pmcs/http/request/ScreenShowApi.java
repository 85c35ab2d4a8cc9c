/*
 * Requests the task timeline through one of two screen endpoints and posts it via EasyHttp.
 * typeApi only steers getApi and is kept out of the request by @HttpIgnore, while conId or conIds
 * and screenno become request parameters. Callers chain the setters, then call postToRequest,
 * which hands HttpData of CommonContents of TaskLogBean to the callback.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * 任务流水线
 */
public final class ScreenShowApi extends BaseApi<ScreenShowApi> {
    @HttpIgnore
    private int typeApi = 0;/*1 请求 screenShowByscreen，其他值请求 screenShow'*/
    /**
     * The String fields start null, so any the caller leaves unset stay null.
     */
    private String conId = null;/*工作圈列表id'*/
    private String conIds = null;/*工作圈列表id列表 ，以 , 隔开，与conId二选一'*/
    private String screenno = null;/*查询条件 project项目存在会话列表  chat会话更新的时间 deleteTask 删任务 completeTask 完成任务*/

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
        // Only exactly 1 selects screenShowByscreen; 0, 2 or a negative value all give screenShow.
        if (typeApi != 1) {
            return "screen/screenShow";
        } else {
            return "screen/screenShowByscreen";
        }
    }

    /**
     * Asynchronous; returns this right away while the result arrives on callback.
     */
    public ScreenShowApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<TaskLogBean>>> callback) {
        EasyHttp.post(owner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;
    }
}
