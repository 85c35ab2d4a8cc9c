/*
 * Builds and sends the projectFriends/noRemindcheckPhones query, which lists phone numbers for a
 * chat, optionally only those without a remark. Callers chain setters for chat, contact list,
 * filter, keyword, sort order and start position, then call postToRequest. That method posts this
 * object through EasyHttp, tied to the given lifecycle owner. The reply is delivered untyped as
 * HttpData<Object>, so the callback must interpret the payload itself.
 */
package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

public final class NoRemindcheckPhonesApi extends BaseApi<NoRemindcheckPhonesApi> {
    private int chatId;/*对话id*/
    private int chatType;/*0 团队会话 1个人会话'*/
    /**
     * Holds 0 unless setConId is called.
     */
    private int conId = 0;/*对话通讯录id*/
    private int isAll;/*0全表，1只查无备注手机号码'*/
    private String keyword;/*手机号、名字关键字搜索'*/
    /**
     * Starts at 1, so results come in descending order unless setSort(0) is called.
     */
    private int sort = 1;/*升序/降序 0升序 1降序'*/
    private int start;/*序号起'*/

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
    /**
     * Posts asynchronously and returns at once; the outcome of the call is reported only through
     * callback.
     */
    public NoRemindcheckPhonesApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<Object>> callback) {
        EasyHttp.post(lifecycleOwner)
                .api(this)
                .tag(getTag())
                .request(callback);
        return this;
    }

    @Override
    public String getApi() {
        return "projectFriends/noRemindcheckPhones";
    }
}
