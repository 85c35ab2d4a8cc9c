/*
 * Shows a task's teaching material (an optional introduction, then videos, files and links) as one
 * sectioned list, with a bottom bar for claiming or buying it when the user does not own it yet.
 * initView reads the task passed by newInstance and binds the views, and initData calls loadData.
 * loadData sets up the buy bar, then fetches the file lists and, on success, rebuilds the adapter
 * with a header row before each non-empty section. The click handler opens an item only when isBuy
 * is true. Claiming free material through buyRequst marks the task bought and calls loadData
 * again, which hides the bar and rebuilds the list.
 */
package com.jalnoto.pmcs.ui.fragment.chat;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.Utils;
import com.hjq.base.utils.UtilsTime;
import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.config.PathDirConfig;
import com.jalnoto.pmcs.helper.FileTypeIconUtils;
import com.jalnoto.pmcs.helper.ImageShowBigUtils;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BuyTeachApi;
import com.jalnoto.pmcs.http.request.common.FileListApi;
import com.jalnoto.pmcs.http.request.common.GetresourcesurlApi;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TeachShowBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.activity.other.BrowserActivity;
import com.jalnoto.pmcs.ui.activity.template.BuyConsultActivity;
import com.jalnoto.pmcs.ui.activity.template.TeachPackageShareDetailActivity;
import com.jalnoto.pmcs.ui.dialog.DownloadFileDialog;
import com.jalnoto.pmcs.widget.HintLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements StatusAction through getHintLayout, so showLoading, showEmpty, showError and
 * showComplete all draw into hint_layout.
 */
public final class TeachShowFragment extends MyFragment<MyActivity> implements StatusAction {
    /**
     * Bottom bar holding buy_bt and price_bt; whenever it is shown, the list gets an 80dp bottom
     * margin so its last rows stay visible above it.
     */
    private FrameLayout buy_fl;
    private AppCompatButton buy_bt,price_bt;
    private LinearLayout contetn_parent_ll;
    private FrameLayout recyclerview_parent_ll;
    private RecyclerView mRecyclerView;
    private HintLayout hint_layout;
    private TaskInfoBean taskInfoBean;
    /**
     * Non-null once any load has started, and used as the signal to cancel the previous request
     * tagged with objTag before a new one is sent.
     */
    private FileListApi fileListApi;
    /**
     * Read only inside loadData, so setHideBuyButton must be called before initData, or before the
     * next reload, to have any effect.
     */
    private boolean hideBuyButton;
    private FileListAdapter videoAdapter;
    /**
     * Hold the lists from the latest response; fileList is also the source of the image gallery
     * opened by a click.
     */
    private ArrayList<TeachShowBean> videoList,fileList,linkList;
    /**
     * The default 0 adds the introduction section at the top of the list; any other value leaves
     * it out.
     */
    private int fromWhere = 0;


    /**
     * The task is stored under "TASK" only when it is non-null; with no arguments, taskInfoBean
     * stays null and loadData falls through to the placeholder layout.
     */
    public static TeachShowFragment newInstance(TaskInfoBean taskInfoBean) {
        TeachShowFragment fragment = new TeachShowFragment();
        LogUtils.e("TeachShowFragment taskInfoBean:"+taskInfoBean);
        if (taskInfoBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("TASK",taskInfoBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void initView() {

        // Without a bundle, taskInfoBean stays null and isBuy, loadData and buyRequst all treat
        // the task as absent.
        Bundle bundle = getBundle();
        if(bundle!=null){
            taskInfoBean = bundle.getParcelable("TASK");
        }


        hint_layout = findViewById(R.id.hint_layout);
        contetn_parent_ll = findViewById(R.id.contetn_parent_ll);
        recyclerview_parent_ll = findViewById(R.id.recyclerview_parent_ll);
        buy_fl = findViewById(R.id.buy_fl);
        buy_bt = findViewById(R.id.buy_bt);
        price_bt = findViewById(R.id.price_bt);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * True when the signed user is the current login or the task is flagged as bought; a null task
     * counts as not bought. It is evaluated fresh on every call, so after buyRequst sets the flag,
     * later clicks and row binding see the change.
     */
    private boolean isBuy(){
        return taskInfoBean != null && (taskInfoBean.getSignUserId() == LoginManager.getUserId() || taskInfoBean.isBuy());
    }

    private void loadData(){

        // Content exists either when the task itself is a teaching package (type 2) or when it
        // points at one through a positive teachId.
        if(taskInfoBean!=null && (taskInfoBean.getTaskType()==2 || taskInfoBean.getTeachId()>0)){

            // For type 2 the task's own id is copied into teachId, which both the file request and
            // buyRequst send.
            if(taskInfoBean.getTaskType() == 2){
                taskInfoBean.setTeachId(taskInfoBean.getId());
            }

            // Price is in hundredths, e.g. 1990 is shown as "¥ 19.90". This local value is
            // captured by the click listener below, so its message choice reflects the price at
            // load time.
            int price = taskInfoBean.getPrice();
            // An owned task, or a caller-forced hide, removes the bar and gives the list its full
            // height.
            if (hideBuyButton ||isBuy()) {
                ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).bottomMargin = 0;
                buy_fl.setVisibility(View.GONE);
            }else{
                buy_fl.setVisibility(View.VISIBLE);
                // A zero price hides the price label and labels the button as a free claim;
                // otherwise the button leads to the consult-to-buy flow.
                if (price == 0) {
                    price_bt.setVisibility(View.GONE);
                    buy_bt.setText("免费领取");
                } else {
                    price_bt.setVisibility(View.VISIBLE);
                    buy_bt.setText("咨询购买");
                    price_bt.setText("¥ " + new DecimalFormat("0.00").format(price / 100D));
                }
                // When the share-detail screen is anywhere on the activity stack, the price label
                // is hidden even for priced content.
                if(ActivityStackManager.getInstance().containActivity(TeachPackageShareDetailActivity.class)){
                    price_bt.setVisibility(View.GONE);
                }
                buy_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buyRequst();
                    }
                });
                ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).bottomMargin = AppScreenUtils.dpToPx(getActivity(),80);
            }

            // Cancels any request still in flight from an earlier load, so an older response
            // cannot repopulate the list after a reload.
            if(fileListApi!=null) EasyHttp.cancel(objTag);
            fileListApi = new FileListApi();
            ((FileListApi) fileListApi.setTag(objTag)).setTeachId(taskInfoBean.getTeachId()).post(this, new HttpResultCallback<HttpData<Common3Contents<TeachShowBean,TeachShowBean,TeachShowBean>>>() {

                @Override
                public void onStart(Call call) {
                    showLoading(true);
                }

                @Override
                public void onSucceed(HttpData<Common3Contents<TeachShowBean,TeachShowBean,TeachShowBean>> result) {

                    videoList = result.getContents().getVideoList();
                    fileList = result.getContents().getFileList();
                    linkList = result.getContents().getLinkList();

                    // A new adapter is created on every success, so a reload after claiming
                    // replaces the list rather than appending to it.
                    videoAdapter = new FileListAdapter();
                    mRecyclerView.setAdapter(videoAdapter);

                    // Introduction rows are a header marker (-4) followed by a content row (4),
                    // added only when fromWhere is 0 and the text is non-empty.
                    if(fromWhere == 0) {
                        String introduction = taskInfoBean.getIntroduction();
                        if (!TextUtils.isEmpty(introduction)) {
                            TeachShowBean bean0 = new TeachShowBean();
                            bean0.setType(-4);
                            videoAdapter.addData(bean0);

                            TeachShowBean bean1 = new TeachShowBean();
                            bean1.setType(4);
                            bean1.setContent(introduction);
                            videoAdapter.addData(bean1);

                        }
                    }

                    // Each non-empty list is preceded by its own header marker row: -1 for videos,
                    // -2 for files, -3 for links.
                    if (videoList.size() > 0) {
                        TeachShowBean bean0 = new TeachShowBean();
                        bean0.setType(-1);
                        videoAdapter.addData(bean0);
                        videoAdapter.addData(videoList);
                    }

                    if (fileList.size() > 0) {
                        TeachShowBean bean1 = new TeachShowBean();
                        bean1.setType(-2);
                        videoAdapter.addData(bean1);
                        videoAdapter.addData(fileList);
                    }

                    if (linkList.size() > 0) {
                        TeachShowBean bean2 = new TeachShowBean();
                        bean2.setType(-3);
                        videoAdapter.addData(bean2);
                        videoAdapter.addData(linkList);
                    }

                    // Only the three fetched lists count here, so a task with an introduction but
                    // no videos, files or links still shows the empty state.
                    if (videoList.size() == 0 && fileList.size() == 0 && linkList.size() == 0) {
                        showEmpty("暂无教学内容");
                    }else{
                        showComplete();
                        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {


                                // Every row is gated: without ownership the user gets a
                                // claim-first or buy-first message depending on the price, and
                                // nothing opens.
                                if(!isBuy()){

                                    if(price == 0){
                                        showDialogError("请先领取");
                                    }else{
                                        showDialogError("请先购买");
                                    }

                                    return;
                                }

                                // position indexes the adapter data including header and
                                // introduction rows; those have no file and are not type 3, so
                                // clicking them does nothing.
                                TeachShowBean item = (TeachShowBean) videoAdapter.getData().get(position);

                                if (item.getFile() == null) {
                                    if (item.getType() == 3) {
                                        final String url = item.getUrlLink();

                                        // Links on this host are first resolved through
                                        // GetresourcesurlApi; an empty returnurl falls back to
                                        // opening the original link.
                                        if(url.contains("36ve.com")){
                                            new GetresourcesurlApi()
                                                    .setUrl(url)
                                                    .postToRequest(TeachShowFragment.this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                                                        @Override
                                                        public void onSucceed(HttpData<CommonContents<Object>> result) {

                                                            String returnurl = result.getContents().getReturnurl();
                                                            if(TextUtils.isEmpty(returnurl)){
                                                                BrowserActivity.start(getActivity(), url);
                                                            }else{
                                                                BrowserActivity.start(getActivity(), returnurl);
                                                            }

                                                        }

                                                        @Override
                                                        public boolean onFailV2(boolean isFaile, HttpData<CommonContents<Object>> data, String exceptionMsg, Exception exception) {
                                                            showDialogError(exceptionMsg);
                                                            return true;
                                                        }
                                                    });
                                        }else{
                                            BrowserActivity.start(getActivity(), url);
                                        }
                                    }
                                } else {

                                    final PicListBean fileBean = (PicListBean) item.getFile();
                                    String mFiletype = fileBean.getFiletype();
                                    // Stays 0 for any file that is neither a picture nor a video,
                                    // which sends it to the view-or-download dialog.
                                    int type = 0;


                                    if (FileTypeIconUtils.isPicType(mFiletype)) {//图片
                                        type = 1;
                                    } else if (FileTypeIconUtils.isVideo(mFiletype)) {//是否是视频
                                        type = 2;
                                    }
                                    switch (type) {
                                        case 1: //大图显示
                                            // The gallery is built from fileList only and opened
                                            // at the clicked file, so files in videoList are not
                                            // part of it.
                                            List<PicListBean> myBeanList = new ArrayList<>();
                                            if (null != fileList) {
                                                for (TeachShowBean mTaskBean : fileList
                                                ) {
                                                    myBeanList.add((PicListBean) mTaskBean.getFile());
                                                }
                                            }
                                            ImageShowBigUtils.showFilePicBigView(getActivity(), myBeanList, fileBean);
                                            break;
                                        case 2: //播放视频
                                            // A null list makes the viewer show just the clicked
                                            // file.
                                            ImageShowBigUtils.showFilePicBigView(getActivity(), null, fileBean);

                                            break;
                                        default:
                                            // The file size is multiplied by 1000 before
                                            // Utils.getSizeDec formats it, the same conversion the
                                            // list row uses for its size text.
                                            DownloadFileDialog.Builder.startViewFileOrDownLoad(getActivity(),
                                                    PathDirConfig.getFileUrl(fileBean.getUrl()), fileBean.getFilename(), Utils.getSizeDec("" + (fileBean.getFilesize() * 1000)), fileBean.getFiletype());
                                            break;
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public boolean onFailV2(boolean isFaile, HttpData<Common3Contents<TeachShowBean,TeachShowBean,TeachShowBean>> data, String exceptionMsg, Exception exception){
                    showError(exceptionMsg,null);
                    return true;
                }
            });


        }else{
            // No teaching content: a message asks the user to build the courseware on the web
            // side, and the list area becomes INVISIBLE, so it keeps its space in the layout.
            showLayout(null,"请前往web端制作教学课件",null);
            recyclerview_parent_ll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Claims free material directly or routes priced material to the consult screen; it does
     * nothing for a null task.
     */
    private void buyRequst() {
        if (taskInfoBean == null) {
            return;
        }
        // A cancel flag of 1 stops both paths with a toast saying the author has stopped updating.
        if(taskInfoBean.getCancelflag()==1){
            toast("该教学作者已停止更新");
            return;
        }

        final int price = taskInfoBean.getPrice();

        // The free path sends a type 1 BuyTeachApi request with the teachId and price, and shows
        // an in-view loading state until the reply arrives.
        if (price == 0) {
            showLoadingInView();
            new BuyTeachApi().setId(taskInfoBean.getTeachId()).setType(1).setPrice(taskInfoBean.getPrice()).post(getActivity(), new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                @Override
                public void onSucceed(HttpData<CommonContents<Object>> result) {
                    hiddenLoadingInView();
                    if (price == 0) {
                        showDialogSuccess("免费领取");
                    } else {
                        showDialogSuccess("购买成功");
                    }
                    // Marking the task bought before loadData makes isBuy true, so the reload
                    // hides the bar and unlocks item clicks.
                    taskInfoBean.setBuy(true);
                    loadData();
                }

                @Override
                public boolean onFailV2(boolean isFaile, HttpData<CommonContents<Object>> data, String exceptionMsg, Exception exception){
                    hiddenLoadingInView();
                    showDialogError(exceptionMsg);
                    return true;
                }
            });
        } else {
            // Priced material is not bought here; the consult screen is opened with 0 and the
            // teachId.
            BuyConsultActivity.start(getActivity(), 0,taskInfoBean.getTeachId());
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return hint_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teach_show_fragment;
    }

    /**
     * Takes effect on the next loadData call, since only that method reads the flag.
     */
    public void setHideBuyButton(boolean hideBuyButton) {
        this.hideBuyButton = hideBuyButton;
    }
    /**
     * Must be set before the response arrives, because the success callback reads it when it
     * builds the introduction rows.
     */
    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * Multi-type adapter for the sectioned list. It is an inner class so convert can call isBuy to
     * decide whether links are shown in full.
     */
    public class FileListAdapter extends BaseMultiItemQuickAdapter<TeachShowBean, BaseViewHolder> {

        public FileListAdapter() {
            // Starts with no data; rows are appended by loadData's success callback. File types 1
            // and 2 share one row layout, and every section header uses the -1 layout.
            super(null);
            addItemType(1, R.layout.item_task_file_list_item01);
            addItemType(2, R.layout.item_task_file_list_item01);
            addItemType(4, R.layout.item_teach_introduction_list_item);
            addItemType(3, R.layout.item_teach_link_list_item);
            addItemType(-1, R.layout.item_teach_file_list_header);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeachShowBean item) {

            PicListBean fileBean = item.getFile();
            // Rows are dispatched on getItemType; header rows with item type -1 are then told
            // apart by getType.
            switch (item.getItemType()) {
                case -1:
                    // Header labels: -1 video, -2 file, -3 link, -4 introduction, each with its
                    // matching icon.
                    switch (item.getType()) {
                        case -1:
                            helper.setText(R.id.title_tv, "视频");
                            helper.setImageResource(R.id.imageview_iv, R.drawable.stencil_teaching_icon_video);
                            break;
                        case -2:
                            helper.setText(R.id.title_tv, "文件");
                            helper.setImageResource(R.id.imageview_iv, R.drawable.stencil_teaching_icon_film);
                            break;
                        case -3:
                            helper.setText(R.id.title_tv, "链接");
                            helper.setImageResource(R.id.imageview_iv, R.drawable.stencil_teaching_icon_link);
                            break;
                        case -4:
                            helper.setText(R.id.title_tv, "简介");
                            helper.setImageResource(R.id.imageview_iv, R.drawable.template_teaching_icon_introduction);
                            break;
                    }
                    break;
                case 1:
                case 2:
                    // The shared file row layout carries a delete button; it is hidden here so no
                    // delete control appears on teaching files.
                    ImageButton delete_bt = helper.getView(R.id.delete_bt);
                    delete_bt.setVisibility(View.GONE);
                    if (fileBean != null) {
                        String suffix = fileBean.getFiletype();
                        // The icon lookup checks the lower-cased suffix but passes the suffix as
                        // given to getIcon; unknown or empty suffixes get the generic annex icon.
                        if (!TextUtils.isEmpty(suffix) && FileTypeIconUtils.contain(suffix.toLowerCase())) {
                            helper.setImageResource(R.id.imageview_iv, FileTypeIconUtils.getIcon(suffix));
                        } else {
                            helper.setImageResource(R.id.imageview_iv, R.drawable.stencil_control_annex_icon_unknown);
                        }

                        helper.setText(R.id.title_tv, fileBean.getFilename());
                        helper.setText(R.id.file_time_tv, UtilsTime.getStringTimeYYYYMMDDHHMM(fileBean.getCreateTime(), "-"));
                        helper.setText(R.id.file_size_tv, Utils.getSizeDec("" + (fileBean.getFilesize() * 1000)));
                    } else {
                        TextView tv = helper.findView(R.id.title_tv);
                        if (item.getItemType() == 3) {
                            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            tv.getPaint().setAntiAlias(true);
                        }
                        tv.setText(item.getContent());
                    }
                    break;
                case 3:
                    TextView title_name_tv = helper.getView(R.id.title_name_tv);
                     TextView title_tv = helper.getView(R.id.title_tv);
                    if (item.getItemType() == 3) {
                        title_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        title_tv.getPaint().setAntiAlias(true);
                    }
                    String name = item.getUrlName();
                    String newUrlLink = item.getUrlLink();

                    title_name_tv.setText(name);

                    // Owners see the full link; others see it with roughly its middle 30% replaced
                    // by "...".
                    if(isBuy()){
                        title_tv.setText(newUrlLink);
                    }else{

                        // Short links keep only their first half, e.g. "abcd" becomes "ab...".
                        if(newUrlLink.length()<=4){
                            title_tv.setText(newUrlLink.substring(0,newUrlLink.length()/2)+"...");
                        }else{
                            // For a 20-character link, halfLength is 6, index is (20-6)/2 = 7 and
                            // end is 13, so characters 0–6 are shown, then "...", then characters
                            // 13–19.
                            int halfLength = (int)(newUrlLink.length()*0.3);
                            int index = (newUrlLink.length() - halfLength)/2;
                            int end = index+halfLength;
                            if(end>index && end<newUrlLink.length()){
                                title_tv.setText(newUrlLink.substring(0,index)+"..."+newUrlLink.substring(end));
                            }else{
                                title_tv.setText(newUrlLink.substring(0,index));
                            }
                        }
                    }
                    break;
                case 4:
                    // Introduction content row: the task's introduction text taken from the
                    // content field.
                    helper.setText(R.id.title_tv,item.getContent());
                    break;
            }
        }
    }

}
