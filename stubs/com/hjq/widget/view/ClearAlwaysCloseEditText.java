// Stand-in for com.hjq.widget.view.ClearAlwaysCloseEditText (library not served): a ClearEditText
// whose clear icon is shown or hidden by setShowDrawable, whatever the focus.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

public class ClearAlwaysCloseEditText extends ClearEditText {

    private boolean mShowDrawable;

    public ClearAlwaysCloseEditText(Context context) {
        this(context, null);
    }

    public ClearAlwaysCloseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowDrawable(boolean show) {
        mShowDrawable = show;
        updateClearIcon();
    }

    @Override
    protected boolean isClearIconWanted() {
        return mShowDrawable && getText() != null && getText().length() > 0;
    }
}
