/*
 * Shows the user's draft templates in one RecyclerView, with pull-to-refresh and automatic
 * load-more paging against DraftListApi. Every request goes through loadDatas, which starts at
 * offset 0 on refresh or at the current item count otherwise, and a page shorter than 20 items
 * ends paging. Bus events delivered on the main thread change the loaded list in place: they
 * recolour, hide or remove a matching item, and a stored-draft event scrolls to the top and
 * refreshes. Bus registration in initView is paired with unregistration in onDestroy.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.DraftListApi;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.activity.contact.SearchUsersActivity;
import com.jalnoto.pmcs.ui.adapter.TemplateListAdapter;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class TemplateDraftActivity extends MyActivity implements OnRefreshListener {

    private HintLayout mHintLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Holds the loaded items; its getData() list is both the paging offset source and the list the
     * bus handlers search and mutate.
     */
    private TemplateListChatAdapter mTemplateListChatAdapter;
    private LinearLayout headerView;
    /**
     * Compared with each bus event's user id, and passed with chatType to
     * TemplateHomeActivity.start when an item is tapped.
     */
    private int chatId;
    private int chatType;
    @DebugLog
    public static void start(Context context) {
        context.startActivity(new Intent(context, TemplateDraftActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_draft_activity;
    }

    @Override
    protected void initView() {


        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);

        mRecyclerView =  findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTemplateListChatAdapter = new TemplateListChatAdapter();
        mRecyclerView.setAdapter(mTemplateListChatAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // Paging is driven by the adapter's LoadMoreModule instead, so the refresh layout only
        // handles pull-down refresh.
        mRefreshLayout.setEnableLoadMore(false);

        mTemplateListChatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The tapped position indexes the adapter's data list, so the draft's from value
                // and id are read from the same bean that was bound.
                TaskInfoBean taskInfoBean = mTemplateListChatAdapter.getData().get(i);
                TemplateHomeActivity.start(TemplateDraftActivity.this, chatType, chatId, taskInfoBean.getFrom(),
                        taskInfoBean.getId(),false);


            }
        });

        // Must be registered before any of the @BusUtils.Bus handlers below can receive events.
        BusUtils.register(this);

    }
    @Override
    protected void initData() {
        initLoadMore();
        loadDatas(true);
    }
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no bus event reaches this activity after it is
        // torn down.
        BusUtils.unregister(this);
        super.onDestroy();
    }
    //----- 加载更多
    private void initLoadMore() {
        mTemplateListChatAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // An empty list is loaded as a refresh from offset 0; otherwise the next page
                // starts after the items already shown.
                loadDatas(mTemplateListChatAdapter.getData().size() == 0);
            }
        });
        mTemplateListChatAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more fire even when the first page does not fill the screen, so a short list
        // can still fetch further pages.
        mTemplateListChatAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);

    }
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    //设置卡片颜色
    @BusUtils.Bus(tag = "TAG_TEMPLATE_SET_COLOR_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void setTemplateColor(EventObjectTag eventData)
    {
        // Only events whose user id and type match this screen's chatId and chatType are applied.
        if(chatId==eventData.getUserId()&&chatType==eventData.getType())
        {
            // Ids of zero or below never match a loaded draft and are ignored.
            if(eventData.getId()>0)
            {
                List<TaskInfoBean> taskInfoBeans=mTemplateListChatAdapter.getData();
                for(int i=0;i<taskInfoBeans.size();i++)
                {
                    TaskInfoBean taskInfoBean=taskInfoBeans.get(i);
                    if(taskInfoBean.getId()==eventData.getId())
                    {
                        // The event tag carries the colour as a String; only the first item with a
                        // matching id is updated, then the loop returns.
                        taskInfoBean.setColour((String) eventData.getTag());
                        mTemplateListChatAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }

    }
    //设置隐藏状态
    @BusUtils.Bus(tag = "TAG_TEMPLATE_SET_PRIVACY", threadMode = BusUtils.ThreadMode.MAIN)
    public void setTemplatePrivacy(EventObjectTag eventData)
    {
        // The do/while(false) block lets each guard below break straight to the end of the method.
        do {

            if (isFinishing()) break;

            if(chatType != eventData.getType() || chatId != eventData.getUserId()) break;
            // The hide flag must arrive as an Integer tag, otherwise the unboxing cast below would
            // fail.
            if(!(eventData.getTag() instanceof Integer)) break;
            if(mTemplateListChatAdapter == null) break;
            int templateId =  eventData.getId();
            int hide = (int)eventData.getTag();
            List<TaskInfoBean> taskInfoBeans=mTemplateListChatAdapter.getData();
            for(int i=0;i<taskInfoBeans.size();i++)
            {
                TaskInfoBean taskInfoBean=taskInfoBeans.get(i);
                if(taskInfoBean.getId()!= templateId) continue;
                // An unchanged hide value returns without redrawing the list.
                if(taskInfoBean.getHide()==hide) return;
                taskInfoBean.setHide(hide);
                mTemplateListChatAdapter.notifyDataSetChanged();
                return;
            }
        }while (false);
    }
    @BusUtils.Bus(tag = "TAG_DELETE_TEMPLATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteTemplate(EventObjectTag eventData)
    {
        if(chatId==eventData.getUserId()&&chatType==eventData.getType())
        {
            if(eventData.getId()>0)
            {
                List<TaskInfoBean> taskInfoBeans=mTemplateListChatAdapter.getData();
                for(int i=0;i<taskInfoBeans.size();i++)
                {
                    TaskInfoBean taskInfoBean=taskInfoBeans.get(i);
                    if(taskInfoBean.getId()==eventData.getId())
                    {
                        // Removes only the first item with the matching id; the full notify
                        // afterwards rebinds every remaining row.
                        mTemplateListChatAdapter.removeAt(i);
                        mTemplateListChatAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
    //发送成功后回到顶部并刷新
    @BusUtils.Bus(tag = "TAG_STORE_DRAFT_TEMPLATE_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void sendTmplateSuccess(EventObjectTag eventData){
        mRecyclerView.scrollToPosition(0);
        // autoRefresh shows the refresh spinner and calls onRefresh, which reloads the first page
        // so a newly stored draft appears.
        mRefreshLayout.autoRefresh();
    }


    /**
     * {@link OnRefreshListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadDatas(true);
    }

    private void loadDatas(boolean isRfresh) {
        List<TaskInfoBean> widget_wrap_contents=new ArrayList<>();
        // For example, with 40 items loaded a load-more request sends start "40", while a refresh
        // always sends "0".
        int start=isRfresh?0:mTemplateListChatAdapter.getData().size();
        DraftListApi draftListApi = new DraftListApi();
        draftListApi.setStart(start+"");
        draftListApi.post(this, new HttpResultCallback<HttpData<CommonContents<TaskInfoBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<TaskInfoBean>> result) {
                List<TaskInfoBean> data = result.getContents().getList();
                // The list is cleared only when a refresh response succeeds, so a failed refresh
                // keeps the old items on screen.
                if(isRfresh)  mTemplateListChatAdapter.setList(null);
                // A null list or one with fewer than 20 items marks paging as finished; a full
                // page of 20 lets the next scroll request start at the new item count.
                if(data!=null) mTemplateListChatAdapter.addData(data);

                //是否已经加载完成
                if(data==null||data.size()<20) mTemplateListChatAdapter.getLoadMoreModule().loadMoreEnd();
                else mTemplateListChatAdapter.getLoadMoreModule().loadMoreComplete();
                //添加搜索
                if (headerView==null)
                {
                    // The null check on headerView means the search bar header is added once,
                    // after the first successful load, and never duplicated by later refreshes.
                    headerView= (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.search_bar_view, mRecyclerView, false);
                    mTemplateListChatAdapter.addHeaderView(headerView);
                    headerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SearchUsersActivity.start(getActivity(), 5);
                        }
                    });
                }

            }
            @Override
            public boolean onFailV2(boolean refresh, HttpData<CommonContents<TaskInfoBean>> data, String rawJson, Exception throwable) {
                // Puts the load-more footer into its failed state whether the request was a
                // refresh or a next page.
                mTemplateListChatAdapter.getLoadMoreModule().loadMoreFail();
                return true;
            }
            @Override
            public void onStart(Call call) {
            }
            @Override
            public void onEnd(Call call) {
                // Runs after success or failure, so the pull-down spinner always stops; load-more
                // requests leave the refresh layout alone.
                if(isRfresh) mRefreshLayout.finishRefresh();

            }
        });
    }
    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule available on this adapter; rows
     * use item_widget_list and are bound by TemplateListAdapter.setUpData with false.
     */
    public class TemplateListChatAdapter extends BaseQuickAdapter<TaskInfoBean, BaseViewHolder> implements LoadMoreModule{

        //传入布局的 id
        public TemplateListChatAdapter(){
            super(R.layout.item_widget_list);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, TaskInfoBean taskInfoBean) {
            TemplateListAdapter.setUpData(baseViewHolder,taskInfoBean,false);
        }

    }
}
