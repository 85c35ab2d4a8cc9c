/*
 * Searches the shop with a keyword, a price filter and a start position, posting to one of two
 * shop paths chosen by serchType. postToRequest sends it through EasyHttp, tagged with getTag(),
 * and hands a MarketHttpContents result to the callback.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;

public final class MarketSearchApi extends BaseApi<MarketSearchApi> {

    /** 模糊搜索 */
    private String keyword = null;

    /** 价格查询条件 */
    private String priceFlag = null;

    /** 用于页面上下拉加载，获取接口数据的起始位置 */
    private int start;

    /**
     * Never sent as a parameter; it defaults to 0, so a search built without setSerchType goes to
     * shopPackages.
     */
    @HttpIgnore
    private int serchType;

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

        // 0 picks shopPackages and 1 picks shopTasks; any other serchType falls through to the
        // default branch.
        switch (serchType){
            case 0:
                return "projectShop/shopPackages";
            case 1:
                return "projectShop/shopTasks";
            default:
                return "";
        }
    }

    public MarketSearchApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<MarketHttpContents>> callback){

        EasyHttp.post(owner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return  this;
    }
}
