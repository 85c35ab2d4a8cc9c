/*
 * Screen for submitting a report with a reason, a description and up to nine pictures, opened
 * through start with a type and a target id. The picture grid marks each entry by id: 0 is the
 * trailing "add" tile, -1 is a picked local file not yet uploaded, and -2 is a file already
 * uploaded whose url now points to the uploaded copy. sendDatas uploads every -1 entry through
 * OssUtils, waits until the pending-tag map is empty, then calls itself again. On that second pass
 * nothing is pending, so it joins the picture urls and posts ComplaintApi. The isLoading flag is
 * shared between these callbacks and blocks a second submit while the request runs.
 */
package com.jalnoto.pmcs.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.ImageSizeUtils;
import com.hjq.base.utils.InputTextHelper;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.ImageShowBigUtils;
import com.jalnoto.pmcs.http.glide.GlideApp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ComplaintApi;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.other.GridSpaceDecoration;
import com.jalnoto.pmcs.other.imageurl.OssModel;
import com.jalnoto.pmcs.other.imageurl.OssUtils;
import com.jalnoto.pmcs.other.pickimagestyles.WeChatPresenter;
import com.jalnoto.pmcs.widget.HintLayout;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 举报提交页面
 */
public final class ComplaintActivity extends MyActivity {

    /**
     * Holds the DebugLog annotation of start, looked up by reflection on the first call and reused
     * after that.
     */
    private static Annotation ajc$anno$0;
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ComplaintActivity.java", ComplaintActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.chat.ComplaintActivity",
                        "android.content.Context:int:int", "context:type:oId", "", "void"), 79);
    }

    /**
     * Wraps the launch in the DebugLogAspect around-advice: the arguments and the join point are
     * packed into a ComplaintActivity$AjcClosure1. The aspect receives that closure and the cached
     * annotation, and when it proceeds, the closure runs start_aroundBody0, which starts the
     * activity.
     */
    @DebugLog
    public static void start(Context context, int type, int oId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null,
                    new Object[]{context, Conversions.intObject(type), Conversions.intObject(oId)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] args = {context, Conversions.intObject(type), Conversions.intObject(oId), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ComplaintActivity$AjcClosure1(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = ComplaintActivity.class.getDeclaredMethod("start", Context.class, int.class, int.class)
                        .getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // rethrow$ lets any Throwable from the aspect, checked or not, escape this method
            // unchanged.
            throw rethrow$(throwable);
        }
    }

    /**
     * The keys "type" and "id" must match the ones initView reads back.
     */
    static final void start_aroundBody0(Context context, int type, int oId, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", oId);
        context.startActivity(intent);
    }

    /**
     * Keys are the upload tags still in flight; sendDatas counts an upload round as finished when
     * this map becomes empty.
     */
    private HashMap<String, Object> picUploadRequest = new HashMap();
    /**
     * Tags of uploads that failed in the current round; sendDatas clears it at the start of each
     * submit.
     */
    private HashMap<String, Object> picUploadFailRequest = new HashMap();

    private HintLayout hl_status_hint;
    private EditText reason_et;
    private EditText dec_et;
    private Button mCommitView;

    private int type;
    private int oId;

    private PicListAdapter picListAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.complaint_activity;
    }

    @Override
    protected void initView() {
        // Reads the extras that start_aroundBody0 stores under the same keys.
        type = getInt("type");
        oId = getInt("id");
        hl_status_hint = findViewById(R.id.hl_status_hint);
        reason_et = findViewById(R.id.reason_et);
        dec_et = findViewById(R.id.dec_et);
        mCommitView = findViewById(R.id.confirm_bt);

        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Converts a 5dp gap between grid cells to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mRecyclerView.getResources().getDisplayMetrics())));
        InputTextHelper.with(this)
                .addView(reason_et)
                .addView(dec_et)
                .setMain(mCommitView)
                .build();

        picListAdapter = new PicListAdapter();
        // Begins the grid with one empty bean, whose id is 0, so it shows only the "add" tile.
        picListAdapter.addData(new PicListBean());
        mRecyclerView.setAdapter(picListAdapter);

        picListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<PicListBean> list = picListAdapter.getData();
                PicListBean bean = list.get(position);
                // A non-zero id is a real picture, whether pending or uploaded, so tapping it
                // opens the large view with the whole list; id 0 is the add tile and opens the
                // picker instead.
                if (bean.getId() != 0) {
                    ImageShowBigUtils.showFilePicBigView(ComplaintActivity.this, list, bean);
                } else {
                    Set<MimeType> chatPhotoMimeType = MimeType.ofImage();
                    List<PicListBean> uncheckedId = picListAdapter.getData();
                    int tmp = uncheckedId.size() - 1;
                    // Drops the trailing add tile before counting, so only real pictures count
                    // toward the nine-picture limit; the picker callbacks add the tile back.
                    if (uncheckedId.get(tmp).getId() == 0) {
                        uncheckedId.remove(tmp);
                    }
                    int chatPhotoCurCount = uncheckedId.size();
                    ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                            .setMaxCount(Math.min(9, (9 - chatPhotoCurCount)))//设置选择的最大数
                            .setColumnCount(3)
                            .setOriginal(false)
                            .mimeTypes(chatPhotoMimeType)//设置要加载的文件类型，可指定单一类型
                            .setSelectMode(1)
                            .setDefaultOriginal(false)
                            .setPreviewVideo(true)
                            .showCamera(true)
                            .showCameraOnlyInAllMediaSet(false)
                            .setPreview(true)//开启预览
                            .setVideoSinglePick(true)
                            .setSinglePickWithAutoComplete(true)//设置点击图片直接返回（单选才有效）
                            .setSinglePickImageOrVideoType(true)//单选为图片时，拍照按钮是否拍摄图片，false为视频
                            .setMaxVideoDuration(2 * 60 * 1000L)//设置视频的最大时长
                            .setMinVideoDuration(5 * 1000L)
                            .setSingleCropCutNeedTop(false)//设置头像图片能否调整裁剪区域范围
                            .cropSaveInDCIM(false)//设置裁减后的图片保存在DCIM目录
                            .setLastImageList(null)//以前选择过的图片
                            .setShieldList(null)
                            .pick(getActivity(), new OnImagePickCompleteListener2() {
                                @Override
                                public void onImagePickComplete(ArrayList<ImageItem> items) {
                                    for (int i = 0; i < items.size(); i++) {
                                        ImageItem item = items.get(i);
                                        PicListBean chatMessage = new PicListBean();
                                        chatMessage.setChatId(0);
                                        chatMessage.setTaskId(0);
                                        chatMessage.setWidth(item.width);
                                        chatMessage.setHeight(item.height);
                                        // -1 marks the picture as a local file that sendDatas
                                        // still has to upload.
                                        chatMessage.setId(-1);
                                        chatMessage.setCreateTime(System.currentTimeMillis());

                                        File file = null;
                                        String s = item.getPath();
                                        if (s != null && !s.contains("content://")) {
                                            file = new File(item.getPath());
                                            chatMessage.setUrl(item.getPath());
                                        } else {
                                            file = UriUtils.uri2File(item.getUri());
                                            chatMessage.setUrl(file.getAbsolutePath());
                                        }

                                        chatMessage.setFilename(FileUtils.getFileName(file));
                                        chatMessage.setFiletype(FileUtils.getFileExtension(file));
                                        // The width and height set from the picker item above are
                                        // replaced by the size measured from the file itself.
                                        Size size = ImageSizeUtils.getImageSize(file.getAbsolutePath());
                                        chatMessage.setWidth(size.getWidth());
                                        chatMessage.setHeight(size.getHeight());
                                        // Size is stored in whole kilobytes, so a 2560-byte file
                                        // is recorded as 2.
                                        chatMessage.setFilesize((int) (file.length() / 1024));
                                        uncheckedId.add(chatMessage);
                                    }

                                    // The add tile comes back only while fewer than nine pictures
                                    // are listed, so a full grid offers no further picking.
                                    if (uncheckedId.size() < 9) {
                                        uncheckedId.add(new PicListBean());
                                    }
                                    picListAdapter.setList(uncheckedId);
                                }

                                @Override
                                public void onPickFailed(@NonNull PickerError error) {
                                    // The add tile removed before picking is restored even when
                                    // picking fails, so the grid keeps its add tile.
                                    if (uncheckedId.size() < 9) {
                                        uncheckedId.add(new PicListBean());
                                    }
                                    picListAdapter.setList(uncheckedId);
                                }
                            });
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_bt) {
            sendDatas();
        }
    }

    private void sendDatas() {

        // Blocks a second submit while the ComplaintApi request from an earlier call is still
        // running.
        if (isLoading) {
            return;
        }

        final String reason = reason_et.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            toast("举报理由不能为空");
            return;
        }

        final String content = dec_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("举报描述不能为空");
            return;
        }

        // Each upload round starts with no recorded failures.
        picUploadFailRequest.clear();
        List<PicListBean> list = picListAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            PicListBean chatMessage = list.get(i);
            // Only entries still marked -1 are uploaded; entries already at -2 from an earlier
            // round are skipped.
            if (chatMessage.getId() == -1) {
                // The index in the tag keeps two entries with the same path apart, for example
                // "/a.jpg_0_0" and "/a.jpg_0_1".
                String tagNew = chatMessage.getUrl() + "_" + 0 + "_" + i;
                picUploadRequest.put(tagNew, "");
                getOssUtils().upLoadFile(4, chatMessage.getUrl(), tagNew, new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        int what = msg.what;
                        // what 0 means the upload succeeded and msg.obj carries an OssModel; what
                        // -1 means it failed.
                        switch (what) {
                            case 0:
                                OssModel ossModel = (OssModel) msg.obj;
                                String img_url = ossModel.getReturnData();
                                LogUtils.e("img url: ", img_url);
                                picUploadRequest.remove(tagNew);
                                // Replaces the local path with the returned url and marks the
                                // entry -2, so the next pass of sendDatas neither uploads it again
                                // nor treats it as pending.
                                chatMessage.setUrl(img_url);
                                chatMessage.setId(-2);
                                // Only the last upload to finish acts. If any upload in the round
                                // failed, an error is shown; otherwise sendDatas runs again to
                                // submit the form.
                                if (picUploadRequest.size() == 0) {
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ComplaintActivity.this.isLoading = false;
                                            if (picUploadFailRequest.size() > 0) {
                                                hiddenLoadingInView();
                                                hiddenLoadding();
                                                hideDialog();
                                                showDialogError("上传文件错误，请重新上传");
                                            } else {
                                                sendDatas();
                                            }
                                        }
                                    });
                                }
                                break;
                            case -1:
                                picUploadRequest.remove(tagNew);
                                picUploadFailRequest.put(tagNew, "");
                                // A failure that is also the last upload to finish ends the round
                                // with an error. The failed entries keep id -1, so the next submit
                                // tries them again.
                                if (picUploadRequest.size() == 0) {
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ComplaintActivity.this.isLoading = false;
                                            hiddenLoadingInView();
                                            hiddenLoadding();
                                            hideDialog();
                                            showDialogError("上传文件错误，请重新上传");
                                        }
                                    });
                                }
                                break;
                        }
                    }
                });

            }
        }

        // Returns while uploads are in flight; the upload handler calls sendDatas again when the
        // pending map empties.
        if (picUploadRequest.size() > 0) {
            showLoadingInView("上传文件中...");
            return;
        }

        showLoadingInView("上传中...");

        StringBuilder picUrls = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            PicListBean chatMessage = list.get(i);
            // Every entry except the add tile is joined, so by this point all of them are uploaded
            // urls. For example, two pictures give "u1,u2," and the trailing comma is removed
            // below.
            if (chatMessage.getId() != 0) {
                picUrls.append(chatMessage.getUrl()).append(",");
            }
        }
        int tempLen = picUrls.length();
        if (tempLen > 0 && picUrls.lastIndexOf(",") == (tempLen - 1)) {
            picUrls.deleteCharAt(tempLen - 1);
        }

        isLoading = true;
        new ComplaintApi()
                .setType(type)
                .setId(oId)
                .setReason(reason)
                .setContent(content)
                .setPicurls(picUrls.toString())
                .postToRequest(this, new HttpResultCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        hiddenLoadingInView();
                        hiddenLoadding();
                        hideDialog();
                        showDialogSuccess("提交成功");
                        // After the success dialog, the screen waits 1000 ms, then clears
                        // isLoading and closes.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ComplaintActivity.this.isLoading = false;
                                ComplaintActivity.this.finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public boolean onFailV2(boolean isToast, HttpData<Object> data, String subMessage, Exception e) {
                        // Clears isLoading so the user can change the form and submit again.
                        isLoading = false;
                        hiddenLoadingInView();
                        hiddenLoadding();
                        hideDialog();
                        showDialogError(subMessage);
                        return true;
                    }
                });
    }

    private OssUtils ossUtils;

    /**
     * Creates the OssUtils instance lazily on first use and reuses it for every later upload.
     */
    private OssUtils getOssUtils() {
        if (ossUtils == null) {
            ossUtils = new OssUtils();
        }
        return ossUtils;
    }

    @Override
    protected void initData() {

    }

    @Override
    public HintLayout getHintLayout() {
        return hl_status_hint;
    }

    private boolean isLoading;

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown as it is, and
     * checked exceptions pass without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Shows the pictures as a grid of cells with a delete icon; each entry's id decides whether
     * its cell is the add tile or a picture.
     */
    public class PicListAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> implements LoadMoreModule {

        public PicListAdapter() {
            super(R.layout.item_complaint_photos);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // The click listener is attached once per holder. Which entry it deletes comes from
            // the view's tag, which convert resets on every bind.
            ImageView imageview_iv = holder.getView(R.id.delete_iv);

            imageview_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PicListBean> list = getData();
                    PicListBean data = (PicListBean) v.getTag();
                    list.remove(data);
                    int tmp = list.size() - 1;
                    // After a removal, the add tile is appended only when the last entry is a
                    // picture, so a full grid of nine regains its add tile and the grid never gets
                    // two.
                    if (list.get(tmp).getId() != 0) {
                        list.add(new PicListBean());
                    }
                    setList(list);
                }
            });
            return holder;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PicListBean item) {
            ImageView imageview_iv = holder.getView(R.id.imageview_iv);
            ImageView delete_iv = holder.getView(R.id.delete_iv);
            delete_iv.setTag(item);
            // Id 0 shows the add icon with no delete icon. Any other id loads its url, a local
            // path or an uploaded url, through Glide without transformation.
            if (item.getId() == 0) {
                holder.setGone(R.id.delete_iv, true);
                imageview_iv.setImageResource(R.drawable.chat_set_up_button_add);
            } else {
                holder.setGone(R.id.delete_iv, false);
                GlideApp.with(ComplaintActivity.this)
                        .load((item.getUrl()))
                        .dontTransform()
                        .into(imageview_iv);
            }
        }
    }

}
