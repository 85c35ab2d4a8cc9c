/*
 * Points the request at projectFriends/newsNumber and declares no request fields.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 朋友圈消息数量
 */
public final class NewsNumberApi extends BaseApi<NewsNumberApi> {
    @Override
    public String getApi() {
        return "projectFriends/newsNumber";
    }
}
