// Stand-in for com.maning.imagebrowserlibrary.view.photoview.PhotoView (MNImageBrowser, not served):
// the ImageView showing one picture in the browser (no pinch zoom here).
package com.maning.imagebrowserlibrary.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
