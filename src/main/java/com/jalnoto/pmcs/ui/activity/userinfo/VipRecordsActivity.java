/*
 * Shows a refreshable, paged list of VipRecordBean rows. The static start method sends the launch
 * through DebugLogAspect's around-advice, which reaches startAroundBody through
 * StartAroundClosure. After the views are set up, initData starts a refresh. loadDatas posts
 * VipRecordListApi with an offset, and its callback either replaces or extends both datas and the
 * adapter. It then switches the hint layout between empty and content, and ends paging once a page
 * returns fewer than 20 rows.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.personcenter.VipRecordListApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.personcenter.VipRecordBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class VipRecordsActivity extends MyActivity {
    /**
     * Cached DebugLog annotation of start, looked up by reflection on the first call and reused
     * after that.
     */
    private static Annotation startAnnotation;
    /**
     * Static description of the execution of start. It stays null until the static initializer
     * runs initJoinPoints.
     */
    private static JoinPoint.StaticPart startStaticPart = null;

    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MyAdapter mLoadMoreAdapter;

    /**
     * Rows loaded so far; its size is the offset for the next load-more request.
     */
    private List<VipRecordBean> datas = new ArrayList<>();

    static {
        // Has to run before any call to start, because start passes startStaticPart to
        // Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VipRecordsActivity.java", VipRecordsActivity.class);
        startStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.userinfo.VipRecordsActivity",
                        "android.content.Context", "context", "", "void"), 59);
    }

    // Runs the body of start through DebugLogAspect
    @DebugLog
    public static void start(Context context) {
        try {
            // The this and target slots are null because start is static; context is the only
            // argument recorded.
            JoinPoint joinPoint = Factory.makeJP(startStaticPart, null, null, context);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The order here must match the indices StartAroundClosure.run reads: context at 0,
            // join point at 1.
            Object[] state = {context, joinPoint};
            // Links the closure to the join point, so proceeding from the advice runs
            // StartAroundClosure.run and so startAroundBody.
            ProceedingJoinPoint proceedingJoinPoint = new StartAroundClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = VipRecordsActivity.class.getDeclaredMethod("start", Context.class)
                        .getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            // The activity is launched only when the aspect proceeds on this join point.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any Throwable leaves start without being wrapped, checked exceptions included; the
            // throw keyword only marks this path as ending the method.
            throw rethrow(throwable);
        }
    }

    static final void startAroundBody(Context context, JoinPoint joinPoint) {
        // The real body of start: an explicit intent for this activity, started from the given
        // context.
        context.startActivity(new Intent(context, VipRecordsActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.vip_records_activity;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLoadMoreAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);

        mLoadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDatas(true);
            }
        });
        // The refresh layout only does pull-to-refresh; paging comes from the adapter's load-more
        // module, set up in initLoadMore.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        loadDatas(true);
    }

    private void loadDatas(boolean isRefresh) {
        // The full-screen loading hint shows only when a refresh is not already being shown by the
        // pull-down header, as in the first load from initData or a retry from the error view.
        if (isRefresh && isRefresh && !mRefreshLayout.getState().isOpening) {
            showLoading();
        }
        VipRecordListApi api = new VipRecordListApi();
        // A refresh always asks from offset 0. A load-more asks from the current row count, so
        // after 40 rows the next request starts at 40.
        int start = 0;
        if (!isRefresh && datas != null) {
            start = datas.size();
        }

        api.setStart(start)
                .postToRequest(this, new HttpResultCallback<HttpData<CommonContents<VipRecordBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<VipRecordBean>> result) {
                        List<VipRecordBean> list = result.getContents().getList();

                        // On refresh, the load-more listener is set up again, and the list
                        // replaces both datas and the adapter contents before the pull-down header
                        // is closed.
                        if (isRefresh) {
                            initLoadMore();
                            datas = list;
                            mLoadMoreAdapter.setList(list);
                            mRefreshLayout.finishRefresh();
                        } else {
                            // On load-more, the page is added to both datas and the adapter so the
                            // next offset stays in step with the rows shown.
                            datas.addAll(list);
                            mLoadMoreAdapter.addData(list);
                        }
                        // Empty or content is decided from the adapter's full data, so an empty
                        // load-more page after earlier rows still shows the content.
                        if (mLoadMoreAdapter.getData().isEmpty()) {
                            showEmpty();
                        } else {
                            showComplete();
                        }
                        // Pages hold up to 20 rows. A page of 13 rows ends load-more for good,
                        // while a page of exactly 20 lets it fire again.
                        if (list.size() < 20) {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean skipInfo, @Nullable HttpData<CommonContents<VipRecordBean>> model, @Nullable String messageOrCode, @Nullable Exception e) {
                        // A failed refresh replaces the list with an error view whose click runs
                        // the refresh again. A failed load-more keeps the rows, shows a toast and
                        // marks the load-more footer as failed.
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                            showError(messageOrCode, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadDatas(isRefresh);
                                }
                            });
                        } else {
                            toast(messageOrCode);
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        return true;
                    }
                });
    }

    /**
     * Sets paging to start by itself when the list is scrolled to the end, even if the first page
     * does not fill the screen. It is called on each successful refresh.
     */
    private void initLoadMore() {
        if (mLoadMoreAdapter != null) {
            mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadDatas(false);
                }
            });
            mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
            mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Row adapter with the load-more module. It is an inner class, so convert can reach
     * getActivity for the application context.
     */
    public class MyAdapter extends BaseQuickAdapter<VipRecordBean, BaseViewHolder> implements LoadMoreModule {

        public MyAdapter() {
            super(R.layout.item_vip_records);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder viewHolder, VipRecordBean bean) {
            ImageView imageView = viewHolder.getView(R.id.header_iv);
            // Every row shows the logged-in user's thumbnail from LoginManager, not an image from
            // the record itself.
            UIUtils.setUserAvatar(getActivity().getApplication(), LoginManager.getThumbnail(), imageView);

            viewHolder.setText(R.id.time_tv, bean.getDays() + "天");
            // Type codes 1 to 4 each get their own label for how the membership was opened; any
            // other value falls back to the placeholder label.
            switch (bean.getType()) {
                case 1:
                    viewHolder.setText(R.id.vip_open_style_tv, "开通方式：购买");
                    break;
                case 2:
                    viewHolder.setText(R.id.vip_open_style_tv, "开通方式：激活码");
                    break;
                case 3:
                    viewHolder.setText(R.id.vip_open_style_tv, "开通方式：礼品卡");
                    break;
                case 4:
                    viewHolder.setText(R.id.vip_open_style_tv, "开通方式：官方开通");
                    break;
                default:
                    viewHolder.setText(R.id.vip_open_style_tv, "开通方式：暂无");
            }

            String timeStr = "暂无";
            long createTime = bean.getCreateTime();
            // Values up to 1000 are treated as unset and show the placeholder. Otherwise a time of
            // exactly midnight is cut back to the date alone, so "yyyy-MM-dd 00:00" turns into
            // "yyyy-MM-dd".
            if (createTime > 1000) {
                timeStr = UtilsTime.getTimeString(createTime, "yyyy-MM-dd HH:mm");
                if (timeStr.contains(" 00:00")) {
                    timeStr = timeStr.replace(" 00:00", "");
                }
            }
            viewHolder.setText(R.id.use_time_tv, "VIP开通日：" + timeStr);

            timeStr = "暂无";
            long endTime = bean.getEndTime();
            // The end time is always formatted as a date only, with the same 1000 cut-off for
            // unset values.
            if (endTime > 1000) {
                timeStr = UtilsTime.getTimeString(endTime, "yyyy-MM-dd");
            }
            viewHolder.setText(R.id.vip_expire_tv, "VIP到期日：" + timeStr);

        }
    }
}
