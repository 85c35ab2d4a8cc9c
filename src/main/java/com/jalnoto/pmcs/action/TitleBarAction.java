package com.jalnoto.pmcs.action;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 标题栏意图
 */
public interface TitleBarAction extends OnTitleBarListener {

    TitleBar getTitleBar();

    /**
     * 左项被点击：在 Activity 中就关闭页面
     */
    @Override
    default void onLeftClick(View v) {
        if (this instanceof Activity) {
            ((Activity) this).finish();
        }
    }

    @Override
    default void onTitleClick(View v) {}

    @Override
    default void onRightClick(View v) {}

    default void setTitle(@StringRes int id) {
        getTitleBar().setTitle(id);
    }

    default void setTitle(CharSequence title) {
        getTitleBar().setTitle(title);
    }

    default void setRightTitle(CharSequence title) {
        getTitleBar().setRightTitle(title);
    }

    default void setLeftIcon(@DrawableRes int id) {
        getTitleBar().setLeftIcon(id);
    }

    default void setLeftIcon(Drawable drawable) {
        getTitleBar().setLeftIcon(drawable);
    }

    default void setRightIcon(@DrawableRes int id) {
        getTitleBar().setRightIcon(id);
    }

    default void setRightIcon(Drawable drawable) {
        getTitleBar().setRightIcon(drawable);
    }

    /**
     * 在布局里递归查找标题栏
     */
    default TitleBar obtainTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }
}
