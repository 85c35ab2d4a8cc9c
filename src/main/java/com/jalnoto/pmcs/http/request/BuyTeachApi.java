package com.jalnoto.pmcs.http.request;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class BuyTeachApi extends BaseApi<BuyTeachApi> {
    private int id;
    private int type;
    private int price;

    @Override
    public String getApi() {
        return "projectTeach/buy";
    }
}
