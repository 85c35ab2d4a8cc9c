// Stand-in for com.hjq.widget.view.SelectionChangedEditText (library not served): an EditText that
// reports cursor/selection moves to an OnSelectionChangeListener.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

public class SelectionChangedEditText extends RegexEditText {

    private OnSelectionChangeListener mListener;

    public SelectionChangedEditText(Context context) {
        this(context, null);
    }

    public SelectionChangedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mListener != null) {
            mListener.onSelectionChanged(selStart, selEnd);
        }
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(int selStart, int selEnd);
    }
}
