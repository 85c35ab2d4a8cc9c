/*
 * Builds the profile page inside the home activity: it shows the signed-in user's avatar, display
 * name and login name read from LoginManager, and sends each settings row to its own screen.
 * initView binds the views, sets the version text and click handlers, and registers with BusUtils.
 * initData then fills the user fields, so the views must be bound first. A bus post tagged
 * TAG_USER_INFO_CHANGE reloads the same fields, and onDestroy drops the registration. Logging out
 * goes through a confirmation dialog before LoginManager is called.
 */
package com.jalnoto.pmcs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.consumer.StretchConsumer;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BusUtils;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.active.ActiveHomeActivity;
import com.jalnoto.pmcs.ui.activity.favorite.MyFavoritesActivity;
import com.jalnoto.pmcs.ui.activity.giftcard.GiftCardHomeActivity;
import com.jalnoto.pmcs.ui.activity.login.ModifyPwdActivity;
import com.jalnoto.pmcs.ui.activity.setting.AboutActivity;
import com.jalnoto.pmcs.ui.activity.setting.ContactUsActivity;
import com.jalnoto.pmcs.ui.activity.template.RecycledActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateDraftActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.EditUserinfoActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.VipPayActivity;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.widget.HintLayout;

public final class MineFragment extends MyFragment<HomeActivity> implements StatusAction {
    /**
     * Header views filled by setUpUserData; they stay null until initView runs.
     */
    private ImageView header_iv;
    private TextView nickname_tv, identity_tv;
    private LinearLayout home_ll;
    private ScrollView scroll_sv;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initView() {
        scroll_sv = findViewById(R.id.scroll_sv);

        home_ll = findViewById(R.id.home_ll);

        header_iv = findViewById(R.id.header_iv);
        nickname_tv = findViewById(R.id.nickname_tv);
        identity_tv = findViewById(R.id.identity_tv);

        // The about row's right text is the app version name, prefixed with Debug_ only when
        // AppConfig reports a debug build.
        SettingBar about_pmcs_sb = findViewById(R.id.about_pmcs_sb);
        // 显示应用版本
        if (AppConfig.isDebug()) {
            about_pmcs_sb.setRightText("Debug_" + AppUtils.getAppVersionName());
        } else {
            about_pmcs_sb.setRightText( AppUtils.getAppVersionName());
        }
        // Wraps the scroll view with SmartSwipe so that vertical drags past its ends give a
        // stretch effect.
        SmartSwipe.wrap(scroll_sv).addConsumer(new StretchConsumer()).enableVertical();

        // Every id listed here has a matching case in onClick, so a new row needs both its id here
        // and a case there.
        setOnClickListener(R.id.recycled_sb, R.id.draft_sb, R.id.edit_info_sb, R.id.modify_pwd_sb, R.id.logout_sb,
                R.id.userinfo_ll, R.id.about_pmcs_sb, R.id.active_code_sb, R.id.vip_consume_sb, R.id.giftcard_sb, R.id.my_favorite_sb,
                R.id.contact_pmcs_sb);
        // 注册 BusUtils 订阅
        BusUtils.register(this);
    }

    /**
     * Unregisters before the superclass teardown, pairing the register call in initView so the bus
     * no longer calls into this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        setUpUserData();
    }

    @Override
    public HintLayout getHintLayout() {
        return null;
    }

    /**
     * Enables status bar handling for this page, with light status bar text because dark font is
     * turned off below.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    // 刷新用户信息
    @BusUtils.Bus(tag = "TAG_USER_INFO_CHANGE")
    public void setBottomMineIcon() {
        // BusUtils calls this for posts tagged TAG_USER_INFO_CHANGE; it rereads LoginManager
        // rather than taking data from the post.
        setUpUserData();
    }

    /**
     * Reads the current values from LoginManager each time, so any change stored there shows after
     * initData or a bus refresh; the identity line is a fixed label followed by the login name.
     */
    private void setUpUserData() {
        UIUtils.setUserAvatar(getActivity(), LoginManager.getThumbnail(), header_iv);

        nickname_tv.setText(LoginManager.getUserName());
        identity_tv.setText("妙行号：" + LoginManager.getLoginName());
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        Intent intent;
        // userinfo_ll and edit_info_sb share the edit-profile case; About is the only row opened
        // with an explicit Intent, and the rest use each activity's start helper.
        switch (v.getId()) {
            case R.id.userinfo_ll:
            case R.id.edit_info_sb:
                EditUserinfoActivity.start(getActivity());
                break;
            case R.id.about_pmcs_sb:
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.contact_pmcs_sb:
                ContactUsActivity.start(getActivity());
                break;
            case R.id.draft_sb:
                TemplateDraftActivity.start(getActivity());
                break;
            case R.id.active_code_sb:
                ActiveHomeActivity.start(getActivity());
                break;
            case R.id.vip_consume_sb:
                VipPayActivity.start(getActivity());
                break;
            case R.id.giftcard_sb:
                GiftCardHomeActivity.start(getActivity());
                break;
            case R.id.modify_pwd_sb:    // 修改密码
                ModifyPwdActivity.start(getActivity());
                break;
            case R.id.my_favorite_sb:
                MyFavoritesActivity.start(getActivity(), 0, 0, "");
                break;
            case R.id.recycled_sb:
                RecycledActivity.start(getActivity());
                break;
            case R.id.logout_sb:
                // Logout is not immediate: LoginManager.logoutUser runs only when the user
                // confirms, and cancelling does nothing.
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage("确定退出登录？")
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                LoginManager.getInstance().logoutUser();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
        }

    }

}
