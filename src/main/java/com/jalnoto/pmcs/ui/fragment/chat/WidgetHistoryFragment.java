/*
 * Shows a paged log list for one task in a pull-to-refresh RecyclerView with a single tab.
 * initView reads the query type and task id from the arguments, wires the tab listener, divider,
 * adapter and refresh listener, and sizes the content container. initData adds the tab and starts
 * the first load. loadData posts GetTaskLogApi, paging by the id of the last loaded row, and
 * routes the response into the adapter, its load-more module and the status views. Refresh, tab
 * selection and load-more all go through loadData, which cancels any earlier request by the shared
 * tag.
 */
package com.jalnoto.pmcs.ui.fragment.chat;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.UtilsTime;
import com.hjq.http.EasyHttp;
import com.hjq.widget.view.SmartTextView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.GetTaskLogApi;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

public final class WidgetHistoryFragment extends MyFragment<MyActivity> implements StatusAction, OnRefreshLoadMoreListener {
    /**
     * The keys "type" and "TASK_ID" must match the getInt calls in initView, or the fragment reads
     * no query type and no task.
     */
    public static WidgetHistoryFragment newInstance(int type, int taskId) {
        WidgetHistoryFragment fragment = new WidgetHistoryFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("TASK_ID", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private HintLayout hint_layout;
    private LinearLayout contetn_parent_ll;
    private LinearLayout recyclerview_parent_ll;
    /**
     * Query type sent to the server: set from the arguments, then replaced on tab selection;
     * values of 0 or below are sent as 1.
     */
    private int type;
    /**
     * A task id of 0 makes loadData show the empty state and hide the list without any request.
     */
    private int taskID;
    private FrameLayout title_ll;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private TabLayout mTabLayout;
    private LoadMoreAdapter mLoadMoreAdapter;
    /**
     * Latest request; when non-null, loadData cancels pending calls by objTag before building a
     * new one.
     */
    private GetTaskLogApi getTaskLogApi;
    @Override
    protected int getLayoutId() {
        return R.layout.widget_history_fragment;
    }

    @Override
    protected void initView() {
        hint_layout=findViewById(R.id.hint_layout);
        contetn_parent_ll = findViewById(R.id.contetn_parent_ll);
        recyclerview_parent_ll = findViewById(R.id.recyclerview_parent_ll);
        type = getInt("type");
        taskID = getInt("TASK_ID");
        title_ll = findViewById(R.id.title_ll);
        mRecyclerView=findViewById(R.id.recyclerview);
        mRefreshLayout=findViewById(R.id.rl_status_refresh);

        mTabLayout = findViewById(R.id.tl_home_tab);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            /**
             * On tab selected.
             *
             * @param tab the tab
             */
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 map to query types 1, 2 and 3; any other position keeps
                // the current type.
                switch (tab.getPosition()) {
                    case 0:
                        type = 1;

                        break;

                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 3;
                        break;
                    default:
                        break;
                }
                // Clearing rows and disabling load-more first means rows of the previous type are
                // not shown, and no page request starts while the reload runs.
                mLoadMoreAdapter.setList(null);
                mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMore(false);
                loadData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mLoadMoreAdapter=new LoadMoreAdapter();
        final DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // The divider is 0.5dp converted to pixels plus one, so it stays visible even when 0.5dp
        // rounds down on a low-density screen.
        decoration.setDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorLine)) {
            @Override
            public int getIntrinsicHeight() {
                return ConvertUtils.dp2px(0.5F) + 1;
            }
        });
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.setAdapter(mLoadMoreAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // Paging comes from the adapter's load-more module (initLoadMore), not from the refresh
        // layout.
        mRefreshLayout.setEnableLoadMore(false);
        ViewGroup.LayoutParams layoutParams1 = contetn_parent_ll.getLayoutParams();
        // Container height is screen height minus 150dp, e.g. a 2000px screen at density 3 gives
        // 2000 - 450 = 1550px.
        int viewHeight01 = (ScreenUtils.getScreenHeight()
                - AppScreenUtils.dpToPx(getActivity(), 150.0F));
        layoutParams1.height = viewHeight01;
        contetn_parent_ll.setLayoutParams(layoutParams1);
    }

    @Override
    protected void initData() {
        // Adding the first tab to an empty TabLayout selects it, which runs the listener's reload.
        // The loadData call below then cancels that request by tag and starts again.
        addTab("时间");
        loadData(true);
    }
    private void addTab(String key) {


        TabLayout.Tab tab = mTabLayout.newTab();

        tab.setText(key);
        mTabLayout.addTab(tab);

    }
    /**
     * Runs after every successful load. A scroll-triggered load refreshes only when the list is
     * empty; otherwise it continues from the last row's id. It auto-loads even when the first page
     * does not fill the screen.
     */
    private void initLoadMore() {
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                    loadData( mLoadMoreAdapter.getData().size() == 0);

            }
        });
        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }
    private void loadData(final boolean isRfresh) {

// No task to query: show the empty hint and hide the list container instead of sending a request.
if(taskID==0){
    showEmpty("暂无数据", null);
    recyclerview_parent_ll.setVisibility(View.GONE);
   return;
}
        // Cancelling by objTag drops the earlier request, so a late reply for another type or page
        // cannot be appended.
        if(getTaskLogApi!=null)
        EasyHttp.cancel(objTag);
        List<TaskLogBean> list=mLoadMoreAdapter.getData();
       // Start id is "" on refresh or when the list is empty; otherwise it is the last row's id as
       // text. For example, a last id of 57 sends "57" to ask for the next page.
       getTaskLogApi=new GetTaskLogApi();
        ((GetTaskLogApi) getTaskLogApi.setTag(objTag)).setQuerytype((type<=0?1:type)).setStartId(isRfresh||list.size()==0?"":(list.get(list.size()-1).getId()+"")).setTaskId(taskID).post(this,
                new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        // The full loading view appears only when nothing is shown yet; a
                        // pull-to-refresh over existing rows relies on the refresh indicator.
                        if(isRfresh&&mLoadMoreAdapter.getData().size()==0)
                        showLoading();
                    }
                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskLogBean>> result) {
                        List<TaskLogBean> taskLogList = result.getContents().getLogList();
                        // Old rows are dropped only when the reply arrives, so they stay visible
                        // during a refresh.
                        if (isRfresh){
                            mLoadMoreAdapter.setList(null);
                        }
                        mLoadMoreAdapter.addData(taskLogList);
                        initLoadMore();


                        if (mLoadMoreAdapter.getData().size() == 0) {
                            showEmpty();
                        }else{
                            showComplete();
                        }
                        // a full page (20 items) means more may follow
                        if (taskLogList != null && taskLogList.size() >= 20) {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // A null list, or fewer than 20 rows (e.g. 7), ends paging, and the
                            // footer shows no more data.
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                        }

                    }

                    @Override
                    public boolean onFailV2(boolean cache, HttpData<CommonContents<TaskLogBean>> result, String message, Exception e) {
                        // A failed page load with rows already shown marks only the footer as
                        // failed and keeps the rows. Any other failure replaces the content with
                        // the error state.
                        if (!isRfresh && mLoadMoreAdapter.getData().size() > 0) {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                            return false;
                        }
                        showError(getTaskLogApi);
                        return false;
                    }

                    @Override
                    public void onEnd(Call call) {

                        // Stopping the refresh indicator in onEnd ends it after both success and
                        // failure.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }



    /**
     * Binds each log entry to a row with the time, user name and work text.
     */
    public class LoadMoreAdapter extends BaseQuickAdapter<TaskLogBean, BaseViewHolder>  implements LoadMoreModule{

        public LoadMoreAdapter() {
            super(R.layout.item_widget_history_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskLogBean item) {

            SmartTextView details_01_stv= (SmartTextView) holder.findView(R.id.title02_tv);
            // The text view's current color is passed as both colors of the styled work text, so
            // it matches the layout's text color.
            int themeColor=details_01_stv.getCurrentTextColor();
            details_01_stv.setText(item.getWorkSpannableStringBuilder(themeColor, themeColor));
            holder.setText(R.id.title01_tv,item.getUserName());
            holder.setText(R.id.title00_tv,UtilsTime.getTimeStringAutoShort2(item.getCreateTime(),true));

        }

    }
    @Override
    public HintLayout getHintLayout() {
        return hint_layout;
    }
    /**
     * {@link OnRefreshLoadMoreListener}
     */

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {

        loadData( true);
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {

    }
}
