package com.jalnoto.pmcs.http.request.common;

/**
 * @describe： 获取日志  /projectTask/getTaskLog


传：

字段	字段名	类型	说明	是否必传
人员组织的必传
1	必传 查询名字
是
startId	起始的日志ID信息		否
taskId	任务ID	传任务的ID	是

 */
public final class GetTaskLogApi extends BaseApi<GetTaskLogApi> {
    /**
     * querytype defaults to 1, the value the header requires. startId stays null until a later
     * page is requested.
     */
    private int querytype = 1;
    private String startId;
    private int taskId;

    public GetTaskLogApi setQuerytype(int querytype) {
        this.querytype = querytype;
        return this;
    }

    public GetTaskLogApi setStartId(String startId) {
        this.startId = startId;
        return this;
    }

    public GetTaskLogApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/getTaskLog";
    }
}
