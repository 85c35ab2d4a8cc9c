// Stand-in for com.huawei.hms.push.HmsMessageService (Huawei push; the push service is not rebuilt):
// the service that receives a new push token in onNewToken.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
