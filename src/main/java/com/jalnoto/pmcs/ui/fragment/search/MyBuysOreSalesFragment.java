/*
 * Searches and lists either tasks or packages, depending on dataType, in one shared RecyclerView,
 * with a horizontal path bar above it for browsing into packages. loadDatas routes every load:
 * dataType 0 goes to requestTaskDatas, and dataType 1 goes to requestPackageDatas, which switches
 * to requestPackageTaskDatas once a package path exists in curPackageDirList. Each request bumps
 * the shared requestIndex counter, and its callbacks drop responses whose captured index is no
 * longer current. Paged lists send the last loaded item's id as startId and treat a page shorter
 * than 20 as the end. Tapping a package or a path entry edits curPackageDirList through
 * addPackageDir, and tapping a task hands it to TemplateHomeActivity in skipTemplateHome.
 */
package com.jalnoto.pmcs.ui.fragment.search;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.widget.layout.BetterRecyclerView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.helper.RegexUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.QueryPackageApi;
import com.jalnoto.pmcs.http.request.common.QueryPackageTaskListApi;
import com.jalnoto.pmcs.http.request.common.TaskByparamListApi;
import com.jalnoto.pmcs.http.response.PackageBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.activity.CopyActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity;
import com.jalnoto.pmcs.ui.adapter.TemplateListAdapter;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * getHintLayout returns hl_status_hint, the view that the StatusAction calls used here
 * (showLoading, showEmpty, showError) work on.
 */
public final class MyBuysOreSalesFragment extends MyFragment<CopyActivity> implements StatusAction {

    /**
     * The instance is created with no arguments; callers set the public fields such as dataType,
     * objType, isNew and fromWhere afterwards, and these should be in place before the first
     * loadDatas.
     */
    public static MyBuysOreSalesFragment newInstance() {
        return new MyBuysOreSalesFragment();
    }

    private HintLayout hl_status_hint;
    private BetterRecyclerView my_buy_or_sale_class_rv;
    private BetterRecyclerView mRecyclerView;
    /**
     * Shows the breadcrumb path in my_buy_or_sale_class_rv; it is created lazily by the first
     * package load.
     */
    private PackageDirShowAdapter packageDirShowAdapter;
    private PackageAdapter packageAdapter;
    private TemplateListAdapter templateListAdapter;
    /**
     * Breadcrumb path of the browsed packages; when non-empty, element 0 is a root entry built in
     * addPackageDir and the last element is the package whose tasks are searched.
     */
    private List<PackageBean> curPackageDirList = new ArrayList<>();

    public int fromWhere;//发起到
    public String chatName;//谁接收
    public int chatId;
    public int chatType;
    public boolean isNew;
    public int dataType;//数据列表样式
    public int objType;//在线还是离线
    public String keyword;

    /**
     * Bumped by each request; a callback compares its captured copy with this value, so only the
     * newest request updates the list.
     */
    private int requestIndex;//version
    /**
     * Optional; addPackageDir calls it after resetting keyword so the search box matches the
     * emptied keyword.
     */
    public Callback callbackUS;

    public interface Callback{
        void clearSearchText();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.my_buy_or_sale_fragment;
    }

    @Override
    protected void initView() {
        hl_status_hint = findViewById(R.id.hl_status_hint);
        my_buy_or_sale_class_rv = findViewById(R.id.my_buy_or_sale_class_rv);
        mRecyclerView = findViewById(R.id.my_buy_or_sale_data_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        my_buy_or_sale_class_rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
    }

    @Override
    protected void initData() {
        loadDatas(true);
    }

    /**
     * Before initView runs mRecyclerView is null, so only the keyword is stored; the initData load
     * then uses it.
     */
    public void requestSearch(String keyword){
        if(mRecyclerView == null){
            this.keyword = keyword;
            return;
        }

        this.keyword = keyword;
        loadDatas(true);
    }

    /**
     * dataType values other than 0 and 1 load nothing.
     */
    private void loadDatas(boolean isRfresh){
        switch(dataType){
            case 0://任务
                requestTaskDatas(isRfresh);
                break;
            case 1://课件
                requestPackageDatas(isRfresh);
                break;
        }
    }

    // 搜索包下的课件
    private boolean isSearchPackageTask(){
        // True once addPackageDir has put at least one entry in the path, which turns package
        // search into a search of that package's tasks.
        return curPackageDirList.size() > 0 ? true : false;
    }

    private void requestPackageDatas(boolean isRfresh){

        // The path adapter and its click handler are set up once; clicks on path entries go
        // through addPackageDir just as clicks on list rows do.
        if(packageDirShowAdapter == null){
            packageDirShowAdapter = new PackageDirShowAdapter();
            my_buy_or_sale_class_rv.setAdapter(packageDirShowAdapter);
            packageDirShowAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    PackageBean packageBean = packageDirShowAdapter.getData().get(position);
                    addPackageDir(packageBean);
                }
            });
        }

        // Browsing inside a package uses the package task query instead of the package list query,
        // passing isRfresh on unchanged.
        if(isSearchPackageTask()){
            requestPackageTaskDatas(isRfresh);
            return;
        }

        // A refresh puts packageAdapter back on the shared list, because browsing into a package
        // may have left templateListAdapter attached, and clears the old rows.
        if(isRfresh){
            if(packageAdapter == null){
                setUpPackageAdapter();
            }else{
                mRecyclerView.setAdapter(packageAdapter);
                packageAdapter.setList(null);
            }
        }

        final int requestIndex = ++this.requestIndex;

        // objType 0 becomes type 2, objType 1 becomes type 1, and any other value keeps 0.
        int type = 0;//0=全部，1=离线，2=在线
        switch(objType){
            case 0:
                type = 2;
                break;
            case 1:
                type = 1;
                break;
        }

        // Load more is disabled while a refresh runs, so scrolling cannot start loadDatas(false)
        // alongside it; both callbacks enable it again.
        if(isRfresh){
            showLoading(true);
            packageAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }

        List<PackageBean> packages = packageAdapter.getData();

        // A null keyword is sent as ""; startId is null on refresh or when the list is empty,
        // otherwise the last row's id as text, e.g. a last id of 57 gives "57".
        new QueryPackageApi().setKeyword(TextUtils.isEmpty(keyword) ? "" : keyword)
                .setStartId(isRfresh || packages.size() == 0 ? null : packages.get(packages.size() - 1).getId() + "")
                .setType(type).postToRequest(this, new HttpResultCallback<HttpData<CommonContents<PackageBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<PackageBean>> data) {
                        // Loading is hidden before the stale check, so a superseded refresh still
                        // removes the loading state it showed.
                        if(isRfresh){
                            hiddenLoadding();
                            packageAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                        if(requestIndex != MyBuysOreSalesFragment.this.requestIndex){
                            return;
                        }

                        // Highlighting, list replacement or append, the empty state and the
                        // end-of-data decision all happen in setUpSearchPackages.
                        ArrayList<PackageBean> packageList = data.getContents().getPackageList();

                        setUpSearchPackages(isRfresh, packageList);
                    }

                    @Override
                    public boolean onFailV2(boolean isFromCache, HttpData<CommonContents<PackageBean>> data, String errorMsg, Exception e) {
                        // Only a failed refresh shows the error view, and its retry button repeats
                        // the same refresh.
                        if(isRfresh){
                            hiddenLoadding();
                            packageAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            showError(errorMsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPackageDatas(isRfresh);
                                }
                            });
                        }

                        if(requestIndex != MyBuysOreSalesFragment.this.requestIndex){
                            return true;
                        }

                        // A failed load-more page marks the footer as failed instead of showing
                        // the error view.
                        packageAdapter.getLoadMoreModule().loadMoreFail();
                        return true;
                    }
                });
    }

    /**
     * Loads the tasks of the last package in curPackageDirList in one response with no startId;
     * callers reach it only when that list is non-empty.
     */
    private void requestPackageTaskDatas(boolean isRfresh){

        // Same adapter swap as in requestPackageDatas, but with templateListAdapter, which shares
        // the list with plain task search.
        if(isRfresh){
            if(templateListAdapter == null){
                setUpTemplateAdapter();
            }else{
                mRecyclerView.setAdapter(templateListAdapter);

                templateListAdapter.setList(null);
            }
        }

        final int requestIndex = ++this.requestIndex;

        if(isRfresh){
            showLoading(true);
            templateListAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }

        // Here the keyword is passed unchanged and may be null or empty, unlike the ""
        // substitution in the package query.
        new QueryPackageTaskListApi().setPackageId(curPackageDirList.get(curPackageDirList.size() - 1).getId())
                .setKeyword(keyword).post(this, new HttpResultCallback<HttpData<CommonContents<TaskInfoBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskInfoBean>> data) {

                        if(isRfresh){
                            hiddenLoadding();
                            templateListAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                        if(requestIndex != MyBuysOreSalesFragment.this.requestIndex){
                            return;
                        }

                        ArrayList<TaskInfoBean> taskInfos = data.getContents().getTaskList();

                        // setUpSearchTasks may call loadMoreComplete for 20 or more rows; the
                        // loadMoreEnd that follows overrides it, so paging never continues here.
                        setUpSearchTasks(isRfresh, taskInfos);
                        // 包下的课件一次全部返回，不再加载更多
                        templateListAdapter.getLoadMoreModule().loadMoreEnd();
                    }

                    @Override
                    public boolean onFailV2(boolean isFromCache, HttpData<CommonContents<TaskInfoBean>> data, String errorMsg, Exception e) {

                        if(isRfresh){
                            hiddenLoadding();
                            templateListAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            showError(errorMsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPackageTaskDatas(isRfresh);
                                }
                            });
                        }

                        if(requestIndex != MyBuysOreSalesFragment.this.requestIndex){
                            return true;
                        }

                        templateListAdapter.getLoadMoreModule().loadMoreFail();
                        return true;
                    }
                });
    }

    /**
     * Paged task search, using the same refresh, stale-check and startId rules as the package
     * search.
     */
    private void requestTaskDatas(boolean isRfresh){

        if(isRfresh){
            if(templateListAdapter == null){
                setUpTemplateAdapter();
            }else{
                mRecyclerView.setAdapter(templateListAdapter);

                templateListAdapter.setList(null);
            }
        }

        final int requestIndex = ++this.requestIndex;

        // objType 0 becomes searchtype 4, objType 1 becomes 3, and any other value keeps 0.
        int type = 0;
        switch(objType){
            case 0:
                type = 4;
                break;
            case 1:
                type = 3;
                break;
        }

        if(isRfresh){
            showLoading(true);
            templateListAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }

        // Read before the request, so on load-more startId is the id of the last task already
        // shown.
        List<TaskInfoBean> lists = templateListAdapter.getData();

        new TaskByparamListApi().setSearchtype(type).setKeyword(keyword)
                .setStartId(isRfresh || lists.size() == 0 ? null : lists.get(lists.size() - 1).getId() + "")
                .postToRequest(this, new HttpResultCallback<HttpData<CommonContents<TaskInfoBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskInfoBean>> data) {

                        if(isRfresh){
                            hiddenLoadding();
                            templateListAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                        if(requestIndex != MyBuysOreSalesFragment.this.requestIndex){
                            return;
                        }

                        ArrayList<TaskInfoBean> taskInfos = data.getContents().getTaskList();

                        setUpSearchTasks(isRfresh, taskInfos);
                    }

                    @Override
                    public boolean onFailV2(boolean isFromCache, HttpData<CommonContents<TaskInfoBean>> data, String errorMsg, Exception e) {

                        if(isRfresh){
                            hiddenLoadding();
                            templateListAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            showError(errorMsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestTaskDatas(isRfresh);
                                }
                            });
                        }

                        if(requestIndex != MyBuysOreSalesFragment.this.requestIndex){
                            return true;
                        }

                        templateListAdapter.getLoadMoreModule().loadMoreFail();
                        return true;
                    }
                });
    }

    // 包
    private void setUpSearchPackages(boolean isRfresh, List<PackageBean> taskInfos) {

        // Each title gets a highlighted copy, even when the keyword is empty; PackageAdapter shows
        // that copy when it is non-null.
        for(int i = 0; i < taskInfos.size(); i++){
            PackageBean taskInfoBean = taskInfos.get(i);
            taskInfoBean.setTitleCharSequence(matcherSearchContent(taskInfoBean.getTitle(),new String[]{keyword}));
        }

        // After a refresh the load-more listener is attached to the adapter now on the list;
        // load-more pages are appended instead.
        if(isRfresh){
            packageAdapter.setList(taskInfos);
            initLoadMore();
        }else{
            packageAdapter.addData(taskInfos);
        }

        // Checks the adapter's total rows, not the page, so an empty load-more page after earlier
        // results does not show the empty view.
        if(packageAdapter.getData().size() == 0){
            showEmpty();
        }

        // A page shorter than 20 ends paging: 7 rows calls loadMoreEnd, while exactly 20 calls
        // loadMoreComplete and allows another page.
        if(taskInfos == null || taskInfos.size() < 20){
            packageAdapter.getLoadMoreModule().loadMoreEnd();
        }else{
            packageAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void setUpSearchTasks(boolean isRefresh, List<TaskInfoBean> taskInfos) {

        // Task names are highlighted only when a keyword is present; otherwise the name sequences
        // keep any earlier values.
        if(!TextUtils.isEmpty(keyword)){
            for(int i = 0; i < taskInfos.size(); i++){
                TaskInfoBean taskInfoBean = taskInfos.get(i);
                taskInfoBean.setNameCharSequence(matcherSearchContent(taskInfoBean.getName(),new String[]{keyword}));
            }
        }

        if(isRefresh){
            templateListAdapter.setList(taskInfos);
            initLoadMore();
        }else{
            templateListAdapter.addData(taskInfos);
        }

        if(templateListAdapter.getData().size() == 0){
            showEmpty();
        }

        // Same page-size rule as for packages: a page of fewer than 20 tasks ends paging.
        if(taskInfos == null || taskInfos.size() < 20){
            templateListAdapter.getLoadMoreModule().loadMoreEnd();
        }else{
            templateListAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Works on whichever adapter is on mRecyclerView at that moment; both list adapters are
     * BaseQuickAdapter subclasses, so the cast holds for them.
     */
    private void initLoadMore(){
        RecyclerView.Adapter objAdapter = mRecyclerView.getAdapter();
        if(objAdapter == null)
            return;

        BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter)objAdapter;
        //设置加载监听
        baseQuickAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Goes back through loadDatas, so the next page follows the current dataType and
                // path state rather than the adapter the listener sits on.
                loadDatas(false);
            }
        });
        //自动加载
        baseQuickAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当数据不满一页的时候也可以加载更多
        baseQuickAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    /**
     * Draws each path entry as text: the last entry in a blue colour and every earlier one in grey
     * followed by " / ".
     */
    public class PackageDirShowAdapter extends BaseQuickAdapter<PackageBean, BaseViewHolder> {
        public PackageDirShowAdapter(){
            super(R.layout.item_custom_class_dir_show);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, @NonNull PackageBean data) {

            SpannableStringBuilder spannableStringBuilder = null;

            // An entry is last when its position plus one equals the item count, e.g. with 3
            // entries only position 2 gets the blue style.
            if(getItemCount() == holder.getAdapterPosition() + 1){
                spannableStringBuilder = new SpannableStringBuilder(data.getTitle());
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0054A7")), 0,
                        spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                spannableStringBuilder = new SpannableStringBuilder(data.getTitle() + " / ");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0,
                        spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            holder.setText(R.id.title_tv, spannableStringBuilder);
        }
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the getLoadMoreModule used for paging
     * in this class.
     */
    public class PackageAdapter extends BaseQuickAdapter<PackageBean, BaseViewHolder> implements LoadMoreModule {
        public PackageAdapter(){
            super(R.layout.custom_class_folder_item);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, @NonNull PackageBean data) {

            // Shows the highlighted title set by setUpSearchPackages when it exists, else the
            // plain title.
            if(data.getTitleCharSequence() != null)
                holder.setText( R.id.title_tv, data.getTitleCharSequence());
            else
                holder.setText( R.id.title_tv, data.getTitle());

            // Every package row gets the same fixed icon.
            AppCompatImageView headerIv = holder.getView(R.id.header_iv);
            headerIv.setImageResource(R.drawable.chat_icon_jxb);
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return hl_status_hint;
    }

    /**
     * Updates the path for a tapped package and resets the keyword; it requests no data itself.
     */
    private void addPackageDir(PackageBean packageBean){

        // An id of 0 clears the whole path, which hides the path bar and returns loads to the
        // package list.
        if(packageBean.getId() == 0){
            curPackageDirList.clear();
        }else{
            // Tapping an entry already in the path cuts off everything after it, e.g. [root, A, B]
            // with A tapped becomes [root, A].
            if(this.curPackageDirList.contains(packageBean)){
                int index = this.curPackageDirList.indexOf(packageBean);
                // Tapping the entry already at the end returns early, so the keyword and search
                // box stay unchanged.
                if(index == this.curPackageDirList.size() - 1)
                    return;
                while(this.curPackageDirList.size() - 1 > index){
                    this.curPackageDirList.remove(this.curPackageDirList.size() - 1);
                }
            }else{
                // The first package entered is preceded by a new root entry titled "全部教学包", so the
                // path always starts with it.
                if(this.curPackageDirList.size() == 0){
                    PackageBean rootPackageBean = new PackageBean();
                    rootPackageBean.setTitle("全部教学包");
                    this.curPackageDirList.add(rootPackageBean);
                }

                this.curPackageDirList.add(packageBean);
            }
        }

        packageDirShowAdapter.setList(this.curPackageDirList);

        // The path bar is shown only while the path has entries.
        if(this.curPackageDirList.size() == 0){
            my_buy_or_sale_class_rv.setVisibility(View.GONE);
        }else{
            my_buy_or_sale_class_rv.setVisibility(View.VISIBLE);
        }

        // 清空搜索框
        keyword = "";
        if(callbackUS != null)
            callbackUS.clearSearchText();
    }

    /**
     * Tasks are listed with showFrom set to false, and a tapped task goes to skipTemplateHome.
     */
    private void setUpTemplateAdapter() {
        templateListAdapter = new TemplateListAdapter();
        templateListAdapter.showFrom = false;

        mRecyclerView.setAdapter(templateListAdapter);

        templateListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TaskInfoBean info = templateListAdapter.getData().get(position);
                skipTemplateHome(info);
            }
        });
    }

    /**
     * Created on the first package refresh; a tapped package is added to the path via
     * addPackageDir.
     */
    private void setUpPackageAdapter() {
        packageAdapter = new PackageAdapter();

        mRecyclerView.setAdapter(packageAdapter);

        packageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PackageBean packageBean = packageAdapter.getData().get(position);
                addPackageDir(packageBean);
            }
        });
    }

    /**
     * Picks one of three TemplateHomeActivity launches: isNew uses this fragment's chat fields,
     * fromWhere other than 1 and 3 uses the task's own chat type, chat id and sender, and
     * fromWhere 1 or 3 passes a new TaskLogBean.
     */
    private void skipTemplateHome(TaskInfoBean info) {

        if(isNew ){//直接发起下面的人
            TemplateHomeActivity.start(getAttachActivity(), this.chatType, this.chatId, this.chatName, info.getId(), isNew);
            return;
        }

        if(fromWhere != 1 && fromWhere != 3){//单聊、群直接发
            TemplateHomeActivity.start(getAttachActivity(), info.getChatType(), info.getChatId(), info.getFrom(), info.getId(), false);
            return;
        }

        // For fromWhere 1 or 3 the launch carries a TaskLogBean with log type 1 and share type 1;
        // the remaining arguments are zero, empty or null.
        TaskLogBean taskLogBean = new TaskLogBean();
        taskLogBean.setLogType(1);
        taskLogBean.setShareType(1);//单聊

        TemplateHomeActivity.start((MyActivity) getActivity(), taskLogBean,null, 0, 0, "", info.getId(), 0, null, false, null, null);
        return;
    }

    /**
     * Returns RegexUtils' highlighted version of text for the given keys; both list builders call
     * it with the current keyword as the only key.
     */
    public static SpannableStringBuilder matcherSearchContent(String text, String[] keys){
        return RegexUtils.matcherSearchContent(text, keys);
    }

}
