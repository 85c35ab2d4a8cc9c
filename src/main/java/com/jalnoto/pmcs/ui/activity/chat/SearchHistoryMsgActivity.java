/*
 * Searches the message history of one chat and shows the hits in a single RecyclerView, under four
 * tabs: all (task templates), text messages, files and pictures. The search box's IME search
 * action and the tab labels both go through requsetDatas, which picks one of four request methods
 * by searchType. Each request method swaps in that tab's adapter and layout manager, then fetches
 * one page from the server, starting at the number of items already loaded. A shared requestIndex
 * counter lets each callback drop responses that a newer request has overtaken. The picture tab
 * turns its flat results into date-group header nodes with picture child nodes, kept in rootNodes
 * across pages.
 */
package com.jalnoto.pmcs.ui.activity.chat;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.Utils;
import com.hjq.base.utils.UtilsTime;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.helper.FileTypeIconUtils;
import com.jalnoto.pmcs.helper.ImageShowBigUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.SearchTaskLogApi;
import com.jalnoto.pmcs.http.request.common.SearchTaskLogFileApi;
import com.jalnoto.pmcs.http.request.common.SearchTaskLogPicApi;
import com.jalnoto.pmcs.http.request.common.SearchTaskLogTextApi;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.other.GridSpaceDecoration;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.chat.provider.SearchHistoryMsgPicNodeProvider;
import com.jalnoto.pmcs.ui.activity.chat.provider.SearchHistoryMsgPicRootNodeProvider;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemRootNode;
import com.jalnoto.pmcs.ui.activity.template.TemplateChatActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity;
import com.jalnoto.pmcs.ui.adapter.TemplateListAdapter;
import com.jalnoto.pmcs.ui.fragment.search.SearchFragment;
import com.jalnoto.pmcs.widget.HintLayout;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Extras go in through start and are read back in initView. initData then selects tab 0, which
 * runs the first search with an empty keyword. Each later search, by keyboard or by tab, replaces
 * the RecyclerView's adapter with the one for the current searchType.
 */
public final class SearchHistoryMsgActivity extends MyActivity implements View.OnClickListener {
    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    private Button cancel_bt;
    private ClearEditText tel_et;

    /******聊天相关***********/
    private int chatType;
    private int chatId;
    private String chatName;

    /****类型标签**********/
    private int searchType = -1;//指定类型的搜记录的类型，0：全部类型；1：文字记录搜索；2：文件搜索；3：图片搜索
    private TextView type_label_01_tv;
    private TextView type_label_02_tv;
    private TextView type_label_03_tv;
    private TextView type_label_04_tv;
    /**
     * Filled in tab order in initView, so index i here matches searchType i in clickType.
     */
    private ArrayList<TextView> typeLabels = new ArrayList<>();


    private View type_label_01_line_v;
    private View type_label_02_line_v;
    private View type_label_03_line_v;
    private View type_label_04_line_v;
    /**
     * Same order as typeLabels: the underline at index i belongs to label i.
     */
    private ArrayList<View> typeLines = new ArrayList<>();
    private HashMap<Integer, String> searchTypeToTxt = new HashMap<>();
    /**
     * Raised by one for every request sent from any tab. Each callback keeps the value it got and
     * returns early when the field has moved on, so a slow response from an old keyword or tab
     * cannot overwrite the list now shown.
     */
    private int requestIndex;
    /**
     * Taken from the edit box only when the IME search action fires. Switching tabs reuses the
     * last submitted text, not whatever is typed now.
     */
    private String searchTxt;//搜索关键内容
    /**************全部数据**************************/
    private ArrayList<TaskInfoBean> taskInfos = new ArrayList<>();
    private TemplateListAdapter templateListAdapter;//流程模板列表

    /**************文本搜索**************************/
    private ArrayList<TaskLogBean> taskLogs = new ArrayList<>();
    private SearchTextItemQuickAdapter searchTextItemQuickAdapter;
    /***************文件搜索**********************/
    private ArrayList<PicListBean> taskFiles = new ArrayList<>();
    private SearchFileItemQuickAdapter searchFileItemQuickAdapter;
    /****************图片搜索***********************/
    private ArrayList<PicListBean> taskPics = new ArrayList<>();
    private SearchPicNodeItemQuickAdapter searchPicItemQuickAdapter;
    /**
     * Spacing for the 4-column picture grid. It is created once and reused, and the list tabs
     * remove it so their rows get no grid spacing.
     */
    private GridSpaceDecoration gridSpaceDecoration;


    /**
     * Date-group headers for the picture tab, each owning its child picture nodes. They stay
     * across tab switches, so going back to the picture tab reuses them with no new request. Only
     * a keyboard search clears them.
     */
    List<SearchItemRootNode> rootNodes = new ArrayList<>();


    /**
     * 打开聊天记录搜索页
     */
    public static void start(MyActivity activity, int chatType, int chatId, String chatName) {
        // The chat name extra is added only when it is non-empty, so a missing name and an empty
        // name reach the activity the same way.
        Intent intent = new Intent(activity, SearchHistoryMsgActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        if (!TextUtils.isEmpty(chatName)) {
            intent.putExtra("CHAT_NAME", chatName);
        }
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.search_history_msg_activity;
    }

    @Override
    protected void initView() {
        // These keys must match the ones written in start; "CHAT_NAME" is upper case there too.
        chatId = getInt("chat_id");
        chatName = getString("CHAT_NAME");
        chatType = getInt("chat_type");
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);

        cancel_bt = findViewById(R.id.cancel_bt);
        tel_et = findViewById(R.id.tel_et);
        type_label_01_tv = findViewById(R.id.type_label_01_tv);
        type_label_02_tv = findViewById(R.id.type_label_02_tv);
        type_label_03_tv = findViewById(R.id.type_label_03_tv);
        type_label_04_tv = findViewById(R.id.type_label_04_tv);

        typeLabels.add(type_label_01_tv);
        typeLabels.add(type_label_02_tv);
        typeLabels.add(type_label_03_tv);
        typeLabels.add(type_label_04_tv);


        type_label_01_line_v = findViewById(R.id.type_label_01_line_v);
        type_label_02_line_v = findViewById(R.id.type_label_02_line_v);
        type_label_03_line_v = findViewById(R.id.type_label_03_line_v);
        type_label_04_line_v = findViewById(R.id.type_label_04_line_v);

        typeLines.add(type_label_01_line_v);
        typeLines.add(type_label_02_line_v);
        typeLines.add(type_label_03_line_v);
        typeLines.add(type_label_04_line_v);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener returns true for every editor action, so the keyboard's default handling
        // never runs, even for actions other than search.
        tel_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTxt = tel_et.getText().toString().trim();
                    // The picture cache must be emptied before a new keyword is searched. Without
                    // this, requestSearchTaskPicDatas would show the old groups and send no
                    // request.
                    rootNodes.clear();
                    requsetDatas();
                }
                return true;
            }
        });
    }


    @Override
    protected void initData() {
        // Because searchType starts at -1, this always passes the change check and loads the "all"
        // tab at once.
        clickType(0);
    }

    private void initLoadMore() {
        // Reads whichever adapter the last refresh installed, so the listener is attached to the
        // current tab's adapter. The picture tab's BaseNodeAdapter is also a BaseQuickAdapter, so
        // the cast holds for all four.
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The tab is read when load-more fires, not when the listener was set. A page
                // request always follows the tab that is showing now.
                switch (searchType) {
                    case 0://全部类型
                        requestSearchTaskDatas(false);
                        break;
                    case 1://文字记录搜索
                        requestSearchTaskTextDatas(false);
                        break;
                    case 2://文件搜索
                        requestSearchTaskFileDatas(false);
                        break;
                    case 3://图片搜索
                        requestSearchTaskPicDatas(false);
                        break;
                }
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more fire even when the first page does not fill the screen. Whether it keeps
        // firing is then decided by loadMoreComplete or loadMoreEnd in each success callback.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_bt:
                finish();
                break;
            case R.id.type_label_01_tv://点击了类型1
                clickType(0);
                break;
            case R.id.type_label_02_tv://点击了类型2
                clickType(1);
                break;
            case R.id.type_label_03_tv://点击了类型3
                clickType(2);
                break;
            case R.id.type_label_04_tv://点击了类型4
                clickType(3);
                break;
            default:
                break;
        }
    }

    /**
     * 切换搜索类型并高亮对应标签
     */
    private void clickType(int type) {
        // Tapping the tab that is already selected does nothing, so it neither refreshes nor
        // repeats the search.
        if (this.searchType != type) {
            this.searchType = type;
            // The selected label gets the darker colour and its underline; every other label gets
            // the lighter colour and its underline is removed from the layout.
            for (int i = 0; i < typeLabels.size(); i++) {
                TextView lbH = typeLabels.get(i);
                if (i == type) {
                    lbH.setTextColor(0xff333333);
                    typeLines.get(i).setVisibility(View.VISIBLE);
                } else {
                    lbH.setTextColor(0xff444444);
                    typeLines.get(i).setVisibility(View.GONE);
                }
            }
            requsetDatas();
        }
    }

    private void requsetDatas() {
        // Focus is cleared and the keyboard hidden before any request, so the results are not
        // covered.
        tel_et.clearFocus();
        KeyboardUtils.hideKeyboard(tel_et);
        switch (searchType) {
            case 0://全部类型
                requestSearchTaskDatas(true);
                break;
            case 1://文字记录搜索
                requestSearchTaskTextDatas(true);
                break;
            case 2://文件搜索
                requestSearchTaskFileDatas(true);
                break;
            case 3://图片搜索
                requestSearchTaskPicDatas(true);
                break;
        }
    }

    /**
     * 搜索任务模板
     */
    private void requestSearchTaskDatas(boolean isRfresh) {
        if (isRfresh) {
            // This tab uses a linear list, so the grid spacing left by the picture tab is removed
            // first.
            if (gridSpaceDecoration != null) {
                mRecyclerView.removeItemDecoration(gridSpaceDecoration);
            }
            // The adapter is built once and then reused. On reuse its data is emptied and
            // load-more is turned off, so no page request can fire against a half-reset list
            // before initLoadMore runs in the success callback.
            if (templateListAdapter == null) {
                setUpTemplateAdapter();
            } else {
                mRecyclerView.setAdapter(templateListAdapter);
                templateListAdapter.setList(null);
                templateListAdapter.getLoadMoreModule().setEnableLoadMore(false);
            }
            // A new LinearLayoutManager is set on every refresh, because the picture tab may have
            // left a 4-column GridLayoutManager in place.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // A refresh asks from offset 0. A load-more asks from the number of items already shown:
        // after one full page of 20, start is 20.
        int start = 0;
        if (!isRfresh) {
            start = templateListAdapter.getData().size();
        }
        SearchTaskLogApi searchTaskApi = new SearchTaskLogApi();
        // The local copy is what the callbacks compare with the field. Any request sent after this
        // one, from any tab, makes this one stale.
        int requestIndex = ++this.requestIndex;
        searchTaskApi.setStart(start)
                .setChatType(chatType)
                .setChatId(chatId)
                .setKeyword(TextUtils.isEmpty(searchTxt) ? "" : searchTxt)
                .post(this, new HttpResultCallback<HttpData<Common3Contents<Object, Object, TaskInfoBean>>>() {
                    @Override
                    public boolean onFailV2(boolean skipError, @Nullable HttpData<Common3Contents<Object, Object, TaskInfoBean>> data, String errmsg, @Nullable @org.jetbrains.annotations.Nullable Exception e) {
                        // The loading indicator is hidden before the staleness check, so a stale
                        // refresh still clears the one it showed.
                        if (isRfresh)
                            hiddenLoadding();
                        // Returning true in both branches tells HttpResultCallback that the
                        // failure was handled here.
                        if (requestIndex != SearchHistoryMsgActivity.this.requestIndex) return true;
                        templateListAdapter.getLoadMoreModule().loadMoreFail();
                        return true;
                    }

                    @Override
                    public void onStart(Call call) {
                        if (isRfresh)
                            showLoading(true);
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<Object, Object, TaskInfoBean>> o) {
                        if (isRfresh) {
                            hiddenLoadding();
                            // initLoadMore runs on each successful refresh, even a stale one, and
                            // attaches the listener to whatever adapter the RecyclerView holds at
                            // that moment.
                            initLoadMore();
                        }
                        if (requestIndex != SearchHistoryMsgActivity.this.requestIndex)
                            return;
                        // Only the task list of the three-part response is used here; the first
                        // two parts are typed as Object and ignored.
                        ArrayList<TaskInfoBean> templateTasks = o.getContents().getTaskList();
                        setUpSearchTasks(isRfresh, templateTasks);
                    }
                });
    }

    /**
     * 搜索文字记录
     */
    private void requestSearchTaskTextDatas(boolean isRfresh) {
        if (isRfresh) {
            if (gridSpaceDecoration != null) {
                mRecyclerView.removeItemDecoration(gridSpaceDecoration);
            }
            // First use builds the text adapter on the taskLogs field list and adds the click
            // handling. Later refreshes only reattach and empty it.
            if (searchTextItemQuickAdapter == null) {
                searchTextItemQuickAdapter = new SearchTextItemQuickAdapter(taskLogs);
                mRecyclerView.setAdapter(searchTextItemQuickAdapter);
                searchTextItemQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                        TaskLogBean taskLog = searchTextItemQuickAdapter.getData().get(position);
                        // A task id of 0 means the message belongs to the plain chat, so
                        // ChatActivity opens at that message id. Any other id opens the task's own
                        // chat, again positioned on the message id.
                        if (taskLog.getTaskId() == 0) {
                            ChatActivity.start(SearchHistoryMsgActivity.this, chatId, chatType, chatName, taskLog.getId());
                        } else {
                            TemplateChatActivity.start(SearchHistoryMsgActivity.this, taskLog.getTaskName(), chatId, chatType, taskLog.getTaskId(), taskLog.getId());
                        }
                    }
                });
            } else {
                mRecyclerView.setAdapter(searchTextItemQuickAdapter);
                searchTextItemQuickAdapter.setList(null);
                searchTextItemQuickAdapter.getLoadMoreModule().setEnableLoadMore(false);
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        int start = 0;
        // This counts adapter items, which for this tab are exactly the loaded messages.
        if (!isRfresh) {
            start = searchTextItemQuickAdapter.getData().size();
        }
        SearchTaskLogTextApi searchTaskLogTextApi = new SearchTaskLogTextApi();
        int requestIndex = ++this.requestIndex;
        searchTaskLogTextApi.setStart(start)
                .setChatType(chatType)
                .setChatId(chatId)
                .setKeyword(TextUtils.isEmpty(searchTxt) ? "" : searchTxt)
                .post(this, new HttpResultCallback<HttpData<Common3Contents<Object, Object, TaskLogBean>>>() {
                    @Override
                    public boolean onFailV2(boolean skipError, @Nullable HttpData<Common3Contents<Object, Object, TaskLogBean>> data, String errmsg, @Nullable @org.jetbrains.annotations.Nullable Exception e) {
                        if (isRfresh)
                            hiddenLoadding();
                        if (requestIndex != SearchHistoryMsgActivity.this.requestIndex)
                            return true;
                        searchTextItemQuickAdapter.getLoadMoreModule().loadMoreFail();
                        return true;
                    }

                    @Override
                    public void onStart(Call call) {
                        if (isRfresh)
                            showLoading(true);
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<Object, Object, TaskLogBean>> o) {
                        if (isRfresh) {
                            hiddenLoadding();
                            initLoadMore();
                        }
                        if (requestIndex != SearchHistoryMsgActivity.this.requestIndex)
                            return;
                        // This local list hides the taskLogs field. The page from the response is
                        // what gets highlighted and added below.
                        List<TaskLogBean> taskLogs = o.getContents().getTasklogList();
                        for (int i = 0; i < taskLogs.size(); i++) {
                            TaskLogBean taskInfoBean = taskLogs.get(i);
                            // Each message's work text gets the keyword highlighted before
                            // binding. convert then only shows the prepared
                            // SpannableStringBuilder.
                            SpannableStringBuilder spannableStringBuilder = SearchFragment.matcherSearchContent(taskInfoBean.getWork(), new String[]{searchTxt});
                            taskInfoBean.setWorkSpannableStringBuilder(spannableStringBuilder);
                        }
                        if (isRfresh) {
                            searchTextItemQuickAdapter.setList(taskLogs);
                        } else {
                            searchTextItemQuickAdapter.addData(taskLogs);
                        }
                        // The empty check looks at the whole adapter, not at this page. A
                        // load-more that returns nothing leaves a non-empty list visible.
                        if (searchTextItemQuickAdapter.getData().size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            showEmpty();
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // A page of 20 or more is treated as full, so more may exist. Fewer than
                        // 20 ends paging: 20 items allows another request at start 20, while 7
                        // items calls loadMoreEnd.
                        if (taskLogs != null && taskLogs.size() >= 20) {
                            searchTextItemQuickAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            searchTextItemQuickAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * 搜索文件记录
     */
    private void requestSearchTaskFileDatas(boolean isRfresh) {
        if (isRfresh) {
            if (gridSpaceDecoration != null) {
                mRecyclerView.removeItemDecoration(gridSpaceDecoration);
            }
            if (searchFileItemQuickAdapter == null) {
                searchFileItemQuickAdapter = new SearchFileItemQuickAdapter(taskFiles);
                mRecyclerView.setAdapter(searchFileItemQuickAdapter);
                searchFileItemQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                        PicListBean item = searchFileItemQuickAdapter.getData().get(position);
                        // Only files tied to a task (non-zero task id) open the preview. It gets
                        // the whole loaded file list plus the tapped item, so it can page through
                        // its neighbours.
                        if (item.getTaskId() != 0) {
                            List<PicListBean> taskPics1 = searchFileItemQuickAdapter.getData();
                            ImageShowBigUtils.showFilePicBigView(getActivity(), taskPics1, item);
                        }
                    }
                });
            } else {
                mRecyclerView.setAdapter(searchFileItemQuickAdapter);
                searchFileItemQuickAdapter.setList(null);
                searchFileItemQuickAdapter.getLoadMoreModule().setEnableLoadMore(false);
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        int start = 0;
        if (!isRfresh) {
            // As with the text tab, the offset equals the number of file rows already in the
            // adapter.
            start = searchFileItemQuickAdapter.getData().size();
        }
        SearchTaskLogFileApi searchTaskLogTextApi = new SearchTaskLogFileApi();
        int requestIndex = ++this.requestIndex;
        searchTaskLogTextApi.setStart(start)
                .setChatType(chatType)
                .setChatId(chatId)
                .setKeyword(TextUtils.isEmpty(searchTxt) ? "" : searchTxt)
                .post(this, new HttpResultCallback<HttpData<Common3Contents<Object, PicListBean, Object>>>() {
                    @Override
                    public boolean onFailV2(boolean skipError, @Nullable HttpData<Common3Contents<Object, PicListBean, Object>> data, String errmsg, @Nullable @org.jetbrains.annotations.Nullable Exception e) {
                        if (isRfresh)
                            hiddenLoadding();
                        if (requestIndex != SearchHistoryMsgActivity.this.requestIndex)
                            return true;
                        searchFileItemQuickAdapter.getLoadMoreModule().loadMoreFail();
                        return true;
                    }

                    @Override
                    public void onStart(Call call) {
                        if (isRfresh)
                            showLoading(true);
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<Object, PicListBean, Object>> o) {
                        if (isRfresh) {
                            hiddenLoadding();
                            initLoadMore();
                        }
                        if (requestIndex != SearchHistoryMsgActivity.this.requestIndex) return;
                        // Files arrive in the second slot of the three-part response; the other
                        // two are ignored.
                        List<PicListBean> itemDatas = o.getContents().getFileList();
                        for (int i = 0; i < itemDatas.size(); i++) {
                            PicListBean item = itemDatas.get(i);
                            // The keyword is highlighted in the file name, and
                            // SearchFileItemQuickAdapter binds that highlighted name as its title.
                            SpannableStringBuilder spannableStringBuilder = SearchFragment.matcherSearchContent(item.getFilename(), new String[]{searchTxt});
                            item.setNameSpannableStringBuilder(spannableStringBuilder);
                        }
                        if (isRfresh) {
                            searchFileItemQuickAdapter.setList(itemDatas);
                        } else {
                            searchFileItemQuickAdapter.addData(itemDatas);
                        }
                        if (searchFileItemQuickAdapter.getData().size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            showEmpty();
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if (itemDatas != null && itemDatas.size() >= 20) {
                            searchFileItemQuickAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            searchFileItemQuickAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * 搜索图片记录（以分组方式）
     */
    private void requestSearchTaskPicDatas(boolean isRfresh) {
        if (isRfresh) {
            // The grid is set first, on every refresh. Header nodes span all 4 columns because
            // their provider is added with addFullSpanNodeProvider.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            if (searchPicItemQuickAdapter == null) {
                searchPicItemQuickAdapter = new SearchPicNodeItemQuickAdapter();
                mRecyclerView.setAdapter(searchPicItemQuickAdapter);
                searchPicItemQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                        // Adapter data mixes header and picture nodes, so the position may point
                        // at a date header. Only a picture node holding a PicListBean opens the
                        // viewer, with the flat taskPics list and the tapped cell's image view.
                        BaseNode node = searchPicItemQuickAdapter.getData().get(position);
                        if (node instanceof SearchItemNode) {
                            SearchItemNode searchItemNode = (SearchItemNode) node;
                            Object obj = searchItemNode.getObj();
                            if (obj instanceof PicListBean) {
                                PicListBean item = (PicListBean) obj;
                                ImageShowBigUtils.showPicBigView(getActivity(), taskPics, item, (ImageView) view.findViewById(R.id.header_iv));
                            }
                        }
                    }
                });
            } else {
                mRecyclerView.setAdapter(searchPicItemQuickAdapter);
                searchPicItemQuickAdapter.setList(null);
                searchPicItemQuickAdapter.getLoadMoreModule().setEnableLoadMore(false);
            }
            if (gridSpaceDecoration == null) {
                mRecyclerView.addItemDecoration(gridSpaceDecoration = new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mRecyclerView.getResources().getDisplayMetrics())));
            } else {
                // avoid stacking the same decoration when searching again in this tab
                mRecyclerView.removeItemDecoration(gridSpaceDecoration);
                mRecyclerView.addItemDecoration(gridSpaceDecoration);
            }
            // If groups are cached from an earlier search they are shown as they are and the
            // method returns: no request, no change to requestIndex, no loading indicator.
            if (rootNodes.size() > 0) {
                searchPicItemQuickAdapter.setList(rootNodes);
                return;
            }
        }
        int start = 0;
        if (!isRfresh) {
            // The offset counts pictures, not adapter rows, because the adapter data also holds
            // header nodes. Two headers over 20 pictures still gives start 20.
            start = taskPics.size();
        }
        SearchTaskLogPicApi searchTaskLogTextApi = new SearchTaskLogPicApi();
        int requestIndex = ++this.requestIndex;
        searchTaskLogTextApi.setStart(start)
                .setChatType(chatType)
                .setChatId(chatId)
                .setKeyword(TextUtils.isEmpty(searchTxt) ? "" : searchTxt)
                .post(this, new HttpResultCallback<HttpData<Common3Contents<Object, PicListBean, Object>>>() {
                    @Override
                    public boolean onFailV2(boolean skipError, @Nullable HttpData<Common3Contents<Object, PicListBean, Object>> data, String errmsg, @Nullable @org.jetbrains.annotations.Nullable Exception e) {
                        if (isRfresh)
                            hiddenLoadding();
                        if (requestIndex != SearchHistoryMsgActivity.this.requestIndex)
                            return true;
                        searchPicItemQuickAdapter.getLoadMoreModule().loadMoreFail();
                        return true;
                    }

                    @Override
                    public void onStart(Call call) {
                        if (isRfresh)
                            showLoading(true);
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<Object, PicListBean, Object>> o) {
                        if (isRfresh) {
                            hiddenLoadding();
                            initLoadMore();
                            // The picture list is reset before the staleness check, so even a
                            // stale refresh response empties the flat list the viewer and the
                            // offsets use.
                            taskPics = new ArrayList<>();
                        }
                        if (requestIndex != SearchHistoryMsgActivity.this.requestIndex)
                            return;
                        // An alias of the field, so groups added to rootNodes below are also seen
                        // through searchItemRootNodes.
                        List<SearchItemRootNode> searchItemRootNodes = rootNodes;
                        SearchItemRootNode rootNode = new SearchItemRootNode();
                        List<BaseNode> childNodes = new ArrayList<>();

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.getFirstDayOfWeek();
                        // The current month and year are taken once per response and used to label
                        // each picture's section.
                        int month_index = calendar.get(Calendar.MONTH);
                        int year_index = calendar.get(Calendar.YEAR);

                        //先获取前一个root和分组名，检测分组是否一致，如果一致，下面 children的就添加对就的组造节点中
                        String nodeName = "";
                        // taskPics was just reset on a refresh, so this branch only runs on
                        // load-more. There it carries on the last existing group: the first new
                        // picture that falls in the same section joins that group's child list
                        // instead of starting a duplicate header.
                        if (taskPics.size() > 0) {
                            if (searchItemRootNodes.size() > 0) {
                                //列表最后一个节点
                                SearchItemRootNode nodeR = searchItemRootNodes.get(searchItemRootNodes.size() - 1);
                                childNodes = nodeR.getChildNode();
                                nodeName = nodeR.getName().toString();
                            }
                        }
                        List<PicListBean> itemDatas = o.getContents().getFileList();
                        // The flat list is extended before grouping, so a click can already find
                        // the new pictures in the viewer list.
                        taskPics.addAll(itemDatas);
                        for (int i = 0; i < itemDatas.size(); i++) {
                            PicListBean item = itemDatas.get(i);
                            SpannableStringBuilder spannableStringBuilder = SearchFragment.matcherSearchContent(item.getFilename(), new String[]{searchTxt});
                            item.setNameSpannableStringBuilder(spannableStringBuilder);
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(item.getCreateTime());
                            // A picture from this year and month is labelled "本周" if its week of
                            // year matches today's, and "这个月" otherwise. Pictures from any other
                            // month get the year-month label from UtilsTime in the pattern given.
                            String lbItemdateSection = "";
                            //分组
                            if (cal.get(Calendar.YEAR) == year_index && cal.get(Calendar.MONTH) == month_index) {
                                if (calendar.get(Calendar.WEEK_OF_YEAR) == cal.get(Calendar.WEEK_OF_YEAR)) {
                                    lbItemdateSection = "本周";
                                } else {
                                    lbItemdateSection = "这个月";
                                }
                            } else {
                                lbItemdateSection = UtilsTime.getTimeString(item.getCreateTime(), "yyyy年MM月");
                            }
                            // A new header is created only when the section changes from the
                            // previous picture. Grouping therefore relies on the server order
                            // keeping each section's pictures together. The sequence 本周, 本周, 这个月
                            // gives two headers holding two and one pictures; a later 本周 would
                            // start a third header.
                            if (!nodeName.equals(lbItemdateSection)) {
                                rootNode = new SearchItemRootNode();
                                childNodes = new ArrayList<>();

                                rootNode.setName(lbItemdateSection);
                                rootNode.setChildNode(childNodes);
                                rootNodes.add(rootNode);

                                nodeName = lbItemdateSection;
                            }
                            SearchItemNode nodeCHi = new SearchItemNode();
                            nodeCHi.setName(spannableStringBuilder);
                            nodeCHi.setObj(item);
                            childNodes.add(nodeCHi);
                        }
                        // Both branches set the full rootNodes list, because load-more may have
                        // grown an existing group as well as adding new ones.
                        if (isRfresh) {
                            searchPicItemQuickAdapter.setList(rootNodes);
                        } else {
                            searchPicItemQuickAdapter.setList(rootNodes);
                        }
                        if (searchPicItemQuickAdapter.getData().size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            showEmpty();
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // Paging is judged on the number of pictures in this response, not on the
                        // nodes produced from them.
                        if (itemDatas != null && itemDatas.size() >= 20) {
                            searchPicItemQuickAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            searchPicItemQuickAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * 刷新任务列表
     */
    private void setUpSearchTasks(boolean isRfresh, List<TaskInfoBean> templateInfos) {
        // Each task name gets the keyword highlighted before the list is set or extended.
        for (int i = 0; i < templateInfos.size(); i++) {
            TaskInfoBean taskInfoBean = templateInfos.get(i);
            CharSequence spannableStringBuilder = SearchFragment.matcherSearchContent(taskInfoBean.getName(), new String[]{searchTxt});
            taskInfoBean.setNameCharSequence(spannableStringBuilder);
        }
        if (isRfresh) {
            templateListAdapter.setList(templateInfos);
        } else {
            templateListAdapter.addData(templateInfos);
        }
        // The empty view is shown only when the whole template list is empty after this page is
        // merged.
        if (templateListAdapter.getData().size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            showEmpty();
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // Same page rule as the other tabs: 20 or more items means another page may follow.
        if (templateInfos != null && templateInfos.size() >= 20) {
            templateListAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            templateListAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }


    private void setUpTemplateAdapter() {
        templateListAdapter = new TemplateListAdapter();
        // showFrom is switched off on this adapter before it is attached.
        templateListAdapter.showFrom = false;
        mRecyclerView.setAdapter(templateListAdapter);
        templateListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                TaskInfoBean taskInfo = templateListAdapter.getData().get(position);
                // Opens the template's home page with this task's id; the tache id is always 0
                // from this tab.
                skipTemplateHome(taskInfo.getId(), 0);
            }
        });
    }

    /**
     * 打开流程主页
     */
    private void skipTemplateHome(int tplId, int tacheId) {
        // The trailing false and two nulls are fixed for every caller here. Only the template id
        // and tache id change.
        TemplateHomeActivity.start(this, chatType, chatId, chatName, tplId, tacheId, false, null, null);
    }


    /**
     * [布局管理]
     */
    @Override
    public HintLayout getHintLayout() {
        // Returns the hint layout found in initView, which this class's empty and loading states
        // are shown through.
        return mHintLayout;
    }


    /***************************文字搜索*******************************************/
    public class SearchTextItemQuickAdapter extends BaseQuickAdapter<TaskLogBean, BaseViewHolder> implements LoadMoreModule {
        /**
         * An inner, non-static class so its holders can call skipTemplateHome on the activity.
         */
        public SearchTextItemQuickAdapter(@Nullable @org.jetbrains.annotations.Nullable List<TaskLogBean> data) {
            super(R.layout.item_search_history_text_msg, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskLogBean item) {
            AppCompatImageView header_iv = helper.getView(R.id.header_iv);
            // The sender's avatar, name, short time and the pre-highlighted message text are bound
            // here. The highlight was built when the page arrived.
            UIUtils.setUserAvatar(MyApplication.getApplication(), item.getThumbnail(), header_iv);
            helper.setText(R.id.name_tv, item.getUserName());
            helper.setText(R.id.time_tv, UtilsTime.getTimeStringAutoShort2(item.getCreateTime(), true));
            helper.setText(R.id.content_tv, item.getWorkSpannableStringBuilder());
            FrameLayout task_name_fl = helper.getView(R.id.task_name_fl);
            // The bound item is stored as a tag on the task-name frame, so the single click
            // listener made per holder reads whichever message the holder shows now.
            task_name_fl.setTag(item);
            if (item.getTaskId() == 0) {
                task_name_fl.setVisibility(View.GONE);
            } else {
                task_name_fl.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_name_tv, item.getTaskName());
            }
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder defViewHolder = super.onCreateDefViewHolder(parent, viewType);
            // The listener is attached once when the holder is created, not on every bind. It
            // reads its item from the tag set in convert and ignores messages with task id 0.
            defViewHolder.getView(R.id.task_name_fl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskLogBean item = (TaskLogBean) v.getTag();
                    if (item.getTaskId() != 0) {
                        skipTemplateHome(item.getTaskId(), 0);
                    }
                }
            });
            return defViewHolder;
        }
    }


    /***************************文件列表搜索*******************************************/
    public class SearchFileItemQuickAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> implements LoadMoreModule {
        public SearchFileItemQuickAdapter(@Nullable @org.jetbrains.annotations.Nullable List<PicListBean> data) {
            super(R.layout.item_search_history_text_msg, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PicListBean item) {
            // The file type chooses the icon and the title shows the highlighted file name. The
            // time row is removed from the layout.
            helper.setImageResource(R.id.header_iv, FileTypeIconUtils.getIcon(item.getFiletype()));
            helper.setText(R.id.name_tv, item.getNameSpannableStringBuilder());
            helper.setGone(R.id.time_tv, true);
            // The size is multiplied by 1000 and turned into a string for Utils.getSizeDec, then
            // joined with two spaces to the short creation time.
            helper.setText(R.id.content_tv, Utils.getSizeDec("" + item.getFilesize() * 1000) + "  " + UtilsTime.getTimeStringAutoShort2(item.getCreateTime(), true));
            FrameLayout task_name_fl = helper.getView(R.id.task_name_fl);
            // Tagged the same way as in the text adapter, so the shared listener acts on the
            // current file.
            task_name_fl.setTag(item);
            if (item.getTaskId() == 0) {
                task_name_fl.setVisibility(View.GONE);
            } else {
                task_name_fl.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_name_tv, item.getTaskname());
            }
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder defViewHolder = super.onCreateDefViewHolder(parent, viewType);
            defViewHolder.getView(R.id.task_name_fl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicListBean item = (PicListBean) v.getTag();
                    if (item.getTaskId() != 0) {
                        // Unlike the text tab, a file passes its getConId value as the tache id
                        // when opening the template home.
                        skipTemplateHome(item.getTaskId(), item.getConId());
                    }
                }
            });
            return defViewHolder;
        }
    }

    /***************************图片文件列表搜索*******************************************/
    public class SearchPicNodeItemQuickAdapter extends BaseNodeAdapter implements LoadMoreModule {
        public SearchPicNodeItemQuickAdapter() {
            // Header nodes use the full-span provider, so they fill a whole grid row. Picture
            // nodes use the normal provider, one cell each.
            addFullSpanNodeProvider(new SearchHistoryMsgPicRootNodeProvider());
            addNodeProvider(new SearchHistoryMsgPicNodeProvider());
        }

        @Override
        protected int getItemType(@NotNull @NonNull List<? extends BaseNode> data, int position) {
            // The view type comes from the node's class. A picture node gets the picture
            // provider's type and a date header gets the header provider's type.
            BaseNode node = data.get(position);
            if (node instanceof SearchItemNode) {
                return SearchHistoryMsgPicNodeProvider.getType();
            }
            if (node instanceof SearchItemRootNode) {
                return SearchHistoryMsgPicRootNodeProvider.getType();
            }
            // Any other node class gets -1, which neither registered provider uses.
            return -1;
        }
    }
}
