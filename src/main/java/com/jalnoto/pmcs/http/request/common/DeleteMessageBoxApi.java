package com.jalnoto.pmcs.http.request.common;

/**
 *  传：

字段 	字段名	类型	说明	是否必传
人员组织的必传
2	如果任务也写 2
是
chatId	ID	传入的消息ID	是

 * 删除消息盒子里面数据
  */
public final class DeleteMessageBoxApi extends BaseApi<DeleteMessageBoxApi> {

    /**
     * Both ints are sent as 0 when unset, so set chatType and chatId together.
     */
    private int chatId;
    private int chatType;

    public DeleteMessageBoxApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public DeleteMessageBoxApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/deleteMessageBox";
    }
}
