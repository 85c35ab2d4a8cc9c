package com.jalnoto.pmcs.http.request.common;

/**
 * @describe：    /remind/doRemind   关闭提醒

传：

字段	字段名	类型	说明	是否必传
	chat_type	聊天类型	
是
chat_id	聊天消息ID	
是
remindId	提醒ID	同时存在，则优先使用消息ID

 */
public final class DoRemindApi extends BaseApi<DoRemindApi> {

    /**
     * Underscored names are the exact request keys while remindId is camel-cased, so keep each
     * spelling as it is.
     */
    private int chat_type;

    private int chat_id;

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
