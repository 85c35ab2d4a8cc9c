package com.jalnoto.pmcs.ui.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ChatNameEditApi;
import com.jalnoto.pmcs.http.request.common.ModifyUserNameApi;

import okhttp3.Call;

/**
 * 修改群昵称 or 群聊名称
 *
 */
public final class ModifyGroupNameActivity extends MyActivity {

    private ClearEditText remark_name_et;

    private int chatId;
    private int type;//type - 0 修改群名称     1 修改群聊昵称
    private String userName;

    @DebugLog
    public static void start(MyActivity activity,int chatId, String remarkName, BaseActivity.OnActivityCallback callback) {
        // Defaults to type 0, which edits the group name.
        start(activity,0, chatId, remarkName,callback);
    }

    @DebugLog
    public static void start(MyActivity activity,int type, int chatId, String remarkName, BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(activity, ModifyGroupNameActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("name", remarkName);
        activity.startActivityForResult(intent, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_group_name_activity;
    }

    @Override
    protected void initView() {
        type = getInt("type");
        chatId = getInt("chat_id");
        userName = getString("name");

        // A chat id of zero or below cannot be edited, so the screen closes before any view is
        // bound. The return keeps the rest of setup from running after finish().
        if (chatId <= 0) {
            toast("工作组不存在");
            finish();
            return;
        }

        remark_name_et = findViewById(R.id.remark_name_et);
        remark_name_et.setText(userName);
        // Type 0 keeps the layout's default hint. A type other than 0 or 1 gets neither title nor
        // hint here, and the right button then sends nothing.
        switch (type) {
            case 0:
                setTitle("修改工作组名称");
                break;
            case 1:
                remark_name_et.setHint("请输入组昵称");
                setTitle("设置我的组昵称");
                break;
        }
        setRightTitle("完成");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onRightClick(View view) {
        switch (type) {
            case 0:
                modifyGroupName();
                break;
            case 1:
                modifyGroupUserName();
                break;
        }

    }

    /**
     * 修改工作组名称
     */
    private void modifyGroupName() {
        // Only zero-length text is refused; a name made of spaces passes this check.
        if (TextUtils.isEmpty(remark_name_et.getText().toString())) {
            toast("不能为空");
            return;
        }
        new ChatNameEditApi()
                .setChatId(chatId)
                .setChatName(remark_name_et.getEditableText().toString())
                .post(this, new HttpResultCallback<HttpData<Object>>() {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        toast("修改成功");
                        // Other screens listening on TAG_GROUP_NAME_CHANGE learn the new name
                        // here. The event carries type 1 and puts the chat id in its userId field.
                        // The name is read from the field when the request succeeds.
                        BusUtils.post("TAG_GROUP_NAME_CHANGE",new EventObjectTag().setType(1).setUserId(chatId).setUserName(remark_name_et.getText().toString()));
                        Intent intent = new Intent();
                        // The caller's activity callback receives the new name under the same
                        // "name" key that carried the old one in.
                        intent.putExtra("name", remark_name_et.getEditableText().toString());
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

    /**
     * Sets the user's own nickname in the chat. No bus event is posted here, so only the caller
     * learns of the change.
     */
    private void modifyGroupUserName(){
        new ModifyUserNameApi()
                .setChatId(chatId)
                .setChatUserName(remark_name_et.getEditableText().toString())
                .post(this, new HttpResultCallback<HttpData<Object>>() {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        toast("修改成功");
                        Intent intent = new Intent();
                        intent.putExtra("name", remark_name_et.getEditableText().toString());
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
