/*
 * Shows the current user's friend-request records in a list with pull-to-refresh, and opens a
 * detail or profile screen when a row is tapped. start goes through DebugLogAspect by way of a
 * closure before startInternal launches the screen. initView wires the views, the adapter and the
 * bus. initData then adds the header and load-more hooks and calls requestData(true), which
 * fetches the records, drops later rows that repeat a phone number and fills the adapter. Five bus
 * events call autoRefresh, which leads back into requestData(true), so the list reloads whenever
 * an apply is received, agreed or rejected.
 */
package com.jalnoto.pmcs.ui.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.FriendsApplyListApi;
import com.jalnoto.pmcs.http.response.FriendsApplyBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.Config;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddFriendRecordActivity extends MyActivity {


    /**
     * Describes the execution of start for the aspect. ajc$preClinit fills it once in the static
     * block, and it is reused for every join point that start builds.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Must run before start is called, since start reads ajc$tjp_0 when it builds its join
        // point.
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("AddFriendRecordActivity.java", AddFriendRecordActivity.class);
        // Builds the signature of start(Context), returning void, that the join point carries.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.contact.AddFriendRecordActivity", "android.content.Context", "context", "", "void"), 53);
    }

    /**
     * Looks up the DebugLog annotation on this method once and caches it in ajc$anno$0. It then
     * hands DebugLogAspect a closure that holds the context and a fresh join point. Whether the
     * screen opens is up to aroundJoinPoint, and running the closure calls startInternal. Any
     * Throwable, checked or not, is rethrown unchanged through rethrow$.
     */
    @DebugLog
    public static void start(Context context) {
        try {
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = AddFriendRecordActivity.class.getDeclaredMethod("start", Context.class).getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            DebugLogAspect aspectOf = DebugLogAspect.aspectOf();
            aspectOf.aroundJoinPoint(new AddFriendRecordActivity$StartClosure(new Object[]{context, Factory.makeJP(ajc$tjp_0, (Object) null, (Object) null, context)}).linkClosureAndJoinPoint(65536), (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Body run behind the aspect: opens this screen with an explicit Intent on the given context.
     */
    static final void startInternal(Context context, JoinPoint joinPoint) {
        context.startActivity(new Intent(context, AddFriendRecordActivity.class));
    }

    private HintLayout mHintLayout;
    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;

    /**
     * Single adapter for both the list rows and the header from initLoadMore. Taps and the refresh
     * logic read its data.
     */
    private AddFriendListListAdapter mLoadMoreAdapter;

    /**
     * 好友申请的数据
     */
    private List<FriendsApplyBean> friendsApplyBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.contact_add_friend_record_activity;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mLoadMoreAdapter = new AddFriendListListAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);
        mLoadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The status decides the target. 1, 3 and 4 open the record detail, 2 opens the
                // other party's profile, and any other value does nothing.
                FriendsApplyBean friendsApplyBean = mLoadMoreAdapter.getData().get(position);
                // 1,待处理 2.同意，3拒绝，4过期失效
                switch (friendsApplyBean.getStatus()) {
                    case 1:
                        ViewAddFriendRecordActivity.start(getActivity(), friendsApplyBean);
                        break;
                    case 2:
                        // For an accepted request, the other party is the receiver when the
                        // current user sent it. For example, with sender 7 and current user 7, the
                        // receiver's profile opens. Otherwise the sender's profile opens.
                        if (friendsApplyBean.getSendUserId() == LoginManager.getUserId()) {
                            ViewUserinfoActivity.start(getActivity(), friendsApplyBean.getRecUserId());
                        } else{
                            ViewUserinfoActivity.start(getActivity(), friendsApplyBean.getSendUserId());
                        }
                        break;
                    case 3:
                    case 4:
                        ViewAddFriendRecordActivity.start(getActivity(), friendsApplyBean);
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always reloads from the start and replaces the list.
                requestData(true);
            }
        });
        // The refresh layout only does pull-to-refresh. Paging is left to the adapter's load-more
        // module, set up in initLoadMore.
        mRefreshLayout.setEnableLoadMore(false);
        // Registers the @BusUtils.Bus methods below. onDestroy unregisters them before calling
        // super.
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The header and the load-more listener must be in place before the first request. Both
        // use the adapter and list created in initView.
        initLoadMore();
        requestData(true);
    }

    @BusUtils.Bus(tag = com.jalnoto.pmcs.other.Config.CONTACT_RECEIVE_ADD_APPLY, sticky = false)
    public void contactReceiveAddApply(FriendsApplyBean friendsApplyBean) {
        // autoRefresh shows the refresh animation and fires the listener set in initView, so each
        // bus handler ends in requestData(true). The payload is ignored.
        mRefreshLayout.autoRefresh();
    }



    @BusUtils.Bus(tag = Config.CONTACT_AGREE_ADD_APPLY, sticky = false)
    public void contactAgreeAddApply(FriendsApplyBean friendsApplyBean) {
        mRefreshLayout.autoRefresh();
    }

    @BusUtils.Bus(tag = Config.CONTACT_REJECT_ADD_APPLY, sticky = false)
    public void contactRejectAddApply(FriendsApplyBean friendsApplyBean) {
        mRefreshLayout.autoRefresh();
    }

    @BusUtils.Bus(tag = Config.CONTACT_APPLY_REJECT, sticky = false)
    public void contactApplyReject(Map<String, Object> map) {
        mRefreshLayout.autoRefresh();
    }

    @BusUtils.Bus(tag = Config.CONTACT_APPLY_AGREED, sticky = false)
    public void contactApplyAgreed(Map<String, Object> map) {
        mRefreshLayout.autoRefresh();
    }

    /**
     * With isRefresh true the response replaces the rows; with false it is appended after them.
     */
    protected void requestData(final boolean isRefresh) {
        new FriendsApplyListApi()
                .post(this, new HttpResultCallback<HttpData<CommonContents<FriendsApplyBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        if (isRefresh) {
                            // Turning load more off during a refresh keeps a load-more request
                            // from running alongside it. onSucceed turns it back on.
                            mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMore(false);
                            if (isRefresh && mLoadMoreAdapter.getData().size() == 0) {
                                // The full-screen loading hint appears only when nothing is on
                                // screen yet. Otherwise the pull animation is shown alone.
                                showLoading();
                            }
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<FriendsApplyBean>> data) {
                        List<FriendsApplyBean> list = new ArrayList<>();
                        List<FriendsApplyBean> data1 = data.getContents().getList();
                        // Rows are deduplicated by phone, keeping the first one seen: phones A, B,
                        // A, C give A, B, C. HashMap accepts a null key, so rows with no phone
                        // collapse to the first such row. Deduplication covers only this response,
                        // not rows already in the adapter.
                        Map<String, FriendsApplyBean> temp = new HashMap<>();
                        for (int i = 0; i < data1.size(); i++) {
                            FriendsApplyBean friendsApplyBean = data1.get(i);
                            if (!temp.containsKey(friendsApplyBean.getPhone())) {
                                list.add(friendsApplyBean);
                                temp.put(friendsApplyBean.getPhone(), friendsApplyBean);
                            }
                        }
                        if (isRefresh) {
                            friendsApplyBeans = list;
                            // Clearing before addData makes a refresh replace the rows, while a
                            // load-more page is appended.
                            mLoadMoreAdapter.setList(null);
                        }
                        mLoadMoreAdapter.addData(list);
                        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMore(true);

                        // Fewer than 2000 rows counts as the last page. For example, 150 rows
                        // calls loadMoreEnd and stops paging, while 2000 or more calls
                        // loadMoreComplete so reaching the end can request more.
                        if (list.size() < 2000) {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean canceled, HttpData<CommonContents<FriendsApplyBean>> object, String message, Exception e) {
                        // A failed refresh shows an error with a retry only when the list is
                        // empty, so existing rows stay visible. A failed load more marks the
                        // footer as failed instead.
                        if (isRefresh) {
                            if (mLoadMoreAdapter.getData().size() == 0) {
                                showError(message, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestData(true);
                                    }
                                });
                            }

                        } else {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                        }

                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Stops both indicators, the loading hint from onStart and the pull
                        // animation.
                        hiddenLoadding();
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Adds a header row whose button opens AddressBookContactsActivity, and hooks load more to
     * requestData(false). Load more starts disabled and stays off until the first successful
     * response enables it.
     */
    private void initLoadMore() {
        // Inflated against mRecyclerView without attaching it, so it takes layout params from the
        // list while the adapter places it as a header.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.contact_apply_record_header, mRecyclerView, false);
        mLoadMoreAdapter.addHeaderView(viewGroup);
        viewGroup.findViewById(R.id.add_contact_user_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressBookContactsActivity.start(AddFriendRecordActivity.this, false);
            }
        });
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets the load-more footer fire even when the rows do not fill the screen.
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    /**
     * 适配器
     */
    public class AddFriendListListAdapter extends BaseQuickAdapter<FriendsApplyBean, BaseViewHolder> implements LoadMoreModule {

        /**
         * Every row uses the same item layout. Rows come from the setList and addData calls in
         * requestData.
         */
        public AddFriendListListAdapter() {
            super(R.layout.conversation_list_item01);
        }

        /**
         * Fills one row with the avatar, the name, the request remark and a short creation time,
         * then shows at most one status tip.
         */
        @Override
        protected void convert(BaseViewHolder helper, FriendsApplyBean item) {
            AppCompatImageView headerIv = (AppCompatImageView) helper.getView(R.id.header_iv);
            UIUtils.setUserAvatar(MyApplication.getApplication(), item.getThumbnail(), headerIv);

            helper.setText(R.id.title_tv, item.getUserName());
            helper.setText(R.id.content_tv, item.getSendRemark());
            helper.setText(R.id.time_tv, UtilsTime.getTimeStringAutoShort2(item.getCreateTime(),
                    false));

            AppCompatTextView tipsView = (AppCompatTextView) helper.getView(R.id.tips_view_tv);
            AppCompatTextView tipsViewResult = (AppCompatTextView) helper.getView(R.id.tips_view_result_tv);
            // Both tips are hidden first because row views are reused. A status outside 1 to 4
            // leaves both hidden.
            tipsView.setVisibility(View.GONE);
            tipsViewResult.setVisibility(View.GONE);
            // 1,待处理 2.同意，3拒绝，4过期失效
            switch (item.getStatus()) {
                case 1:
                    // A pending request the current user sent shows a waiting note. A received one
                    // shows tipsView instead.
                    if (item.getSendUserId() == LoginManager.getUserId()) {
                        tipsViewResult.setVisibility(View.VISIBLE);
                        tipsViewResult.setText("已申请，请等待对方反馈");
                    } else{
                        tipsView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    tipsViewResult.setVisibility(View.VISIBLE);
                    if (item.getSendUserId() == LoginManager.getUserId()) {
                        tipsViewResult.setText("已添加");
                    } else{
                        tipsViewResult.setText("已添加");
                    }
                    break;
                case 3:
                    tipsViewResult.setVisibility(View.VISIBLE);
                    // For a rejection, the text depends on who sent the request. The current
                    // user's own request reads as declined by the other side.
                    if (item.getSendUserId() == LoginManager.getUserId()) {
                        tipsViewResult.setText("对方已拒绝");
                    } else{
                        tipsViewResult.setText("已拒绝");
                    }
                    break;
                case 4:
                    tipsViewResult.setVisibility(View.VISIBLE);
                    tipsViewResult.setText("已过期");
                    break;
            }
        }
    }

    @Override
    public HintLayout getHintLayout() {
        // Returns the status hint view found in initView. It is null before initView runs.
        return mHintLayout;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Cache for the DebugLog annotation of start, filled on the first call.
     */
    private static /* synthetic */ Annotation ajc$anno$0;
}
