// Stand-in for com.hjq.base (not served): builds a SpannableStringBuilder piece by piece;
// the styles given after append() apply to that appended piece.
package com.hjq.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;

public final class TextSpanBuilder {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private final List<Object> mSpans = new ArrayList<>();
    private int mStart;
    private int mFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    private TextSpanBuilder(CharSequence text) {
        mBuilder.append(text);
    }

    public static TextSpanBuilder create(CharSequence text) {
        return new TextSpanBuilder(text);
    }

    public TextSpanBuilder append(CharSequence text) {
        applySpans();
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public TextSpanBuilder foregroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public TextSpanBuilder sizeInPx(int size) {
        return span(new AbsoluteSizeSpan(size));
    }

    public TextSpanBuilder span(Object span) {
        mSpans.add(span);
        return this;
    }

    /** 图片 span，start / end 是在最后追加的文字里的位置 */
    public TextSpanBuilder imaegSpan(ImageSpan span, int start, int end) {
        mBuilder.setSpan(span, mStart + start, mStart + end, mFlag);
        return this;
    }

    public TextSpanBuilder flag(int flag) {
        mFlag = flag;
        return this;
    }

    public SpannableStringBuilder build() {
        applySpans();
        return mBuilder;
    }

    private void applySpans() {
        for (Object span : mSpans) {
            mBuilder.setSpan(span, mStart, mBuilder.length(), mFlag);
        }
        mSpans.clear();
        mFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    }
}
