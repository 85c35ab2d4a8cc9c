/*
 * Lists deleted tasks (the recycle bin) in pages fetched from QueryDeleteTaskListApi, and the
 * adapter's load-more module asks for further pages by offset. The first non-empty refresh adds a
 * search header and a right-title action; after confirmation, that action clears the whole bin and
 * closes the screen. Two bus subscriptions, registered in initData and unregistered in onDestroy,
 * remove a row by id when a deletion event arrives. Tapping a row opens TemplateHomeActivity for
 * that task.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ClearDeleteTaskApi;
import com.jalnoto.pmcs.http.request.common.QueryDeleteTaskListApi;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.activity.contact.SearchUsersActivity;
import com.jalnoto.pmcs.ui.adapter.TemplateListAdapter;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.List;

/**
 * desc :回收站
 */
public final class RecycledActivity extends MyActivity {

    private RecyclerView mRecyclerView;
    private HintLayout mHintLayout;
    /**
     * Holds the loaded TaskInfoBean rows; its data size also serves as the offset for the next
     * page.
     */
    private TemplateListAdapter templateListAdapter;
    /**
     * Search header, created at most once; it stays null until a refresh returns at least one
     * task.
     */
    private LinearLayout headerView;

    @DebugLog
    public static void start(Context context) {
        context.startActivity(new Intent(context, RecycledActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycled_activity;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        templateListAdapter = new TemplateListAdapter();
        templateListAdapter.showFrom = true;
        mRecyclerView.setAdapter(templateListAdapter);
        // 设置item的点击事件
        templateListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TaskInfoBean taskInfoBean = (TaskInfoBean) templateListAdapter.getData().get(position);
                // Opens the tapped task, passing its chat type, chat id, source and id.
                TemplateHomeActivity.start(RecycledActivity.this ,taskInfoBean.getChatType(),taskInfoBean.getChatId(),taskInfoBean.getFrom(), taskInfoBean.getId(),false,false,2,null,null);
            }
        });
    }

    @Override
    protected void initData() {
        // Load-more is configured before the first request is made, and the bus is registered only
        // after that request has been posted.
        initLoadMore();
        loadDatas(true);
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }
    /**
     * 初始化加载更多
     */
    private void initLoadMore() {
        templateListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // An empty list is treated as a refresh, so the request starts at offset 0.
                loadDatas(templateListAdapter.getData().size() == 0 ? true : false);
            }
        });
        templateListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，同时数据不满一屏时，继续执行自动加载更多
        templateListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }
    /**
     * The null check keeps the header and the clear-all title from being added again on later
     * refreshes; tapping the header opens SearchUsersActivity.
     */
    private void initHeaderView(){
        if(headerView == null) {
            headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.search_bar_view, mRecyclerView, false);
            templateListAdapter.addHeaderView(headerView);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchUsersActivity.start(getActivity(),7);
                }
            });
            // The clear-all action appears only once the bin has shown content; onRightClick
            // handles it.
            setRightTitle("全部清空");
        }
    }

    /**
     * Asks for confirmation before clearing; cancelling does nothing.
     */
    @Override
    public void onRightClick(View view) {
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("是否确认清空回收站，此操作不可撤销？")
                .setConfirm("清空")
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        requestRealDeleteTask();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Clears the bin on the server; on success it shows a success dialog and closes after 400 ms,
     * and on failure it shows the message and stays open.
     */
    public void requestRealDeleteTask(){
        showLoadingTips("请求中...");
        new ClearDeleteTaskApi()
                .setTaskIds("")
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskDetailBean>> data) {
                        showComplete();
                        showDialogSuccess("清空成功");
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },400);
                    }

                    @Override
                    public boolean onFailV2(boolean isNetError, HttpData<CommonContents<TaskDetailBean>> errorData, String msg, Exception e) {
                        showComplete();
                        showDialogError(msg);
                        return true;
                    }
                });
    }


    /**
     * 删除任务案例处理
     */
    @BusUtils.Bus(tag = "TAG_RECYCLED_DELETE_TEMPLATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void recycledDeleteTemplate(EventObjectTag event) {
        // Removes the first row whose id matches the event id; ids of zero or less are ignored,
        // and an id not in the list changes nothing.
        int delId = event.getId();
        if(delId > 0){//执行删除操作
            List<TaskInfoBean> taskInfoBeanList = templateListAdapter.getData();
            for (int i = 0; i < taskInfoBeanList.size(); i++){
                if(taskInfoBeanList.get(i).getId() == delId){
                    // The loop breaks right after removeAt, so the shifted indices are never read.
                    templateListAdapter.removeAt(i);
                    templateListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
    /**
     * 实际删除任务案例处理
     */
    @BusUtils.Bus(tag = "TAG_DELETE_RECYCLED_TEMPLATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteRecycledTemplate(EventObjectTag event) {
        // Performs the same removal as recycledDeleteTemplate, but is driven by the other bus tag.
        int delId = event.getId();
        if(delId > 0){//执行删除操作
            List<TaskInfoBean> taskInfoBeanList = templateListAdapter.getData();
            for (int i = 0; i < taskInfoBeanList.size(); i++){
                if(taskInfoBeanList.get(i).getId() == delId){
                    templateListAdapter.removeAt(i);
                    templateListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Fetches one page, starting at offset 0 on refresh and at the current row count otherwise;
     * with 20 rows loaded, for example, the next request starts at 20.
     */
    private void loadDatas(boolean isRfresh) {
        new QueryDeleteTaskListApi()
                .setStart(isRfresh ? 0 : templateListAdapter.getData().size())
                .post(this, new HttpResultCallback<HttpData<Common3Contents<Object, Object, TaskInfoBean>>>() {
                    @Override
                    public void onSucceed(HttpData<Common3Contents<Object, Object, TaskInfoBean>> data) {
                        List<TaskInfoBean> taskInfoBeanList = data.getContents().getTaskList();
                        if(isRfresh) {
                            // A refresh clears the existing rows before appending, and adds the
                            // header only when this first page is non-empty.
                            templateListAdapter.setList(null);
                            if(taskInfoBeanList != null && taskInfoBeanList.size() > 0){
                                initHeaderView();
                            }
                        }
                        if (taskInfoBeanList != null) {
                            templateListAdapter.addData(taskInfoBeanList);
                        }
                        // A page of 20 or more rows means more may follow; a shorter or null page,
                        // say 7 rows, marks the end so automatic load-more stops.
                        if (taskInfoBeanList != null && taskInfoBeanList.size() >= 20) {
                            templateListAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            templateListAdapter.getLoadMoreModule().loadMoreEnd();//没有更多数据了
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean isNetError, HttpData<Common3Contents<Object, Object, TaskInfoBean>> errorData, String msg, Exception e) {
                        // A failure only marks load-more as failed, and the rows already shown
                        // stay in place.
                        templateListAdapter.getLoadMoreModule().loadMoreFail();
                        return true;
                    }
                });
    }
}
