// Stand-in for com.ypx.imagepicker.utils.PBitmapUtils (ImagePicker, not served).
package com.ypx.imagepicker.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class PBitmapUtils {

    /** Draws a laid-out view into a new bitmap; null if the view has no size yet. */
    public static Bitmap getViewBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
