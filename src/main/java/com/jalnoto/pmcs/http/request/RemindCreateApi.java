/*
 * Carries a reminder's circle, content, times, recipients, linked task and type, and chooses
 * between creating and editing it. getApi returns remind/remindCreate while remindId is null or
 * empty, and remind/remindEdit once setRemindId has given a non-empty id, so the same fields serve
 * both calls.
 */
package com.jalnoto.pmcs.http.request;

import android.text.TextUtils;

public final class RemindCreateApi extends BaseApi<RemindCreateApi> {

    private int conId;/*工作圈ID'*/
    private String content;/*提醒内容*/
    private String endTime;/*结束时间'*/
    private String rangee;/*提醒人id列表encode加密 字段值同修改圈列表字段rangee'*/
    /**
     * Explicitly null, so a fresh instance targets the create path until setRemindId supplies an
     * id.
     */
    private String remindId= null;/*提醒事项id，不传则为创建'*/
    private String remindTime;/*提醒时间'*/
    private String startTime;/*开始时间'*/
    private int taskId;/*关联任务ID*/
    private String toUsers;/*提醒人id列表encode加密'*/
    /**
     * An int, so it holds 0 unless setPType is called.
     */
    private int pType;/*提醒类型：0下班提醒 1单次提醒'*/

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

    @Override
    public String getApi() {
        // TextUtils.isEmpty treats null and empty alike. For example, remindId null gives
        // remind/remindCreate, and remindId "12" gives remind/remindEdit.
        if (TextUtils.isEmpty(remindId)){
            return "remind/remindCreate";
        }
        return "remind/remindEdit";
    }
}
