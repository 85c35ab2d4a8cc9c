package com.jalnoto.pmcs.ui.activity.template;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.BusUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.toast.ToastUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.SetColourApi;
import com.jalnoto.pmcs.http.request.common.SetTemplatePrivacyApi;
import com.jalnoto.pmcs.http.response.LinksBean;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.OssModel;
import com.jalnoto.pmcs.other.imageurl.OssUtils;
import com.jalnoto.pmcs.ui.dialog.TemplateSetColorDialog;
import com.jalnoto.pmcs.ui.dialog.TemplateSetPrivacyDialog;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TemplateHomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener, BottomNavigationView.OnNavigationItemSelectedListener,
        WidgetListChatFragment.WidgetListItemClickCallback {

    boolean isNew;
    boolean isDraft;
    boolean isRelative;
    private boolean isStoreDraft;
    int taskId, chatId, chatType;
    TaskInfoBean task;

    private ArrayList<String> colorList;
    private String colorString;
    // 颜色标记的默认提示
    private TextView color_holder_tv;
    private LinearLayout colors_ll;

    private ImageView privacy_iv;
    private TextView privacy_tv;

    MultipleItemQuickAdapter contentAdapter;
    private boolean isLoading;
    private OssUtils ossUtils;
    private HashMap<String, Object> picUploadRequest = new HashMap<>(),
            picUploadFailRequest = new HashMap<>();
    // 相关任务单（数据在创建页面内新建的相关任务单）
    private TaskDetailBean taskDeatailRelativeBean;
    boolean isCanEdit;
    private int hide = -1;

    private void showTemplateColorDialog() {
        //用户是否为vip
        boolean isVip = LoginManager.isUserVip();
        //是否禁止普通用户执行此操作
        boolean isNonCanDo = AppConfig.isNonCanDo("PivTaskSetUpColor");
        if (!isVip && isNonCanDo){
            ToastUtils.show("您没有权限修改任务单颜色");
            return;
        }
        if (colorList == null){
            if (task != null && task.getColour() != null){
                colorList = (ArrayList<String>) ArrayUtils.asArrayList(task.getColour().split(","));
            }
        }

        new TemplateSetColorDialog.Builder(getActivity(), colorList)
                .setTitle("颜色标记")
                .setListener(new TemplateSetColorDialog.OnListener() {
                    @Override
                    public void onCompleted(BaseDialog dialog, ArrayList<String> data) {
                        colorList = data;
                        StringBuilder sb1 = new StringBuilder();
                        for (String color: data){
                            if (sb1.length() > 0){
                                sb1.append(",");
                            }
                            sb1.append(color);
                        }
                        String newColorString = sb1.toString();
                        colorString = newColorString;
                        setUpColorViews();

                        if (isNew){
                            return;
                        }
                        if (task != null && task.getColour() != null && newColorString.equals(task.getColour())){
                            return;
                        }
                        SetColourApi api = new SetColourApi();
                        api.setTaskId(taskId)
                                .setColour(newColorString)
                                .post(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                                    @Override
                                    public void onSucceed(HttpData<CommonContents<Object>> data) {
                                        showSuccessInView("设置成功");
                                        if (task !=  null){
                                            task.setColour(newColorString);
                                        }
                                        BusUtils.post("TAG_TEMPLATE_SET_COLOR_SUCCESS", new EventObjectTag().setUserId(chatId).setType(chatType).setId(taskId).setTag(newColorString));
                                    }
                                    @Override
                                    public boolean onFailV2(boolean isSystemError, HttpData<CommonContents<Object>> data, String message, Exception e) {
                                        toast(message);
                                        return true;
                                    }
                                });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    private void setUpColorViews(){
        if (!isCanEdit) return;
        if (TextUtils.isEmpty(colorString)){
            color_holder_tv.setVisibility(View.VISIBLE);
            colors_ll.setVisibility(View.GONE);
        }else {
            color_holder_tv.setVisibility(View.GONE);
            colors_ll.setVisibility(View.VISIBLE);
            if (colorList == null){
                if (task != null && task.getColour() != null){
                    colorList = (ArrayList<String>) ArrayUtils.asArrayList(task.getColour().split(","));
                }
            }
            for (int i = 0; i < colors_ll.getChildCount(); i++) {
                View childAt = colors_ll.getChildAt(i);
                if (i <= colorList.size() - 1){
                    String colorStr = colorList.get(i);
                    childAt.setVisibility(View.VISIBLE);
                    childAt.setBackgroundColor(Color.parseColor(colorStr));
                }else {
                    childAt.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showPrivacyDialog(){
        //是否为创建人 创建页和点开不是创建人显示false
        boolean isOwner = !isNew && task != null && LoginManager.getUserId() == task.getUserId();

        int type = task == null  ? 0 : task.getTaskType();

        if (chatType == 1 || (isDraft && chatId == 0)) {
            if (!(isNew || (isOwner && (type == 1 || type == 3)))) {
                toast("您没有权限修改");
                return;
            }
        } else {
            toast("您没有权限修改");
            return;
        }

        //用户是否为vip
        boolean isVip = LoginManager.isUserVip();
        //是否禁止普通用户执行此操作
        boolean isNonCanDo = AppConfig.isNonCanDo("PivTaskSetUpPrivacyModel");
        if (!isVip && isNonCanDo){
            ToastUtils.show("您没有权限设置任务单隐私模式");
            return;
        }

        int hide = getTemplateIfHide();

        new TemplateSetPrivacyDialog.Builder(getActivity(), hide)
                .setTitle("隐私权限")
                .setListener(new TemplateSetPrivacyDialog.OnListener() {
                    @Override
                    public void onCompleted(BaseDialog dialog,  int hide) {
                        if (isNew){
                            TemplateHomeActivity.this.hide = hide;
                            if (task != null){
                                task.setHide(hide);
                            }
                            setUpPrivacy();
                        }else {
                            SetTemplatePrivacyApi api = new SetTemplatePrivacyApi();
                            api.setTaskId(taskId)
                                    .setHide(hide)
                                    .post(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                                        @Override
                                        public void onSucceed(HttpData<CommonContents<Object>> data) {
                                            showSuccessInView("设置成功");
                                            TemplateHomeActivity.this.hide = hide;
                                            if (task != null){
                                                task.setHide(hide);
                                            }
                                            BusUtils.post("TAG_TEMPLATE_SET_PRIVACY", new EventObjectTag().setUserId(chatId).setType(chatType).setId(taskId).setTag(hide));
                                            setUpPrivacy();
                                        }

                                        @Override
                                        public boolean onFailV2(boolean isSystemError, HttpData<CommonContents<Object>> data, String message, Exception e) {
                                            toast(message);
                                            return true;
                                        }
                                    });
                        }
                    }
                })
                .show();
    }

    private void setUpPrivacy(){
        if (!isCanEdit) return;
        int hide;

        if (this.hide == 1){
            hide = 1;
        }else {
            hide = isNew || task == null ? 0 : task != null && task.getHide() != 0 ? 1 : 0;
        }

        if (hide == 1){
            privacy_iv.setImageResource(R.drawable.stencil_privacy_icon_lock);
            privacy_tv.setTextColor(0xFFD82E0D);
            privacy_tv.setText("隐私");
        }else {
            privacy_iv.setImageResource(R.drawable.stencil_privacy_icon_unlock);
            privacy_tv.setTextColor(0xFF088200);
            privacy_tv.setText("公开");
        }
    }

    private OssUtils getOssUtils(){
        if (ossUtils == null){
            ossUtils = new OssUtils();
        }
        return ossUtils;
    }

    /**
     * 判断链接是否完整可添加
     * @return true 可添加
     */
    private boolean ifLinkUrlIsComplete(){
        boolean flag = true;
        for (TaskDetailBean detail: contentAdapter.getData()) {
            if (!ifLinkUrlIsComplete(detail)){
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 判断链接是否完整可添加
     * @return true 可添加
     */
    private boolean ifLinkUrlIsComplete(TaskDetailBean detail){
        boolean flag = true;
        if (detail.getType() == 7){
            List<LinksBean> linkList = detail.getLinkList();
            for (int i = 0; i < linkList.size(); i++) {
                LinksBean bean = linkList.get(i);
                if (bean.isEditing()){
                    if (!TextUtils.isEmpty(bean.getNameStringEditing(true)) || !TextUtils.isEmpty(bean.getUrlStringEditing(true))){
                        flag = false;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    private void sendDatas(){
        if (isLoading){
            return;
        }

        // 1.先处理上传相关的oss请求，2.所有请求成功后才允许提交
        List<TaskDetailBean> controlls = contentAdapter.getData();
        picUploadRequest.clear();
        picUploadFailRequest.clear();
        int controllSize = controlls.size();
        // 只对含文件的条目计数，用于生成上传标记
        int uploadIndex = 0;
        for(int i = 0; i< controllSize; i++) {
            TaskDetailBean info = controlls.get(i);
            //判断链接是否完整可添加
            if (info.getType() == 7 ){
                boolean flag = ifLinkUrlIsComplete(info);
                if (!flag) {
                    toast("链接有未完成条目");
                    return;
                }
            }
            if (info.getType() != 9 && info.getType() != 6) {
                continue;
            }

            // 处理上传fileList
            final List<PicListBean> fileList = info.getFileList();
            int fileSize = fileList.size();
            for (int fileIndex = 0; fileIndex < fileSize; fileIndex++) {
                final PicListBean fileBean = fileList.get(fileIndex);
                if (fileBean.getId() == -1) {
                    final String tagFinal = fileBean.getUrl() + "_" + (uploadIndex) + "_" + (fileIndex);
                    picUploadRequest.put(tagFinal, "");
                    int filePathType;
                    int type = info.getType();
                    if (type == 9) {
                        filePathType = 2;
                    } else if (type == 6){
                        filePathType = 4;
                    }else {
                        picUploadRequest.remove(tagFinal);
                        picUploadFailRequest.put(tagFinal, "");
                        continue;
                    }
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 0:
                                    OssModel obj = (OssModel) msg.obj;
                                    String m = obj.getReturnData();
                                    //先在map中移除，然后判断map有多少个，没有就直接提交
                                    picUploadRequest.remove(tagFinal);
                                    fileBean.setUrl(m);
                                    fileBean.setId(-2);
                                    if (picUploadRequest.size() == 0){
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                isLoading = false;
                                                if (picUploadFailRequest.size() > 0){
                                                    hiddenLoadding();
                                                    hideDialog();
                                                    showDialogError("上传文件错误，请重新上传");
                                                }else {
                                                    sendDatas();
                                                }
                                            }
                                        });
                                    }
                                    break;
                                case -1:
                                    picUploadRequest.remove(tagFinal);
                                    picUploadFailRequest.put(tagFinal, "");
                                    if (picUploadRequest.size() == 0){
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                isLoading = false;
                                                //关闭上传中动画
                                                hiddenLoadding();
                                                hideDialog();
                                                showDialogError("上传文件错误，请重新上传");
                                            }
                                        });
                                    }
                                    break;
                            }
                        }
                    };
                    getOssUtils().upLoadFile(filePathType, fileBean.getUrl(), tagFinal, handler);
                }
            }
            uploadIndex++;
        }

        //没有图片，直接发送
        if ( picUploadRequest.size() > 0) {
            showLoadingInView("上传文件中...");
        } else if (picUploadFailRequest.size() > 0){
            hiddenLoadding();
            hideDialog();
            showDialogError("上传文件错误，请重新上传");
        }else {
            hiddenLoadding();
            hideDialog();
            isLoading = true;
            sendDatasInternal(controlls);
        }
    }

    private void dealFiles(TaskDetailBean detailBean){
        boolean isNew = taskDeatailRelativeBean == null && this.isNew;
        if (!isNew && detailBean.getId() == 0 ){
            //没加id的相关任务单算新建
            isNew = true;
        }

        if (!isNew && isDraft && !isRelative && !isStoreDraft){
            //不是相关任务算新建（因为是本地新建的不会有attchment）
            isNew = true;
        }

        ArrayList<PicListBean> files = new ArrayList<>();
        final List<PicListBean> dragList = detailBean.getFileList();
        if (dragList != null) {
            int fileSize = dragList.size();
            for (int fileIndex = 0; fileIndex < fileSize; fileIndex++) {
                final PicListBean fileBean = dragList.get(fileIndex);
                if (isNew && fileBean.getId() != 0 || fileBean.getId() == -2){
                    //新建不需要促使，旧的只要排序有变化就要提交
                    fileBean.setSort(files.size() + 1);
                    fileBean.setType(0);
                    files.add(fileBean);
                }else if (fileBean.isModifySort()){
                    fileBean.setType(2);
                    files.add(fileBean);
                }
            }
        }

        if (!isNew){
            //非新建需要添加删除的文件
            List<PicListBean> delFileList = detailBean.getPicDelList();
            if (delFileList != null) {
                for (int fileDelIndex = 0; fileDelIndex < delFileList.size(); fileDelIndex++) {
                    final PicListBean fileBean = delFileList.get(fileDelIndex);
                    if (fileBean.getId() > 0) {
                        fileBean.setType(1);
                        fileBean.setSort(delFileList.size() + 1);
                        files.add(fileBean);
                    }
                }
            }
        }

        detailBean.setFileJson(files);
    }
}
