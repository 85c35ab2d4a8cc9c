/*
 * Request description for the order/userBuyCard endpoint. Chained setters fill the fields that are
 * posted as parameters, and postToRequest sends the request through EasyHttp with the tag from
 * BaseApi.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BaseApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * 描述 拷贝数据接口
 */
public final class CopyApi extends BaseApi<CopyApi> {

    private int chatId;//	聊天对象ID-可用chatType要用
    private int chatType;//	1同事  2乙方  3用户
    /**
     * If their setters are not called, conId stays 0 and sort stays 1; the other int fields start
     * at 0 and keyword at null.
     */
    private int conId = 0;//	所在内容行ID
    private int isAll;//	是否为附表
    private String keyword;//	搜索关键字
    private int sort = 1;//	排序
    private int start;

    public CopyApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public CopyApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public CopyApi setConId(int conId) {
        this.conId = conId;
        return this;
    }

    public CopyApi setIsAll(int isAll) {
        this.isAll = isAll;
        return this;
    }

    public CopyApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public CopyApi setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public CopyApi setStart(int start) {
        this.start = start;
        return this;
    }

    /**
     * 获取接口地址
     *
     * @return
     */
    @Override
    public String getApi() {
        return "order/userBuyCard";
    }


    /**
     * Unlike BaseApi.post, this stores neither the owner nor the callback, so rePost and onClick
     * on this object do not reuse them. The callback expects HttpData whose contents hold a
     * CommonContents of untyped items.
     */
    public CopyApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<Object>>> callback) {
        EasyHttp.post(lifecycleOwner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
