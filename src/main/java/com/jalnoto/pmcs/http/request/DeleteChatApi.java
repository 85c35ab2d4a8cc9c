package com.jalnoto.pmcs.http.request;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class DeleteChatApi extends BaseApi<DeleteChatApi> {

    private int id;      // 	 project_chat表id

    @Override
    public String getApi() {
        //  删除项目内讨论组
        return "projectTask/deleteChat";
    }
}
