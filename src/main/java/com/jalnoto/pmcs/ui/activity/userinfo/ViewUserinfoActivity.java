/*
 * Shows a user's profile and, for the signed-in user or a friend who is not a system user, a
 * six-axis ability chart. initView reads the user id, an optional chat id and the "other" flag
 * from the intent, binds the views and registers with BusUtils. initData starts the profile
 * request, and its success path runs setUpData, which may start the ability request that ends in
 * configureHexagonRadarChart. userInfoBean is shared state: the profile request sets it, and the
 * click handlers and the remark callback read and change it. A TAG_USER_INFO_CHANGE bus event
 * reloads everything, and onDestroy unregisters from the bus and destroys the chart view.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.widget.view.SmartTextView;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.config.Constants;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.PersonalExponentApi;
import com.jalnoto.pmcs.http.request.common.UserInfoApi;
import com.jalnoto.pmcs.http.response.PersonalExponentBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAChartCreator.AAChartView;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel.AACrosshair;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel.AALabels;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel.AAPlotBandsElement;
import com.jalnoto.pmcs.other.GlideImageEngine;
import com.jalnoto.pmcs.other.imageurl.OssUtils;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;
import com.jalnoto.pmcs.ui.activity.contact.ApplyAddFriendActivity;
import com.jalnoto.pmcs.ui.activity.template.AddUserToTasksActivity;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 用户信息
 */
public final class ViewUserinfoActivity extends MyActivity {
    /**
     * Read from the "user_id" extra; initView closes the screen when it is not positive.
     */
    private int userId;
    /**
     * Read from the "chat_id" extra. A positive value is sent with the profile request, shows the
     * add-to-tasks button and is passed to AddUserToTasksActivity.
     */
    private int chatId;
    /**
     * Read from the "other" extra. It decides whether opening a chat finishes only this screen or
     * hands HomeActivity to the activity stack manager first.
     */
    private boolean onlyCloseSelf;
    private HintLayout mHintLayout;
    private AppCompatImageView header_iv;
    private AppCompatTextView name_tv;
    private SmartTextView work_group_name_tv;
    private AppCompatTextView nickname_tv;
    private LinearLayout content_list_ll;
    private AppCompatTextView slogan_tv;
    private AppCompatTextView rmark_name_tv;
    private AppCompatButton enter_msg_bt;
    private RelativeLayout rmark_name_rl;
    private AAChartView chart_vew;
    private Button add_user_to_tasks_bt;
    private View chart_vew_cover;

    /**
     * Kept so that the retry click on the error hint can call rePost on the same request.
     */
    private UserInfoApi userInfoApi = null;
    /**
     * Null until the first successful profile response; the click handlers and the remark callback
     * dereference it.
     */
    private UserInfoBean userInfoBean;

    /**
     * Opens the profile for a user in the context of a chat, so chatId is set.
     */
    @DebugLog
    public static void start(Context context, int userId, int chatId) {
        Intent intent = new Intent(context, ViewUserinfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("chat_id", chatId);
        context.startActivity(intent);
    }

    /**
     * Opens the profile with only a user id; the chat id and close flag are not put in the intent.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, ViewUserinfoActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * The flag travels under the "other" key, which initView reads into onlyCloseSelf.
     */
    public static void start(Context context, int userId, boolean onlyCloseSelf) {
        Intent intent = new Intent(context, ViewUserinfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("other", onlyCloseSelf);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_userinfo_activity;
    }

    @Override
    protected void initView() {
        // The id check runs before any view is bound or the bus is registered, so a rejected id
        // leaves those steps undone.
        userId = getInt("user_id");
        if (userId <= 0) {
            toast("用户不存在");
            finish();
            return;
        }
        // Read only after the id check passes.
        chatId = getInt("chat_id");
        onlyCloseSelf = getBoolean("other");

        mHintLayout = findViewById(R.id.hl_status_hint);
        header_iv = findViewById(R.id.header_iv);
        name_tv = findViewById(R.id.name_tv);
        work_group_name_tv = findViewById(R.id.work_group_name_tv);
        nickname_tv = findViewById(R.id.nickname_tv);
        content_list_ll = findViewById(R.id.content_list_ll);
        slogan_tv = findViewById(R.id.slogan_tv);
        rmark_name_tv = findViewById(R.id.rmark_name_tv);
        enter_msg_bt = findViewById(R.id.enter_msg_bt);
        rmark_name_rl = findViewById(R.id.rmark_name_rl);
        chart_vew = findViewById(R.id.chart_vew);
        chart_vew_cover = findViewById(R.id.chart_vew_cover);
        add_user_to_tasks_bt = findViewById(R.id.add_user_to_tasks_bt);

        // The header goes through the base class helper, while the chart cover gets this activity
        // as its listener directly; both land in onClick.
        setOnClickListener(R.id.header_iv);
        chart_vew_cover.setOnClickListener(this);

        // Registration lets updateUserInfo receive TAG_USER_INFO_CHANGE; it must stay paired with
        // the unregister in onDestroy.
        BusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        BusUtils.unregister(this);
        // The chart view is destroyed once and then nulled, which is why onPause also checks it
        // for null.
        if (chart_vew != null) {
            chart_vew.destroy();
            chart_vew = null;
        }
        super.onDestroy();
    }

    /**
     * Turns six raw counts into percentages of their own maxima, capped at 99, and draws them as a
     * polar area chart. The options are also returned. Index i of categories, dataArr and tooltips
     * always describe the same measure.
     */
    private AAOptions configureHexagonRadarChart(PersonalExponentBean personalExponentBean) {
        String[] categories = {"团队参与活跃指数",
                "人际关系<br>指数",
                "任务处理<br>活跃指数",
                "工作压力指数",
                "任务完成<br>效率指数",
                "知识学习<br>量指数"};
        String[] tooltips = new String[categories.length];
        Object[] dataArr = new Object[categories.length];
        // Shared as the y-axis maximum, the last tick and the top of the outer band, and it sets
        // the 99 cap on plotted values.
        Float maxScore = 100F;
        // 团队参与活跃指数
        int teamnum = personalExponentBean.getTeamnum();
        int teamnummax = personalExponentBean.getTeamnummax();
        // The 100F literal makes the division floating point, so 30 of 120 gives 25.0 rather than
        // 0. With 150 of 120 the result is 125.0, which the next line cuts to 99.
        Float tempScore = teamnum * 100F / teamnummax;
        tempScore = Math.min(tempScore, maxScore - 1);
        dataArr[0] = tempScore;
        tooltips[0] = "团队参与活跃指数:" + teamnum;
        // 人际关系指数
        int humanrelations = personalExponentBean.getHumanrelations();
        int humanrelationsmax = personalExponentBean.getHumanrelationsmax();
        tempScore = humanrelations * 100F / humanrelationsmax;
        tempScore = Math.min(tempScore, maxScore - 1);
        dataArr[1] = tempScore;
        tooltips[1] = "人际关系指数:" + humanrelations;
        // 任务处理活跃指数
        int taskactive = personalExponentBean.getTaskactive();
        int taskactivemax = personalExponentBean.getTaskactivemax();
        tempScore = taskactive * 100F / taskactivemax;
        tempScore = Math.min(tempScore, maxScore - 1);
        dataArr[2] = tempScore;
        tooltips[2] = "任务处理活跃指数:" + taskactive;
        // 工作压力指数
        int workingpressure = personalExponentBean.getWorkingpressure();
        int workingpressuremax = personalExponentBean.getWorkingpressuremax();
        tempScore = workingpressure * 100F / workingpressuremax;
        tempScore = Math.min(tempScore, maxScore - 1);
        dataArr[3] = tempScore;
        tooltips[3] = "工作压力指数:" + workingpressure;
        // 任务完成效率指数
        int workefficiency = personalExponentBean.getWorkefficiency();
        int workefficiencymax = personalExponentBean.getWorkefficiencymax();
        tempScore = workefficiency * 100F / workefficiencymax;
        tempScore = Math.min(tempScore, maxScore - 1);
        dataArr[4] = tempScore;
        tooltips[4] = "任务完成效率指数:" + workefficiency;
        // 知识学习量指数
        int knowledge = personalExponentBean.getKnowledge();
        int knowledgemax = personalExponentBean.getKnowledgemax();
        tempScore = knowledge * 100F / knowledgemax;
        tempScore = Math.min(tempScore, maxScore - 1);
        dataArr[5] = tempScore;
        tooltips[5] = "知识学习量指数:" + knowledge;

        // When this ability is not permitted, each of the six tooltips is replaced by the same tip
        // text, so no raw count is shown. The cover view shown further down takes the taps.
        if (AppConfig.isNonCanDo("PivViewContactAbility")) {
            for (int i = 0; i < tooltips.length; i++) {
                tooltips[i] = AppConfig.getPivNoDoTips("PivViewContactAbility");
            }
        }

        // Both arrays become JavaScript array literal text so they can be spliced into the
        // formatter source below.
        String categoriesJSArrStr = javaScriptArrayStringWithJavaArray(categories);
        String tooltipsJSArrStr = javaScriptArrayStringWithJavaArray(tooltips);

        // The axis label formatter is JavaScript source. The placeholder word is replaced by the
        // categories literal, so an axis value of 2 shows the third category text.
        String labels_formatterStr = "function () { " +
                "       return categoryJSArrStr[this.value];" +
                "    }";
        labels_formatterStr = labels_formatterStr.replace("categoryJSArrStr", categoriesJSArrStr);

        // polar(true) with six data points gives the six-cornered radar shape. yAxisMax matches
        // the 0–100 scale, so capped values stay inside the outer ring.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("area")//图表类型
                .backgroundColor("#ffffff")//图表背景色
                .markerRadius(4f)//点的大小
                .yAxisMax(maxScore)
                .polar(true)//圆环雷达图
                .legendEnabled(true)
                .tooltipEnabled(true)//开启浮动提示框

                .title("个人能力指标总指数数据图")
                .subtitle("")
                .yAxisTitle("")

                .xAxisGridLineWidth(1F)
                .yAxisGridLineWidth(1F)

                .xAxisVisible(true)
                .yAxisVisible(true)

                .xAxisLabelsEnabled(true)
                .yAxisLabelsEnabled(true)

                .xAxisTickInterval(1)
                .gradientColorEnable(true)
                .series(new AASeriesElement[]{

                        new AASeriesElement()
                                .name("个人能力成长数据")
                                .color("#5370C4")
                                .fillOpacity(0.01F)
                                .zIndex(10)
                                .data(dataArr),
                });

        // The model is converted to raw options so axis details the model builder does not expose
        // can be set next.
        AAOptions aaOptions = aaChartModel.aa_toAAOptions();

        // Polygon interpolation draws the grid rings as straight-sided polygons that match the six
        // category spokes, instead of circles.
        aaOptions.yAxis.gridLineInterpolation = "polygon";

        aaOptions.xAxis.lineWidth = 0F;
        aaOptions.yAxis.lineWidth = 0F;

        aaOptions.xAxis.gridLineColor = "#CED0D8";
        aaOptions.yAxis.gridLineColor = "#CED0D8";

        aaOptions.xAxis
                .labels(new AALabels()
                        .formatter(labels_formatterStr)//标签格式化内容
                );


        // The ticks at 0, 20, 40, 60, 80 and 100 line up with the five bands below. The bands
        // alternate white and light grey, giving striped rings.
        aaOptions.yAxis
                .min(0f)
                .max(maxScore)
                .crosshair(new AACrosshair().color("#ffffff").dashStyle("LongDashDotDot").width(1.5F))
                .tickPositions(new Object[]{0F, 20F, 40F, 60F, 80F, maxScore})
                .plotBands(new AAPlotBandsElement[]{
                        new AAPlotBandsElement()
                                .from(0F)
                                .to(20F)
                                .color("#ffffff"),
                        new AAPlotBandsElement()
                                .from(20F)
                                .to(40F)
                                .color("#F7F8FC"),
                        new AAPlotBandsElement()
                                .from(40F)
                                .to(60F)
                                .color("#ffffff"),
                        new AAPlotBandsElement()
                                .from(60F)
                                .to(80F)
                                .color("#F7F8FC"),
                        new AAPlotBandsElement()
                                .from(80F)
                                .to(maxScore)
                                .color("#ffffff"),
                });
        // The y-axis numbers are hidden, so the rings show no percentage values.
        aaOptions.yAxis.labels.enabled(false);
        // The tooltip indexes the tooltips literal with this.x, so hovering point 3 shows the raw
        // pressure count rather than its percentage. If permission is missing, it shows the tip
        // text instead.
        aaOptions.tooltip
                .useHTML(true)
                .formatter(("function () {" +
                        "     return  categoryJSArrStr[this.x]" +
                        "}").replace("categoryJSArrStr", tooltipsJSArrStr));

        // The chart becomes visible only once ability data has arrived. The cover is shown on top
        // of it only when the ability is not permitted.
        chart_vew.setVisibility(View.VISIBLE);
        if (AppConfig.isNonCanDo("PivViewContactAbility")) {
            chart_vew_cover.setVisibility(View.VISIBLE);
        }

        // JavaScript must be on because both formatters are JavaScript source. The view and its
        // timers are resumed in case onPause paused them before this response arrived.
        chart_vew.getSettings().setJavaScriptEnabled(true);
        chart_vew.onResume();
        chart_vew.resumeTimers();

        chart_vew.aa_drawChartWithChartOptions(aaOptions);

        return aaOptions;
    }

    /**
     * Builds a quoted literal with a trailing comma. For example, {"a","b"} becomes "['a','b',]".
     * Each element's toString is used as is, so a null element throws.
     */
    private String javaScriptArrayStringWithJavaArray(Object[] originalArr) {
        String result = "";
        for (int i = 0; i < originalArr.length; i++) {
            result += "'" + originalArr[i].toString() + "',";
        }
        result = "[" + result + "]";
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the chart view along with the activity; configureHexagonRadarChart resumes it
        // when drawing.
        if (chart_vew != null)
            chart_vew.onPause();
    }

    @Override
    protected void initData() {
        // Only the profile is requested here; the ability chart waits until setUpData knows the
        // viewer's relation to the user.
        loadUserInfo();
    }

    @Override
    public void onRightClick(View view) {
        // The right title is set only in setUpData's own-profile branch, so this edit action is
        // meant for the signed-in user's profile.
        EditUserinfoActivity.start(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chart_vew_cover:
                // A tap on the cover shows the permission tips for the ability view instead of
                // letting the chart respond.
                AppConfig.showVipTips(this, "PivViewContactAbility");
                break;
            case R.id.enter_msg_bt://与此人聊天
                // When the profile is neither the signed-in user nor a friend, the button opens a
                // friend request instead of a chat. This matches the "添加联系人" label set in
                // setUpData.
                if (userInfoBean.getUserId() != LoginManager.getUserId() && !userInfoBean.isIsfriend()) {
                    ApplyAddFriendActivity.start(getActivity(), userInfoBean);
                    return;
                }
                // When the flag is set, only this screen finishes. Otherwise the activity stack
                // manager is asked to finish activities, given HomeActivity. Either way
                // ChatActivity then starts for this user with the friend remark.
                if (onlyCloseSelf) {
                    finish();
                } else {
                    ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                }
                ChatActivity.start(getActivity(), userId, 0, userInfoBean.getFriendRemark());
                break;
            case R.id.header_iv://预览头像
                ArrayList<String> imageList = new ArrayList<>();
                // The browser gets a one-item list holding the avatar URL built from the
                // thumbnail, and opens at position 0 from the header view.
                imageList.add(OssUtils.getUrl(0, userInfoBean.getThumbnail(), ""));
                MNImageBrowser.with(getContext())
                        .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Number)
                        .setIndicatorHide(false)
                        .setCustomProgressViewLayoutID(R.layout.layout_custom_progress_view)
                        .setCurrentPosition(0)
                        .setImageEngine(new GlideImageEngine())
                        .setImageList(imageList)
                        .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(FragmentActivity activity, View view, int position, String imageURL) {

                            }
                        })
                        .setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public void onLongClick(FragmentActivity activity, View view, int position, String imageURL) {
                            }
                        })
                        .setOnPageChangeListener(new OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {

                            }
                        })
                        .setFullScreenMode(true)
                        //启用下拉隐藏功能
                        .setOpenPullDownGestureEffect(true)
                        .show(header_iv);
                break;
            case R.id.rmark_name_rl://修改备注
                // Only RESULT_OK is handled. An empty returned name clears the remark, shows "未填写"
                // and restores the user name as the title. A non-empty name becomes both the
                // remark and the title. Both branches also update the bean and post
                // TAG_USER_REMARK_NAME_CHANGE with the user id and the name now shown, so other
                // screens can refresh.
                ModifyRemarkNameActivity.start(this, userId, userInfoBean.getFriendRemark(true), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            String name = data.getStringExtra("name");
                            if (TextUtils.isEmpty(name)) {
                                rmark_name_tv.setText("未填写");
                                name_tv.setText(userInfoBean.getUserName());
                                userInfoBean.setFriendRemark("");
                                //发送通知更新
                                BusUtils.post("TAG_USER_REMARK_NAME_CHANGE", new EventObjectTag().setUserId(userId).setUserName(userInfoBean.getUserName()));
                            } else {
                                rmark_name_tv.setText(name);
                                name_tv.setText(name);
                                userInfoBean.setFriendRemark(name);
                                //发送通知更新
                                BusUtils.post("TAG_USER_REMARK_NAME_CHANGE", new EventObjectTag().setUserId(userId).setUserName(name));
                            }
                        }
                    }
                });
                break;
            case R.id.add_user_to_tasks_bt:
                // Passes the chat id that made this button visible in setUpData.
                AddUserToTasksActivity.start(this, chatId, userId);
                break;
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The user id is sent as text, and the chat id only when positive, otherwise null. On
        // success the bean is stored and the views filled before showComplete hides the loading
        // state. Failures and exceptions show the error hint with this callback as its click
        // listener, so tapping it retries.
        userInfoApi = UserInfoApi.post(this, userId + "", chatId > 0 ? chatId + "" : null, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onStart(Call call) {
                showLoadingTips("加载中", true);
            }

            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {
                userInfoBean = result.getContents().getUser();
                setUpData();
                showComplete();
            }

            @Override
            public void onFailure(HttpData<CommonContents<UserInfoBean>> result, String errorMsg) {
                showError(errorMsg, this);
            }

            @Override
            public void onClick(View v) {
                // Re-sends the request held in userInfoApi, so the callbacks above run again.
                userInfoApi.rePost();
            }

            @Override
            public void onError(Exception e) {
                showError(this);
            }

            @Override
            public void onEnd(Call call) {

            }
        });

    }

    // 加载个人能力指数
    private void loadPersonalExponent() {
        // A zero id sends no request; initView has already closed the screen for non-positive ids.
        if (userId == 0) {
            return;
        }
        PersonalExponentApi personalExponentApi = new PersonalExponentApi()
                .setUserId(userId);

        // On success the chart is built from the nested ability object. Every failure goes to
        // onFailV2, which returns true and draws nothing, so the chart keeps its previous state.
        personalExponentApi.post(this, new HttpResultCallback<HttpData<CommonContents<PersonalExponentBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<PersonalExponentBean>> result) {
                PersonalExponentBean pPersonalExponent = result.getContents().getPPersonalExponent();
                configureHexagonRadarChart(pPersonalExponent);
            }

            @Override
            public boolean onFailV2(boolean recover, HttpData<CommonContents<PersonalExponentBean>> result, String contents, Exception e) {
                return true;
            }
        });
    }

    private void setUpData() {
        // Set to 1 for the signed-in user or a friend; only then, and only for non-system users,
        // is the ability chart requested.
        int identity = 0;
        if (chatId > 0) {
            add_user_to_tasks_bt.setVisibility(View.VISIBLE);
        }
        // The title uses the no-argument remark getter, while the remark row below uses the getter
        // with true. The two can differ, so keep them as they are.
        name_tv.setText(userInfoBean.getFriendRemark());
        nickname_tv.setText("昵称：" + userInfoBean.getUserName());

        if (TextUtils.isEmpty(userInfoBean.getChatUserName())) {
            work_group_name_tv.setVisibility(View.GONE);
        } else {
            work_group_name_tv.setText("工作组昵称：" + userInfoBean.getChatUserName());
        }

        UIUtils.setUserAvatar(this, userInfoBean.getThumbnail(), header_iv);

        // A null sex becomes "" and the value is trimmed, so the equality checks work on padded
        // values. Any other value clears the end icon.
        String userSex = userInfoBean.getUserSex() == null ? "" : userInfoBean.getUserSex().trim();
        if ("女".equals(userSex)) {
            Drawable drawable_female = getDrawable(R.drawable.chat_information_icon_girl);
            // setCompoundDrawables draws nothing without bounds, so each icon is given its
            // intrinsic size first.
            drawable_female.setBounds(0, 0, drawable_female.getIntrinsicWidth(), drawable_female
                    .getIntrinsicHeight());
            name_tv.setCompoundDrawables(null, null, drawable_female, null);
        } else if ("男".equals(userSex)) {
            Drawable drawable_male = getDrawable(R.drawable.chat_information_icon_boy);
            drawable_male.setBounds(0, 0, drawable_male.getIntrinsicWidth(), drawable_male
                    .getIntrinsicHeight());
            name_tv.setCompoundDrawables(null, null, drawable_male, null);
        } else {
            name_tv.setCompoundDrawables(null, null, null, null);
        }

        if (!TextUtils.isEmpty(userInfoBean.getPersonalDescribe())) {
            slogan_tv.setText(userInfoBean.getPersonalDescribe());
        } else {
            slogan_tv.setText("这个人很懒，什么也没有写。");
        }

        // The rows are cleared first because the bus event re-runs this method; without this the
        // item list would repeat on each reload.
        content_list_ll.removeAllViews();

        String friendRemark = userInfoBean.getFriendRemark(true);
        rmark_name_tv.setText(TextUtils.isEmpty(friendRemark) ? "未填写" : friendRemark);

        //是自己
        if (LoginManager.getUserId() == userInfoBean.getUserId()) {
            enter_msg_bt.setVisibility(View.GONE);
            rmark_name_rl.setVisibility(View.GONE);

            setRightTitle("编辑");
            identity = 1;
        } else {
            //朋友
            if (userInfoBean.isIsfriend()) {
                enter_msg_bt.setVisibility(View.VISIBLE);
                rmark_name_rl.setVisibility(View.VISIBLE);
                identity = 1;
            } else if (!Constants.isSystemUser(userId)) {
                enter_msg_bt.setVisibility(View.VISIBLE);
                enter_msg_bt.setText("添加联系人");
                rmark_name_rl.setVisibility(View.GONE);

            }
        }

        if (!Constants.isSystemUser(userId)) {
            if (identity == 1) {
                //加载个人能力指数
                loadPersonalExponent();
            }
        }


        // Organisation, position, phone and real name rows appear only for the signed-in user or a
        // friend. Sex and area appear for everyone.
        if (LoginManager.getUserId() == userInfoBean.getUserId() || userInfoBean.isIsfriend()) {
            setUpItem("机构：", userInfoBean.getOwnedEnterprises());
            setUpItem("职务：", userInfoBean.getUserPosition());
            // The phone row is clickable. When the number is not empty, it opens a confirm dialog
            // whose confirm button starts dialing that number.
            setUpItem("妙行号：", userInfoBean.getPhone()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(userInfoBean.getPhone())) {//拨打电话
                        new MessageDialog.Builder(getActivity())
                                // 标题可以不用填写
                                .setTitle(null) // 内容必须要填写
                                .setMessage(userInfoBean.getPhone()) // 确定按钮文本
                                .setConfirm("拨打电话")
                                .setCancel(getString(R.string.common_cancel))
                                .setListener(new MessageDialog.OnListener() {

                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        PhoneUtils.dial(userInfoBean.getPhone());
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {

                                    }
                                })
                                .show();
                    }
                }
            });
            setUpItem("姓名：", userInfoBean.getUserRealName());
        }
        setUpItem("性别：", userInfoBean.getUserSex());
        if (LoginManager.getUserId() == userInfoBean.getUserId() || userInfoBean.isIsfriend()) {
            // Maps identity codes "1" to "3" to labels. Any other code, or null, yields null,
            // which setUpItem shows as "未填写".
            Map<String, String> map = new HashMap<>();
            map.put("1", "教师");
            map.put("2", "学生");
            map.put("3", "从业者");
            setUpItem("身份：", map.get(userInfoBean.getIdentity()));
        }
        // Joins province and city with a hyphen. Two empty strings give "-", which is passed on as
        // empty and shown as "未填写". Province "A" with an empty city shows "A-".
        String area = userInfoBean.getProvince() + "-" + userInfoBean.getCity();
        if (!"-".equals(area)) {
            setUpItem("地区：", area);
        } else {
            setUpItem("地区：", "");
        }
        if (LoginManager.getUserId() == userInfoBean.getUserId() || userInfoBean.isIsfriend()) {
            setUpItem("邮箱：", userInfoBean.getEmail());
        }
    }

    /**
     * 添加条目
     */
    private View setUpItem(String Name, String content) {
        // The row is inflated against the list for its layout params but not attached, then added
        // explicitly. It is returned so that a caller can attach a click listener, as the phone
        // row does.
        RelativeLayout item_view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_userinfo_item, content_list_ll, false);
        TextView title_tv = item_view.findViewById(R.id.title_tv);
        TextView content_tv = item_view.findViewById(R.id.content_tv);
        title_tv.setText(Name);
        // Empty or null content is shown as "未填写", so every row always has text.
        content_tv.setText(TextUtils.isEmpty(content) ? "未填写" : content);

        content_list_ll.addView(item_view);
        return item_view;
    }


    /**
     * Returns the status hint view bound in initView, which the loading and error hint calls
     * display.
     */
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Any TAG_USER_INFO_CHANGE post re-runs the whole profile load. The rows are rebuilt, and the
     * ability chart is requested again when it applies.
     */
    @BusUtils.Bus(tag = "TAG_USER_INFO_CHANGE")
    public void updateUserInfo() {
        loadUserInfo();
    }
}
