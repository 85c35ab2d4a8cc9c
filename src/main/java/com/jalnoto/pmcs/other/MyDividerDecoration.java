package com.jalnoto.pmcs.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：竖直列表的分割线左右各留出一段距离（如让开头像）
 */
public final class MyDividerDecoration extends DividerItemDecoration {

    private final int mOrientation;
    private final int mLeftInset;
    private final int mRightInset;

    public MyDividerDecoration(Context context, int orientation, int leftInset, int rightInset) {
        super(context, orientation);
        mOrientation = orientation;
        mLeftInset = leftInset;
        mRightInset = rightInset;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable divider = getDrawable();
        if (mOrientation != VERTICAL || divider == null || parent.getLayoutManager() == null) {
            super.onDraw(c, parent, state);
            return;
        }
        int left = parent.getPaddingLeft() + mLeftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightInset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int bottom = parent.getLayoutManager().getDecoratedBottom(child) + Math.round(child.getTranslationY());
            divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
            divider.draw(c);
        }
    }
}
