/*
 * Base fragment for the app's screens, bound to a host that extends MyActivity. On init it hooks
 * the title bar's click listener and, when a subclass enables it, sets up the immersive status
 * bar, which is set up again on every resume. Dialog calls are passed on to the host activity,
 * while hint dialogs and toasts are skipped when the fragment is detached or hidden. As the HTTP
 * listener, it shows the loading dialog when a request starts, hides it when the request ends and
 * toasts the server or error message. Tasks put in resumeRunnable run once on the next resume.
 */
package com.jalnoto.pmcs.base;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseFragment;
import com.hjq.base.utils.MySharedPreferences;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.TitleBarAction;
import com.jalnoto.pmcs.action.ToastAction;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.ui.dialog.HintDialog;

import java.util.ArrayList;

import okhttp3.Call;

public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A> implements ToastAction, TitleBarAction, OnHttpListener {

    /**
     * 状态栏沉浸
     */
    private ImmersionBar mImmersionBar;

    /**
     * 标题栏对象
     */
    private TitleBar mTitleBar;
    /**
     * A new Object for each fragment instance, so it never equals another fragment's objTag.
     */
    protected final Object objTag = new Object();

    /**
     * Built from the application object rather than the fragment's context, so this field does not
     * need the fragment to be attached.
     */
    protected MySharedPreferences preferences = MySharedPreferences.getInstance(MyApplication.getApplication());

    /**
     * Tasks put off until the next onResume, which runs them in the order they were added and then
     * empties the list, so each queued task runs once; onDestroy drops any that never ran.
     */
    protected ArrayList<Runnable> resumeRunnable = new ArrayList<>();

    /**
     * 初始化
     */
    @Override
    protected void initFragment() {
        // The base setup runs first; getTitleBar looks the bar up inside getView(), so the view
        // must exist before the lookup below.
        super.initFragment();
        if (getTitleBar() != null) {
            // 设置标题栏点击监听
            getTitleBar().setOnTitleBarListener(this);
        }

        // False by default (see isStatusBarEnabled), so a subclass must override it to get the
        // immersive bar here and in onResume.
        if (isStatusBarEnabled()) {
            // 初始化沉浸式状态栏
            getStatusBarConfig().init();

            // 设置标题栏沉浸
            if (getTitleBar() != null) {
                // Lets ImmersionBar place the title bar below the status bar instead of under it.
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    protected ImmersionBar getStatusBarConfig() {
        // Created once and reused, so the init in onResume applies the same configuration object.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected ImmersionBar createStatusBarConfig() {
        // Subclasses can change only the status bar font through statusBarDarkFont(), or override
        // this method to replace the whole configuration.
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(statusBarDarkFont(), 1f)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true, 1f)
                .keyboardEnable(true);

    }

    @Override
    public TitleBar getTitleBar() {
        // The lookup result is cached only when it is non-null, so a call made before a bar can be
        // found is retried on the next call; onDetach resets the cache.
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar((ViewGroup) getView());
            if (mTitleBar != null) {
                // Bold is applied twice, as fake bold on the paint and as a bold typeface.
                mTitleBar.getTitleView().getPaint().setFakeBoldText(true);
                mTitleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        return mTitleBar;
    }

    public boolean isShowDialog() {
        // getAttachActivity() is cast to MyActivity; with no host this returns false, and the show
        // and hide methods below do nothing.
        MyActivity attachActivity = (MyActivity) getAttachActivity();
        return attachActivity != null && attachActivity.isShowDialog();
    }

    public void showDialog() {
        MyActivity attachActivity = (MyActivity) getAttachActivity();
        if (attachActivity != null) {
            attachActivity.showDialog();
        }
    }

    public void showDialog(String msg) {
        MyActivity attachActivity = (MyActivity) getAttachActivity();
        if (attachActivity != null) {
            attachActivity.showDialog(msg);
        }
    }

    public void hideDialog() {
        MyActivity attachActivity = (MyActivity) getAttachActivity();
        if (attachActivity != null) {
            attachActivity.hideDialog();
        }
    }

    /**
     * Does nothing while detached or hidden; a null or empty message is replaced by the default
     * success text.
     */
    public void showDialogSuccess(String message){
        if (isDetached() || isHidden()){
            return;
        }
        if (TextUtils.isEmpty(message)){
            message="请求成功";
        }
        new HintDialog.Builder(getActivity())
                .setIcon(R.drawable.finish_ic)
                .setMessage(message)
                .show();
    }

    /**
     * Same guards as showDialogSuccess, but with the error icon and the default failure text.
     */
    public void showDialogError(String message){
        if (isDetached() || isHidden()){
            return;
        }
        if (TextUtils.isEmpty(message)){
            message="请求失败";
        }
        new HintDialog.Builder(getActivity())
                .setIcon(R.drawable.error_ic)
                .setMessage(message)
                .show();
    }

    /**
     * Unlike toast(), these overloads for text, resource id and object stay silent while the
     * fragment is detached or hidden.
     */
    public void toastInView(CharSequence text) {
        if (isDetached() || isHidden()){
            return;
        }
        ToastUtils.show(text);
    }

    public void toastInView(int id) {
        if (isDetached() || isHidden()){
            return;
        }
        ToastUtils.show(id);
    }

    public void toastInView(Object object) {
        if (isDetached() || isHidden()){
            return;
        }
        ToastUtils.show(object);
    }


    /**
     * Paired with onEnd: a subclass that overrides one should keep the other so the loading dialog
     * is always hidden again.
     */
    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {

        // Only HttpData results show their message; other result types finish without any toast.
        if (result instanceof HttpData) {
            toast(((HttpData) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        // The failure toast shows the exception's own message text.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    public void onResume() {
        // The status bar is set up again on each resume, not only in initFragment.
        super.onResume();
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
        // The tasks run after the status bar setup, then the list is cleared so they never run
        // twice.
        if (resumeRunnable.size() > 0) {
            for (Runnable runnable : resumeRunnable) {
                runnable.run();
            }
            resumeRunnable.clear();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks still waiting here are dropped and never run.
        if (resumeRunnable.size() > 0) {
            resumeRunnable.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the cached bar makes the next getTitleBar() look it up again in the current
        // view.
        mTitleBar = null;
    }

    /**
     * Read by both initFragment and onResume; returning true switches on the immersive status bar
     * setup.
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * True gives dark status bar text; createStatusBarConfig reads it.
     */
    protected boolean statusBarDarkFont() {
        return true;
    }
}
