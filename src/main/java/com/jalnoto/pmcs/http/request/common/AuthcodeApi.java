/*
 * Requests a verification code for a phone number and keeps a signature field up to date whenever
 * the phone or type changes; the phone is posted under the name loginName.
 */
package com.jalnoto.pmcs.http.request.common;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.hjq.http.annotation.HttpRename;

/**
 * 描述 获取验证码
 */
public final class AuthcodeApi extends BaseApi<AuthcodeApi> {
    public AuthcodeApi setPhone(String phone) {
        this.phone = phone;
        // Recomputing here and in setType makes call order irrelevant: after both setters, the
        // signature matches the latest phone and type.
        generateEncryption();
        return this;
    }

    private String encryption;               //	AuthcodeApi接口加密串md5(loginName+接口约定好的秘钥+类型)
    @HttpRename("loginName")
    private String phone;                    //	登录名（手机号）
    private int flag = 1;                    //	1 带userCode 验证码 2 不带
    private int type;                        //	发送类型 0注册  1修改密码 2绑定新手机号

    public AuthcodeApi setType(int type) {
        this.type = type;
        generateEncryption();
        return this;
    }

    private void generateEncryption() {
        // Until a phone is set, the signature stays null or keeps its earlier value; type defaults
        // to 0, so setPhone alone already produces a signature.
        if (type < 0 || TextUtils.isEmpty(phone)) {
            return;
        }
        // The MD5 hex of the phone, a fixed key string and the type in decimal, lowercased before
        // sending.
        this.encryption = EncryptUtils.encryptMD5ToString(phone + "AUTHCODE_SECRET_PLACEHOLDER" + type);
        this.encryption = encryption.toLowerCase();
    }


    @Override
    public String getApi() {
        return "project/sendAuthcode";
    }

}
