/*
 * Points the request at user/logout; it declares no fields, so it sends no parameters of its own.
 */
package com.jalnoto.pmcs.http.request.common;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 退出登录
 */
public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }
}
