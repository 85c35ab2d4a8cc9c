package com.jalnoto.pmcs.http.request;

public final class ChatGoupListApi extends BaseApi<ChatGoupListApi> {

    @Override
    public String getApi() {
        //讨论组列表
        return "projectFriends/chatGoupList";
    }
}
