package com.jalnoto.pmcs.ui.activity.template;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.widget.layout.BetterRecyclerView;
import com.hjq.widget.layout.CustomViewStub;
import com.hjq.widget.view.DotView;
import com.hjq.widget.view.SelectionChangedEditText;
import com.hjq.widget.view.SmartTextView;
import com.kproduce.roundcorners.RoundButton;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.config.Constants;
import com.jalnoto.pmcs.http.response.ReadtaskUsers;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.other.GridSpaceDecoration;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.ui.dialog.TemplateUsersDialog;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import com.jalnoto.pmcs.widget.AdsorptionView;
import com.jalnoto.pmcs.widget.HintLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TemplateHomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener, BottomNavigationView.OnNavigationItemSelectedListener, WidgetListChatFragment.WidgetListItemClickCallback {

    private HintLayout hl_status_hint;
    private WidgetListChatFragment.WidgetInfoBean widgetInfo;
    private TextView readed_user_number_tv;
    private CustomViewStub empty_placeholder_sb;
    private SelectionChangedEditText title_name_et;
    private TextView title_hint_tv;
    NestedScrollView outer_scrollview;
    private FrameLayout bottom_content_fl_parent;
    private FrameLayout bottom_content_fl;
    private RoundButton store_ib;
    private RoundButton send_ib;
    private AppCompatImageButton more_ib;
    AppCompatButton use_ib;
    private SmartTextView relative_tv;
    private TextView color_holder_tv;
    private LinearLayout color_select_ll;
    private LinearLayout header_ll;
    private LinearLayout colors_ll;
    private ImageView privacy_iv;
    private TextView privacy_tv;
    private ImageView privacy_tip_iv;
    private LinearLayout privacy_ll;
    private AdsorptionView discuss_region_adv;
    private SmartTextView chat_name_tv;
    private RecyclerView content_recyclerview;
    boolean isRelative;
    TaskLogBean taskLogBean;
    private TaskDetailBean taskDeatailRelativeBean;
    private BottomNavigationView mBottomNavigationView;
    private RecyclerView usersRecyclerView;
    private LinearLayout tag_add_ll;
    private FrameLayout tag_root_fl;
    private RelativeLayout iv_image_rl;
    private ImageView iv_image;
    private BetterRecyclerView tags_rv;
    MultipleItemQuickAdapter contentAdapter;
    ChatUsersListAdapter mChatUsersListAdapter;
    private TagsListAdapter tagsListAdapter;

    private int from;
    int chatId;
    String chatName;
    int chatType;
    boolean isCanEdit;
    boolean isDraft;
    boolean isNotice;
    boolean isNew;
    private boolean isSystemUser;

    private int conId = 0;
    private TaskLogDetailBean taskLogDetailBean;
    private DotView unread_dv;
    int taskId;
    TaskInfoBean task;
    private LinearLayout expand_read_users_fl;
    private boolean isLoadTemplateUsersFromServer = false;
    private List<TaskUserBean> taskUsers = new ArrayList<>();
    private HashMap<String, ReadtaskUsers> taskReadedUsersDic = new HashMap<>();
    private boolean isShareTask;

    HashMap<String, String> modifyField = new HashMap<>();
    private HashMap<Integer, TaskLogDetailBean> conId2ModifyConTag = new HashMap<>();
    private HashMap<Integer, TaskLogDetailBean> conId2ModifyConLinkTag = new HashMap<>();

    @Override
    protected void initView() {
        this.from = getInt("FROM");
        chatId = getInt("chat_id");
        chatName = getString("CHAT_NAME");
        this.chatType = getInt("chat_type");
        taskId = getInt("TASK_ID");
        this.isNew = getBoolean("TASK_NEW");
        this.widgetInfo = (WidgetListChatFragment.WidgetInfoBean) getParcelable("WIDGET_INFO");
        this.taskLogBean = (TaskLogBean) getParcelable("DATA");
        this.taskLogDetailBean = (TaskLogDetailBean) getParcelable("TASK_LOG_DETAIL_MODEL");
        this.conId = getInt("TASK_CONID");
        this.isRelative = getBoolean("TASK_CONID_RELATIVE");
        this.taskDeatailRelativeBean = (TaskDetailBean) getParcelable("TASK_DETAIL_MODEL");
        this.isNotice = getBoolean("TASK_IS_NOTICE");
        if (this.chatType == 0) {
            this.isSystemUser = Constants.isSystemUser(chatId);
        }

        if (taskLogBean != null && taskLogBean.getDetails().size() > 0) {
            List<TaskLogDetailBean> details = taskLogBean.getDetails();
            for (int i = 0; i < details.size(); i++) {
                TaskLogDetailBean bean = details.get(i);
                int conId = bean.getConId();
                if (conId != 0) {
                    int conIdP = bean.getConIdP();
                    if (conIdP > 0) {
                        this.conId2ModifyConLinkTag.put(conId, bean);
                        this.conId2ModifyConTag.put(conIdP, bean);
                    } else {
                        this.conId2ModifyConTag.put(conId, bean);
                    }
                }
            }
        }

        //关联模板权限
        if (isNotice) {
            if (this.chatType == 3) {
                isCanEdit = true;
            } else if (this.chatType == 4) {
                isCanEdit = false;
            }
            this.chatType = 1;
        } else if (isRelative && taskDeatailRelativeBean != null) { //说明是除公告以外的模板
            taskDeatailRelativeBean.revocateOperation();

            isCanEdit = taskDeatailRelativeBean.isCanEdit();
            isDraft = taskDeatailRelativeBean.isDraft();
        } else {
            if (isNew) { //说明是新建的
                isCanEdit = true;
            } else {
                if (this.chatType == 0) {
                    isCanEdit = true;
                }
            }
        }

        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bv_home_navigation);

        if (taskLogBean != null && taskLogBean.getLogType() == 1) {
            this.isShareTask = true;
            mBottomNavigationView.getMenu().removeItem(R.id.home_01);
            mBottomNavigationView.getMenu().removeItem(R.id.home_02);
            mBottomNavigationView.getMenu().removeItem(R.id.home_03);

        }
        expand_read_users_fl = (LinearLayout) findViewById(R.id.expand_read_users_fl);
        empty_placeholder_sb = (CustomViewStub) findViewById(R.id.empty_placeholder_sb);
        readed_user_number_tv = (TextView) findViewById(R.id.readed_user_number_tv);
        hl_status_hint = (HintLayout) findViewById(R.id.hl_status_hint);
        outer_scrollview = (NestedScrollView) findViewById(R.id.outer_scrollview);
        bottom_content_fl_parent = (FrameLayout) findViewById(R.id.bottom_content_fl_parent);
        bottom_content_fl = (FrameLayout) findViewById(R.id.bottom_content_fl);
        color_select_ll = (LinearLayout) findViewById(R.id.color_select_ll);
        colors_ll = (LinearLayout) findViewById(R.id.colors_ll);
        header_ll = (LinearLayout) findViewById(R.id.header_ll);

        store_ib = (RoundButton) findViewById(R.id.store_ib);
        send_ib = (RoundButton) findViewById(R.id.send_ib);
        more_ib = (AppCompatImageButton) findViewById(R.id.more_ib);
        use_ib = (AppCompatButton) findViewById(R.id.use_ib);
        title_name_et = (SelectionChangedEditText) findViewById(R.id.title_name_et);
        title_name_et.getPaint().setFakeBoldText(true);
        title_hint_tv = (TextView) findViewById(R.id.title_hint_tv);
        title_name_et.setMovementMethod(LinkMovementMethod.getInstance()); //超链接

        relative_tv = (SmartTextView) findViewById(R.id.relative_tv);
        color_holder_tv = (TextView) findViewById(R.id.color_holder_tv);
        privacy_iv = (ImageView) findViewById(R.id.privacy_iv);
        privacy_tv = (TextView) findViewById(R.id.privacy_tv);
        privacy_ll = (LinearLayout) findViewById(R.id.privacy_ll);
        privacy_tip_iv = (ImageView) findViewById(R.id.privacy_tip_iv);
        chat_name_tv = (SmartTextView) findViewById(R.id.chat_name_tv);
        content_recyclerview = (RecyclerView) findViewById(R.id.content_recyclerview);
        discuss_region_adv = (AdsorptionView) findViewById(R.id.discuss_region_adv);
        if (discuss_region_adv != null) {
            iv_image_rl = discuss_region_adv.findViewById(R.id.iv_image_rl);
            iv_image = discuss_region_adv.findViewById(R.id.iv_image);
            iv_image_rl.setOnClickListener(this);
        }

        unread_dv = discuss_region_adv.findViewById(R.id.unread_dv);

        content_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentAdapter = new MultipleItemQuickAdapter();
        content_recyclerview.setAdapter(contentAdapter);

        usersRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        usersRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        int paddingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, usersRecyclerView.getResources().getDisplayMetrics());

        usersRecyclerView.addItemDecoration(new GridSpaceDecoration(paddingSize));

        mChatUsersListAdapter = new ChatUsersListAdapter(true);
        mChatUsersListAdapter.changeExpandState(true);
        mChatUsersListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                TaskUserBean item = mChatUsersListAdapter.getItem(position);
                if (item == null) return;

                TextView mask_tv = view.findViewById(R.id.mask_tv);
                if (mask_tv != null && mask_tv.getVisibility() == View.VISIBLE) {
                    final List<TaskUserBean> data = mChatUsersListAdapter.getData();
                    if (!isNew && taskId != 0 && !isLoadTemplateUsersFromServer && taskUsers != null && taskUsers.size() >= 20) {
                        loadTemplateMembers(new ParamSingleAction() {
                            @Override
                            public void callback(boolean isSuccess) {
                                if (!isSuccess) return;
                                new TemplateUsersDialog.Builder(getActivity(), data, taskReadedUsersDic, chatType, chatId).show();
                            }
                        });
                    } else {
                        new TemplateUsersDialog.Builder(getActivity(), data, taskReadedUsersDic, chatType, chatId).show();
                    }
                    return;
                }

                if (item.getUserId() != 0 && (!isCanEdit || !mChatUsersListAdapter.isExpandUsers || mChatUsersListAdapter.getItemCount(true) <= 6 || position + 1 != mChatUsersListAdapter.getItemCount()))
                    ViewUserinfoActivity.start(getActivity(), item.getUserId(), chatType == 1 ? chatId : 0);
                else {
                    if (chatId == 0) selectGroupToTemplate();//选择组
                    else selectGroupUserToTemplate();
                }
            }
        });
        usersRecyclerView.setAdapter(mChatUsersListAdapter);

        contentAdapter.getDraggableModule().setDragEnabled(true);
        contentAdapter.getDraggableModule().setOnItemDragListener(itemDragListener);
        contentAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
        contentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isCanEdit) { //只读时提示没有编辑权限
                    toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                    return;
                }

            }
        });
        tag_add_ll = findViewById(R.id.tag_add_ll);
        tag_root_fl = findViewById(R.id.tag_root_fl);
        tags_rv = (BetterRecyclerView) findViewById(R.id.tags_rv);
        tags_rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        tagsListAdapter = new TagsListAdapter();
        tags_rv.setAdapter(tagsListAdapter);
        tagsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                skipToAddTags();
            }
        });

        //底部图标有颜色
        mBottomNavigationView.setItemIconTintList(null);
        //设置监听
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        adjustNavigationIcoSize(mBottomNavigationView);
        //添加edittext输入框的监听内容
        title_name_et.addTextChangedListener(new TextWatcher() {
            CharSequence preCharSequence = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = getTitleText();

                int visibility = title_hint_tv.getVisibility();
                if (TextUtils.isEmpty(text) || visibility != View.GONE) {
                    //等布局更新后再计算提示的位置
                    title_name_et.post(new Runnable() {
                        @Override
                        public void run() {
                            String newText = getTitleText();

                            int vb = title_hint_tv.getVisibility();
                            if (TextUtils.isEmpty(newText)) {
                                if (vb != View.VISIBLE) title_hint_tv.setVisibility(View.VISIBLE);

                                int cursor_left_margin = 0;

                                Layout layout = title_name_et.getLayout();
                                if (layout != null && layout.getLineCount() > 0) {
                                    cursor_left_margin = (int) layout.getLineRight(0) + AppScreenUtils.dpToPx(MyApplication.getApplication(), 2.0F);
                                }

                                title_hint_tv.setPadding(cursor_left_margin, 0, 0, 0); //设置偏移量与光标Margin左边一致
                            } else {
                                if (vb != View.GONE) title_hint_tv.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                Object tag = title_name_et.getTag();
                if (tag != null && (tag instanceof Integer) && ((Integer) tag).intValue() == 1)
                    return;

                if (!isCanEdit) { //不能编辑时恢复为原标题
                    if (task != null && !text.equals(task.getName())) {
                        title_name_et.setText(task.getName());
                    }
                    return;
                }

                if (taskId <= 0 && task == null) {
                    if (TextUtils.isEmpty(text)) modifyField.remove("title_name_et");
                    else modifyField.put("title_name_et", "title_name_et");
                } else {
                    if (task != null) {
                        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(task.getName())) {
                            modifyField.remove("title_name_et");
                            return;
                        }

                        if (text.equals(task.getName())) modifyField.remove("title_name_et");
                        else modifyField.put("title_name_et", "title_name_et");
                    }
                }
            }
        });

        title_name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    title_name_et.setCursorVisible(false);
                } else {
                    title_name_et.setCursorVisible(true);
                    if (!isCanEdit) { //只读时提示并收起键盘
                        toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                        KeyboardUtils.hideKeyboard(v);
                        title_name_et.clearFocus();
                    }

                }
            }
        });


        title_name_et.setOnSelectionChangeListener(new SelectionChangedEditText.OnSelectionChangeListener() {

            @Override
            public void onSelectionChanged(int selStart, int selEnd) {
                LogUtils.e("selStart: " + selStart + ":" + selEnd);

                if (!isCanEdit) return;
                Object tag = title_name_et.getTag();
                if (tag != null && (tag instanceof Integer) && ((Integer) tag).intValue() == 1)
                    return;

                String textString = title_name_et.getText().toString();
                if (textString.contains("\u2005")) {
                    int firstSpaceIdx = textString.indexOf("\u2005");
                    if (selStart <= firstSpaceIdx) {
                        //取消选中
                        title_name_et.setTag(1);
                        title_name_et.setSelection(firstSpaceIdx + 1, Math.max(firstSpaceIdx + 1, selEnd));
                        title_name_et.setTag(null);
                    }
                }
            }
        });

        title_name_et.addFilters(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Object tag = title_name_et.getTag();
                if (tag != null && (tag instanceof Integer) && ((Integer) tag).intValue() == 1)
                    return source;

                String textString = title_name_et.getText().toString();
                if (textString.contains("\u2005")) { //说明存在一个占位符
                    int firstSpaceIdx = textString.indexOf("\u2005");
                    if (dstart <= firstSpaceIdx) { //如果说当前选中的光标起始位置 不超过第一个占位符的位置 就说明它 禁止能编辑了
                        int _fix_end = dend;
                        if (_fix_end > dstart) {
                            CharSequence charSequence = dest.toString().substring(dstart, _fix_end);
                            return charSequence;
                        }
                        return null;
                    }
                }
                return source;
            }
        });

        BusUtils.register(this);

        if (!isNotice) {
            if (!isNotice && isNew && taskId == 0) {
                setUpTaskTitle();
            }

        }

        setAttributeIfVisibility();


    }

    public class TagsListAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

        public TagsListAdapter() {
            super(R.layout.item_tags_grid);
        }

        @Override protected void convert(BaseViewHolder helper, TagBean item) {
            helper.setText(R.id.title_tv, item.getTagName());
        }

    }

    private OnItemDragListener itemDragListener = new TemplateHomeActivityClosure42(this);

}
