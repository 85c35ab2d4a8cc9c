package com.jalnoto.pmcs.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

/**
 * 华为推送：IM 登录成功后取推送 token，交给 IM 服务（token 更新时由 HMSPushService 交）
 */
public final class HMSPushHelper {

    /** 华为推送的应用 id */
    private static final String APP_ID = "YOUR_HMS_APP_ID";

    private static final HMSPushHelper INSTANCE = new HMSPushHelper();

    public static HMSPushHelper getInstance() {
        return INSTANCE;
    }

    public void getHMSToken(Activity activity) {
        String token = HmsInstanceId.getInstance(activity).getToken(APP_ID, "HCM");
        if (TextUtils.isEmpty(token)) {
            EMLog.e("HWHMSPush", "get huawei hms push token fail!");
            return;
        }
        EMLog.d("HWHMSPush", "get huawei hms push token success token:" + token);
        EMClient.getInstance().sendHMSPushTokenToServer(token);
    }
}
