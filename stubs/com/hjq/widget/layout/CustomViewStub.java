// Stand-in for com.hjq.widget.layout.CustomViewStub (library not served): a FrameLayout holding the
// stubbed view; layouts declare its content as children, shown and hidden with setVisibility.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomViewStub extends FrameLayout {

    public CustomViewStub(Context context) {
        this(context, null);
    }

    public CustomViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
