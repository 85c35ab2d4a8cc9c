/*
 * Collects a real name, ID number, nickname and optional avatar, then registers the account with
 * the phone, password and code passed in, and logs in. All three start overloads end in
 * startFullBody, which packs those values into the Intent that initData reads back. Each start
 * method and uploadHeadToNet builds an AspectJ join point, wraps its arguments in a closure and
 * passes both to an aspect's around advice. The matching static body runs through that closure. On
 * commit, the ID is checked, any picked image is shrunk and uploaded, its returned path is kept in
 * thumbnail, and only then is RegisterApi posted.
 */
package com.jalnoto.pmcs.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.UriUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.InputTextHelper;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.widget.view.RegexEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.aop.Permissions;
import com.jalnoto.pmcs.aop.PermissionsAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.glide.GlideApp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.RegisterApi;
import com.jalnoto.pmcs.http.request.common.UpdateImageApi;
import com.jalnoto.pmcs.http.response.LoginBean;
import com.jalnoto.pmcs.http.response.StringCommBean;
import com.jalnoto.pmcs.other.pickimagestyles.WeChatPresenter;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Set;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UserRealNameAuthActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {

    /**
     * Each join-point static part is built once during class initialisation. Its paired annotation
     * field starts null and is filled by reflection on the first call.
     */
    private static JoinPoint.StaticPart startTypeJoinPoint = null;
    private static Annotation startTypeAnnotation = null;

    private static JoinPoint.StaticPart startPhoneJoinPoint = null;
    private static Annotation startPhoneAnnotation = null;

    private static JoinPoint.StaticPart startFullJoinPoint = null;
    private static Annotation startFullAnnotation = null;

    private static JoinPoint.StaticPart uploadHeadJoinPoint = null;
    private static Annotation uploadHeadAnnotation = null;

    static {
        // Runs at class load, so the static parts exist before any start or upload call reads
        // them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserRealNameAuthActivity.java", UserRealNameAuthActivity.class);
        // Describes start(Context, int) with parameter names context and type. Each makeSJP below
        // does the same for its own overload or for uploadHeadToNet.
        startTypeJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.login.UserRealNameAuthActivity", "android.content.Context:int", "context:type", "", "void"), 75);
        startPhoneJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.login.UserRealNameAuthActivity", "android.content.Context:java.lang.String:java.lang.String:java.lang.String", "context:phone:password:auth_code", "", "void"), 80);
        startFullJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.login.UserRealNameAuthActivity", "android.content.Context:int:java.lang.String:java.lang.String:java.lang.String", "context:type:phone:password:auth_code", "", "void"), 85);
        uploadHeadJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("2", "uploadHeadToNet", "com.jalnoto.pmcs.ui.activity.login.UserRealNameAuthActivity", "com.jalnoto.pmcs.action.ParamSingleAction", "callback", "", "void"), 300);
    }

    @DebugLog
    public static void start(Context context, int type) {
        try {
            // The int is boxed with Conversions so it fits the Object array. StartTypeClosure
            // unboxes it with Conversions.intValue.
            Object[] objs = new Object[]{context, Conversions.intObject(type)};
            JoinPoint joinPoint = Factory.makeJP(startTypeJoinPoint, null, null, objs);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // This order must match the indexes StartTypeClosure.run reads: context, type, join
            // point.
            Object[] args = new Object[]{context, Conversions.intObject(type), joinPoint};
            ProceedingJoinPoint linkClosureAndJoinPoint = new StartTypeClosure(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = startTypeAnnotation;
            // The reflective lookup happens only while the cached field is null. Later calls reuse
            // the stored DebugLog annotation.
            if (annotation == null) {
                annotation = UserRealNameAuthActivity.class.getDeclaredMethod("start", Context.class, int.class).getAnnotation(DebugLog.class);
                startTypeAnnotation = annotation;
            }
            aspect.aroundJoinPoint(linkClosureAndJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, including checked ones from getDeclaredMethod or the advice, is
            // rethrown unchanged. The throw keyword is only there because sneakyThrow never
            // returns normally.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Fills phone, password and auth_code with empty strings and calls the full overload. That
     * call goes through the DebugLog advice again.
     */
    static final void startTypeBody(Context context, int type, JoinPoint joinPoint) {
        start(context, type, "", "", "");
    }

    @DebugLog
    public static void start(Context context, String phone, String password, String auth_code) {
        try {
            Object[] objs = new Object[]{context, phone, password, auth_code};
            JoinPoint joinPoint = Factory.makeJP(startPhoneJoinPoint, null, null, objs);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] args = new Object[]{context, phone, password, auth_code, joinPoint};
            ProceedingJoinPoint linkClosureAndJoinPoint = new StartPhoneClosure(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = startPhoneAnnotation;
            if (annotation == null) {
                annotation = UserRealNameAuthActivity.class.getDeclaredMethod("start", Context.class, String.class, String.class, String.class).getAnnotation(DebugLog.class);
                startPhoneAnnotation = annotation;
            }
            aspect.aroundJoinPoint(linkClosureAndJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void startPhoneBody(Context context, String phone, String password, String auth_code, JoinPoint joinPoint) {
        // Fixes type to 0, then calls the advised five-argument overload.
        start(context, 0, phone, password, auth_code);
    }

    @DebugLog
    public static void start(Context context, int type, String phone, String password, String auth_code) {
        try {
            Object[] objs = new Object[]{context, Conversions.intObject(type), phone, password, auth_code};
            JoinPoint joinPoint = Factory.makeJP(startFullJoinPoint, null, null, objs);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] args = new Object[]{context, Conversions.intObject(type), phone, password, auth_code, joinPoint};
            ProceedingJoinPoint linkClosureAndJoinPoint = new StartFullClosure(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = startFullAnnotation;
            if (annotation == null) {
                annotation = UserRealNameAuthActivity.class.getDeclaredMethod("start", Context.class, int.class, String.class, String.class, String.class).getAnnotation(DebugLog.class);
                startFullAnnotation = annotation;
            }
            aspect.aroundJoinPoint(linkClosureAndJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Stores each value under the key that initData reads: type, phone, password and auth_code.
     * For example, start(ctx, 2) arrives with type 2 and three empty strings.
     */
    static final void startFullBody(Context context, int type, String phone, String password, String auth_code, JoinPoint joinPoint) {
        Intent intent = new Intent(context, UserRealNameAuthActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        intent.putExtra("auth_code", auth_code);
        context.startActivity(intent);
    }

    /**
     * Shows the picked avatar. The upload-failure dialog resets it to the default drawable on
     * cancel.
     */
    AppCompatImageView log_sign_photo;
    private RegexEditText real_name_et;
    private RegexEditText user_id_et;
    private RegexEditText user_nickname_et;
    private AppCompatTextView tv_login_agreement;
    private AppCompatButton btn_register_commit;

    /**
     * Filled from Intent extras in initData. They are sent with RegisterApi, and phone and
     * password are reused for the login that follows.
     */
    private int type;
    private String phone;
    private String password;
    private String authCode;

    @Override
    protected int getLayoutId() {
        return R.layout.user_realname_auth_activity;
    }

    @Override
    protected void initView() {
        log_sign_photo = (AppCompatImageView) findViewById(R.id.log_sign_photo);
        real_name_et = (RegexEditText) findViewById(R.id.real_name_et);
        user_id_et = (RegexEditText) findViewById(R.id.user_id_et);
        user_nickname_et = (RegexEditText) findViewById(R.id.user_nickname_et);
        tv_login_agreement = (AppCompatTextView) findViewById(R.id.tv_login_agreement);
        btn_register_commit = (AppCompatButton) findViewById(R.id.btn_register_commit);
        // Only the avatar view and the commit button get click handling. The text fields are read
        // when the commit button is clicked.
        setOnClickListener(log_sign_photo, btn_register_commit);
        // Registers the three text fields with the commit button as the main view of an
        // InputTextHelper.
        InputTextHelper.with(this)
                .addView(real_name_et)
                .addView(user_id_et)
                .addView(user_nickname_et)
                .setMain(btn_register_commit)
                .build();
    }

    /**
     * Holds the picked image; the picker allows one at most. thumbnail is the server path returned
     * by the upload. Null or empty means the current picture has not been uploaded yet.
     */
    ArrayList<ImageItem> resultList = new ArrayList<>();
    String thumbnail;

    @Override
    protected void initData() {
        // These keys must match those written in startFullBody.
        type = getInt("type");
        phone = getString("phone");
        password = getString("password");
        authCode = getString("auth_code");
        // Reports keyboard changes to this activity, whose two listener methods are empty.
        KeyboardWatcher.with(this).setListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.log_sign_photo:
                Set<MimeType> mimeTypes = MimeType.ofImage();

                // Opens the picker for one image cropped to a 1:1 ratio. The crop result arrives
                // in onImagePickComplete.
                ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                        .setMaxCount(1)//设置选择的最大数量
                        .setColumnCount(3)//设置列数
                        .setOriginal(false)//设置原图选项是否存在
                        .mimeTypes(mimeTypes)//设置要加载的文件类型
                        .setSelectMode(1)
                        .setDefaultOriginal(false)// 默认原图选择：true 默认原图， false 默认不原图
                        .setPreviewVideo(true)//设置是否可预览视频
                        .showCamera(true)//是否显示拍照
                        .showCameraOnlyInAllMediaSet(false)//设置 在选择全媒体的条件下 是否显示拍照
                        .setPreview(true)//设置是否预览
                        .setVideoSinglePick(true)//设置是否可进行视频单选
                        .setSinglePickWithAutoComplete(true)// 设置是否可进行单选时自动完成选择
                        .setSinglePickImageOrVideoType(true) //是否支持选择含视频的单选
                        .setMaxVideoDuration(1000 * 120)//单选模式下可选择的最大视频时长
                        .setMinVideoDuration(1000 * 5)//单选模式下可选择的最小视频时长
                        .setSingleCropCutNeedTop(true)//单选模式下是否需要顶部附加的切割比例
                        .cropSaveInDCIM(false)// 设置是否保存在dcim
                        .setLastImageList(null)// 设置上次已选中的图片列表
                        .setShieldList(null)//设置需要屏蔽的文件列表
                        .setCropRatio(1, 1)//切割比例
                        .crop(getActivity(), new OnImagePickCompleteListener2() {
                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                // Clearing thumbnail forces uploadHead to upload the newly picked
                                // image instead of reusing the earlier path.
                                thumbnail = null;
                                resultList.clear();
                                resultList.addAll(items);
                                // Only the first item is used. Its cropped file is what gets
                                // uploaded later.
                                ImageItem imageItem=items.get(0);
                                GlideApp.with(UserRealNameAuthActivity.this)
                                        .load(imageItem.getCropUrl())
                                        .into(log_sign_photo);
                            }

                            @Override
                            public void onPickFailed(PickerError error) {

                            }
                        });
                break;
            case R.id.btn_register_commit:
                // The form values are read only here. Name and nickname are trimmed but not
                // validated in this method.
                String realName = real_name_et.getText().toString().trim();
                String userIdentify = user_id_et.getText().toString().trim();
                String userNickname = user_nickname_et.getText().toString().trim();
                // Accepts an ID number in either the 15- or the 18-character format checked by
                // RegexUtils. Anything else shows a toast and stops before any upload or request.
                if (!RegexUtils.isIDCard15(userIdentify) && !RegexUtils.isIDCard18(userIdentify)) {
                    toast("身份证号码不正确");
                    return;
                }
                // The avatar is handled first. Registration starts only when the callback reports
                // true, so a failed upload leaves the user on this screen.
                uploadHead(new ParamSingleAction() {
                    @Override
                    public void callback(boolean b) {
                        if(b){
                            startRegist(realName,userIdentify,userNickname);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Posts the form together with the Intent values and thumbnail. thumbnail stays null when no
     * picture was picked. A successful registration is followed by a login with the same phone and
     * password.
     */
    private void startRegist(String realName,String userIdentify,String userNickname){
        new RegisterApi()
                .setCode(authCode)
                .setPhone(phone)
                .setPassword(password)
                .setUserRealName(realName)
                .setUserCardNo(userIdentify)
                .setUserName(userNickname)
                .setThumbnail(thumbnail)
                .post(this, new HttpResultCallback<HttpData<Object>>() {
                    @Override
                    public void onStart(Call call) {
                        // This progress dialog is hidden by the login's onEnd on the success path,
                        // or by onFailure below. The registration's own onEnd leaves it alone
                        // because the login is still running.
                        showDialog("注册中...");
                    }

                    @Override
                    public void onSucceed(HttpData<Object> objectHttpData) {
                        toast("注册成功");
                        LoginManager.login(phone, password, new HttpResultCallback<HttpData<LoginBean>>() {
                            @Override
                            public void onStart(Call call) {

                            }

                            @Override
                            public void onSucceed(HttpData<LoginBean> loginBeanHttpData) {
                                // After login, opens the completion screen, posts
                                // TAG_REGISTER_SUCCESS for any bus subscribers, and closes this
                                // screen.
                                RegisterCompleteActivity.start(UserRealNameAuthActivity.this);
                                BusUtils.post("TAG_REGISTER_SUCCESS");
                                finish();
                            }

                            @Override
                            public void onFailure(HttpData<LoginBean> errorData, String message) {
                                // When the automatic login fails, the user is sent to the login
                                // screen with the phone filled in. This screen still closes.
                                LoginActivity.start(UserRealNameAuthActivity.this, phone, "");
                                finish();
                            }

                            @Override
                            public void onEnd(Call call) {
                                hideDialog();
                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpData<Object> errorData, String errorMessage) {
                        // The message comes from the server. The dialog is hidden here because
                        // this request's onEnd does nothing.
                        toast(errorMessage);
                        hideDialog();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * Skips the upload when nothing was picked, or when this picture already has a server path.
     * For example, a second commit after a failed registration reuses the stored thumbnail.
     */
    private void uploadHead(ParamSingleAction paramSingleAction){
        if(resultList.size() == 0 || !TextUtils.isEmpty(thumbnail)){
            paramSingleAction.callback(true);
            return;
        }
        uploadHeadToNet(paramSingleAction);
    }

    /**
     * Requests read and write storage access through PermissionsAspect. The upload body runs via
     * UploadHeadClosure only if that advice proceeds.
     */
    @Permissions(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void uploadHeadToNet(ParamSingleAction paramSingleAction){
        try {
            // The activity is passed as both this and target, with the callback as the single
            // argument.
            JoinPoint joinPoint=Factory.makeJP(uploadHeadJoinPoint,this,this,paramSingleAction);
            PermissionsAspect permissionsAspect=PermissionsAspect.aspectOf();
            Object[] args = new Object[]{this, paramSingleAction, joinPoint};
            // Slot order must match UploadHeadClosure.run: activity, callback, join point.
            ProceedingJoinPoint linkClosureAndJoinPoint = new UploadHeadClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = uploadHeadAnnotation;
            if (annotation == null) {
                annotation = UserRealNameAuthActivity.class.getDeclaredMethod("uploadHeadToNet", ParamSingleAction.class).getAnnotation(Permissions.class);
                uploadHeadAnnotation = annotation;
            }
            permissionsAspect.aroundJoinPoint(linkClosureAndJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    /**
     * Static, so the activity arrives as that. Repeats the skip check from uploadHead for calls
     * that reach it directly.
     */
    static final void uploadHeadToNetBody(UserRealNameAuthActivity that,ParamSingleAction paramSingleAction,JoinPoint joinPoint){
        if(that.resultList.size() == 0 || !TextUtils.isEmpty(that.thumbnail)){
            paramSingleAction.callback(true);
            return;
        }
        ImageItem imageItem=that.resultList.get(0);
        File file;
        if(imageItem.getCropUrl() == null || imageItem.getCropUrl().contains("content://")){
            file= UriUtils.uri2File(Uri.parse(imageItem.getCropUrl()));
        }else{
            file=new File(imageItem.getCropUrl());
        }
        // A missing file shows a toast and reports false, so no registration is sent.
        if(file == null || !file.exists()){
            that.toast("图片不存在");
            paramSingleAction.callback(false);
            return;
        }

        // Decoding is bounded to 1200 by 1200. A bitmap at least 600 wide is scaled to exactly 600
        // by 600; for example, 1080 by 1080 becomes 600 by 600, while a 500-wide image is kept as
        // is.
        Bitmap bitmap=ImageUtils.getBitmap(file,1200,1200);
        if(bitmap != null){
            Bitmap compressedBitmap;
            if(bitmap.getWidth() >= 600){
                compressedBitmap= ImageUtils.compressByScale(bitmap,600,600,true);
            }else{
                compressedBitmap=bitmap;
            }
            // Overwrites the picked file in place as JPEG. If decoding returned null, the file is
            // uploaded unchanged.
            ImageUtils.save(compressedBitmap,file, Bitmap.CompressFormat.JPEG,true);

            imageItem.setCropUrl(file.getAbsolutePath());
        }

        // Checks again after saving, so the upload is never attempted on a file that no longer
        // exists.
        if(file==null || !file.exists()){
            that.toast("图片不存在");
            paramSingleAction.callback(false);
            return;
        }

        UpdateImageApi api=new UpdateImageApi();
        api.setImage(file)
                .post(that, new HttpResultCallback<HttpData<StringCommBean>>() {
                    // Set true on success and false in onFail. It stays false if neither runs, and
                    // onEnd reports whatever value it holds.
                    boolean uploadSuccess;
                    @Override
                    public void onStart(Call call) {
                        that.showDialog("上传头像...");
                    }

                    @Override
                    public void onSucceed(HttpData<StringCommBean> objectHttpData) {
                        uploadSuccess=true;
                        String picurl= objectHttpData.getContents().getPicurl();
                        // Keeps only the text after the first "||" when that separator is not at
                        // the start. For example, "a||b" stores "b", while "||b" or "b" is stored
                        // whole.
                        if(picurl.indexOf("||") > 0){
                            that.thumbnail=picurl.substring(picurl.indexOf("||")+2);
                        }else{
                            that.thumbnail = picurl;
                        }
                    }

                    @Override
                    public void onFailure(HttpData<StringCommBean> errorData, String errorMessage) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // Reports the upload result to uploadHead's caller, then hides the upload
                        // dialog.
                        paramSingleAction.callback(uploadSuccess);
                        that.hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        uploadSuccess=false;
                        new MessageDialog.Builder(that)
                                .setTitle("温馨提示")
                                .setMessage("上传头像报错，是否重传？")
                                .setConfirm("重传")
                                .setCancel(that.getString(R.string.common_cancel))
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        // Posts the same request again with this same callback, so
                                        // a retry that succeeds still reports through onEnd.
                                        api.rePost();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        // Cancel only resets the shown image. resultList still
                                        // holds the picture, so the next commit tries the upload
                                        // again.
                                        that.log_sign_photo.setImageResource(R.drawable.log_sign_photo);
                                    }
                                })
                                .show();
                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Builds on the base status-bar setup and turns on ImmersionBar's keyboard handling, so
        // the layout can adjust when the soft keyboard opens.
        return super.createStatusBarConfig()
                .keyboardEnable(true);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    @Override
    public boolean isSwipeEnable() {
        // Swipe-to-go-back is turned off for this screen.
        return false;
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable can be thrown without a throws
        // clause. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
