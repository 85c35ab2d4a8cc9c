package com.jalnoto.pmcs.http.request.common;

import com.hjq.http.annotation.HttpIgnore;

/**
 * @describe： 附加业务 type  0: 任务 1:群公告 /projectTask/deleteControl /projectChat/deleteNoticeControl
传：

字段	字段名	类型	说明	是否必传
人员组织的必传
3	群任务
必传
id	要删除的附加业务ID

chatId	群ID

 */
public final class DeleteControlApi extends BaseApi<DeleteControlApi> {
    private int id;
    private int chatId;

    /**
     * 附加业务 type  0: 任务 1:群公告
     */
    @HttpIgnore
    private int type;

    public DeleteControlApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public DeleteControlApi setId(int id) {
        this.id = id;
        return this;
    }

    public DeleteControlApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        // Only type 1 goes to the group-notice endpoint; 0 and any other value delete a task
        // control. chatId is sent in either case.
        if (this.type == 1) {
            return "projectChat/deleteNoticeControl";
        }else {
            return "projectTask/deleteControl";
        }
    }
}
