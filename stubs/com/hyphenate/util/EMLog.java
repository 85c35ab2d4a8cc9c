// Stand-in for com.hyphenate.util.EMLog (Easemob IM SDK; the IM service is not rebuilt): logs to logcat.
package com.hyphenate.util;

import android.util.Log;

public final class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
