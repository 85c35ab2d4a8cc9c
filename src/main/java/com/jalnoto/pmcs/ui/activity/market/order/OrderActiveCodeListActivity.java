/*
 * Shows the activation codes of one order as a paged list that the user can filter by activation
 * state and copy from. start passes the order id under the "id" extra, initView reads it back and
 * builds the list, and initData issues the first refresh. loadData is the single fetch path: the
 * filter popup, the load-more footer and the error retry button all call it. It shares the useflag
 * filter and the datas mirror of loaded rows, whose size doubles as the next page offset. Each row
 * shows the code and either a copy button or the activating user and time.
 */
package com.jalnoto.pmcs.ui.activity.market.order;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.MyOrderUserCoderApi;
import com.jalnoto.pmcs.http.response.CodeListBean;
import com.jalnoto.pmcs.http.response.commoncontents.OrderHttpContents;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class OrderActiveCodeListActivity extends MyActivity {
    /**
     * Order id read from the "id" extra in initView and sent with every page request.
     */
    private String orderId;
    private RecyclerView mRecyclerView;
    private OrderActiveCodeListAdapter mLoadMoreAdapter;
    private HintLayout mHintLayout;

    @DebugLog
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderActiveCodeListActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_order_list_activity;
    }

    @Override
    protected void initView() {
        orderId = getString("id");
        setTitle("查看激活码");
        setRightIcon(null);
        setRightTitle("全部");
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLoadMoreAdapter = new OrderActiveCodeListAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);
    }

    /**
     * Activation filter sent with each request: null for all, 1 for activated, 0 for not
     * activated; it changes only through the popup in onRightClick.
     */
    private Integer useflag = null;

    @Override
    public void onRightClick(View view) {
        // p receives the screen x and y of the title-bar button so the popup can be anchored to
        // it.
        int[] p = new int[2];//获取关键控件的位置信息
        //获取控件在屏幕的位置坐标
        view.getLocationOnScreen(p);
        // The popup is placed at the button's left edge, with its top at the button's bottom edge
        // raised by 15dp, so it slightly overlaps the button.
        new ListPopup.Builder(getActivity())
                .setList("全部", "已激活", "未激活")
                .setListener((ListPopup.OnListener<String>) (popupWindow, position, item) -> {
                    // Positions follow the order of the setList entries, and the title text is
                    // kept in step with the chosen filter.
                    switch (position) {
                        case 0:
                            useflag = null;
                            setRightTitle("全部");

                            break;
                        case 1:
                            useflag = 1;
                            setRightTitle("已激活");

                            break;
                        case 2:
                            useflag = 0;
                            setRightTitle("未激活");
                            break;
                    }
                    // Any choice, even the current one, reloads from offset 0, so rows fetched
                    // under the old filter are dropped.
                    loadData(true);
                })
                .setXOffset(p[0])
                .setYOffset(p[1] + view.getMeasuredHeight() - AppScreenUtils.dpToPx(getActivity(), 15))
                .setBackgroundNoArrow()
                .setGravity(Gravity.TOP)
                .showAtLocation(view);
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    /**
     * Rows appended since the last refresh; its size gives the next page offset and decides
     * between the error view and a toast when a request fails.
     */
    private final List<CodeListBean> datas = new ArrayList<>();

    private void loadData(boolean isRefresh) {
        // A refresh starts at offset 0 and a load-more starts at datas.size(); after two pages of
        // 20 rows, the next request starts at 40.
        new MyOrderUserCoderApi()
                .setStart(isRefresh ? 0 : datas.size())
                .setUseflag(useflag)
                .setOrderId(orderId)
                .postToRequest(this, new HttpResultCallback<HttpData<OrderHttpContents>>() {

                    @Override
                    public void onStart(Call call) {
                        // Only a refresh shows the full-screen loading state; load-more progress
                        // is left to the list footer.
                        if (isRefresh) {
                            showLoading(true);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<OrderHttpContents> data) {
                        // A refresh clears both the adapter and datas before appending, and
                        // reinstalls the load-more listener, so the first page never mixes with
                        // older rows.
                        if (isRefresh) {
                            showComplete();
                            datas.clear();
                            initLoadMore();
                            mLoadMoreAdapter.setList(null);
                        }
                        // 添加数据
                        List<CodeListBean> items = data.getContents().getUsercodelist();
                        mLoadMoreAdapter.addData(items);
                        datas.addAll(items);
                        // 判断是否显示空布局
                        if (items.size() < 20) {
                            if (isRefresh && datas.size() == 0) {
                                showEmpty();
                            } else {
                                // 显示加载结束，没有更多数据了
                                mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            // 显示加载完成，还有更多数据
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean isNetworkError, HttpData<OrderHttpContents> result, @Nullable String message, Exception e) {
                        showComplete();
                        // With nothing loaded, the error view replaces the list and its retry
                        // repeats the same kind of request. Otherwise the loaded rows stay, a
                        // failed next page puts the footer into its failed state, and the message
                        // is shown as a toast.
                        if (datas.size() == 0) {
                            showError(message, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(isRefresh);
                                }
                            });
                        } else {
                            if (!isRefresh) {
                                mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            toast(message);
                        }
                        return true;
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // The cancel button only closes the screen.
        if (view.getId() == R.id.cancel_bt) {
            finish();
        }
    }

    /**
     * Runs after every successful refresh. Auto load-more is on even when rows do not fill the
     * screen, so a short first page can trigger loadData(false) without the user scrolling.
     */
    private void initLoadMore() {
        // 设置加载更多监听
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        // 设置是否开启自动加载更多，当 item 数量小于一页时，是否自动调用加载更多
        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // 当自动加载开启时，同时可以通过该方法去开启和关闭『当列表不满一屏时，是否可以自动加载下一页』的能力
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Binds each CodeListBean to one row, and its LoadMoreModule supplies the paging footer used
     * by loadData.
     */
    private class OrderActiveCodeListAdapter extends BaseQuickAdapter<CodeListBean, BaseViewHolder> implements LoadMoreModule {

        public OrderActiveCodeListAdapter() {
            super(R.layout.item_order_active_code_list);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // Only the normal item type 0 gets the copy listener; other view types created here,
            // such as the load-more footer, are left alone.
            if (viewType == 0) {
                TextView active_code_tv = holder.getView(R.id.active_code_tv);
                holder.getView(R.id.copy_rtv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is read when the button is clicked, so a recycled holder copies
                        // the code it is showing at that moment.
                        ClipboardUtils.copyText(active_code_tv.getText().toString());
                        toast("复制成功");
                    }
                });
            }
            return holder;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CodeListBean item) {
            holder.setText(R.id.active_code_tv, item.getCode());
            TextView active_state_tv = holder.getView(R.id.active_state_tv);
            // A userId of 0 means not activated: the copy button is shown and the user and time
            // rows are hidden. Any other id reverses this, since setGone(id, true) hides a view.
            if (item.getUserId() == 0) {
                active_state_tv.setText("未激活");
                active_state_tv.setTextColor(0xFF007E22);
                holder.setGone(R.id.copy_rtv, false);
                holder.setGone(R.id.active_user_ll, true);
                holder.setGone(R.id.active_time_ll, true);
            } else {
                active_state_tv.setText("已激活");
                active_state_tv.setTextColor(0xFF333333);
                // The user label comes from ContactsInfoManager, keyed by the id as a string along
                // with the user name, and the update time is formatted with "/" as the date
                // separator.
                holder.setText(R.id.active_user_tv, ContactsInfoManager.getInstance().getFriendRemark("" + item.getUserId(), item.getUserName()));
                holder.setText(R.id.active_time_tv, UtilsTime.getStringTimeYYYYMMDDHHMM(item.getUpdateTime(), "/"));
                holder.setGone(R.id.copy_rtv, true);
                holder.setGone(R.id.active_user_ll, false);
                holder.setGone(R.id.active_time_ll, false);
            }

        }
    }
}
