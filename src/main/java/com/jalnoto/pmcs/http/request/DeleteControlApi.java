package com.jalnoto.pmcs.http.request;

import com.hjq.http.annotation.HttpIgnore;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class DeleteControlApi extends BaseApi<DeleteControlApi> {

    private int id;  //删除id
    private int chatId;

    @HttpIgnore
    private int type;

    @Override
    public String getApi() {
        //删除控件，type为1时删除通知控件
        return 1 != type ? "projectTask/deleteControl" : "projectChat/deleteNoticeControl";
    }
}
