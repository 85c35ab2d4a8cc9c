/*
 * Builds a request for projectTask/setIsdisturb that names a chat by id and type and passes a type
 * value; all three are ints and stay 0 if a setter is skipped.
 */
package com.jalnoto.pmcs.http.request.common;

public final class SetIsdisturbApi extends BaseApi<SetIsdisturbApi>{


    private int chatId;
    private int chatType;
    private int type;


    public SetIsdisturbApi setChatId(int chatId) {
        this.chatId = chatId;
        return this;
    }

    public SetIsdisturbApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public SetIsdisturbApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/setIsdisturb";
    }
}
