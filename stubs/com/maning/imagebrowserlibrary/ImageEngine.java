// Stand-in for com.maning.imagebrowserlibrary.ImageEngine (MNImageBrowser, not served): how the
// browser loads a picture; the app's GlideImageEngine implements it.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads url into imageView; progressView (may be null) is shown meanwhile and should be hidden when done. */
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
