package com.jalnoto.pmcs.http.request;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.hjq.http.annotation.HttpRename;

public final class AuthcodeApi extends BaseApi<AuthcodeApi> {
    @HttpRename("loginName")
    private String phone;
    private int type;
    private int flag = 1;
    private String encryption;

    public AuthcodeApi setPhone(String phone) {
        this.phone = phone;
        generateEncryption();
        return this;
    }

    public AuthcodeApi setType(int type) {
        this.type = type;
        generateEncryption();
        return this;
    }

    // 签名：md5(手机号 + 密钥 + 类型)，仅在类型和手机号都有效时生成
    private void generateEncryption() {
        if(type>=0 && !TextUtils.isEmpty(phone))
        {
            encryption = EncryptUtils.encryptMD5ToString(phone+ "YOUR_SECRET_KEY" +type).toLowerCase();
        }
    }

    @Override
    public String getApi() {
        return "project/sendAuthcode";
    }
}
