// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider (Aliyun OSS SDK,
// not served): the temporary (STS) credentials the app gets from its server.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider {

    private final String mAccessKeyId;
    private final String mAccessKeySecret;
    private final String mSecurityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        mAccessKeyId = accessKeyId;
        mAccessKeySecret = accessKeySecret;
        mSecurityToken = securityToken;
    }

    public String getAccessKeyId() {
        return mAccessKeyId;
    }

    public String getAccessKeySecret() {
        return mAccessKeySecret;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }
}
