package com.jalnoto.pmcs.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.hjq.base.utils.ActivityStackManager;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.LoginBean;
import com.jalnoto.pmcs.ui.activity.HomeActivity;

import okhttp3.Call;

/**
 * 登录界面：手机号和密码
 */
public final class LoginActivity extends MyActivity {

    private EditText mPhoneView;
    private EditText mPasswordView;
    private Button mCommitView;

    public static void start(Context context) {
        start(context, "", "");
    }

    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_login_phone);
        mPasswordView = findViewById(R.id.et_login_password);
        mCommitView = findViewById(R.id.btn_login_commit);
        setOnClickListener(mCommitView, findViewById(R.id.tv_login_register));
    }

    @Override
    protected void initData() {
        mPhoneView.setText(getString("phone"));
        mPasswordView.setText(getString("password"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit:
                String phone = mPhoneView.getText().toString().trim();
                String password = mPasswordView.getText().toString();
                LoginManager.login(phone, password, new HttpResultCallback<HttpData<LoginBean>>() {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        // IM 登录，成功后取推送 token
                        LoginManager.hxLogin();
                        startActivity(HomeActivity.class);
                        ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                    }

                    @Override
                    public void onFailure(@NonNull HttpData<LoginBean> data, @NonNull String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onError(Exception error) {
                        toast(R.string.login_network_error);
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }
                });
                break;
            case R.id.tv_login_register:
                RegisterActivity.start(this);
                break;
            default:
                break;
        }
    }
}
