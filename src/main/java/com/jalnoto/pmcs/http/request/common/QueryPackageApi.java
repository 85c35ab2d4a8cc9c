/*
 * Searches packages at projectTeach/queryPackage by type, keyword and showflag, paged by startId.
 * postToRequest posts the query under the given lifecycle owner, tags it with BaseApi's getTag()
 * and delivers the reply as CommonContents of PackageBean.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.PackageBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

public final class QueryPackageApi extends BaseApi<QueryPackageApi> {

    /** 类型 */
    private int type;
    /** 关键字查询 */
    private String keyword = "";
    /** 显示标志 */
    private String showflag = "";
    /** 起始ID */
    private String startId;

    /**
     * keyword and showflag start as empty strings rather than null, while startId starts as null
     * and type as 0. Passing null to one of these setters replaces the empty default.
     */
    public QueryPackageApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public QueryPackageApi setShowflag(String showflag) {
        this.showflag = showflag;
        return this;
    }

    public QueryPackageApi setStartId(String startId) {
        this.startId = startId;
        return this;
    }

    public QueryPackageApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTeach/queryPackage";
    }

    public QueryPackageApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<PackageBean>>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
