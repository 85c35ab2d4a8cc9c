package com.jalnoto.pmcs.ui.activity.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hjq.base.BaseActivity;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.UpdateFriendNameApi;

import okhttp3.Call;

/**
 * 修改好友备注名，结果以 "name" 返回
 */
public final class ModifyRemarkNameActivity extends MyActivity {

    private ClearEditText remark_name_et;

    private int userId;

    public static void start(MyActivity activity, int userId, String remarkName, BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(activity, ModifyRemarkNameActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("name", remarkName);
        activity.startActivityForResult(intent, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_remark_name_activity;
    }

    @Override
    protected void initView() {
        userId = getInt("user_id");
        remark_name_et = findViewById(R.id.remark_name_et);
        remark_name_et.setText(getString("name"));
        setRightTitle("完成");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRightClick(View view) {
        final String name = remark_name_et.getText().toString().trim();
        new UpdateFriendNameApi()
                .setFriendUserId(userId)
                .setFriendRemark(name)
                .post(this, new HttpResultCallback<HttpData<Object>>() {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        toast("修改成功");
                        ContactsInfoManager.getInstance().putFriendInfoData(userId + "", name);
                        Intent intent = new Intent();
                        intent.putExtra("name", name);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public boolean onFailV2(boolean childPage, HttpData<Object> data, String errorMsg, Exception error) {
                        toast(errorMsg);
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }
                });
    }
}
