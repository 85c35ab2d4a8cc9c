/*
 * Shows a searchable, paged list of templates fetched from MarketSearchApi with search type 1,
 * where tapping a row opens the template detail and tapping its check icon asks, over BusUtils,
 * for the row to be selected or deselected. The check state comes from a map keyed by template id
 * that the owner supplies through setSelDatasHashMap; the fragment only reads it, and repaints
 * every row when a check bus event arrives. Loading is driven by loadData: a refresh starts at
 * offset 0 and rearms load-more, and each later page starts at the number of rows already shown.
 * The fragment registers with the bus in its constructor and unregisters in onDestroy.
 */
package com.jalnoto.pmcs.ui.fragment.market.customOrderList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.config.EventConstants;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.RegexUtils;
import com.jalnoto.pmcs.helper.StringNumberFormatUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.MarketSearchApi;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.CopyActivity;
import com.jalnoto.pmcs.ui.activity.market.MarketTemplateDetailActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public final class CustomOrderSelectFromTemplateFragment extends MyFragment<CopyActivity>
        implements StatusAction {

    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    private OrderListAdapter orderListAdapter;
    private List<TaskInfoBean> selDatasList = new ArrayList<>();
    /**
     * Shared selection state keyed by template id; rows whose id is a key show the selected icon.
     */
    private HashMap<Integer, TaskInfoBean> selDatasHashMap = new HashMap<>();

    public CustomOrderSelectFromTemplateFragment() {
        // Registered at construction, so bus events can arrive before initView has created the
        // adapter.
        BusUtils.register(this);
    }

    public static CustomOrderSelectFromTemplateFragment newInstance() {
        return new CustomOrderSelectFromTemplateFragment();
    }


    /**
     * Search text sent with every request and also passed when building each row's title; it stays
     * null until set.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.custom_order_select_from_template_activity;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderListAdapter = new OrderListAdapter();
        mRecyclerView.setAdapter(orderListAdapter);
    }

    @Override
    protected void initData() {
        loadData(true);
    }


    /**
     * 加载数据
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            showLoading();
        }

        // Captures the adapter's row list so a paging request can use its size as the offset, e.g.
        // 20 rows shown means the next page starts at 20.
        List<TaskInfoBean> datas = orderListAdapter.getData();
        new MarketSearchApi().setSerchType(1).setStart(isRefresh ? 0 : datas.size()).setKeyword(keyword)
                .postToRequest(CustomOrderSelectFromTemplateFragment.this, new HttpResultCallback<HttpData<MarketHttpContents>>() {
                    @Override
                    public void onStart(Call call) {
                        if (isRefresh)
                            showLoading(true);
                    }

                    @Override
                    public void onSucceed(HttpData<MarketHttpContents> data) {
                        // On a refresh, clears the old rows only once new data has arrived and
                        // rearms the load-more listener.
                        if (isRefresh) {
                            showComplete();
                            initLoadMore();
                            orderListAdapter.setList(null);
                        }
                        List<TaskInfoBean> shoptasks = data.getContents().getShoptasks();
                        int size = shoptasks.size();

                        orderListAdapter.addData(shoptasks);

                        // A page shorter than 20 items is treated as the last one, ending
                        // load-more; a full page of 20 lets load-more fetch again.
                        if (size < 20) {
                            //数据全部加载完毕
                            orderListAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            //成功获取更多数据
                            orderListAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean isNetError, HttpData<MarketHttpContents> data, String message, Exception e) {
                        showComplete();
                        // With no rows to keep, shows a full-page error whose retry repeats the
                        // same kind of load; otherwise the existing rows stay, a toast shows the
                        // message and load-more is marked failed.
                        if (datas.size() == 0) {
                            showError(message, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(isRefresh);
                                }
                            });
                        } else {
                            CustomOrderSelectFromTemplateFragment.this.toast(message);
                            orderListAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        return true;
                    }
                });
    }

    public class OrderListAdapter extends BaseQuickAdapter<TaskInfoBean, BaseViewHolder> implements LoadMoreModule {

        public OrderListAdapter() {
            super(R.layout.item_market_custom_order_sel_template);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = super.onCreateDefViewHolder(parent, viewType);
            //item点击跳转到详情
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskInfoBean tag = (TaskInfoBean) v.getTag();
                    MarketTemplateDetailActivity.start(getContext(), tag.getId());
                }
            });
            ImageView checkIV = viewHolder.getView(R.id.check_iv);
            ImageButton moreAcib = viewHolder.getView(R.id.more_acib);
            moreAcib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more button only shows a not-yet-available toast.
                    toast("暂未开放");
                }
            });
            checkIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskInfoBean tag = (TaskInfoBean) v.getTag();
                    EventObjectTag eventObjectTag = new EventObjectTag();
                    eventObjectTag.setTag(tag);
                    // Does not change the map itself; it posts the opposite of the current state
                    // so a bus subscriber can apply the change.
                    if (selDatasHashMap.containsKey(tag.getId())) {
                        eventObjectTag.setTrue(false);
                    } else {
                        eventObjectTag.setTrue(true);
                    }
                    BusUtils.post("TAG_CUSTOM_ORDER_LIST_CHECK_IF", eventObjectTag);
                }
            });

            return viewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskInfoBean item) {
            // These tags are what the click listeners read back, so they must be set on every
            // bind.
            helper.itemView.setTag(item);
            ImageView iconIV = helper.getView(R.id.check_iv);
            iconIV.setTag(item);
            // Chooses the icon from the selection map at bind time, which is why a full repaint is
            // needed after the map changes.
            if (selDatasHashMap.containsKey(item.getId())) {
                iconIV.setImageResource(R.drawable.icon_choose_sel);
            } else {
                iconIV.setImageResource(R.drawable.icon_choose_nor);
            }
            helper.setText(R.id.title_tv, RegexUtils.matcherSearchContent(item.getName(), new String[]{keyword}));
            ImageView headerIV = helper.getView(R.id.header_iv);
            UIUtils.setUserAvatar(getContext(), item.getCreateuserthumbnail(), headerIV, false);
            helper.setText(R.id.scale_tv, StringNumberFormatUtils.getNumberFormat(item.getSale()));
            helper.setText(R.id.view_tv, StringNumberFormatUtils.getNumberFormat(item.getReadamount()));
        }
    }

    /**
     * 初始化加载更多的监听
     */
    private void initLoadMore() {
        //设置加载更多的监听
        orderListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                loadData(false);
            }
        });

        //设置允许自动加载更多
        orderListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，同时数据不满一屏时，继续执行自动加载更多
        orderListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);

    }


    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Keeps the caller's map rather than copying it, so changes the caller makes show on the next
     * rebind.
     */
    public void setSelDatasHashMap(HashMap<Integer, TaskInfoBean> selDatasHashMap) {
        this.selDatasHashMap = selDatasHashMap;
    }

    public void setSelDatasList(List<TaskInfoBean> selDatasList) {
        this.selDatasList = selDatasList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Stores the keyword and reloads from offset 0, replacing the current rows once results
     * arrive.
     */
    public void requestSearch(String keyword) {
        this.keyword = keyword;
        loadData(true);
    }

    @BusUtils.Bus(tag = EventConstants.TAG_CUSTOM_ORDER_LIST_SEARCH)
    public void receiveBusEventSearch(EventObjectTag tag) {
        keyword = tag.getKeyword();
        if (null != orderListAdapter) {
            loadData(true);
        }
    }

    @BusUtils.Bus(tag = EventConstants.TAG_CUSTOM_ORDER_LIST_CHECK_IF)
    public void receiveBusEvent(EventObjectTag tag) {
        if (null != orderListAdapter) {
            post(new Runnable() {
                @Override
                public void run() {
                    orderListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration done in the constructor.
        BusUtils.unregister(this);
    }
}
