/*
 * Shows an activation-code entry box above a list of previously used codes fetched from the
 * server. A text watcher shows the activate button only while the input is exactly 8 characters
 * long. The button or the keyboard's done action leads to activeClick, which hides the keyboard
 * and then adds an ActiveDialogFragment holding the code into root_fl on the back stack. When the
 * fragment reports completion through onFinish, onBackPressed pops it again. The history list is
 * requested once from initData, and the adapter's load-more module is marked as ended after the
 * first successful response.
 */
package com.jalnoto.pmcs.ui.activity.active;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.CodelistApi;
import com.jalnoto.pmcs.http.response.CodeListBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.fragment.active.ActiveDialogFragment;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public final class ActiveHomeActivity extends MyActivity implements ActiveDialogFragment.ActiveDialogFragmentFinishCallback, View.OnClickListener {

    @DebugLog
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActiveHomeActivity.class));
    }


    /**
     * Only a container here: refresh and load-more gestures are turned off in initView, so any
     * further loading comes from the adapter's load-more module.
     */
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ActiveCodeListAdapter mLoadMoreAdapter;

    private  HintLayout mHintLayout;
    private EditText et_active_code;
    private AppCompatButton btn_active;
    /**
     * Host container for the activation dialog fragment; it is made visible just before the
     * fragment is added into it.
     */
    private FrameLayout root_fl;

    @Override
    protected int getLayoutId() {
        return R.layout.active_home_activity;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mHintLayout = findViewById(R.id.hl_status_hint);

        mRecyclerView = findViewById(R.id.rv_status_list);
        et_active_code = findViewById(R.id.et_active_code);
        root_fl = findViewById(R.id.root_fl);
        btn_active = findViewById(R.id.btn_active);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLoadMoreAdapter = new ActiveCodeListAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);
        mLoadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        // Both SmartRefreshLayout gestures are disabled so they cannot compete with the adapter's
        // own load-more handling.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        et_active_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String codeStr = et_active_code.getText().toString();
                // The two bounds together mean exactly 8 characters: 7 or 9 hides the button and 8
                // shows it. This runs after every edit, so the button follows the current input.
                if (codeStr.length() >= 8 && codeStr.length() <= 8) {
                    btn_active.setVisibility(View.VISIBLE);
                } else {
                    btn_active.setVisibility(View.GONE);
                }
            }
        });
        et_active_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action activates, but returning true consumes every editor action,
                // so the keyboard does no other default handling for this field.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activeClick();
                }
                return true;
            }
        });
        // Paired with the unregister call in onDestroy.
        BusUtils.register(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Other view ids reaching this listener are ignored.
        if(id == R.id.btn_active){
            activeClick();
        }
    }
    /**
     * The length is checked again because the keyboard's done action reaches here with input of
     * any length. With a valid code the keyboard is hidden and focus cleared first, and the dialog
     * is shown 50 ms later. Otherwise an error dialog appears and, 500 ms later, focus and the
     * keyboard return to the input.
     */
    public void activeClick(){
        String codeStr = et_active_code.getText().toString();
        if (codeStr.length() >= 8 && codeStr.length() <= 8) {
            KeyboardUtils.hideSoftInput(et_active_code);//先隐藏键盘
            et_active_code.clearFocus();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showActiveDialog();
                }
            }, 50);
        }else{
            showDialogError("激活码长度错误");
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    et_active_code.requestFocus();
                    KeyboardUtils.showSoftInput(et_active_code);
                }
            },500);
        }
    }
    /**
     * Clearing the text also fires the watcher, which hides the activate button. The list is
     * emptied as well.
     */
    public void deleteChat() {
        et_active_code.clearFocus();
        et_active_code.setText("");
        mLoadMoreAdapter.setList(null);
        // Resets the end state that a successful loadData leaves on the load-more module.
        mLoadMoreAdapter.getLoadMoreModule().loadMoreToLoading();//重新设置为加载中的状态

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }


    @Override
    protected void initData() {
        // The listener and flags are set up before the first request, so they are in place
        // whenever its response arrives.
        initLoadMore();
        loadData();
    }


    private ActiveDialogFragment activeDialogFragment;

    private void showActiveDialog() {
        root_fl.setVisibility(View.VISIBLE);
        // A new fragment is built on every call, carrying the code currently in the input.
        activeDialogFragment = ActiveDialogFragment.newInstance(et_active_code.getText().toString());

        FragmentManager fragmentManager = ActiveHomeActivity.this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!activeDialogFragment.isShowDialog()) {
            transaction.add(R.id.root_fl, activeDialogFragment, "root_ll");//添加
        }
        if (activeDialogFragment.isHidden()) {
            transaction.show(activeDialogFragment);
        }
        // Putting the transaction on the back stack lets onBackPressed in onFinish remove the
        // fragment instead of closing the activity.
        transaction.addToBackStack(null);
        // This runs from a postDelayed callback, which can fire after the state is saved; allowing
        // state loss avoids an exception there. executePendingTransactions then applies the add at
        // once.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private void initLoadMore() {
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        // Enabling load-more on a list that is not a full page lets loading start even when a few
        // rows don't fill the screen.
        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);//自动加载更多
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);

    }


    /**
     * Posts the code-list request with no paging values. On success the whole list is replaced and
     * load-more is marked ended, so no further pages are requested. On failure the module is
     * marked as failed.
     */
    private void loadData() {
        CodelistApi codelistApi = new CodelistApi();
        codelistApi.post(ActiveHomeActivity.this,new HttpResultCallback<HttpData<CommonContents<CodeListBean>>>(){
            @Override
            public void onSucceed(HttpData<CommonContents<CodeListBean>> entity) {
                List<CodeListBean> statusList = entity.getContents().getList();
                mLoadMoreAdapter.setList(statusList);
                mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
            }

            @Override
            public boolean onFailV2(boolean networkError, HttpData<CommonContents<CodeListBean>> contentsHttpData, String message, Exception e) {
                mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                return true;
            }
        });
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void onFinish(ActiveDialogFragment fragment) {
        // Pops the back-stack entry added in showActiveDialog, which removes the dialog fragment.
        onBackPressed();
    }

    /**
     * Inner adapter for the history rows. Implementing LoadMoreModule is what provides the
     * getLoadMoreModule calls used by the activity.
     */
    public class ActiveCodeListAdapter extends BaseQuickAdapter<CodeListBean, BaseViewHolder> implements LoadMoreModule {
        public ActiveCodeListAdapter() {
            super(R.layout.active_history_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, CodeListBean data) {
            holder.setText(R.id.date_active_tv, UtilsTime.getStringTimeYYYYMMDDHHMM(data.getUpdateTime(), "-"));
            holder.setText(R.id.code_active_tv, data.getCode());

            // Counts how many of the three detail rows are visible: VIP days, package names and
            // teacher names. This count decides the separator's top margin.
            int viewCount=0;
            // Only a positive day count shows the VIP row. Zero or a negative value hides it.
            if (data.getVipdays() > 0) {
                // Each row is set both visible and gone across the two branches because holders
                // are reused, so state left from an earlier item has to be reset.
                holder.setGone(R.id.vip_days_ll, false);
                holder.setText(R.id.vip_days_tv, "vip会员" + data.getVipdays() + "天");
                viewCount++;
            } else {
                holder.setGone(R.id.vip_days_ll, true);
            }

            if (!TextUtils.isEmpty(data.getPackageNames())) {
                holder.setGone(R.id.package_teach_ll, false);
                holder.setText(R.id.package_teach_tv, data.getPackageNames());
                viewCount++;
            } else {
                holder.setGone(R.id.package_teach_ll, true);
            }

            if (!TextUtils.isEmpty(data.getTeacheNames())) {
                holder.setGone(R.id.template_teach_ll, false);
                holder.setText(R.id.template_teach_tv, data.getTeacheNames());
                viewCount++;
            } else {
                holder.setGone(R.id.template_teach_ll, true);
            }

            View separator_v = holder.getView(R.id.separator_v);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) separator_v.getLayoutParams();
            // With no detail rows the margin is 0. If only VIP days is set, the count is 1 and the
            // margin becomes 10 dp converted to pixels.
            if(viewCount == 0){
                params.topMargin = 0;
            }else{
                params.topMargin= ConvertUtils.dp2px(10);
            }
            // Setting the params again applies the changed margin to the view.
            separator_v.setLayoutParams(params);

        }

    }


}
