/*
 * Shows the market detail page of one template. It fetches the template and its task items, then
 * the teacher's other templates, and builds a list whose header holds the title, stats and an HTML
 * introduction, whose rows are the task items, and whose footer lists the other templates.
 * loadTemplateDetail and loadTaskList fill the shared task, taskDetails and taskInfoBeanList
 * fields, and setUpDatas renders only once task and taskInfoBeanList are both set. A bottom bar
 * handles buying, free claiming and favorites, kept in sync by bus events. Nested adapters wire
 * listeners once per holder and find the current bean through view tags.
 */
package com.jalnoto.pmcs.ui.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.BasePopupWindow;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.Utils;
import com.hjq.base.utils.UtilsTime;
import com.hjq.widget.layout.CustomViewStub;
import com.hjq.widget.layout.NoVScrollRecyclerView;
import com.hjq.widget.view.ClearAlwaysCloseEditText;
import com.hjq.widget.view.RegexEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.FileTypeIconUtils;
import com.jalnoto.pmcs.helper.ImageShowBigUtils;
import com.jalnoto.pmcs.helper.StringNumberFormatUtils;
import com.jalnoto.pmcs.http.glide.GlideApp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BuyTeachApi;
import com.jalnoto.pmcs.http.request.common.DeleteFolderTaskApi;
import com.jalnoto.pmcs.http.request.common.TaskDetailApi;
import com.jalnoto.pmcs.http.request.common.TeacherTasksApi;
import com.jalnoto.pmcs.http.response.LinksBean;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.ScreenBean;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;
import com.jalnoto.pmcs.http.response.market.SelectedMarketBean;
import com.jalnoto.pmcs.other.GridSpaceDecoration;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.favorite.AddMyFavoritesActivity;
import com.jalnoto.pmcs.ui.activity.market.customOrderList.CustomOrderListSelectTemplatesActivity;
import com.jalnoto.pmcs.ui.activity.other.BrowserActivity;
import com.jalnoto.pmcs.ui.activity.template.BuyConsultActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.ui.dialog.DateDialog;
import com.jalnoto.pmcs.ui.dialog.MenuDialog;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.dialog.TimeDialog;
import com.jalnoto.pmcs.ui.fragment.chat.TeachShowFragment;
import com.jalnoto.pmcs.ui.fragment.market.adapter.MarketHCommonAdapter;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import com.jalnoto.pmcs.widget.BrowserView;
import com.jalnoto.pmcs.widget.CustomOrderListButtonView;
import com.jalnoto.pmcs.widget.EditInScrollViewView;
import com.jalnoto.pmcs.widget.HintLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public final class MarketTemplateDetailActivity extends MyActivity{

    /**
     * Cap on avatar cells while ChatUsersListAdapter.isExpandUsers is true, and also the base for
     * the "+n" hidden count: 9 users with a cap of 6 leave 3 hidden.
     */
    private static final int MAX_USERS_COUNT = 6;

    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    private TabLayout mTabLayout;
    /**
     * Main list adapter. Its rows are the template's task items, with a header added by setUpDatas
     * and, when the teacher has other templates, a footer.
     */
    private MultipleItemQuickAdapter mAdapter;

    /**
     * Template id read from the "TASK_ID" extra. It is used for the detail request, for removing
     * this template from the teacher's list, for favorite requests and for matching favorite bus
     * events.
     */
    int templateId;
    /**
     * True when a package-detail or template-selection screen is on the activity stack. In that
     * case the teacher list request is skipped, and the discussion button, bottom buy bar and
     * title-right area are hidden.
     */
    private boolean fromPackageDtail;
    private ViewGroup headerView;
    private TextView time_tv;
    private TextView scale_tv;
    private TextView view_tv;
    private BrowserView wv_browser_view;
    private AppCompatTextView title_tv;
    private LinearLayoutCompat teacher_ll;
    private ImageView teacher_header_iv;
    private TextView teacher_name_tv;
    private ViewGroup packageCreateUsersView;
    private FrameLayout buy_fl;
    private AppCompatButton buy_bt;
    private AppCompatButton downed_bt;
    private AppCompatButton add_custom_list_bt;
    private TextView price_tx;
    private TextView number_tv;
    private ImageView favorite_template_iv;
    /**
     * The teacher's other templates with this one removed. While it is null, setUpDatas treats the
     * page as not ready. An empty list renders the page without a footer.
     */
    private List<TaskInfoBean> taskInfoBeanList;
    /**
     * The template's task items in server order, handed straight to mAdapter by setUpDatas on each
     * render.
     */
    private ArrayList<TaskDetailBean> taskDetails;
    /**
     * The template itself. Once it is non-null, loadTemplateDetail skips the network request and
     * goes straight to loadTaskList, so a retry after a teacher-list failure does not fetch the
     * detail again.
     */
    private TaskInfoBean task;
    /**
     * Edit mode flag read by every nested adapter. It starts false, which selects the read-only
     * branches: edit, delete, add and check buttons hidden, and long press offering copy.
     */
    private boolean isCanEdit = false;
    /** 展示教学区文件 */
    private TeachShowFragment mWidgetGroupFragment04;
    /**
     * Overlay container for the teaching-area fragment. The tab listener shows it and a tap on it
     * hides it again.
     */
    private LinearLayout teach_show_ll;
    private LinearLayoutCompat title_right_ll;
    private CustomOrderListButtonView discuss_region_adv;

    /**
     * Opens this screen for the given template id through the "TASK_ID" extra, which initView
     * reads back. A non-positive id makes initView show a toast and finish.
     */
    @DebugLog
    public static void start(Context context, int templateId) {
        Intent intent = new Intent(context, MarketTemplateDetailActivity.class);
        intent.putExtra("TASK_ID", templateId);
        context.startActivity(intent);
    }

    /**
     * Forwards to start with the same context and template id.
     */
    static final void start_aroundBody0(Context context, int templateId, org.aspectj.lang.JoinPoint joinPoint) {
        start(context, templateId);
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_template_detail_activity;
    }

    @Override
    protected void initView() {
        templateId = getInt("TASK_ID");
        // The stack check has to run before any loading, since loadTaskList and setUpDatas both
        // branch on fromPackageDtail.
        fromPackageDtail = ActivityStackManager.getInstance().containActivity(MarketPackageDetailActivity.class) || ActivityStackManager.getInstance().containActivity(CustomOrderListSelectTemplatesActivity.class);
        // A missing or non-positive id shows a toast and finishes. finish() only schedules the
        // close, so the view setup below still runs for this instance.
        if (templateId<=0){
            toast("教学模板不存在");
            finish();
        }
        teach_show_ll = findViewById(R.id.teach_show_ll);
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        discuss_region_adv = findViewById(R.id.discuss_region_adv);
        buy_bt = findViewById(R.id.buy_bt);
        add_custom_list_bt = findViewById(R.id.add_custom_list_bt);
        downed_bt = findViewById(R.id.downed_bt);
        price_tx = findViewById(R.id.price_tx);
        number_tv = findViewById(R.id.number_tv);
        buy_fl = findViewById(R.id.buy_fl);
        title_right_ll = findViewById(R.id.title_right_ll);
        favorite_template_iv = findViewById(R.id.favorite_template_iv);
        teach_show_ll.setOnClickListener(this);
        // A plain vertical LinearLayoutManager. The header and footer views are added to mAdapter
        // later, once the data has arrived.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MultipleItemQuickAdapter();
        mRecyclerView.setAdapter(mAdapter);
        if (fromPackageDtail){
            discuss_region_adv.setVisibility(View.GONE);
        }
        // Registers the @BusUtils.Bus methods below for favorite events. onDestroy unregisters
        // them, so each register is paired with one unregister.
        BusUtils.register(this);
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Entry point for the first load and for every retry from an error view.
     */
    private void loadData(){
        loadTemplateDetail();
    }

    /**
     * Fetches the template detail unless task is already held. On success it stores taskDetails
     * and task, then calls loadTaskList and setUpDatas in that order. In the package case,
     * loadTaskList fills taskInfoBeanList synchronously, so the following setUpDatas renders at
     * once. Otherwise the teacher request is still pending, and setUpDatas returns early until
     * that request finishes and calls it again.
     */
    private void loadTemplateDetail(){
        if (task!=null){
            loadTaskList();
            return;
        }
        new TaskDetailApi()
                .setTaskId(templateId)
                .post(this, new HttpResultCallback<HttpData<Common3Contents<TaskDetailBean, TaskInfoBean, TaskUserBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<TaskDetailBean, TaskInfoBean, TaskUserBean>> result) {
                        taskDetails = result.getContents().getTaskDeatails();
                        task = result.getContents().getTask();
                        // For taskType 2 the template's own id doubles as teachId, which the free
                        // claim later sends to BuyTeachApi. Other task types keep the teachId from
                        // the response.
                        if (task.getTaskType()==2){
                            task.setTeachId(task.getId());
                        }
                        loadTaskList();
                        // 数据请求 加载完毕
                        setUpDatas();
                    }

                    @Override
                    public boolean onFailV2(boolean cached, HttpData<Common3Contents<TaskDetailBean, TaskInfoBean, TaskUserBean>> data, String toast, Exception e) {
                        showComplete();
                        // The retry lambda calls loadData, which reuses task if it has already
                        // been set.
                        showError(toast, v -> loadData());
                        return true;
                    }
                });
    }

    /**
     * Loads the teacher's other templates. From a package context no request is made and an empty
     * list is stored, so setUpDatas can render without a footer. A list that is already held just
     * re-renders. It needs task to be set, because the request uses task.getUserId().
     */
    private void loadTaskList(){
        if (fromPackageDtail){
            taskInfoBeanList = new ArrayList<>();
            return;
        }
        if (taskInfoBeanList!=null){
            setUpDatas();
            return;
        }
        new TeacherTasksApi()
                .setUserId(task.getUserId())
                .postToRequest(this, new HttpResultCallback<HttpData<MarketHttpContents>>() {
                    @Override
                    public void onSucceed(HttpData<MarketHttpContents> result) {
                        List<TaskInfoBean> tasks = result.getContents().getTasks();
                        // Removes only the first entry whose id equals templateId. The break ends
                        // the loop right after the removal, so the index shift from remove does
                        // not affect any later iteration.
                        for (int i = 0;i < tasks.size(); i++) {
                            TaskInfoBean taskInfoBean = tasks.get(i);
                            if (templateId == taskInfoBean.getId()){
                                tasks.remove(i);
                                break;
                            }
                        }
                        taskInfoBeanList = tasks;
                        setUpDatas();
                    }

                    @Override
                    public boolean onFailV2(boolean cached, HttpData<MarketHttpContents> data, String msg, Exception e) {
                        // The retry goes through loadData. Because task is kept, only this teacher
                        // request is repeated.
                        showError(msg, v -> loadData());
                        return true;
                    }
                });
    }

    /**
     * A collection flag of 1 shows the selected icon and any other value shows the normal one.
     * Nothing happens while task is null.
     */
    private void setUpFavoriteIcon(){
        if (task!=null){
            if (task.getCollectionflag() == 1){
                favorite_template_iv.setImageResource(R.drawable.market_details_icon_collect_sel);
            } else {
                favorite_template_iv.setImageResource(R.drawable.market_details_icon_collect_nor);
            }
        }
    }

    /**
     * Makes the list report that there are no more pages. Any load-more trigger ends at once, and
     * loadMoreEnd is also called up front, because every item comes from the single detail
     * response.
     */
    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * Renders the page once both task and taskInfoBeanList are set, and may run more than once.
     * The header and footer are built only while headerView and packageCreateUsersView are still
     * null. The bottom bar and the item rows are refreshed on every call.
     */
    private void setUpDatas(){
        if (task!=null&&taskInfoBeanList!=null){
            initLoadMore();
            showComplete();
            if (task!=null){
                if (fromPackageDtail){
                    buy_fl.setVisibility(View.GONE);
                    title_right_ll.setVisibility(View.GONE);
                } else {
                    title_right_ll.setVisibility(View.VISIBLE);
                    setUpFavoriteIcon();
                    buy_fl.setVisibility(View.VISIBLE);
                    // Price is held in hundredths: 1999 is divided by 100.0 and formatted with
                    // "0.00" to read 19.99. A price of 0 shows the free label, and the button
                    // reads claimed or claim depending on isBuy.
                    int price = task.getPrice();
                    if (price==0){
                        if (task.isBuy()){
                            buy_bt.setText("已领取");
                        } else {
                            buy_bt.setText("免费领取");
                        }
                        price_tx.setText("免费");
                    } else {
                        price_tx.setText("售价：¥ "+new DecimalFormat("0.00").format(price/100.0));
                        buy_bt.setText("购买");
                    }
                    price_tx.setVisibility(View.VISIBLE);
                    // A showflag of 1 shows the buy button. Any other value shows the off-shelf
                    // button, whose tap only shows a toast. The add-to-list button is hidden in
                    // both branches.
                    if (task.getShowflag()==1){
                        buy_bt.setVisibility(View.VISIBLE);
                        add_custom_list_bt.setVisibility(View.GONE);
                        downed_bt.setVisibility(View.GONE);
                    } else {
                        buy_bt.setVisibility(View.GONE);
                        add_custom_list_bt.setVisibility(View.GONE);
                        downed_bt.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The header is built only once. Inflating it against mRecyclerView with attach set to
            // false gives it RecyclerView layout params without adding it to the list twice.
            if (headerView==null){
                headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.market_template_detail_header, mRecyclerView, false);
                mAdapter.addHeaderView((ViewGroup) headerView);
                mTabLayout = headerView.findViewById(R.id.tl_market_tab);
                // 添加标签
                mTabLayout.addTab(mTabLayout.newTab().setText("任务区"), true);
                mTabLayout.addTab(mTabLayout.newTab().setText("教学区"), false);
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab01) {
                        TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
                        if (tabAt != tab01) {
                            mTabLayout.removeOnTabSelectedListener(this);
                            TabLayout.OnTabSelectedListener listener = this;
                            mTabLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTabLayout.selectTab(tabAt, true);
                                    mTabLayout.addOnTabSelectedListener(listener);
                                }
                            }, 5);
                            mTabLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    teach_show_ll.setVisibility(View.VISIBLE);
                                    if (mWidgetGroupFragment04 == null) {
                                        mWidgetGroupFragment04 = TeachShowFragment.newInstance(task);
                                        mWidgetGroupFragment04.setHideBuyButton(true);
                                        mWidgetGroupFragment04.setFromWhere(1);
                                        FragmentManager fragmentManager = getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        if (!mWidgetGroupFragment04.isAdded()) {
                                            fragmentTransaction.add(R.id.teach_show_ll, mWidgetGroupFragment04, "TeachShowFragment");
                                        }
                                        if (mWidgetGroupFragment04.isHidden()) {
                                            fragmentTransaction.show(mWidgetGroupFragment04);
                                        }
                                        // commitAllowingStateLoss lets the delayed commit go
                                        // through even if the activity has already saved its
                                        // state. executePendingTransactions attaches the fragment
                                        // immediately rather than on a later pass.
                                        fragmentTransaction.commitAllowingStateLoss();
                                        fragmentManager.executePendingTransactions();
                                    }
                                }
                            },200);
                        }
                    }
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {}
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {}
                });

                title_tv = headerView.findViewById(R.id.title_tv);
                wv_browser_view = headerView.findViewById(R.id.wv_browser_view);
                teacher_ll = headerView.findViewById(R.id.teacher_ll);
                teacher_ll.setOnClickListener(this);
                teacher_header_iv = headerView.findViewById(R.id.teacher_header_iv);
                teacher_name_tv = headerView.findViewById(R.id.teacher_name_tv);
                time_tv = headerView.findViewById(R.id.time_tv);
                scale_tv = headerView.findViewById(R.id.scale_tv);
                view_tv = headerView.findViewById(R.id.view_tv);
                // The stats come straight from task: the creation time in a short form, plus the
                // sale and read counts formatted by StringNumberFormatUtils.
                time_tv.setText(UtilsTime.getTimeStringAutoShort2(task.getCreateTime(), false));
                scale_tv.setText(StringNumberFormatUtils.getNumberFormat(task.getSale()));
                view_tv.setText(StringNumberFormatUtils.getNumberFormat(task.getReadamount()));
                UIUtils.setUserAvatar(getContext(),task.getCreateuserthumbnail(),teacher_header_iv,false);
                teacher_name_tv.setText("讲师："+task.getCreateusername());
                title_tv.setText(task.getName());
                // Wraps the introduction HTML in a page with a fixed device-width viewport, text
                // selection turned off, zero margins and 14px grey text. The introduction is
                // inserted as-is inside the container div.
                String formatHtml = "<!DOCTYPE html><html><head>" +
                        "    <meta charset=\"UTF-8\" /><meta name=\"viewport\" content=\"width = device-width, initial-scale = 1.0, minimum-scale = 1.0, maximum-scale = 1.0,user-scalable = no,viewport-fit = cover\"/> " +
                        "      <style> " +
                        "      *{ -webkit-user-select: none;   user-select: none; }  " +
                        " </style></head>" +
                        "<body style=\"margin:0px 0px 0px 0px;font-size: 14px;color: #666666;\"> " +
                        "      <div id=\"container\" style=\"margin:0px 0px 0px 0px;padding:0px 0px 0px 0px;width:100%; height: 100%;line-break: anywhere;\">" +
                        task.getIntroduction()+"</div></body></html>";
                wv_browser_view.setBrowserViewClient(new MyBrowserViewClient());
                wv_browser_view.setBrowserChromeClient(new MyBrowserChromeClient(wv_browser_view));
                // With a null base URL and the "text/html" utf-8 type, the string itself is loaded
                // as the page rather than a URL.
                wv_browser_view.loadDataWithBaseURL(null, formatHtml, "text/html", "utf-8", null);
            }
            // setList replaces the rows on every call, so a repeated setUpDatas shows the latest
            // taskDetails.
            mAdapter.setList(taskDetails);
            // A footer is added only when the teacher has other templates, and only once. Its
            // horizontal MarketHCommonAdapter receives them converted by
            // SelectedMarketBean.convertFromTaskList, and the "more" link is hidden.
            if (taskInfoBeanList.size()>0&&packageCreateUsersView==null){
                packageCreateUsersView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_market_package_list_h,
                        mRecyclerView, false);
                ((TextView)packageCreateUsersView.findViewById(R.id.con_title_tv)).setText("讲师其他课程");
                ((TextView)packageCreateUsersView.findViewById(R.id.con_more_tv)).setVisibility(View.GONE);
                RecyclerView recycler_view = packageCreateUsersView.findViewById(R.id.recycler_view);
                recycler_view.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
                MarketHCommonAdapter marketHCommonAdapter = new MarketHCommonAdapter();
                recycler_view.setAdapter(marketHCommonAdapter);
                marketHCommonAdapter.setList(SelectedMarketBean.convertFromTaskList(taskInfoBeanList));
                mAdapter.addFooterView((ViewGroup) packageCreateUsersView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.teach_show_ll:
                // Tapping the overlay hides it. The fragment stays attached and is shown again the
                // next time the second tab is picked.
                teach_show_ll.setVisibility(View.GONE);
                break;
            case R.id.buy_bt:
                if (task==null){
                    return;
                }
                // Free templates are claimed in place. An already claimed one only shows a toast.
                // Otherwise BuyTeachApi is sent with teachId, type 1 and the zero price, and on
                // success isBuy and the button text change locally without a reload. Paid
                // templates open PayOrderActivity with the id, name, price and isBuy.
                if (task.getPrice()==0){
                    if (task.isBuy()){
                        toast("已经领取过");
                    } else {
                        showLoadingInView();
                        new BuyTeachApi()
                                .setId(task.getTeachId())
                                .setType(1)
                                .setPrice(task.getPrice())
                                .post(this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                                    @Override
                                    public void onSucceed(HttpData<CommonContents<Object>> result) {
                                        hiddenLoadingInView();
                                        showDialogSuccess("领取成功");
                                        task.setBuy(true);
                                        buy_bt.setText("已领取");
                                    }

                                    @Override
                                    public boolean onFailV2(boolean cached, HttpData<CommonContents<Object>> data, String msg, Exception e) {
                                        hiddenLoadingInView();
                                        showDialogError(msg);
                                        return true;
                                    }
                                });
                    }
                } else {
                    PayOrderActivity.start(this, 0, task.getId(), task.getName(), task.getPrice(), task.isBuy());
                }
            break;
            case R.id.downed_bt:
                toast("已下架");
                break;
            case R.id.consult_template_iv:
                // Opens the consultation screen for this template id.
                BuyConsultActivity.start(this,0,templateId);
            break;
            case R.id.favorite_template_iv:
                // 检测功能是否禁用
                if (AppConfig.isNonCanDo("PivFavoriteTemplateInMarket")){
                    AppConfig.showVipTips(this,"PivFavoriteTemplateInMarket");
                    return;
                }
                // If the template is already collected, DeleteFolderTaskApi is sent with the id as
                // a string, and the cancel event is posted. This activity is registered for that
                // tag, so receiveCancelFavoriteSuccessNotification refreshes the icon. If it is
                // not collected, AddMyFavoritesActivity opens for this id, and
                // receiveFavoriteSuccessNotification updates the icon when a matching event
                // arrives.
                if (task.getCollectionflag()==1){
                    showLoadingTips("请求中...");
                    new DeleteFolderTaskApi()
                            .setDeleteIds(""+templateId)
                            .postToRequest(this, new HttpResultCallback<HttpData<Object>>() {
                                @Override
                                public void onSucceed(HttpData<Object> result) {
                                    showComplete();
                                    showDialogSuccess("取消成功");
                                    task.setCollectionflag(0);
                                    BusUtils.post("TAG_CANCEL_FAVORITE_SUCCESS_NOTIFICATION",new EventObjectTag().setId(templateId).setType(0));
                                }
                                @Override
                                public boolean onFailV2(boolean cached, HttpData<Object> data, String msg, Exception e) {
                                    showComplete();
                                    showDialogError(msg);
                                    return true;
                                }
                            });
                } else {
                    AddMyFavoritesActivity.start(getActivity(),0,0,"",templateId,0);
                }
            break;
            case R.id.teacher_ll:
                // Opens the teacher's profile. task is set by then, because teacher_ll only exists
                // in the header that setUpDatas builds after task is loaded.
                ViewUserinfoActivity.start(this, task.getUserId());
                break;
        }
    }

    /**
     * Web client for the introduction view. Only load errors are acted on, by logging their
     * description.
     */
    private class MyBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.e(description);
        }
    }

    /**
     * Chrome client that passes the browser view to its base class. Its progress and title
     * callbacks do nothing.
     */
    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    @Override
    protected void onResume() {
        // Forwards the activity's resume and pause to the introduction WebView. That view exists
        // only after the header has been built, hence the null checks.
        if (wv_browser_view != null) {
            wv_browser_view.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (wv_browser_view != null) {
            wv_browser_view.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView and clears the field, so the lifecycle forwarding above skips it
        // from then on. Then it unregisters from the bus registered in initView.
        if (wv_browser_view != null) {
            wv_browser_view.onDestroy();
            wv_browser_view = null;
        }
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRightClick(View view) {}


    /**
     * When the event's id equals templateId, marks the template as collected and refreshes the
     * icon on the main thread. Events for other templates, or events arriving before task has
     * loaded, are ignored.
     */
    @BusUtils.Bus(tag = "TAG_FAVORITE_SUCCESS_NOTIFICATION", threadMode = BusUtils.ThreadMode.MAIN)
    public void receiveFavoriteSuccessNotification(EventObjectTag eventObjectTag){
        if (templateId==eventObjectTag.getId()){
            if (task!=null){
                task.setCollectionflag(1);
                setUpFavoriteIcon();
            }
        }
    }

    /**
     * Mirrors the favorite handler: a matching id sets the collection flag to 0 and refreshes the
     * icon. It also receives the event this activity posts after its own delete succeeds.
     */
    @BusUtils.Bus(tag = "TAG_CANCEL_FAVORITE_SUCCESS_NOTIFICATION", threadMode = BusUtils.ThreadMode.MAIN)
    public void receiveCancelFavoriteSuccessNotification(EventObjectTag eventObjectTag){
        if (templateId==eventObjectTag.getId()){
            if (task!=null){
                task.setCollectionflag(0);
                setUpFavoriteIcon();
            }
        }
    }


    /**
     * Callbacks from LinkedListAdapter rows to the link row that owns them. Edit and delete come
     * from display rows and complete comes from the editing row, each with that row's LinksBean.
     */
    public interface LinkItemCallback{
        void completeCallback(LinksBean linksBean);
        void editCallback(LinksBean linksBean);
        void deleteCallback(LinksBean linksBean);
    }

    /**
     * Opens a related item with no log bean and no log detail.
     */
    private void skipRelativeActivity(TaskDetailBean taskDetailBean){
        skipRelativeActivity(taskDetailBean, null,null);
    }

    /**
     * Copies the edit mode and the draft state (draft equals 1) onto the bean, then opens
     * TemplateHomeActivity. A bean with id 0 is passed with template id 0 and the true flag. Any
     * other id passes templateId and false. The result callback does nothing.
     */
    private void skipRelativeActivity(TaskDetailBean taskDetailBean, TaskLogBean taskLogBean, TaskLogDetailBean taskLogDetailBean) {
        taskDetailBean.setCanEdit(isCanEdit);
        taskDetailBean.setDraft(task.getDraft()==1);
        TemplateHomeActivity.start(this, taskLogBean, taskLogDetailBean,0,0,"",taskDetailBean.getId()==0?0:templateId,taskDetailBean.getId(), taskDetailBean,taskDetailBean.getId()==0,null,new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
            }
        });
    }

    /**
     * Adapter for one task item's links. Type 1 rows display a link with edit and delete icons,
     * and type 2 rows are inline editors. Listeners are set once per holder in onCreateViewHolder
     * and read the current LinksBean from view tags that convert sets on each bind.
     */
    public class LinkedListAdapter extends BaseMultiItemQuickAdapter<LinksBean, BaseViewHolder> implements LoadMoreModule {
        private boolean isExpanding = false;
        public LinkItemCallback linkItemCallback;

        public LinkedListAdapter() {
            addItemType(1, R.layout.item_task_linked_list_item);
            addItemType(2, R.layout.item_task_linked_editing_list_item);
        }

        /**
         * Redraws only when the expanded state actually changes.
         */
        public void setExpanding(boolean expanding) {
            if (expanding!=isExpanding){
                isExpanding = expanding;
                notifyDataSetChanged();
            }
        }

        /**
         * While collapsed, at most 5 links are shown: 8 links with isExpanding false give a count
         * of 5. When expanded, or with 5 or fewer links, the full count is returned.
         */
        @Override
        public int getItemCount() {
            return (getData().size()>5&&!isExpanding)?5:super.getItemCount();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            switch (viewType){
                case 1:
                    TextView urlTextView = baseViewHolder.getView(R.id.url_tv);
                    // 文本下划线
                    urlTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    urlTextView.getPaint().setAntiAlias(true);

                    ImageView editBt = baseViewHolder.getView(R.id.edit_link_iv);
                    ImageView delBt = baseViewHolder.getView(R.id.del_link_iv);
                    editBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinksBean linksBean = (LinksBean) v.getTag();// 当前数据
                            if(linkItemCallback!=null){
                                linkItemCallback.editCallback(linksBean);
                            }
                        }
                    });

                    delBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinksBean linksBean = (LinksBean) v.getTag();// 当前数据
                            if(linkItemCallback!=null){
                                linkItemCallback.deleteCallback(linksBean);
                            }
                        }
                    });
                    break;
                case 2:
                    EditText title_et = baseViewHolder.getView(R.id.title_et);
                    EditText url_et = baseViewHolder.getView(R.id.url_et);
                    TextView done_tv = baseViewHolder.getView(R.id.done_tv);
                    // Typing writes into the bean's editing copies, not the saved name and url.
                    // completeCallback later copies them over and clears them.
                    title_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                        @Override
                        public void afterTextChanged(Editable editable) {
                            LinksBean linksBean = (LinksBean) title_et.getTag();// 当前数据
                            linksBean.setNameStringEditing(editable.toString());
                        }
                    });
                    url_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                        @Override
                        public void afterTextChanged(Editable editable) {
                            LinksBean linksBean = (LinksBean) url_et.getTag();// 当前数据
                            linksBean.setUrlStringEditing(editable.toString());
                        }
                    });
                    done_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinksBean linksBean = (LinksBean) done_tv.getTag();// 当前数据
                            if(linkItemCallback!=null){
                                linkItemCallback.completeCallback(linksBean);
                            }
                        }
                    });
                    break;
            }
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder holder, LinksBean item) {
            // Binds by row type. Display rows get their text, and the edit and delete icons are
            // tagged with the item. Editing rows tag both fields and the done button, then fill
            // the fields from the editing getters called with false.
            int viewType = holder.getItemViewType();
            switch (viewType){
                case 1:
                    TextView url_tv = holder.getView(R.id.url_tv);
                    TextView title_tv = holder.getView(R.id.title_tv);

                    title_tv.setText(item.getNameString());
                    url_tv.setText(item.getUrlString());

                    ImageView editBt = holder.getView(R.id.edit_link_iv);
                    ImageView delBt = holder.getView(R.id.del_link_iv);
                    editBt.setTag(item);
                    delBt.setTag(item);
                    // The edit and delete icons appear only in edit mode.
                    if (!isCanEdit){
                        editBt.setVisibility(View.GONE);
                        delBt.setVisibility(View.GONE);
                    } else {
                        editBt.setVisibility(View.VISIBLE);
                        delBt.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    EditText url_et = holder.getView(R.id.url_et);
                    EditText title_et = holder.getView(R.id.title_et);
                    TextView done_tv = holder.getView(R.id.done_tv);
                    url_et.setTag(item);
                    title_et.setTag(item);
                    done_tv.setTag(item);

                    title_et.setText(item.getNameStringEditing(false));
                    url_et.setText(item.getUrlStringEditing(false));
                    break;
            }
        }
    }

    /**
     * Staggered two-column picture grid. An item with id 0 is the add-picture tile, id -1 loads
     * directly from its url through Glide, and other ids load through UIUtils with a size suffix.
     * The external delete listener receives the icon view, whose tag holds the adapter position.
     */
    public class PicListAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> implements LoadMoreModule {
        private boolean isExpanding = false;
        private View.OnClickListener deleteImageClickListener = null;

        public PicListAdapter() {
            super(R.layout.item_task_pic_list_item);
        }

        /**
         * With more than 6 pictures, the toggle is shown with the label for the current state.
         * With fewer than 6 it is hidden. With exactly 6 its visibility is left as it was.
         */
        public void judgeExpandingVisible(Button button){
            if(getData().size()>6){
                if (button.getVisibility()!=View.VISIBLE) {
                    button.setVisibility(View.VISIBLE);
                }
                if (!isExpanding){
                    button.setText("查看更多");
                } else {
                    button.setText("收起");
                }
            } else if(getData().size()<6){
                if (button.getVisibility()!=View.GONE) {
                    button.setVisibility(View.GONE);
                }
            }
        }

        public void setExpanding(boolean expanding) {
            if (expanding!=isExpanding){
                isExpanding = expanding;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // The collapsed display caps at 6 whenever there are 6 or more pictures, so 9 pictures
            // show 6 until the list is expanded.
            return (getData().size()>=6&&!isExpanding)?6:super.getItemCount();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Clears each new holder's background to color 0.
            baseViewHolder.itemView.setBackgroundColor(0);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder holder, PicListBean item) {
            ImageView imageview_iv = holder.findView(R.id.imageview_iv);
            CardView cardview = holder.findView(R.id.cardview);
            ImageView delete_iv = holder.findView(R.id.delete_iv);
            // The tag is null only until the first bind, so the forwarding listener is attached
            // once per view. Later binds only replace the tag with the new position.
            if(delete_iv.getTag()==null) {
                delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(deleteImageClickListener!=null) {
                            deleteImageClickListener.onClick(view);
                        }
                    }
                });
            }
            delete_iv.setTag(holder.getAdapterPosition());// 当作位置
            imageview_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The card's aspect ratio follows the picture: 1080 by 720 gives "1080:720". A missing
            // size falls back to 1:1, and the add tile uses 135:76. The layout params are
            // re-applied at the end so the new ratio takes effect.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardview.getLayoutParams();
            if(item.getId()==0) {
                delete_iv.setVisibility(View.GONE);
                imageview_iv.setImageResource(R.drawable.stencil_control_photo_button_add);
                holder.setText(R.id.title_tv,"添加图片");
                holder.setText(R.id.time_tv,"");
                holder.setText(R.id.length_tv,"");
                params.dimensionRatio = "135:76";
                cardview.setLayoutParams(params);
            } else {
                delete_iv.setVisibility(isCanEdit?View.VISIBLE:View.GONE);
                holder.setText(R.id.title_tv,item.getFilename());
                if(item.getWidth()>0&&item.getHeight()>0) {
                    params.dimensionRatio = item.getWidth() +":"+ item.getHeight();
                }else{
                    params.dimensionRatio = "1:1";
                }
                holder.setText(R.id.time_tv,UtilsTime.getStringTimeYYYYMMDDHHMM(item.getCreateTime(),"-"));
                // The file size is multiplied by 1000 and passed to Utils.getSizeDec as a string,
                // so 250 becomes "250000".
                holder.setText(R.id.length_tv, Utils.getSizeDec(""+item.getFilesize()*1000));
                if(item.getId()==-1) {
                    GlideApp.with(MarketTemplateDetailActivity.this)
                            .load(item.getUrl())
                            .dontTransform()
                            .into(imageview_iv);
                } else {
                    UIUtils.setImageSmallDontTransform(getApplication(),item.getUrl(),imageview_iv, "@!flow450");
                }
            }
            imageview_iv.setLayoutParams(imageview_iv.getLayoutParams());
            cardview.setLayoutParams(params);
        }

        public void setDeleteImageClickListener(View.OnClickListener deleteImageClickListener) {
            this.deleteImageClickListener = deleteImageClickListener;
        }
    }


    /**
     * Vertical attachment list. Icons come from FileTypeIconUtils by lowercase suffix, with an
     * unknown icon for empty or unlisted suffixes. The delete and check buttons forward to
     * external listeners with the adapter position in their tags. They show only in edit mode, and
     * the check icon follows isSelected.
     */
    public class FileListAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> implements LoadMoreModule {
        private boolean isExpanding = false;

        public FileListAdapter() {
            super(R.layout.item_task_file_list_item);
        }

        /**
         * With more than 10 files, the toggle is shown with the label for the current state. With
         * 10 or fewer it is hidden.
         */
        public void judgeExpandingVisible(Button button){
            if(getData().size()>10){
                if (button.getVisibility()!=View.VISIBLE) {
                    button.setVisibility(View.VISIBLE);
                }
                if (!isExpanding){
                    button.setText("查看更多");
                } else {
                    button.setText("收起");
                }
            } else {
                if (button.getVisibility()!=View.GONE) {
                    button.setVisibility(View.GONE);
                }
            }
        }
        public void setExpanding(boolean expanding) {
            if (expanding!=isExpanding){
                isExpanding = expanding;
                notifyDataSetChanged();
            }
        }

        public boolean isExpanding() {
            return isExpanding;
        }

        @Override
        public int getItemCount() {
            // The collapsed display shows at most 10 files, so 14 files show 10 until the list is
            // expanded.
            return (getData().size()>10&&!isExpanding)?10:super.getItemCount();
        }

        private View.OnClickListener deleteFileClickListener;
        private View.OnClickListener checkFileClickListener;

        @Override
        protected void convert(BaseViewHolder holder, PicListBean item) {
            ImageButton delete_bt = holder.getView(R.id.delete_bt);
            ImageButton check_bt = holder.getView(R.id.check_bt);
            if (delete_bt.getTag() == null) {
                delete_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(deleteFileClickListener!=null){
                            deleteFileClickListener.onClick(view);
                        }
                    }
                });
            }
            if (check_bt.getTag() == null) {
                check_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(checkFileClickListener!=null){
                            checkFileClickListener.onClick(view);
                        }
                    }
                });
            }
            delete_bt.setTag(holder.getAdapterPosition());// 当作位置
            check_bt.setTag(holder.getAdapterPosition());
            if (isCanEdit){
                delete_bt.setVisibility(View.VISIBLE);
                check_bt.setVisibility(View.VISIBLE);
                if(item.isSelected()) {
                    check_bt.setImageResource(R.drawable.stencil_control_icon_choose_sel);
                }else{
                    check_bt.setImageResource(R.drawable.stencil_control_icon_choose_nor);
                }
            } else {
                delete_bt.setVisibility(View.GONE);
                check_bt.setVisibility(View.GONE);
            }
            String suffix = item.getFiletype();
            if (TextUtils.isEmpty(suffix)||!FileTypeIconUtils.contain(suffix.toLowerCase())) {
                holder.setImageResource(R.id.imageview_iv,R.drawable.stencil_control_annex_icon_unknown);
            } else {
                holder.setImageResource(R.id.imageview_iv, FileTypeIconUtils.getIcon(suffix));
            }
            holder.setText(R.id.title_tv, item.getFilename());
            holder.setText(R.id.file_time_tv,UtilsTime.getStringTimeYYYYMMDDHHMM(item.getCreateTime(),"-"));
            holder.setText(R.id.file_size_tv, Utils.getSizeDec(""+item.getFilesize()*1000));
        }

        public void setDeleteFileClickListener(View.OnClickListener deleteFileClickListener) {
            this.deleteFileClickListener = deleteFileClickListener;
        }

        public void setCheckFileClickListener(View.OnClickListener checkFileClickListener) {
            this.checkFileClickListener = checkFileClickListener;
        }
    }

    /**
     * Grid of user avatars for a contact task item. While isExpandUsers is true, the grid shows at
     * most MAX_USERS_COUNT cells and can put a "+n" mask on one of them. An item with user id 0
     * renders as the add icon.
     */
    public class ChatUsersListAdapter extends BaseQuickAdapter<TaskUserBean, BaseViewHolder> {
        private boolean isShowName = false;
        public boolean isExpandUsers = false;

        public ChatUsersListAdapter() {
            super(R.layout.item_user_chat_setting_grid);
        }

        public ChatUsersListAdapter(boolean isShowName) {
            super(R.layout.item_user_chat_setting_grid);
            this.isShowName = isShowName;
        }

        /**
         * Flips the cap and redraws. changeExpandState sets the cap to a given value and redraws
         * only when that value differs.
         */
        public void swichExpandState(){
            isExpandUsers = !isExpandUsers;
            notifyDataSetChanged();
        }

        public void changeExpandState(boolean isChat){
            if (isExpandUsers==isChat){
                return;
            }
            isExpandUsers = isChat;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            final int count = super.getItemCount();
            // With the cap on, 9 users give 6 cells. With the cap off, all 9 are shown.
            return isExpandUsers?Math.min(MAX_USERS_COUNT,count):count;
        }

        /**
         * Returns the uncapped count; the boolean parameter only selects this overload.
         */
        public int getItemCount(boolean hasaddicon) {
            return super.getItemCount();
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskUserBean item) {
            // 用户头像
            AppCompatImageView imageview_iv = (AppCompatImageView) holder.getView(R.id.imageview_iv);
            boolean isAdd = false;
            // The add icon is used for a user id of 0. In edit mode with the cap on and more than
            // 6 users, it is also used for the last visible cell.
            if (item.getUserId()==0||(isCanEdit&&isExpandUsers&&(getItemCount(true)>MAX_USERS_COUNT&&(getItemCount()-1==holder.getLayoutPosition())))){
                imageview_iv.setImageResource(R.drawable.chat_set_up_button_add);
                isAdd = true;
            } else {
                UIUtils.setUserAvatar(getActivity(),item.getThumbnail(),imageview_iv);
            }
            if (isShowName){
                if (isAdd){
                    holder.setText(R.id.title_tv,"添加");
                } else {
                    String username = item.getUserName();
                    holder.setText(R.id.title_tv,TextUtils.isEmpty(username)?" ":username);
                }
                // Showing names also hides the read flag.
                holder.setGone(R.id.read_flag_tv, true);
            } else {
                holder.setText(R.id.title_tv, "");
            }
            // The hidden count is the uncapped total minus 6. The "+n" mask goes on position 4 in
            // edit mode, or position 5 otherwise. For 9 users in read-only mode, position 5 shows
            // "+3". With 6 or fewer users no mask appears.
            if (isExpandUsers){
                int count = getItemCount(true) - MAX_USERS_COUNT;// 隐藏的数量
                int selectIndex = isCanEdit?4:(6-1);
                TextView mask_tv = (TextView) holder.findView(R.id.mask_tv);
                if (selectIndex == holder.getAdapterPosition()&&count>0){
                    mask_tv.setVisibility(View.VISIBLE);
                    mask_tv.setText("+"+count);
                } else {
                    mask_tv.setVisibility(View.GONE);
                }
            }
        }
    }

    public class TagsListAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

        public TagsListAdapter() {
            super(R.layout.item_tags_grid);
        }

        @Override
        protected void convert(BaseViewHolder holder, TagBean item) {
            holder.setText(R.id.title_tv, item.getTagName());
        }
    }

    public void requestAddLock(int type,TaskDetailBean bean,ParamSingleAction callback){
    }

    /**
     * Renders each task item with the layout registered for its type code, including a fallback
     * layout for -1. onCreateDefViewHolder wires listeners once per holder, and convert binds data
     * and stores the current TaskDetailBean in view tags. Those listeners read the bean from the
     * tags, so a recycled holder always acts on whichever bean it currently shows.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<TaskDetailBean, BaseViewHolder> implements DraggableModule, LoadMoreModule {
        final MarketTemplateDetailActivity this$0 = MarketTemplateDetailActivity.this;
        public MultipleItemQuickAdapter() {
            super(null);
            addItemType(1, R.layout.item_task_text_list);
            addItemType(2, R.layout.item_task_number_list);
            addItemType(3, R.layout.item_task_money_list);
            addItemType(4, R.layout.item_task_time_list);
            addItemType(6, R.layout.item_task_file_list);
            addItemType(7, R.layout.item_task_link_list);
            addItemType(9, R.layout.item_task_pic_list);
            addItemType(10, R.layout.item_task_contact_list);
            addItemType(11, R.layout.item_task_screens_list);
            addItemType(-1, R.layout.item_chat_no_recognizer_msg_list);
        }

        final void setLockViewVisible(boolean hasLock,CustomViewStub lockView){
        }

        /**
         * Sets up each holder once. A tap on a row hides the keyboard. Fields missing from a
         * layout come back null from findView, hence the null checks before each one is wired.
         */
        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtils.hideKeyboard(view);
                }
            });
            EditText remark_et = (EditText) baseViewHolder.findView(R.id.remark_et);
            EditText content_et = (EditText) baseViewHolder.findView(R.id.content_et);
            EditText content_mm_et = (EditText) baseViewHolder.findView(R.id.content_mm_et);
            final CustomViewStub lock_vb = (CustomViewStub) baseViewHolder.findView(R.id.lock_vb);
            // In read-only mode the remark field stays enabled and focusable so a long press can
            // offer copy, and gaining focus hides the cursor and keyboard. In edit mode, gaining
            // focus asks for a lock on the bound bean.
            if (remark_et!=null){
                if (!isCanEdit){
                    remark_et.setEnabled(true);
                    remark_et.setClickable(true);
                    remark_et.setFocusable(true);
                    remark_et.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (!isCanEdit&&!TextUtils.isEmpty(remark_et.getText())) {
                                copyPopup(view, remark_et.getText());
                                return true;
                            }
                            return false;
                        }
                    });
                }
                remark_et.setLongClickable(true);
                remark_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            if (!isCanEdit){
                                remark_et.setCursorVisible(false);
                                // 隐藏软件盘
                                KeyboardUtils.hideKeyboard(view);
                                return;
                            }
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) remark_et.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        if (taskDetailBean.getId()==0){// 添加任务
                                            return;
                                        }
                                        setLockViewVisible(true,lock_vb);
                                    }
                                }
                            });
                        }
                    }
                });
                remark_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        LogUtils.e(charSequence);
                    }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        LogUtils.e(charSequence);
                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Each edit writes the remark straight into the bean currently bound, read
                        // from the tag.
                        TaskDetailBean taskDetailBean = (TaskDetailBean) remark_et.getTag();
                        taskDetailBean.setRemark(editable.toString());// 标题
                    }
                });
            }
            if(content_et!=null){
                content_et.setLongClickable(true);
                // Read-only content: an EditInScrollViewView stays enabled but not editable, so
                // its text can still be long-pressed and copied. Any other EditText is disabled
                // outright.
                if (!isCanEdit){
                    if (content_et instanceof EditInScrollViewView){
                        content_et.setEnabled(true);
                        content_et.setClickable(true);
                        content_et.setFocusable(true);
                        ((EditInScrollViewView) content_et).setEditable(false);
                    } else {
                        content_et.setEnabled(false);
                        content_et.setClickable(false);
                        content_et.setFocusable(false);
                    }
                    content_et.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (!isCanEdit&&!TextUtils.isEmpty(content_et.getText())) {
                                copyPopup(view, content_et.getText());
                                return true;
                            }
                            return false;
                        }
                    });
                }
                content_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            if (!isCanEdit){
                                // 隐藏软件盘
                                KeyboardUtils.hideKeyboard(view);
                                return;
                            }
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) content_et.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        if (taskDetailBean.getId()==0){// 添加任务
                                            return;
                                        }
                                        setLockViewVisible(true,lock_vb);
                                    }
                                }
                            });
                        }
                    }
                });
                content_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                    @Override
                    public void afterTextChanged(Editable editable) {
                        TaskDetailBean taskDetailBean = (TaskDetailBean) content_et.getTag();
                        if (4==taskDetailBean.getItemType()){
                            // Time rows ignore changes until a picker has set isClick. Until then,
                            // the setText calls made by convert do not rewrite the stored content.
                            if (!taskDetailBean.isClick()){
                                return;
                            }
                            String date = content_et.getText().toString();
                            String time = content_mm_et.getText().toString();
                            long timemillis = 0;
                            // Both fields empty or both filled give timetype 1, a date alone gives
                            // 2 at 00:00, and a time alone gives 3. A date field D and time 09:30
                            // are parsed as "D 09:30". A timetype-3 value takes its date from the
                            // existing content, or from a fixed default.
                            if (TextUtils.isEmpty(date)&&TextUtils.isEmpty(time)){
                                taskDetailBean.setTimetype(1);
                            } else if(!TextUtils.isEmpty(date)&&!TextUtils.isEmpty(time)){// 不为空的情况
                                taskDetailBean.setTimetype(1);
                                timemillis = UtilsTime.getTimeLongYYYYMMDDHHMM(content_et.getText()+" "+content_mm_et.getText());
                            } else if(!TextUtils.isEmpty(date)){//日期存在
                                taskDetailBean.setTimetype(2);
                                timemillis = UtilsTime.getTimeLongYYYYMMDDHHMM(content_et.getText()+" 00:00");
                            } else if(!TextUtils.isEmpty(time)){//时间存在
                                taskDetailBean.setTimetype(3);
                                String datet = "2020-09-01";
                                if (!TextUtils.isEmpty(taskDetailBean.getContent())){
                                    try {
                                        long dateStamp = Long.parseLong(taskDetailBean.getContent());
                                        // Only values above 1000 are treated as a stored
                                        // timestamp. Unparsable content is logged and the default
                                        // date is kept.
                                        if (dateStamp>1000){
                                            datet = UtilsTime.getStringTimeYYYYMMDD(dateStamp,"-");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                timemillis = UtilsTime.getTimeLongYYYYMMDDHHMM(datet+" "+content_mm_et.getText());
                            }
                            // 当0时不记录
                            taskDetailBean.setContent(timemillis==0?"":timemillis+"");
                        } else {
                            taskDetailBean.setContent(editable.toString());// 内容
                        }
                    }
                });
            }
            // The second field is never long-clickable and is disabled in read-only mode. In edit
            // mode, gaining focus asks for a lock just like the other fields.
            if(content_mm_et!=null){
                content_mm_et.setLongClickable(false);
                if (!isCanEdit){
                    content_mm_et.setEnabled(false);
                    content_mm_et.setClickable(false);
                    content_mm_et.setFocusable(false);
                }
                content_mm_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            if (!isCanEdit){
                                // 隐藏软件盘
                                KeyboardUtils.hideKeyboard(view);
                                return;
                            }
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) content_mm_et.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        if (taskDetailBean.getId()==0){// 添加任务
                                            return;
                                        }
                                        setLockViewVisible(true,lock_vb);
                                    }
                                }
                            });

                        }
                    }
                });
                content_mm_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            }
            // The more button is hidden in read-only mode.
            final ImageButton moreBt = (ImageButton) baseViewHolder.findView(R.id.more_acib);
            if (null!=moreBt&&!isCanEdit){
                moreBt.setVisibility(View.GONE);
            }
            // 关联
            final AppCompatButton relative_bt = (AppCompatButton) baseViewHolder.findView(R.id.relative_bt);
            // convert tags this button with the bean only when isIslink is true, and with null
            // otherwise, so taps on rows that are not linked do nothing.
            if (relative_bt!=null){
                relative_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关联对象
                        Object obj = v.getTag();
                        if (obj!=null&&obj instanceof  TaskDetailBean) {// 关联对象 直接跳转
                            TaskDetailBean taskDetailBean = (TaskDetailBean) obj;
                            skipRelativeActivity(taskDetailBean);
                        }
                    }
                });
            }
            switch (viewType){
                case 1:
                    // Text rows toggle between 8 lines and unlimited lines. The view's own
                    // expand-state callback shows the button when the content overflows, and hides
                    // it only while the view is not at unlimited lines.
                    EditInScrollViewView contentView = (EditInScrollViewView) baseViewHolder.findView(R.id.content_et);
                    if (contentView!=null){
                        final Button expand_bt = baseViewHolder.itemView.findViewById(R.id.expand_bt);
                        expand_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (contentView.getMaxLines() == Integer.MAX_VALUE){
                                    contentView.setMaxLines(8);
                                    expand_bt.setText("展开");
                                } else {
                                    contentView.setMaxLines(Integer.MAX_VALUE);
                                    expand_bt.setText("收起");
                                }
                            }
                        });
                        contentView.setOnExpandStateChangeListener(new EditInScrollViewView.OnExpandStateChangeListener() {
                            @Override
                            public void onExpandStateChanged(EditInScrollViewView view, boolean isExpand) {
                                if (isExpand){
                                    expand_bt.setVisibility(View.VISIBLE);
                                    expand_bt.setText("展开");
                                } else {
                                    if (view.getMaxLines()!=Integer.MAX_VALUE){
                                        expand_bt.setVisibility(View.GONE);
                                        expand_bt.setText("展开");
                                    }
                                }
                            }
                        });
                    }
                    break;
                case 10:
                    final ImageView add_content_ib10 = (ImageView) baseViewHolder.findView(R.id.add_content_ib);
                    if (!isCanEdit){
                        add_content_ib10.setVisibility(View.GONE);
                    }
                    final NoVScrollRecyclerView contact_recyclerview = (NoVScrollRecyclerView) baseViewHolder.findView(R.id.contact_recyclerview);
                    final ChatUsersListAdapter contactUsersListAdapter = new ChatUsersListAdapter();
                    contact_recyclerview.setAdapter(contactUsersListAdapter);
                    // 设置布局 -> 一行有多少列数据
                    int span = (AppScreenUtils.getScreenWidth(getActivity()) - AppScreenUtils.dpToPx(getActivity(),40))/AppScreenUtils.dpToPx(getActivity(),50)+1;
                    // Columns are 50dp cells fitted into the screen width minus 40dp, plus one. A
                    // 1080px screen at density 3 gives (1080 - 120) / 150 + 1 = 6 + 1 = 7 columns.
                    contact_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), span));
                    // 设置边界
                    contact_recyclerview.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,
                            contact_recyclerview.getResources().getDisplayMetrics())));
                    contactUsersListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                            // 判断状态
                            TaskUserBean taskUserBean = contactUsersListAdapter.getItem(i);
                            // Tapping the add cell (user id 0) or a missing item does nothing. Any
                            // other cell opens that user's profile.
                            if (taskUserBean==null||taskUserBean.getUserId()==0){
                                return;
                            }
                            ViewUserinfoActivity.start(getActivity(),taskUserBean.getUserId(),0);
                        }
                    });
                    break;
                case 6:
                    final ImageView sort_content_ib6 = (ImageView) baseViewHolder.findView(R.id.sort_content_ib);
                    final ImageView add_content_ib6 = (ImageView) baseViewHolder.findView(R.id.add_content_ib);
                    final ImageView check_ib6 = (ImageView) baseViewHolder.findView(R.id.check_ib);
                    final TextView del_select_ib6 = (TextView) baseViewHolder.findView(R.id.del_select_ib);
                    RecyclerView file_recyclerview6 = (RecyclerView) baseViewHolder.getView(R.id.file_recyclerview);
                    FileListAdapter fileListAdapter6 = new FileListAdapter();
                    AppCompatButton expand_bt6 = (AppCompatButton) baseViewHolder.getView(R.id.expand_bt);
                    if (!isCanEdit){
                        add_content_ib6.setVisibility(View.GONE);
                        check_ib6.setVisibility(View.GONE);
                    } else {
                        // After a lock, the icon's tag gives the index to remove. The current list
                        // is saved as the old list first, then the entry is removed. Entries with
                        // a positive id are queued in the bean's deletion list, while others are
                        // just dropped. The adapter, toggle, select-all icon and counter are then
                        // refreshed.
                        final View.OnClickListener deleteFileClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final TaskDetailBean taskDetailBean = (TaskDetailBean) file_recyclerview6.getTag();
                                requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean isSuccess) {
                                        if (isSuccess){
                                            if (taskDetailBean.getId()>0){// 修改任务
                                                setLockViewVisible(true,lock_vb);
                                            }
                                            int deletePos = (int)(view.getTag());// 删除索引
                                            List<PicListBean> beans = taskDetailBean.getFileList();
                                            taskDetailBean.setPicOldList(beans);// 配置旧数据
                                            PicListBean bean = beans.remove(deletePos);
                                            if (bean.getId()>0) {
                                                taskDetailBean.getPicDelList().add(bean);
                                            }
                                            fileListAdapter6.setList(beans);
                                            fileListAdapter6.notifyDataSetChanged();
                                            fileListAdapter6.judgeExpandingVisible(expand_bt6);
                                            // 更新全选按钮
                                            ifCheckButtonState(taskDetailBean, check_ib6);
                                            // 删除和更新数量
                                            ifDelAndNumberButtonState(taskDetailBean, del_select_ib6);
                                        }
                                    }
                                });
                            }
                        };
                        fileListAdapter6.setDeleteFileClickListener(deleteFileClickListener);
                        fileListAdapter6.setCheckFileClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Toggles selection of the entry at the tapped position in the
                                // bean's list, then refreshes the select-all icon and the
                                // selected-count label.
                                int position = (int)(view.getTag());// 当前选择位置
                                TaskDetailBean taskDetailBean = (TaskDetailBean) file_recyclerview6.getTag();
                                List<PicListBean> beans = taskDetailBean.getFileList();// 原始集合
                                PicListBean picListBean = beans.get(position);
                                picListBean.setSelected(!picListBean.isSelected());
                                fileListAdapter6.notifyDataSetChanged();
                                // 更新全选按钮
                                ifCheckButtonState(taskDetailBean, check_ib6);
                                // 删除和更新数量
                                ifDelAndNumberButtonState(taskDetailBean, del_select_ib6);
                            }
                        });
                        add_content_ib6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        del_select_ib6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final TaskDetailBean taskDetailBean = (TaskDetailBean) file_recyclerview6.getTag();
                                final List<PicListBean> fileList = taskDetailBean.getFileList();// 原始集合
                                requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean isSuccess) {
                                        if (isSuccess){
                                            if (taskDetailBean.getId()>0){// 修改任务
                                                setLockViewVisible(true,lock_vb);
                                            }
                                            new MessageDialog.Builder(getActivity())
                                                    // 标题可以不用填写
                                                    .setTitle("温馨提示")
                                                    // 内容必须要填写
                                                    .setMessage("确定删除选中条目吗？")
                                                    // 确定按钮文本
                                                    .setConfirm(getString(R.string.common_confirm))
                                                    // 设置 null 表示不显示取消按钮
                                                    .setCancel(getString(R.string.common_cancel))
                                                    .setListener(new MessageDialog.OnListener() {
                                                        @Override
                                                        public void onConfirm(BaseDialog dialog) {
                                                            taskDetailBean.setPicOldList(fileList);// 配置旧数据
                                                            List<PicListBean> delfileList = taskDetailBean.getPicDelList();
                                                            //从后向前
                                                            for (int i = fileList.size()-1; i >=0 ; i--) {
                                                                // Walking from the end keeps earlier indexes valid
                                                                // while selected entries are removed. With five
                                                                // files and indexes 1 and 3 selected, removing 3 and
                                                                // then 1 leaves the original 0, 2 and 4.
                                                                PicListBean picListBean = fileList.get(i);
                                                                if (picListBean.isSelected()){// 选中的条目
                                                                    fileList.remove(i);
                                                                    if (picListBean.getId()>0) {
                                                                        delfileList.add(picListBean);
                                                                    }
                                                                }
                                                            }
                                                            fileListAdapter6.setList(fileList);
                                                            fileListAdapter6.notifyDataSetChanged();
                                                            fileListAdapter6.judgeExpandingVisible(expand_bt6);
                                                            // 更新全选按钮
                                                            ifCheckButtonState(taskDetailBean, check_ib6);
                                                            // 删除和更新数量
                                                            ifDelAndNumberButtonState(taskDetailBean, del_select_ib6);
                                                        }
                                                        @Override
                                                        public void onCancel(BaseDialog dialog) { }
                                                    }).show();
                                        }
                                    }
                                });
                            }
                        });
                    }

                    LinearLayoutManager fileLayoutManager6 = new LinearLayoutManager(getActivity());
                    file_recyclerview6.setLayoutManager(fileLayoutManager6);
                    file_recyclerview6.setAdapter(fileListAdapter6);
                    fileListAdapter6.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                            // Opens the file viewer with the whole list held by the adapter and
                            // the tapped file.
                            List<PicListBean> fileList = fileListAdapter6.getData();
                            PicListBean picListBean = fileList.get(i);
                            ImageShowBigUtils.showFilePicBigView(getActivity(), fileList, picListBean);
                        }
                    });
                    expand_bt6.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    expand_bt6.getPaint().setAntiAlias(true);
                    expand_bt6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toggle decides by the current count. Collapsed shows at most 10,
                            // so a count above 10 means expanded and the tap collapses. For 14
                            // files, a count of 10 expands to 14, and the next tap collapses
                            // again.
                            if (file_recyclerview6.getAdapter().getItemCount()>10){
                                expand_bt6.setText("查看更多");
                                fileListAdapter6.setExpanding(false);
                            } else {
                                expand_bt6.setText("收起");
                                fileListAdapter6.setExpanding(true);
                            }
                        }
                    });
                    break;
                case 9:
                    final ImageView add_content_ib = (ImageView) baseViewHolder.findView(R.id.add_content_ib);
                    if (!isCanEdit){
                        add_content_ib.setVisibility(View.GONE);
                    }
                    RecyclerView pic_recyclerview = (RecyclerView) baseViewHolder.findView(R.id.pic_recyclerview);
                    AppCompatButton expand_bt = (AppCompatButton) baseViewHolder.findView(R.id.expand_bt);
                    // Two staggered vertical columns, so each card keeps the aspect ratio that
                    // PicListAdapter gives it.
                    pic_recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    final PicListAdapter picListAdapter = new PicListAdapter();
                    pic_recyclerview.setAdapter(picListAdapter);
                    picListAdapter.setDeleteImageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) pic_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        // The icon's tag gives the position to remove. Positive-id
                                        // pictures are queued for deletion, then the adapter is
                                        // cleared and refilled from the bean's list before the
                                        // toggle is updated.
                                        int position = (int)(view.getTag());// 当前选择位置
                                        List<PicListBean> beans = taskDetailBean.getFileList();// 原始集合
                                        taskDetailBean.setPicOldList(beans);// 配置旧数据
                                        PicListBean picListBean = beans.remove(position);
                                        if (picListBean.getId()>0) {// 远程的标记删除
                                            taskDetailBean.getPicDelList().add(picListBean);
                                        }
                                        picListAdapter.setList(null);
                                        picListAdapter.addData(beans);
                                        if (taskDetailBean.getId()>0){// 修改任务
                                            setLockViewVisible(true,lock_vb);
                                        }
                                        picListAdapter.judgeExpandingVisible(expand_bt);
                                    }
                                }
                            });
                        }
                    });
                    add_content_ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) pic_recyclerview.getTag();
                            final List<PicListBean> beans = taskDetailBean.getFileList();// 原始集合
                            // Adding stops at 20 files with an error dialog.
                            if ( beans.size()>=20){
                                showDialogError("最多上传20个文件");
                                return;
                            }
                        }
                    });
                    picListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                            List<PicListBean> taskDetailBeanList = picListAdapter.getData();
                            PicListBean picListBean = taskDetailBeanList.get(i);
                            // 添加按钮条目不查看大图
                            if (picListBean.getId()==0) {
                                return;
                            }
                            // The add tile (id 0) never opens the viewer. Other pictures open the
                            // large viewer with the adapter's list and the tapped image view.
                            ImageShowBigUtils.showPicBigView(getActivity(),taskDetailBeanList,picListBean,(ImageView)view.findViewById(R.id.imageview_iv));
                        }
                    });
                    expand_bt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    expand_bt.getPaint().setAntiAlias(true);
                    expand_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same count test as the file list, with 6 in place of 10: 9 pictures
                            // show 6, expand to 9, then collapse again.
                            if (pic_recyclerview.getAdapter().getItemCount()>6){
                                picListAdapter.setExpanding(false);
                                expand_bt.setText("查看更多");
                            } else {
                                picListAdapter.setExpanding(true);
                                expand_bt.setText("收起");
                            }
                        }
                    });
                    break;
                // After a lock, isClick is set so the text watcher starts storing values, and a
                // picker writes the chosen value as text. A date of month 3, day 7 is written as
                // the year, "03" and "07" joined by dashes. A time of 7:05 is written as "07:05".
                // ":00" is appended to the current time because the dialog expects seconds, which
                // it is set to ignore. The type 4 layout must contain both fields.
                case 4:
                    // 日期选择
                    content_et.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) v.getTag();
                            final RegexEditText textView = (RegexEditText)v;
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        if (taskDetailBean.getId()>0){// 修改任务
                                            setLockViewVisible(true,lock_vb);
                                        }
                                        taskDetailBean.setClick(true);
                                        new DateDialog.Builder(getActivity())
                                                .setTitle(getString(R.string.date_title))
                                                .setConfirm(getString(R.string.common_confirm))
                                                .setCancel(getString(R.string.common_cancel))
                                                .setDate(textView.getText().toString())
                                                .setListener(new DateDialog.OnListener() {
                                                    @Override
                                                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                                        textView.setText(year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day));
                                                    }
                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });
                        }
                    });
                    // 时间选择
                    content_mm_et.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) v.getTag();
                            final RegexEditText textView = (RegexEditText)v;
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        if (taskDetailBean.getId()>0){// 修改任务
                                            setLockViewVisible(true,lock_vb);
                                        }
                                        taskDetailBean.setClick(true);
                                        new TimeDialog.Builder(getActivity())
                                                .setTitle(getString(R.string.time_title))
                                                .setConfirm(getString(R.string.common_confirm))
                                                .setCancel(getString(R.string.common_cancel))
                                                .setTime(textView.getText().toString() + ":00")
                                                .setIgnoreSecond()
                                                .setListener(new TimeDialog.OnListener() {
                                                    @Override
                                                    public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                                                        textView.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));
                                                    }
                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });
                        }
                    });
                    break;
                case 7:
                    final ImageView add_content_ib7 = (ImageView) baseViewHolder.findView(R.id.add_content_ib);
                    AppCompatButton expand_bt7 = (AppCompatButton) baseViewHolder.findView(R.id.expand_bt);
                    final RecyclerView linked_recyclerview = (RecyclerView) baseViewHolder.findView(R.id.linked_recyclerview);
                    linked_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    final LinkedListAdapter linkedListAdapter = new LinkedListAdapter();
                    linked_recyclerview.setAdapter(linkedListAdapter);
                    if (!MarketTemplateDetailActivity.this.isCanEdit){
                        add_content_ib7.setVisibility(View.GONE);// 隐藏 防止闪烁
                    }
                    add_content_ib7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        expand_bt7.setText("收起");
                                        // A new editing link is added to the bean's list and at
                                        // the top of the adapter. The list is then expanded so the
                                        // new link is visible, with the toggle label to match.
                                        LinksBean linkItem = new LinksBean();
                                        linkItem.setEditing(true);
                                        if (taskDetailBean.getId()>0){// 修改任务
                                            setLockViewVisible(true,lock_vb);
                                        }
                                        taskDetailBean.getLinkList().add(linkItem);
                                        linkedListAdapter.addData(0,linkItem);
                                        linkedListAdapter.setExpanding(true);
                                        linkedListAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                    linkedListAdapter.linkItemCallback = new LinkItemCallback() {
                        @Override
                        public void deleteCallback(LinksBean linksBean) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        if (taskDetailBean.getId()>0){// 修改任务
                                            setLockViewVisible(true,lock_vb);
                                        }
                                        // Removes the link from the bean's list, reloads the
                                        // adapter from that list, then rebuilds the content
                                        // string.
                                        taskDetailBean.getLinkList().remove(linksBean);
                                        linkedListAdapter.setList(taskDetailBean.getLinkList());
                                        // 获取最新的内容
                                        setUpLinkContent();
                                    }
                                }
                            });
                        }
                        @Override
                        public void editCallback(LinksBean linksBean) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        if (taskDetailBean.getId()>0){// 修改任务
                                            setLockViewVisible(true,lock_vb);
                                        }
                                        linksBean.setEditing(true);
                                        linkedListAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        @Override
                        public void completeCallback(LinksBean linksBean) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        if (taskDetailBean.getId()>0){// 修改任务
                                            setLockViewVisible(true,lock_vb);
                                        }
                                        // Moves the editing copies into the saved name and url,
                                        // clears the copies, and rebuilds the content string.
                                        linksBean.setEditing(false);
                                        linksBean.setNameString(linksBean.getNameStringEditing());
                                        linksBean.setUrlString(linksBean.getUrlStringEditing());
                                        linksBean.setNameStringEditing("");
                                        linksBean.setUrlStringEditing("");
                                        linkedListAdapter.notifyDataSetChanged();
                                        setUpLinkContent();
                                    }
                                }
                            });
                        }

                        // Writes the adapter's links back as the bean's link list and serializes
                        // them into content as "name,,url" pairs joined by "||". Entries with both
                        // parts empty are skipped: links (a, x) and (b, y) give "a,,x||b,,y".
                        // convert parses this same format back.
                        public void setUpLinkContent() {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            List<LinksBean> linkList = linkedListAdapter.getData();
                            taskDetailBean.setLinkList(linkList);

                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < linkList.size(); i++) {
                                LinksBean bean = linkList.get(i);
                                String name = bean.getNameString(),url=bean.getUrlString();
                                if(TextUtils.isEmpty(name)&&TextUtils.isEmpty(url)){
                                    continue;
                                }
                                if (stringBuilder.length()>0){
                                    stringBuilder.append("||");
                                }
                                stringBuilder.append(name);
                                stringBuilder.append(",,");
                                stringBuilder.append(url);
                            }
                            String content = stringBuilder.toString();
                            taskDetailBean.setContent(content);
                        }
                    };
                    linkedListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                            List<LinksBean> itemList = linkedListAdapter.getData();
                            LinksBean linksBean = itemList.get(i);
                            String url = linksBean.getUrlString();
                            BrowserActivity.start(getActivity(), url);
                        }
                    });
                    linkedListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            List<LinksBean> itemList = linkedListAdapter.getData();
                            LinksBean linksBean = itemList.get(i);
                            String url = linksBean.getUrlString();
                            if (!TextUtils.isEmpty(url)) {
                                // Stops the parent from intercepting the touch while the copy
                                // popup opens for a link that has a url.
                                linked_recyclerview.requestDisallowInterceptTouchEvent(true);
                                copyPopup(view, url);
                                return true;
                            }
                            return false;
                        }
                    });
                    expand_bt7.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//文本下划线
                    expand_bt7.getPaint().setAntiAlias(true);
                    expand_bt7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same count test with 5: 8 links show 5, expand to 8, then collapse
                            // again.
                            if (linked_recyclerview.getAdapter().getItemCount()>5){
                                expand_bt7.setText("查看更多");
                                linkedListAdapter.setExpanding(false);
                            } else {
                                expand_bt7.setText("收起");
                                linkedListAdapter.setExpanding(true);
                            }
                        }
                    });
                    break;
                // After a lock, a bottom menu offers the two unit names with the current text
                // preselected, and the pick is written into the field.
                case 3:
                    content_mm_et.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) v.getTag();
                            final RegexEditText textView = (RegexEditText)v;
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSuccess) {
                                    if (isSuccess){
                                        if (taskDetailBean.getId()>0){// 修改任务
                                            setLockViewVisible(true,lock_vb);
                                        }
                                        List<String> list = new ArrayList<>();
                                        list.add("元");list.add("美元");
                                        new MenuDialog.Builder(getActivity())
                                        .setGravity(Gravity.BOTTOM)
                                        .setTitle("请选择")
                                        .setSelection(textView.getText().toString())
                                        .setList(list)
                                        .setListener(new MenuDialog.OnListener<String>() {
                                            @Override
                                            public void onSelected(BaseDialog dialog, int position, String string) {
                                                textView.setText(string);
                                            }
                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                            }
                                        })
                                        .show();
                                    }
                                }
                            });

                        }
                    });
                break;
                // The three countdown fields are tagged 0, 1 and 2 for day, hour and minute, and
                // any focus change on them hides the keyboard.
                case 11:
                    //屏蔽EditText获取焦点时弹出软件盘
                    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // 隐藏软件盘
                            KeyboardUtils.hideKeyboard(v);
                        }
                    };
                    TextView screen_time_day_et = (TextView) baseViewHolder.findView(R.id.screen_time_day_et);
                    screen_time_day_et.setTag(0);// 天为单位
                    screen_time_day_et.setOnFocusChangeListener(onFocusChangeListener);
                    TextView screen_time_hour_et = (TextView) baseViewHolder.findView(R.id.screen_time_hour_et);
                    screen_time_hour_et.setTag(1);// 小时为单位
                    screen_time_hour_et.setOnFocusChangeListener(onFocusChangeListener);
                    TextView screen_time_minute_et = (TextView) baseViewHolder.findView(R.id.screen_time_minute_et);
                    screen_time_minute_et.setTag(2);// 分钟为单位
                    screen_time_minute_et.setOnFocusChangeListener(onFocusChangeListener);
                    break;
            }
            return baseViewHolder;
        }

        /**
         * Returns true only when the list is non-empty and every file is selected, stopping at the
         * first unselected one. An empty list gives false. It sets the icon and tags the view 1 or
         * 0 to match, and convert reads that tag later.
         */
        final boolean ifCheckButtonState(final TaskDetailBean taskDetailBean, final ImageView check_ib) {
            boolean hasAllCheck = false;// 是否全部选中

            List<PicListBean> fileList = taskDetailBean.getFileList();
            for (PicListBean picListBean : fileList) {
                hasAllCheck = picListBean.isSelected();
                if (!hasAllCheck){
                    break;
                }
            }
            if (hasAllCheck){
                check_ib.setTag(1);
                check_ib.setImageResource(R.drawable.stencil_control_icon_choose_sel);
            } else {
                check_ib.setTag(0);
                check_ib.setImageResource(R.drawable.stencil_control_icon_choose_nor);
            }
            return hasAllCheck;
        }

        /**
         * Counts the selected files. If any are selected, the delete control is shown with the
         * count plus a suffix, such as 3 followed by the suffix. Otherwise it is hidden.
         */
        final int ifDelAndNumberButtonState(final TaskDetailBean taskDetailBean, final TextView del_select_ib) {
            int number = 0;

            List<PicListBean> fileList = taskDetailBean.getFileList();
            for (PicListBean picListBean : fileList) {
                if (picListBean.isSelected()){
                    number++;
                }
            }
            if (number>0){
                del_select_ib.setVisibility(View.VISIBLE);
                del_select_ib.setText(number+"个");
            } else {
                del_select_ib.setVisibility(View.GONE);
            }
            return number;
        }

        private void sendData(TaskDetailBean bean,ParamSingleAction callback){

        }

        /**
         * Binds a bean to a holder, and leaves fallback rows (-1) as inflated. If the row already
         * holds this same bean and its reload flag is off, binding stops early, so text typed into
         * fields is not overwritten. Setting reload on a bean forces a full rebind, and the flag
         * is cleared here.
         */
        @Override
        protected void convert(BaseViewHolder holder, TaskDetailBean item) {
            int viewType = holder.getItemViewType();
            if (viewType==-1){
                return;
            }
            View itemView = holder.itemView;
            itemView.setBackgroundColor(getResources().getColor(R.color.transparent));
            if((null!=itemView.getTag()&&itemView.getTag() == item)&&!item.isReload()){
                return;
            }
            item.setReload(false);
            itemView.setTag(item);

            ViewGroup linearLayout = (ViewGroup) holder.getView(R.id.content_container_ll);
            linearLayout.setBackgroundResource(R.drawable.widget_shape_bg);

            String date = "";

            EditText remark_et = (EditText) holder.findView(R.id.remark_et);
            EditText content_et = (EditText) holder.findView(R.id.content_et);
            if(remark_et!=null){
                remark_et.setTag(item);
                remark_et.setText(item.getRemark());
            }

            if(content_et!=null) {
                content_et.setTag(item);
                // Time rows are filled from the parsed timestamp below, not from the raw content.
                if (4!=viewType) {
                    content_et.setText(item.getContent());
                }
            }

            final ImageButton moreBt = (ImageButton) holder.findView(R.id.more_acib);
            if(null!=moreBt) {
                moreBt.setTag(holder);
            }
            // 锁定状态
            CustomViewStub lockStub = (CustomViewStub) holder.findView(R.id.lock_vb);
            // The lock overlay is hidden on every bind.
            if(lockStub!=null){
                lockStub.setTag(item);
                lockStub.setVisibility(View.GONE);
            }
            // 关联
            final AppCompatButton relative_bt = (AppCompatButton) holder.findView(R.id.relative_bt);
            if (relative_bt!=null){
                if (item.isIslink()){
                    relative_bt.setTag(item);
                    relative_bt.setVisibility(View.VISIBLE);
                } else {
                    relative_bt.setTag(null);
                    relative_bt.setVisibility(View.GONE);
                }
            }
            // 提醒
            final AppCompatButton remind_bt = (AppCompatButton) holder.findView(R.id.remind_bt);
            if (remind_bt!=null){
                remind_bt.setTag(item);
                // 隐藏提醒按钮
                remind_bt.setVisibility(View.GONE);
            }
            switch (viewType){
                case 11:
                    setLockViewVisible(false,lockStub);
                    // 倒计时以分钟为单位
                    int minute = item.getCountdown();
                    // The countdown in minutes is split into days, hours and minutes, with zeros
                    // shown as empty. 1500 minutes give hour 25, day 1, hourF 1 and minuteF 0, so
                    // the fields read "1", "1" and "".
                    int hour = minute/60;
                    int day = hour/24;
                    int hourF = hour%24;
                    int minuteF = minute%60;
                    TextView screen_time_day_et = (TextView) holder.findView(R.id.screen_time_day_et);
                    TextView screen_time_hour_et = (TextView) holder.findView(R.id.screen_time_hour_et);
                    TextView screen_time_minute_et = (TextView) holder.findView(R.id.screen_time_minute_et);
                    screen_time_day_et.setText(day==0?"":day+"");
                    screen_time_hour_et.setText(hourF==0?"":hourF+"");
                    screen_time_minute_et.setText(minuteF==0?"":minuteF+"");
                    StringBuilder stringBuilder = new StringBuilder();
                    List<ScreenBean> beans = item.getScreenList();
                    for (int i = 0; i < beans.size(); i++) {
                        ScreenBean screenBean =  beans.get(i);
                        stringBuilder.append(screenBean.getScreenName());
                        stringBuilder.append(",");
                    }
                    // Screen names are joined by commas with the last comma dropped. An empty list
                    // shows the add-device prompt instead.
                    if (stringBuilder.length()>0){
                        stringBuilder.deleteCharAt(stringBuilder.length()-1);
                    } else {
                        stringBuilder.append("请添加设备");
                    }
                    holder.setText(R.id.screen_device_tv,stringBuilder.toString());
                    break;
                case 10:
                    NoVScrollRecyclerView contact_recyclerview = (NoVScrollRecyclerView) holder.findView(R.id.contact_recyclerview);
                    contact_recyclerview.setTag(item);
                    ChatUsersListAdapter chatUsersListAdapter = (ChatUsersListAdapter) contact_recyclerview.getAdapter();
                    // The grid is cleared, then filled with the bean's task users. If there are
                    // none, it is filled with TaskUserBeans built from the bean's user list, using
                    // the friend remark as the name and templateId as the task id.
                    chatUsersListAdapter.setList(null);
                    if (item.getUserTaskBeanList().size()>0){
                        chatUsersListAdapter.addData(item.getUserTaskBeanList());
                    } else {// 从本地取
                        for (UserInfoBean userInfoBean : item.getUserList()) {
                            TaskUserBean taskUserBean = new TaskUserBean();
                            taskUserBean.setTaskId(templateId);
                            taskUserBean.setUserId(userInfoBean.getUserId());
                            taskUserBean.setThumbnail(userInfoBean.getThumbnail());
                            taskUserBean.setUserName(userInfoBean.getFriendRemark());
                            chatUsersListAdapter.addData(taskUserBean);
                        }
                    }
                    break;
                case 7:
                    RecyclerView linked_recyclerview = (RecyclerView) holder.findView(R.id.linked_recyclerview);
                    linked_recyclerview.setTag(item);
                    AppCompatButton expand_bt = (AppCompatButton) holder.findView(R.id.expand_bt);
                    // 获取到连接列表
                    LinkedListAdapter linkedListAdapter = (LinkedListAdapter) linked_recyclerview.getAdapter();
                    String content = item.getContent();
                    // Content "a,,x||b" is parsed into (a, x) and (b, "") only when the bean has
                    // no link list yet, and the result is cached on the bean. More than 5 links
                    // start collapsed with the toggle shown; otherwise all links show and the
                    // toggle is hidden. Empty content clears the list and leaves the toggle as it
                    // was.
                    if (!TextUtils.isEmpty(content)) {
                        List<LinksBean> linkList = item.getLinkList();
                        if (linkList==null||linkList.size() == 0) {
                            linkList = new ArrayList<>();
                            // The pipes are escaped because split takes a regular expression and
                            // "|" would mean alternation there.
                            String[] strings = content.split("\\|\\|");
                            List<String> strings1 = new ArrayList<>(Arrays.asList(strings));
                            for (int i = 0; i < strings1.size(); i++) {
                                String string = strings1.get(i);
                                String[] strs01 = string.split(",,");
                                String name = "", url = "";
                                if (strs01.length >= 1) {
                                    name = strs01[0];
                                    if (strs01.length >= 2) {
                                        url = strs01[1];
                                    }
                                }
                                LinksBean linksBean = new LinksBean();
                                linksBean.setNameString(name);
                                linksBean.setUrlString(url);
                                linkList.add(linksBean);
                            }
                            item.setLinkList(linkList);
                        }
                        linkedListAdapter.setList(linkList);
                        if (linkList.size() > 5) {// 超过5个
                            linkedListAdapter.setExpanding(false);
                            expand_bt.setVisibility(View.VISIBLE);
                        } else {
                            linkedListAdapter.setExpanding(true);
                            expand_bt.setVisibility(View.GONE);
                        }
                    } else {
                        linkedListAdapter.setList(null);
                    }
                    break;
                case 9:
                    RecyclerView pic_recyclerview = (RecyclerView) holder.findView(R.id.pic_recyclerview);
                    pic_recyclerview.setTag(item);
                    AppCompatButton expand_bt9 = (AppCompatButton) holder.findView(R.id.expand_bt);
                    // The adapter is refilled from the bean's file list, then the toggle is
                    // updated for that count.
                    PicListAdapter picListAdapter = (PicListAdapter) pic_recyclerview.getAdapter();
                    picListAdapter.setList( null );
                    picListAdapter.addData( item.getFileList());
                    picListAdapter.judgeExpandingVisible(expand_bt9);
                    break;
                case 6:
                    RecyclerView fileRecyclerView = (RecyclerView) holder.findView(R.id.file_recyclerview);
                    fileRecyclerView.setTag(item);
                    AppCompatButton expand_bt6 = (AppCompatButton) holder.findView(R.id.expand_bt);
                    FileListAdapter fileListAdapter = (FileListAdapter) fileRecyclerView.getAdapter();
                    List<PicListBean> ldata = item.getFileList();
                    fileListAdapter.setList( ldata);

                    final ImageView sort_content_ib = (ImageView) holder.findView(R.id.sort_content_ib);
                    // The sort button needs edit mode and at least two files.
                    if (!isCanEdit||ldata.size()<=1){
                        sort_content_ib.setVisibility(View.GONE);
                    } else {
                        sort_content_ib.setVisibility(View.VISIBLE);
                    }
                    ImageView check_ib = (ImageView) holder.findView(R.id.check_ib);
                    TextView del_select_ib = (TextView) holder.findView(R.id.del_select_ib);

                    // The tag is reset to 0, so the 1 or 0 written by ifCheckButtonState decides
                    // the expand state. More than 10 files start collapsed unless every file is
                    // selected, and the toggle shows above 10 files either way.
                    check_ib.setTag(0);
                    ifCheckButtonState(item, check_ib);
                    ifDelAndNumberButtonState(item,del_select_ib);
                    int expandingNumber = (int)check_ib.getTag();
                    if (ldata.size() > 10){
                        if (expandingNumber==0){
                            fileListAdapter.setExpanding(false);
                            expand_bt6.setVisibility(View.VISIBLE);
                        } else {
                            fileListAdapter.setExpanding(true);
                            expand_bt6.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fileListAdapter.setExpanding(true);
                        expand_bt6.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    EditText time_et = (EditText) holder.findView(R.id.content_mm_et);
                    EditText contentView = (EditText) holder.findView(R.id.content_et);
                    contentView.setTag(item);
                    time_et.setTag(item);
                    try {
                        // Content is parsed as milliseconds. A value above 1000 is formatted by
                        // UtilsTime and split at the space into its date and time parts. Type 3
                        // shows no date and type 2 shows no time. Empty or non-numeric content
                        // throws, is logged, and leaves the date empty.
                        long resultTime = Long.parseLong(item.getContent());
                        if (resultTime>1000){
                            String time = UtilsTime.getStringTimeYYYYMMDDHHMM(resultTime, "-");
                            String[] strs = time.split(" ");
                            date =  (item.getTimetype()==3?"":strs[0]);//2020-10-12 00:00
                            time_et.setText(item.getTimetype()==2?"":strs[1]);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // The date is set only after parsing. Both fields must be
                    // ClearAlwaysCloseEditText instances, whose drawable shows when islock is 1.
                    contentView.setText(date);
                    // 是否锁定
                    if (item.getIslock()==1){
                        ((ClearAlwaysCloseEditText)contentView).setShowDrawable(true);
                        ((ClearAlwaysCloseEditText)time_et).setShowDrawable(true);
                    } else {
                        ((ClearAlwaysCloseEditText)contentView).setShowDrawable(false);
                        ((ClearAlwaysCloseEditText)time_et).setShowDrawable(false);
                    }
                    break;
                case 3:
                    EditText time_et3 = (EditText) holder.findView(R.id.content_mm_et);
                    time_et3.setTag(item);
                    // Money and number rows show the unit in the second field.
                    time_et3.setText(item.getUnit());
                    break;
                case 2:
                    EditText content_mm_et = (EditText) holder.findView(R.id.content_mm_et);
                    content_mm_et.setTag(item);
                    content_mm_et.setText(item.getUnit());
                    break;
            }
            return;
        }
    }

    /**
     * Shows a one-entry copy popup below the view. Its Y offset is the view's top on screen plus
     * its measured height minus 15dp: a top of 800 and a height of 120 at density 3 give 800 + 120
     * - 45 = 875.
     */
    public void copyPopup(View view, final CharSequence text) {
        //获取点击view的坐标
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        new ListPopup.Builder(getActivity())
                .setList("复制")
                .setListener(new ListPopup.OnListener<String>() {
                    @Override
                    public void onSelected(BasePopupWindow popupWindow, int position, String data) {
                        if (position == 0) {
                            // Position 0 is the only entry. Choosing it copies the text and shows
                            // a toast.
                            ClipboardUtils.copyText(text);
                            MarketTemplateDetailActivity.this.toast("复制成功");
                        }
                    }
                })
            .setXOffset(0)
            .setYOffset(location[1]+view.getMeasuredHeight()- AppScreenUtils.dpToPx(getActivity(),15))
            .setBackground(0xFF333333, Gravity.CENTER,0)
            .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)//顶部居中展示
            .showAtLocation(view);
    }
}
