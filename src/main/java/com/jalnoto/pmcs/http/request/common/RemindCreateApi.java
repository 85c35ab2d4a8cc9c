/*
 * One request object serves both creating and editing a remind: fields are filled by chained
 * setters, and getApi picks the endpoint from remindId at the moment the path is read, so
 * setRemindId must be called before sending.
 */
package com.jalnoto.pmcs.http.request.common;

import android.text.TextUtils;

public final class RemindCreateApi extends BaseApi<RemindCreateApi>{


    private int conId;
    private String content;
    private String endTime;
    private int pType;
    private String rangee;
    /**
     * Left null for a new remind; TextUtils.isEmpty treats both null and an empty string as unset,
     * so either one leads to the create endpoint.
     */
    private String remindId = null;
    private String remindTime;
    private String startTime;
    private int taskId;
    private String toUsers;


    public RemindCreateApi setConId(int conId) {
        this.conId = conId;
        return this;
    }

    public RemindCreateApi setContent(String content) {
        this.content = content;
        return this;
    }

    public RemindCreateApi setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public RemindCreateApi setPType(int pType) {
        this.pType = pType;
        return this;
    }

    public RemindCreateApi setRangee(String rangee) {
        this.rangee = rangee;
        return this;
    }

    public RemindCreateApi setRemindId(String remindId) {
        this.remindId = remindId;
        return this;
    }

    public RemindCreateApi setRemindTime(String remindTime) {
        this.remindTime = remindTime;
        return this;
    }

    public RemindCreateApi setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public RemindCreateApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public RemindCreateApi setToUsers(String toUsers) {
        this.toUsers = toUsers;
        return this;
    }


    /**
     * For example, with remindId left null the path is remind/remindCreate, while after
     * setRemindId("42") it becomes remind/remindEdit; all other fields are the same for both
     * paths.
     */
    @Override
    public String getApi() {
        // A set remind id means an existing remind is edited
        if (TextUtils.isEmpty(remindId)) {
            return "remind/remindCreate";
        }
        return "remind/remindEdit";
    }
}
