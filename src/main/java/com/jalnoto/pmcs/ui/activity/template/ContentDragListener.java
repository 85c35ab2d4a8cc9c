/*
 * Drives drag-to-reorder of the template content list. Starting a drag vibrates, clears any
 * focused view and scales the row in. While the target row is within 100dp of the outer scroll
 * view's top or bottom edge, moving it auto-scrolls that view. Ending the drag stops the scroll,
 * fades the row background from light grey to white and renumbers sort values. The scrolling flag
 * and scroll_original are shared with DragScrollRunnable, which reads the direction on each tick
 * and reposts itself every 10 ms until removed here.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.Manifest;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.VibrateUtils;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.AppScreenUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.Permissions;
import com.jalnoto.pmcs.http.response.TaskDetailBean;

class ContentDragListener implements OnItemDragListener {

    final TemplateHomeActivity activity;

    ContentDragListener(TemplateHomeActivity activity) {
        this.activity = activity;
        scrolling = false;
        scroll_original = SCROLL_IDLE;
        scrollRunnable = new DragScrollRunnable(this);
    }

    private static final int SCROLL_IDLE = 0;
    private static final int SCROLL_UP = -1;
    private static final int SCROLL_DOWN = 1;

    /**
     * True while a scroll loop is posted, so repeated move events near an edge do not post a
     * second loop.
     */
    boolean scrolling;
    /**
     * Direction multiplier that DragScrollRunnable reads on each tick; holds one of the three
     * SCROLL constants.
     */
    int scroll_original;
    Runnable scrollRunnable;

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        vibrate();
        View view = activity.getWindow().getDecorView().findFocus();
        if (null != view) {
            view.clearFocus();
        }

        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        Animation itemAnimation = AnimationUtils.loadAnimation(activity.getActivity(), R.anim.scale_in_window);
        holder.itemView.startAnimation(itemAnimation);
    }

    @Override
    public void
    onItemDragMoving(RecyclerView.ViewHolder source, int from,
                     RecyclerView.ViewHolder target, int to) {
        int[] targetLocation = new int[2];
        target.itemView.getLocationOnScreen(targetLocation);
        int[] scrollLocation = new int[2];
        activity.outer_scrollview.getLocationOnScreen(scrollLocation);
        // The target's top is within 100dp of the scroll view's top. SCROLL_DOWN (1) times -10
        // gives scrollBy(0, -10) every 10 ms, so content moves toward the top.
        if ((targetLocation[1] - scrollLocation[1]) <= AppScreenUtils.dpToPx(activity.getActivity(), 100)) {
            if (!scrolling) {
                scrolling = true;
                scroll_original = SCROLL_DOWN;
                activity.postDelayed(scrollRunnable, 10);
            }
        } else if (targetLocation[1] + target.itemView.getHeight() > (scrollLocation[1] + activity.outer_scrollview.getHeight() - AppScreenUtils.dpToPx(activity.getActivity(), 100))) {
            if (!scrolling) {
                scrolling = true;
                scroll_original = SCROLL_UP;
                activity.postDelayed(scrollRunnable, 10);
            }
        } else {
            // The target is back in the middle band, so the loop is stopped and the flag reset so
            // a later edge can start it again.
            scrolling = false;
            scroll_original = SCROLL_IDLE;
            activity.removeCallbacks(scrollRunnable);
        }
    }

    @Permissions(Manifest.permission.VIBRATE)
    private void vibrate() {
        VibrateUtils.vibrate(50);
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
        // Removing the runnable first means no scroll tick runs after the drop.
        activity.removeCallbacks(scrollRunnable);
        scrolling = false;
        scroll_original = SCROLL_IDLE;
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        int fromColor = Color.rgb(245, 245, 245);
        // ValueAnimator.ofArgb exists only from API 21, so older devices skip the fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ValueAnimator animator = ValueAnimator.ofArgb(fromColor, Color.WHITE);
            animator.addUpdateListener(new DragColorListener(this, holder));
            animator.setDuration(300);
            animator.start();
        }

        // For existing tasks, sort is rewritten from the new list order starting at 1, e.g. three
        // rows become 1, 2, 3. New tasks keep their values.
        if (!activity.isNew) {
            int sort = 0;
            for (TaskDetailBean bean : activity.contentAdapter.getData()) {
                bean.setSort(++sort);
            }
        }
    }
}
