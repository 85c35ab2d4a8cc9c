// Stand-in for com.hjq.http (EasyHttp, not served): a request whose fields are its parameters.
package com.hjq.http.config;

public interface IRequestApi {

    /** Path of the request, appended to the server address */
    String getApi();
}
