/*
 * Shows a paged list of TaskInfoBean items fetched through DraftListApi, with a title-bar button
 * that opens the template-selection screen. initView builds the RecyclerView and its adapter, and
 * initData only wires the adapter's load-more module. No request is started directly; loading is
 * left to that module, which is set to fire automatically even when the rows do not fill the
 * screen, and each firing calls loadDatas. A load counts as a refresh whenever the adapter holds
 * no rows, and only refresh loads switch the hint layout between its empty, complete and error
 * states. Tapping a row or a row's more button only shows a not-yet-available toast.
 */
package com.jalnoto.pmcs.ui.activity.market.customOrderList;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.DraftListApi;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class CustomOrderListHomeActivity extends MyActivity {
    private @Nullable HintLayout mHintLayout;
    private @Nullable RecyclerView mRecyclerView;

    private OrderListAdapter mOrderListAdapter;

    @DebugLog
    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomOrderListHomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_order_list_home_activity;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping this icon lands in onRightClick below.
        getTitleBar().setRightIcon(R.drawable.add_ic);
        mOrderListAdapter = new OrderListAdapter();
        mRecyclerView.setAdapter(mOrderListAdapter);
        mOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				TaskInfoBean mData = mOrderListAdapter.getData().get(position);
                toast("暂未开放");
            }
        });
    }

    @Override
    protected void initData() {
        initLoadMore();
    }

    @Override
    public void onRightClick(View view) {
        // Opens the screen where templates are picked for a new order.
        CustomOrderListSelectTemplatesActivity.start(this);
    }

    private void initLoadMore() {
        mOrderListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The refresh flag comes from the row count alone, so an empty list always
                // restarts from offset 0, and any non-empty list appends.
                loadDatas(mOrderListAdapter.getData().size() == 0);
            }
        });
        //自动加载更多
        mOrderListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //开启
        mOrderListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadDatas(boolean isRefresh){
        int start = 0;
        List<TaskInfoBean> tempData = new ArrayList<>();
        // Paging is offset based: with 20 rows loaded the next request sends start "20", and a
        // refresh sends "0".
        if (!isRefresh){
            start = mOrderListAdapter.getData().size();
        }
        new DraftListApi().setStart(start+"")
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskInfoBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskInfoBean>> data) {
                        List<TaskInfoBean> tempData = data.getContents().getList();
                        if (isRefresh){
                            // Clearing before adding means a retried or repeated refresh replaces
                            // the rows instead of stacking a second copy of the first page.
                            mOrderListAdapter.setList(null);
                        }
                        mOrderListAdapter.addData(tempData);
                        // A page of at least 20 items is read as a full page, so loading stays
                        // open for the next one; a shorter page, for example 13 items, or a null
                        // list ends paging with loadMoreEnd.
                        if (tempData != null && tempData.size()>=20){
                            mOrderListAdapter.getLoadMoreModule().loadMoreComplete();
                        }else {
                            mOrderListAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        // Appended pages leave the hint layout alone; only the first page decides
                        // between the empty view and the normal list.
                        if (isRefresh) {
                            if (mOrderListAdapter.getData().isEmpty()) {
                                showEmpty();
                            } else {
                                showComplete();
                            }
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean cache, @Nullable HttpData<CommonContents<TaskInfoBean>> data,
                                               @Nullable String errorMessage,
                                               @Nullable Exception exception) {
                        // Only a failed first page replaces the screen with the error view, and
                        // its retry repeats the same refresh load; a failed later page just marks
                        // the load-more footer as failed.
                        if (isRefresh){
                            showError(errorMessage, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadDatas(isRefresh);
                                }
                            });
                        }
                        
                        mOrderListAdapter.getLoadMoreModule().loadMoreFail();
                        return true;
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * Returns the hint view looked up in initView, which is null before initView has run.
     */
    @Nullable
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

	/**
	 * Implementing LoadMoreModule is what gives this adapter the getLoadMoreModule footer used
	 * above; each row is inflated from item_custom_order_list.
	 */
	public class OrderListAdapter extends BaseQuickAdapter<TaskInfoBean, BaseViewHolder> implements LoadMoreModule{
        public OrderListAdapter() {
            super(R.layout.item_custom_order_list);

        }

		@Override
		public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
			View more_acib;
			// The click listener is set once when a holder is created, not in convert, so recycled
			// rows are not given a new listener on every bind.
			BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
			more_acib = baseViewHolder.getView(R.id.more_acib);
			more_acib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    toast("暂未开放");
				}
			});
			return baseViewHolder;
		}

		@Override
		protected void convert(@NonNull BaseViewHolder holder, TaskInfoBean item) {
			// Only the item's name is bound; the row shows no other TaskInfoBean field.
			holder.setText(R.id.title_tv, item.getName());
		}



	}
}
