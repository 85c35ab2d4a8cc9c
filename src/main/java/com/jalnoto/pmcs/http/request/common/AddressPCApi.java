/*
 * Fetches the province list when no province code is set, and that province's cities otherwise.
 * Lombok generates accessors, equals and hashCode that also include BaseApi's fields.
 */
package com.jalnoto.pmcs.http.request.common;

import android.text.TextUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public final class AddressPCApi extends BaseApi<AddressPCApi> {

    private String provinceCoder;

    @Override
    public String getApi() {
        // Null and empty both count as unset here.
        if (TextUtils.isEmpty(provinceCoder)){
            return "project/getProvinceList";
        }
        return "project/getCitysByProvince";
    }

    public AddressPCApi setProvinceCoder(String provinceCoder) {
        this.provinceCoder = provinceCoder;
        return this;
    }
}
