/*
 * Shows the about screen. initView writes the app version and builds a clickable agreement line
 * whose two links open the service agreement and the privacy policy in BrowserActivity. onClick
 * dials a fixed number when the clicked view has the id tel_tv.
 */
package com.jalnoto.pmcs.ui.activity.setting;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.hjq.base.span.NoUnderlineClickSpan;
import com.hjq.base.utils.TextSpanBuilder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.ui.activity.other.BrowserActivity;

/**
 *    desc   : 关于界面
 */
public final class AboutActivity extends MyActivity {

    private AppCompatTextView tel_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
        tel_tv = findViewById(R.id.tel_tv);

        AppCompatTextView versionTv = findViewById(R.id.version_tv);
        AppCompatTextView agreementTv = findViewById(R.id.tv_login_agreement);

        // 设置应用版本号
        versionTv.setText("当前版本号" + AppUtils.getAppVersionName());
        // The builder starts empty and chains a blue colour and a click span after each title, so
        // 《服务协议》 and 《隐私政策》 each open their own page while the 和 between them stays plain text.
        SpannableStringBuilder span = TextSpanBuilder.create("")
                .append("《服务协议》").foregroundColor(getColor(R.color.btn_blue_normal)).span(new NoUnderlineClickSpan() {
                    @Override public void onClick(View widget) {
                        BrowserActivity.startUserServiceAgreement(AboutActivity.this);
                    }
                })
                .append("和").append("《隐私政策》").foregroundColor(getColor(R.color.btn_blue_normal)).span(new NoUnderlineClickSpan() {
                    @Override public void onClick(View widget) {
                        BrowserActivity.startUserPrivacyPolicy(AboutActivity.this);
                    }
                })
                .build();
        // A TextView only passes touches on to click spans when it has a LinkMovementMethod;
        // without this line neither link would react.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setText(span);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only a click on tel_tv does anything here: the fixed number is handed to
        // PhoneUtils.dial, and clicks on any other view are ignored.
        if (v.getId() == R.id.tel_tv) {
            PhoneUtils.dial("010-00000000");
        }
    }
}
