/*
 * Carries a temporary upload credential: a token, a key id and a key secret, plus an expiry time
 * and a description string. The setters store values as given and the getters return them. Fields
 * left unset read as null, or 0 for the expiry.
 */
package com.jalnoto.pmcs.http.response;

public class FileUploadAccountInfo {

    /**
     * These three fields start with an uppercase letter. That is why their setters assign without
     * this., since the parameter names differ in case.
     */
    private String SecurityToken;
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * 凭证过期时间
     */
    private long expirationTime;
    private String personalDescribe;

    /**
     * Stores the value as given, with no null or empty check.
     */
    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setPersonalDescribe(String personalDescribe) {
        this.personalDescribe = personalDescribe;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    /**
     * A long. Comparing it with a current time is left to callers; this class never checks expiry
     * itself.
     */
    public long getExpirationTime() {
        return expirationTime;
    }

    public String getPersonalDescribe() {
        return personalDescribe;
    }
}
