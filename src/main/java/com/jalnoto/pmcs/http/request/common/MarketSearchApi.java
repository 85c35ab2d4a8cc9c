/*
 * Holds a market search query. keyword, priceFlag and start are sent as parameters. serchType is
 * kept out of the request by @HttpIgnore and only chooses which shop list is searched.
 * postToRequest posts the query under the lifecycle owner with BaseApi's tag and parses the reply
 * as MarketHttpContents.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;

/**
 *    desc   : 市场搜索
 */
public final class MarketSearchApi extends BaseApi<MarketSearchApi> {

    /** 关键词 */
    private String keyword=null;
    /** 排序 */
    private String priceFlag=null;
    /** 0 套餐 1 任务 */
    @HttpIgnore()
    private int serchType;
    /** 起始位置 */
    private int start;

    public MarketSearchApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public MarketSearchApi setPriceFlag(String priceFlag) {
        this.priceFlag = priceFlag;
        return this;
    }

    public MarketSearchApi setSerchType(int serchType) {
        this.serchType = serchType;
        return this;
    }

    public MarketSearchApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        // setSerchType(0) gives projectShop/shopPackages and 1 gives projectShop/shopTasks. Any
        // other value reaches the return below and yields an empty path. Left unset, the int stays
        // 0, so packages is the default.
        switch (serchType) {
            case 0:
                return "projectShop/shopPackages";

            case 1:
                return "projectShop/shopTasks";
            default:

        }
        return "";
    }

    public MarketSearchApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<MarketHttpContents>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
