// Stand-in for com.hjq.base (not served): screen size and dp conversion helpers.
package com.hjq.base.utils;

import android.content.Context;

public final class AppScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
