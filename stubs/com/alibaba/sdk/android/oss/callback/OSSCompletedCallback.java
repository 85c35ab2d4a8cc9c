// Stand-in for com.alibaba.sdk.android.oss.callback.OSSCompletedCallback (Aliyun OSS SDK, not served).
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OSSCompletedCallback<T1, T2> {

    void onSuccess(T1 request, T2 result);

    /** One of clientException (local failure) and serviceException (server error) is set. */
    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
