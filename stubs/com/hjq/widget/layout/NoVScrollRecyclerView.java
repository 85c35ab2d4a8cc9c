// Stand-in for com.hjq.widget.layout.NoVScrollRecyclerView (library not served): a RecyclerView
// nested in another list; it takes the full height of its items and never scrolls vertically itself.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoVScrollRecyclerView extends RecyclerView {

    public NoVScrollRecyclerView(Context context) {
        this(context, null);
    }

    public NoVScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }
}
