package com.jalnoto.pmcs.http.request;

import android.text.TextUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public final class AddressPCApi extends BaseApi<AddressPCApi> {
    private String provinceCoder;      //为空时请求省份，不为空时请求城市

    @Override
    public String getApi() {
        return TextUtils.isEmpty(provinceCoder) ?
                "project/getProvinceList" : "project/getCitysByProvince";
    }
}
