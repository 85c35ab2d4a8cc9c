/*
 * Edit field meant to sit inside a scrolling parent. It claims touch events while it can scroll
 * its own text, scrolls back to the top when it loses focus, and can suppress context menus and
 * its default movement method through setEditable. After each measure it also checks whether the
 * content overflows the visible height and reports changes to an optional listener as an expanded
 * state.
 */
package com.jalnoto.pmcs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalnoto.pmcs.R;

public class EditInScrollViewView extends AppCompatEditText {

    private static final int MAX_COLLAPSED_LINES = 8;

    private boolean editDisable;
    private int off;

    private OnExpandStateChangeListener mListener;
    private boolean isExpanded;
    /**
     * Only the three-argument constructor reads this from the ExpandTextView attributes; the other
     * constructors keep the default of 8. It is used only as a greater-than-zero gate for the
     * expand check.
     */
    private int mMaxCollapsedLines = MAX_COLLAPSED_LINES;

    public EditInScrollViewView(Context context) {
        super(context);
    }

    public EditInScrollViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditInScrollViewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView,
                defStyleAttr, 0);
        mMaxCollapsedLines = typedArray.getInt(R.styleable.ExpandTextView_maxCollapsedLines,
                MAX_COLLAPSED_LINES);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mListener != null) {
            if (mMaxCollapsedLines > 0) {
                // Posting the check lets it run after the current measure pass, when layout and
                // height reflect the new size.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (canVerticalScroll(EditInScrollViewView.this)) {
                            // The listener is called only when the state flips, so repeated
                            // measures with unchanged overflow stay silent.
                            if (!isExpanded) {
                                isExpanded = true;
                                mListener.onExpandStateChanged(EditInScrollViewView.this, isExpanded);
                            }
                        } else {
                            if (isExpanded) {
                                isExpanded = false;
                                mListener.onExpandStateChanged(EditInScrollViewView.this, isExpanded);
                            }
                        }
                    }
                }, 0);
            }
        }
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        // Because editDisable starts false, calls made during construction get the superclass
        // default; setEditable only affects later calls.
        if (!editDisable) {
            return super.getDefaultMovementMethod();
        } else {
            return null;
        }
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        if (!editDisable) {
            super.onCreateContextMenu(menu);
        }
    }

    @Override
    public boolean showContextMenu() {
        if (!editDisable) {
            return super.showContextMenu();
        } else {
            // Reports the request as handled while showing nothing.
            return true;
        }
    }

    @Override
    public boolean showContextMenu(float x, float y) {
        if (!editDisable) {
            return super.showContextMenu(x, y);
        } else {
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isFocused() && canVerticalScroll(this)) {
            // Stops the parent from stealing the gesture so the field scrolls its own text. The
            // flag is released on UP or CANCEL so the parent can intercept the next gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (!focused) {
            // Posted, so the reset runs after this focus change, including the super call below,
            // has finished.
            post(new Runnable() {
                @Override
                public void run() {
                    EditInScrollViewView.this.scrollTo(0, 0);
                }
            });
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public void setEditable(boolean editable) {
        // Only flips the flag read by the menu and movement overrides; it changes nothing else
        // here.
        this.editDisable = !editable;
    }

    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();

        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        // With content 500 and visible 300, the difference is 200 and scrollY 0 gives true. A
        // difference of 1 at scrollY 0 gives false. Content shorter than the view gives a negative
        // difference, which yields false at scrollY 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public interface OnExpandStateChangeListener {
        /**
         * isExpanded is true while the content overflows the visible area.
         */
        void onExpandStateChanged(EditInScrollViewView textView, boolean isExpanded);
    }
}
