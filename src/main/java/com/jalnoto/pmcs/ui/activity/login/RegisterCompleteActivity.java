package com.jalnoto.pmcs.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hjq.base.utils.ActivityStackManager;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.ui.activity.HomeActivity;

/**
 * 注册完成界面：注册后已自动登录，从这里进入首页
 */
public final class RegisterCompleteActivity extends MyActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterCompleteActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_complete_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.btn_register_complete_enter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_register_complete_enter) {
            LoginManager.hxLogin();
            startActivity(HomeActivity.class);
            // 注册和登录的页面都不再需要
            ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
        }
    }
}
