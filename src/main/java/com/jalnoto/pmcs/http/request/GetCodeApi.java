/*
 * Implements IRequestApi directly rather than extending BaseApi, and sends only a phone number to
 * code/get.
 */
package com.jalnoto.pmcs.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    private String phone;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "code/get";
    }
}
