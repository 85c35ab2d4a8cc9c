// Stand-in for com.alibaba.sdk.android.oss.ServiceException (Aliyun OSS SDK, not served): the
// storage server answered an OSS request with an error status.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

    private final String mErrorCode;
    private final String mRequestId;
    private final String mHostId;
    private final String mRawMessage;

    public ServiceException(String errorCode, String requestId, String hostId, String rawMessage) {
        super(errorCode + ": " + rawMessage);
        mErrorCode = errorCode;
        mRequestId = requestId;
        mHostId = hostId;
        mRawMessage = rawMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public String getHostId() {
        return mHostId;
    }

    public String getRawMessage() {
        return mRawMessage;
    }
}
