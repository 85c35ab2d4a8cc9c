/*
 * Lists the tasks of one chat group in pages, lets the user pick tasks that do not already include
 * a given user, and adds that user to all picked tasks with one batch request. The start method
 * passes the chat and user ids as extras, initView reads them and wires the list, search box and
 * row clicks, and initData fetches the first page. Each page is requested by offset through
 * loadDatas, and the LoadMoreModule paging is switched on only after a non-empty refresh.
 * Selections live in taskSelHashMap, which is read by the adapter to draw each row's icon, by
 * setUpBottomDatas for the count label, and by the confirm handler, which then posts a bus event
 * and closes the screen.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.MytaskListApi;
import com.jalnoto.pmcs.http.request.personcenter.BatchToTaskApi;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.adapter.TemplateListAdapter;
import com.jalnoto.pmcs.ui.dialog.AddUserToTasksSelTasksDialog;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 描述：添加任务
 */
public final class AddUserToTasksActivity extends MyActivity implements OnRefreshListener {

    private HintLayout mHintLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TemplateListChatAdapter mTemplateListChatAdapter;
    /**
     * Last search text sent with every page request; it stays null until the first search, and it
     * is only replaced when a search differs from it.
     */
    public String keyword;
    private ClearEditText tel_et;
    private TextView tel_02_tv;
    private int chatId,//讨论组ID
            userId;//用户ID
    private LinearLayout bottom_bar_ll,
            tel_02_ll;
    private TextView seled_items_tv;//选中多少项
    /**
     * Kept in step with the adapter: it is cleared on each successful refresh and each received
     * page is appended to it.
     */
    private List<TaskInfoBean> datas = new ArrayList<>();
    /**
     * Keyed by task id, so toggling a row is one lookup. Insertion order is kept, so the confirm
     * request lists ids in the order they were picked. A refresh or search never clears it, so
     * picks made under one keyword survive a search for another.
     */
    private LinkedHashMap<Integer, TaskInfoBean> taskSelHashMap = new LinkedHashMap<>();

    @DebugLog
    public static void start(Context context, int chat_id, int user_id) {
        Intent intent = new Intent(context, AddUserToTasksActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("chat_id", chat_id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_user_to_tasks_activity;
    }

    @Override
    protected void initView() {
        userId = getInt("user_id");
        chatId = getInt("chat_id");
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tel_02_ll = findViewById(R.id.tel_02_ll);
        tel_et = findViewById(R.id.tel_02_et);
        tel_02_tv = findViewById(R.id.tel_02_tv);
        // Plain text input, so the search box is not limited to digits.
        tel_et.setInputType(InputType.TYPE_CLASS_TEXT);
        bottom_bar_ll = findViewById(R.id.bottom_bar_ll);
        seled_items_tv = findViewById(R.id.seled_items_tv);

        mTemplateListChatAdapter = new TemplateListChatAdapter();
        mRecyclerView.setAdapter(mTemplateListChatAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is left to the refresh layout. Paging comes from the adapter's own
        // LoadMoreModule, which initLoadMore switches on after a refresh returns rows.
        mRefreshLayout.setEnableLoadMore(false);
        mTemplateListChatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TaskInfoBean userInfoBean = mTemplateListChatAdapter.getData().get(position);
                // A task that already contains this user cannot be toggled. The check uses the
                // user id as a string, so 42 is tested as "42".
                boolean ifContainUser = userInfoBean.ifContainUser("" + userId);
                if (ifContainUser) {
                    return;
                }
                int id = userInfoBean.getId();
                // Toggles the pick: a second tap on the same task removes it again.
                if (taskSelHashMap.containsKey(id)) {
                    taskSelHashMap.remove(id);
                } else {
                    taskSelHashMap.put(id, userInfoBean);
                }
                // Redraws only this row, so convert swaps its icon between picked and not picked.
                mTemplateListChatAdapter.notifyItemChanged(position);
                setUpBottomDatas();
            }
        });
        tel_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning true consumes every
                // editor action, including ones that are not searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String tel = tel_et.getText().toString().trim();
                    tel_et.clearFocus();
                    KeyboardUtils.hideKeyboard(v);
                    // A query runs only when the text differs from the last keyword. Searching
                    // "abc" twice sends one request. Clearing the box after "abc" reloads with an
                    // empty keyword.
                    if (null != tel && (!tel.equals(keyword))) {
                        keyword = tel;
                        loadDatas(true);
                    }
                }
                return true;
            }
        });
        tel_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus with no text, the edit box is swapped back for the label. The
                // tel_02_ll case in onClick reverses this swap.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(tel_et.getText().toString())) {
                        tel_et.setVisibility(View.GONE);
                        tel_02_tv.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadDatas(true);
    }

    /**
     * Runs after every non-empty refresh and registers the listener again each time. Load-more is
     * allowed even when the first page does not fill the screen.
     */
    private void initLoadMore() {
        mTemplateListChatAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mTemplateListChatAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDatas(false);
            }
        });
        mTemplateListChatAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mTemplateListChatAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadDatas(true);
    }

    /**
     * Uses offset paging. A refresh starts at 0, and a load-more starts at the number of rows
     * already shown, so after two full pages of 20 the next request uses start 40.
     */
    private void loadDatas(boolean isRfresh) {
        List<TaskInfoBean> data = new ArrayList<>();
        int start = 0;
        if (isRfresh) {
            start = 0;
            // Load-more is switched off while a refresh is in flight, so no page request runs
            // alongside it with an out-of-date offset.
            mTemplateListChatAdapter.getLoadMoreModule().setEnableLoadMore(false);
            // The loading view is shown only when the refresh was not started by the pull gesture,
            // which already shows its own indicator.
            if (!mRefreshLayout.getState().isOpening) {
                showLoading(true);
            }
        } else {
            start = mTemplateListChatAdapter.getData().size();
        }
        new MytaskListApi()
                .setChatId(chatId)
                .setStart(start)
                .setChatType(1)
                .setIsAll(0)
                .setKeyword(keyword)
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskInfoBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskInfoBean>> data) {
                        List<TaskInfoBean> taskList = data.getContents().getTaskList();
                        if (isRfresh) {
                            mRefreshLayout.finishRefresh();
                            showComplete();
                            // On refresh the old rows are dropped before the new first page is
                            // appended below.
                            datas.clear();
                            mTemplateListChatAdapter.setList(null);
                            // An empty first page shows the empty state and keeps load-more off,
                            // so the page-end check below is skipped.
                            if (taskList.size() == 0) {
                                mTemplateListChatAdapter.getLoadMoreModule().setEnableLoadMore(false);
                                showEmpty();
                            } else {
                                initLoadMore();
                            }
                        }
                        datas.addAll(taskList);
                        mTemplateListChatAdapter.addData(taskList);
                        // Pages hold at most 20 rows, so a shorter page marks the end. With 45
                        // tasks the pages hold 20, 20 and 5, and the third ends paging. A full
                        // page of 20 leaves load-more armed.
                        if (mTemplateListChatAdapter.getLoadMoreModule().isEnableLoadMore()) {
                            if (taskList == null || taskList.size() < 20) {
                                mTemplateListChatAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mTemplateListChatAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean isNetworkError, HttpData<CommonContents<TaskInfoBean>> data, String msg, Exception e) {
                        // A failed refresh shows an error view whose retry reloads from the start.
                        // A failed load-more marks only the footer as failed, so the rows already
                        // shown stay.
                        if (isRfresh) {
                            mRefreshLayout.finishRefresh();
                            showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadDatas(true);
                                }
                            });
                        } else {
                            mTemplateListChatAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        return true;
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Handles taps on the search label, the picked-count label and the confirm button, told
        // apart by view id.
        switch (view.getId()) {
            case R.id.tel_02_ll:
                tel_et.setVisibility(View.VISIBLE);
                tel_02_tv.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(tel_et);
                break;
            case R.id.seled_items_tv:
                if (taskSelHashMap.size() == 0) {
                    return;
                }
                // The picks are copied in the order they were made into a list for the dialog. The
                // dialog returns the tasks the user chose to drop.
                Collection<TaskInfoBean> values = taskSelHashMap.values();
                List<TaskInfoBean> list = new ArrayList<>();
                for (TaskInfoBean value : values) {
                    list.add(value);
                }
                new AddUserToTasksSelTasksDialog.Builder(getActivity(), list)
                        .setListener(new AddUserToTasksSelTasksDialog.OnListener() {
                            @Override
                            public void onCompleted(BaseDialog dialog, List<TaskInfoBean> list) {
                                for (int i = 0, size = list.size(); i < size; i++) {
                                    TaskInfoBean taskInfoBean = list.get(i);
                                    taskSelHashMap.remove(taskInfoBean.getId());
                                }
                                // A full redraw is used because the dropped tasks may sit on any
                                // row.
                                mTemplateListChatAdapter.notifyDataSetChanged();
                                setUpBottomDatas();
                            }
                        }).show();
                break;
            case R.id.confirm_tv:
                //添加
                if (taskSelHashMap.size() == 0) {
                    toast("没有选择任务模板");
                    return;
                }
                // Joins the picked ids with commas, so picks 12, 7 and 30 are sent as "12,7,30".
                Set<Integer> keys = taskSelHashMap.keySet();
                StringBuilder stringBuilder = new StringBuilder();
                for (Integer id : keys) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append("" + id);
                }
                // A blocking progress dialog is shown here and hidden in both the success and the
                // failure callback.
                showDialog();
                new BatchToTaskApi()
                        .setChatId(chatId)
                        .setUserId(userId)
                        .setTaskIds(stringBuilder.toString())
                        .postToRequest(this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {
                            @Override
                            public void onSucceed(HttpData<CommonContents<TaskLogBean>> data) {
                                hideDialog();
                                toast("添加成功");
                                TaskLogBean taskLogBean = data.getContents().getTaskLog();
                                //发送事件
                                BusUtils.post("TAG_Add_User_To_Tasks_Send_SUCCESS",
                                        new EventObjectTag()
                                                .setUserId(userId)
                                                .setChatId(chatId)
                                                .setTag(taskLogBean));
                                finish();
                            }

                            @Override
                            public boolean onFailV2(boolean isNetworkError, HttpData<CommonContents<TaskLogBean>> data, String msg, Exception e) {
                                hideDialog();
                                toast(msg);
                                return true;
                            }
                        });
                break;
        }
    }

    /**
     * Shows the pick count, so three picked tasks read "已选（3个)". With none picked, the label has
     * no count.
     */
    private void setUpBottomDatas() {
        if (taskSelHashMap.size() == 0) {
            seled_items_tv.setText("已选");
        } else {
            seled_items_tv.setText("已选（" + taskSelHashMap.size() + "个)");
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * An inner, non-static class, so convert can read the activity's taskSelHashMap and userId
     * directly. Implementing LoadMoreModule gives it the getLoadMoreModule used for paging.
     */
    public class TemplateListChatAdapter extends BaseQuickAdapter<TaskInfoBean, BaseViewHolder>
            implements LoadMoreModule {

        public TemplateListChatAdapter() {
            super(R.layout.item_widget_list);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
            BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(viewGroup, i);
            ImageView more_iv = baseViewHolder.findView(R.id.more_iv);
            ImageView sel_iv = baseViewHolder.findView(R.id.sel_iv);
            more_iv.setVisibility(View.GONE);
            sel_iv.setVisibility(View.VISIBLE);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskInfoBean taskInfoBean) {
            TemplateListAdapter.setUpData(helper, taskInfoBean, false);
            ImageView sel_iv = helper.findView(R.id.sel_iv);
            // The pick state is checked first, then whether the task already holds the user, which
            // draws the "not allowed" icon. Any other task gets the unpicked icon.
            if (taskSelHashMap.containsKey(taskInfoBean.getId())) {
                sel_iv.setImageResource(R.drawable.stencil_control_icon_choose_sel);
            } else if (taskInfoBean.ifContainUser("" + userId)) {
                sel_iv.setImageResource(R.drawable.icon_choose_not);
            } else {
                sel_iv.setImageResource(R.drawable.stencil_control_icon_choose_nor);
            }
        }
    }

}
