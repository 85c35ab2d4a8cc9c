/*
 * Asks the server to reset a chat's unread count to zero. chat_id and chat_type are set by chained
 * setters and can be read back through the matching getters.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * @Description: 清空未读数
 **/
public final class UnreadTozeroApi extends BaseApi<UnreadTozeroApi> {

    private int chat_id;//整数			项目或者任务id	必须
    private int chat_type;//整数			3、个人；4、项目；5、任务；6、任务圈子；8、人脉圈子；

    @Override
    public String getApi() {
        return "projectTask/unreadTozero";
    }

    /**
     * The field names become the parameter keys, so chat_id and chat_type are sent in snake case.
     */
    public UnreadTozeroApi setChat_id(int chat_id) {
        this.chat_id = chat_id;
        return this;
    }

    public UnreadTozeroApi setChat_type(int chat_type) {
        this.chat_type = chat_type;
        return this;
    }

    public int getChat_id() {
        return chat_id;
    }

    public int getChat_type() {
        return chat_type;
    }
}
