/*
 * Sends an int hide value and a task id to projectTask/setHide, both set through chained setters
 * that return this.
 */
package com.jalnoto.pmcs.http.request.common;

public final class SetTemplatePrivacyApi extends BaseApi<SetTemplatePrivacyApi>{


    private int hide;
    private int taskId;


    public SetTemplatePrivacyApi setHide(int hide) {
        this.hide = hide;
        return this;
    }

    public SetTemplatePrivacyApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/setHide";
    }
}
