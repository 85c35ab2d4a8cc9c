/*
 * Sends a hide value and a task id to projectTask/setHide. Each setter stores one field and
 * returns this.
 */
package com.jalnoto.pmcs.http.request;

/**
 * 设置模板打印是否开启隐私
 */
public final class SetTemplatePrivacyApi extends BaseApi<SetTemplatePrivacyApi>{
    private int hide;
    private int taskId;

    @Override
    public String getApi() {
        return "projectTask/setHide";
    }

    /**
     * Any int is stored as given. hide is 0 until this setter is called.
     */
    public SetTemplatePrivacyApi setHide(int hide) {
        this.hide = hide;
        return this;
    }

    public SetTemplatePrivacyApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }
}
