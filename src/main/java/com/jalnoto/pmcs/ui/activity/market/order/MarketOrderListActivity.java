/*
 * Shows a paged list of the user's market orders fetched through MyOrderApi, in either a plain
 * mode that loads at once or a search mode opened with the boolean "type" extra set to true. In
 * search mode nothing loads until the keyboard's search action stores a trimmed keyword and
 * triggers a refresh. loadData keeps the datas list in step with the adapter: a refresh clears
 * both and registers the load-more listener, while each later page requests from offset
 * datas.size() and appends to both. The adapter binds each OrderBean into a row, and its click
 * handlers read the bound bean back from the tag on view_activity_code_tv.
 */
package com.jalnoto.pmcs.ui.activity.market.order;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.base.utils.TextSpanBuilder;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.MyOrderApi;
import com.jalnoto.pmcs.http.response.OrderBean;
import com.jalnoto.pmcs.http.response.commoncontents.OrderHttpContents;
import com.jalnoto.pmcs.ui.activity.market.MarketTemplateDetailActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * <p>描    述：
 * 商城市场-我的订单-订单列表
 * </p>
 */
public final class MarketOrderListActivity extends MyActivity implements View.OnClickListener {

    @DebugLog
    public static void start(Context context) {
        context.startActivity(new Intent(context, MarketOrderListActivity.class));
    }

    /**
     * Passing true opens search mode, read back in initView as isSearch; passing false takes the
     * same branch as the plain start and loads the list immediately.
     */
    @DebugLog
    public static void start(Context context, boolean type) {
        Intent intent = new Intent(context, MarketOrderListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Returned from getHintLayout at the end of the class, and used as the area for the loading,
     * empty, error and complete states.
     */
    private HintLayout mHintLayout;

    private EditText searchEditText;
    private LinearLayout search_bar_ll;

    private RecyclerView mRecyclerView;
    private OrderListAdapter mLoadMoreAdapter;
    /**
     * Holds the same rows as the adapter; its size is the offset for the next page and decides
     * whether a failure shows a full error state or only a toast.
     */
    private List<OrderBean> datas = new ArrayList<>();
    /**
     * Stays null in plain mode and is sent as is; once a search is submitted, every later page
     * request, including load-more, reuses it until the next search.
     */
    private String keyword;
    private boolean isSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.market_order_list_activity;
    }

    @Override
    protected void initView() {
        // Must be set here, before initData runs, because initData branches on it.
        isSearch = getBoolean("type");
        if (isSearch)
            searchEditText = findViewById(R.id.tel_et);
        search_bar_ll = findViewById(R.id.search_bar_ll);

        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLoadMoreAdapter = new OrderListAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);
    }

    @Override
    protected void initData() {
        if (isSearch) {
            // The search box shows its cursor only while the soft keyboard is open.
            KeyboardWatcher.with(this)
                    .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                        @Override
                        public void onSoftKeyboardOpened(int keyboardHeight) {
                            searchEditText.setCursorVisible(true);
                        }

                        @Override
                        public void onSoftKeyboardClosed() {
                            searchEditText.setCursorVisible(false);
                        }
                    });
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // Only the search action triggers a reload; other actions are ignored but
                    // still return true, so the event is consumed either way.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Empty input gives an empty keyword and still refreshes the list.
                        keyword = searchEditText.getText().toString().trim();
                        KeyboardUtils.hideKeyboard(searchEditText);
                        loadData(true);
                    }
                    return true;
                }
            });

            search_bar_ll.setVisibility(View.VISIBLE);
            // After 500 ms the keyboard is shown only if isResumedV0 returns true, so a screen
            // left during the delay does not open it.
            postDelayed(new Runnable() {
                public void run() {
                    if (!isResumedV0()) {
                        return;
                    }
                    // 显示软键盘
                    KeyboardUtils.showKeyboard(searchEditText);
                }
            }, 500);
        } else {
            loadData(true);
        }
    }

    @Override
    public void onRightClick(View view) {
        // Starts a second instance of this activity in search mode on top of the current list.
        start(this, true);
    }

    /**
     * A refresh requests from offset 0 and replaces the list; a load-more requests from
     * datas.size(). For example, after two full pages of 20 rows, datas.size() is 40, so the next
     * request starts at 40.
     */
    private void loadData(boolean isRefresh) {
        new MyOrderApi()
                .setStart(isRefresh ? 0 : datas.size())
                .setKeyword(keyword)
                .postToRequest(this, new HttpResultCallback<HttpData<OrderHttpContents>>() {

                    @Override
                    public void onStart(Call call) {
                        // 显示加载中
                        if (isRefresh)
                            showLoading(true);
                    }

                    @Override
                    public void onSucceed(HttpData<OrderHttpContents> data) {
                        // Old rows are dropped only once the new first page has arrived, and the
                        // load-more listener is registered again on every successful refresh.
                        if (isRefresh) {
                            // 切换到完成状态
                            showComplete();
                            datas.clear();
                            initLoadMore();
                            mLoadMoreAdapter.setList(null);
                        }
                        List<OrderBean> orderlist = data.getContents().getOrderlist();
                        int size = orderlist.size();
                        for (int i = 0; i < size; i++) {
                            OrderBean b = orderlist.get(i);
                            // Each subject is passed with the current keyword through
                            // matcherSearchContent and the result is stored on the bean; convert
                            // later prepends the type prefix to a copy of it.
                            b.setCaseSubjectSpannableString(matcherSearchContent(b.getCaseSubject(), new String[]{keyword}));
                        }
                        mLoadMoreAdapter.addData(orderlist);
                        datas.addAll(orderlist);
                        // A page is treated as full at 20 rows, and a shorter page means no more
                        // data. A refresh returning 0 rows shows the empty state, a page of 7 rows
                        // ends loading, and exactly 20 rows completes this load so another page
                        // can be requested.
                        if (size < 20) {
                            // 显示加载完成，所有数据全部加载完毕
                            if (isRefresh && datas.size() == 0) {
                                showEmpty();
                            } else
                                mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                        } else
                            // 数据加载完成(请根据实际业务去做，请求成功后一定要调用loadMoreComplete)
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    @Override
                    public boolean onFailV2(boolean cache, HttpData<OrderHttpContents> data, String s, Exception e) {
                        showComplete();
                        // With nothing loaded yet, the list is replaced by an error state whose
                        // retry repeats the same kind of request; otherwise the rows stay, the
                        // message is toasted, and only a failed load-more marks the footer as
                        // failed.
                        if (datas.size() == 0)
                            showError(s, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadData(isRefresh);
                                }
                            });
                        else {
                            toast(s);
                            if (!isRefresh)
                                mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        return true;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled here, and it closes the activity.
        switch (v.getId()) {
            case R.id.cancel_bt:
                finish();
                break;
        }
    }

    /**
     * Binds OrderBean rows and carries the load-more module used by initLoadMore and loadData.
     */
    private class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> implements LoadMoreModule {

        public OrderListAdapter() {
            super(R.layout.item_order_list);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Listeners are attached once, when a holder is created, not on every bind; each one
            // reads the current bean from the view_activity_code_tv tag, which convert resets on
            // every bind, so a recycled holder acts on the order it now shows.
            BaseViewHolder b = super.onCreateViewHolder(parent, viewType);
            // 由于複用的緣故 接口只会调用一次
            if (viewType == 0) {
                final TextView view_activity_code_tv = b.getView(R.id.view_activity_code_tv);
                TextView order_number_tv = b.getView(R.id.order_number_tv);
                order_number_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderBean orderBean = (OrderBean) view_activity_code_tv.getTag();
                        // Copies the number without the display prefix added in convert.
                        ClipboardUtils.copyText(orderBean.getOrderNum());
                        toast("复制成功");
                    }
                });
                view_activity_code_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderBean orderBean = (OrderBean) view.getTag();
                        OrderActiveCodeListActivity.start(MarketOrderListActivity.this, orderBean.getOrderId());
                    }
                });
                b.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderBean orderBean = (OrderBean) view_activity_code_tv.getTag();
                        // Only case type 2 opens the template detail; type 1 and any other value
                        // do nothing.
                        switch (orderBean.getCaseType()) {
                            case 1:
                                break;
                            case 2:
                                MarketTemplateDetailActivity.start(MarketOrderListActivity.this, orderBean.getCaseId());
                                break;
                        }
                    }
                });
            }
            return b;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, OrderBean orderBean) {
            TextView view_activity_code_tv = baseViewHolder.getView(R.id.view_activity_code_tv);
            TextView title_tv = baseViewHolder.getView(R.id.title_tv);
            // All three click listeners take the bean from this tag, so it must be set for every
            // bound row.
            view_activity_code_tv.setTag(orderBean);
            // The end time is shown when it is positive; otherwise the creation time is shown.
            if (orderBean.getTimeEnd() > 0)
                baseViewHolder.setText(R.id.time_tv, UtilsTime.getStringTimeYYYYMMDDHHMM(orderBean.getTimeEnd(), "/"));
            else
                baseViewHolder.setText(R.id.time_tv, UtilsTime.getStringTimeYYYYMMDDHHMM(orderBean.getCreateTime(), "/"));

            // Java's equalsIgnoreCase returns false for a null argument, so in plain mode no
            // number is coloured; on an exact match the number is appended and given the colour
            // 0xFF00B3FE.
            if (orderBean.getOrderNum().equalsIgnoreCase(keyword)) {
                baseViewHolder.setText(R.id.order_number_tv,
                        TextSpanBuilder
                                .create("编号:").append(orderBean.getOrderNum())
                                .foregroundColor(0xFF00B3FE)
                                .build());
            } else {
                baseViewHolder.setText(R.id.order_number_tv, "编号:" + orderBean.getOrderNum());
            }
            DecimalFormat df = new DecimalFormat("0.00");
            String typeStr = "";
            // Types 0, 1 and unknown values get no icon and a hidden code button. Type 2 gets the
            // template prefix and icon, and its code button is visible only when selforother is
            // non-zero and orderStatus is 2.
            switch (orderBean.getCaseType()) {
                case 0:
                default:
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    baseViewHolder.setGone(R.id.view_activity_code_tv, true);
                    break;
                case 1:
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    baseViewHolder.setGone(R.id.view_activity_code_tv, true);
                    break;
                case 2:
                    typeStr = "模板:";
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.market_my_order_icon_stencil), null, null, null);
                    if (orderBean.getSelforother() == 0) {
                        baseViewHolder.setGone(R.id.view_activity_code_tv, true);
                    } else {
                        if (orderBean.getOrderStatus() == 2) {
                            baseViewHolder.setGone(R.id.view_activity_code_tv, false);
                        } else {
                            baseViewHolder.setGone(R.id.view_activity_code_tv, true);
                        }
                    }
                    break;
            }
            SpannableStringBuilder spannableString = orderBean.getCaseSubjectSpannableString();
            // Without a stored spannable, the prefix and subject are joined as plain text; for
            // non-template types the prefix is empty, so only the subject shows.
            if (spannableString != null) {
                // 复制一份，避免重复绑定时前缀叠加
                spannableString = new SpannableStringBuilder(spannableString);
                spannableString.insert(0, typeStr);
                title_tv.setText(spannableString);
            } else {
                title_tv.setText(typeStr + orderBean.getCaseSubject());
            }

            baseViewHolder.setText(R.id.user_nubmer_tv, "×" + orderBean.getSellnum());
            // A value of 0 years is shown as "-" rather than "×0".
            if (orderBean.getVipyears() == 0) {
                baseViewHolder.setText(R.id.vip_years_tv, "-");
            } else {
                baseViewHolder.setText(R.id.vip_years_tv, "×" + orderBean.getVipyears());
            }
            // Fees are held in hundredths and divided by 100.0 before formatting to two decimals,
            // so 1999 shows 19.99 and 5 shows 0.05.
            baseViewHolder.setText(R.id.price_tv, "" + df.format(orderBean.getSingleFee() / 100.0));
            baseViewHolder.setText(R.id.total_price_tv, "" + df.format(orderBean.getTotalFee() / 100.0));
        }
    }

    /**
     * Called from each successful refresh; every load-more event calls loadData(false), which
     * reads its offset from datas.
     */
    private void initLoadMore() {
        // 设置加载更多监听
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        // 设置自动加载
        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // 当自动加载开启，同时数据不满一页时，继续执行自动加载更多
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }


}
