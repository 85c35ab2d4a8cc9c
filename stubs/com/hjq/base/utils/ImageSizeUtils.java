// Stand-in for com.hjq.base (not served): reads an image file's pixel size without decoding it.
package com.hjq.base.utils;

import android.graphics.BitmapFactory;
import android.util.Size;

public final class ImageSizeUtils {

    public static Size getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(options.outWidth, options.outHeight);
    }
}
