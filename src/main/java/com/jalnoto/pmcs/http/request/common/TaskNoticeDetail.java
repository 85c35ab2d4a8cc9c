/*
 * Parameters for a task notice detail request: a single chatId, set by a chained setter and 0 when
 * unset.
 */
package com.jalnoto.pmcs.http.request.common;

public final class TaskNoticeDetail extends BaseApi<TaskNoticeDetail> {


    private int chatId;

    @Override
    public String getApi() {
        return "projectChat/taskNoticeDetail";
    }

    public TaskNoticeDetail setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }
}
