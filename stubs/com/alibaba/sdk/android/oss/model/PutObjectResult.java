// Stand-in for com.alibaba.sdk.android.oss.model.PutObjectResult (Aliyun OSS SDK, not served): the
// storage server's answer to a stored object (its ETag and x-oss-request-id headers).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {

    private final String mETag;
    private final String mRequestId;

    public PutObjectResult(String eTag, String requestId) {
        mETag = eTag;
        mRequestId = requestId;
    }

    public String getETag() {
        return mETag;
    }

    public String getRequestId() {
        return mRequestId;
    }
}
