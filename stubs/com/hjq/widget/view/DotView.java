// Stand-in for com.hjq.widget.view.DotView (library not served): an unread-count badge; it shows
// the count (99+ above 99) and hides itself at zero.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DotView extends AppCompatTextView {

    private int mUnReadCount;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnReadCount(int count) {
        mUnReadCount = count;
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void increaseUnReadCount() {
        setUnReadCount(mUnReadCount + 1);
    }
}
