package com.jalnoto.pmcs.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.widget.HintLayout;

/**
 * 状态意图：在 {@link HintLayout} 中显示加载中、完成、空数据、错误
 */
public interface StatusAction {

    /**
     * 获取状态布局
     */
    HintLayout getHintLayout();

    /**
     * 显示加载中，盖住页面内容
     */
    default void showLoading() {
        showLoading(true);
    }

    /**
     * @param cover 是否盖住页面内容
     */
    default void showLoading(boolean cover) {
        showLoadingTips("", cover);
    }

    /**
     * 在页面内容之上显示加载中（内容仍然可见）
     */
    default void showLoadingInView() {
        showLoadingTips("", false);
    }

    default void showLoadingInView(String tips) {
        showLoadingTips(tips, false);
    }

    default void showLoadingTips(String tips) {
        showLoadingTips(tips, false);
    }

    default void showLoadingTips(String tips, boolean cover) {
        HintLayout layout = getHintLayout();
        layout.show();
        layout.setLoading(true);
        layout.setHint(tips);
        layout.setCover(cover);
        layout.setHintClickListener(null);
    }

    /**
     * 显示加载完成
     */
    default void showComplete() {
        HintLayout layout = getHintLayout();
        if (layout == null || !layout.isShow()) {
            return;
        }
        layout.hide();
    }

    default void hiddenLoadding() {
        showComplete();
    }

    default void hiddenLoadingInView() {
        showComplete();
    }

    /**
     * 显示空提示
     */
    default void showEmpty() {
        showEmpty(getHintLayout().getContext().getString(R.string.hint_layout_no_data));
    }

    default void showEmpty(String hint) {
        showEmpty(hint, null);
    }

    default void showEmpty(String hint, View.OnClickListener listener) {
        showLayout(ContextCompat.getDrawable(getHintLayout().getContext(), R.drawable.hint_empty_ic), hint, listener);
    }

    /**
     * 显示错误提示，点击重试
     */
    default void showError(View.OnClickListener listener) {
        showError(null, listener);
    }

    default void showError(String hint, View.OnClickListener listener) {
        Context context = getHintLayout().getContext();
        if (TextUtils.isEmpty(hint)) {
            ConnectivityManager manager = ContextCompat.getSystemService(context, ConnectivityManager.class);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            // 判断网络是否连接
            hint = context.getString(info == null || !info.isConnected()
                    ? R.string.hint_layout_error_network : R.string.hint_layout_error_request);
        }
        showLayout(ContextCompat.getDrawable(context, R.drawable.hint_error_ic), hint, listener);
    }

    /**
     * 显示自定义提示
     */
    default void showLayout(Drawable drawable, CharSequence hint, View.OnClickListener listener) {
        HintLayout layout = getHintLayout();
        layout.show();
        layout.setLoading(false);
        layout.setIcon(drawable);
        layout.setHint(hint);
        layout.setCover(true);
        layout.setHintClickListener(listener);
    }
}
