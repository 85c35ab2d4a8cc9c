package com.jalnoto.pmcs.http.request;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class ChatCreateApi extends BaseApi<ChatCreateApi> {

    private int chat_id;  //讨论组id
    private int chat_type;
    private String to_users;

    @Override
    public String getApi() {
        // 邀请好友添加讨论组
        return "project/chatCreate";
    }
}
