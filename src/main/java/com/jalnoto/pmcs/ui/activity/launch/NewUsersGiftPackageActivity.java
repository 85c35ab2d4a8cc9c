/*
 * Shows a list of new-user gift tasks and lets the user claim the gift package. loadData posts
 * QueryGiftApi, keeps only entries of gift type 1 that carry a task, and adds them both to the
 * datas list and to MyAdapter, whose rows open TemplateHomeActivity for the tapped task. A refresh
 * load empties both lists and rebuilds the load-more hook and header through initLoadMore before
 * the new rows are added. The claim button posts GetgiftbagApi, marks the stored user as having
 * taken the gift, may open the contacts screen, then closes. start launches the screen through the
 * DebugLog around advice, which reaches startBody via StartClosure.
 */
package com.jalnoto.pmcs.ui.activity.launch;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.AppScreenUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.GetgiftbagApi;
import com.jalnoto.pmcs.http.request.common.QueryGiftApi;
import com.jalnoto.pmcs.http.response.NewUsersGiftBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.contact.AddressBookContactsActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 新用户礼包
 */
public final class NewUsersGiftPackageActivity extends MyActivity
{

    /**
     * Row adapter for the gift tasks. Each row's root view carries its TaskInfoBean as a tag, so
     * the single click listener set when the holder is created can tell which task was tapped.
     */
    public class MyAdapter extends BaseQuickAdapter<TaskInfoBean, BaseViewHolder> implements LoadMoreModule
    {
        /**
         * Horizontal margin in dp, applied to both sides of every row and converted to pixels for
         * each new holder.
         */
        private int paddingHorizontal = 15;

        public MyAdapter() {
            super(R.layout.item_market_template_v);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // The row root's layout params must be MarginLayoutParams, or the cast below throws.
            BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
            params.leftMargin = AppScreenUtils.dpToPx(getContext(), paddingHorizontal);
            params.rightMargin = AppScreenUtils.dpToPx(getContext(), paddingHorizontal);
            viewGroup.setLayoutParams(params);
            // The listener is attached once per holder, so it reads the current item from the tag
            // that convert sets rather than from a captured variable.
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskInfoBean taskInfoBean = (TaskInfoBean) v.getTag();

                    // Every tap logs with type 1 and share type 1; only the task id passed below
                    // differs between rows.
                    TaskLogBean logBean = new TaskLogBean();
                    logBean.setLogType(1);
                    logBean.setShareType(1);

                    TemplateHomeActivity.start((MyActivity) NewUsersGiftPackageActivity.this.getActivity(), logBean, null, 0, 0, "",
                            taskInfoBean.getId(), 0, null, false, null, null);
                }
            });
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskInfoBean item) {
            ViewGroup rootView = (ViewGroup) holder.itemView;
            // The tag is reset on each bind, which keeps the click listener pointing at a recycled
            // row's new item.
            rootView.setTag(item);
            holder.setText(R.id.title_tv, item.getName());
            UIUtils.setUserAvatar(getContext(), item.getCreateuserthumbnail(), (ImageView) holder.getView(R.id.header_iv), false);
            // Scale and view counters are always hidden in this list.
            holder.setGone(R.id.scale_tv, true);
            holder.setGone(R.id.view_tv, true);
            // The teaching badge shows only for a positive teach id; zero or a negative id hides
            // it.
            if (item.getTeachId() > 0) {
                holder.setGone(R.id.teach_tag_iv, false);
            } else {
                holder.setGone(R.id.teach_tag_iv, true);
            }
        }
    }

    /**
     * Cached DebugLog annotation of start, read by reflection on the first call and reused on
     * later calls.
     */
    private static Annotation startAnnotation;
    private MyAdapter mLoadMoreAdapter;
    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    /**
     * Mirrors the tasks handed to the adapter; its size decides whether a failed load shows the
     * full error page or only a toast.
     */
    private List<TaskInfoBean> datas = new ArrayList<>();

    /**
     * Static description of the start method's execution, built once in the static block before
     * any call to start and passed to makeJP there.
     */
    private static JoinPoint.StaticPart startJoinPoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NewUsersGiftPackageActivity.java", NewUsersGiftPackageActivity.class);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "start", "com.jalnoto.pmcs.ui.activity.launch.NewUsersGiftPackageActivity", "android.content.Context", "context", "", "void"), 53);
    }

    /**
     * The context and a join point are packed into a StartClosure, and DebugLogAspect receives it
     * together with the method's DebugLog annotation, so the activity starts only when the aspect
     * runs the closure, which calls startBody.
     */
    @DebugLog
    public static void start(Context context) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, context);
            DebugLogAspect aspectOf = DebugLogAspect.aspectOf();
            Object[] objectArray = new Object[]{context, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new StartClosure(objectArray).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = NewUsersGiftPackageActivity.class.getDeclaredMethod("start", Context.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspectOf.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves start unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * The actual launch, reached from StartClosure.run with the context that was given to start.
     */
    static final void startBody(Context context, JoinPoint joinPoint) {
        Intent in = new Intent(context, NewUsersGiftPackageActivity.class);
        context.startActivity(in);
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        // Only the layout manager and adapter are set here; the load-more hook and header are
        // added later by initLoadMore on a successful refresh load.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLoadMoreAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);
    }

    @Override
    protected void initData() {
        // The first load is a refresh, which shows the loading state and installs the load-more
        // hook.
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        // Only the claim button is handled; clicks on any other view are ignored.
        if (R.id.enter_msg_bt == v.getId()) {
            showLoading();
            new GetgiftbagApi()
                    .postToRequest(this, new HttpResultCallback<HttpData<Object>>() {
                        @Override
                        public void onSucceed(HttpData<Object> data) {
                            hiddenLoadding();
                            // The gift flag is written into the stored user info, so later screens
                            // see the gift as claimed without another request.
                            UserInfoBean userInfoBean = LoginManager.getStaticUserInfoBean();
                            userInfoBean.setIsgetgift(1);
                            LoginManager.getInstance().setUserInfoBean(userInfoBean);
                            // A zero phone-check flag opens the contacts screen first; in either
                            // case this screen then closes.
                            if (userInfoBean.getIscheckphones() == 0) {
                                AddressBookContactsActivity.start(NewUsersGiftPackageActivity.this, true);
                            }
                            finish();
                        }

                        @Override
                        public boolean onFailV2(boolean cache, HttpData<Object> data, String msg, Exception e) {
                            // On failure the screen stays open, so the user can tap the button
                            // again.
                            hiddenLoadding();
                            toast(msg);
                            return true;
                        }
                    });
        }
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    /**
     * The back key does nothing; in the shown code this screen finishes only after a successful
     * claim.
     */
    @Override
    public void onBackPressed() {
        // 不允许用返回键
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * With refresh true the loading view is shown and the list is emptied before the response is
     * added; with false, as from load-more, the response is appended to the rows already shown.
     */
    private void loadData(boolean refresh) {
        new QueryGiftApi().postToRequest(this,
                new HttpResultCallback<HttpData<CommonContents<NewUsersGiftBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        if (refresh) {
                            showLoading(true);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<NewUsersGiftBean>> data) {
                        if (refresh) {
                            showComplete();
                            // Clearing datas, rebuilding load-more and the header, then emptying
                            // the adapter must all happen before addData below, or the old rows
                            // would stay in front of the new ones.
                            datas.clear();
                            initLoadMore();
                            mLoadMoreAdapter.setList(null);
                        }

                        List<TaskInfoBean> tasks = new ArrayList<>();
                        List<NewUsersGiftBean> list = data.getContents().getList();
                        // Keeps only gift type 1 entries that carry a task; for example, types 1,
                        // 2, 1 where the last entry has no task yield one row.
                        for (int i = 0; i < list.size(); i++) {
                            NewUsersGiftBean bean = list.get(i);
                            if (bean.getGifttype() == 1 && bean.getTask()!= null) {
                                tasks.add(bean.getTask());
                            }
                        }

                        int size = tasks.size();
                        datas.addAll(tasks);
                        mLoadMoreAdapter.addData(tasks);
                        // Fewer than 2000 tasks ends paging, e.g. 150 tasks calls loadMoreEnd;
                        // 2000 or more marks the load complete, so auto load-more can call
                        // loadData(false) again.
                        if (size < 2000) {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean cache, HttpData<CommonContents<NewUsersGiftBean>> data, String msg, Exception e) {
                        showComplete();
                        // With nothing loaded yet, the error page offers a retry that repeats the
                        // same kind of load; otherwise the shown rows stay and the message is only
                        // toasted.
                        if (datas.size() == 0) {
                            showError(msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(refresh);
                                }
                            });
                        } else {
                            toast(msg);
                        }
                        return true;
                    }
                });
    }

    /**
     * Runs on each successful refresh; existing header views are removed first, so repeated
     * refreshes keep exactly one header.
     */
    private void initLoadMore() {
        BaseLoadMoreModule module = mLoadMoreAdapter.getLoadMoreModule();
        module.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        module.setAutoLoadMore(true);
        // Load-more may fire even when the loaded rows do not fill the screen.
        module.setEnableLoadMoreIfNotFullPage(true);
        mLoadMoreAdapter.removeAllHeaderView();
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.new_user_gift_header_view, mRecyclerView, false);
        mLoadMoreAdapter.addHeaderView(headerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_user_gift_package_activity;
    }

    /**
     * Throws any Throwable without declaring it, because the cast to T is unchecked and erased;
     * the RuntimeException return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
