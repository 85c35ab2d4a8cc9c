/*
 * Points the request at projectTask/messageBoxList and declares no request fields.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 *    desc   : 消息盒子列表
 */
public final class MessageBoxListApi extends BaseApi<MessageBoxListApi> {

    @Override
    public String getApi() {
        return "projectTask/messageBoxList";
    }
}
