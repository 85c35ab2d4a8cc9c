package com.jalnoto.pmcs.base;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.MySharedPreferences;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.action.TitleBarAction;
import com.jalnoto.pmcs.action.ToastAction;
import com.jalnoto.pmcs.helper.RegexUtils;
import com.jalnoto.pmcs.ui.dialog.HintDialog;
import com.jalnoto.pmcs.widget.HintLayout;

/**
 * 项目中 Activity 的基类：标题栏、沉浸式状态栏、加载对话框、状态布局
 */
public abstract class MyActivity extends BaseActivity implements ToastAction, TitleBarAction, StatusAction {

    /** 页面创建的时间 */
    protected long startupTime;

    /** 本页面发出的请求的标记 */
    protected final Object objTag = new Object();

    protected MySharedPreferences preferences = MySharedPreferences.getInstance(MyApplication.getApplication());

    /** 标题栏对象 */
    private TitleBar mTitleBar;

    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    /** 加载对话框 */
    private BaseDialog.Builder<?> mDialog;
    private TextView mDialogMessageView;

    /** 对话框数量：请求可以叠加，全部结束才关闭 */
    private int mDialogTotal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        startupTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            // 设置标题栏沉浸
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(true, 1f)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true, 1f)
                .keyboardEnable(true);
    }

    /**
     * 是否可以侧滑返回
     */
    public boolean isSwipeEnable() {
        return true;
    }

    @Override
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(getContentView());
        }
        return mTitleBar;
    }

    /**
     * 状态布局：默认取布局中 id 为 hl_status_hint 的 HintLayout
     */
    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hl_status_hint);
    }

    /**
     * 设置标题栏的标题（setTitle(int) 也经过这里）
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        showDialog(getString(R.string.common_loading));
    }

    public void showDialog(String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mDialogTotal++;
        if (mDialog == null) {
            mDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.wait_dialog)
                    .setCancelable(false)
                    .setBackgroundDimEnabled(false);
            mDialogMessageView = mDialog.findViewById(R.id.tv_wait_message);
        }
        mDialogMessageView.setText(msg);
        mDialogMessageView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载对话框（全部请求都结束后）
     */
    public void hideDialog() {
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
        if (mDialogTotal == 0 && mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    public void showDialogSuccess(String message) {
        showHintDialog(R.drawable.finish_ic, TextUtils.isEmpty(message) ? "请求成功" : message);
    }

    public void showDialogError(String message) {
        showHintDialog(R.drawable.error_ic, TextUtils.isEmpty(message) ? "请求失败" : message);
    }

    /**
     * 页面还在时提示成功
     */
    public void showSuccessInView(String message) {
        showDialogSuccess(message);
    }

    /**
     * 页面还在时提示失败
     */
    public void showFailInView(String message) {
        showDialogError(message);
    }

    /**
     * 页面是否在前台
     */
    public boolean isResumedV0() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /**
     * 把内容中的搜索词标出来
     */
    public SpannableStringBuilder matcherSearchContent(String content, String[] tags) {
        return RegexUtils.matcherSearchContent(content, tags);
    }

    private void showHintDialog(int icon, String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new HintDialog.Builder(this)
                .setIcon(icon)
                .setMessage(message)
                .show();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}
