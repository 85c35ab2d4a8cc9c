package com.jalnoto.pmcs.http.request.common;

/**
 * @describe： /projectTask/deleteLinkarea  删除任务附加的链接

 * 传：

字段 	字段名	类型	说明	是否必传
人员组织的必传
2	如果任务也写 2
是
chatId	ID	传入的消息ID	是
id	删除链接的ID		否

 */
public final class DeleteLinkareaApi extends BaseApi<DeleteLinkareaApi>{
    private int id;
    /**
     * chatType and chatId name the message the link belongs to; the header asks for 2 when the
     * target is a task.
     */
    private int chatType;
    private int chatId;

    public DeleteLinkareaApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public DeleteLinkareaApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public DeleteLinkareaApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/deleteLinkarea";
    }
}
