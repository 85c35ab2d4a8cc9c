/*
 * Receives new Huawei push tokens and passes each non-empty one to
 * EMClient.sendHMSPushTokenToServer, logging success or failure.
 */
package com.jalnoto.pmcs.helper;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

/**
 * 华为推送服务
 *
 */
public class HMSPushService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        // Null or empty tokens are logged as a failure and not sent.
        if(token == null || token.equals("")) {
            EMLog.e("HWHMSPush", "service register huawei hms push token fail!");
            return;
        }
        EMLog.d("HWHMSPush", "service register huawei hms push token success token:" + token);
        EMClient.getInstance().sendHMSPushTokenToServer(token);
    }
}
