/*
 * Shows the task-list tab of the market. One request fetches the page content, which becomes a
 * list of sections for a multi-section adapter. The view lookups, adapter setup and first request
 * all happen in onCreateView, while initView and initData stay empty. Pull-to-refresh calls the
 * same loadData. The loading and error UI chosen at the start of a load depends on whether a pull
 * refresh is under way, and each handler closes the matching UI. After each successful load,
 * initLoadMore puts the load-more footer into its finished state, so the list shows no further
 * pages.
 */
package com.jalnoto.pmcs.ui.fragment.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.TaskHomeApi;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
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

public final class TemplateHomeFragment extends MyFragment<CopyActivity> implements StatusAction, OnRefreshListener {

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
     * Holds the section rows. It is created in onCreateView, and setList replaces its whole
     * content on each successful load.
     */
    private MarketSelectionsAdapter mLoadMoreAdapter;

    public static TemplateHomeFragment newInstance() {
        return new TemplateHomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The lookups follow the super call, which produces the view. They must finish before
        // loadData runs, because it reads mRefreshLayout. Each new view sends a new request.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mLoadMoreAdapter = new MarketSelectionsAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);
        loadData();
        return view;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selections_home_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    private void loadData() {
        // 如果不是在刷新的状态下
        if (!mRefreshLayout.getState().isOpening) {
            showLoading();
        }

        new TaskHomeApi().postToRequest(this, new HttpResultCallback<HttpData<MarketHttpContents>>() {

            @Override
            public void onSucceed(HttpData<MarketHttpContents> rpkResource) {
                // A section is added only for a non-null, non-empty list, in a fixed order:
                // rotation, newest, hottest this week, all. Example: one rotation item, five new
                // tasks, an empty hot list and two tasks in the full list give three rows:
                // rotation (type 1), "最新上架" (type 6) and "全部" (type 5). If all lists are empty,
                // the rows shown before are cleared.
                List<SelectedMarketAdapterBean> list = new ArrayList<>();
                MarketHttpContents contents = rpkResource.getContents();
                // 轮播图展示
                List<SelectedMarketBean> rotations = contents.getRotations();
                if (rotations != null && rotations.size() > 0) {
                    SelectedMarketAdapterBean selectedMarketAdapterBean = new SelectedMarketAdapterBean();
                    selectedMarketAdapterBean.setItemType(1);
                    selectedMarketAdapterBean.setMarketBeans(contents.getRotations());
                    list.add(selectedMarketAdapterBean);
                }
                // 最新上架
                List<TaskInfoBean> tasksnew = contents.getTasksnew();
                if (tasksnew != null && tasksnew.size() > 0) {
                    SelectedMarketAdapterBean selectedMarketAdapterBean = new SelectedMarketAdapterBean();
                    selectedMarketAdapterBean.setTitle("最新上架");
                    selectedMarketAdapterBean.setItemType(6);
                    // Task beans are converted to SelectedMarketBean so one row model serves every
                    // section. Newest and hottest share item type 6.
                    selectedMarketAdapterBean.setMarketBeans(SelectedMarketBean.convertFromTaskList(contents.getTasksnew()));
                    list.add(selectedMarketAdapterBean);
                }
                // 本周最热
                List<TaskInfoBean> tasksshot = contents.getTasksshot();
                if (tasksshot != null && tasksshot.size() > 0) {
                    SelectedMarketAdapterBean selectedMarketAdapterBean = new SelectedMarketAdapterBean();
                    selectedMarketAdapterBean.setTitle("本周最热");
                    selectedMarketAdapterBean.setItemType(6);
                    selectedMarketAdapterBean.setMarketBeans(SelectedMarketBean.convertFromTaskList(contents.getTasksshot()));
                    list.add(selectedMarketAdapterBean);
                }
                // 全部
                List<TaskInfoBean> tasksall = contents.getTasksall();
                if (tasksall != null && tasksall.size() > 0) {
                    SelectedMarketAdapterBean selectedMarketAdapterBean = new SelectedMarketAdapterBean();
                    selectedMarketAdapterBean.setTitle("全部");
                    // The full list uses type 5, which sets it apart from the two type 6 sections
                    // above it.
                    selectedMarketAdapterBean.setItemType(5);
                    selectedMarketAdapterBean.setMarketBeans(SelectedMarketBean.convertFromTaskList(contents.getTasksall()));
                    list.add(selectedMarketAdapterBean);
                }
                mLoadMoreAdapter.setList(list);
                // This runs after each successful setList, so the footer state is set for the rows
                // just shown.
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
                // A failed pull refresh keeps the current rows and toasts the message. A failed
                // first load or retry shows the message in the hint layout with a retry that calls
                // loadData.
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
        // Finishing the footer right after enabling auto-load means a list shorter than the screen
        // still shows the end state instead of asking for more.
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
