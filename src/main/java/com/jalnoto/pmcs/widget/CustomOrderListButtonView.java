/*
 * Floating entry view that opens the custom order list home screen when its drag view is clicked.
 * It starts hidden, so callers must make it visible.
 */
package com.jalnoto.pmcs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoto.pmcs.ui.activity.market.customOrderList.CustomOrderListHomeActivity;

/**
 * Describe:定制订单入口
 */
public class CustomOrderListButtonView extends AdsorptionView implements View.OnClickListener {
    public CustomOrderListButtonView(Context context) {
        this(context, null);
    }

    public CustomOrderListButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomOrderListButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener is attached to the drag view supplied by the parent class rather than to
        // this view, so taps land on the draggable part.
        getDragView().setOnClickListener(this);
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        CustomOrderListHomeActivity.start(getContext());
    }
}
