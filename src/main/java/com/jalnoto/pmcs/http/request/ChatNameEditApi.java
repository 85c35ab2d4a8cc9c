package com.jalnoto.pmcs.http.request;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class ChatNameEditApi extends BaseApi<ChatNameEditApi> {

    private int chatId;  //讨论组id
    private String chatName;

    @Override
    public String getApi() {
        // 修改讨论组名称
        return "project/chatNameEdit";
    }
}
