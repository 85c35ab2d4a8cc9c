/*
 * Shows a chosen user's avatar, remark name and a sex icon, then sends a friend request from the
 * logged-in user carrying the typed remark and message. The user comes in as a Parcelable extra
 * under "DATA" that start puts in and initView reads back. setUpData fills the views and relies on
 * the fields initView assigns. onClick posts the request, with a loading state while it runs and a
 * dialog for the result.
 */
package com.jalnoto.pmcs.ui.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.FriendsApplyApi;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;

import okhttp3.Call;

/**
 * describe：申请添加朋友
 */
public final class ApplyAddFriendActivity extends MyActivity implements View.OnClickListener {

    @DebugLog
    public static void start(Context context, UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, ApplyAddFriendActivity.class);
        // The cast picks the Parcelable overload of putExtra, so the bean must implement
        // Parcelable or this line throws ClassCastException.
        intent.putExtra("DATA", (android.os.Parcelable) userInfoBean);
        context.startActivity(intent);
    }

    private UserInfoBean userInfoBean;

    private AppCompatImageView header_iv;

    private AppCompatTextView name_tv;

    private ClearEditText friend_remark_et;

    private AppCompatTextView nickname_tv;

    private AppCompatEditText slogan_et;

    @Override
    protected int getLayoutId() {
        return R.layout.apply_add_friend_activity;
    }

    @Override
    protected void initView() {
        Bundle bundle = getBundle();
        if (bundle != null) {
            // The key must match the "DATA" extra written by start.
            userInfoBean = bundle.getParcelable("DATA");
        }
        // With no user passed in, the method returns before any view field is looked up.
        if (userInfoBean == null) {
            return;
        }
        header_iv = findViewById(R.id.header_iv);
        name_tv = findViewById(R.id.name_tv);
        friend_remark_et = findViewById(R.id.friend_remark_et);
        nickname_tv = findViewById(R.id.nickname_tv);
        slogan_et = findViewById(R.id.slogan_et);
    }

    @Override
    protected void initData() {
        setUpData();
    }

    private void setUpData() {
        // The heading shows the friend remark, not the nickname.
        name_tv.setText(userInfoBean.getFriendRemark());
        UIUtils.setUserAvatar(this, userInfoBean.getThumbnail(), header_iv);

        String userSex = userInfoBean.getUserSex();
        // A missing sex becomes empty so trim below cannot fail; empty then falls through to the
        // no-icon branch.
        if (userSex == null) {
            userSex = "";
        }
        if ("女".equals(userSex.trim())) {
            Drawable drawable = getDrawable(R.drawable.chat_information_icon_girl);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // its own intrinsic width and height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            name_tv.setCompoundDrawables(null, null, drawable, null);
        } else if ("男".equals(userSex.trim())) {
            Drawable drawable = getDrawable(R.drawable.chat_information_icon_boy);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            name_tv.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clears any icon left from an earlier binding.
            name_tv.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled; clicks from any other id do nothing.
        int i = v.getId();
        if (i == R.id.enter_msg_bt) {
            // The receiver is the displayed user and the sender is the logged-in user; remark and
            // message go as the raw field text, empty included.
            new FriendsApplyApi().setRec_user_id(userInfoBean.getUserId()).setSend_user_id(LoginManager.getUserId())
                    .setFriendRemark(friend_remark_et.getText().toString())
                    .setSend_remark(slogan_et.getText().toString())
                    .post(this, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
                        @Override
                        public void onStart(Call call) {
                            showLoadingInView();
                        }

                        @Override
                        public void onSucceed(HttpData<CommonContents<UserInfoBean>> data) {
                            showDialogSuccess("申请成功");
                            // Closing 500 ms later lets the success dialog be seen first; posting
                            // through the view runs finish on the UI thread.
                            slogan_et.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }

                        @Override
                        public boolean onFailV2(boolean logicSucceed, HttpData<CommonContents<UserInfoBean>> data, String msg, Exception e) {
                            // The page stays open on failure so the user can retry.
                            showDialogError(msg);
                            return true;
                        }

                        @Override
                        public void onEnd(Call call) {
                            // Pairs with showLoadingInView in onStart.
                            hiddenLoadingInView();
                        }
                    });
        }
    }
}
