package com.jalnoto.pmcs.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.hjq.base.utils.InputTextHelper;
import com.hjq.http.EasyHttp;
import com.hjq.widget.view.CountdownView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.CodeVerifyApi;
import com.jalnoto.pmcs.http.request.common.GetCodeApi;

import okhttp3.Call;

/**
 * 注册界面：手机号、短信验证码、密码，验证码通过后到实名认证
 */
public final class RegisterActivity extends MyActivity {

    private EditText mPhoneView;
    private EditText mCodeView;
    private EditText mPasswordView;
    private CountdownView mCountdownView;
    private Button mCommitView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_register_phone);
        mCodeView = findViewById(R.id.et_register_code);
        mPasswordView = findViewById(R.id.et_register_password);
        mCountdownView = findViewById(R.id.cv_register_countdown);
        mCommitView = findViewById(R.id.btn_register_commit);
        setOnClickListener(mCountdownView, mCommitView);
        InputTextHelper.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .addView(mPasswordView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        String phone = mPhoneView.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cv_register_countdown:
                EasyHttp.post(this)
                        .api(new GetCodeApi().setPhone(phone))
                        .request(new HttpResultCallback<HttpData<Object>>() {
                            @Override
                            public void onStart(Call call) {
                                showDialog();
                            }

                            @Override
                            public void onSucceed(HttpData<Object> result) {
                                toast(R.string.register_code_send_hint);
                                mCountdownView.start();
                            }

                            @Override
                            public void onFailure(@NonNull HttpData<Object> data, @NonNull String msg) {
                                toast(msg);
                            }

                            @Override
                            public void onEnd(Call call) {
                                hideDialog();
                            }
                        });
                break;
            case R.id.btn_register_commit:
                String code = mCodeView.getText().toString().trim();
                String password = mPasswordView.getText().toString();
                new CodeVerifyApi()
                        .setPhone(phone)
                        .setAuthCode(code)
                        .post(this, new HttpResultCallback<HttpData<Object>>() {
                            @Override
                            public void onStart(Call call) {
                                showDialog();
                            }

                            @Override
                            public void onSucceed(HttpData<Object> result) {
                                // 验证码通过，填写实名信息
                                UserRealNameAuthActivity.start(RegisterActivity.this, phone, password, code);
                            }

                            @Override
                            public void onFailure(@NonNull HttpData<Object> data, @NonNull String msg) {
                                toast(msg);
                            }

                            @Override
                            public void onEnd(Call call) {
                                hideDialog();
                            }
                        });
                break;
            default:
                break;
        }
    }
}
