/*
 * Demonstrates a vertical list with pull-to-refresh and adapter-driven paging, filled with
 * generated strings. initView wires the views, a thin divider, a clickable header, item clicks and
 * the adapter's load-more module, and initData posts the first batch of 20 items. Pulling down
 * replaces the list with a fresh batch after one second. Reaching the end of the list triggers the
 * adapter's load-more, which appends 20 more items after one second and marks that page complete.
 * The refresh layout's own load-more is switched off, so paging runs through the adapter module.
 */
package com.jalnoto.pmcs.ui.fragment.demo;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.ui.adapter.LoadMoreAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 列表案例示例
 */
public final class StatusFragment extends MyFragment<MyActivity> 
                                  implements OnRefreshLoadMoreListener {

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static StatusFragment newInstance() {
        return new StatusFragment();
    }

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private LoadMoreAdapter mLoadMoreAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mLoadMoreAdapter = new LoadMoreAdapter();

        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorLine)) {
            @Override
            public int getIntrinsicHeight() {
                // The divider is 0.5dp converted to pixels plus one, which keeps it at least one
                // pixel tall whatever the conversion yields.
                return ConvertUtils.dp2px(0.5f) + 1;
            }
        });
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mLoadMoreAdapter);

        // 添加头部View
        TextView headerView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.picker_item,
                mRecyclerView, false);
        headerView.setText("我是头部");
        headerView.setOnClickListener(view -> toast("点击了头部"));
        // The header takes an adapter row ahead of the data rows, so getItemCount counts it and
        // the generated labels are offset by it.
        mLoadMoreAdapter.addHeaderView(headerView);
        // 设置item点击监听
        mLoadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                // The cast holds because every list given to the adapter in this fragment comes
                // from analogData.
                String item = (String) adapter.getItem(i);
                toast(item);
            }
        });

        // 设置监听器，要实现 OnRefreshListener 和 OnLoadMoreListener 两个接口
        mRefreshLayout.setOnRefreshListener(this);
        // Turns off the refresh layout's footer loading, so paging is left to the adapter's
        // load-more module set up in initLoadMore.
        mRefreshLayout.setEnableLoadMore(false);


        // 设置上拉加载更多的监听
        initLoadMore();
    }

    private void initLoadMore() {
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Delegates to loadMore, which appends the next batch after a delay.
                loadMore();
            }
        });

        // 设置是否开启自动加载下一页
        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    @Override
    protected void initData() {
        // A zero delay still defers the first fill to a later pass of the message queue rather
        // than running it inside initData.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // 创建尾部View
                TextView footView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.picker_item,
                        mRecyclerView, false);
                footView.setText("我是尾部");
                footView.setOnClickListener(view -> toast("点击了尾部"));

                // 给这个 RecyclerView 添加数据
                mLoadMoreAdapter.addData(analogData());
            }
        }, 0);

    }

    /**
     * 模拟数据
     */
    private List<String> analogData() {
        List<String> data = new ArrayList<>();
        // Numbering starts at the adapter's current row count, which includes non-data rows such
        // as the header. For example, with one header and 20 items shown the count is 21, so the
        // next batch is labelled 21 to 40.
        for (int i = mLoadMoreAdapter.getItemCount(), size = mLoadMoreAdapter.getItemCount() + 20; i < size; i++) {
            data.add("我是第" + i + "条目");
        }
        return data;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 延迟一秒执行作为刷新
        postDelayed(() -> {
            // 给这个 RecyclerView 添加数据
            mLoadMoreAdapter.setList(null);
            // The data was cleared just before this call, so the count that analogData starts from
            // holds only non-data rows and the numbering restarts low instead of continuing.
            mLoadMoreAdapter.setList(analogData());
            // 关闭加载的动画
            mRefreshLayout.finishRefresh();

            toast("刷新完成");
        }, 1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Only stops the refresh layout's loading animation; no data is added here.
            mRefreshLayout.finishLoadMore();
            toast("加载完成");
        }, 1000);
    }

    private void loadMore() {
        // 延迟一秒执行作为刷新
        postDelayed(() -> {
            // 得到 LoadMoreModule 来设置加载的状态
            mLoadMoreAdapter.addData(analogData());
            // Marks the page finished so the module can request the next one. loadMoreEnd is never
            // called in this fragment, so paging continues for as long as the user scrolls.
            mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();

            toast("加载完成");
        }, 1000);
    }

}
