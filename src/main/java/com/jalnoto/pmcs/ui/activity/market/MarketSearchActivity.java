/*
 * A screen that searches the market for either teaching packages (type 0) or task templates (type
 * 1) and shows the results in pages. start goes through the DebugLog aspect, which proceeds
 * through the closure into start_aroundBody0; that launches the activity with a "type" extra, and
 * initView reads it back. A keyboard search, a type change in the popup and the first initData
 * call all run loadData(true), and scrolling to the end runs loadData(false). Results build up in
 * datas and in the adapter together, and the offset of the next page is taken from datas.size().
 */
package com.jalnoto.pmcs.ui.activity.market;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.base.BasePopupWindow;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.MarketSearchApi;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.MarketHttpContents;
import com.jalnoto.pmcs.http.response.market.SelectedMarketBean;
import com.jalnoto.pmcs.ui.fragment.market.adapter.MarketVCommonAdapter;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import com.jalnoto.pmcs.widget.HintLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 市场搜索界面
 */
@SuppressWarnings("Convert2Lambda")
public final class MarketSearchActivity extends MyActivity
        implements View.OnClickListener {

    /**
     * Cached DebugLog annotation of start. It is null until the first call, which looks it up by
     * reflection; later calls reuse it.
     */
    private static Annotation annotationCache;
    /**
     * Static description of the execution of start. preClinit builds it once, and each call to
     * start combines it with that call's arguments.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    /**
     * 0 searches teaching packages and 1 searches task templates. Any other value makes loadData
     * throw once a response arrives.
     */
    private int searchType;
    private LinearLayout search_condition_ll;
    private TextView search_condition_tv;
    private ClearEditText tel_et;

    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;

    /**
     * 加载更多
     */
    private MarketVCommonAdapter mLoadMoreAdapter;
    /**
     * Every item loaded since the last refresh, kept in step with the adapter's list. Its size is
     * the start offset of the next page, and it decides whether a failure shows the full error
     * view or only a toast.
     */
    private List<SelectedMarketBean> datas = new ArrayList<>();

    /**
     * 当前搜索的关键字
     */
    private String keyword;

    static {
        // This must run before start is first called, because start reads joinPointStaticPart.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("MarketSearchActivity.java", MarketSearchActivity.class);
        // Describes start's signature (a Context and an int parameter, void return) so the aspect
        // can report on the call.
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.market.MarketSearchActivity",
                        "android.content.Context:int", "context:searchType", "", "void"), 58);
    }

    /**
     * @param context    上下问对象
     * @param searchType 查询类型
     */
    @DebugLog()
    public static void start(Context context, int searchType) {
        try {
            // Each call gets its own join point carrying this call's context and boxed search
            // type. Its this and target are null because start is static.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, null, null, context, Conversions.intObject(searchType));
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure holds the same arguments, so the aspect can proceed into
            // start_aroundBody0, which does the actual launch.
            ProceedingJoinPoint proceedingJoinPoint = new MarketSearchActivity$AjcClosure1(
                    new Object[]{context, Conversions.intObject(searchType), joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = annotationCache;
            // The reflective lookup runs only while the cache is empty; after that the cached
            // annotation is used.
            if (annotation == null) {
                annotation = MarketSearchActivity.class.getDeclaredMethod("start", Context.class, int.class)
                        .getAnnotation(DebugLog.class);
                annotationCache = annotation;
            }
            //交给切面执行
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Anything thrown by the aspect or by the reflective lookup is rethrown as it is,
            // without wrapping; see rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * This is the body of start that runs when the aspect proceeds. The search type travels as the
     * "type" extra, which initView reads with getInt.
     */
    static final void start_aroundBody0(Context context, int searchType, JoinPoint joinPoint) {
        context.startActivity(new Intent(context, MarketSearchActivity.class).putExtra("type", searchType));
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_search_activity;
    }

    @Override
    protected void initView() {

        // This is read before the label is set below and before the first loadData in initData,
        // which sends it as the search type.
        this.searchType = getInt("type");

        search_condition_ll = findViewById(R.id.search_condition_ll);
        search_condition_tv = findViewById(R.id.search_condition_tv);
        tel_et = findViewById(R.id.tel_01_et);

        tel_et.setPattern(null);
        tel_et.setInputType(InputType.TYPE_CLASS_TEXT);

        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mLoadMoreAdapter = new MarketVCommonAdapter();
        //左右边距
        mLoadMoreAdapter.setPaddingHorizontal(15);
        mRecyclerView.setAdapter(mLoadMoreAdapter);
        // Tapping a result opens its detail screen with the item's id.
        mLoadMoreAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskInfoBean item = (TaskInfoBean) adapter.getItem(position);
            MarketTemplateDetailActivity.start(MarketSearchActivity.this, item.getId());
        });

        tel_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cursor is shown only while the field has focus.
                tel_et.setCursorVisible(hasFocus);
            }
        });
        tel_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query. The keyword is trimmed of surrounding
                // spaces before it is stored and sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = tel_et.getText().toString().trim();

                    //关闭键盘
                    KeyboardUtils.hideKeyboard(tel_et);

                    //搜索
                    loadData(true);
                }
                // This returns true for every action, so the editor's default handling never runs,
                // not even for actions other than search.
                return true;
            }
        });

        // Tapping the type selector opens the popup built in onClick.
        setOnClickListener(search_condition_ll);
        // These labels match the popup entries, so onSelected can compare the chosen text with the
        // current label. Any other type leaves the label unchanged.
        switch (searchType) {
            case 0:
                search_condition_tv.setText("教学包");
                break;
            case 1:
                search_condition_tv.setText("任务模板");
                break;
        }
    }

    @Override
    protected void initData() {
        // The first page loads when the screen starts, while keyword is still null.
        loadData(true);
    }

    /**
     * Fetches one page. A refresh starts at offset 0 and replaces the list, while a load-more
     * starts at datas.size(). For example, after two full pages of 20 the next request starts at
     * 40.
     */
    private void loadData(boolean isRefresh) {

        new MarketSearchApi()
                .setSerchType(searchType)
                .setStart(isRefresh ? 0 : datas.size())
                .setKeyword(keyword)
                .postToRequest(this, new HttpResultCallback<HttpData<MarketHttpContents>>() {
                    @Override
                    public void onStart(Call call) {
                        // Only a refresh shows the full loading view; a load-more relies on the
                        // adapter's footer instead.
                        if (isRefresh) {
                            showLoading(true);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<MarketHttpContents> data) {

                        // Old items are dropped only after the new first page has arrived. A
                        // failed refresh therefore leaves the previous results on screen.
                        if (isRefresh) {
                            showComplete();
                            datas.clear();
                            // The load-more listener is registered again on every successful
                            // refresh, so paging turns on only after a first successful load.
                            initLoadMore();
                            mLoadMoreAdapter.setList(null);
                        }

                        List<SelectedMarketBean> contents;
                        // Both branches convert the matching response list into
                        // SelectedMarketBean, so one adapter can show either type.
                        switch (searchType) {
                            case 0:
                                contents = SelectedMarketBean.convertFromPackageList(data.getContents().getShoppackages());
                                datas.addAll(contents);
                                mLoadMoreAdapter.addData(contents);
                                break;
                            case 1:
                                contents = SelectedMarketBean.convertFromTaskList(data.getContents().getShoptasks());
                                datas.addAll(contents);
                                mLoadMoreAdapter.addData(contents);
                                break;
                            default:
                                // Any type other than 0 or 1 fails here. On a refresh, this
                                // happens after the list has already been cleared.
                                throw new IllegalStateException("Unexpected value: " + searchType);
                        }


                        // Titles are highlighted with the current keyword after the items have
                        // already been passed to the adapter.
                        int size = contents.size();
                        for (int i = 0; i < size; i++) {
                            SelectedMarketBean selectedMarketBean = contents.get(i);
                            selectedMarketBean.setTitleSpannableString(
                                    matcherSearchContent(selectedMarketBean.getTitle(), new String[]{keyword})
                            );
                        }

                        // A page shorter than 20 items is taken as the last one. With 13 results
                        // paging ends; with exactly 20 the page is marked complete, and the next
                        // scroll asks for offset 20.
                        if (size < 20) {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean isNetworkError, HttpData<MarketHttpContents> errData, String message, Exception e) {
                        // The loading view is hidden in both branches.
                        showComplete();
                        // When nothing is loaded, the full error view is shown, and its retry
                        // repeats the same kind of request.
                        if (datas.size() == 0) {
                            showError(message, v -> loadData(isRefresh));
                        } else {
                            //已有数据，只提示错误信息
                            toast(message);
                            // Only a failed load-more resets the footer so the user can try again.
                            // A failed refresh simply keeps the old list.
                            if (!isRefresh) {
                                mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                        return true;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_condition_ll:
                // Screen position of the selector, used to place the popup below it.
                int[] searchConditionLocation = new int[2];
                v.getLocationOnScreen(searchConditionLocation);
                // The two lists stay in step: the label at index i of conditionsList belongs to
                // the action at index i of conditionsCallbacks.
                List<Runnable> conditionsCallbacks = new ArrayList<>();
                List<String> conditionsList = new ArrayList<>();
                conditionsList.add("教学包");
                conditionsCallbacks.add(new Runnable() {
                    @Override
                    public void run() {
                        //还是要避免重复点击的
                        if (searchType != 0) {
                            search_condition_tv.setText("教学包");
                            searchType = 0;
                            // Changing the type starts a fresh search from offset 0 with the
                            // current keyword.
                            loadData(true);
                        }
                    }
                });
                conditionsList.add("任务模板");
                conditionsCallbacks.add(new Runnable() {
                    @Override
                    public void run() {
                        //还是要避免重复点击的
                        if (searchType != 1) {
                            search_condition_tv.setText("任务模板");
                            searchType = 1;
                            loadData(true);
                        }
                    }
                });
                // The popup is shown at an absolute position over mHintLayout. Its x is the
                // selector's centre minus half the hint layout's width, and its y is the
                // selector's bottom edge.
                new ListPopup.Builder(getActivity())
                        .setList(conditionsList)
                        .setListener(new ListPopup.OnListener<String>() {
                            @Override
                            public void onSelected(BasePopupWindow popupWindow, int position, String data) {
                                // Ignores a position that has no matching action.
                                if (conditionsCallbacks.size() <= position) {
                                    return;
                                }
                                String searchConditionName = conditionsList.get(position).trim();
                                if (searchConditionName.equals(search_condition_tv.getText().toString())) {
                                    //点击的是同一个，就什么都不做
                                    return;
                                }
                                // The label is updated before the action runs; the action then
                                // switches searchType and reloads.
                                search_condition_tv.setText(searchConditionName);
                                if (conditionsCallbacks.get(position) != null) {
                                    conditionsCallbacks.get(position).run();
                                }
                            }
                        })
                        .setBackground(0xff333333, 1, 0)
                        .setGravity(Gravity.TOP)
                        .setXOffset(searchConditionLocation[0] + v.getMeasuredWidth() / 2
                                - mHintLayout.getMeasuredWidth() / 2
                        )
                        .setYOffset(searchConditionLocation[1] + v.getMeasuredHeight())
                        .showAtLocation(mHintLayout);
                break;
        }
    }

    /**
     * The right button of the title bar does nothing on this screen.
     */
    @Override
    public void onRightClick(View view) {

    }


    /**
     * Scrolling near the end calls loadData(false). Auto loading is on, and loading is also
     * allowed when the first page does not fill the screen.
     */
    private void initLoadMore() {
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave without a throws clause. T is inferred
        // as RuntimeException at the call site, and callers write throw rethrow(...) so the
        // compiler treats the call as ending the method.
        throw (T) thrown;
    }
}
