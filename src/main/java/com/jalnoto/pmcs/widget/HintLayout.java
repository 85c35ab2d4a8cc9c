package com.jalnoto.pmcs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnoto.pmcs.R;

/**
 * 状态布局：包住页面内容，在内容之上显示加载中、空数据、请求错误等提示
 */
public final class HintLayout extends FrameLayout {

    /** 提示布局 */
    private View mMainLayout;
    private ProgressBar mLoadingView;
    private ImageView mImageView;
    private TextView mTextView;

    public HintLayout(Context context) {
        super(context);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示提示布局
     */
    public void show() {
        if (mMainLayout == null) {
            mMainLayout = LayoutInflater.from(getContext()).inflate(R.layout.widget_hint_layout, this, false);
            mLoadingView = mMainLayout.findViewById(R.id.pb_hint_loading);
            mImageView = mMainLayout.findViewById(R.id.iv_hint_icon);
            mTextView = mMainLayout.findViewById(R.id.tv_hint_text);
            addView(mMainLayout);
        }
        // 始终盖在内容之上
        mMainLayout.bringToFront();
        mMainLayout.setVisibility(VISIBLE);
    }

    /**
     * 隐藏提示布局
     */
    public void hide() {
        if (mMainLayout != null) {
            mMainLayout.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    /**
     * 显示或隐藏加载中的进度圈（显示时不显示图标）
     */
    public void setLoading(boolean loading) {
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            mImageView.setVisibility(GONE);
        }
    }

    public void setIcon(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setHint(CharSequence text) {
        mTextView.setText(text);
        mTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * @param cover true 时用不透明的背景盖住内容，false 时内容仍然可见
     */
    public void setCover(boolean cover) {
        mMainLayout.setBackgroundResource(cover ? R.color.white : android.R.color.transparent);
    }

    /**
     * 点击提示布局（例如请求错误时点击重试）
     */
    public void setHintClickListener(OnClickListener listener) {
        mMainLayout.setOnClickListener(listener);
        // 没有监听时也拦下点击，不让它落到下面的内容上
        mMainLayout.setClickable(true);
    }
}
