/*
 * Requests the group list from projectFriends/chatGoupList, with no parameters.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * 描述: 分组列表请求
 */
public final class ChatGoupListApi extends BaseApi<ChatGoupListApi> {
    /**
     * 获取接口地址
     *
     * @return
     */
    @Override
    public String getApi() {
        return "projectFriends/chatGoupList";
    }
}
