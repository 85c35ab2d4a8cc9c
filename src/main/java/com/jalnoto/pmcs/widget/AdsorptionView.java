package com.jalnoto.pmcs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jalnoto.pmcs.R;

/**
 * 悬浮按钮：可拖动，松手后吸附到最近的左右屏幕边缘
 */
public class AdsorptionView extends FrameLayout {

    private final View mDragView;
    private final int mTouchSlop;

    private float mDownX, mDownY;
    private float mStartX, mStartY;
    private boolean mDragging;

    public AdsorptionView(Context context) {
        this(context, null);
    }

    public AdsorptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsorptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.adsorption_view, this, true);
        mDragView = findViewById(R.id.iv_image_rl);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 被拖动的控件（点击事件设置在它上面）
     */
    public View getDragView() {
        return mDragView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mStartX = mDragView.getX();
                mStartY = mDragView.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 按在悬浮按钮上移动超过一定距离才算拖动，否则是点击
                if (Math.hypot(ev.getRawX() - mDownX, ev.getRawY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float x = mStartX + event.getRawX() - mDownX;
                float y = mStartY + event.getRawY() - mDownY;
                mDragView.setX(Math.max(0, Math.min(x, getWidth() - mDragView.getWidth())));
                mDragView.setY(Math.max(0, Math.min(y, getHeight() - mDragView.getHeight())));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // 吸附到最近的一边
                float centerX = mDragView.getX() + mDragView.getWidth() / 2f;
                float edgeX = centerX < getWidth() / 2f ? 0 : getWidth() - mDragView.getWidth();
                mDragView.animate().x(edgeX).setDuration(200).start();
                break;
            default:
                break;
        }
        return true;
    }
}
