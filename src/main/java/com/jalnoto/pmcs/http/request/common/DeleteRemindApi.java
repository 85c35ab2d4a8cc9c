package com.jalnoto.pmcs.http.request.common;

/**
 * @describe：   删除提醒  /remind/deleteRemind
传：
字段	字段名	类型	说明	是否必传
	提醒ID	

 */
public final class DeleteRemindApi extends BaseApi<DeleteRemindApi> {

    /**
     * Sent under the key remindId; a remind ID that was never set is sent as 0.
     */
    private int remindId;

    public DeleteRemindApi setRemindId(int remindId) {
        this.remindId = remindId;
        return this;
    }

    @Override
    public String getApi() {
        return "remind/deleteRemind";
    }
}
