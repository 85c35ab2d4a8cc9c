/*
 * Sends a chat message that is linked to a task. It carries the chat id, chat type, text content,
 * linked users and task id, and each value is set through a chained setter.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 从其他任务聊天跳转到分享任务界面聊天发送
 */
public final class SendTaskChatApi extends BaseApi<SendTaskChatApi> {
    /**
     * The names chat_id and chat_type, underscores included, are what EasyHttp sends, so renaming
     * these fields changes the request parameters.
     */
    private int chat_id;
    private int chat_type;
    private String content;
    private String linkusers;
    private String taskId;

    public SendTaskChatApi setChat_id(int chat_id) {
        this.chat_id = chat_id;
        return this;
    }

    public SendTaskChatApi setChat_type(int chat_type) {
        this.chat_type = chat_type;
        return this;
    }

    public SendTaskChatApi setContent(String content) {
        this.content = content;
        return this;
    }

    public SendTaskChatApi setLinkusers(String linkusers) {
        this.linkusers = linkusers;
        return this;
    }

    /**
     * taskId is a String here, while most other requests in this package use an int taskId.
     */
    public SendTaskChatApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectNews/sendTaskChat";
    }


}
