package com.jalnoto.pmcs.http.request;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class ChatDetailApi extends BaseApi<ChatDetailApi> {

    private int chatId;  //讨论组id
    private int    chatType;   //讨论组类型

    @Override
    public String getApi() {
        // 讨论组详情
        return  "projectTask/chatDetail";
    }
}
