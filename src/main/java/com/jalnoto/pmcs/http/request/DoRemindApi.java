/*
 * Sends a chat ID, a chat type and a reminder ID to remind/doRemind.
 */
package com.jalnoto.pmcs.http.request;

public final class DoRemindApi extends BaseApi<DoRemindApi> {

    private int chat_id;

    private int chat_type;

    private int remindId;

    public DoRemindApi setChat_id(int chat_id) {
        this.chat_id = chat_id;
        return this;
    }

    public DoRemindApi setChat_type(int chat_type) {
        this.chat_type = chat_type;
        return this;
    }

    public DoRemindApi setRemindId(int remindId) {
        this.remindId = remindId;
        return this;
    }

    @Override
    public String getApi() {
        return "remind/doRemind";
    }
}
