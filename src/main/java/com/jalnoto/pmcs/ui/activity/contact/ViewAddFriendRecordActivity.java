/*
 * Shows one friend-request record passed in as a parcelable extra and lets the user agree to it or
 * reject it. start puts the record under the "DATA" key, initView reads it back and finds the
 * views, and initData fills in the avatar, name, sex icon, phone, time, status text and remark.
 * The agree and reject buttons appear only for a pending request sent by someone else. A tap posts
 * FriendsApplyDoApi with type 2 or 3; on success the activity publishes the record on the event
 * bus and closes.
 */
package com.jalnoto.pmcs.ui.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.BusUtils;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.FriendsApplyDoApi;
import com.jalnoto.pmcs.http.response.FriendsApplyBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.widget.HintLayout;

import okhttp3.Call;

public final class ViewAddFriendRecordActivity extends MyActivity {


    /**
     * Record read from the intent in initView; initData, onClick and the request callbacks all
     * read it.
     */
    private FriendsApplyBean friendsApplyBean;

    private HintLayout mHintLayout;

    private AppCompatImageView header_iv;

    private AppCompatTextView name_tv;

    private AppCompatTextView time_tv;

    private LinearLayout operation_parent_ll;

    private AppCompatTextView phone_tv;

    private AppCompatTextView tip_result_tv;

    private AppCompatTextView reject_tv;

    private AppCompatTextView agree_tv;

    private AppCompatTextView remark_tv;

    @DebugLog
    public static void start(Context context, FriendsApplyBean data) {
        Intent intent = new Intent(context, ViewAddFriendRecordActivity.class);
        // The "DATA" key must match the one initView reads with getParcelableExtra.
        intent.putExtra("DATA", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_add_friend_record_activity;
    }

    @Override
    protected void initView() {
        // A missing extra gives null here, which shows the toast and skips finding the views.
        friendsApplyBean = getIntent().getParcelableExtra("DATA");
        if (friendsApplyBean == null) {
            toast("数据错误");
            return;
        }
        operation_parent_ll = findViewById(R.id.operation_parent_ll);
        mHintLayout = findViewById(R.id.hl_status_hint);
        header_iv = findViewById(R.id.header_iv);
        name_tv = findViewById(R.id.name_tv);
        time_tv = findViewById(R.id.time_tv);
        phone_tv = findViewById(R.id.phone_tv);
        tip_result_tv = findViewById(R.id.tip_result_tv);
        reject_tv = findViewById(R.id.reject_tv);
        agree_tv = findViewById(R.id.agree_tv);
        remark_tv = findViewById(R.id.remark_tv);
        // Sends taps on both buttons to onClick, which tells them apart by view id.
        setOnClickListener(R.id.agree_tv, R.id.reject_tv);
    }

    @Override
    protected void initData() {
        UIUtils.setUserAvatar(this, friendsApplyBean.getThumbnail(), header_iv);
        name_tv.setText(friendsApplyBean.getUserName());
        phone_tv.setText(friendsApplyBean.getPhone());
        // A null sex becomes an empty string and surrounding spaces are trimmed, so only an exact
        // "女" (female) or "男" (male) picks an icon; any other value clears the drawables.
        String userSex = friendsApplyBean.getUserSex() == null ? "" : friendsApplyBean.getUserSex().trim();
        if ("女".equals(userSex)) {
            Drawable drawableLeft = getDrawable(R.drawable.chat_information_icon_girl);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size first; the icon goes in the right-hand slot.
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            name_tv.setCompoundDrawables(null, null, drawableLeft, null);
        } else if ("男".equals(userSex)) {
            Drawable drawableLeft = getDrawable(R.drawable.chat_information_icon_boy);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            name_tv.setCompoundDrawables(null, null, drawableLeft, null);
        } else {
            name_tv.setCompoundDrawables(null, null, null, null);
        }
        time_tv.setText(UtilsTime.getTimeStringAutoShort2(friendsApplyBean.getCreateTime(), true));

        // Hidden by default; only the pending case for a request the user received makes it
        // visible.
        operation_parent_ll.setVisibility(View.GONE);


        // Going by the texts, status 1 is pending, 2 added, 3 rejected and 4 expired; any other
        // value matches no case and leaves the buttons hidden.
        switch (friendsApplyBean.getStatus()) {
            case 1:
                // Comparing the sender id with the logged-in user id tells whether the viewer sent
                // the request; the sender gets a waiting message instead of buttons.
                if (friendsApplyBean.getSendUserId() == LoginManager.getUserId()) {
                    tip_result_tv.setVisibility(View.VISIBLE);
                    tip_result_tv.setText("已申请，请等待对方反馈");
                } else {
                    tip_result_tv.setVisibility(View.VISIBLE);
                    operation_parent_ll.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                tip_result_tv.setVisibility(View.VISIBLE);
                if (friendsApplyBean.getSendUserId() == LoginManager.getUserId()) {
                    tip_result_tv.setText("已添加");
                } else {
                    tip_result_tv.setText("已添加");
                }
                break;
            case 3:
                tip_result_tv.setVisibility(View.VISIBLE);
                if (friendsApplyBean.getSendUserId() == LoginManager.getUserId()) {
                    tip_result_tv.setText("对方已拒绝");
                } else {
                    tip_result_tv.setText("已拒绝");
                }
                break;
            case 4:
                tip_result_tv.setVisibility(View.VISIBLE);
                tip_result_tv.setText("已过期");
                break;
        }
        // A null or empty remark is replaced by a default sentence worded for the sender or the
        // receiver, chosen by the same id check.
        if (TextUtils.isEmpty(friendsApplyBean.getSendRemark())) {
            if (friendsApplyBean.getSendUserId() == LoginManager.getUserId()) {
                remark_tv.setText("您已经请求添加对方为好友");
            } else {
                remark_tv.setText("请求添加您为好友");
            }
        } else {
            remark_tv.setText(friendsApplyBean.getSendRemark());
        }
    }

    @Override
    public void onClick(View view) {
        // Action type 2 means agree and 3 means reject, the same codes initData reads as statuses.
        if (view.getId() == R.id.agree_tv) {
            requestApplyDo(friendsApplyBean.getId(), 2);
        } else if (view.getId() == R.id.reject_tv) {
            requestApplyDo(friendsApplyBean.getId(), 3);
        }
    }

    /**
     * Posts the action with this activity as owner; the loading view is shown in onStart and
     * hidden in onEnd.
     */
    private void requestApplyDo(long id, int type) {
        new FriendsApplyDoApi()
                .setId(id)
                .setType(type)
                .post(this, new HttpResultCallback<HttpData<CommonContents<FriendsApplyBean>>>() {

                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<FriendsApplyBean>> data) {
                        switch (type) {
                            case 2:
                                toast("同意操作成功");
                                // Publishes the record on screen, not the response data, under a
                                // tag that matches the action.
                                BusUtils.post("TAG_CONTACT_AGREE_APPLY", friendsApplyBean);
                                break;
                            case 3:
                                toast("拒绝操作成功");
                                BusUtils.post("TAG_CONTACT_REJECT_APPLY", friendsApplyBean);
                                break;
                        }
                        // Closes the screen after any successful response, even for a type that
                        // matches neither case.
                        finish();
                    }

                    @Override
                    public boolean onFailV2(boolean netError, HttpData<CommonContents<FriendsApplyBean>> data, String message, Exception e) {
                        toast(message);
                        BusUtils.post("TAG_CONTACT_AGREE_APPLY", friendsApplyBean);
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {
                        hiddenLoadding();
                    }

                });
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }
}
