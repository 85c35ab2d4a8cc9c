/*
 * Parameterless IRequestApi for user/logout, not derived from BaseApi.
 */
package com.jalnoto.pmcs.http.request;

import com.hjq.http.config.IRequestApi;

public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }
}
