/*
 * Lets the user pick tags for a task, either from a server-loaded list or by typing new names. It
 * then hands the chosen list back to the caller, or first sends the added and removed tags to the
 * server. start passes the task id, the new-task flag and the current tags through the launch
 * intent. initView rebuilds the selection and wires two adapters that share one name-to-tag map.
 * addTag and delTag keep the selection list, that map and the pending add and delete sets in step,
 * measured against a snapshot of the starting tags; onRightClick finishes by returning the list
 * directly for a new task, or through requestDoTags otherwise.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.base.BaseActivity;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.widget.layout.BetterRecyclerView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.DoTagsApi;
import com.jalnoto.pmcs.http.request.common.MyTagsApi;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.adapter.TagsListAdapter;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import com.jalnoto.pmcs.widget.HintLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class TemplateAddTagsActivity extends MyActivity {

    /**
     * Holds the DebugLog annotation of start, looked up by reflection on the first call and reused
     * afterwards.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static join point part describing start, built once in ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;

    /**
     * Tags offered for picking, replaced by the server list in loadDatas.
     */
    private List<TagBean> myTagsBeans = new ArrayList<>();

    /**
     * Selected tags in display order; the selected strip is rebuilt from this list after each
     * change, and it is the list returned to the caller.
     */
    private ArrayList<TagBean> curTagsBeans = new ArrayList<>();

    private TagsListAdapter tagsListAdapter;
    private BetterRecyclerView sel_tags_rv;

    private TagsListAdapter curTagsListAdapter;

    private EditText tel_et;

    /**
     * Tags added in this session that were not in the starting selection, in the order they were
     * added; addTagsHash indexes them by name so delTag can drop them again.
     */
    private List<TagBean> addTags = new ArrayList<>();
    private HashMap<String, TagBean> addTagsHash = new HashMap<>();
    /**
     * delTagsHash holds starting tags removed in this session, keyed by name; curTagsHash maps
     * each selected name to its bean and is handed to both adapters.
     */
    private HashMap<String, TagBean> delTagsHash = new HashMap<>();
    private HashMap<String, TagBean> curTagsHash = new HashMap<>();

    /**
     * Snapshot of the starting selection by name, filled only in initView; it decides whether a
     * removal must be sent to the server and supplies the ids of removed tags.
     */
    private final HashMap<String, TagBean> curTagsHashCopy = new HashMap<>();

    private int chatType, chatId;

    /**
     * Sent to DoTagsApi as the task id.
     */
    private int taskId;
    /**
     * When true, the right button hands the selection back without any request.
     */
    private boolean isNew;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once from the static initializer, before any call to start, so ajc$tjp_0 is ready when
     * start builds its join point.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TemplateAddTagsActivity.java", TemplateAddTagsActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.template.TemplateAddTagsActivity",
                        "com.jalnoto.pmcs.base.MyActivity:java.util.ArrayList:boolean:int:int:int:com.hjq.base.BaseActivity$OnActivityCallback",
                        "context:curTagsBeans:isNew:chatId:chatType:taskId:callback", "", "void"), 74);
    }

    // Runs the launch through DebugLogAspect, which then calls start_aroundBody0
    @DebugLog
    public static void start(MyActivity context, ArrayList<TagBean> curTagsBeans, boolean isNew, int chatId, int chatType, int taskId, BaseActivity.OnActivityCallback callback) {
        // The arguments are boxed twice: once for the join point, and once more, with the join
        // point appended, as the closure state that TemplateAddTagsActivity$AjcClosure1 unpacks in
        // the same order.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null,
                    new Object[]{context, curTagsBeans, Conversions.booleanObject(isNew), Conversions.intObject(chatId),
                            Conversions.intObject(chatType), Conversions.intObject(taskId), callback});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] state = {context, curTagsBeans, Conversions.booleanObject(isNew), Conversions.intObject(chatId),
                    Conversions.intObject(chatType), Conversions.intObject(taskId), callback, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new TemplateAddTagsActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // The lookup uses start's exact parameter types, so if that signature changes this
            // call must change with it or getDeclaredMethod throws.
            if (annotation == null) {
                annotation = TemplateAddTagsActivity.class
                        .getDeclaredMethod("start", MyActivity.class, ArrayList.class, boolean.class, int.class,
                                int.class, int.class, BaseActivity.OnActivityCallback.class).getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable undeclared$) {
            // Any Throwable from the aspect, checked or not, leaves start unwrapped through
            // rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Does the actual launch once the aspect proceeds; joinPoint is only carried along. A null
     * curTagsBeans leaves out DATA, which initView then treats as an empty selection.
     */
    static final void start_aroundBody0(MyActivity context, ArrayList<TagBean> curTagsBeans, boolean isNew, int chatId, int chatType, int taskId, BaseActivity.OnActivityCallback callback, JoinPoint joinPoint) {
        Intent intent = new Intent(context, TemplateAddTagsActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("TASK_NEW", isNew);
        if (curTagsBeans != null) {
            intent.putParcelableArrayListExtra("DATA", curTagsBeans);
        }
        // Without a callback the screen is started plainly and no result reaches the caller.
        if (callback == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, callback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_tags_activity;
    }

    @Override
    protected void initView() {
        // These extra keys must match the ones written in start_aroundBody0.
        chatId = getInt("chat_id");
        chatType = getInt("chat_type");
        taskId = getInt("TASK_ID");
        isNew = getBoolean("TASK_NEW");

        Bundle bundle = getBundle();
        if (bundle != null) {
            curTagsBeans = bundle.getParcelableArrayList("DATA");
            if (curTagsBeans == null) {
                curTagsBeans = new ArrayList<>();
            } else {
                // If two incoming tags share a name, the later one replaces the earlier in both
                // maps while both stay in curTagsBeans.
                for (int i = 0; i < curTagsBeans.size(); i++) {
                    TagBean tagBean = curTagsBeans.get(i);
                    curTagsHash.put(tagBean.getTagName(), tagBean);

                    curTagsHashCopy.put(tagBean.getTagName(), tagBean);
                }
            }

        }

        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);


        // Rows that wrap let the available tags flow over several lines.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.FLEX_START);
        mRecyclerView.setLayoutManager(manager);
        tagsListAdapter = new TagsListAdapter(curTagsHash);
        mRecyclerView.setAdapter(tagsListAdapter);

        // Tapping an available tag toggles it: a name already in curTagsHash is removed, and any
        // other name is added.
        tagsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TagBean currentTag = tagsListAdapter.getData().get(position);
                final boolean isAdd = !curTagsHash.containsKey(currentTag.getTagName());
                if (!isAdd) {
                    delTag(currentTag);
                } else {
                    addTag(currentTag);
                }
            }
        });

        sel_tags_rv = findViewById(R.id.sel_tags_rv);
        // Caps the selected strip at the screen width minus 120 dp (40 * 3) converted to pixels.
        sel_tags_rv.setmMaxWidth(ScreenUtils.getScreenWidth() - AppScreenUtils.dpToPx(this, 40 * 3));
        sel_tags_rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        curTagsListAdapter = new TagsListAdapter(R.layout.item_tags_grid, true, curTagsHash);
        curTagsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a selected tag opens a popup just below the tapped item. The x offset is
                // the item's left edge plus half its width minus half the hint layout's width; the
                // y offset is the item's top plus its height.
                View menuLayout = adapter.getViewByPosition(position, R.id.title_ll);

                int[] location = new int[2];
                menuLayout.getLocationOnScreen(location);

                ListPopup.Builder builder = new ListPopup.Builder(getActivity());
                ArrayList<String> actions = new ArrayList<>();
                actions.add("删除");

                builder.setList(actions);
                // Only one action exists, so the chosen index position1 is ignored and the tag at
                // the tapped position is removed.
                builder.setListener((ListPopup.OnListener<String>) (popupWindow, position1, data) -> {
                    delTag(curTagsListAdapter.getItem(position));

                }).setBackground(0xFF333333, 1, Gravity.NO_GRAVITY)
                        .setGravity(Gravity.TOP)
                        .setXOffset(location[0] + menuLayout.getMeasuredWidth() / 2 - mHintLayout.getMeasuredWidth() / 2)
                        .setYOffset(location[1] + menuLayout.getMeasuredHeight())
                        .showAtLocation(mHintLayout);
            }
        });
        sel_tags_rv.setAdapter(curTagsListAdapter);
        // Shows the starting selection before any network data arrives.
        curTagsListAdapter.setList(curTagsBeans);

        tel_et = findViewById(R.id.tel_et);
        tel_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input while AppConfig.isNonCanDo reports true for PivAddCustomTags
                // hides the keyboard and shows the tip instead.
                if (hasFocus) {
                    if (AppConfig.isNonCanDo("PivAddCustomTags")) {
                        KeyboardUtils.hideKeyboard(v);
                        AppConfig.showVipTips(TemplateAddTagsActivity.this, "PivAddCustomTags");
                    }
                }
            }

        });
        tel_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search and done actions submit. Text that is blank after trimming is
                // ignored, but the stored name is the untrimmed text, so the duplicate check and
                // the new tag both keep any surrounding spaces.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                ) {
                    if (TextUtils.isEmpty(tel_et.getText().toString().trim())) {
                    } else {
                        String tagName = tel_et.getText().toString();
                        // A name already selected only shows a toast, and the input is left as
                        // typed.
                        if (curTagsHash.containsKey(tagName)) {
                            toast("添加过了");
                        } else {
                            if (AppConfig.isNonCanDo("PivAddCustomTags")) {
                                AppConfig.showVipTips(TemplateAddTagsActivity.this, "PivAddCustomTags");
                                // Returning false leaves the action unconsumed; every other path
                                // returns true.
                                return false;
                            }
                            // A typed tag gets a bean with only its name set.
                            TagBean tagBean = new TagBean();
                            tagBean.setTagName(tel_et.getText().toString());
                            addTag(tagBean);
                            tel_et.setText("");
                        }
                    }
                }

                return true;

            }
        });
    }

    /**
     * Adds to the selection and records the change, for example: starting tag A is deleted, so
     * delTagsHash holds A; adding A again removes it from delTagsHash and queues nothing, leaving
     * no net change. A name not pending deletion goes into addTags and addTagsHash. There is no
     * duplicate check here; both callers test curTagsHash first.
     */
    private void addTag(TagBean currentTag) {
        curTagsBeans.add(currentTag);
        curTagsHash.put(currentTag.getTagName(), currentTag);

        if (delTagsHash.remove(currentTag.getTagName()) == null) {
            addTags.add(currentTag);
            addTagsHash.put(currentTag.getTagName(), currentTag);
        }
        // curTagsHash has changed, so the available list is redrawn against the new selection.
        tagsListAdapter.notifyDataSetChanged();

        // The selected strip is reset through null and then refilled from curTagsBeans.
        curTagsListAdapter.setList(null);
        curTagsListAdapter.setList(curTagsBeans);
        scrollToRight();
    }

    /**
     * Scrolls the horizontal strip to its last item so a newly added tag is in view; the cast
     * holds because initView gives sel_tags_rv a LinearLayoutManager.
     */
    private void scrollToRight() {
        if (curTagsListAdapter != null && curTagsListAdapter.getItemCount() > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) sel_tags_rv.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(curTagsListAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        }
    }

    /**
     * Undoes a selection by name, so a bean from either adapter matches. For example, typed tag B
     * is added, so addTags holds B; deleting B removes it from the selection and from addTags, and
     * since B is not in the snapshot nothing is queued. Deleting starting tag A instead queues A
     * in delTagsHash. Only the first entry with a matching name is removed from each list.
     */
    private void delTag(TagBean currentTag) {
        if (curTagsHash.containsKey(currentTag.getTagName())) {
            for (int i = 0; i < curTagsBeans.size(); i++) {
                TagBean tagBean = curTagsBeans.get(i);
                if (tagBean.getTagName().equals(currentTag.getTagName())) {
                    curTagsBeans.remove(i);
                    break;
                }
            }
            curTagsHash.remove(currentTag.getTagName());
        }
        if (addTagsHash.containsKey(currentTag.getTagName())) {
            for (int i = 0; i < addTags.size(); i++) {
                TagBean tagBean = addTags.get(i);
                if (tagBean.getTagName().equals(currentTag.getTagName())) {
                    addTags.remove(i);
                    break;
                }
            }
            addTagsHash.remove(currentTag.getTagName());
        }
        if (curTagsHashCopy.containsKey(currentTag.getTagName())) {
            delTagsHash.put(currentTag.getTagName(), currentTag);
        }

        // The selection map changed, so both lists are refreshed the same way addTag does it,
        // without the scroll.
        tagsListAdapter.notifyDataSetChanged();

        curTagsListAdapter.setList(null);
        curTagsListAdapter.setList(curTagsBeans);
    }


    @Override
    protected void initData() {
        loadDatas();
    }

    /**
     * Loads the tags offered for picking; on failure the error view's click calls this method
     * again, repeating the whole request.
     */
    private void loadDatas() {
        showLoading(true);
        new MyTagsApi().post(this, new HttpResultCallback<HttpData<CommonContents<TagBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<TagBean>> data) {
                hiddenLoadding();
                // The server list replaces what is on offer, while the selection state is left
                // untouched.
                myTagsBeans = data.getContents().getTagList();
                tagsListAdapter.setList(myTagsBeans);
            }

            @Override
            public boolean onFailV2(boolean isCache, HttpData<CommonContents<TagBean>> data, String msg, Exception e) {
                hiddenLoadding();
                showError(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDatas();
                    }
                });
                return true;
            }
        });

    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public void onRightClick(View v) {
        // An existing task saves its changes on the server first, while a new one only returns the
        // list.
        if (!isNew) {
            requestDoTags();
        } else {
            setUpReturnDatas();
        }
    }

    /**
     * Returns the full current selection as DATA with RESULT_OK and closes the screen.
     */
    private void setUpReturnDatas() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("DATA", curTagsBeans);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the difference from the starting tags. Added tags go as comma-joined names, so [X, Y]
     * gives "X,Y"; removed tags go as comma-joined ids taken from the snapshot. The order of the
     * delete ids follows HashMap iteration and is not fixed, and both strings are empty when
     * nothing changed.
     */
    private void requestDoTags() {
        showDialog();
        StringBuilder addtags = new StringBuilder();
        for (int i = 0; i < addTags.size(); i++) {
            if (addtags.length() > 0) {
                addtags.append(",");
            }
            addtags.append(addTags.get(i).getTagName());
        }

        StringBuilder delTags = new StringBuilder();
        for (TagBean tagBean : delTagsHash.values()) {
            if (delTags.length() > 0) {
                delTags.append(",");
            }
            // Every entry of delTagsHash was put there by delTag only when its name was in the
            // snapshot, so this lookup finds the starting bean and its id.
            if (curTagsHashCopy.containsKey(tagBean.getTagName())) {
                delTags.append(curTagsHashCopy.get(tagBean.getTagName()).getId());
            }

        }
        new DoTagsApi()
                .setTaskId(taskId)
                .setAddtags(addtags.toString())
                .setDeletetagIds(delTags.toString())
                .post(this, new HttpResultCallback<HttpData<CommonContents<TagBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<TagBean>> data) {
                        hideDialog();
                        // The result is returned only after the server call succeeds; on failure
                        // the screen stays open and shows the error.
                        setUpReturnDatas();
                    }

                    @Override
                    public boolean onFailV2(boolean isCache, HttpData<CommonContents<TagBean>> data, String msg, Exception e) {
                        hideDialog();
                        showDialogError(msg);
                        return true;
                    }
                });
    }

    /**
     * The cast to the type parameter is unchecked and erased, so any Throwable, checked ones
     * included, is thrown as is without being declared, and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
