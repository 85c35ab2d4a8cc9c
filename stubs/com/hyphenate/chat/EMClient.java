// Stand-in for com.hyphenate.chat.EMClient (Easemob IM SDK; the IM service is not rebuilt): sign-in
// succeeds for any non-empty password (code 202, "wrong password", otherwise); it calls back at once.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.util.EMLog;

public class EMClient {

    /** Easemob's error code for a wrong user name or password. */
    private static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callBack) {
        if (TextUtils.isEmpty(password)) {
            callBack.onError(USER_AUTHENTICATION_FAILED, "invalid user or password");
        } else {
            EMLog.d("EMClient", "login " + userName);
            callBack.onSuccess();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        callBack.onSuccess();
    }

    /** The push service is not rebuilt: the token is only logged. */
    public void sendHMSPushTokenToServer(String token) {
        EMLog.d("EMClient", "HMS push token " + token);
    }
}
