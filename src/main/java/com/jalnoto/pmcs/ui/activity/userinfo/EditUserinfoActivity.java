/*
 * Shows the signed-in user's profile in editable fields and saves it back to the server. initData
 * loads the profile with UserInfoApi, and setUpData fills the fields from the result. In mode 0 it
 * also loads personal scores and draws a six-axis radar chart. Pickers for avatar, sex, identity
 * and region are opened from onClick. On the right title action, onRightClick checks the nickname,
 * uploadHead optionally uploads a resized avatar, and updateUserInfo then sends only the fields
 * that differ from the loaded bean before storeSuccess closes the screen.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.aop.Permissions;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.PersonalExponentApi;
import com.jalnoto.pmcs.http.request.common.UpdateImageApi;
import com.jalnoto.pmcs.http.request.common.UserInfoApi;
import com.jalnoto.pmcs.http.request.common.UserInfoUpdateApi;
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
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.other.pickimagestyles.WeChatPresenter;
import com.jalnoto.pmcs.ui.dialog.AddressDialog;
import com.jalnoto.pmcs.ui.dialog.MenuDialog;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.widget.HintLayout;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * Implements StatusAction so loading, error and success states are drawn in the HintLayout
 * returned by getHintLayout.
 */
public class EditUserinfoActivity extends MyActivity implements StatusAction {

    private HintLayout mHintLayout;
    private ClearEditText nickname_et;
    private ClearEditText slogan_et;
    private ClearEditText organization_et;  //机构
    private ClearEditText post_et;  //职务
    private EditText phone_et;
    private EditText real_name_et;

    private ClearEditText email_et;
    AppCompatEditText sex_et;  //性别
    AppCompatEditText region_et;  //地区
    AppCompatEditText identity_et;  //身份
    private LinearLayout identity_ll; // 学生   教师

    //我的能力雷达图
    private AAChartView chart_vew;

    private LinearLayout nickname_ll;
    private LinearLayout slogan_ll;
    private LinearLayout sex_ll;

    private LinearLayout region_ll;

    private LinearLayout organization_ll;

    private LinearLayout post_ll;

    private LinearLayout email_ll;

    private LinearLayout phone_ll;

    private LinearLayout real_name_ll;

    private LinearLayout resset_account_ll;

    AppCompatImageView log_sign_photo;

    /**
     * Starts from the "user_id" extra, but initData may replace it with the id from LoginManager's
     * stored user info before any request is made.
     */
    private String userId;

    /**
     * Profile as last loaded from the server; null until the first load succeeds. updateUserInfo
     * diffs the fields against it to decide what to send.
     */
    private UserInfoBean userInfoBean;

    private int type = 0; // 0-我的  1  详细信息

    /**
     * Public entry points pass no user id, so initData always falls back to the logged-in user.
     * Type defaults to 0.
     */
    public static void start(Context context) {
        start(context, null, 0);
    }

    public static void start(Context context, int type) {
        start(context, null, type);
    }

    private static void start(Context context, String userId) {
        start(context, userId, 0);
    }

    /**
     * Both values travel as extras. initView reads "type" and initData reads "user_id".
     */
    private static void start(Context context, String userId, int type) {
        Intent intent = new Intent(context, EditUserinfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the picker for a single image with a 1:1 crop. The cropped result is delivered
            // to HeadCropListener rather than uploaded here; uploading waits for uploadHead on
            // save.
            case R.id.log_sign_photo:
                Set<MimeType> all = MimeType.ofImage();
                ImagePicker
                        .withMulti(new WeChatPresenter())//指定presenter
                        .setMaxCount(1)//设置选择的最大数
                        .setColumnCount(3)//设置列数
                        .setOriginal(false)//原图功能
                        .mimeTypes(all)//设置选择类型
                        .setSelectMode(1)//设置模式
                        .setDefaultOriginal(false)//设置默认原图
                        .setPreviewVideo(true)//视频可以预览
                        .showCamera(true)//显示相机
                        .showCameraOnlyInAllMediaSet(false)//是否 在‘全部’专辑内显示相机
                        .setPreview(true)//图片预览
                        .setVideoSinglePick(true)//视频单选自动返回
                        .setSinglePickWithAutoComplete(true)//图片单选自动返回
                        .setSinglePickImageOrVideoType(true)//单选结果返回类型 是否是Image类型
                        .setMaxVideoDuration(120 * 1000) //拍摄视频设置最大时长，单位ms
                        .setMinVideoDuration(5 * 1000)//拍摄视频设置最短时长，单位ms
                        .setSingleCropCutNeedTop(true)//预设裁剪框位置在顶部
                        .cropSaveInDCIM(false)//是否裁剪保存在DCIM根目录
                        .setLastImageList(null)//上一次选择的图片集合
                        .setShieldList(null)//屏蔽项
                        .setCropRatio(1, 1)//裁剪比例
                        .crop(getActivity(), new HeadCropListener(this));
                break;
            // The current text of sex_et is passed as the selection so the dialog highlights the
            // existing value. sex_et itself is disabled in initView and is not registered as a
            // click target, so this branch is reached through sex_ll.
            case R.id.sex_et:
            case R.id.sex_ll:


                List<String> data = new ArrayList<>();
                data.add("男");
                data.add("女");

                new MenuDialog.Builder(this)
                        .setGravity(Gravity.BOTTOM)
                        .setTitle("请选择性别")
                        .setSelection(sex_et.getText().toString())
                        .setList(data)
                        .setListener(new SexSelectListener(this))
                        .show();
                break;
            // The list order (教师, 学生, 从业者) matches the codes "1", "2", "3" used in setUpData. Each
            // code minus one is the list index kept in identity_et's tag.
            case R.id.identity_et:
            case R.id.identity_ll:
                List<String> data2 = new ArrayList<>();
                data2.add("教师");
                data2.add("学生");
                data2.add("从业者");
                new MenuDialog.Builder(this)
                        .setGravity(Gravity.BOTTOM)
                        .setTitle("请选择身份")
                        .setSelection(identity_et.getText().toString())
                        .setList(data2)
                        .setListener(new IdentitySelectListener(this))
                        .show();
                break;
            // The area level is dropped, so only province and city are chosen. The stored codes
            // mProvinceCode and mCityCode, filled in setUpData, are passed as the dialog's
            // defaults.
            case R.id.region_et:
            case R.id.region_ll:

                new AddressDialog.Builder(this)
                        .setTitle(getString(R.string.address_title))
                        .setIgnoreArea()//去掉区
                        .setProvince(province)//设置默认省份
                        .setProvinceCode(mProvinceCode)//设置默认省份
                        .setCity(city)//设置默认城市
                        .setCityCode(mCityCode)
                        .setListener(new RegionSelectListener(this))
                        .show();
                break;


            // Only shows a confirmation dialog here. Any account-closing request is left to
            // ResetAccountConfirmListener.
            case R.id.resset_account_ll:
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage("您的注销申请提交后，平台会在15个工作日内审核并进行销号处理。")
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        // 取消按钮文本
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new ResetAccountConfirmListener(this))
                        .show();
                break;


        }
    }

    /**
     * Kept in a field so the error view's retry can call rePost on the same request.
     */
    private UserInfoApi userInfoApi = null;

    /**
     * getInt("type") reads the extra written by start. Views are looked up before any listener or
     * visibility change touches them.
     */
    @Override
    protected void initView() {
        type = getInt("type");
        mHintLayout = findViewById(R.id.hl_status_hint);
        log_sign_photo = findViewById(R.id.log_sign_photo);
        resset_account_ll = findViewById(R.id.resset_account_ll);
        nickname_et = findViewById(R.id.nickname_et);
        slogan_et = findViewById(R.id.slogan_et);
        sex_et = findViewById(R.id.sex_et);
        region_et = findViewById(R.id.region_et);
        organization_et = findViewById(R.id.organization_et);
        post_et = findViewById(R.id.post_et);
        identity_et = findViewById(R.id.identity_et);
        email_et = findViewById(R.id.email_et);

        nickname_ll = findViewById(R.id.nickname_ll);
        slogan_ll = findViewById(R.id.slogan_ll);
        sex_ll = findViewById(R.id.sex_ll);
        region_ll = findViewById(R.id.region_ll);
        organization_ll = findViewById(R.id.organization_ll);
        post_ll = findViewById(R.id.post_ll);
        identity_ll = findViewById(R.id.identity_ll);
        email_ll = findViewById(R.id.email_ll);

        phone_ll = findViewById(R.id.phone_ll);
        real_name_ll = findViewById(R.id.real_name_ll);

        phone_et = findViewById(R.id.phone_et);
        real_name_et = findViewById(R.id.real_name_et);

        chart_vew = findViewById(R.id.chart_vew);

        // sex_et is fully disabled, while region_et and identity_et stay enabled but unfocusable.
        // That way taps on them fire onClick without opening the keyboard.
        sex_et.setFocusable(false);
        sex_et.setFocusableInTouchMode(false);
        sex_et.setEnabled(false);

        region_et.setFocusable(false);
        region_et.setFocusableInTouchMode(false);
        region_et.setEnabled(true);

        identity_et.setFocusable(false);
        identity_et.setFocusableInTouchMode(false);
        identity_et.setEnabled(true);
        // Only these views get the shared onClick. sex_et and the plain text fields are not
        // included.
        setOnClickListener(log_sign_photo, sex_ll, region_et, region_ll, identity_et, identity_ll, resset_account_ll);

        // Detail mode (1) hides real name and phone from the start. setUpData later hides or shows
        // real name again based on the loaded data.
        if (type == 1) {
            real_name_ll.setVisibility(View.GONE);
            phone_ll.setVisibility(View.GONE);
        }

    }

    /**
     * 已选择的头像图片
     */
    ArrayList<ImageItem> resultList = new ArrayList<>();
    /**
     * Region codes come from the loaded profile in setUpData and are sent with every update
     * request, even when the region text is unchanged.
     */
    public String mProvinceCode = null;
    public String mCityCode = null;
    public String mAreaCode = null;
    String province;
    String city;
    String area;
    /**
     * When non-empty, uploadHead skips uploading, and updateUserInfo sends the value as the new
     * avatar.
     */
    String thumbnail;


    /**
     * The profile request starts as soon as data initialisation runs. The radar chart request runs
     * alongside it, and only in mode 0.
     */
    @Override
    protected void initData() {

        userId = getString("user_id");

        // An empty id, or one that differs from LoginManager.getUserId(), is replaced by the
        // stored user's id. Only the logged-in user's profile is ever requested.
        if (TextUtils.isEmpty(userId) || !userId.equals(LoginManager.getUserId() + "")) {
            userId = LoginManager.getStaticUserInfoBean().getUserId() + "";

        }


        userInfoApi = UserInfoApi.post(this, userId, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {

            @Override
            public void onStart(Call call) {

                showLoadingTips("加载中...", true);
            }

            // The bean is assigned before setUpData runs, because setUpData reads every field from
            // it.
            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {

                userInfoBean = result.getContents().getUser();
                showComplete();
                setUpData();

            }

            // Passing the callback itself as the listener makes a tap on the error view call the
            // onClick below.
            @Override
            public void onFailure(HttpData<CommonContents<UserInfoBean>> result, String info) {
                showError(info, this);
            }

            // Retries the same request object that is kept in userInfoApi.
            @Override
            public void onClick(View view) {
                userInfoApi.rePost();
            }

            @Override
            public void onError(Exception e) {  // 超时和报错会回调
                showError(this);
            }

            @Override
            public void onEnd(Call call) {
            }
        });

        // The comparison uses the type read in initView, which runs before initData.
        if (type == 0) {
            loadPersonalExponent();
        }

    }

    /**
     * Uses LoginManager.getUserId() directly, not the userId field. A failed request leaves the
     * chart undrawn, because configureHexagonRadarChart is the only place that makes it visible.
     */
    private void loadPersonalExponent() {


        PersonalExponentApi api = new PersonalExponentApi();
        api.setUserId(LoginManager.getUserId()).post(this, new HttpResultCallback<HttpData<CommonContents<PersonalExponentBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<PersonalExponentBean>> result) {
                // Each score/max pair in the bean becomes one axis of the chart.
                configureHexagonRadarChart(result.getContents().getPPersonalExponent());

            }

            // Returns true on any failure, whether HTTP or otherwise, and does nothing else.
            @Override
            public boolean onFailV2(boolean httpError, HttpData<CommonContents<PersonalExponentBean>> result, String info, Exception f) {
                return true;
            }
        });
    }

    /**
     * Copies the loaded bean into the views. The right title "完成" is set only at the end, after a
     * successful load.
     */
    private void setUpData() {
        // The avatar is loaded from the server thumbnail. A newly picked image is not shown here.
        UIUtils.setUserAvatar(this, userInfoBean.getThumbnail(), log_sign_photo);

        nickname_et.setText(userInfoBean.getUserName());
        slogan_et.setText(userInfoBean.getPersonalDescribe());
        sex_et.setText(userInfoBean.getUserSex());
        organization_et.setText(userInfoBean.getOwnedEnterprises());
        // Identity codes map to labels, and the tag stores the list index. For example, "2" shows
        // 学生 with tag 1. A code of "0" or an empty one leaves the field and tag untouched, so
        // updateUserInfo will not send an identity. A non-numeric code would make parseInt throw.
        if (!TextUtils.isEmpty(userInfoBean.getIdentity()) && Integer.parseInt(userInfoBean.getIdentity()) > 0) {
            Map<String, String> identityMap = new HashMap<>();
            identityMap.put("1", "教师");
            identityMap.put("2", "学生");
            identityMap.put("3", "从业者");
            identity_et.setText(identityMap.get(userInfoBean.getIdentity()));
            identity_et.setTag(Integer.parseInt(userInfoBean.getIdentity()) - 1);
        }

        // Joins province and city as "province-city". When both are empty strings the result is
        // exactly "-", and the field is left blank.
        String address_imp = userInfoBean.getProvince() + "-" + userInfoBean.getCity();
        if (!"-".equals(address_imp)) {
            region_et.setText(address_imp);
        }

        post_et.setText(userInfoBean.getUserPosition());
        email_et.setText(userInfoBean.getEmail());
        // Saves the codes so the address dialog opens on them and updateUserInfo can send them
        // unchanged.
        mProvinceCode = userInfoBean.getProvinceCoder();
        mCityCode = userInfoBean.getCoder();
        real_name_et.setText(userInfoBean.getUserRealName());
        phone_et.setText(userInfoBean.getPhone());
        // Real name shows only in mode 0 and only when the server returned one. This overrides the
        // initial visibility set in initView.
        if (type == 0 && !TextUtils.isEmpty(userInfoBean.getUserRealName())) {
            real_name_ll.setVisibility(View.VISIBLE);
        } else {
            real_name_ll.setVisibility(View.GONE);
        }
        setRightTitle("完成");
    }

    /**
     * Handler for the "完成" right title. An empty nickname stops the save before any upload or
     * request.
     */
    @Override
    public void onRightClick(View view) {
        if (TextUtils.isEmpty(nickname_et.getText().toString())) {
            toast("昵称不能为空");
            return;
        }

        // The keyboard is hidden before the upload starts. The profile update runs only if
        // uploadHead reports true, either because no upload was needed or because its callback
        // passed true.
        KeyboardUtils.hideKeyboard(getContentView());
        uploadHead(new ParamSingleAction() {
            @Override
            public void callback(boolean flag) {
                if (flag) {
                    updateUserInfo();
                }
            }
        });
    }


    /**
     * Static entry that takes an AspectJ JoinPoint and simply forwards to uploadHead with the same
     * callback.
     */
    static final void uploadHead_aroundBody2(EditUserinfoActivity activity, ParamSingleAction callback, org.aspectj.lang.JoinPoint joinPoint) {
        activity.uploadHead(callback);
    }

    /**
     * Requires external storage read/write permissions, because the picked file is read, rescaled
     * and overwritten in place.
     */
    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void uploadHead(ParamSingleAction callback) {

        // Uploads only when an image was picked and no thumbnail is stored yet. Once thumbnail is
        // set, a repeated save skips straight to callback(true).
        if (resultList.size() != 0 && TextUtils.isEmpty(thumbnail)) {

            ImageItem item = resultList.get(0);
            File file;
            if (item.getCropUrl() != null && !item.getCropUrl().contains("content://")) {
                file = new File(item.getCropUrl());
            } else {
                file = UriUtils.uri2File(Uri.parse(((ImageItem) item).getCropUrl()));
            }
            if (file != null && file.exists()) {

                // The decode is bounded to 1200x1200. An image 600 or more pixels wide is then
                // scaled to 600x600; for example, a 1080-wide crop becomes 600x600. The result is
                // written back over the same file as JPEG, and the item's crop path is updated to
                // match.
                Bitmap src = ImageUtils.getBitmap(file, 1200, 1200);
                if (src != null) {
                    if (src.getWidth() >= 600) {
                        src = ImageUtils.compressByScale(src, 600, 600, true);
                    }
                    // The rescaled bitmap is saved before the upload, so the request sends the
                    // smaller file.
                    ImageUtils.save(src, file, Bitmap.CompressFormat.JPEG, true);
                    item.setCropUrl(file.getAbsolutePath());
                }
            } else {
                toast("图片不存在");
                callback.callback(false);
                return;
            }

            // Checks the file again after the save, so a file that vanished during the rewrite
            // also ends with callback(false) and a toast.
            if (file == null || !file.exists()) {
                toast("图片不存在");
                callback.callback(false);
                return;
            }
            // UpdateImageCallback receives the original callback, so the decision to go on with
            // updateUserInfo rests with it.
            UpdateImageApi updateImageApi = new UpdateImageApi();
            updateImageApi.setImage(file).post(this, new UpdateImageCallback(this, updateImageApi, callback));


        } else {
            // Nothing to upload, so the profile update proceeds straight away.
            callback.callback(true);
        }


    }


    /**
     * Builds one update request containing only changed fields. If nothing changed, it skips the
     * network and finishes as if saved.
     */
    private void updateUserInfo() {

        UserInfoUpdateApi userInfoUpdateApi = new UserInfoUpdateApi();

        boolean updated = false;
        // Each field is compared as text against the loaded bean. The region text is compared with
        // getAddress, not with the "province-city" string built in setUpData.
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(thumbnail)) {
                updated = true;
                userInfoUpdateApi.setThumbnail(thumbnail);
            }
            if (!nickname_et.getText().toString().equals(userInfoBean.getUserName())) {
                updated = true;
                userInfoUpdateApi.setUserName(nickname_et.getText().toString());
            }
            if (!sex_et.getText().toString().equals(userInfoBean.getUserSex())) {
                updated = true;
                userInfoUpdateApi.setSex(sex_et.getText().toString());
            }
            if (!slogan_et.getText().toString().equals(userInfoBean.getPersonalDescribe())) {
                updated = true;
                userInfoUpdateApi.setPersonalDescribe(slogan_et.getText().toString());
            }
            if (!region_et.getText().toString().equals(userInfoBean.getAddress())) {
                updated = true;
                userInfoUpdateApi.setAddress(region_et.getText().toString());
            }
            if (!email_et.getText().toString().equals(userInfoBean.getEmail())) {
                updated = true;
                userInfoUpdateApi.setEmail(email_et.getText().toString());
            }
            if (!organization_et.getText().toString().equals(userInfoBean.getOwnedEnterprises())) {
                updated = true;
                userInfoUpdateApi.setOwnedEnterprises(organization_et.getText().toString());
            }
            if (!post_et.getText().toString().equals(userInfoBean.getUserPosition())) {
                updated = true;
                userInfoUpdateApi.setUserPosition(post_et.getText().toString());
            }
            if (!post_et.getText().toString().equals(userInfoBean.getUserPosition())) {
                updated = true;
                userInfoUpdateApi.setUserPosition(post_et.getText().toString());
            }
            // The 0-based tag is turned back into the server code before comparing. For example,
            // tag 2 gives "3", and it is sent only if that differs from the stored identity.
            if (identity_et.getTag() != null && !(Integer.parseInt(identity_et.getTag().toString()) + 1 + "").equals(userInfoBean.getIdentity())) {
                updated = true;
                userInfoUpdateApi.setIdentity(identity_et.getTag() != null ? (Integer.parseInt(identity_et.getTag().toString()) + 1 + "") : null);
            }

        } else {
            // With no loaded bean there is nothing to diff against, so every field is sent as it
            // stands.
            updated = true;
            userInfoUpdateApi.setThumbnail(thumbnail);
            userInfoUpdateApi.setUserName(nickname_et.getText().toString());
            userInfoUpdateApi.setSex(sex_et.getText().toString());
            userInfoUpdateApi.setPersonalDescribe(slogan_et.getText().toString());
            userInfoUpdateApi.setEmail(email_et.getText().toString());
            userInfoUpdateApi.setOwnedEnterprises(organization_et.getText().toString());
            userInfoUpdateApi.setUserPosition(post_et.getText().toString());
            userInfoUpdateApi.setUserPosition(post_et.getText().toString());
            userInfoUpdateApi.setIdentity(identity_et.getTag() != null ? (Integer.parseInt(identity_et.getTag().toString()) + 1 + "") : null);
        }

        // With no changes and no new avatar, the screen closes with a success message and no
        // request is made.
        if (!updated) {
            storeSuccess();
            return;
        }

        // City and province codes are attached to every request that is sent. The loading tip
        // appears on start and is cleared in onEnd whatever the outcome.
        userInfoUpdateApi.setCoder(mCityCode).setProvinceCoder(mProvinceCode).post(EditUserinfoActivity.this, new HttpResultCallback<HttpData<UserInfoBean>>() {

            @Override
            public void onStart(Call call) {

                showLoadingTips("请求中...");
            }

            @Override
            public void onSucceed(HttpData<UserInfoBean> result) {
                storeSuccess();
            }

            @Override
            public void onFailure(HttpData<UserInfoBean> result, String info) {
                showDialogError(info);
            }

            @Override
            public void onEnd(Call call) {
                showComplete();
            }
        });
    }


    /**
     * Refreshes the cached user info through LoginManager, shows a success state, and closes the
     * screen 500 ms later.
     */
    public void storeSuccess() {

        LoginManager.getInstance().updateUserInfoFromServer();

        showSuccessInView("保存成功");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);

    }


    /**
     * StatusAction draws its loading, error and success views into this layout.
     */
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public boolean isSwipeEnable() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_info_complete_activity;
    }


    /**
     * keyboardEnable lets the status bar setup adjust the layout when the soft keyboard opens.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .keyboardEnable(true);

    }


    /**
     * Builds a polar area chart with six axes and draws it into chart_vew. The returned options
     * are not used by the caller.
     */
    private AAOptions configureHexagonRadarChart(PersonalExponentBean pPersonalExponentBean) {
        String[] categories = {"团队参与活跃指数", "人际关系<br>指数", "任务处理<br>活跃指数", "工作压力指数", "任务完成<br>效率指数", "知识学习<br>量指数"};
        String[] tipsArray = new String[6];
        Object[] dataArray = new Object[6];
        int teamActiveScore;
        int teamActiveScoreMax;
        Float data = null;
        teamActiveScore = pPersonalExponentBean.getTeamnum();
        teamActiveScoreMax = pPersonalExponentBean.getTeamnummax();
        // Each axis is score * 100 / max, capped at 99. For example, 30 of 40 gives 75.0, and 50
        // of 40 gives 125, shown as 99. A max of 0 gives Infinity, which becomes 99, or NaN when
        // the score is also 0. The tooltip keeps the raw score.
        data = teamActiveScore * 100f / teamActiveScoreMax;
        data = Math.min(data, 99f);
        dataArray[0] = data;
        tipsArray[0] = "团队参与活跃指数:" + teamActiveScore;

        teamActiveScore = pPersonalExponentBean.getHumanrelations();

        teamActiveScoreMax = pPersonalExponentBean.getHumanrelationsmax();
        data = teamActiveScore * 100f / teamActiveScoreMax;
        data = Math.min(data, 99f);
        dataArray[1] = data;
        tipsArray[1] = "人际关系指数:" + teamActiveScore;

        teamActiveScore = pPersonalExponentBean.getTaskactive();
        teamActiveScoreMax = pPersonalExponentBean.getTaskactivemax();
        data = teamActiveScore * 100f / teamActiveScoreMax;
        data = Math.min(data, 99f);
        dataArray[2] = data;
        tipsArray[2] = "任务处理活跃指数:" + teamActiveScore;

        teamActiveScore = pPersonalExponentBean.getWorkingpressure();
        teamActiveScoreMax = pPersonalExponentBean.getWorkingpressuremax();
        data = teamActiveScore * 100f / teamActiveScoreMax;
        data = Math.min(data, 99f);
        dataArray[3] = data;
        tipsArray[3] = "工作压力指数:" + teamActiveScore;

        teamActiveScore = pPersonalExponentBean.getWorkefficiency();
        teamActiveScoreMax = pPersonalExponentBean.getWorkefficiencymax();
        data = teamActiveScore * 100f / teamActiveScoreMax;
        data = Math.min(data, 99f);
        dataArray[4] = data;
        tipsArray[4] = "任务完成效率指数:" + teamActiveScore;

        teamActiveScore = pPersonalExponentBean.getKnowledge();
        teamActiveScoreMax = pPersonalExponentBean.getKnowledgemax();
        data = teamActiveScore * 100f / teamActiveScoreMax;
        data = Math.min(data, 99f);
        dataArray[5] = data;
        tipsArray[5] = "知识学习量指数:" + teamActiveScore;


        //注意 AAToolTip 对 string 类型的数据,如果想动态取值,需要用上单引号
        String categoriesString = javaScriptArrayStringWithJavaArray(categories);
        String toolTipsString = javaScriptArrayStringWithJavaArray(tipsArray);

        // The tooltip function returns tipsArray[this.x], so hovering a point shows its raw score
        // text rather than the percentage.
        String toolTipsFormatterJSFunStr = "" +
                "function () {" +
                "     return  categoryJSArrStr[this.x]" +
                "}";
        // The placeholder name is replaced by a JS array literal. The string must appear in the
        // function text exactly as written for the replace to work.
        toolTipsFormatterJSFunStr =
                toolTipsFormatterJSFunStr.replace("categoryJSArrStr", toolTipsString);

        String labelsFormatterJSFunStr =
                "" +
                        "function () {" +
                        "        return categoryJSArrStr[this.value];" +
                        "    }";
        // Axis labels use the category names. The "<br>" inside them breaks long names onto two
        // lines.
        labelsFormatterJSFunStr = labelsFormatterJSFunStr.replace("categoryJSArrStr", categoriesString);

        AAChartModel aaChartModel = new AAChartModel()
                .chartType("area")
                .backgroundColor("#ffffff")
                .markerRadius(4f)
                .yAxisMax(100f)
                .polar(true)
                .legendEnabled(true)
                .tooltipEnabled(true)
                .title("个人能力指标总指数数据图").subtitle("").yAxisTitle("")
                .xAxisGridLineWidth(1f)
                .yAxisGridLineWidth(1f)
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
                                .fillOpacity(0.01f)
                                .zIndex(10)
                                .data(dataArray)
                });


        // The options are adjusted after conversion from the model, because settings like polygon
        // gridlines are set on AAOptions.
        AAOptions aaOptions = aaChartModel.aa_toAAOptions();
        // Polygon interpolation with six categories draws hexagonal gridlines instead of circles.
        aaOptions.yAxis.gridLineInterpolation = "polygon";
        aaOptions.xAxis.lineWidth = 0f;
        aaOptions.yAxis.lineWidth = 0f;
        aaOptions.xAxis.gridLineColor = "#CED0D8";
        aaOptions.yAxis.gridLineColor = "#CED0D8";

        aaOptions.xAxis
                .labels(
                        new AALabels()
                                .formatter(labelsFormatterJSFunStr));
        // The y-axis is fixed to 0–100 with ticks every 20. Plot bands alternate white and light
        // grey between ticks, and y labels are switched off.
        aaOptions.yAxis
                .min(0f)
                .max(100f)
                .crosshair(
                        new AACrosshair()
                                .color("#ffffff")
                                .dashStyle("LongDashDotDot")
                                .width(1.5f))
                .tickPositions(new Object[]{0f, 20f, 40f, 60f, 80f, 100f})
                .plotBands(new AAPlotBandsElement[]{
                        new AAPlotBandsElement()
                                .from(0f)
                                .to(20f)
                                .color("#ffffff"),
                        new AAPlotBandsElement()
                                .from(20f)
                                .to(40f)
                                .color("#F7F8FC"),
                        new AAPlotBandsElement()
                                .from(40f)
                                .to(60f)
                                .color("#ffffff"),
                        new AAPlotBandsElement()
                                .from(60f)
                                .to(80f)
                                .color("#F7F8FC"),
                        new AAPlotBandsElement()
                                .from(80f)
                                .to(100f)
                                .color("#ffffff")
                })
                .labels
                .enabled(false);//不现实y轴的标签
        // useHTML is on so the tooltip text can carry markup.
        aaOptions.tooltip
                .useHTML(true)
                .formatter(toolTipsFormatterJSFunStr);

        // The chart is shown only after it has been drawn.
        chart_vew.aa_drawChartWithChartOptions(aaOptions);
        chart_vew.setVisibility(View.VISIBLE);
        return aaOptions;
    }

    /**
     * 遍历赋值
     */
    private String javaScriptArrayStringWithJavaArray(Object[] javaEquivalentArrayStr) {
        // Quotes and joins each element. For example, {"a","b"} gives "['a','b',]", with a
        // trailing comma inside the brackets. Elements must be non-null, since toString is called
        // on each.
        String collectString = "";
        for (int i = 0; i < javaEquivalentArrayStr.length; i++) {
            collectString += "'" + javaEquivalentArrayStr[i].toString() + "'" + ",";
        }
        return "[" + collectString + "]";
    }
}
