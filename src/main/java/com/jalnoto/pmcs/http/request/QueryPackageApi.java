/*
 * Builds and posts the projectTeach/queryPackage request for a list of packages. Callers chain
 * setters for keyword, follow filter, startId and type, then call postToRequest. That method sends
 * this object via EasyHttp under the given lifecycle owner and hands the parsed HttpData of
 * CommonContents of PackageBean to the callback.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.PackageBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * 获取套题包列表
 */
public final class QueryPackageApi extends BaseApi<QueryPackageApi> {
    /**
     * Starts as an empty string instead of null, so without setKeyword an empty keyword is held
     * rather than null.
     */
    private String keyword = "";
    /**
     * Also empty by default; it holds neither 1 nor 0 until setShowflag is called.
     */
    private String showflag = "";/*1关注 0全部'*/
    private String startId;/*我添加的为数据的添加时间，我关注的为数据的关注时间'*/
    private int type;/*全部 我关注的'*/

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
    /**
     * Sends asynchronously and returns this right away.
     */
    public QueryPackageApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<PackageBean>>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;
    }
    @Override
    public String getApi() {
        return "projectTeach/queryPackage";
    }
}
