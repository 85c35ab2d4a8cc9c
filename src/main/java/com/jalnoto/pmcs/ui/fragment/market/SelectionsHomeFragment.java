/*
 * Shows the selections tab of the market. initView looks up the views and attaches the adapter,
 * initData starts the first request, and pull-to-refresh reuses the same loadData. A successful
 * response becomes up to four sections for the multi-section adapter: rotation, selected packages,
 * selected lecturers and selected task lists. The load-more footer is then put into its finished
 * state. Progress and error UI depend on whether a pull refresh is under way when the request
 * starts and when it ends.
 */
package com.jalnoto.pmcs.ui.fragment.market;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.SelectedHomeApi;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;
import com.jalnoto.pmcs.http.response.market.SelectedMarketBean;
import com.jalnoto.pmcs.ui.activity.CopyActivity;
import com.jalnoto.pmcs.ui.fragment.market.adapter.MarketSelectionsAdapter;
import com.jalnoto.pmcs.ui.fragment.market.bean.SelectedMarketAdapterBean;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class SelectionsHomeFragment extends MyFragment<CopyActivity> implements StatusAction, OnRefreshListener {

    /**
     * 状态提示布局
     */
    private HintLayout mHintLayout;
    /**
     * 刷新布局
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 列表控件
     */
    private RecyclerView mRecyclerView;

    /**
     * Created in initView. Later loads fill it through setList, replacing the whole content each
     * time.
     */
    private MarketSelectionsAdapter mLoadMoreAdapter;

    public static SelectionsHomeFragment newInstance() {
        return new SelectionsHomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selections_home_fragment;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(true);
        // 初始化适配器
        mLoadMoreAdapter = new MarketSelectionsAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);

    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    private void loadData() {
        // 如果不是在刷新的状态下
        if (!mRefreshLayout.getState().isOpening) {
            showLoading();
        }

        new SelectedHomeApi().postToRequest(this, new HttpResultCallback<HttpData<MarketHttpContents>>() {

            @Override
            public void onSucceed(HttpData<MarketHttpContents> rpkResource) {
                // A section is added only when its list is non-null and non-empty, in a fixed
                // order. These lists already arrive as SelectedMarketBean, so no conversion is
                // needed. Example: three rotation items, an empty selected-package list, two
                // lecturers and four task lists give three rows: rotation (type 1), "精选合作讲师" (type
                // 4) and "精选任务榜单" (type 7). If every list is empty, setList receives an empty list
                // and the earlier rows are cleared.
                List<SelectedMarketAdapterBean> list = new ArrayList<>();
                MarketHttpContents contents = rpkResource.getContents();
                // 轮播图展示
                List<SelectedMarketBean> rotations = contents.getRotations();
                if (rotations != null && rotations.size() > 0) {
                    SelectedMarketAdapterBean selectedMarketAdapterBean = new SelectedMarketAdapterBean();
                    selectedMarketAdapterBean.setItemType(1);
                    // Of the three market tabs, only this one sets setShowTypeDec(true) on its
                    // rotation section.
                    selectedMarketAdapterBean.setShowTypeDec(true);
                    selectedMarketAdapterBean.setMarketBeans(contents.getRotations());
                    list.add(selectedMarketAdapterBean);
                }
                // 精选教学包
                List<SelectedMarketBean> selectedPackage = contents.getSelectedPackage();
                if (selectedPackage != null && selectedPackage.size() > 0) {
                    SelectedMarketAdapterBean selectedMarketAdapterBean = new SelectedMarketAdapterBean();
                    selectedMarketAdapterBean.setTitle("精选教学包");
                    selectedMarketAdapterBean.setItemType(2);
                    selectedMarketAdapterBean.setMarketBeans(contents.getSelectedPackage());
                    list.add(selectedMarketAdapterBean);
                }
                // 精选合作讲师
                List<SelectedMarketBean> selectedSignUser = contents.getSelectedSignUser();
                if (selectedSignUser != null && selectedSignUser.size() > 0) {
                    SelectedMarketAdapterBean selectedMarketAdapterBean = new SelectedMarketAdapterBean();
                    selectedMarketAdapterBean.setTitle("精选合作讲师");
                    selectedMarketAdapterBean.setItemType(4);
                    selectedMarketAdapterBean.setMarketBeans(contents.getSelectedSignUser());
                    list.add(selectedMarketAdapterBean);
                }
                // 精选任务榜单
                List<SelectedMarketBean> selectedTask = contents.getSelectedTask();
                if (selectedTask != null && selectedTask.size() > 0) {
                    SelectedMarketAdapterBean selectedMarketAdapterBean = new SelectedMarketAdapterBean();
                    selectedMarketAdapterBean.setTitle("精选任务榜单");
                    selectedMarketAdapterBean.setItemType(7);
                    selectedMarketAdapterBean.setMarketBeans(contents.getSelectedTask());
                    list.add(selectedMarketAdapterBean);
                }
                mLoadMoreAdapter.setList(list);
                // Called after setList on every successful load, so the footer state is set again
                // for the new rows.
                initLoadMore();
                // 更新已经结束
                if (mRefreshLayout.getState().isOpening) {
                    mRefreshLayout.finishRefresh();
                } else {
                    showComplete();
                }
            }

            @Override
            public boolean onFailV2(boolean isNetError, HttpData<MarketHttpContents> data, String message, Exception e) {
                // On a failed pull refresh the current rows stay and the message is toasted.
                // Otherwise the hint layout shows the message with a retry that calls loadData
                // again.
                if (mRefreshLayout.getState().isOpening) {
                    mRefreshLayout.finishRefresh();
                    toast(message);
                } else {
                    showComplete();
                    showError(message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }

                return true;
            }
        });
    }

    private void initLoadMore(){
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        // 设置自动加载
        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // 不满一页也允许加载更多
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        // Marking the footer finished right after enabling auto-load means it never waits for more
        // data, even when the list is shorter than the screen.
        mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return true;
    }
}
