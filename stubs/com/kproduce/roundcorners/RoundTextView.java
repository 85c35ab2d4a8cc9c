// Stand-in for com.kproduce.roundcorners.RoundTextView (library not served): a TextView whose
// setStrokeColor gives it a rounded outline of that colour.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(4 * density);
        outline.setStroke(Math.round(density), color);
        setBackground(outline);
    }
}
