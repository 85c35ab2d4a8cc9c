package com.jalnoto.pmcs.http.request;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class ClearDeleteTaskApi extends BaseApi<ClearDeleteTaskApi> {
    private String taskIds;        //清除的任务ids

    @Override
    public String getApi() {
        return "projectTask/clearDeleteTask";
    }
}
