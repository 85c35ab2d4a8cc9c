// Stand-in for com.alibaba.sdk.android.oss.common.OSSLog (Aliyun OSS SDK, not served): once
// enableLog() is called, the client logs its requests to logcat.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public final class OSSLog {

    private static boolean sEnabled;

    public static void enableLog() {
        sEnabled = true;
    }

    public static void logDebug(String message) {
        if (sEnabled) {
            Log.d("OSS", message);
        }
    }
}
