package com.jalnoto.pmcs.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.IntentKey;
import com.jalnoto.pmcs.widget.BrowserView;

/**
 * 浏览器界面
 */
public final class BrowserActivity extends MyActivity {

    private BrowserView mBrowserView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(IntentKey.URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 服务协议
     */
    public static void startUserServiceAgreement(Context context) {
        start(context, context.getString(R.string.user_service_agreement_url));
    }

    /**
     * 隐私政策
     */
    public static void startUserPrivacyPolicy(Context context) {
        start(context, context.getString(R.string.user_privacy_policy_url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        mBrowserView = findViewById(R.id.wv_browser_view);
    }

    @Override
    protected void initData() {
        mBrowserView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(mBrowserView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        mBrowserView.loadUrl(getIntent().getStringExtra(IntentKey.URL));
    }

    @Override
    protected void onResume() {
        mBrowserView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBrowserView.onDestroy();
        super.onDestroy();
    }
}
