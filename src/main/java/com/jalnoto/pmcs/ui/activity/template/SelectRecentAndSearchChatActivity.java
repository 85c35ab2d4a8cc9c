/*
 * Shows a picker for share targets and chat targets. The list holds recent conversations, contacts
 * grouped by first letter, or work groups, depending on the data source, and a search request can
 * replace it for a while. The current choice lives in two structures that are kept in step:
 * selDatas, which keeps the order of selection and feeds the avatar strip, and selHashMap, which
 * answers membership tests by key. initView reads the launch extras and wires the views, and
 * initData loads the list for the chosen source. The cancel/confirm button then returns the choice
 * to the caller, returns one chat, or opens a share dialog whose result posts a share request. A
 * header row can open a second instance with a narrower source, handing the current choice over
 * and taking the edited choice back.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.widget.layout.BetterRecyclerView;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.Constants;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ChatGoupListApi;
import com.jalnoto.pmcs.http.request.common.FriendsListApi;
import com.jalnoto.pmcs.http.request.common.MessageBoxListApi;
import com.jalnoto.pmcs.http.request.common.SearchApi;
import com.jalnoto.pmcs.http.request.common.ShareTaskApi;
import com.jalnoto.pmcs.http.response.ChatInfoBean;
import com.jalnoto.pmcs.http.response.FriendinfoBean;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common2Contents;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.contact.provider.SearchRootNodeProvider;
import com.jalnoto.pmcs.ui.activity.contact.provider.SearchSecondNodeProvider;
import com.jalnoto.pmcs.ui.activity.contact.provider.SearchShareSecondNodeProvider;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.dialog.TemplateShareDialog;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * desc   :模板分享 选择分享对象
 */
public final class SelectRecentAndSearchChatActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {

    /**
     * Values for type, read from the "type" extra. They pick the title, what the confirm button
     * does and the shareType sent by requestShareTaskApi. Under the default source, initView's
     * switch has no case for SelectTypeShareH5 (3), so that value reaches its finish() branch.
     */
    public static final int SelectTypeShareTemplate = 0;//分享任务
    public static final int SelectTypeShareTemplatePackage = 1;//分享任务包
    public static final int SelectTypeSelectChat = 2;//选择会话
    public static final int SelectTypeShareH5 = 3;//分享h5链接
    public static final int SelectTypeShareFavoritePackage = 4;//分享收藏的模板包

    private RecyclerView mRecyclerView;
    private HintLayout mHintLayout;

    /**
     * Values for dataSource, read from the TYPE_SUBTYPE extra. They pick which list initData
     * loads, which result sections requestSearch keeps and whether the confirm button hands the
     * selection straight back.
     */
    public static final int DataSourceTypeDefault = 0;//默认，由最近联系人和搜索所有联系人组成

    public static final int DataSourceTypeFriend = 1;//只有联系人
    public static final int DataSourceTypeGroup = 2;//只有群组

    private int type = 0;
    /**
     * Maps the key of each selected node to its obj. Toggling and row binding test membership
     * here, so every add or removal in selDatas must be matched here.
     */
    private HashMap<String, Object> selHashMap = new HashMap<>();
    private int dataSource = DataSourceTypeDefault;//数据来源
    /**
     * Starts at 9. initView lowers it to 1 for SelectTypeSelectChat, which makes a single tap
     * confirm at once and stops setUpHeader from adding its header.
     */
    private int maxSelectCount = 9;//最大可选数
    private int taskId = 0;
    private String taskName = "";
    private BetterRecyclerView sel_users_rv;

    private Button cancel_bt;
    private ClearEditText tel_et;

    private SearchListAdapter searchListAdapter;
    private SelUserAdapter selUserAdapter;

    /**
     * True from the start of requestSearch until finishedSearchState runs. While it is true and
     * more than one target is allowed, the cancel button ends the search instead of confirming.
     */
    private boolean isSearching;
    /**
     * The last list built by a load request. A search replaces what the adapter shows but leaves
     * this untouched, so finishedSearchState can put it back.
     */
    private List<BaseNode> datas = new ArrayList<>();
    /**
     * Selected nodes in the order they were picked. It is given to the SelUserAdapter constructor
     * as the strip's first data, and setList calls keep the strip in step after this field is
     * reassigned.
     */
    private List<SearchItemNode> selDatas = new ArrayList<>();

    /**
     * Shares a single task: the type is SelectTypeShareTemplate, the source is the default one and
     * there is no callback, so the screen is started without waiting for a result.
     */
    @DebugLog
    public static void start(MyActivity context, final int taskId, String taskName) {
        start(context, SelectTypeShareTemplate, taskId, taskName, null);
    }

    /**
     * Uses DataSourceTypeDefault and starts with nothing preselected.
     */
    @DebugLog
    public static void start(MyActivity context, int type, final int taskId, String taskName, OnActivityCallback callback) {
        start(context, type, taskId, taskName, DataSourceTypeDefault, callback);
    }

    /**
     * Starts with nothing preselected.
     */
    @DebugLog
    public static void start(MyActivity context, int type, final int taskId, String taskName, int dataSource, OnActivityCallback callback) {
        start(context, type, taskId, taskName, dataSource, null, callback);
    }

    /**
     * Packs every argument into extras that initView reads back. DATA is added only when a
     * preselected list is given; without it initView starts with an empty selection. When a
     * callback is given, the result reaches it through MyActivity's startActivityForResult
     * overload.
     */
    @DebugLog
    public static void start(MyActivity context, int type, int taskId, String taskName, int dataSource, ArrayList<SearchItemNode> data, OnActivityCallback callback) {
        Intent intent = new Intent(context, SelectRecentAndSearchChatActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("TASK_NAME", taskName);
        intent.putExtra("TYPE_SUBTYPE", dataSource);
        if (data != null) {
            intent.putParcelableArrayListExtra("DATA", data);
        }
        if (callback == null) {
            // 不需要回调结果时直接启动
            context.startActivity(intent);
        } else {
            // 需要回调结果时
            context.startActivityForResult(intent, callback);
        }

    }

    /**
     * Passes its arguments on to the matching start overload; the JoinPoint argument is not used.
     */
    static final void start_aroundBody0(MyActivity context, int taskId, String taskName, org.aspectj.lang.JoinPoint joinPoint) {
        start(context, taskId, taskName);
    }

    /**
     * Passes its arguments on to the five-argument start overload and ignores the JoinPoint.
     */
    static final void start_aroundBody2(MyActivity context, int type, int taskId, String taskName, OnActivityCallback callback, org.aspectj.lang.JoinPoint joinPoint) {
        start(context, type, taskId, taskName, callback);
    }

    /**
     * Passes its arguments on to the six-argument start overload and ignores the JoinPoint.
     */
    static final void start_aroundBody4(MyActivity context, int type, int taskId, String taskName, int dataSource, OnActivityCallback callback, org.aspectj.lang.JoinPoint joinPoint) {
        start(context, type, taskId, taskName, dataSource, callback);
    }

    /**
     * Passes its arguments on to the full start overload and ignores the JoinPoint.
     */
    static final void start_aroundBody6(MyActivity context, int type, int taskId, String taskName, int dataSource, ArrayList<SearchItemNode> data, OnActivityCallback callback, org.aspectj.lang.JoinPoint joinPoint) {
        start(context, type, taskId, taskName, dataSource, data, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_search_chat_activity;
    }

    @Override
    protected void initView() {
        // Without extras every field keeps its default: the share-template type, the default
        // source, task id 0, an empty task name and an empty selection.
        Bundle bundle = getBundle();
        if (bundle != null) {
            type = getInt("type", 0);
            dataSource = getInt("TYPE_SUBTYPE", 0);
            taskId = getInt("TASK_ID", 0);
            taskName = bundle.getString("TASK_NAME", "");
            // Preselected nodes come from DATA. Each key goes into selHashMap, so when rows are
            // bound later, any row with the same key shows as selected even though it is a
            // different node object.
            selDatas = bundle.getParcelableArrayList("DATA");
            if (selDatas != null) {
                for (SearchItemNode node : selDatas) {
                    String key = node.getKey();
                    selHashMap.put(key, node.getObj());
                }
            } else {
                // getParcelableArrayList gives null when DATA was not sent. An empty list is put
                // in its place so that later size checks and adds work on a real list.
                selDatas = new ArrayList<>();
            }
        }
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        tel_et = findViewById(R.id.tel_et);
        cancel_bt = findViewById(R.id.cancel_bt);
        sel_users_rv = findViewById(R.id.sel_users_rv);
        // The title depends first on the source and, only for the default source, on type. A
        // dataSource outside the three constants matches no case and leaves the title unset.
        switch (dataSource) {
            case DataSourceTypeFriend:
                getTitleBar().setTitle("选择联系人");
                break;
            case DataSourceTypeGroup:
                getTitleBar().setTitle("选择工作组");
                break;
            case DataSourceTypeDefault:
                switch (type) {
                    case SelectTypeShareTemplate://分享任务
                    case SelectTypeShareTemplatePackage://分享任务包
                        getTitleBar().setTitle("选择分享对象");
                        break;
                    case SelectTypeSelectChat://选择会话
                        // Choosing a chat allows exactly one target. ifSelDatasSetData confirms at
                        // once when that one target is picked.
                        maxSelectCount = 1;
                        getTitleBar().setTitle("选择任务对象");
                        break;
                    case SelectTypeShareFavoritePackage://分享收藏的任务包
                        getTitleBar().setTitle("选择分享对象");
                        break;
                    default:
                        finish();
                        break;
                }
                break;
        }

        sel_users_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selUserAdapter = new SelUserAdapter();
        sel_users_rv.setAdapter(selUserAdapter);
        searchListAdapter = new SearchListAdapter();
        mRecyclerView.setAdapter(searchListAdapter);

        // Caps the width of the avatar strip at the screen width minus 110 dp. For example, on a
        // 1080 px screen at density 3, 110 dp is 330 px, so the strip may grow to 750 px.
        sel_users_rv.setmMaxWidth(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(110));
        // While the strip is being dragged, the parent is asked not to intercept touches and
        // nested scrolling is switched off, so the horizontal drag is not taken over. Idle and
        // settling states switch nested scrolling back on.
        sel_users_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                        recyclerView.setNestedScrollingEnabled(false);
                        break;
                    default:
                        recyclerView.setNestedScrollingEnabled(true);
                        break;
                }
            }
        });

        // Tapping an avatar in the strip toggles that node. Since the node is already selected,
        // this removes it. Nodes that carry a child list are ignored.
        selUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchItemNode node = (SearchItemNode) selUserAdapter.getData().get(position);
                if (node.getChildNode() == null) {
                    ifSelDatasSetData(node);
                }
            }
        });
        // Header rows carry child lists and are skipped, so only leaf rows toggle the selection.
        searchListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchItemNode node = (SearchItemNode) searchListAdapter.getData().get(position);
                if (node.getChildNode() == null) {
                    ifSelDatasSetData(node);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // As soon as the search text becomes empty, the list shown before the search comes back,
        // whether the text was deleted by typing or in any other way.
        tel_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    finishedSearchState();
                }
            }
        });
        // Searching needs non-blank text. Whether or not a search runs, the search key clears
        // focus and hides the keyboard. Returning true consumes every editor action, not only the
        // search action.
        tel_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // actionId 为 3 表示点击了搜索键
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 3) {
                    if (!TextUtils.isEmpty(tel_et.getText().toString().trim())) {
                        requestSearch();
                    }
                    tel_et.clearFocus();
                    KeyboardUtils.hideKeyboard(v);
                }
                return true;
            }
        });
        // Registers this activity for the keyboard opened and closed callbacks near the end of the
        // class.
        KeyboardWatcher.with(this)
                .setListener(this);
    }

    @Override
    protected void initData() {
        if (selUserAdapter != null && selDatas != null && selDatas.size() > 0) {
            // Fills the strip with the preselected nodes after a 10 ms post on the result list.
            // ifSelDatasEmptySetState then removes the add-person icon, because the selection is
            // not empty.
            mRecyclerView.postDelayed(() -> {
                selUserAdapter.setList(selDatas);
                selUserAdapter.notifyDataSetChanged();
                ifSelDatasEmptySetState();
            }, 10);
        }
        //加载数据
        switch (dataSource) {
            case DataSourceTypeFriend://只加载联系人
                requestFriendList();
                break;
            case DataSourceTypeGroup://只加载工作组
                requestChatGroupList();
                break;
            // Any other value, including the default source, loads recent conversations through
            // loaddata.
            default://默认
                loaddata();
                break;
        }

    }

    /**
     * Leaves search mode by giving the adapter datas again. showComplete runs only when datas has
     * entries; otherwise the hint layout keeps whatever state it already shows.
     */
    private void finishedSearchState() {
        isSearching = false;
        searchListAdapter.setList(datas);
        searchListAdapter.notifyDataSetChanged();
        if (datas.size() > 0) {
            showComplete();
        }
    }

    /**
     * 如果选择的集合判断列表状态设置数据
     */
    private void ifSelDatasSetData(SearchItemNode node) {
        // Membership is decided by key through selHashMap, not by the node's own flag. Selected
        // keys are removed from the map and from selDatas; new keys are added unless the limit is
        // reached. This lets a node object that came in through DATA and a freshly loaded row with
        // the same key count as one target.
        String key = node.getKey();
        int size_old = selDatas.size();
        int size_new = 0;
        if (selHashMap.containsKey(key)) {
            selHashMap.remove(key);
            node.setSelected(false);
            removeSelObj(node);
            size_new = size_old - 1;
        } else {
            //已达到最大可选数时不再添加
            if (size_old >= maxSelectCount) {
                // 提示已超出最大可选人数
                toast("最多选择" + maxSelectCount + "个对象");
                // Returns before the map, the strip or the list is touched, so a tap past the
                // limit changes nothing. For example, with maxSelectCount 9 and 9 targets chosen,
                // a tenth tap only shows the toast.
                return;
            }
            selHashMap.put(key, node.getObj());
            node.setSelected(true);
            selDatas.add(node);
            size_new = size_old + 1;
            // Scrolls the strip to the avatar just added, at index size_new - 1. Going from 2 to 3
            // targets, for example, scrolls to index 2.
            sel_users_rv.smoothScrollToPosition(size_new - 1);
        }
        // The icon only changes when the count crosses zero. For example, 0 to 1 or 1 to 0 gives a
        // minimum of 0 and updates the icon, while 3 to 4 gives 3 and skips the call.
        if (Math.min(size_old, size_new) == 0) {//前后变化中有一个为空就判断一下
            ifSelDatasEmptySetState();
        }
        // setList redraws the strip from selDatas. Notifying the search adapter rebinds every row,
        // so convert reads selHashMap again and each row's checked state follows the new
        // selection.
        selUserAdapter.setList(selDatas);
        searchListAdapter.notifyDataSetChanged();
        // In single-select mode, the first pick at once acts as a tap on the confirm button. The
        // node is stored as the button's tag so that cancelling the confirm dialog can toggle it
        // off again.
        if (maxSelectCount == 1 && size_new == 1) {
            cancel_bt.setTag(node);
            onClick(cancel_bt);
        }
    }

    /**
     * 当已选数据为空时设置搜索框左侧图标
     */
    private void ifSelDatasEmptySetState() {
        // Called whenever the count may have crossed zero and after the preselected strip is
        // filled, so the icon always matches whether anything is selected.
        if (selDatas.size() == 0) {
            Drawable drawable = getContext().getDrawable(R.drawable.person_add_icon_seach);
            tel_et.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            tel_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 删除selDatas中与参数key值相同
     */
    private void removeSelObj(SearchItemNode node) {
        // Compares by key rather than by object, because the strip can hold a different node
        // object for the same entry than the row that was tapped.
        if (selDatas != null) {
            for (int i = 0; i < selDatas.size(); i++) {
                SearchItemNode
                        node_ = selDatas.get(i);
                if (node.getKey().equals(node_.getKey())) {
                    selDatas.remove(i);
                }
            }
        }
    }

    /**
     * cancel_bt serves as both the cancel and the confirm button. ifSelDatasSetData also calls
     * this method directly in single-select mode, with the picked node stored as the button's tag.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_bt) {
            // Hides the soft keyboard first when it is showing: the visibility check comes from
            // the blankj utilities, the hide call from the hjq helpers.
            if (com.blankj.utilcode.util.KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideKeyboard(v);
            }
            // While searching with more than one target allowed, a tap only clears the query and
            // returns to the loaded list. In single-select mode the tap always goes on to confirm.
            if (isSearching && maxSelectCount > 1) {
                tel_et.setText("");
                finishedSearchState();
            } else {
                // With nothing selected, a toast asks the user to choose and no result is set.
                if (selDatas == null || selDatas.size() == 0) {
                    toast("请选择对象");
                    return;
                }
                // Contact-only and group-only screens hand the whole selection back as DATA. The
                // callback set up in setUpHeader reads it back and takes it over.
                if (dataSource == DataSourceTypeFriend || dataSource == DataSourceTypeGroup) {
                    Intent intent = new Intent();
                    // The cast holds because every value assigned to selDatas in this class is an
                    // ArrayList: the field initialiser, the bundle and intent reads, and the
                    // empty-list fallback.
                    intent.putParcelableArrayListExtra("DATA", (ArrayList<SearchItemNode>) selDatas);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    switch (type) {
                        // Choosing a chat asks for confirmation before returning the chat id, chat
                        // type, name and image URL of the first selected node.
                        case SelectTypeSelectChat:
                            if (selDatas.size() > 0) {
                                SearchItemNode node = selDatas.get(0);
                                new MessageDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("确定选择 " + node.getName() + " 吗？")
                                        // 确定按钮文本
                                        .setConfirm(getString(R.string.common_confirm))
                                        .setCancel(getString(R.string.common_cancel))
                                        .setCancelable(false)
                                        .setListener(new MessageDialog.OnListener() {

                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                // Reads the first node again when confirm is
                                                // pressed, rather than using the node captured when
                                                // the dialog opened.
                                                if (selDatas.size() > 0) {
                                                    SearchItemNode node = selDatas.get(0);
                                                    Intent intent = new Intent();
                                                    intent.putExtra("chat_id", node.getChatId());
                                                    intent.putExtra("chat_type", node.getChatType());
                                                    intent.putExtra("name", node.getName());
                                                    intent.putExtra("thumbnail", node.getImgUrl());
                                                    setResult(Activity.RESULT_OK, intent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                // Undoes an automatic single-select confirm: the
                                                // tagged node is toggled again, which deselects it,
                                                // and the tag is cleared so a later manual tap does
                                                // not deselect anything. A manual tap leaves no tag,
                                                // so the selection stays as it is.
                                                Object tag = v.getTag();
                                                if (tag != null && tag instanceof SearchItemNode) {
                                                    SearchItemNode node = (SearchItemNode) tag;
                                                    ifSelDatasSetData(node);
                                                    v.setTag(null);
                                                }
                                            }
                                        })
                                        .show();
                            }
                            break;
                        // Opens the share dialog on the current selection; the text it returns
                        // goes with the share request.
                        case SelectTypeShareFavoritePackage:
                            new TemplateShareDialog.Builder(this, selDatas)
                                    .setTitle("分享至")
                                    .setListener(new TemplateShareDialog.OnListener() {
                                        @Override
                                        public void onCompleted(BaseDialog dialog, String work) {
                                            requestShareTaskApi(work);
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {

                                        }
                                    }).show();
                            break;
                        // Tasks and task packages open the same dialog; they are told apart only
                        // by shareType inside requestShareTaskApi.
                        case SelectTypeShareTemplate:
                        case SelectTypeShareTemplatePackage:
                            new TemplateShareDialog.Builder(this, selDatas)
                                    .setTitle("分享至")
                                    .setListener(new TemplateShareDialog.OnListener() {
                                        @Override
                                        public void onCompleted(BaseDialog dialog, String work) {
                                            requestShareTaskApi(work);
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {

                                        }
                                    }).show();
                            break;
                    }
                }

            }
        }

    }

    /**
     * Draws the horizontal strip of avatars for the selected nodes, with selDatas as its first
     * data.
     */
    public class SelUserAdapter extends BaseQuickAdapter<SearchItemNode, BaseViewHolder> {

        public SelUserAdapter() {
            super(R.layout.item_template_share_sel_user_h, selDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchItemNode item) {
            // Each avatar gets a right margin equal to its left margin, except the last, which
            // gets none. With 3 items, positions 0 and 1 keep the margin and position 2 gets 0.
            // The else branch resets the margin because a recycled view can still carry the 0 it
            // got as an earlier last item.
            ViewGroup itemView = (ViewGroup) helper.itemView;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            int itemCount = getItemCount();
            if (itemCount - 1 == helper.getAdapterPosition()) {
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.rightMargin = layoutParams.leftMargin;
            }
            itemView.setLayoutParams(layoutParams);
            UIUtils.setUserAvatar(getContext(),
                    item.getImgUrl(),
                    helper.getView(R.id.header_iv));
        }
    }

    /**
     * A two-level list. Header nodes with children are drawn across the full span by
     * SearchRootNodeProvider; leaf nodes are drawn by SearchShareSecondNodeProvider.
     */
    public class SearchListAdapter extends BaseNodeAdapter implements LoadMoreModule {

        public SearchListAdapter() {
            addFullSpanNodeProvider(new SearchRootNodeProvider());
            addNodeProvider(new SearchShareSecondNodeProvider());
        }

        /**
         * A SearchItemNode with no child list, or an empty one, counts as a leaf and gets
         * SearchSecondNodeProvider's type. Leaves are then drawn by whichever registered provider
         * reports that type. Any node that is not a SearchItemNode gets -1.
         */
        @Override
        protected int getItemType(@org.jetbrains.annotations.NotNull List<? extends BaseNode> data, int position) {
            BaseNode node = data.get(position);
            if (node instanceof SearchItemNode) {
                List<BaseNode> childNode = ((SearchItemNode) node).getChildNode();
                if (childNode == null || childNode.size() == 0) {
                    return SearchSecondNodeProvider.getType();
                } else {
                    return SearchRootNodeProvider.getType();
                }
            }
            return -1;
        }

        /**
         * Sets the node's selected flag from selHashMap before the provider draws it. Rows
         * therefore show the current selection even when their node objects were never toggled
         * directly, such as rows built by a new search.
         */
        @Override
        protected void convert(@NotNull BaseViewHolder helper, BaseNode item) {
            if (item instanceof SearchItemNode) {
                SearchItemNode node = (SearchItemNode) item;
                String key = node.getKey();
                node.setSelected(selHashMap.containsKey(key));
            }
            super.convert(helper, item);
        }
    }

    /**
     * Loads recent conversations for the default source and puts them under one header node. The
     * result becomes datas, and the header for switching to contacts is added.
     */
    private void loaddata() {
        new MessageBoxListApi()
                .post(this, new HttpResultCallback<HttpData<Common3Contents<UserInfoBean, MessageBoxBean, Object>>>() {

                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<UserInfoBean, MessageBoxBean, Object>> data) {
                        // 获取正常请求返回的数据
                        ArrayList<MessageBoxBean> messageBox = data.getContents().getMessageBox();
                        List<BaseNode> roots = new ArrayList<>();
                        if (messageBox != null && messageBox.size() > 0) {
                            SearchItemNode node = new SearchItemNode("最近联系");
                            List<BaseNode> childNode = new ArrayList<>();
                            for (int i = 0; i < messageBox.size(); i++) {
                                MessageBoxBean obj = messageBox.get(i);
                                // Leaves out single chats (chat type 0) whose id is a system user.
                                // Group chats are kept whatever their id.
                                if (obj.getChatType() == 0 && Constants.isSystemUser(obj.getChatId())) {
                                    // 跳过系统用户的单聊
                                } else {
                                    // Each leaf stores the source bean as obj, plus its chat id
                                    // and chat type. requestShareTaskApi later splits targets by
                                    // this type: 0 for users and 1 for groups.
                                    SearchItemNode secondNode = new SearchItemNode(obj.getName());
                                    secondNode.setObj(obj);
                                    secondNode.setImgUrl(obj.getPhoto());
                                    secondNode.setChatId(obj.getChatId());
                                    secondNode.setChatType(obj.getChatType());
                                    childNode.add(secondNode);
                                }
                            }
                            node.setChildNode(childNode);
                            // The header is added whenever the response held at least one message,
                            // even if every entry was skipped and its child list is empty.
                            roots.add(node);
                        }
                        // Kept so that finishedSearchState can show this list again after a
                        // search.
                        datas = roots;
                        searchListAdapter.setList(roots);
                        showComplete();
                        // The switch header is added after the list is set. When roots is empty,
                        // the empty state is shown after the complete state.
                        setUpHeader();
                        if (roots.size() == 0)
                            showEmpty();
                    }

                    @Override
                    public boolean onFailV2(boolean isNetworkError, HttpData<Common3Contents<UserInfoBean, MessageBoxBean, Object>> fail, String errorMessage, Exception exception) {
                        showError(errorMessage, null);
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * Adds a row above the list that opens this screen again with a narrower source: the default
     * source goes to contacts, contacts go to work groups. Nothing is added in single-select mode
     * or for the group source; the group source leaves through the default branch's return.
     */
    private void setUpHeader() {
        if (maxSelectCount <= 1) {
            return;
        }
        View top = LayoutInflater.from(getContext()).inflate(R.layout.share_chat_header_contact_select, mRecyclerView, false);
        String leftText = "";
        switch (dataSource) {
            case DataSourceTypeFriend:
                leftText = "从工作组选择";
                break;
            case DataSourceTypeDefault:
                leftText = "从联系人选择";
                break;
            default:
                return;
        }
        SettingBar settingBar = top.findViewById(R.id.setting_bar);
        settingBar.setLeftText(leftText);
        settingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dataSource_new = DataSourceTypeDefault;
                switch (dataSource) {
                    case DataSourceTypeFriend:
                        dataSource_new = DataSourceTypeGroup;
                        break;
                    case DataSourceTypeDefault:
                        dataSource_new = DataSourceTypeFriend;
                        break;
                    default:
                        return;
                }
                // The current selection goes out as DATA, so the new screen starts with it. On
                // RESULT_OK the returned list replaces selDatas and selHashMap is rebuilt from it,
                // so picks and removals made on the other screen carry back.
                start(SelectRecentAndSearchChatActivity.this,
                        type,
                        taskId,
                        taskName,
                        dataSource_new,
                        (ArrayList<SearchItemNode>) selDatas, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, @Nullable Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    // On a contact or group screen, RESULT_OK comes only from
                                    // onClick's DATA branch, which always puts the list into the
                                    // intent.
                                    selDatas = data.getParcelableArrayListExtra("DATA");
                                    selHashMap.clear();
                                    for (SearchItemNode node : selDatas) {
                                        String key = node.getKey();
                                        selHashMap.put(key, node.getObj());
                                    }
                                    selUserAdapter.setList(selDatas);
                                    // Rebinds the rows so that their checked state follows the
                                    // rebuilt map.
                                    searchListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
        searchListAdapter.addHeaderView(top);
    }

    /**
     * Loads every work group under one header node. Each group leaf gets chat type 1, so
     * requestShareTaskApi files it under chatIds.
     */
    private void requestChatGroupList() {
        new ChatGoupListApi()
                .post(this, new HttpResultCallback<HttpData<CommonContents<ChatInfoBean>>>() {

                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<ChatInfoBean>> data) {
                        // 获取正常请求返回的数据
                        List<ChatInfoBean> list = data.getContents().getList();
                        List<BaseNode> roots = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            SearchItemNode node = new SearchItemNode("工作组");
                            List<BaseNode> childNode = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                ChatInfoBean obj = list.get(i);
                                SearchItemNode secondNode = new SearchItemNode(obj.getChatName());
                                secondNode.setObj(obj);
                                secondNode.setImgUrl(obj.getPhoto());
                                secondNode.setObj(obj);
                                secondNode.setChatId(obj.getChatId());
                                secondNode.setChatType(1);
                                childNode.add(secondNode);
                            }
                            node.setChildNode(childNode);
                            roots.add(node);
                        }
                        datas = roots;
                        searchListAdapter.setList(roots);
                        showComplete();
                        if (roots.size() == 0)
                            showEmpty();
                    }


                    @Override
                    public boolean onFailV2(boolean isNetworkError, HttpData<CommonContents<ChatInfoBean>> data, String message, Exception exception) {
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {
                        hiddenLoadding();
                    }

                });
    }

    /**
     * Loads contacts and puts them under one header per first letter, in the order the server
     * sends them. A final "#" header holds entries whose first word is not a single Latin letter.
     * Each entry is compared only with the one before it, so the grouping depends on the list
     * arriving sorted by first word. For example, first words A, A, B, 3 give header A with 2
     * rows, B with 1 row and # with 1 row.
     */
    private void requestFriendList() {
        FriendsListApi.post(this, -1, new HttpResultCallback<HttpData<CommonContents<FriendinfoBean>>>() {

            @Override
            public void onStart(Call call) {
                showLoading();
            }

            @Override
            public void onSucceed(HttpData<CommonContents<FriendinfoBean>> data) {
                // 获取正常请求返回的数据
                List<FriendinfoBean> list = data.getContents().getList();
                List<BaseNode> roots = new ArrayList<>();
                List<BaseNode> childNode = new ArrayList<>();
                List<BaseNode> otherNode = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    SearchItemNode node = null;
                    for (int i = 0; i < list.size(); i++) {
                        FriendinfoBean obj = list.get(i);
                        String firstword = obj.getFirstword();
                        // String.matches needs the whole string to match, so only a single ASCII
                        // letter qualifies. Values such as "ab" or "3" go under "#".
                        boolean matches = firstword.matches("[A-Z]|[a-z]");
                        SearchItemNode secondNode = new SearchItemNode(obj.getFirstword());
                        if (matches) {
                            // A new header starts when this entry's letter differs from the
                            // previous entry's letter. A letter at index 0 creates the first
                            // header around the initial childNode list.
                            if (i > 0) {
                                FriendinfoBean preObj = list.get(i - 1);
                                if (!preObj.getFirstword().equals(obj.getFirstword())) {
                                    node = new SearchItemNode(obj.getFirstword());
                                    roots.add(node);
                                    childNode = new ArrayList<>();
                                    node.setChildNode(childNode);
                                }
                            } else {
                                if (node == null) {
                                    node = new SearchItemNode(obj.getFirstword());
                                    roots.add(node);
                                    node.setChildNode(childNode);
                                }
                            }
                        }

                        // Contact leaves show the friend remark as their name. The chat id is the
                        // friend's user id and the chat type is 0.
                        secondNode.setName(obj.getFriendRemark());
                        secondNode.setImgUrl(obj.getThumbnail());
                        secondNode.setCharacter(obj.getFirstword());
                        secondNode.setObj(obj);
                        secondNode.setChatId(obj.getFriendUserId());
                        secondNode.setChatType(0);
                        // Entries that are not letters are set aside and added after all the
                        // letter headers, under "#".
                        if (!matches) {
                            secondNode.setCharacter("#");
                            otherNode.add(secondNode);
                        } else {
                            childNode.add(secondNode);
                        }
                    }
                    if (otherNode.size() > 0) {
                        node = new SearchItemNode("#");
                        roots.add(node);
                        node.setChildNode(otherNode);
                    }
                }
                datas = roots;
                searchListAdapter.setList(roots);
                showComplete();
                setUpHeader();
                if (roots.size() == 0)
                    showEmpty();
            }


            @Override
            public boolean onFailV2(boolean isNetworkError, HttpData<CommonContents<FriendinfoBean>> data, String message, Exception exception) {
                return true;
            }

            @Override
            public void onEnd(Call call) {
                hiddenLoadding();
            }
        });

    }

    /**
     * Searches with the raw text in the box and replaces the list with up to two headers, contacts
     * first and work groups second, filtered by dataSource. datas is left as it was, so the loaded
     * list can be shown again.
     */
    private void requestSearch() {
        // Set before the request is sent, so a cancel tap while results are still loading already
        // counts as search mode.
        isSearching = true;
        new SearchApi()
                .setParam(tel_et.getText().toString())
                .post(this, new HttpResultCallback<HttpData<Common2Contents<FriendinfoBean, ChatInfoBean>>>() {

                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<Common2Contents<FriendinfoBean, ChatInfoBean>> data) {
                        // 获取正常请求返回的数据
                        List<BaseNode> items = new ArrayList<>();
                        // Contacts are kept for the default and contact sources, groups for the
                        // default and group sources. On a contact-only screen, for example, any
                        // groups in the response are dropped.
                        if (dataSource == DataSourceTypeDefault || dataSource == DataSourceTypeFriend) {
                            List<FriendinfoBean> friends = data.getContents().getFriends();
                            if (friends != null && friends.size() > 0) {
                                SearchItemNode node = new SearchItemNode("联系人");
                                List<BaseNode> childNode = new ArrayList<>();
                                for (int i = 0; i < friends.size(); i++) {
                                    FriendinfoBean obj = friends.get(i);
                                    // Search leaves show the user name, while requestFriendList
                                    // shows the friend remark. The chat id is the friend's user id
                                    // with chat type 0, the same as in the contact list.
                                    SearchItemNode secondNode = new SearchItemNode(obj.getUserName());
                                    secondNode.setObj(obj);
                                    secondNode.setImgUrl(obj.getThumbnail());
                                    secondNode.setObj(obj);
                                    secondNode.setChatId(obj.getFriendUserId());
                                    secondNode.setChatType(0);
                                    childNode.add(secondNode);
                                }
                                node.setChildNode(childNode);
                                items.add(node);
                            }
                        }
                        if (dataSource == DataSourceTypeDefault || dataSource == DataSourceTypeGroup) {
                            List<ChatInfoBean> chatGoups = data.getContents().getChatGoups();
                            if (chatGoups != null && chatGoups.size() > 0) {
                                SearchItemNode node = new SearchItemNode("工作组");
                                List<BaseNode> childNode = new ArrayList<>();
                                for (int i = 0; i < chatGoups.size(); i++) {
                                    ChatInfoBean obj = chatGoups.get(i);
                                    SearchItemNode secondNode = new SearchItemNode(obj.getChatName());
                                    secondNode.setObj(obj);
                                    secondNode.setImgUrl(obj.getPhoto());
                                    secondNode.setObj(obj);
                                    secondNode.setChatId(obj.getChatId());
                                    secondNode.setChatType(1);
                                    childNode.add(secondNode);
                                }
                                node.setChildNode(childNode);
                                items.add(node);
                            }
                        }
                        searchListAdapter.setList(items);
                        searchListAdapter.notifyDataSetChanged();
                        // Shows the empty state when neither section had any results.
                        if (items.size() == 0) {
                            showEmpty();
                        } else {
                            showComplete();
                        }
                    }


                    @Override
                    public boolean onFailV2(boolean isNetworkError, HttpData<Common2Contents<FriendinfoBean, ChatInfoBean>> fail, String errorMessage, Exception exception) {
                        showError(errorMessage, null);
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * 请求分享模板任务
     */
    private void requestShareTaskApi(String work) {
        // Splits the selection by chat type into comma-joined user ids (type 0) and chat ids (type
        // 1); any other type is dropped. For example, user 12, group 30 and user 45 give userIds
        // "12,45" and chatIds "30".
        StringBuilder userIds = new StringBuilder();
        StringBuilder chatIds = new StringBuilder();
        for (SearchItemNode node : selDatas) {
            if (node.getChatType() == 0) {
                if (userIds.length() > 0) {
                    userIds.append(",");
                }
                userIds.append(node.getChatId());
            } else if (node.getChatType() == 1) {
                if (chatIds.length() > 0) {
                    chatIds.append(",");
                }
                chatIds.append(node.getChatId());
            }
        }
        // Maps type to shareType: 1 for a task, 2 for a task package and 4 for a favourite
        // package. Any other type sends 0.
        int shareType = 0;
        switch (type) {
            case SelectTypeShareTemplate:
                shareType = 1;
                break;
            case SelectTypeShareTemplatePackage:
                shareType = 2;
                break;
            case SelectTypeShareFavoritePackage:
                shareType = 4;
                break;
        }
        // work is the text returned by the share dialog; taskId comes from the launch extras.
        new ShareTaskApi()
                .setId(taskId)
                .setWork(work)
                .setShareType(shareType)
                .setChatIds(chatIds.toString())
                .setUserIds(userIds.toString())
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {

                    @Override
                    public void onStart(Call call) {
                        showLoadingInView();
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskLogBean>> data) {
                        hiddenLoadingInView();
                        toast("分享成功");
                        // After a successful share, a bus event carries the task id, task name and
                        // the same two id strings, and then the screen closes. On failure an error
                        // dialog is shown and the screen stays open with the selection unchanged.
                        BusUtils.post("TAG_TEMPLATE_PACKAGE_SHARE_SUCCESS", new EventObjectTag()
                                .setId(taskId)
                                .setTaskName(taskName)
                                .setChatIds(chatIds.toString())
                                .setUserIds(userIds.toString()));
                        finish();
                    }


                    @Override
                    public boolean onFailV2(boolean isNetworkError, HttpData<CommonContents<TaskLogBean>> data, String message, Exception exception) {
                        hiddenLoadingInView();
                        showDialogError(message);
                        return true;
                    }

                });
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }

    /**
     * Takes focus away from the search box whenever the keyboard closes, unless the activity is
     * already finishing.
     */
    @Override
    public void onSoftKeyboardClosed() {
        if (!isFinishing()) {
            if (tel_et != null)
                tel_et.clearFocus();
        }
    }

    /**
     * Returns the status hint layout bound in initView; it is null until initView has run.
     */
    @Nullable
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }
}
