package com.jalnoto.pmcs.ui.activity.launch;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.span.NoUnderlineClickSpan;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.MySharedPreferences;
import com.hjq.base.utils.TextSpanBuilder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.UpdateUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.LoginApi;
import com.jalnoto.pmcs.http.response.AppdownDto;
import com.jalnoto.pmcs.http.response.LoginBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.login.LoginActivity;
import com.jalnoto.pmcs.ui.activity.other.BrowserActivity;

import okhttp3.Call;

/**
 * 启动页
 */
public final class SplashActivity extends MyActivity {

    private static final String TAG = "SplashActivity";

    /**
     * 是否已更新
     */
    private boolean isUpdated = false;

    /**
     * Released only in onDestroy, where its animator listeners are removed.
     */
    private LottieAnimationView mLottieView;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
        mLottieView = (LottieAnimationView)findViewById(R.id.iv_splash_lottie);
    }

    @Override
    protected void initData() {
        // Without the stored agreement flag, nothing else proceeds until the dialog's agree button
        // is tapped.
        if (preferences.getBoolean("USER_AGREEMENT")) {
            enterApp();
        } else {
            showUserAgreement(this);
        }
    }

    /**
     * 身份证号校验码校验
     */
    public boolean isCard(String id) {
        // Weighted checksum over the first 17 characters; the id needs at least 18 characters or
        // the array reads throw, and each character is weighed by its offset from '0'.
        int[] vercode = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
        char[] chars = id.toCharArray();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (chars[i] - '0') * vercode[i];
        }
        System.out.println(sum);
        char[] checkcode = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
        // The sum modulo 11 picks the expected check character, e.g. a sum of 2 gives 'X' and a
        // sum of 0 gives '1'; only an uppercase X matches.
        char check = checkcode[sum % 11];
        return (chars[17] == check);
    }

    /**
     * Each branch either leaves the splash or waits for a callback that calls enterApp again, so
     * the steps run in order: deep link, update check, silent login, delayed routing.
     */
    public void enterApp() {
        Uri data = getIntent().getData();
        if(data != null) {
            String scheme = data.getScheme();
            LogUtils.e(TAG, "scheme: " + scheme);
            String host = data.getHost();
            LogUtils.e(TAG, "host: " + host);
            if("pmcs".equals(scheme) && "home".equals(host)) {
                if (ActivityStackManager.getInstance().getActivityCount() > 1) {//判断栈内是否有 Activity 实例
                    //将 Home 页面置顶
                    if (!ActivityStackManager.bring2Front(this)) {
                        startActivity(HomeActivity.class);
                    }
                    finish();
                    return;
                }
            }
        }

        // isUpdated is set in both callbacks, so the update check runs once, and neither success
        // nor failure holds up startup.
        if (!isUpdated) {
            //更新检查
            UpdateUtils.checkUpdate(this, this, new HttpResultCallback<HttpData<CommonContents<AppdownDto>>>() {
                @Override
                public void onSucceed(HttpData<CommonContents<AppdownDto>> data) {
                    isUpdated = true;
                    enterApp();
                }

                @Override
                public boolean onFailV2(boolean cache, HttpData<CommonContents<AppdownDto>> data, String msg, Exception e) {
                    isUpdated = true;
                    enterApp();
                    return true;
                }
            });
        } else if (LoginManager.isLogin() && !LoginManager.isUpdateUserInfo()) {
            // 已经登录且用户信息未更新，尝试静默自动登录刷新用户信息
            new LoginApi().setPhone(LoginManager.getLoginName())
                    .setPasswordMd5(LoginManager.getPasswordMd5())
                    .post(this, new HttpResultCallback<HttpData<LoginBean>>() {
                        // onStart and onEnd are left empty.
                        @Override
                        public void onStart(Call call) {
                        }

                        @Override
                        public void onSucceed(HttpData<LoginBean> data) {
                            // Success re-enters enterApp, which repeats this login for as long as
                            // isUpdateUserInfo still reports false.
                            enterApp();
                        }

                        @Override
                        public void onFailure(HttpData<LoginBean> data, String message) {
                            // A failure with code 1002 schedules no jump; any other failure, or a
                            // network error, goes to the login screen.
                            if (data.getCode() != 1002) {
                                skipLoginDelay();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            skipLoginDelay();
                        }

                        @Override
                        public void onEnd(Call call) {
                        }
                    });
        } else {
            // The delay is what remains of 800 ms after startupTime, e.g. 300 ms elapsed gives 500
            // ms, and 1000 ms elapsed gives 0 through Math.max.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A missing or different stored version name counts as a first run after
                    // install or upgrade: the current version is saved and the guide opens instead
                    // of login or home.
                    String version = preferences.getString("APP_VERSION");
                    if (TextUtils.isEmpty(version) || !AppUtils.getAppVersionName().equals(version)) {
                        preferences.putString("APP_VERSION", AppUtils.getAppVersionName());
                        GuideActivity.start(SplashActivity.this);
                    } else {
                        if (!LoginManager.isLogin()) {
                            startActivity(LoginActivity.class);
                        } else {
                            startActivity(HomeActivity.class);
                        }
                    }
                    finish();
                }
            }, Math.max(0L, startupTime + 800L - System.currentTimeMillis()));
        }
    }

    /**
     * Uses the same delay rule as the last branch of enterApp, but always ends on the login
     * screen.
     */
    private void skipLoginDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(LoginActivity.class);
                finish();

            }
        }, Math.max(0L, startupTime + 800L - System.currentTimeMillis()));
    }

    /**
     * 用户协议
     */
    public void showUserAgreement(Context context) {

        // Back presses and outside taps cannot cancel the dialog, so the user must choose agree or
        // cancel.
        final Dialog mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        Window window = mDialog.getWindow();
        //为window设置布局
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView textView = window.findViewById(R.id.dialog_text);
        TextView sure = (TextView)window.findViewById(R.id.dialog_sure);
        TextView phone = (TextView)window.findViewById(R.id.dialog_phoneNum);
        TextView cancel = (TextView)window.findViewById(R.id.dialog_cancel);
        cancel.setTextSize(16);
        phone.setVisibility(View.VISIBLE);
        sure.setText("同意");
        textView.setText("服务协议与隐私政策");
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        phone.setTextColor(Color.BLACK);
        phone.setPadding(20, 10, 20, 20);

        // The cancel label depends on whether the dialog is shown on the splash screen.
        if (context instanceof SplashActivity) {
            cancel.setText("不同意并退出");
        } else {
            cancel.setText("暂不使用");
        }

        // Agreement text with two coloured, clickable spans that open the service agreement and
        // the privacy policy in BrowserActivity.
        SpannableStringBuilder ssb = TextSpanBuilder.create("欢迎使用妙行app，妙行非常重视用户的隐私保护和个人信息保护。在您使用妙行app前请认真阅读")
                .append("《服务协议》").foregroundColor(getColor(R.color.btn_blue_normal))
                .span(new NoUnderlineClickSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        BrowserActivity.startUserServiceAgreement(SplashActivity.this);
                    }
                }).append("和").append("《隐私政策》").foregroundColor(getColor(R.color.btn_blue_normal))
                .span(new NoUnderlineClickSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        BrowserActivity.startUserPrivacyPolicy(SplashActivity.this);
                    }
                }).append("全部条款，您同意并接受全部条款后可开始使用我们的服务。").build();
        // 点击链接跳转后必须添加这一行，不然点击无效
        phone.setMovementMethod(LinkMovementMethod.getInstance());
        phone.setText(ssb);
        sure.setTextSize(16);
        mDialog.show();
        /**
         * 确定按钮点击事件
         */
        sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag is saved in the application-wide preferences and SDKs are set up before
                // enterApp runs, so later launches skip this dialog.
                MySharedPreferences.getInstance(MyApplication.getApplication()).putBoolean("USER_AGREEMENT", true);
                MyApplication.getApplication().initSdk();
                mDialog.dismiss();
                enterApp();
            }
        });
        /**
         * 协议内容点击不做处理
         */
        phone.setOnClickListener(new View.OnClickListener() {
            // Taps on the text body do nothing.
            @Override
            public void onClick(View v) {

            }
        });
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes both the dialog and the splash; the agreement flag stays unset,
                // so the dialog shows again on the next launch.
                mDialog.dismiss();
                finish();
            }
        });
    }

    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Hides both the status bar and the navigation bar while the splash shows.
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    /**
     * The back key is ignored while the splash is shown.
     */
    @Override
    public void onBackPressed() {
        // 不允许用返回键
    }

    @Override
    protected void onDestroy() {
        // Animator listeners are removed before the activity is destroyed.
        if (mLottieView != null) {
            mLottieView.removeAllAnimatorListeners();
        }
        super.onDestroy();
    }
}
