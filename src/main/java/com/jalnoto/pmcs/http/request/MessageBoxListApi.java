/*
 * Parameterless request for the message box list at projectTask/messageBoxList.
 */
package com.jalnoto.pmcs.http.request;

public final class MessageBoxListApi extends BaseApi<MessageBoxListApi> {

    @Override
    public String getApi() {
        return "projectTask/messageBoxList";
    }
}
