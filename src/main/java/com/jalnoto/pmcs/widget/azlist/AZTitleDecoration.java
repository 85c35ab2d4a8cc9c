package com.jalnoto.pmcs.widget.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A-Z 列表的分组标题：首字母变化处画出标题，列表顶部的标题悬浮
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    private final TitleAttributes mAttributes;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AZTitleDecoration(TitleAttributes attributes) {
        mAttributes = attributes;
        mBackgroundPaint.setColor(attributes.mBackgroundColor);
        mTextPaint.setColor(attributes.mTextColor);
        mTextPaint.setTextSize(attributes.mTextSize);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isGroupStart(parent, position)) {
            outRect.set(0, mAttributes.mItemHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(parent, position)) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, parent, bottom - mAttributes.mItemHeight, getLetters(parent, position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String letters = getLetters(parent, position);
        if (letters == null) {
            return;
        }
        int top = 0;
        // 下一组的标题把悬浮标题顶上去
        String next = getLetters(parent, position + 1);
        if (next != null && !next.equals(letters) && first.getBottom() < mAttributes.mItemHeight) {
            top = first.getBottom() - mAttributes.mItemHeight;
        }
        drawTitle(c, parent, top, letters);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String letters) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        c.drawRect(left, top, right, top + mAttributes.mItemHeight, mBackgroundPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = top + mAttributes.mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        c.drawText(letters, left + mAttributes.mTextPadding, baseline, mTextPaint);
    }

    private String getLetters(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION || !(parent.getAdapter() instanceof AZBaseAdapter)) {
            return null;
        }
        return ((AZBaseAdapter<?>) parent.getAdapter()).getSortLetters(position);
    }

    private boolean isGroupStart(RecyclerView parent, int position) {
        String letters = getLetters(parent, position);
        return letters != null && !letters.equals(getLetters(parent, position - 1));
    }

    /**
     * 标题的样式：高度、文字边距（dp），背景色，文字大小（sp）
     */
    public static class TitleAttributes {

        private final Context mContext;
        private int mItemHeight;
        private int mTextPadding;
        private int mBackgroundColor = Color.parseColor("#F8F8F8");
        private int mTextColor = Color.parseColor("#999999");
        private int mTextSize;

        public TitleAttributes(Context context) {
            mContext = context;
            mItemHeight = dp(30);
            mTextPadding = dp(15);
            mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        }

        public TitleAttributes setItemHeight(int dp) {
            mItemHeight = dp(dp);
            return this;
        }

        public TitleAttributes setTextPadding(int dp) {
            mTextPadding = dp(dp);
            return this;
        }

        public TitleAttributes setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public TitleAttributes setTextSize(int sp) {
            mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mContext.getResources().getDisplayMetrics());
            return this;
        }

        private int dp(int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
        }
    }
}
