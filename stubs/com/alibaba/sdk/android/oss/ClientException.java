// Stand-in for com.alibaba.sdk.android.oss.ClientException (Aliyun OSS SDK, not served): a local
// failure (network, file, cancel) of an OSS request.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(Throwable cause) {
        super(cause);
    }
}
