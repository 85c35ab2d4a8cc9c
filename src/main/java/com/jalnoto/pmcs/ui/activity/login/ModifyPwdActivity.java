package com.jalnoto.pmcs.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.hjq.base.utils.InputTextHelper;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.UpdatePasswordApi;

import okhttp3.Call;

/**
 * 修改密码：原密码和新密码，改好后重新登录
 */
public final class ModifyPwdActivity extends MyActivity {

    private EditText mOldPasswordView;
    private EditText mPasswordView;
    private Button mCommitView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyPwdActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_pwd_activity;
    }

    @Override
    protected void initView() {
        mOldPasswordView = findViewById(R.id.et_modify_old_password);
        mPasswordView = findViewById(R.id.et_modify_password);
        mCommitView = findViewById(R.id.btn_modify_commit);
        setOnClickListener(mCommitView);
        InputTextHelper.with(this)
                .addView(mOldPasswordView)
                .addView(mPasswordView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view != mCommitView) {
            return;
        }
        new UpdatePasswordApi()
                .setOldpassword(mOldPasswordView.getText().toString())
                .setPassword(mPasswordView.getText().toString())
                .post(this, new HttpResultCallback<HttpData<Object>>() {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        toast(R.string.modify_pwd_success);
                        // 保存的密码已经失效，重新登录
                        LoginManager.getInstance().logoutUser();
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
    }
}
