// Stand-in for com.hjq.widget.layout.BetterRecyclerView (library not served): a RecyclerView
// whose width can be capped with setmMaxWidth (used for horizontal "selected" strips).
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BetterRecyclerView extends RecyclerView {

    private int mMaxWidth;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxWidth > 0) {
            int size = View.MeasureSpec.getSize(widthSpec);
            if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED || size > mMaxWidth) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(mMaxWidth, View.MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
