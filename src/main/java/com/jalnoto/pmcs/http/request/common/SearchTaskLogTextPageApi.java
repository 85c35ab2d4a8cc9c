/*
 * Requests one page of text task logs in a chat at projectTaskLogSearch/searchTaskLogTextPage,
 * positioned by a String startId rather than a numeric start and narrowed by a task id and a type
 * value.
 */
package com.jalnoto.pmcs.http.request.common;

public final class SearchTaskLogTextPageApi extends BaseApi<SearchTaskLogTextPageApi>{



    private int chatId;
    private int chatType;
    /**
     * Stays null until it is set, unlike the int fields, which default to 0.
     */
    private String startId;
    private int taskId;
    private int type;


    public SearchTaskLogTextPageApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public SearchTaskLogTextPageApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public SearchTaskLogTextPageApi setStartId(String startId) {
        this.startId = startId;
        return this;
    }

    public SearchTaskLogTextPageApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public SearchTaskLogTextPageApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTaskLogSearch/searchTaskLogTextPage";
    }
}
