// Stand-in for com.billy.android.swipe.SmartSwipeWrapper (library not served): the wrapped view.
package com.billy.android.swipe;

import android.view.View;

import com.billy.android.swipe.consumer.StretchConsumer;

public class SmartSwipeWrapper {

    private final View mContentView;

    SmartSwipeWrapper(View contentView) {
        mContentView = contentView;
    }

    public StretchConsumer addConsumer(StretchConsumer consumer) {
        consumer.attachTo(mContentView);
        return consumer;
    }
}
