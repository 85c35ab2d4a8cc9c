/*
 * Shows a paged list of notices for one chat, whose id and type arrive as intent extras. initView
 * reads those extras and wires the list, adapter, divider and pull-to-refresh; initData then
 * starts the first load through loadData. loadData posts a query that starts after the last loaded
 * item when appending. On success it either replaces or appends the adapter's rows and sets the
 * empty, end or more-available state. The adapter's load-more listener is attached only when a
 * refresh succeeds, and tapping a qualifying notice opens the template home screen.
 */
package com.jalnoto.pmcs.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.QueryNewsApi;
import com.jalnoto.pmcs.http.response.SiderNewsBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.MyDividerDecoration;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 群/单聊 内通知消息
 *
 */
public final class NoticesOfChatActivity extends MyActivity
        implements OnRefreshListener {

    private HintLayout mHintLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoticesOfChatListAdapter mLoadMoreAdapter;
    /**
     * Filled from the launching intent in initView and sent with every query, so the list always
     * belongs to this one chat.
     */
    private int chatId;
    private int chatType;

    /**
     * Holds the rows of the latest successful refresh; onEnd swaps a null for an empty list, so it
     * is non-null once any request has finished.
     */
    private List<SiderNewsBean> messageBoxBeans;

    /**
     * The extra keys written here must match the ones initView reads with getInt.
     */
    @DebugLog
    public static void start(Context context,int chatId, int chatType) {
        Intent intent = new Intent(context, NoticesOfChatActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("chat_type", chatType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notice_of_chat_activity;
    }

    @Override
    protected void initView() {

        // Reads back the extras written by start; the keys must stay identical.
        chatId = getInt("chat_id");
        chatType = getInt("chat_type");

        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLoadMoreAdapter = new NoticesOfChatListAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);
        mLoadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SiderNewsBean messageBoxBean = mLoadMoreAdapter.getItem(position);
                // Only type 4 notices with positive task and chat ids navigate, using the notice's
                // own chat type and id; any other tap does nothing.
                if (messageBoxBean.getType() == 4 && messageBoxBean.getTaskId() > 0 && messageBoxBean.getChatId() > 0)
                    TemplateHomeActivity.start(NoticesOfChatActivity.this,messageBoxBean.getChatType(),messageBoxBean.getChatId(),"");
            }
        });

        mRefreshLayout.setOnRefreshListener(this);
        // Paging is handled by the adapter's LoadMoreModule instead, so the refresh layout only
        // handles pull-to-refresh.
        mRefreshLayout.setEnableLoadMore(false);

        initDivider();
    }

    private void initDivider() {
        // Passes 75dp and 15dp, converted to pixels for the current screen, to the divider along
        // with the vertical orientation.
        MyDividerDecoration myDividerDecoration = new MyDividerDecoration(getActivity(),
                DividerItemDecoration.VERTICAL,
                AppScreenUtils.dpToPx(getActivity(), 75),
                AppScreenUtils.dpToPx(getActivity(), 15));
        myDividerDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorLine)) {
            @Override
            public int getIntrinsicHeight() {
                // Adding one keeps the line at least one pixel high even if 0.5dp converts to
                // zero.
                return AppScreenUtils.dpToPx(getActivity(), 0.5f) + 1;
            }
        });
        mRecyclerView.addItemDecoration(myDividerDecoration);
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, which is what attaches the load-more listener on
        // success.
        loadData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    /**
     * 查询消息通知列表
     *
     * @param isRefresh 是否是刷新数据
     */
    private void loadData(boolean isRefresh) {
        QueryNewsApi messageBoxListApi = new QueryNewsApi();

        List<SiderNewsBean> mData = mLoadMoreAdapter.getData();

        messageBoxListApi.setChatId(chatId).setChatType(chatType)
                .setStartId(isRefresh || mData.size() == 0 ? null : mData.get(mData.size() - 1).getId() + "");
        messageBoxListApi.post(this, new HttpResultCallback<HttpData<CommonContents<SiderNewsBean>>>() {

            @Override
            public void onStart(Call call) {
                // The full-screen loading view appears only for a plain load, not while the
                // pull-to-refresh header is open or the adapter is already loading more.
                if (!mRefreshLayout.getState().isOpening && !mLoadMoreAdapter.getLoadMoreModule().isLoading()) {
                    showLoading();
                }
            }

            @Override
            public void onSucceed(HttpData<CommonContents<SiderNewsBean>> data) {
                List<SiderNewsBean> commonContents = data.getContents().getNewsList();

                if (isRefresh) {
                    // A refresh replaces every row and re-attaches load-more, so paging restarts
                    // from the new first page.
                    messageBoxBeans = commonContents;
                    mLoadMoreAdapter.setList(commonContents);
                    initLoadMore();
                } else {
                    mLoadMoreAdapter.addData(commonContents);
                }
                //判断列表是否为空
                if (mLoadMoreAdapter.getData().size() == 0) {
                    showEmpty();
                } else {
                    // 显示加载完成
                    showComplete();
                    // A page is treated as 20 items: receiving 13 marks the end and stops further
                    // loads, while receiving 20 allows another request when the user scrolls down.
                    if (commonContents.size() < 20) {
                        // 设置列表数据已经全部加载完成
                        mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        // 数据加载完成，一页数据已经填充完成，允许下次加载
                        mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }

            @Override
            public boolean onFailV2(boolean childPage, HttpData<CommonContents<SiderNewsBean>> data, String errorMsg, Exception error) {
                // With no rows on screen the whole page shows an error hint that is handed the
                // request object; with rows already shown only the load-more footer reports the
                // failure.
                if (mLoadMoreAdapter.getData().size() == 0) {
                    showError(errorMsg, messageBoxListApi);
                } else {
                    // 显示加载错误
                    mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                }
                return true;
            }

            @Override
            public void onEnd(Call call) {
                if (messageBoxBeans == null) {
                    messageBoxBeans = new ArrayList<>();
                }

                // Runs on success and failure alike, so the pull-to-refresh header always closes
                // after a refresh request.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }


    /**
     * {@link OnLoadMoreListener}
     */
    private void initLoadMore() {
        // Each load-more call appends through loadData(false), which sends the last row's id as
        // the start id.
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                NoticesOfChatActivity.this.loadData(false);
            }
        });
        //开启自动加载
        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //设置未满一页时是否自动加载
        //当RecyclerView的宽度直到填充满整页都不能滚动时(不能滚动时是不会触发onLoadMore()回调的),设置此方法可以自动加载,直至填充满整页或者加载到最后一页
        // 不设置的话,如果第一页没填满,是不会触发onLoadMore()回调的
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the getLoadMoreModule used for
     * paging; it is an inner class of the activity.
     */
    public class NoticesOfChatListAdapter extends BaseQuickAdapter<SiderNewsBean, BaseViewHolder> implements LoadMoreModule {

        public NoticesOfChatListAdapter() {
            super(R.layout.notice_chat_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, SiderNewsBean messageBoxBean) {
            AppCompatImageView iv_status_avatar = holder.getView(R.id.header_iv);
            // Loads the sender's avatar from the notice thumbnail, using the application context
            // instead of the activity.
            UIUtils.setUserAvatar(MyApplication.getApplication(),messageBoxBean.getThumbnail(),iv_status_avatar);

            holder.setText(R.id.title_tv, messageBoxBean.getUserName());
            holder.setText(R.id.content_tv, messageBoxBean.getContent());
            holder.setText(R.id.time_tv, UtilsTime.getTimeStringAutoShort2(messageBoxBean.getUpdateTime(),false));
            // Both branches must set the unread marker because recycled rows keep the state of the
            // previously bound notice; unread rows show it with a single space as its text.
            if (messageBoxBean.isIsread()) {//已读
                holder.setGone(R.id.unread_dv, true);//隐藏
            } else {//未读
                holder.setVisible(R.id.unread_dv, true);//显示
                holder.setText(R.id.unread_dv," ");
            }
        }
    }
}
