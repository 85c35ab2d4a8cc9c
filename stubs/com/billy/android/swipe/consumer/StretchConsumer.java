// Stand-in for com.billy.android.swipe.consumer.StretchConsumer (library not served): once
// enableVertical() is called, dragging a scrolling view past its top or bottom stretches it, and it
// springs back on release.
package com.billy.android.swipe.consumer;

import android.view.MotionEvent;
import android.view.View;

public class StretchConsumer implements View.OnTouchListener {

    private boolean mVertical;
    private float mDownY;

    public void attachTo(View view) {
        view.setOnTouchListener(this);
    }

    public StretchConsumer enableVertical() {
        mVertical = true;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mVertical) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if ((dy > 0 && !v.canScrollVertically(-1)) || (dy < 0 && !v.canScrollVertically(1))) {
                    v.setPivotY(dy > 0 ? 0 : v.getHeight());
                    v.setScaleY(1 + 0.2f * Math.min(Math.abs(dy) / Math.max(v.getHeight(), 1), 1));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleY(1).start();
                break;
            default:
                break;
        }
        return false;
    }
}
