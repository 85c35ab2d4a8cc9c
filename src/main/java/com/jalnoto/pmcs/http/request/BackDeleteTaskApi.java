package com.jalnoto.pmcs.http.request;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class BackDeleteTaskApi extends BaseApi<BackDeleteTaskApi> {
    private String taskId;      //任务编号

    @Override
    public String getApi() {
        return "projectTask/backDeleteTask";
    }

}
