/*
 * Names the projectFriends/newsNumber endpoint; this class declares no request parameters.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 获取消息数量
 */
public final class NewsNumberApi extends BaseApi<NewsNumberApi> {

    @Override
    public String getApi() {
        return "projectFriends/newsNumber";
    }
}
