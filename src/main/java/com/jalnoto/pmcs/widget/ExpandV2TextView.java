package com.jalnoto.pmcs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 聊天消息内容：收起时最多显示 setMaxLines 设置的行数，展开时显示全部；无展开样式时总是显示全部
 */
public final class ExpandV2TextView extends AppCompatTextView {

    private int mCollapsedLines = Integer.MAX_VALUE;
    private boolean mNoExpandStyle;

    public ExpandV2TextView(Context context) {
        super(context);
    }

    public ExpandV2TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMaxLines(int maxLines) {
        mCollapsedLines = maxLines;
        super.setMaxLines(mNoExpandStyle ? Integer.MAX_VALUE : maxLines);
    }

    public void setNoExpandStyle(boolean noExpandStyle) {
        mNoExpandStyle = noExpandStyle;
        super.setMaxLines(noExpandStyle ? Integer.MAX_VALUE : mCollapsedLines);
    }

    /**
     * @param expanded false 收起（最多 mCollapsedLines 行），true 展开全部
     */
    public void setCollapsed(boolean expanded) {
        super.setMaxLines(expanded || mNoExpandStyle ? Integer.MAX_VALUE : mCollapsedLines);
    }
}
