/*
 * Builds a paged, filtered contact query for projectFriends/noRemindcheckPhones. chatId and
 * chatType select the conversation, conId names a contact id, and keyword, isAll, sort and start
 * shape the list. postToRequest posts the query under the lifecycle owner with BaseApi's tag and
 * hands back an untyped body.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

/**
 *    desc   : noRemindcheckPhones
 */
public final class NoRemindcheckPhonesApi extends BaseApi<NoRemindcheckPhonesApi> {
    /** 对方id */
    private int chatId;
    /** 聊天对象类型 */
    private int chatType;
    /** 排除联系人id */
    private int conId = 0;
    /** 排序方向 */
    private int sort = 1;
    /** 关键字 */
    private String keyword;
    /**
     * isAll has no initializer and starts at 0, like conId; sort starts at 1, so a caller that
     * never calls setSort leaves it at 1.
     */
    private int isAll;
    /** 起始位置 */
    private int start;

    public NoRemindcheckPhonesApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public NoRemindcheckPhonesApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public NoRemindcheckPhonesApi setConId(int conId) {
        this.conId = conId;
        return this;
    }

    public NoRemindcheckPhonesApi setIsAll(int isAll) {
        this.isAll = isAll;
        return this;
    }

    public NoRemindcheckPhonesApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public NoRemindcheckPhonesApi setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public NoRemindcheckPhonesApi setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "projectFriends/noRemindcheckPhones";
    }

    public NoRemindcheckPhonesApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<Object>> callback) {
        EasyHttp.post(owner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
