package com.jalnoto.pmcs.http.request.common;

/**
 * @describe：   删除格式  project/projectTask/deleteChat POST
传：
	
字段	字段名	类型	说明	是否必传
人员组织的必传
id	要删除的ID

 */
public final class DeleteChatApi extends BaseApi<DeleteChatApi> {
    /**
     * Ints cannot be null, so an id that was never set is sent as 0.
     */
    private int id;

    public DeleteChatApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/deleteChat";
    }
}
