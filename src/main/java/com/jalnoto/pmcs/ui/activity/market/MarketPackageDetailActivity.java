/*
 * Shows the detail screen of one teaching package. It fires two independent requests, one for the
 * package record and one for its task list, and setUpDatas draws the page only once both results
 * are held: the task rows, the buy button, the price bar, a header with cover, stats and an HTML
 * description in a BrowserView, and a footer listing the lecturers. Each load method skips its
 * request when its result is already stored, so the retry action on the error view refetches only
 * what is still missing. Header and footer are each built once, guarded by null checks on their
 * fields. The buy button either claims a free package through BuyTeachApi or opens the consult
 * screen for a paid one, and the BrowserView's lifecycle is forwarded from the activity's own.
 */
package com.jalnoto.pmcs.ui.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.StringNumberFormatUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BuyTeachApi;
import com.jalnoto.pmcs.http.request.common.QueryPackageDetailApi;
import com.jalnoto.pmcs.http.request.common.QueryPackageTaskListApi;
import com.jalnoto.pmcs.http.response.PackageBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.market.SelectedMarketBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.template.BuyConsultActivity;
import com.jalnoto.pmcs.ui.activity.template.SelectRecentAndSearchChatActivity;
import com.jalnoto.pmcs.ui.fragment.market.adapter.MarketHCommonAdapter;
import com.jalnoto.pmcs.widget.BrowserView;
import com.jalnoto.pmcs.widget.HintLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 教学包详情
 */
public final class MarketPackageDetailActivity extends MyActivity implements View.OnClickListener {

    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    private PackageTaskListAdapter mLoadMoreAdapter;
    private AppCompatButton buy_bt;
    private TextView price_tx, number_tv;
    /**
     * Bottom bar with price and buy button; it is made visible only when the header is first
     * built.
     */
    private FrameLayout buy_fl;
    // 包ID
    private int packageId;

    private AppCompatTextView title_tv;
    private AppCompatTextView tips_tv;
    private BrowserView wv_browser_view;
    // 头部视图
    private ViewGroup headerView;

    private ConstraintLayout cover_cl;
    private AppCompatImageView cover_iv;
    private TextView time_tv;
    private TextView scale_tv;
    private TextView view_tv;
    // 教学包创建者
    private ViewGroup packageCreateUsersView;

    /** 教学包 */
    private PackageBean ppackage;
    /**
     * Stays null until the task-list request succeeds; a non-null value also tells loadTaskList
     * not to request again.
     */
    private List<TaskInfoBean> taskInfoBeanList;

    @DebugLog
    public static void start(Context context, int packageId) {
        Intent intent = new Intent(context, MarketPackageDetailActivity.class);
        intent.putExtra("PACKAGE_ID", packageId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_package_detail_activity;
    }

    @Override
    public void onRightClick(View v) {

        if (ppackage == null) {
            return;
        }
        SelectRecentAndSearchChatActivity.start(this, 1, packageId, ppackage.getTitle(), null);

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
    protected void initView() {
        packageId = getInt("PACKAGE_ID");
        if (packageId <= 0) {
            toast("教学包不存在");
            finish();
            return;
        }

        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        buy_bt = findViewById(R.id.buy_bt);
        price_tx = findViewById(R.id.price_tx);
        number_tv = findViewById(R.id.number_tv);
        buy_fl = findViewById(R.id.buy_fl);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLoadMoreAdapter = new PackageTaskListAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);

        mLoadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Casts the tapped row's item to TaskInfoBean and opens its template detail by
                // that item's id.
                TaskInfoBean taskInfoBean = (TaskInfoBean) adapter.getItem(position);
                MarketTemplateDetailActivity.start(MarketPackageDetailActivity.this, taskInfoBean.getId());
            }
        });

    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Both requests run at the same time and may finish in either order, which is why setUpDatas
     * checks for both results. Both error views also call this as their retry action.
     */
    private void loadData() {

        loadTaskList();

        loadPackageDetail();

    }

    private void loadPackageDetail() {

        // A package already loaded means a retry only refetches the task list.
        if (ppackage != null) {
            return;
        }

        new QueryPackageDetailApi()
                .setPackageId(packageId)
                .post(this, new HttpResultCallback<HttpData<CommonContents<PackageBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        // Both requests call showLoading in onStart, so the loading state covers
                        // whichever finishes last.
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<PackageBean>> result) {

                        // Stores the package and tries to draw; drawing waits if the task list is
                        // still missing.
                        ppackage = result.getContents().getPpackage();

                        setUpDatas();
                    }

                    @Override
                    public boolean onFailV2(boolean isNetError, HttpData<CommonContents<PackageBean>> data, String msg, Exception e) {
                        // Shows the full-screen error; its retry goes back through loadData, which
                        // skips any part already loaded.
                        showError(msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                        return true;
                    }
                });

    }

    private void loadTaskList() {

        // A task list already held means a retry only refetches the package detail.
        if (taskInfoBeanList != null) {
            return;
        }

        new QueryPackageTaskListApi()
                .setPackageId(packageId)
                .post(this, new HttpResultCallback<HttpData<Common3Contents<Object, Object, TaskInfoBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<Object, Object, TaskInfoBean>> result) {


                        // The local variable shadows the field, so the next statement assigns the
                        // field through the outer class reference.
                        ArrayList<TaskInfoBean> taskInfoBeanList = result.getContents().getTaskList();


                        MarketPackageDetailActivity.this.taskInfoBeanList = taskInfoBeanList;

                        setUpDatas();

                    }

                    @Override
                    public boolean onFailV2(boolean isNetError, HttpData<Common3Contents<Object, Object, TaskInfoBean>> data, String msg, Exception e) {

                        // The adapter gets data only inside setUpDatas, so on a first load it is
                        // empty and the full error view is shown; otherwise the load-more row is
                        // put into its failed state.
                        if (mLoadMoreAdapter.getData().size() == 0) {
                            showError(msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        } else {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                        }

                        return true;
                    }
                });

    }

    /**
     * Called by each success callback; it returns early until both the package and the task list
     * are present, so its body runs when the second response lands.
     */
    private void setUpDatas() {

        if (ppackage == null) {
            return;
        }

        if (taskInfoBeanList == null) {
            return;
        }


        // Replaces the adapter's rows with the whole list; there is no paging.
        mLoadMoreAdapter.setList(taskInfoBeanList);

        initLoadMore();

        showComplete();

        // The price is kept in hundredths of the currency unit; the price label below divides it
        // by 100, so 1990 shows as "19.90".
        int price = ppackage.getPrice();

        // The button state is chosen in order: a showflag of 0 disables it as "已下架" whatever the
        // price; otherwise a price of 0 offers a free claim (disabled once isBuy is true); any
        // other price offers "咨询购买". 0xFF2BB06C is an opaque green.
        if (ppackage.getShowflag() == 0) {
            buy_bt.setText("已下架");
            buy_bt.setEnabled(false);
            buy_bt.setBackgroundColor(Color.LTGRAY);
        } else if (price == 0) {
            if (ppackage.isBuy()) {
                buy_bt.setText("已领取");
                buy_bt.setEnabled(false);
                buy_bt.setBackgroundColor(Color.LTGRAY);
            } else {
                buy_bt.setText("免费领取");
                buy_bt.setEnabled(true);
                buy_bt.setBackgroundColor(0xFF2BB06C);
            }
        } else {
            buy_bt.setText("咨询购买");
            buy_bt.setEnabled(true);
            buy_bt.setBackgroundColor(0xFF2BB06C);
        }


        // A count above 1 shows a range, so 5 gives "包含绑定账户数：1-5个"; a count of 1 or less hides the
        // line.
        int AccountCount = ppackage.getAccountnum();

        if (AccountCount > 1) {
            number_tv.setText("包含绑定账户数：1-" + ppackage.getAccountnum() + "个");


            number_tv.setVisibility(View.VISIBLE);
        } else {

            number_tv.setVisibility(View.GONE);

        }


        // The header is inflated and filled only once; the cast requires the root of
        // market_package_detail_header to be a LinearLayout.
        if (headerView == null) {

            headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.market_package_detail_header, mRecyclerView, false);

            mLoadMoreAdapter.addHeaderView(headerView);

            title_tv = headerView.findViewById(R.id.title_tv);
            wv_browser_view = headerView.findViewById(R.id.wv_browser_view);
            tips_tv = headerView.findViewById(R.id.tips_tv);
            cover_iv = headerView.findViewById(R.id.cover_iv);
            cover_cl = headerView.findViewById(R.id.cover_cl);

            time_tv = headerView.findViewById(R.id.time_tv);
            scale_tv = headerView.findViewById(R.id.scale_tv);
            view_tv = headerView.findViewById(R.id.view_tv);

            // Creation time, sales and read count are filled here only once, so they are not
            // refreshed later.
            time_tv.setText(UtilsTime.getTimeStringAutoShort2(ppackage.getCreateTime(), false));
            scale_tv.setText(StringNumberFormatUtils.getNumberFormat(ppackage.getSale()));
            view_tv.setText(StringNumberFormatUtils.getNumberFormat(ppackage.getReadamount()));


            // TextUtils.isEmpty treats null as empty, so a missing cover URL hides the cover area;
            // the "@!flow450" argument is passed to the loader as it stands.
            if (TextUtils.isEmpty(ppackage.getWebpic())) {
                cover_cl.setVisibility(View.GONE);
            } else {
                cover_cl.setVisibility(View.VISIBLE);
                UIUtils.setImageSmallDontTransform(getContext(),
                        ppackage.getWebpic(), cover_iv, "@!flow450");

            }


            title_tv.setText(ppackage.getTitle());

            buy_fl.setVisibility(View.VISIBLE);


            // A price of 0 reads "免费"; any other value is formatted with two decimals after the
            // "售价：¥ " prefix.
            if (price == 0) {
                price_tx.setText("免费");
            } else {
                price_tx.setText("售价：\u00a5 " + (new DecimalFormat("0.00")).format(price / 100.0));

            }

            price_tx.setVisibility(View.VISIBLE);


            // Wraps the package content in a page with a fixed, non-zoomable viewport, text
            // selection switched off, 14px grey body text, and a container that may break lines
            // anywhere. The content is inserted as raw HTML without escaping.
            String baseHtml = "<!DOCTYPE html><html><head>" +
                    "    <meta charset=\"UTF-8\" />" +
                    "<meta name=\"viewport\" content=\"width = device-width, " +
                    "initial-scale = 1.0, minimum-scale = 1.0, " +
                    "maximum-scale = 1.0,user-scalable = no," +
                    "viewport-fit = cover\"/>" +
                    "       <style>" +
                    "       *{ -webkit-user-select: none;   user-select: none; }" +
                    "   </style></head><body style=\"margin:0px 0px 0px 0px;font-size: 14px;color: #666666;\">" +
                    "       <div id=\"container\" "

                    + "style=\"margin:0px 0px 0px 0px;"
                    + "padding:0px 0px 0px 0px;"
                    + "width:100%; height: 100%;line-break: anywhere;\">"

                    + ppackage.getContent()
                    + "</div>"
                    + "</body>"
                    + "</html>";

            wv_browser_view.setBrowserViewClient(new MyBrowserViewClient());
            wv_browser_view.setBrowserChromeClient(new MyBrowserChromeClient(wv_browser_view));

            // A null base URL loads the page from the string alone, with the UTF-8 encoding
            // declared both here and in the meta tag.
            wv_browser_view.loadDataWithBaseURL(null, baseHtml, "text/html", "utf-8", null);


            // An empty list hides the tips line; three tasks give "教学模板列表(3)：".
            if (taskInfoBeanList.size() == 0) {
                tips_tv.setVisibility(View.GONE);
            } else {
                tips_tv.setText("教学模板列表" + "(" + taskInfoBeanList.size() + ")：");
            }


        }


        // The lecturer footer is also built once: a horizontal list fed from the package's users,
        // with the "more" link hidden.
        if (packageCreateUsersView == null) {
            packageCreateUsersView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_market_package_list_h, mRecyclerView, false);

            TextView con_title_tv = packageCreateUsersView.findViewById(R.id.con_title_tv);
            con_title_tv.setText("讲师信息：");
            TextView con_more_tv = packageCreateUsersView.findViewById(R.id.con_more_tv);

            con_more_tv.setVisibility(View.GONE);

            RecyclerView recycler_view = packageCreateUsersView.findViewById(R.id.recycler_view);

            recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

            MarketHCommonAdapter adapter = new MarketHCommonAdapter();
            recycler_view.setAdapter(adapter);

            // Converts the package's user list into the row type that MarketHCommonAdapter
            // displays.
            List<SelectedMarketBean> packageUserList = SelectedMarketBean.convertFromUserList(ppackage.getUsers());

            adapter.setList(packageUserList);

            // Added as a footer, so it sits below every task row.
            mLoadMoreAdapter.addFooterView(packageCreateUsersView);

        }

    }

    private void buyRequst() {
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.buy_bt) {

            if (ppackage == null) {
                return;
            }


            int price = ppackage.getPrice();


            // Only free packages are claimed here; any non-zero price goes to the consult screen.
            if (price == 0) {


                // A package already claimed stops with a toast and sends no request.
                if (ppackage.isBuy()) {

                    toast("已经领取过");

                    return;

                }

                showLoadingInView();

                // Sends the package id with type 2 and the package price, which is 0 on this path.
                new BuyTeachApi()
                        .setId(ppackage.getId())
                        .setType(2)
                        .setPrice(ppackage.getPrice())
                        .post(this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                            @Override
                            public void onSucceed(HttpData<CommonContents<Object>> result) {

                                hiddenLoadingInView();

                                showDialogSuccess("领取成功");

                                // Marks the local package as claimed, so a later tap hits the
                                // toast above, and moves the button into the same disabled state
                                // that setUpDatas uses.
                                ppackage.setBuy(true);

                                buy_bt.setText("已领取");
                                buy_bt.setEnabled(false);
                                buy_bt.setBackgroundColor(Color.LTGRAY);
                            }

                            @Override
                            public boolean onFailV2(boolean isNetError, HttpData<CommonContents<Object>> data, String msg, Exception e) {

                                // The in-view loading state is hidden on both success and failure
                                // before any dialog is shown.
                                hiddenLoadingInView();

                                showDialogError(msg);

                                return true;
                            }
                        });

            } else {

                // Paid packages open the consult screen with the package id rather than buying
                // here.
                BuyConsultActivity.start(this, 1, packageId);

            }


        }

    }

    /**
     * No further pages exist, so both the immediate call and any later load-more trigger just mark
     * the list as ended.
     */
    private void initLoadMore() {
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });

        mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();

    }

    @Override
    protected void onResume() {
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
        // Destroys the browser and clears the field so the lifecycle forwarding above skips it
        // afterwards.
        if (wv_browser_view != null) {
            wv_browser_view.onDestroy();
            wv_browser_view = null;
        }
        super.onDestroy();
    }

    /**
     * Task row adapter; it implements LoadMoreModule only so that initLoadMore can show the
     * end-of-list state.
     */
    public class PackageTaskListAdapter extends BaseQuickAdapter<TaskInfoBean, BaseViewHolder> implements LoadMoreModule {
        public PackageTaskListAdapter() {
            super(R.layout.item_market_template_v);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Adds 15dp left and right margins only to holders created with view type 0, leaving
            // other view types unchanged.
            if (viewType == 0) {
                ViewGroup itemView = (ViewGroup) baseViewHolder.itemView;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                layoutParams.leftMargin = AppScreenUtils.dpToPx(getContext(), 15);
                layoutParams.rightMargin = AppScreenUtils.dpToPx(getContext(), 15);
                itemView.setLayoutParams(layoutParams);
            }
            return baseViewHolder;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TaskInfoBean item) {
            holder.setText(R.id.title_tv, item.getName());

            UIUtils.setUserAvatar(getContext(), item.getCreateuserthumbnail(),
                    (ImageView) holder.getView(R.id.header_iv), false);

            holder.setText(R.id.scale_tv, StringNumberFormatUtils.getNumberFormat(item.getSale()));
            holder.setText(R.id.view_tv, StringNumberFormatUtils.getNumberFormat(item.getReadamount()));

            // Task types 2 and 3 show the teach tag icon; setGone with false keeps it visible, and
            // every other type hides it.
            if (item.getTaskType() == 3 || item.getTaskType() == 2) {
                holder.setGone(R.id.teach_tag_iv, false);
            } else {
                holder.setGone(R.id.teach_tag_iv, true);
            }

        }

    }

    /**
     * Page start and finish are ignored; only load errors are logged, with their description.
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
     * Title and progress updates from the page are received and ignored.
     */
    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {
        private MyBrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }
}
