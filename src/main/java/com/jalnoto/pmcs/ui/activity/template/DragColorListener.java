/*
 * Applies each ARGB value from ContentDragListener's drop animation as the dragged row's
 * background colour. The row goes from light grey to white over 300 ms.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.animation.ValueAnimator;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

class DragColorListener implements ValueAnimator.AnimatorUpdateListener {

    final ContentDragListener dragListener;
    final BaseViewHolder holder;

    DragColorListener(ContentDragListener dragListener, BaseViewHolder holder) {
        this.dragListener = dragListener;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
