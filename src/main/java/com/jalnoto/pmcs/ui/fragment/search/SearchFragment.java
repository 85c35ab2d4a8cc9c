/*
 * Drives one search screen whose mode comes from the public `type` field (the TYPE_ constants)
 * and, when `hiddenTopSearchBoxInTitle` is set, from `fromWhere`; both must be assigned before
 * `initView`, which reads them once to pick hints, adapters and which search box becomes `tel_et`.
 * Everything funnels into `requestSearch`, which sends one of these: a phone-number user lookup, a
 * combined search grouped into collapsible sections, paged task, draft or recycled lists on one
 * shared adapter, buy/sale child fragments in a pager, or a favorites folder browser fed by two
 * parallel requests. The folder browser also supports breadcrumb navigation, folder creation and
 * renaming, and multi-select removal. The shared `requestIndex` counter discards stale replies in
 * the combined, task, draft and recycled searches. `BusUtils` events keep the favorites views in
 * step after items are added or removed.
 */
package com.jalnoto.pmcs.ui.fragment.search;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseDialog;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.widget.layout.BetterRecyclerView;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.AddFolderTaskApi;
import com.jalnoto.pmcs.http.request.common.CreateFolderApi;
import com.jalnoto.pmcs.http.request.common.DeleteFolderTaskApi;
import com.jalnoto.pmcs.http.request.common.DraftListApi;
import com.jalnoto.pmcs.http.request.common.MyTagsApi;
import com.jalnoto.pmcs.http.request.common.MytaskListApi;
import com.jalnoto.pmcs.http.request.common.QueryDeleteTaskListApi;
import com.jalnoto.pmcs.http.request.common.QueryFolderApi;
import com.jalnoto.pmcs.http.request.common.QueryFolderTaskApi;
import com.jalnoto.pmcs.http.request.common.SearchApi;
import com.jalnoto.pmcs.http.request.common.SearchUserApi;
import com.jalnoto.pmcs.http.response.ChatInfoBean;
import com.jalnoto.pmcs.http.response.FolderListBean;
import com.jalnoto.pmcs.http.response.FriendinfoBean;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;
import com.jalnoto.pmcs.ui.activity.contact.ApplyAddFriendActivity;
import com.jalnoto.pmcs.ui.activity.contact.SearchUsersActivity;
import com.jalnoto.pmcs.ui.activity.contact.provider.SearchCustomClassNodeProvider;
import com.jalnoto.pmcs.ui.activity.contact.provider.SearchRootNodeProvider;
import com.jalnoto.pmcs.ui.activity.contact.provider.SearchSecondNodeProvider;
import com.jalnoto.pmcs.ui.activity.contact.provider.SearchSectonFooterNodeProvider;
import com.jalnoto.pmcs.ui.activity.contact.provider.SearchTemplateNodeProvider;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemRootNode;
import com.jalnoto.pmcs.ui.activity.favorite.AddMyFavoritesActivity;
import com.jalnoto.pmcs.ui.activity.template.SelectRecentAndSearchChatActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateInvokingNewActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.ui.adapter.CustomClassDirShowAdapter;
import com.jalnoto.pmcs.ui.adapter.TagsListAdapter;
import com.jalnoto.pmcs.ui.adapter.TemplateListAdapter;
import com.jalnoto.pmcs.ui.dialog.InputDialog;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.dialog.TemplateTagsSelectDialog;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Status views (loading, empty, error) are drawn into `mHintLayout`, which `getHintLayout` hands
 * to StatusAction. Clicks on views registered in `initView` all arrive at `onClick`. Most public
 * fields are configuration and are only read when the view is built or a search starts, so
 * changing them later does not rebuild the layout.
 */
public final class SearchFragment extends MyFragment<MyActivity> implements StatusAction, View.OnClickListener {

    /**
     * Returns a bare instance; the mode, keyword and chat context are supplied afterwards through
     * the public fields or `setType`/`setKeyword`, and have to be in place before the view is
     * created because `initView` consults them only once.
     */
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * 0 按手机号搜索用户
     * 1 综合搜索
     * 2 联系人
     * 3 工作组
     * 4 任务单
     * 5 草稿箱
     * 6 我的收藏
     * 7 回收站
     * 8 我购买的
     * 9 我销售的
     */
    public int type = 0;
    /**
     * If non-empty when `initView` runs, it is copied into the box and a search starts
     * immediately. After that, `requestSearch` overwrites it with the trimmed box text. The IME
     * handler compares new input against it, so pressing search twice with the same text sends no
     * second request.
     */
    public String keyword;
    /**
     * 0、调用新建任务
     * 1、我的收藏
     * 2、选择分组
     * 3、收藏包
     */
    public int fromWhere = 0;
    /**
     * Together with `chatName` and `chatType`, the target chat is forwarded to
     * TemplateInvokingNewActivity and TemplateHomeActivity when `isNew` is set. It also goes to
     * the buy/sale child fragments and to AddMyFavoritesActivity.
     */
    public int chatId;
    public String chatName;
    public int chatType;
    /**
     * When greater than 0, `initView` swaps the condition selector for a chip showing this chat,
     * and `requestTaskDatas` scopes the query to it by sending isAll 0. It also turns off the
     * `isNew` switch between task and combined search in `requestSearch`.
     */
    public int fromChatId;//搜索来源聊天的id
    public int fromChatType;
    public String fromChatName;
    public String fromChatPhoto;
    /**
     * Used by the "favorite to here" button as the id of the thing being filed. With `fromWhere` 3
     * it doubles as the folder id `getCurDirId` returns while the breadcrumb path is empty. It is
     * also the object shared or favorited from the right-hand menu.
     */
    public int objId;//操作对象的ID
    /**
     * Compared with `ObjTypeDir` to decide whether AddFolderTaskApi receives id/fId fields (a
     * folder) or addIds/folderId fields (a template).
     */
    public int objType;//操作对象的类型
    /**
     * Switches item clicks from plain navigation to the TemplateInvokingNewActivity /
     * TemplateHomeActivity invoking flow, and puts the template section first in combined results.
     * Combined with a hidden title search box and no source chat, it also lets `requestSearch`
     * flip between task and combined mode depending on whether a keyword is present.
     */
    public boolean isNew = false;
    /**
     * When true, `fromWhere` decides the title and which edit text (`tel_01_et` or `tel_02_et`)
     * becomes `tel_et`. When false, the top search bar is shown instead and the title is blanked.
     */
    public boolean hiddenTopSearchBoxInTitle = false;//是否隐藏顶部搜索框
    public boolean hiddenBackArrow = false;//是否隐藏返回箭头
    /**
     * Also lets an empty keyword through the IME handler. It suppresses the auto-shown keyboard in
     * `onResume`, and it skips the watcher that hides the list when the box is cleared.
     */
    public boolean isDefaultStartRequest = false;//是否进入的时候默认触发请求
    /**
     * Read by `requestSearch`: true loads the tag row and makes `requestTaskDatas` send the
     * selected tag ids; false clears any tag selection and hides the row.
     */
    public boolean showTags = false;//是否显示标签列表

    private RelativeLayout bottom_bar_add_favorite_rl;
    private FrameLayout fragment_container;
    private LinearLayout my_buy_or_sale_ll;
    private TabLayout tl_market_tab;
    private ViewPager vp_market_pager;
    /**
     * Created lazily by `requestMyBuysDatas` and given two MyBuysOreSalesFragment pages. The
     * condition menu calls `clearData` on it when switching between bought and sold, so the pages
     * are rebuilt with the new object type.
     */
    private BaseFragmentAdapter<MyBuysOreSalesFragment> myBuysAdapter;
    /**
     * Starts as the `tel_et` view but `initView` may rebind it to `tel_02_et` or `tel_01_et`. All
     * listeners are attached after that rebinding, and every later read of the keyword goes
     * through whichever box ended up here.
     */
    private ClearEditText tel_et;
    private TextView tel_02_tv;
    private TextView delete_favorite_tv;
    private LinearLayout tel_02_ll;
    private LinearLayout tel_01_ll;
    private Button cancel_bt;
    private LinearLayout search_condition_ll;
    /** 用以显示搜索的来源聊天 */
    private LinearLayout from_chat_ll;
    private ImageView from_chat_close_iv;
    private ImageView from_chat_photo_iv;
    private TextView from_chat_name_tv;
    private TextView search_condition_tv;
    private LinearLayout tags_ll;
    private TextView tag_expand_tv;
    private BetterRecyclerView sel_tags_rv;
    private LinearLayout custom_class_ll;
    private BetterRecyclerView custom_class_rv;
    /** 开关多选状态 */
    private boolean isSelectingTasksDir = false;
    /**
     * Always set and cleared together with `isSelectingTasksDir` by `startMutilSelectState` and
     * `clearSelectState`. While either is true, taps in the favorites list toggle entries in
     * `dirHashMap`/`taskHashMap` instead of opening them, and rows show a check image instead of
     * the more button.
     */
    private boolean isSelectingTasks = false;

    private LinearLayout bottom_bar_ll;
    private TextView new_favorite_dir_tv;
    private AppCompatButton favorite_to_there_bt;
    private AppCompatTextView back_tv;

    private SmartRefreshLayout mRefreshLayout;
    private HintLayout mHintLayout;
    //最上面的搜索框
    private LinearLayout search_bar_01_ll;
    private LinearLayout search_bar_02_ll;

    private RecyclerView mRecyclerView;
    /**
     * Exists only in TYPE_ADD_CONTACT mode. `requestSearchUser` writes results into it without a
     * null check, so that path must only run in that mode.
     */
    private ItemAdapter mAdapter;
    /**
     * Adapter for the combined contact/work-group/template search. It is built on the first search
     * that reaches the default branch and reused, cleared, on later ones.
     */
    private SearchListAdapter searchListAdapter;

    /**
     * Node list from the latest combined search reply, replaced wholesale on each successful
     * response.
     */
    private List<BaseNode> allDatas = new ArrayList<>();
    private ArrayList<TaskInfoBean> templateTasks = new ArrayList<>();
    /**
     * Template section and its tasks from the latest combined search that returned templates.
     */
    private SearchItemRootNode<String> templateRootNode;
    /**
     * Shared by the task, draft and recycled modes. Each mode re-attaches it and empties it on a
     * first request, and the next page offset is its current item count.
     */
    private TemplateListAdapter templateListAdapter;

    /**
     * Cached after the first MyTagsApi reply, with a "全部" entry inserted at index 0.
     * `requestTagDatas` reuses the cache instead of refetching, and the tag click handler treats
     * an id of 0 as that clear-all entry.
     */
    private List<TagBean> myTagsBeans;
    private TagsListAdapter curTagsListAdapter;
    /**
     * Selected tags keyed by tag name, so two tags with the same name count as one selection. The
     * same map instance is handed to TagsListAdapter and TemplateTagsSelectDialog so both render
     * the current selection.
     */
    private HashMap<String, TagBean> curTagsHash = new HashMap<>();

    /** 我收藏的 */
    private List<FolderListBean> curFolderList = new ArrayList<>();
    /**
     * Horizontal breadcrumb adapter over `curFolderList`; tapping an entry navigates back to it
     * through `addCustomClassFolder`.
     */
    private CustomClassDirShowAdapter curCustomClassDirShowAdapter;
    /**
     * Tree adapter for the favorites folder view. It holds a folder section and a template
     * section, pages tasks through its load-more module, and is the target of the multi-select
     * redraws.
     */
    private SearchListAdapter searchCustomClassAdapter;
    /**
     * Both section nodes are created once and reused by every rebuild in
     * `setCustomClassSuccessCallback`, so whatever state the node object carries, such as being
     * expanded, carries over between refreshes.
     */
    private SearchItemRootNode<String> rootNodeDir;
    private SearchItemRootNode<String> rootNodeTask;
    /** 目录 */
    private List<FolderListBean> folderList;
    /** 当前目录下的任务 */
    private List<TaskInfoBean> folderTasksList;

    /**
     * Incremented by every combined, task, draft or recycled request; each callback captures its
     * own value and drops the reply if the counter has moved on. Example: a search for "a" takes 1
     * and a search for "ab" takes 2, so a late reply for "a" finds 1 != 2 and is ignored.
     */
    private int requestIndex = 0;

    /**
     * Parent folder returned by QueryFolderApi. In `fromWhere` 3 its creator and collection flag
     * decide which entries the right-hand menu offers, and the bus receivers flip that flag after
     * favoriting or unfavoriting.
     */
    FolderListBean pFolder;

    /** 多选时选中的分组和任务 */
    LinkedHashMap<Integer, FolderListBean> dirHashMap = new LinkedHashMap<>();
    /**
     * Insertion order is kept, so the ids sent on deletion follow the order in which items were
     * tapped.
     */
    LinkedHashMap<Integer, TaskInfoBean> taskHashMap = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout =  findViewById(R.id.rl_status_refresh);
        mHintLayout =  findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        cancel_bt = findViewById(R.id.cancel_bt);
        back_tv = findViewById(R.id.back_tv);
        search_bar_01_ll = findViewById(R.id.search_bar_01_ll);
        search_bar_02_ll = findViewById(R.id.search_bar_02_ll);
        bottom_bar_ll = findViewById(R.id.bottom_bar_ll);
        bottom_bar_add_favorite_rl = findViewById(R.id.bottom_bar_add_favorite_rl);
        new_favorite_dir_tv = findViewById(R.id.new_favorite_dir_tv);
        favorite_to_there_bt = findViewById(R.id.favorite_to_there_bt);
        fragment_container = findViewById(R.id.fragment_container);
        my_buy_or_sale_ll = findViewById(R.id.my_buy_or_sale_ll);
        tl_market_tab = findViewById(R.id.tl_market_tab);
        vp_market_pager = findViewById(R.id.vp_market_pager);
        tel_01_ll = findViewById(R.id.tel_01_ll);
        tel_02_ll = findViewById(R.id.tel_02_ll);
        tel_02_tv = findViewById(R.id.tel_02_tv);
        delete_favorite_tv = findViewById(R.id.delete_favorite_tv);
        search_condition_ll = findViewById(R.id.search_condition_ll);
        from_chat_ll = findViewById(R.id.from_chat_ll);
        from_chat_close_iv = findViewById(R.id.from_chat_close_iv);
        from_chat_photo_iv = findViewById(R.id.from_chat_photo_iv);
        from_chat_name_tv = findViewById(R.id.from_chat_name_tv);
        search_condition_tv = findViewById(R.id.search_condition_tv);
        tags_ll = findViewById(R.id.tags_ll);
        tag_expand_tv = findViewById(R.id.tag_expand_tv);
        sel_tags_rv = findViewById(R.id.sel_tags_rv);
        custom_class_ll = findViewById(R.id.custom_class_ll);
        custom_class_rv = findViewById(R.id.custom_class_rv);

        custom_class_rv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));
        sel_tags_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        // Constructed with the shared `curTagsHash` so it can mark selected tags while drawing.
        curTagsListAdapter = new TagsListAdapter(R.layout.item_tags_grid,false,curTagsHash);
        curTagsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TagBean bean = (TagBean) curTagsListAdapter.getItem(position);
                // An id of 0 marks the "全部" entry: it clears every selection and returns early
                // when nothing is selected, so no redundant search is sent. Other tags toggle by
                // name; for example, tapping an unselected tag adds it, tapping it again removes
                // it, and either way the row redraws and the search reruns.
                if (bean.getId() == 0){
                    if (curTagsHash.size()==0)return;
                    curTagsHash.clear();
                }else {
                    if (curTagsHash.containsKey(bean.getTagName())){
                        curTagsHash.remove(bean.getTagName());
                    } else {
                        curTagsHash.put(bean.getTagName(),bean);
                    }
                }
                curTagsListAdapter.notifyDataSetChanged();
                requestSearch();
            }
        });
        sel_tags_rv.setAdapter(curTagsListAdapter);
        tl_market_tab.setupWithViewPager(vp_market_pager);
        // Pull-to-refresh and load-more on the outer refresh layout stay off by default; only the
        // favorites mode (`fromWhere` 1) turns refresh back on, and paging is handled by the
        // adapters' own load-more modules.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        tel_et = findViewById(R.id.tel_et);
        // Per-mode setup of the default box. Every text-search mode clears the input pattern and
        // uses plain text input; TYPE_ADD_CONTACT leaves the box as the layout defines it, because
        // its input is validated as a phone number.
        switch (type){
            case TYPE_ADD_CONTACT:
                // Phone search results open the user's profile on tap; the add-friend button
                // inside each row is handled by ItemAdapter itself.
                mRecyclerView.setAdapter(mAdapter = new ItemAdapter(null));
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        UserInfoBean userinfoBean = mAdapter.getData().get(position);
                        ViewUserinfoActivity.start(getAttachActivity(), userinfoBean.getUserId());
                    }
                });
                break;
            case TYPE_SEARCH_CONTACT:
                setOnClickListener(R.id.search_if_contact, R.id.search_if_workgroup,R.id.search_if_template);
                back_tv.setVisibility(View.VISIBLE);
                tel_et.setHint("搜索联系人");
                tel_et.setPattern(null);
                tel_et.setInputType(InputType.TYPE_CLASS_TEXT);
                Drawable drawable0 = getContext().getDrawable(R.drawable.mx_search_contacts_icon_contacts);
                tel_et.setCompoundDrawablesWithIntrinsicBounds(drawable0,null,null,null);
                break;
            case TYPE_SEARCH_WORK_GROUP:
                back_tv.setVisibility(View.VISIBLE);
                tel_et.setHint("搜索工作组");
                tel_et.setPattern(null);
                tel_et.setInputType(InputType.TYPE_CLASS_TEXT);
                Drawable drawable = getContext().getDrawable(R.drawable.mx_search_group_icon_group);
                tel_et.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                break;
            case TYPE_SEARCH_TASK://查询任务单
                back_tv.setVisibility(View.VISIBLE);
                tel_et.setHint("搜索任务单");
                tel_et.setPattern(null);
                tel_et.setInputType(InputType.TYPE_CLASS_TEXT);
                Drawable drawable2 = getContext().getDrawable(R.drawable.mx_search_stencil_icon_stencil);
                tel_et.setCompoundDrawablesWithIntrinsicBounds(drawable2,null,null,null);
                break;
            case TYPE_SEARCH_DRAFT://草稿箱
                // Forcing `hiddenBackArrow` here means the back text made visible just below is
                // hidden again by the check near the end of `initView`.
                hiddenBackArrow = true;
                back_tv.setVisibility(View.VISIBLE);
                tel_et.setHint("搜索草稿");
                tel_et.setPattern(null);
                tel_et.setInputType(InputType.TYPE_CLASS_TEXT);
                Drawable drawable3 = getContext().getDrawable(R.drawable.mx_search_stencil_icon_stencil);
                tel_et.setCompoundDrawablesWithIntrinsicBounds(drawable3,null,null,null);
                break;
            case TYPE_SEARCH_ALL_CLASS:
                tel_et.setHint("搜索");
                // Combined search reveals the row of shortcuts that open dedicated contact,
                // work-group and template searches.
                findViewById(R.id.search_if_content_parent).setVisibility(View.VISIBLE);
                tel_et.setPattern(null);
                tel_et.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TYPE_SEARCH_RECYCLED_TASK:
                hiddenBackArrow = true;
                back_tv.setVisibility(View.VISIBLE);
                tel_et.setHint("搜索回收站任务");
                tel_et.setPattern(null);
                tel_et.setInputType(InputType.TYPE_CLASS_TEXT);
                Drawable drawable4 = getContext().getDrawable(R.drawable.mx_search_stencil_icon_stencil);
                tel_et.setCompoundDrawablesWithIntrinsicBounds(drawable4,null,null,null);
                break;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Title-bar mode: the top search bar is replaced by the second bar, and `fromWhere` picks
        // the title and which edit text the rest of the method works with.
        if (hiddenTopSearchBoxInTitle){
            search_bar_01_ll.setVisibility(View.GONE);
            search_bar_02_ll.setVisibility(View.VISIBLE);
            switch (fromWhere){
                case 1:
                    setTitle("我的收藏");
                    tel_01_ll.setVisibility(View.GONE);
                    tel_02_ll.setVisibility(View.VISIBLE);
                    // From here on `tel_et` refers to the second bar's box, so the keyword, focus
                    // and editor listeners below all land on it.
                    tel_et = findViewById(R.id.tel_02_et);
                    mRefreshLayout.setEnableRefresh(true);
                    // A pull reloads both folders and tasks of the current breadcrumb folder.
                    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(RefreshLayout refreshLayout) {
                            requestCustomClassDatas();
                        }
                    });
                    break;
                case 2:
                    setTitle("选择分组");
                    tel_01_ll.setVisibility(View.GONE);
                    tel_02_ll.setVisibility(View.VISIBLE);
                    // Choosing a group shows the bottom bar holding "new group" and "favorite to
                    // here".
                    bottom_bar_add_favorite_rl.setVisibility(View.VISIBLE);
                    tel_et = findViewById(R.id.tel_02_et);
                    break;
                case 3:
                    setTitle("收藏包");
                    tel_01_ll.setVisibility(View.GONE);
                    // Both search rows are hidden, but `tel_et` still has to point at a real view
                    // because `requestSearch` reads its text.
                    tel_02_ll.setVisibility(View.GONE);
                    tel_et = findViewById(R.id.tel_02_et);
                    setRightIcon(R.drawable.label_icon_more);
                    setRightTitle("更多");

                    // Gives the breadcrumb row a fixed height of 45dp converted to pixels for this
                    // screen's density.
                    ViewGroup.LayoutParams llp = custom_class_ll.getLayoutParams();
                    llp.height = AppScreenUtils.dpToPx(getActivity(),45.0F);
                    custom_class_ll.setLayoutParams(llp);
                    break;
                case 0:
                    setTitle("调用新建任务");
                    tel_et = findViewById(R.id.tel_01_et);
                    break;
            }
            tel_et.setPattern(null);
            tel_et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            search_bar_01_ll.setVisibility(View.VISIBLE);
            search_bar_02_ll.setVisibility(View.GONE);
            setTitle(" ");
        }
        // Only the IME search action does anything, and the listener returns true on every path,
        // so the editor action is always consumed.
        tel_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i== EditorInfo.IME_ACTION_SEARCH) {
                    if (type!=TYPE_ADD_CONTACT) {
                        String keyword = tel_et.getText().toString().trim();
                        // An empty keyword is allowed only in task mode or when
                        // `isDefaultStartRequest` is set; any other mode shows an error and keeps
                        // the keyboard open.
                        if (type!=TYPE_SEARCH_TASK&&!isDefaultStartRequest&&TextUtils.isEmpty(keyword)){
                            showDialogError("搜索不能为空");
                            return true;
                        }
                        // Re-submitting the unchanged keyword skips the request but still drops
                        // focus and hides the keyboard.
                        if (!keyword.equals(SearchFragment.this.keyword)){
                            SearchFragment.this.keyword = keyword;
                            requestSearch();
                        }
                        tel_et.clearFocus();
                        KeyboardUtils.hideKeyboard(textView);
                    }
                    else {
                        String phone = tel_et.getText().toString();
                        // Add-contact mode checks the text with RegexUtils.isMobileSimple;
                        // `requestSearchUser` then sends the untrimmed text.
                        if (!RegexUtils.isMobileSimple(phone)) {
                            showDialogError("手机号格式错误");
                            return true;
                        }
                        requestSearchUser();
                        tel_et.clearFocus();
                        KeyboardUtils.hideKeyboard(textView);
                    }
                }
                return true;
            }
        });
        tel_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // In favorites and group selection, losing focus with an empty box collapses it
                // back to the `tel_02_tv` placeholder; a tap on `tel_02_ll` in `onClick` reverses
                // this.
                if (fromWhere==1||fromWhere==2){
                    if (!b){
                        if (TextUtils.isEmpty(tel_et.getText().toString())){
                            tel_et.setVisibility(View.GONE);
                            tel_02_tv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Clearing the box hides the result list. The watcher is skipped in default-start mode so
        // the initially loaded results stay on screen when the box is empty.
        if (!isDefaultStartRequest) {
            tel_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(tel_et.getText())){
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            });
        }
        tel_et.setFocusableInTouchMode(true);
        if (hiddenBackArrow)back_tv.setVisibility(View.GONE);
        // A positive source chat replaces the condition selector with a chip showing the chat's
        // avatar and name; the chip's close icon finishes the screen.
        if (fromChatId>0){
            search_condition_ll.setVisibility(View.GONE);
            from_chat_ll.setVisibility(View.VISIBLE);
            UIUtils.setUserAvatar(getContext(), fromChatPhoto, from_chat_photo_iv);
            from_chat_name_tv.setText(fromChatName);
        }
        setOnClickListener(new int[]{R.id.tag_expand_tv,R.id.search_condition_ll,R.id.from_chat_close_iv
                ,R.id.back_tv,R.id.cancel_bt,R.id.search_if_contact, R.id.search_if_workgroup
                ,R.id.search_if_template,R.id.tel_02_ll,R.id.delete_favorite_tv,R.id.new_favorite_dir_tv
                ,R.id.favorite_to_there_bt});
        // A preset keyword is shown and searched at once; otherwise default-start mode searches
        // with an empty keyword.
        if (!TextUtils.isEmpty(keyword)){
            tel_et.setText(keyword);
            requestSearch();
        } else if (isDefaultStartRequest){
            requestSearch();
        }
        // Closing the soft keyboard clears focus, which in favorites and group selection also runs
        // the focus listener above and can collapse an empty box.
        KeyboardWatcher.with(getActivity()).setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // 键盘打开
            }

            @Override
            public void onSoftKeyboardClosed() {
                // 键盘关闭
                tel_et.clearFocus();
            }
        });
    }

    @Override
    protected void initData() {
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }


    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isDefaultStartRequest) {
            if (tel_et!=null&&TextUtils.isEmpty(tel_et.getText().toString())){
                tel_et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(tel_et);
                    }
                },100);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.from_chat_close_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.cancel_bt:
                // Finishes every activity of the host's class held by the stack manager before
                // finishing this one.
                ActivityStackManager.getInstance().finishActivity(getActivity().getClass());
                finish();
                break;
            case R.id.tel_02_ll:
                // Expands the collapsed box, raises the keyboard and leaves multi-select mode,
                // dropping any selection.
                tel_et.setVisibility(View.VISIBLE);
                tel_02_tv.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(tel_et);
                clearSelectState();
                break;
            case R.id.search_condition_ll:
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                ListPopup.Builder builder = new ListPopup.Builder(getActivity());
                // `labels` and `runnables` are filled in lockstep, so popup position i runs
                // runnables[i]; the optional "我销售的" entry is added to both or neither, which keeps
                // them aligned. Labels are padded with spaces and trimmed before use.
                ArrayList<Runnable> runnables = new ArrayList<>();
                ArrayList<String> labels = new ArrayList<>();
                labels.add("默认        ");
                runnables.add(new Runnable() {
                    @Override
                    public void run() {
                        showTags = false;
                        type = TYPE_SEARCH_TASK;
                        requestSearch();
                    }
                });
                labels.add("我的收藏");
                runnables.add(new Runnable() {
                    @Override
                    public void run() {
                        // Switching to favorites resets the breadcrumb to the root before
                        // searching.
                        curFolderList.clear();
                        if (curCustomClassDirShowAdapter!=null)curCustomClassDirShowAdapter.setList(null);
                        showTags = false;
                        type = TYPE_SEARCH_CUSTOM_CLASS;
                        requestSearch();
                    }
                });
                labels.add("我购买的");
                runnables.add(new Runnable() {
                    @Override
                    public void run() {
                        curFolderList.clear();
                        if (curCustomClassDirShowAdapter!=null)curCustomClassDirShowAdapter.setList(null);
                        showTags = false;
                        type = TYPE_SEARCH_MY_BUYS;
                        // `clearData` drops the existing child pages so `requestMyBuysDatas`
                        // recreates them with the new object type.
                        if (myBuysAdapter!=null) myBuysAdapter.clearData();
                        requestSearch();
                    }
                });
                // The "sold" option is offered only when the logged-in user's sign equals 1.
                if (LoginManager.getStaticUserInfoBean().getSign()==1){
                    labels.add("我销售的");
                    runnables.add(new Runnable() {
                        @Override
                        public void run() {
                            curFolderList.clear();
                            if (curCustomClassDirShowAdapter!=null)curCustomClassDirShowAdapter.setList(null);
                            showTags = false;
                            type = TYPE_SEARCH_MY_SALES;
                            if (myBuysAdapter!=null) myBuysAdapter.clearData();
                            requestSearch();
                        }
                    });
                }
                labels.add("草稿箱    ");
                runnables.add(new Runnable() {
                    @Override
                    public void run() {
                        showTags = false;
                        type = TYPE_SEARCH_DRAFT;
                        requestSearch();
                    }
                });
                labels.add("标签        ");
                runnables.add(new Runnable() {
                    @Override
                    public void run() {
                        showTags = true;
                        type = TYPE_SEARCH_TASK;
                        requestSearch();
                    }
                });
                builder.setList(labels);
                builder.setListener((ListPopup.OnListener<String>) (popupWindow, position, content) -> {
                            // Picking the condition already shown does nothing; otherwise the
                            // label text is updated before its action runs.
                            if (runnables.size()<=position)return;
                            String searchCondition = labels.get(position).trim();
                            if (searchCondition.equals(search_condition_tv.getText().toString()))return;
                            search_condition_tv.setText(searchCondition);
                            if (runnables.get(position)!=null)runnables.get(position).run();
                        })
                        .setBackground(-0xcccccd, 1, 0)
                        .setGravity(Gravity.TOP)
                        .setXOffset(location[0]+view.getMeasuredWidth()/2-mHintLayout.getMeasuredWidth()/2)
                        .setYOffset(location[1]+view.getMeasuredHeight())
                        .showAtLocation(mHintLayout);
                break;
            case R.id.new_favorite_dir_tv:
                // Creates a new group inside the current breadcrumb folder.
                requestCreateFolder(0,"",null);
                break;
            case R.id.tag_expand_tv:
                new TemplateTagsSelectDialog.Builder(getActivity(),myTagsBeans,curTagsHash).setListener(new TemplateTagsSelectDialog.OnListener() {
                    @Override
                    public void onCompleted(BaseDialog dialog, HashMap<String, TagBean> selTagsHash) {
                        // The dialog returns the full selection, so the shared map is replaced
                        // rather than merged before redrawing and searching.
                        curTagsHash.clear();
                        curTagsHash.putAll(selTagsHash);
                        curTagsListAdapter.notifyDataSetChanged();
                        requestSearch();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
                break;
            case R.id.search_if_contact:
                // The numbers passed match TYPE_SEARCH_CONTACT, TYPE_SEARCH_WORK_GROUP and
                // TYPE_SEARCH_TASK.
                SearchUsersActivity.start(getAttachActivity(), 2);
                break;
            case R.id.search_if_workgroup:
                SearchUsersActivity.start(getAttachActivity(), 3);
                break;
            case R.id.search_if_template:
                SearchUsersActivity.start(getAttachActivity(), 4);
                break;
            case R.id.favorite_to_there_bt:
                // `requesting` blocks a second submit until one of the two callbacks resets it.
                if (requesting)return;
                requesting = true;
                // Passing false files into the breadcrumb folder's own id, even when that folder
                // carries a share id.
                int curDirId = getCurDirId(false);
                showLoadingTips("请求中...");
                AddFolderTaskApi addFolderTaskApi = new AddFolderTaskApi();
                addFolderTaskApi.setObjType(objType);
                if (objType==ObjTypeDir) {
                    addFolderTaskApi.setId(objId + "");
                    addFolderTaskApi.setFId(curDirId + "");
                } else {
                    addFolderTaskApi.setAddIds(objId + "");
                    addFolderTaskApi.setFolderId(curDirId + "");
                }
                addFolderTaskApi.postToRequest(this, new HttpResultCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        requesting = false;
                        showComplete();
                        toast("收藏成功");
                        // Waits 500 ms after the toast, then broadcasts the favorited object's id
                        // and type and closes the screen.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BusUtils.post("TAG_FAVORITE_SUCCESS_NOTIFICATION",new EventObjectTag().setId(objId).setType(objType));
                                finish();
                            }
                        },500);
                    }

                    @Override
                    public boolean onFailV2(boolean isCanceledException, HttpData<Object> data, String errorTip, Exception e) {
                        requesting = false;
                        showComplete();
                        showDialogError(errorTip);
                        return true;
                    }
                });
                break;
            case R.id.delete_favorite_tv:
                String content;
                // Selected folders decide the prompt even when tasks are also selected; with
                // nothing selected a toast is shown and no dialog opens.
                if (dirHashMap.size()>0){
                    content = "是否删除所选分组和任务？ 被删除分组内的任务也将移出";
                }else if (taskHashMap.size()>0){
                    content = "是否删除所选任务？";
                } else {
                    toast("请选择分组或任务");
                    break;
                }
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage(content)
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Copies are taken so the lists sent stay fixed. Each selection
                                // map is cleared only when its own request reports success.
                                List<FolderListBean> folderList = new ArrayList<>();
                                folderList.addAll(dirHashMap.values());
                                List<TaskInfoBean> taskInfoBeans = new ArrayList<>();
                                taskInfoBeans.addAll(taskHashMap.values());
                                cancelFavorite(folderList, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean flag) {
                                        if (flag)dirHashMap.clear();
                                    }
                                },taskInfoBeans, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean flag) {
                                        if (flag)taskHashMap.clear();
                                    }
                                });
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * type 0 创建分组，1 重命名分组
     */
    final void requestCreateFolder(int type,String originContent,FolderListBean folder){
        if (type==0&& AppConfig.isNonCanDo("PivCreateFavoriteDir")){
            AppConfig.showVipTips(getActivity(),"PivCreateFavoriteDir");
            return;
        }
        if (requesting)return;
        new InputDialog.Builder(getActivity())
                .setTitle(type==0?"创建分组":"重新命名分组")
                .setContent(originContent)
                .setHint("请输入名称")
                .setAutoDismiss(false)
                .setListener(new InputDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        if (TextUtils.isEmpty(content)) {
                            showDialogError("名称不能为空");
                        } else {
                            dialog.dismiss();
                            showLoadingTips("请求中...");
                            int curDirId = getCurDirId(false);
                            requesting = true;
                            CreateFolderApi createFolderApi = new CreateFolderApi();
                            switch (type){
                                // Creating needs the parent folder id, renaming needs the id of
                                // the folder being renamed.
                                case 0:createFolderApi.setFId(curDirId);break;
                                case 1:createFolderApi.setFolderId(folder.getId());break;
                            }
                            createFolderApi.setObjType(type)
                                    .setName(content).postToRequest(SearchFragment.this, new HttpResultCallback<HttpData<CommonContents<FolderListBean>>>() {
                                @Override
                                public void onSucceed(HttpData<CommonContents<FolderListBean>> result) {
                                    requesting = false;
                                    showComplete();
                                    switch (type){
                                        case 0:
                                            // A new folder is inserted at the top of the local
                                            // list and the view rebuilt; the rebuild only runs if
                                            // the task list has also arrived.
                                            FolderListBean folderBean = result.getContents().getPFolder();
                                            if (folderBean == null) return;
                                            if (folderList == null) folderList = new ArrayList<>();
                                            folderList.add(0, folderBean);
                                            setCustomClassSuccessCallback();
                                            break;
                                        case 1:
                                            if (folder!=null){
                                                // A rename only updates the local object's name;
                                                // nothing is refetched.
                                                folder.setName(content);
                                                setCustomClassSuccessCallback();
                                            }
                                            break;
                                    }
                                }

                                @Override
                                public boolean onFailV2(boolean isCanceledException, HttpData<CommonContents<FolderListBean>> data, String errorTip, Exception e) {
                                    requesting = false;
                                    showComplete();
                                    showDialogError(errorTip);
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestCreateFolder(type,content,folder);
                                        }
                                    },800);
                                    return true;
                                }
                            });
                        }
                    }
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private boolean requesting = false;

    /**
     * Returns the folder id for the last breadcrumb entry. With `readOnlyFilter` true, a positive
     * share id is used instead. Example: the last entry has id 12 and share id 40, so true gives
     * 40 and false gives 12. With an empty path the result is 0, or `objId` when `fromWhere` is 3.
     */
    private int getCurDirId(boolean readOnlyFilter){
        final int curSize = curFolderList.size();
        int curDirId = 0;
        if (curSize>0) {
            FolderListBean folderListBean = curFolderList.get(curSize - 1);
            int shareId = folderListBean.getShareid();
            if (!readOnlyFilter||shareId<=0){
                curDirId = folderListBean.getId();
            } else {
                curDirId = shareId;
            }
        } else {
            switch (fromWhere){
                default:break;
                case 3:
                    curDirId = objId;
                    break;
            }
        }
        return curDirId;
    }

    /**
     * True only when the last breadcrumb entry is read-only; the root, an empty path, counts as
     * writable.
     */
    final boolean getCurDirIfReadOnly(){
        if (curFolderList!=null){
            final int size = curFolderList.size();
            if (size>0){
                return curFolderList.get(size-1).isOnlyRead();
            }
        }
        return false;
    }

    /**
     * Shows loading at the start; on success the list is shown only when at least one user came
     * back, and on failure an error view is shown.
     */
    private void requestSearchUser() {
        new SearchUserApi()
                .setParam(tel_et.getText().toString())
                .post(this, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {
                        mAdapter.setList(result.getContents().getList());
                        if (mAdapter.getData().size()>0){
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        showComplete();
                    }

                    @Override
                    public boolean onFailV2(boolean isCanceledException, HttpData<CommonContents<UserInfoBean>> data, String errorTip, Exception e) {
                        showError(errorTip,null);
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * Single entry point for every mode. It resets the panels, takes the trimmed box text as the
     * keyword, applies the tag settings and dispatches on `type`. In `isNew` title-bar mode
     * without a source chat, the mode is rewritten first: an empty keyword gives the paged
     * template list, and a keyword such as "abc" gives combined search.
     */
    public void requestSearch() {
        mRecyclerView.setVisibility(View.VISIBLE);
        custom_class_ll.setVisibility(View.GONE);
        fragment_container.setVisibility(View.GONE);
        my_buy_or_sale_ll.setVisibility(View.GONE);
        showComplete();
        keyword = tel_et.getText().toString().trim();
        if (!showTags){
            curTagsHash.clear();
            tags_ll.setVisibility(View.GONE);
            if (isNew&&hiddenTopSearchBoxInTitle&&fromChatId==0&&(type==TYPE_SEARCH_TASK||type==TYPE_SEARCH_ALL_CLASS)){
                if (TextUtils.isEmpty(keyword)){
                    type = TYPE_SEARCH_TASK;
                }else {
                    type = TYPE_SEARCH_ALL_CLASS;
                }
            }
        } else {
            requestTagDatas();
        }
        switch (type){
            case TYPE_ADD_CONTACT:
                requestSearchUser();
                break;
            case TYPE_SEARCH_MY_BUYS:
            case TYPE_SEARCH_MY_SALES:
                mRecyclerView.setVisibility(View.GONE);
                fragment_container.setVisibility(View.VISIBLE);
                my_buy_or_sale_ll.setVisibility(View.VISIBLE);
                requestMyBuysDatas();
                break;
            case TYPE_SEARCH_CUSTOM_CLASS:
                mRecyclerView.setVisibility(View.GONE);
                requestCustomClassDatas();
                break;
            case TYPE_SEARCH_TASK:
                requestTaskDatas(true);
                break;
            case TYPE_SEARCH_DRAFT:
                requestSearchDraft(true);
                break;
            case TYPE_SEARCH_RECYCLED_TASK:
                requestRecycledDatas(true);
                break;
            default:
                // The combined adapter and its click handler are built on first use; later
                // searches re-attach it and clear it before the new request.
                if (searchListAdapter==null){
                    mRecyclerView.setAdapter(searchListAdapter = new SearchListAdapter());
                    searchListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            BaseNode baseNode = searchListAdapter.getData().get(position);
                            if (baseNode instanceof SearchItemNode) {
                                Object obj = ((SearchItemNode) baseNode).getObj();
                                // Contacts and work groups open a chat, or in `isNew` mode the
                                // invoking flow for that chat; work groups use chat type 1 and
                                // contacts 0.
                                if (obj == null) return;
                                if (obj instanceof FriendinfoBean){
                                    FriendinfoBean friendinfoBean = (FriendinfoBean) obj;
                                    if (isNew){
                                        TemplateInvokingNewActivity.start(getActivity(), chatType, chatId, chatName, friendinfoBean.getFriendUserId(), 0, friendinfoBean.getFriendRemark(), friendinfoBean.getThumbnail(), "");
                                    } else {
                                        ChatActivity.start(getActivity(), friendinfoBean.getFriendUserId(), 0, friendinfoBean.getFriendRemark());
                                    }
                                } else if (obj instanceof ChatInfoBean){
                                    ChatInfoBean chatInfoBean = (ChatInfoBean) obj;
                                    if (isNew){
                                        TemplateInvokingNewActivity.start(getActivity(), chatType, chatId, chatName, chatInfoBean.getChatId(), 1, chatInfoBean.getChatName(), chatInfoBean.getPhoto(), "");
                                    } else {
                                        ChatActivity.start(getActivity(), chatInfoBean.getChatId(), 1,chatInfoBean.getChatName());
                                    }
                                } else if (obj instanceof TaskInfoBean) {
                                    TaskInfoBean taskInfoBean = (TaskInfoBean) obj;
                                    // A task with id 0 is the "more" footer added below; it opens
                                    // the full template search for the same keyword instead of a
                                    // template.
                                    if (taskInfoBean.getId() == 0){
                                        if (isNew){
                                            TemplateInvokingNewActivity.start(getActivity(), chatType, chatId, chatName, fromChatId, fromChatType, fromChatName, fromChatPhoto, keyword);
                                        } else {
                                            SearchUsersActivity.start(getActivity(), 4, keyword);
                                        }
                                    }else {
                                        skipTemplateHome(taskInfoBean);
                                    }
                                }
                            }else if (baseNode instanceof SearchItemRootNode){
                                SearchItemRootNode<String> itemRootNode = (SearchItemRootNode<String>) baseNode;
                                TextView headerTv = view.findViewById(R.id.header);
                                // Expanding or collapsing a section also swaps the header's
                                // leading icon to match the new state.
                                searchListAdapter.expandOrCollapse(position);
                                if (itemRootNode.isExpanded()){
                                    headerTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.person_icon_unfold), null, null, null);
                                }else {
                                    headerTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.person_icon_put_away), null, null, null);
                                }
                            }
                        }
                    });
                }else {
                    mRecyclerView.setAdapter(searchListAdapter);
                    searchListAdapter.setList(null);
                }
                int realRequestIndex = ++requestIndex;
                new SearchApi()
                        .setParam(keyword)
                        .post(this, new HttpResultCallback<HttpData<Common3Contents<FriendinfoBean, ChatInfoBean, TaskInfoBean>>>() {
                            @Override
                            public void onStart(Call call) {
                                showLoading(true);
                            }

                            @Override
                            public void onSucceed(HttpData<Common3Contents<FriendinfoBean, ChatInfoBean, TaskInfoBean>> result) {
                                // The loading view is dismissed before the staleness check, so a
                                // stale reply still clears it but leaves the list untouched.
                                showComplete();
                                if (realRequestIndex!= requestIndex)return;
                                List<BaseNode> allData = new ArrayList<>();
                                if (type == TYPE_SEARCH_ALL_CLASS || type == TYPE_SEARCH_CONTACT) {
                                    List<FriendinfoBean> friends = result.getContents().getFriends();
                                    if (friends != null && friends.size() > 0){
                                        SearchItemRootNode<String> rootNode = new SearchItemRootNode<>("联系人");
                                        List<BaseNode> secondData = new ArrayList<>();
                                        for (int i = 0;i< friends.size();i++) {
                                            FriendinfoBean friendInfo = friends.get(i);
                                            String friendRemark = friendInfo.getFriendRemarkOnly();
                                            // If the keyword is not in the remark, the user name
                                            // is appended so the match can still be highlighted.
                                            // Example: remark "Tom", user name "tom88", keyword
                                            // "88" gives "Tom(tom88)".
                                            if (!containSearchContent(friendRemark,keyword))friendRemark += "(" + friendInfo.getUserName() + ")";
                                            SearchItemNode<CharSequence> series02SingleFullLeftNode = new SearchItemNode<>(matcherSearchContent(friendRemark, new String[]{keyword}));
                                            series02SingleFullLeftNode.setObj(friendInfo);
                                            series02SingleFullLeftNode.setImgUrl(friendInfo.getThumbnail());
                                            series02SingleFullLeftNode.setObj(friendInfo);
                                            secondData.add(series02SingleFullLeftNode);
                                        }
                                        rootNode.setChildNode(secondData);
                                        allData.add(rootNode);
                                    }
                                }
                                if (type == TYPE_SEARCH_ALL_CLASS || type == TYPE_SEARCH_WORK_GROUP) {
                                    List<ChatInfoBean> chatGoups = result.getContents().getChatGoups();
                                    if (chatGoups != null && chatGoups.size() > 0){
                                        SearchItemRootNode<String> rootNode = new SearchItemRootNode<>("工作组");
                                        List<BaseNode> secondData = new ArrayList<>();
                                        for (int i = 0;i< chatGoups.size();i++) {
                                            ChatInfoBean chatInfo = chatGoups.get(i);
                                            SearchItemNode<CharSequence> series02SingleFullLeftNode = new SearchItemNode<>(matcherSearchContent(chatInfo.getChatName(), new String[]{keyword}));
                                            String  secondleveContent = chatInfo.getSecondleveContent();
                                            if (TextUtils.isEmpty(secondleveContent)){
                                                series02SingleFullLeftNode.setContent("");
                                            }else {
                                                // Member text, when present, is prefixed with a
                                                // label and highlighted; otherwise the row's
                                                // secondary text is set empty.
                                                SpannableStringBuilder builder = new SpannableStringBuilder("成员：");
                                                builder.append(matcherSearchContent(secondleveContent, new String[]{keyword}));
                                                series02SingleFullLeftNode.setContent(builder);
                                            }
                                            series02SingleFullLeftNode.setObj(chatInfo);
                                            series02SingleFullLeftNode.setImgUrl(chatInfo.getPhoto());
                                            series02SingleFullLeftNode.setObj(chatInfo);
                                            secondData.add(series02SingleFullLeftNode);
                                        }
                                        rootNode.setChildNode(secondData);
                                        allData.add(rootNode);
                                    }
                                }
                                if (type == TYPE_SEARCH_ALL_CLASS || type == TYPE_SEARCH_TASK) {
                                    ArrayList<TaskInfoBean> tasks = result.getContents().getTasks();
                                    if (tasks != null && tasks.size() > 0) {
                                        SearchItemRootNode<String> rootNode = new SearchItemRootNode<>("模板");
                                        List<BaseNode> secondData = new ArrayList<>();
                                        boolean ifShowMore = false;
                                        int size = tasks.size();
                                        // Twenty or more templates are cut to the first 10 plus a
                                        // blank footer task. Example: 25 results show 10 rows and
                                        // "more"; 19 results show all 19 with no footer.
                                        if (size>=20){
                                            ifShowMore = true;
                                            size = 10;
                                        }
                                        for (int i = 0; i < size; i++) {
                                            TaskInfoBean taskInfoBean = tasks.get(i);
                                            SpannableStringBuilder nameCharSequence = matcherSearchContent(taskInfoBean.getName(), new String[]{keyword});
                                            taskInfoBean.setNameCharSequence(nameCharSequence);
                                            SearchItemNode<CharSequence> series02SingleFullLeftNode = new SearchItemNode<>(nameCharSequence);
                                            series02SingleFullLeftNode.setObj(taskInfoBean);
                                            series02SingleFullLeftNode.setImgUrl(taskInfoBean.getCreateuserthumbnail());
                                            secondData.add(series02SingleFullLeftNode);
                                        }
                                        if (ifShowMore) {
                                            TaskInfoBean taskInfoBean = new TaskInfoBean();
                                            SearchItemNode<CharSequence> series02SingleFullLeftNode = new SearchItemNode<>("");
                                            series02SingleFullLeftNode.setObj(taskInfoBean);
                                            series02SingleFullLeftNode.setImgUrl("");
                                            secondData.add(series02SingleFullLeftNode);
                                        }
                                        rootNode.setChildNode(secondData);
                                        // The full reply and the section are kept even though only
                                        // part may be displayed.
                                        templateTasks = tasks;
                                        templateRootNode = rootNode;
                                        // The invoking flow puts templates first; otherwise they
                                        // follow contacts and work groups.
                                        if (isNew) allData.add(0,rootNode);
                                        else allData.add(rootNode);
                                    }
                                }
                                SearchFragment.this.allDatas = allData;
                                searchListAdapter.setList(allData);
                                // An empty reply hides the list behind the empty view. Combined
                                // results are not paged, so load-more is switched off whenever
                                // rows are shown.
                                if (allData.size()==0) {
                                    mRecyclerView.setVisibility(View.GONE);
                                    showEmpty();
                                } else {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    BaseLoadMoreModule baseLoadMoreModule = searchListAdapter.getLoadMoreModule();
                                    baseLoadMoreModule.setEnableLoadMore(false);
                                }
                            }

                            @Override
                            public boolean onFailV2(boolean isCanceledException, HttpData<Common3Contents<FriendinfoBean, ChatInfoBean, TaskInfoBean>> data, String errorTip, Exception e) {
                                showError(errorTip,null);
                                if (realRequestIndex!= requestIndex)return true;
                                return true;
                            }
                        });
                break;
        }
    }

    /**
     * Builds the adapter used by task, draft and recycled modes; `showFrom` is turned on for it,
     * and every row opens through `skipTemplateHome`.
     */
    private void setUpTemplateAdapter(){
        mRecyclerView.setAdapter(templateListAdapter = new TemplateListAdapter());
        templateListAdapter.showFrom = true;
        templateListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TaskInfoBean taskInfoBean = templateListAdapter.getData().get(position);
                skipTemplateHome(taskInfoBean);
            }
        });
    }

    /**
     * Three routes: the invoking flow when `isNew`, a read-style view built from a TaskLogBean for
     * favorites and favorite packages (`fromWhere` 1 or 3), and otherwise the template's own chat
     * context.
     */
    private void skipTemplateHome(TaskInfoBean taskInfoBean) {
        if (isNew){
            TemplateHomeActivity.start(getAttachActivity(),chatType, chatId,chatName,taskInfoBean.getId(),true);
        }else if (fromWhere==1||fromWhere==3){//这个是搜索收藏的模板
            TaskLogBean taskLogBean = new TaskLogBean();
            taskLogBean.setLogType(1);
            taskLogBean.setShareType(1);
            TemplateHomeActivity.start((MyActivity) getActivity(), taskLogBean, null, 0, 0, "", taskInfoBean.getId(),0,null,false,null,null);
        }else {
            TemplateHomeActivity.start(getAttachActivity(),taskInfoBean.getChatType(),taskInfoBean.getChatId(),taskInfoBean.getFrom(),taskInfoBean.getId(),false);
        }
    }

    /**
     * A first request re-attaches and empties the shared adapter and starts at 0; load-more starts
     * at the current item count. isAll is 0 only when scoped to a source chat. Selected tag ids
     * are comma-joined when tags are shown, e.g. "3,7", and sent empty otherwise.
     */
    private void requestTaskDatas(boolean firstRequest) {
        if (firstRequest){
            if (templateListAdapter==null){
                setUpTemplateAdapter();
            }else {
                mRecyclerView.setAdapter(templateListAdapter);
                templateListAdapter.setList(null);
                BaseLoadMoreModule baseLoadMoreModule = templateListAdapter.getLoadMoreModule();
                baseLoadMoreModule.setEnableLoadMore(false);
            }
        }
        int start = templateListAdapter.getData().size();
        start = firstRequest ? 0 : start;
        int isAll = fromChatId>0?0:1;
        StringBuilder tagsId = new StringBuilder();
        if (showTags&&curTagsHash.size()>0){
            Collection<TagBean> tags = curTagsHash.values();
            for (TagBean bean:tags){
                if (tagsId.length()>0) tagsId.append(",");
                tagsId.append(bean.getId() + "");
            }
        }
        int realRequestIndex = ++requestIndex;
        new MytaskListApi()
                .setChatId(0)
                .setStart(start)
                .setChatType(fromChatType)
                .setChatId(fromChatId)
                .setIsAll(isAll)
                .setKeyword(keyword)
                .setTagId(tagsId.toString())
                .post(this, new HttpResultCallback<HttpData<Common3Contents<Object, Object, TaskInfoBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        if (firstRequest)
                            showLoading(true);
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<Object, Object, TaskInfoBean>> result) {
                        // Only a first request showed the loading view, so only it hides it;
                        // load-more relies on the adapter's footer instead.
                        if (firstRequest)
                            hiddenLoadding();
                        if (realRequestIndex!= requestIndex)return;
                        ArrayList<TaskInfoBean> replyList = result.getContents().getTaskList();
                        setUpSearchTasks(firstRequest, replyList);
                    }

                    @Override
                    public boolean onFailV2(boolean isCanceledException, HttpData<Common3Contents<Object, Object, TaskInfoBean>> data, String errorTip, Exception e) {
                        if (firstRequest)
                            hiddenLoadding();
                        if (realRequestIndex!= requestIndex)return true;
                        // Marks the footer as failed so the user can retry that page.
                        templateListAdapter.getLoadMoreModule().loadMoreFail();
                        return true;
                    }
                });
    }

    /**
     * Same paging scheme as `requestTaskDatas`, but without tag or chat filters; the offset is
     * sent as text.
     */
    private void requestSearchDraft(boolean firstRequest) {
        if (firstRequest){
            if (templateListAdapter==null){
                setUpTemplateAdapter();
            }else {
                mRecyclerView.setAdapter(templateListAdapter);
                templateListAdapter.setList(null);
            }
        }
        ArrayList<TaskInfoBean> datas = new ArrayList<>();
        int start = firstRequest ? 0 : templateListAdapter.getData().size();
        int realRequestIndex = ++requestIndex;
        new DraftListApi()
                .setStart(start + "")
                .setKeyword(keyword)
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskInfoBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        if (firstRequest)
                            showLoading(true);
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskInfoBean>> result) {
                        if (firstRequest)
                            hiddenLoadding();
                        if (realRequestIndex!= requestIndex)return;
                        List<TaskInfoBean> replyList = result.getContents().getList();
                        setUpSearchTasks(firstRequest, replyList);
                    }

                    @Override
                    public boolean onFailV2(boolean isCanceledException, HttpData<CommonContents<TaskInfoBean>> data, String errorTip, Exception e) {
                        if (firstRequest)
                            hiddenLoadding();
                        if (realRequestIndex!= requestIndex)return true;
                        if (templateRootNode != null) {
                            searchListAdapter.getLoadMoreModule().loadMoreFail();
                        } else {
                            templateListAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        return true;
                    }
                });
    }

    /**
     * With tags already cached the row is shown at once. Otherwise MyTagsApi is fetched, the "全部"
     * entry is inserted at the head of the returned list, and the row is revealed only if tags are
     * still wanted when the reply lands. Failures are swallowed and the row stays hidden.
     */
    private void requestTagDatas() {
        if (myTagsBeans!=null&&myTagsBeans.size()>0){
            tags_ll.setVisibility(View.VISIBLE);
            curTagsListAdapter.setList(myTagsBeans);
            return;
        }
        new MyTagsApi().post(this, new HttpResultCallback<HttpData<CommonContents<TagBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<TagBean>> result) {
                if (showTags)tags_ll.setVisibility(View.VISIBLE);
                CommonContents<TagBean> tagBeanCommonContents = result.getContents();
                myTagsBeans = tagBeanCommonContents.getTagList();
                TagBean allBean = new TagBean();
                allBean.setTagName("全部");
                myTagsBeans.add(0,allBean);
                curTagsListAdapter.setList(myTagsBeans);
            }

            @Override
            public boolean onFailV2(boolean isCanceledException, HttpData<CommonContents<TagBean>> data, String errorTip, Exception e) {
                return true;
            }
        });
    }

    /**
     * In favorites (`fromWhere` 1) it removes the reported items from the open folder, but skips
     * read-only folders. The ids come from the tag list, or from the single id when no list was
     * sent. Type 0 is tasks and type 1 is folders. Lists are walked backwards so removals do not
     * shift indices still to visit. Example: removing indices 4 then 1 leaves the others in place.
     * In a favorite package (3) it clears the parent folder's collection flag.
     */
    @BusUtils.Bus(tag = "TAG_CANCEL_FAVORITE_SUCCESS_NOTIFICATION")
    public void receiveCancelFavoriteSuccessNotification(EventObjectTag eventObjectTag) {
        switch (fromWhere) {
            case 1:
                if (getCurDirIfReadOnly())return;
                int type = eventObjectTag.getType();
                HashMap<Integer,Object> hashMap = new HashMap<>();
                List tags = eventObjectTag.getTags();
                if (tags==null&&eventObjectTag.getId()>0){
                    hashMap.put(eventObjectTag.getId(),eventObjectTag);
                } else if (tags!=null){
                    for(int j = 0;j < tags.size(); j++) {
                        Object object = tags.get(j);
                        switch (type){
                            case 0:
                                TaskInfoBean taskInfoBean = (TaskInfoBean) object;
                                hashMap.put(taskInfoBean.getId(),taskInfoBean);
                                break;
                            case 1:
                                FolderListBean folderListBean=(FolderListBean)object;
                                hashMap.put(folderListBean.getId(),folderListBean);
                                break;
                        }
                    }
                }
                switch (type){
                    case 0:
                        if (folderTasksList!=null){
                            for (int i = folderTasksList.size() - 1; i >= 0; i--) {
                                TaskInfoBean folderListBean=folderTasksList.get(i);
                                if (folderListBean!=null){
                                    if (hashMap.containsKey(folderListBean.getId())){
                                        folderTasksList.remove(i);
                                    }
                                }
                            }
                            setCustomClassSuccessCallback();
                        }
                        break;
                    case 1:
                        if (folderList!=null){
                            for (int i = folderList.size() - 1; i >= 0; i--) {
                                FolderListBean folderListBean=folderList.get(i);
                                if (folderListBean!=null){
                                    if (hashMap.containsKey(folderListBean.getId())){
                                        folderList.remove(i);
                                    }
                                }
                            }
                            setCustomClassSuccessCallback();
                        }
                        break;
                }
                break;
            case 3:
                if (eventObjectTag.getType() == 1) {
                    if (pFolder!=null) if (pFolder.getId()==eventObjectTag.getId())pFolder.setCollectionflag(0);
                }
                break;
        }
    }

    /**
     * Keeps the favorite package's menu current: when its parent folder is favorited, the flag
     * switches the menu to "取消收藏".
     */
    @BusUtils.Bus(tag = "TAG_FAVORITE_SUCCESS_NOTIFICATION")
    public void receiveFavoriteSuccessNotification(EventObjectTag eventObjectTag) {
        switch (fromWhere) {
            case 3:
                if (eventObjectTag.getType() == 1) {
                    if (pFolder!=null) {
                        if (pFolder.getId()==eventObjectTag.getId())pFolder.setCollectionflag(1);
                    }
                }
                break;
        }

    }

    /**
     * Same paging scheme as `requestSearchDraft`, reading the reply's task list from
     * QueryDeleteTaskListApi.
     */
    private void requestRecycledDatas(boolean firstRequest) {
        if (firstRequest){
            if (templateListAdapter==null){
                setUpTemplateAdapter();
            }else {
                mRecyclerView.setAdapter(templateListAdapter);
                templateListAdapter.setList(null);
            }
        }
        ArrayList<TaskInfoBean> datas = new ArrayList<>();
        int start = firstRequest ? 0 : templateListAdapter.getData().size();
        int realRequestIndex = ++requestIndex;
        new QueryDeleteTaskListApi()
                .setStart(start)
                .setKeyword(keyword)
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskInfoBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        if (firstRequest)
                            showLoading(true);
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskInfoBean>> result) {
                        if (firstRequest)
                            hiddenLoadding();
                        if (realRequestIndex!= requestIndex)return;
                        ArrayList<TaskInfoBean> replyList = result.getContents().getTaskList();
                        setUpSearchTasks(firstRequest, replyList);
                    }
                    @Override
                    public boolean onFailV2(boolean isCanceledException, HttpData<CommonContents<TaskInfoBean>> data, String errorTip, Exception e) {
                        if (firstRequest)
                            hiddenLoadding();
                        if (realRequestIndex!= requestIndex)return true;
                        if (templateRootNode !=null) {
                            searchListAdapter.getLoadMoreModule().loadMoreFail();
                        } else {
                            templateListAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        return true;
                    }
                });
    }

    /**
     * Moves along the breadcrumb. An id of 0 returns to the root by clearing the path. A folder
     * already in the path trims everything after it, so tapping A in [全部分组, A, B, C] leaves [全部分组,
     * A]. A new folder is appended, with "全部分组" placed first when starting from the root. The
     * current folder is then reloaded and the row hidden at the root.
     */
    private void addCustomClassFolder(FolderListBean bean) {
        if (bean.getId() == 0) {
            curFolderList.clear();
        } else {
            if (curFolderList.contains(bean)) {
                int position = curFolderList.indexOf(bean);
                while (curFolderList.size() - 1 > position) {
                    curFolderList.remove(curFolderList.size() - 1);
                }
            } else {
                if (curFolderList.size()==0){
                    FolderListBean all = new FolderListBean();
                    all.setName("全部分组");
                    curFolderList.add(all);
                }
                curFolderList.add(bean);
            }
        }
        curCustomClassDirShowAdapter.setList(curFolderList);
        if (curFolderList.size()>1)custom_class_rv.scrollToPosition(curFolderList.size() - 1);
        requestCustomClassDatas();
        if (curFolderList.size()==0){
            custom_class_ll.setVisibility(View.GONE);
        }else {
            custom_class_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first call it creates two child pages, teaching tasks (dataType 0) and teaching
     * packages (dataType 1), with this screen's context. objType is 0 for bought and 1 for sold.
     * Later calls reuse the pages, updating objType and asking each to search the keyword. A
     * page's `clearSearchText` callback empties the box and reruns this method, which re-searches
     * both pages with an empty keyword.
     */
    private void requestMyBuysDatas() {
        if (myBuysAdapter==null) {
            vp_market_pager.setAdapter(myBuysAdapter = new BaseFragmentAdapter<>(this));
            vp_market_pager.setOffscreenPageLimit(3);
        }
        List<MyBuysOreSalesFragment> mFragments = myBuysAdapter.getFragmentSet();
        if (mFragments.size()==0){
            MyBuysOreSalesFragment fragment = MyBuysOreSalesFragment.newInstance();
            fragment.fromWhere = fromWhere;
            fragment.chatId = chatId;
            fragment.chatType = chatType;
            fragment.chatName = chatName;
            fragment.keyword = keyword;
            fragment.isNew = isNew;
            fragment.objType = type==TYPE_SEARCH_MY_BUYS?0:1;
            fragment.dataType = 0;
            fragment.callbackUS = new MyBuysOreSalesFragment.Callback() {
                @Override
                public void clearSearchText() {
                    keyword = "";
                    tel_et.setText("");
                    requestMyBuysDatas();
                }
            };
            myBuysAdapter.addFragment(fragment,"教学任务");
            fragment = MyBuysOreSalesFragment.newInstance();
            fragment.fromWhere = fromWhere;
            fragment.chatId = chatId;
            fragment.chatType = chatType;
            fragment.chatName = chatName;
            fragment.keyword = keyword;
            fragment.isNew = isNew;
            fragment.objType = type==TYPE_SEARCH_MY_BUYS?0:1;
            fragment.dataType = 1;
            fragment.callbackUS = new MyBuysOreSalesFragment.Callback() {
                @Override
                public void clearSearchText() {
                    keyword = "";
                    tel_et.setText("");
                    requestMyBuysDatas();
                }
            };
            myBuysAdapter.addFragment(fragment,"教学包");
        } else {
            for (int i = 0;i<mFragments.size();i++){
                MyBuysOreSalesFragment fragment = mFragments.get(i);
                fragment.objType = type==TYPE_SEARCH_MY_BUYS?0:1;
                fragment.requestSearch(keyword);
            }
        }
    }

    /**
     * Builds the breadcrumb and tree adapters on first use, or re-attaches and clears the tree.
     * The loading view is shown unless a pull-to-refresh already shows progress. It then sends the
     * folder and task requests in parallel; whichever finishes second triggers the merged rebuild.
     */
    private void requestCustomClassDatas() {
        if (curCustomClassDirShowAdapter==null){
            custom_class_rv.setAdapter(curCustomClassDirShowAdapter = new CustomClassDirShowAdapter());
            curCustomClassDirShowAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    FolderListBean item = curCustomClassDirShowAdapter.getData().get(position);
                    addCustomClassFolder(item);
                }
            });
        }
        if (searchCustomClassAdapter == null) {
            mRecyclerView.setAdapter(searchCustomClassAdapter = new SearchListAdapter());
            searchCustomClassAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    BaseNode baseNode = searchCustomClassAdapter.getData().get(position);
                    if (baseNode instanceof SearchItemNode) {
                        Object obj = ((SearchItemNode) baseNode).getObj();
                        if (obj == null) return;
                        // In multi-select, a tap toggles the item's id in the matching map and
                        // redraws so the check image updates; nothing opens.
                        if (isSelectingTasks||isSelectingTasksDir){
                            if (obj instanceof FolderListBean) {
                                FolderListBean folderListBean = (FolderListBean) obj;
                                int did = folderListBean.getId();
                                if (dirHashMap.containsKey(did)) {
                                    dirHashMap.remove(did);
                                }else {
                                    dirHashMap.put(did,folderListBean);
                                }
                            }else if (obj instanceof TaskInfoBean){
                                TaskInfoBean taskInfoBean = (TaskInfoBean) obj;
                                int tid = taskInfoBean.getId();
                                if (taskHashMap.containsKey(tid)) {
                                    taskHashMap.remove(tid);
                                }else {
                                    taskHashMap.put(tid,taskInfoBean);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        if (obj instanceof FolderListBean) {
                            //点击的目录
                            FolderListBean folderListBean = (FolderListBean) obj;
                            // Group selection refuses to enter a read-only folder, since nothing
                            // may be filed there.
                            if (fromWhere==2&&folderListBean.isOnlyRead()){
                                toast("只读分组不能收藏模板");
                                return;
                            }
                            // Entering a folder drops the keyword so the new folder is listed in
                            // full.
                            tel_et.setText("");
                            keyword = "";
                            addCustomClassFolder(folderListBean);
                        } else if (obj instanceof TaskInfoBean){
                            //点击的任务
                            TaskInfoBean taskInfoBean = (TaskInfoBean) obj;
                            if (taskInfoBean.getId()==0){
                                if (isNew){
                                    TemplateInvokingNewActivity.start(getActivity(), chatType, chatId, chatName, fromChatId, fromChatType, fromChatName, fromChatPhoto, keyword);
                                } else {
                                    SearchUsersActivity.start(getActivity(), 4, keyword);
                                }
                            }else {
                                skipTemplateHome(taskInfoBean);
                            }
                        }
                    } else if (baseNode instanceof SearchItemRootNode) {
                        SearchItemRootNode<String> itemRootNode = (SearchItemRootNode<String>) baseNode;
                        TextView headerTv = view.findViewById(R.id.header);
                        searchCustomClassAdapter.expandOrCollapse(position);
                        if (itemRootNode.isExpanded()) {
                            headerTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.person_icon_unfold), null, null, null);
                        } else {
                            headerTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.person_icon_put_away), null, null, null);
                        }
                    }
                }
            });
            // Only the favorites tree pages, by loading more tasks. Auto load-more is on, but it
            // does not fire when the first page does not fill the screen.
            BaseLoadMoreModule baseLoadMoreModule = searchCustomClassAdapter.getLoadMoreModule();
            baseLoadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    requestCustomClassTask(false);
                }
            });
            baseLoadMoreModule.setAutoLoadMore(true);
            baseLoadMoreModule.setEnableLoadMoreIfNotFullPage(false);
        } else {
            mRecyclerView.setAdapter(searchCustomClassAdapter);
            searchCustomClassAdapter.setList(null);
        }
        if (curFolderList.size()>0){
            custom_class_ll.setVisibility(View.VISIBLE);
        }
        if (mRefreshLayout==null||mRefreshLayout.getState()!=RefreshState.Refreshing){
            showLoading(true);
        }
        requestCustomClassFolder();
        requestCustomClassTask();
    }

    /**
     * Clears `folderList` to mark it pending, then asks for the subfolders of the current folder.
     * A share id is preferred when present, and the reply also supplies `pFolder`.
     */
    private void requestCustomClassFolder(){
        folderList = null;
        int curDirId = getCurDirId(true);
        new QueryFolderApi()
                .setFId(curDirId)
                .setKeyword(keyword)
                .post(SearchFragment.this, new HttpResultCallback<HttpData<CommonContents<FolderListBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<FolderListBean>> result) {
                        folderList = result.getContents().getPFolderList();
                        pFolder = result.getContents().getpFolder();
                        setCustomClassSuccessCallback();
                    }

                    @Override
                    public boolean onFailV2(boolean isCanceledException, HttpData<CommonContents<FolderListBean>> data, String errorTip, Exception e) {
                        setCustomClassFailCallback();
                        return true;
                    }
                });
    }

    private void requestCustomClassTask() {
        requestCustomClassTask(true);
    }

    /**
     * A refresh restarts from offset 0; load-more continues from the current count and appends.
     * Pages hold up to 20 items, so a reply shorter than 20 ends paging. Group selection
     * (`fromWhere` 2) lists no tasks and supplies an empty list at once, so the rebuild depends
     * only on the folders.
     */
    private void requestCustomClassTask(boolean refreshRequest) {
        if (refreshRequest)
            folderTasksList = null;
        switch (fromWhere){
            default:
            case 1:
                int curDirId = getCurDirId(true);
                new QueryFolderTaskApi()
                        .setStart(folderTasksList==null?0:folderTasksList.size())
                        .setFId(curDirId)
                        .setKeyword(keyword)
                        .post(this, new HttpResultCallback<HttpData<CommonContents<TaskInfoBean>>>() {
                            @Override
                            public void onSucceed(HttpData<CommonContents<TaskInfoBean>> result) {
                                List<TaskInfoBean> morePFolderTasksList = result.getContents().getPFolderTasksList();
                                if (morePFolderTasksList == null) morePFolderTasksList = new ArrayList<>();
                                if (!refreshRequest&&folderTasksList!=null){
                                    folderTasksList.addAll(morePFolderTasksList);
                                } else {
                                    folderTasksList=morePFolderTasksList;
                                    if (folderTasksList==null) folderTasksList = new ArrayList<>();
                                }
                                setCustomClassSuccessCallback();
                                if (morePFolderTasksList.size()<20) {
                                    searchCustomClassAdapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    searchCustomClassAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }

                            @Override
                            public boolean onFailV2(boolean isCanceledException, HttpData<CommonContents<TaskInfoBean>> data, String errorTip, Exception e) {
                                setCustomClassFailCallback();
                                return true;
                            }
                        });
                break;
            case 2://选择分组时不显示任务
                folderTasksList = new ArrayList<>();
                setCustomClassSuccessCallback();
                break;
        }
    }

    /**
     * Runs after each of the two requests but proceeds only once both lists are present. It
     * rebuilds a "分组" section and a "模板" section with highlighted names. It ends any
     * pull-to-refresh, and ends paging in group selection or when fewer than 20 tasks are loaded.
     */
    private void setCustomClassSuccessCallback() {
        if (folderTasksList==null||folderList==null)return;
        hiddenLoadding();
        showComplete();
        mRecyclerView.setVisibility(View.VISIBLE);
        List<BaseNode> allData = new ArrayList<>();
        if (folderList != null && folderList.size() > 0){
            if (rootNodeDir==null) rootNodeDir = new SearchItemRootNode<>("分组");
            SearchItemRootNode<String> rootNode = rootNodeDir;
            List<BaseNode> secondData = new ArrayList<>();
            int size = folderList.size();
            for (int i = 0;i<size;i++) {
                FolderListBean folderListBean = folderList.get(i);
                SpannableStringBuilder matcherSearchContent = matcherSearchContent(folderListBean.getName(), new String[]{keyword});
                SearchItemNode<CharSequence> series02SingleFullLeftNode = new SearchItemNode<>(matcherSearchContent);
                series02SingleFullLeftNode.setObj(folderListBean);
                secondData.add(series02SingleFullLeftNode);
            }
            rootNode.setChildNode(secondData);
            allData.add(rootNode);
        }
        if (folderTasksList != null && folderTasksList.size() > 0){
            if (rootNodeTask==null) rootNodeTask = new SearchItemRootNode<>("模板");
            SearchItemRootNode<String> rootNode = rootNodeTask;
            List<BaseNode> secondData = new ArrayList<>();
            int size = folderTasksList.size();
            for (int i = 0;i<size;i++) {
                TaskInfoBean taskInfoBean = folderTasksList.get(i);
                SpannableStringBuilder matcherSearchContent = matcherSearchContent(taskInfoBean.getName(), new String[]{keyword});
                taskInfoBean.setNameCharSequence(matcherSearchContent);
                SearchItemNode<CharSequence> series02SingleFullLeftNode = new SearchItemNode<>(matcherSearchContent);
                series02SingleFullLeftNode.setObj(taskInfoBean);
                series02SingleFullLeftNode.setImgUrl(taskInfoBean.getCreateuserthumbnail());
                // In the favorites condition of the task menu, rows do not show where the template
                // came from.
                if (type==TYPE_SEARCH_CUSTOM_CLASS){
                    series02SingleFullLeftNode.setShowFrom(false);
                }
                secondData.add(series02SingleFullLeftNode);
            }
            rootNode.setChildNode(secondData);
            allData.add(rootNode);
        }
        if (allData.size()==0) {
            searchCustomClassAdapter.setList(null);
            showEmpty();
        } else  searchCustomClassAdapter.setList(allData);
        mRefreshLayout.finishRefresh();
        if (fromWhere==2) {
            BaseLoadMoreModule baseLoadMoreModule = searchCustomClassAdapter.getLoadMoreModule();
            baseLoadMoreModule.loadMoreEnd();
        } else {
            if (folderTasksList.size()<20){
                BaseLoadMoreModule baseLoadMoreModule = searchCustomClassAdapter.getLoadMoreModule();
                baseLoadMoreModule.loadMoreEnd();
            }
        }
    }

    /**
     * Replaces the content with an error view whose retry reloads both folders and tasks of the
     * current folder.
     */
    private void setCustomClassFailCallback() {
        hiddenLoadding();
        showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCustomClassDatas();
            }
        });
    }

    /**
     * Highlights the keyword in each name. A first page replaces the list and re-installs the
     * load-more listener, and later pages append. Example: a first page of 20 leaves paging open,
     * the next request starts at 20, and a reply of 5 ends paging.
     */
    private void setUpSearchTasks(boolean firstRequest, List<TaskInfoBean> replyList) {
        if (replyList == null) replyList = new ArrayList<>();
        for (int i = 0;i< replyList.size();i++) {
            TaskInfoBean taskInfoBean = replyList.get(i);
            SpannableStringBuilder nameCharSequence = matcherSearchContent(taskInfoBean.getName(), new String[]{keyword});
            taskInfoBean.setNameCharSequence(nameCharSequence);
        }
        if (firstRequest) {
            templateListAdapter.setList(replyList);
            initLoadMore();
        } else {
            templateListAdapter.addData(replyList);
        }
        if (templateListAdapter.getData().size()==0) {
            mRecyclerView.setVisibility(View.GONE);
            showEmpty();
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (replyList == null || replyList.size()<20) {
            templateListAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            templateListAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * The listener checks `type` when it fires, so paging follows whichever mode is active; any
     * mode other than recycled or drafts falls back to tasks. Unlike the favorites tree, it may
     * also fire when the first page does not fill the screen.
     */
    private void initLoadMore() {
        if (templateListAdapter!=null){
            BaseLoadMoreModule baseLoadMoreModule = templateListAdapter.getLoadMoreModule();
            baseLoadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    switch (type){
                        default:
                        case TYPE_SEARCH_TASK:
                            requestTaskDatas(false);
                            break;
                        case TYPE_SEARCH_RECYCLED_TASK:
                            requestRecycledDatas(false);
                            break;
                        case TYPE_SEARCH_DRAFT:
                            requestSearchDraft(false);
                            break;
                    }
                }
            });
            baseLoadMoreModule.setAutoLoadMore(true);
            baseLoadMoreModule.setEnableLoadMoreIfNotFullPage(true);
        }

    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * 查看某个字符串是否含有某个tags
     */
    public static boolean containSearchContent(String content, String tags) {
        return com.jalnoto.pmcs.helper.RegexUtils.containSearchContent(content, tags);
    }

    /**
     * 搜索内容高亮，可以设置多个
     */
    public static SpannableStringBuilder matcherSearchContent(String content, String[] tags) {
        return com.jalnoto.pmcs.helper.RegexUtils.matcherSearchContent(content, tags);
    }

    /**
     * Rows for phone-number search results: remark as title, phone as subtitle, avatar, and an
     * add-friend button.
     */
    public class ItemAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

        public ItemAdapter(List<UserInfoBean> datas) {
            super(R.layout.conversation_list_item02, datas);
        }


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The button's listener is attached once per holder and reads the user from the view
            // tag that `convert` sets, so a recycled row always acts on the user it currently
            // shows.
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            Button tips_view_bt = baseViewHolder.getView(R.id.tips_view_bt);
            tips_view_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoBean userinfoBean = (UserInfoBean) view.getTag();
                    ApplyAddFriendActivity.start(getActivity(), userinfoBean);
                }
            });
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserInfoBean userInfoBean) {
            baseViewHolder.setText(R.id.title_tv, userInfoBean.getFriendRemark());
            baseViewHolder.setText(R.id.content_tv, userInfoBean.getPhone());
            UIUtils.setUserAvatar(getContext(), userInfoBean.getThumbnail(), (ImageView) baseViewHolder.getView(R.id.header_iv));
            Button button = baseViewHolder.getView(R.id.tips_view_bt);
            // The add-friend button appears only for users who are neither already friends nor the
            // logged-in user.
            if ((!userInfoBean.isIsfriend())&&userInfoBean.getUserId()!=LoginManager.getUserId()) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            button.setTag(userInfoBean);
        }
    }

    /**
     * Values for `type`, in the same order as the list on that field; 6 is the favorites condition
     * chosen from the task menu.
     */
    public static final int TYPE_ADD_CONTACT = 0;
    public static final int TYPE_SEARCH_ALL_CLASS = 1;
    public static final int TYPE_SEARCH_CONTACT = 2;
    public static final int TYPE_SEARCH_WORK_GROUP = 3;
    public static final int TYPE_SEARCH_TASK = 4;
    public static final int TYPE_SEARCH_DRAFT = 5;
    public static final int TYPE_SEARCH_CUSTOM_CLASS = 6;
    public static final int TYPE_SEARCH_RECYCLED_TASK = 7;
    public static final int TYPE_SEARCH_MY_BUYS = 8;
    public static final int TYPE_SEARCH_MY_SALES = 9;

    /**
     * Object types sent to AddFolderTaskApi; the delete helpers use the same numbers, 0 for
     * templates and 1 for folders.
     */
    public static final int ObjTypeTemplate = 0;
    public static final int ObjTypeDir = 1;


    /**
     * Like the public field, it only takes effect if set before the view is built or before the
     * next `requestSearch`.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onRightClick(View view) {
        switch (fromWhere){
            case 1://我的收藏
                if (isSelectingTasks||isSelectingTasksDir){
                    clearSelectState();
                }
                break;
            case 3://收藏包
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                ArrayList<String> listDatas = new ArrayList<>();
                listDatas.add("分享");
                if (pFolder!=null){
                    if (pFolder.getCreateuserid()!=LoginManager.getUserId()){
                        if (pFolder.getCollectionflag()==0){
                            listDatas.add("收藏");
                        } else {
                            listDatas.add("取消收藏");
                        }
                    }
                }

                new ListPopup.Builder(getActivity())
                        .setList(listDatas)
                        .setListener((ListPopup.OnListener<String>) (popupWindow, position, item1) -> {
                            switch (item1.trim()) {
                                case "分享":
                                    SelectRecentAndSearchChatActivity.start((MyActivity) getActivity(), 4, objId, "", null);
                                    break;
                                case "收藏":
                                    AddMyFavoritesActivity.start(getActivity(), chatType, chatId, chatName, objId, objType);
                                    break;
                                case "取消收藏":
                                    new MessageDialog.Builder(getActivity())
                                            .setTitle("温馨提示")
                                            .setMessage("取消收藏后不能够找回，确定取消收藏吗？")
                                            .setConfirm(getString(R.string.common_confirm))
                                            .setCancel(getString(R.string.common_cancel))
                                            .setListener(new CancelFavoriteFolderListener(SearchFragment.this))
                                            .show();
                                    break;
                            }
                        })
                        .setXOffset(AppScreenUtils.dpToPx(getActivity(), 4.0F) * -1)
                        .setYOffset(location[1] + view.getMeasuredHeight() - AppScreenUtils.dpToPx(getActivity(), 10.0F))
                        .setGravity(Gravity.TOP | Gravity.RIGHT)
                        .setBackground(0xFF333333)
                        .showAtLocation(view);
                break;
        }

    }

    /**
     * Turns on both selection flags, shows the delete bar and redraws so rows show check images;
     * it needs the favorites tree adapter to exist.
     */
    final void startMutilSelectState(){
        isSelectingTasksDir = true;
        isSelectingTasks = true;
        setRightTitle("取消多选");
        bottom_bar_ll.setVisibility(View.VISIBLE);
        searchCustomClassAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves multi-select, hides the delete bar and empties both selections.
     */
    private void clearSelectState() {
        isSelectingTasksDir = false;
        isSelectingTasks = false;
        setRightTitle("");
        bottom_bar_ll.setVisibility(View.GONE);
        clearSelectDatas();
    }

    private void clearSelectDatas(){
        dirHashMap.clear();
        taskHashMap.clear();
        searchCustomClassAdapter.notifyDataSetChanged();
    }

    /**
     * `count` holds how many requests, 0 to 2, are outstanding. Each wrapper first runs its
     * caller's action, then `finishAction`, which hides the loading tip when the count reaches 0.
     * The total is also passed to each helper, so a helper hides the tip itself only when it was
     * the sole request. Example: folders and tasks both selected give 2, and the tip closes only
     * after both finish.
     */
    private void cancelFavorite(List<FolderListBean> folderList, ParamSingleAction folderAction,
                                List<TaskInfoBean> taskInfoBeans, ParamSingleAction taskAction) {
        //未完成的请求数，全部结束后关闭加载框
        int[] count = {0};
        if (folderList != null && folderList.size() > 0) count[0]++;
        if (taskInfoBeans != null && taskInfoBeans.size() > 0) count[0]++;
        showLoadingTips("请求中...");
        ParamSingleAction finishAction = new ParamSingleAction() {
            @Override
            public void callback(boolean flag) {
                count[0]--;
                if (count[0] == 0) showComplete();
            }
        };
        if (folderList != null && folderList.size() > 0) {
            cancelFavoriteFolders(count[0], folderList, new ParamSingleAction() {
                @Override
                public void callback(boolean flag) {
                    if (folderAction != null) folderAction.callback(flag);
                    finishAction.callback(flag);
                }
            });
        }
        if (taskInfoBeans != null && taskInfoBeans.size() > 0) {
            cancelFavoriteTasks(count[0], taskInfoBeans, new ParamSingleAction() {
                @Override
                public void callback(boolean flag) {
                    if (taskAction != null) taskAction.callback(flag);
                    finishAction.callback(flag);
                }
            });
        }
    }

    /**
     * Sends the folder ids comma-joined, e.g. "5,9", with object type 1. On success it broadcasts
     * a removal event listing the folders, plus a single id when only one was removed, which this
     * fragment also receives and applies to its own list. On failure it shows the error and
     * reports false.
     */
    final void cancelFavoriteFolders(int count, List<FolderListBean> folderList, ParamSingleAction paramSingleAction) {
        if (folderList == null || folderList.size() == 0) {
            if (paramSingleAction != null) paramSingleAction.callback(true);
            return;
        }
        showLoadingTips("请求中...");
        StringBuilder ids = new StringBuilder();
        for (FolderListBean bean : folderList) {
            if (ids.length() > 0) ids.append(",");
            ids.append(bean.getId());
        }
        new DeleteFolderTaskApi()
                .setObjType(1)
                .setFolderIds(ids.toString())
                .postToRequest(this, new HttpResultCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        if (count <= 1) showComplete();
                        EventObjectTag eventObjectTag = new EventObjectTag();
                        eventObjectTag.setTags(folderList).setType(1);
                        if (folderList.size() == 1) eventObjectTag.setId(folderList.get(0).getId());
                        BusUtils.post("TAG_CANCEL_FAVORITE_SUCCESS_NOTIFICATION", eventObjectTag);
                        if (paramSingleAction != null) paramSingleAction.callback(true);
                    }

                    @Override
                    public boolean onFailV2(boolean isCanceledException, HttpData<Object> data, String errorTip, Exception e) {
                        if (count <= 1) showComplete();
                        showDialogError(errorTip);
                        if (paramSingleAction != null) paramSingleAction.callback(false);
                        return true;
                    }
                });
    }

    /**
     * Same as the folder variant but with object type 0 and delete ids; the event carries only the
     * task list, so receivers match by that list.
     */
    final void cancelFavoriteTasks(int count, List<TaskInfoBean> taskInfoBeans, ParamSingleAction paramSingleAction) {
        if (taskInfoBeans == null || taskInfoBeans.size() == 0) {
            if (paramSingleAction != null) paramSingleAction.callback(true);
            return;
        }
        showLoadingTips("请求中...");
        StringBuilder ids = new StringBuilder();
        for (TaskInfoBean bean : taskInfoBeans) {
            if (ids.length() > 0) ids.append(",");
            ids.append(bean.getId());
        }
        new DeleteFolderTaskApi()
                .setObjType(0)
                .setDeleteIds(ids.toString())
                .postToRequest(this, new HttpResultCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        if (count <= 1) showComplete();
                        BusUtils.post("TAG_CANCEL_FAVORITE_SUCCESS_NOTIFICATION", new EventObjectTag().setTags(taskInfoBeans).setType(0));
                        if (paramSingleAction != null) paramSingleAction.callback(true);
                    }

                    @Override
                    public boolean onFailV2(boolean isCanceledException, HttpData<Object> data, String errorTip, Exception e) {
                        if (count <= 1) showComplete();
                        showDialogError(errorTip);
                        if (paramSingleAction != null) paramSingleAction.callback(false);
                        return true;
                    }
                });
    }

    /**
     * Node adapter for both the combined search and the favorites tree. Section headers span the
     * full width, and each child row is drawn by the provider chosen in `getItemType`.
     */
    public class SearchListAdapter extends BaseNodeAdapter implements LoadMoreModule {
        final SearchFragment fragment = SearchFragment.this;
        public SearchListAdapter() {
            addFullSpanNodeProvider(new SearchRootNodeProvider()); //一级分组名称
            addNodeProvider(new SearchSecondNodeProvider());//二级行
            addNodeProvider(new SearchTemplateNodeProvider());//模板行
            addNodeProvider(new SearchSectonFooterNodeProvider());//更多行
            addNodeProvider(new SearchCustomClassNodeProvider());//目录行
        }

        @Override
        protected int getItemType(List<? extends BaseNode> list, int i) {
            BaseNode node = list.get(i);
            if (node instanceof SearchItemNode) {
                Object obj = ((SearchItemNode) node).getObj();
                if (obj == null)return SearchSecondNodeProvider.getType();
                if (obj instanceof FolderListBean) {
                    return SearchCustomClassNodeProvider.getType();
                } else if (obj instanceof FriendinfoBean) {
                    return SearchSecondNodeProvider.getType();
                } else if (obj instanceof ChatInfoBean) {
                    return SearchSecondNodeProvider.getType();
                } else if (obj instanceof TaskInfoBean) {
                    TaskInfoBean taskInfoBean = (TaskInfoBean) obj;
                    if (taskInfoBean.getId() == 0) {
                        return SearchSectonFooterNodeProvider.getType();
                    }else {
                        return SearchTemplateNodeProvider.getType();
                    }
                }else {
                    return SearchSecondNodeProvider.getType();
                }
            } else if (node instanceof SearchItemRootNode) {
                return SearchRootNodeProvider.getType();
            }
            return -1;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // In favorites the more button of folder and template rows gets a listener bound to
            // this holder. Group selection hides the more button and shows the go arrow instead. A
            // favorite package changes nothing.
            switch (fromWhere){
                case 1://我的收藏
                case 2://选择分组
                    //3:目录行 2:模板行
                    if (viewType==3||viewType==2){
                        ImageView more_iv = holder.findView(R.id.more_iv);
                        ImageView go_iv = holder.findView(R.id.go_iv);
                        switch (fromWhere) {
                            case 1://我的收藏
                                if (go_iv!=null)
                                    go_iv.setVisibility(View.GONE);
                                if (more_iv != null) {
                                    more_iv.setOnClickListener(new SearchFragmentSearchListAdapterClosure(this, holder));
                                }
                                break;
                            case 2://选择分组
                                if (go_iv!=null) go_iv.setVisibility(View.VISIBLE);
                                if (more_iv!=null) more_iv.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;
                case 3://收藏包
                    break;
            }
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder holder, BaseNode baseNode) {
            // Runs after the provider has bound the row, then adjusts it for the screen's mode.
            // The casts rely on view type 3 always holding a folder and type 2 a template.
            super.convert(holder, baseNode);
            int holderitemViewType = holder.getItemViewType();
            switch (fromWhere){
                case 1://我的收藏
                    if (holderitemViewType==3||holderitemViewType==2) {
                        ImageView more_iv = holder.findView(R.id.more_iv);
                        ImageView sel_iv = holder.findView(R.id.sel_iv);
                        if (more_iv!=null&&sel_iv!=null) {
                            //选择任务（的时候要隐藏右上角tv）
                            if (isSelectingTasks||isSelectingTasksDir) {
                                more_iv.setVisibility(View.GONE);
                                sel_iv.setVisibility(View.VISIBLE);
                                boolean contains = false;
                                Object obj = ((SearchItemNode) baseNode).getObj();
                                switch (holderitemViewType){
                                    case 3:
                                        FolderListBean folderListBean = (FolderListBean) obj;
                                        contains = dirHashMap.containsKey(folderListBean.getId());
                                        break;
                                    case 2:
                                        TaskInfoBean taskInfoBean = (TaskInfoBean) obj;
                                        contains = taskHashMap.containsKey(taskInfoBean.getId());
                                        break;
                                }
                                if (contains){
                                    sel_iv.setImageResource(R.drawable.stencil_control_icon_choose_sel);
                                }else {
                                    sel_iv.setImageResource(R.drawable.stencil_control_icon_choose_nor);
                                }
                            } else {
                                more_iv.setVisibility(View.VISIBLE);
                                sel_iv.setVisibility(View.GONE);
                            }
                            more_iv.setTag(baseNode);
                            sel_iv.setTag(baseNode);
                        }
                    }
                    break;
                case 2://选择分组
                    if (holderitemViewType==3){
                        ImageView go_iv = holder.findView(R.id.go_iv);
                        if (go_iv!=null) {
                            FolderListBean folder = (FolderListBean) ((SearchItemNode) baseNode).getObj();
                            // Read-only folders lose the go arrow here, matching the click
                            // handler, which refuses to enter them.
                            if (folder.isOnlyRead()){
                                go_iv.setVisibility(View.GONE);
                            } else {
                                go_iv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }

            //设置目录的背景图片
            switch (fromWhere){
                case 1://我的收藏
                case 2://选择分组
                    if (holderitemViewType==3){
                        ImageView header_iv = holder.findView(R.id.header_iv);
                        if (header_iv!=null) {
                            FolderListBean folder = (FolderListBean) ((SearchItemNode) baseNode).getObj();
                            // Folder rows in favorites and group selection use a separate icon for
                            // read-only folders.
                            if (folder.isOnlyRead()){
                                header_iv.setImageResource(R.drawable.mine_collect_icon_group_readonly);
                            } else {
                                header_iv.setImageResource(R.drawable.stencil_transfer_illu_group_view);
                            }
                        }
                    }
                    break;
                case 3://收藏包
                    break;
            }
        }
    }

}
