// Stand-in for com.billy.android.swipe.SmartSwipe (library not served): wraps a view so that swipe
// consumers can be added to it.
package com.billy.android.swipe;

import android.view.View;

public final class SmartSwipe {

    public static SmartSwipeWrapper wrap(View view) {
        return new SmartSwipeWrapper(view);
    }
}
