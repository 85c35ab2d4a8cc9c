/*
 * Android screen for adding, viewing, editing and deleting reminders tied to a chat and task
 * context. The "type" extra picks the mode. Mode 0 shows a list of reminders, or the form when
 * there is none or only one. Mode 1 shows the edit form for one reminder, or a blank one. When
 * conId is 0 or less, reminders live only in memory: the list is carried in the "DATA" extra and
 * handed back as the activity result. Otherwise they are loaded, saved and deleted through the
 * HTTP APIs. Every save or delete is broadcast on a BusUtils tag, so a list-mode instance lower in
 * the stack can update its list. The form state lives in remindTime, startDate, endDate, weekDatas
 * and monthDatas. The reminder type itself is read back from the text of remind_type_tv, not from
 * a field.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.UtilsTime;
import com.hjq.widget.layout.BetterRecyclerView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.DeleteRemindApi;
import com.jalnoto.pmcs.http.request.common.RemindConListApi;
import com.jalnoto.pmcs.http.request.common.RemindCreateApi;
import com.jalnoto.pmcs.http.response.RemindBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.dialog.SelectRemindWeekMonthDialog;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Serves as the launcher for its own detail screens: list taps and the right title button start
 * another instance of this class in mode 1.
 */
public final class RemindActivity extends MyActivity
        implements View.OnClickListener {

    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    private RemindListAdapter remindListAdapter;
    private FrameLayout add_remind_fl;
    private TextView remind_type_tv;
    private TextView remind_user_tv;
    private TextView remind_date_tv;
    private TextView remind_time_tv;
    private View remind_time_h_line_v;
    private RelativeLayout remind_user_rl;
    private EditText remind_dec_et;
    private TextView remind_dec_number_tv;
    private FrameLayout remind_time_distance_ll;
    private LinearLayout remind_add_time_distance_ll;
    private TextView remind_start_date_tv;
    private TextView remind_start_time_tv;
    private TextView remind_end_date_tv;
    private TextView remind_end_time_tv;
    private Button delete_bt;
    /**
     * Screen mode read from the "type" extra: REMIND_ADD (0) or REMIND_DETAILS (1). Chosen once in
     * initData; any other value leaves both layouts as inflated.
     */
    private int type;

    private static final int REMIND_ADD = 0;
    private static final int REMIND_DETAILS = 1;

    /**
     * Context identifiers. Together with taskId and conId, they are compared against each incoming
     * bus event, so only events for the same chat, task and con are handled here.
     */
    private int chatId;
    private String chatName;
    private int chatType;
    private int taskId;
    private String taskName;
    private int conId;
    private String conName;
    /**
     * The original participant list. It is passed unchanged to every child instance so each child
     * can rebuild allUsers on its own.
     */
    private List<TaskUserBean> taskUsers = null;
    /**
     * Candidate recipients offered by the user picker. Built in initView from taskUsers, with
     * entries whose userId is 0 left out.
     */
    private List<UserInfoBean> allUsers = new ArrayList<>();
    /**
     * Current recipient selection. Always replaced as a whole by setSelUsers, never edited in
     * place.
     */
    private List<UserInfoBean> selUsers = new ArrayList<>();
    /**
     * Weekly picks as the dialog returns them. setUpViewWitdhModel stores each one with the "周"
     * prefix, and requestStoreRemind strips that prefix again when saving.
     */
    private List<String> weekDatas = new ArrayList<>();
    /**
     * Monthly picks as plain day strings, joined with commas when saved.
     */
    private List<String> monthDatas = new ArrayList<>();
    /**
     * Reminder time in epoch milliseconds. Any value below 1000 counts as "not chosen", both in
     * selectDate and in the save checks.
     */
    private long remindTime;
    /**
     * Start and end of the optional active range, in epoch milliseconds. Zero means no range; the
     * range close button and setUpTimeStruct both reset them to 0.
     */
    private long startDate;
    private long endDate;

    private SelUserAdapter selUserAdapter;
    private BetterRecyclerView remind_user_rv;

    /** 添加时详情数据集合 */
    private ArrayList<RemindBean> datas = new ArrayList<>();
    /**
     * Reminder shown in the form. Null means the form will create a new reminder; non-null means
     * save updates this object or its server id.
     */
    private RemindBean remindBean;

    /**
     * Packs every argument into the Intent and opens a new RemindActivity. taskUsers and data are
     * cast to ArrayList, so callers must pass ArrayList instances of parcelable beans. Empty names
     * are left out, so the receiver reads them as absent.
     */
    public static void start(MyActivity activity, int type, int chatType, int chatId, String chatName,
                             int taskId, String taskName,
                             int conId, String conName,
                             RemindBean remindBean, List<TaskUserBean> taskUsers, List<RemindBean> data,
                             BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(activity, RemindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("chat_id", chatId);
        bundle.putInt("chat_type", chatType);
        if (!TextUtils.isEmpty(chatName)) {
            bundle.putString("CHAT_NAME", chatName);
        }
        bundle.putInt("TASK_ID", taskId);
        bundle.putInt("TASK_CONID", conId);
        if (!TextUtils.isEmpty(taskName)) {
            bundle.putString("TASK_NAME", taskName);
        }
        if (!TextUtils.isEmpty(conName)) {
            bundle.putString("TASK_CON_NAME", conName);
        }
        /** 群聊或参与人数据 */
        if (taskUsers != null) {
            // Participants go on the Intent directly, not in the bundle. initView reads them back
            // through getBundle() under the same key.
            intent.putParcelableArrayListExtra("USERS", (ArrayList<? extends Parcelable>) taskUsers);
        }
        /** 详情数据 */
        if (remindBean != null) {
            intent.putExtra("MODEL", remindBean);
        }
        // The in-memory list is sent only for local reminders. Remote ones are fetched again by
        // loadDatas, so a list passed with a positive conId is dropped.
        if (conId <= 0) {
            /** 添加的多个数据详情 */
            if (data != null) {
                intent.putParcelableArrayListExtra("DATA", (ArrayList<? extends Parcelable>) data);
            }
        }
        intent.putExtras(bundle);
        // With no callback the child is fire-and-forget. Otherwise the base activity's
        // result-callback form is used.
        if (callback == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, callback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.remind_activity;
    }

    @Override
    protected void initView() {
        // These keys must match the ones written in start(). A missing key leaves the field at
        // whatever default getInt or getString yields.
        type = getInt("type");
        chatId = getInt("chat_id");
        chatType = getInt("chat_type");
        taskId = getInt("TASK_ID");
        conId = getInt("TASK_CONID");
        chatName = getString("CHAT_NAME");
        taskName = getString("TASK_NAME");
        conName = getString("TASK_CON_NAME");
        Bundle bundle = getBundle();
        if (bundle != null) {
            remindBean = (RemindBean) bundle.getParcelable("MODEL");
            taskUsers = bundle.getParcelableArrayList("USERS");
            // Turns each participant into a UserInfoBean candidate for the user picker, copying
            // only id, avatar and name. Id 0 is skipped.
            if (taskUsers != null) {
                for (TaskUserBean taskUserBean : taskUsers) {
                    if (taskUserBean.getUserId() == 0) {
                        continue;
                    }
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUserId(taskUserBean.getUserId());
                    userInfoBean.setThumbnail(taskUserBean.getThumbnail());
                    userInfoBean.setUserName(taskUserBean.getUserName());
                    allUsers.add(userInfoBean);
                }
            }
            // A passed list is copied into datas. When it has exactly one entry, that entry
            // becomes the reminder to show, overriding any "MODEL" extra read above.
            ArrayList<RemindBean> data = bundle.getParcelableArrayList("DATA");
            if (data != null) {
                datas.addAll(data);
                if (data.size() == 1) {
                    remindBean = data.get(0);
                }
            }
        }
        add_remind_fl = findViewById(R.id.add_remind_fl);
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        remindListAdapter = new RemindListAdapter();
        mRecyclerView.setAdapter(remindListAdapter);

        remind_user_rv = findViewById(R.id.remind_user_rv);
        // Selected recipients appear as a horizontal strip of avatars.
        remind_user_rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        selUserAdapter = new SelUserAdapter();
        remind_user_rv.setAdapter(selUserAdapter);
        // Tapping any avatar reopens the full recipient picker; the tapped position is ignored.
        selUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectUserToTemplate();
            }
        });

        remind_type_tv = findViewById(R.id.remind_type_tv);
        remind_user_tv = findViewById(R.id.remind_user_tv);
        remind_date_tv = findViewById(R.id.remind_date_tv);
        remind_time_tv = findViewById(R.id.remind_time_tv);
        remind_time_h_line_v = findViewById(R.id.remind_time_h_line_v);
        remind_user_rl = findViewById(R.id.remind_user_rl);
        remind_dec_et = findViewById(R.id.remind_dec_et);
        remind_dec_number_tv = findViewById(R.id.remind_dec_number_tv);
        remind_time_distance_ll = findViewById(R.id.remind_time_distance_ll);
        remind_add_time_distance_ll = findViewById(R.id.remind_add_time_distance_ll);
        remind_start_date_tv = findViewById(R.id.remind_start_date_tv);
        remind_start_time_tv = findViewById(R.id.remind_start_time_tv);
        remind_end_date_tv = findViewById(R.id.remind_end_date_tv);
        remind_end_time_tv = findViewById(R.id.remind_end_time_tv);
        delete_bt = findViewById(R.id.delete_bt);
        // Subscribes the two @BusUtils.Bus methods below. The matching unregister is in onDestroy.
        BusUtils.register(this);
    }

    @Override
    protected void initData() {
        // Sets up the layout once per mode. Later changes arrive through loadDatas, bus events, or
        // the delete and save paths.
        switch (type) {
            case REMIND_ADD: {
                /** 集合 */
                setTitle("添加提醒");
                add_remind_fl.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A list tap opens a mode-1 instance for that reminder and passes the whole
                // current list along. The empty callback means updates come back only through the
                // bus events handled below.
                remindListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        start(RemindActivity.this, 1, chatType, chatId, chatName,
                                taskId, taskName, conId, conName,
                                remindListAdapter.getItem(position),
                                taskUsers,
                                remindListAdapter.getData(),
                                new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, @Nullable Intent data) {

                            }
                        });
                    }
                });
                // No reminders yet. A conId of 0 shows a blank form for a new local reminder; a
                // positive conId fetches from the server. A negative conId reaches loadDatas,
                // which returns at once, so the empty list stays visible.
                if (datas.size() == 0) {
                    /** 默认添加界面 */
                    if (conId == 0) {
                        add_remind_fl.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        loadDatas();
                    }
                } else if (datas.size() == 1) {
                    /** 添加的有数据并且只有一个默认显示 */
                    setRightTitle("添加提醒");
                    remindBean = datas.get(0);
                    setUpViewWitdhModel(remindBean);
                } else {
                    /** 添加的有数据并且大于一个展示集合 */
                    setRightTitle("添加提醒");
                    add_remind_fl.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    remindListAdapter.setList(datas);
                }
            } break;
            // Detail mode always shows the form. Only this mode attaches the live character
            // counter; the other paths call remindContentTextChanged directly.
            case REMIND_DETAILS:{
                /** 详情 */
                setTitle("设置提醒");
                add_remind_fl.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                remind_dec_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        remindContentTextChanged();
                    }
                });
                // With a null remindBean the form keeps the layout's initial texts and a new
                // reminder is created on save.
                if (remindBean != null) {
                    setUpViewWitdhModel(remindBean);
                }
            } break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    /**
     * Keeps a list-mode instance in step when a child screen saves. The check that this is not the
     * top activity skips events posted by this same instance, for example when it edits its single
     * reminder in place.
     */
    @BusUtils.Bus(tag = "TAG_SETUP_REMIND_SUCCESS")
    public void receiveTemplateChatMsg(EventObjectTag objectTag) {
        if (objectTag.getChatId() == chatId &&
                objectTag.getType() == chatType &&
                objectTag.getId() == taskId &&
                conId == objectTag.getConId()) {
            boolean isTrue = objectTag.isTrue();
            if (type == REMIND_ADD) {
                if (ActivityStackManager.getInstance().getTopActivity() != this) {
                    Object tag = objectTag.getTag();
                    // Local reminders (bean conId <= 0) are merged without a request. isTrue, set
                    // by the poster to "was new", appends the bean. Otherwise the bean replaces
                    // the entry with the same localId.
                    if (tag != null && tag instanceof RemindBean) {
                        RemindBean bean = (RemindBean) tag;
                        if (bean.getConId() <= 0) {
                            if (isTrue) {
                                add_remind_fl.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                datas.add(bean);
                                remindListAdapter.setList(datas);
                            } else {
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).getLocalId() == bean.getLocalId()) {
                                        datas.set(i, bean);
                                        remindListAdapter.setList(datas);
                                        break;
                                    }
                                }
                            }
                            // Returning here skips the reload below, which would do nothing for
                            // local reminders anyway, since loadDatas needs a positive conId.
                            return;
                        }
                    }
                    /** 如果上面类型不对或没有需要重新获取数据，包括控件直接发送的控件提醒 */
                    if (datas.size() >= 1) {
                        /** 添加或编辑，刷新数据 */
                        loadDatas();
                    }
                }
            }
        }
    }

    /**
     * Mirror of the save handler for deletions from a child screen. Local entries are removed by
     * localId; remote ones cause a reload.
     */
    @BusUtils.Bus(tag = "TAG_DELETE_REMIND_SUCCESS")
    public void deleteRemindSuccess(EventObjectTag objectTag) {
        if (objectTag.getChatId() == chatId &&
                objectTag.getType() == chatType &&
                objectTag.getId() == taskId &&
                objectTag.getConId() == conId) {
            if (type == REMIND_ADD) {
                if (ActivityStackManager.getInstance().getTopActivity() != this) {
                    Object tag = objectTag.getTag();
                    if (tag != null && tag instanceof RemindBean) {
                        RemindBean bean = (RemindBean) tag;
                        if (bean.getConId() <= 0) {
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getLocalId() == bean.getLocalId()) {
                                    datas.remove(i);
                                    remindListAdapter.setList(datas);
                                    // Once one reminder is left, the list gives way to the form
                                    // for that reminder, matching the single-entry layout chosen
                                    // in initData.
                                    if (datas.size() == 1) {
                                        setUpViewWitdhModel(datas.get(0));
                                    }
                                    break;
                                }
                            }
                            return;
                        }
                    }
                    /** 删除，刷新数据 */
                    loadDatas();
                }
            }
        }
    }

    /**
     * The back action, also called with a null view after a save or delete. For local reminders
     * the current list is set as the result, so the opener can keep it, before the base class
     * handles the click.
     */
    @Override
    public void onLeftClick(View view) {
        /** 本地数据时返回当前数据集合 */
        if (conId <= 0) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("DATA", datas);
            setResult(RESULT_OK, intent);
        }
        super.onLeftClick(view);
    }

    /**
     * Opens a blank mode-1 form: no model and no list. A new reminder created there reaches this
     * screen only through the save event.
     */
    @Override
    public void onRightClick(View view) {
        start(this, 1, chatType, chatId, chatName,
                taskId, taskName, conId, conName,
                null,
                taskUsers,
                null,
                new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {

            }
        });
    }

    /**
     * Updates the "n/80字" counter. Past 80 characters the colour switches to the alert value; for
     * example 85 characters shows "85/80字" highlighted, and requestStoreRemind refuses to save.
     */
    private void remindContentTextChanged() {
        int len = remind_dec_et.getText().length();
        remind_dec_number_tv.setText(len + "/80字");
        if (len <= 80) {
            remind_dec_number_tv.setTextColor(0xFFCCCCCC);
        } else {
            remind_dec_number_tv.setTextColor(0xFFD82E0D);
        }
    }

    /**
     * Fetches the remote reminders for conId and replaces datas with them. It does nothing for
     * local reminders, where datas is the only copy.
     */
    private void loadDatas() {
        if (conId <= 0) {
            return;
        }
        RemindConListApi.post(this, conId, new HttpResultCallback<HttpData<CommonContents<RemindBean>>>() {

            @Override
            public void onStart(Call call) {
                showLoading(true);
            }

            @Override
            public void onSucceed(HttpData<CommonContents<RemindBean>> result) {
                showComplete();
                // The list is cleared only after a successful response, so a failed reload leaves
                // the earlier entries in datas.
                datas.clear();
                datas.addAll(result.getContents().getRemindlist());
                // Chooses the same three layouts as initData: an empty form, a single reminder in
                // the form, or the list.
                if (datas.size() == 0) {
                    /** 默认添加界面 */
                    add_remind_fl.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else if (datas.size() == 1) {
                    /** 添加的有数据并且只有一个默认显示 */
                    setRightTitle("添加提醒");
                    remindListAdapter.setList(datas);
                    remindBean = datas.get(0);
                    setUpViewWitdhModel(remindBean);
                } else {
                    /** 添加的有数据并且大于一个展示集合 */
                    setRightTitle("添加提醒");
                    add_remind_fl.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    remindListAdapter.setList(datas);
                }
            }

            @Override
            public boolean onFailV2(boolean b,
                                    HttpData<CommonContents<RemindBean>> originalData,
                                    String data,
                                    Exception cause) {
                // Shows the error text in the hint layout with a retry action that calls loadDatas
                // again. Returning true from this handler is the same value the other failure
                // handlers in this class return.
                showError(data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadDatas();
                    }
                });
                return true;
            }
        });
    }

    /**
     * 详情界面绑定数据
     * @param remindBean
     */
    private void setUpViewWitdhModel(RemindBean remindBean) {
        add_remind_fl.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        delete_bt.setVisibility(View.VISIBLE);
        this.remindBean = remindBean;
        setRemindType(remindBean.getPtype());
        setUpTimeStruct();
        remindTime = remindBean.getRemindTime();
        /** 1不重复2每天3每周4每月 */
        switch (remindBean.getPtype()) {
            case 1: {
                remind_date_tv.setText(UtilsTime.getStringTimeYYYYMMDD(remindTime, "-"));
            } break;
            case 2: {
                remind_date_tv.setText(UtilsTime.getStringTimeHHMM(remindTime));
            } break;
            // Weekly: the comma-separated rangee is split and each part gets the "周" prefix. For
            // example, rangee "a,b" gives weekDatas ["周a","周b"] and the date text "周a,b".
            case 3: {
                String rangee = remindBean.getRangee();
                List<String> list = ArrayUtils.asArrayList(rangee.split(","));
                if (list == null) {
                    list = new ArrayList<>();
                }
                /** 转换 */
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, "周" + list.get(i));
                }
                weekDatas = list;
                remind_date_tv.setText("周"+ rangee);
            } break;
            // Monthly: the day strings are kept as they are. For example, rangee "1,15" gives
            // monthDatas ["1","15"] and the text "1,15日".
            case 4: {
                String rangee = remindBean.getRangee();
                List<String> list = ArrayUtils.asArrayList(rangee.split(","));
                if (list == null) {
                    list = new ArrayList<>();
                }
                monthDatas = list;
                remind_date_tv.setText(rangee + "日");
            } break;
        }
        remind_time_tv.setText(UtilsTime.getStringTimeHHMM(remindTime));
        long startTime = remindBean.getStartTime();
        long endTime = remindBean.getEndTime();
        // The range block is shown only for repeating reminders whose start and end are both set
        // (above 1000 ms). Otherwise setUpTimeStruct has already zeroed startDate and endDate.
        if (getRemindType() != REMIND_TYPE_1 && startTime > 1000 && endTime > 1000) {
            startDate = startTime;
            endDate = endTime;
            remind_start_date_tv.setText(UtilsTime.getStringTimeYYYYMMDD(startDate, "-"));
            remind_start_time_tv.setText(UtilsTime.getStringTimeHHMM(startDate));
            remind_end_date_tv.setText(UtilsTime.getStringTimeYYYYMMDD(endDate, "-"));
            remind_end_time_tv.setText(UtilsTime.getStringTimeHHMM(endDate));
            remind_time_distance_ll.setVisibility(View.VISIBLE);
            remind_add_time_distance_ll.setVisibility(View.GONE);
        }

        // Recipients are rebuilt from three parallel comma lists. Each id must parse as an int,
        // and the names and photos lists need at least as many entries as the ids list.
        List<UserInfoBean> userInfoBeans = new ArrayList<>();
        String[] toUsers = remindBean.getToUsers().split(",");
        /** 保留空项，保证名称、头像与用户一一对应 */
        String[] toName = remindBean.getToUsersName().split(",", -1);
        String[] toPhoto = remindBean.getToUsersPhoto().split(",", -1);
        for (int i = 0; i < toUsers.length; i++) {
            String toUser = toUsers[i];
            String name = toName[i];
            String photo = toPhoto[i];
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setUserId(Integer.parseInt(toUser));
            userInfoBean.setUserName(name);
            userInfoBean.setThumbnail(photo);
            userInfoBeans.add(userInfoBean);
        }
        setSelUsers(userInfoBeans);

        // Setting the text does not update the counter in list mode, where no watcher is attached,
        // so the counter is refreshed by hand.
        remind_dec_et.setText(remindBean.getContent());
        remindContentTextChanged();
    }

    /**
     * Writes the label that getRemindType later reads back. A ptype outside 1 to 4 leaves the
     * previous label in place.
     */
    private void setRemindType(int ptype) {
        /** 1不重复2每天3每周4每月 */
        switch (ptype) {
            case REMIND_TYPE_1: {
                remind_type_tv.setText("不重复");
            } break;
            case REMIND_TYPE_2: {
                remind_type_tv.setText("每天");
            } break;
            case REMIND_TYPE_3: {
                remind_type_tv.setText("每周");
            } break;
            case REMIND_TYPE_4: {
                remind_type_tv.setText("每月");
            } break;
        }
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    /**
     * Dispatches every clickable view in the form by its resource id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_bt: {
                KeyboardUtils.hideKeyboard(remind_dec_et);
                requestStoreRemind();
            } break;
            case R.id.delete_bt:{
                deleteRemindRequest(remindBean);
            } break;
            case R.id.remind_type_rl: {
                selectRemindType();
            } break;
            case R.id.remind_date_tv: {
                // The date field's picker depends on the current type label: a date and time wheel
                // for one-off and daily reminders, or a multi-select dialog for weekly and monthly
                // ones.
                switch (remind_type_tv.getText().toString()) {
                    case "不重复":
                    case "每天": {
                        selectDate();
                    } break;
                    case "每周": {
                        new SelectRemindWeekMonthDialog.Builder(getActivity())
                                .setTitle("选择")
                                .setSelDatas(weekDatas)
                                .setListener(new SelectRemindWeekMonthDialog.OnListener() {
                                    @Override
                                    public void onCompleted(BaseDialog dialog, List<String> data) {
                                        // The dialog's list is kept as returned. The display joins
                                        // entries with "、", removes every "周", and puts a single
                                        // "周" in front: ["周a","周b"] becomes "周a、b".
                                        weekDatas = data;
                                        /** 赋值 */
                                        StringBuilder builder = new StringBuilder();
                                        for (int i = 0; i < data.size(); i++) {
                                            if (builder.length() > 0) {
                                                builder.append("、");
                                            }
                                            builder.append(data.get(i));
                                        }
                                        String text = "周" + builder.toString().replaceAll("周", "");
                                        remind_date_tv.setText(text);
                                    }
                                })
                                .show();
                    } break;
                    case "每月":{
                        new SelectRemindWeekMonthDialog.Builder(getActivity())
                                .setTitle("选择")
                                .setSelDatas(monthDatas)
                                .setType(1)
                                .setListener(new SelectRemindWeekMonthDialog.OnListener() {
                                    @Override
                                    public void onCompleted(BaseDialog dialog, List<String> data) {
                                        // Monthly picks are shown joined with "、" and followed by
                                        // "日"; for example ["1","15"] becomes "1、15日".
                                        monthDatas = data;
                                        /** 赋值 */
                                        StringBuilder builder = new StringBuilder();
                                        for (int i = 0; i < data.size(); i++) {
                                            if (builder.length() > 0) {
                                                builder.append("、");
                                            }
                                            builder.append(data.get(i));
                                        }
                                        String text = builder.toString() + "日";
                                        remind_date_tv.setText(text);
                                    }
                                })
                                .show();
                    } break;
                }
            } break;
            case R.id.remind_time_tv:{
                selectDate();
            } break;
            case R.id.remind_user_rl: {
                selectUserToTemplate();
            } break;
            // Reveals the empty range block. Nothing is stored until a start or end date is
            // picked.
            case R.id.remind_add_time_distance_ll: {
                remind_time_distance_ll.setVisibility(View.VISIBLE);
                remind_add_time_distance_ll.setVisibility(View.GONE);
            } break;
            // Closing the range zeroes both ends, so a save sends empty range strings or stores 0
            // locally.
            case R.id.remind_time_distance_close_iv: {
                startDate = 0;
                endDate = 0;
                remind_time_distance_ll.setVisibility(View.GONE);
                remind_add_time_distance_ll.setVisibility(View.VISIBLE);
            } break;
            // The date and time labels of each range end open the same combined date and time
            // picker.
            case R.id.remind_start_date_tv: {
                selectStartDate();
            } break;
            case R.id.remind_start_time_tv: {
                selectStartDate();
            } break;
            case R.id.remind_end_date_tv: {
                selectEndDate();
            } break;
            case R.id.remind_end_time_tv: {
                selectEndDate();
            } break;
        }
    }

    /**
     * Checks the form in a fixed order and shows a toast at the first failure: repeat days,
     * reminder time (which must be in the future for one-off reminders), a complete range, at
     * least one recipient, then content of 1 to 80 characters. It then saves remotely when conId >
     * 0, or in memory otherwise.
     */
    private void requestStoreRemind() {
        int remindType = getRemindType();
        String rangee = null;
        switch (remindType) {
            case 3: {
                if (weekDatas.size() <= 0) {
                    toast("请选择星期数据");
                    return;
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < weekDatas.size(); i++) {
                    String s = weekDatas.get(i);
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(s);
                }
                // Weekly range is sent without the display prefix: ["周a","周b"] becomes "a,b", the
                // form setUpViewWitdhModel expects when it adds the prefix back.
                rangee = builder.toString().replaceAll("周", "");
            } break;
            case 4: {
                if (monthDatas.size() <= 0) {
                    toast("请选择日期数据");
                    return;
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < monthDatas.size(); i++) {
                    String s = monthDatas.get(i);
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(s);
                }
                rangee = builder.toString();
            } break;
        }
        // Below 1000 ms counts as unset. Only one-off reminders are compared with the clock;
        // repeating ones use just the time of day.
        if (remindTime < 1000) {
            toast("提醒时间不能为空");
            return;
        } else if (remindType == REMIND_TYPE_1) {
            if (remindTime <= System.currentTimeMillis()) {
                toast("提醒时间不能小于当前时间");
                return;
            }
        }
        String remindTimeStr = UtilsTime.getStringTimeYYYYMMDDHHMM(remindTime, "-");
        String startDateStr = "";
        String endDateStr = "";
        // A range needs both ends or neither. Start set with end 0 gives the "end time empty"
        // toast; the reverse gives the "start time empty" toast.
        if (startDate > 0 && endDate <= 0) {
            toast("结束时间不能为空");
            return;
        } else if (startDate <= 0 && endDate > 0) {
            toast("开始时间不能为空");
            return;
        } else if (startDate > 1000 && endDate > 1000) {
            startDateStr = UtilsTime.getStringTimeYYYYMMDDHHMM(startDate, "-");
            endDateStr = UtilsTime.getStringTimeYYYYMMDDHHMM(endDate, "-");
        }
        List<UserInfoBean> data = selUserAdapter.getData();
        if (data.size() == 0) {
            toast("提醒人不能为空");
            return;
        }
        /** 用户数据 */
        StringBuilder userIds = new StringBuilder();
        StringBuilder photos = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            UserInfoBean userInfoBean = data.get(i);
            if (userIds.length() > 0) {
                userIds.append(",");
                photos.append(",");
                names.append(",");
            }
            userIds.append("" + userInfoBean.getUserId());
            if (!TextUtils.isEmpty(userInfoBean.getThumbnail())) {
                photos.append(userInfoBean.getThumbnail());
            }
            if (!TextUtils.isEmpty(userInfoBean.getUserName())) {
                names.append(userInfoBean.getUserName());
            }
        }
        String desc = remind_dec_et.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            toast("内容不能为空");
            return;
        } else if (desc.length() > 80) {
            toast("提醒描述不能超过80字");
            return;
        }
        // Remote save. Only recipient ids are sent, not names or photos. The remind id comes from
        // the reminder being edited, or is null for a new one.
        if (conId > 0) {
            /** 更新远程 */
            RemindCreateApi api = new RemindCreateApi();
            api.setTaskId(taskId)
                    .setConId(conId)
                    .setPType(remindType)
                    .setRangee(rangee)
                    .setRemindTime(remindTimeStr)
                    .setStartTime(startDateStr)
                    .setEndTime(endDateStr)
                    .setToUsers(userIds.toString())
                    .setContent(desc)
                    .setRemindTime(remindTimeStr)
                    .setRemindId(this.remindBean != null ? this.remindBean.getId()+"" : null);
            // showLoading(false) here, where loadDatas uses showLoading(true).
            api.post(this, new HttpResultCallback<HttpData<CommonContents<RemindBean>>>() {

                @Override
                public void onStart(Call call) {
                    showLoading(false);
                }

                @Override
                public void onSucceed(HttpData<CommonContents<RemindBean>> result) {
                    showComplete();
                    showSuccessInView("设置成功");
                    // The event carries the reminder returned by the server. isTrue reads the
                    // remindBean field, which is true when this form created a new reminder.
                    BusUtils.post("TAG_SETUP_REMIND_SUCCESS",
                            new EventObjectTag()
                                    .setChatId(chatId)
                                    .setType(chatType)
                                    .setId(taskId)
                                    .setConId(conId)
                                    .setTag(result.getContents().getRemind())
                                    .setTrue(remindBean == null));
                    // Closes the screen 200 ms after the success message is shown.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLeftClick(null);
                        }
                    }, 200);
                }

                @Override
                public boolean onFailV2(boolean b,
                                        HttpData<CommonContents<RemindBean>> originalData,
                                        String data,
                                        Exception cause) {
                    showComplete();
                    showDialogError(data);
                    return true;
                }
            });
            return;
        }
        /** 本地处理 */
        RemindBean remindBean = this.remindBean;
        if (remindBean == null) {
            remindBean = new RemindBean();
        }
        remindBean.setChatId(chatId);
        remindBean.setChatType(chatType);
        remindBean.setTaskId(taskId);
        remindBean.setConId(conId);
        remindBean.setPtype(remindType);
        remindBean.setRemindTime(remindTime);
        remindBean.setStartTime(startDate);
        remindBean.setEndTime(endDate);
        remindBean.setRangee(rangee);
        remindBean.setToUsers(userIds.toString());
        remindBean.setToUsersName(names.toString());
        remindBean.setToUsersPhoto(photos.toString());
        remindBean.setContent(desc);
        // A bean with no local id is new. It joins this instance's datas and then gets its local
        // id, which the list-mode handlers later match on.
        if (remindBean.getLocalId() <= 0) {
            datas.add(remindBean);
            remindBean.setUpLocalId();
        }
        BusUtils.post("TAG_SETUP_REMIND_SUCCESS",
                new EventObjectTag()
                        .setChatId(chatId)
                        .setType(chatType)
                        .setId(taskId)
                        .setConId(conId)
                        .setTag(remindBean)
                        .setTrue(this.remindBean == null));
        // Closes at once. For conId <= 0, onLeftClick returns datas, now including this reminder,
        // as the result.
        onLeftClick(null);
    }

    /** 1不重复2每天3每周4每月 */
    public static final int REMIND_TYPE_1 = 1;
    public static final int REMIND_TYPE_2 = 2;
    public static final int REMIND_TYPE_3 = 3;
    public static final int REMIND_TYPE_4 = 4;

    /**
     * 获取当前提交的提醒类型(1不重复2每天3每周4每月)
     * @return
     */
    public int getRemindType() {
        switch (remind_type_tv.getText().toString()) {
            case "每天": {
                return REMIND_TYPE_2;
            }
            case "每周": {
                return REMIND_TYPE_3;
            }
            case "每月": {
                return REMIND_TYPE_4;
            }
            case "不重复":
            default: {
                return REMIND_TYPE_1;
            }
        }
    }

    /** 选择提醒类型 */
    private void selectRemindType() {
        int[] location = new int[2];
        remind_type_tv.getLocationOnScreen(location);
        List<String> list = new ArrayList<>();
        list.add("不重复");
        list.add("每天");
        list.add("每周");
        list.add("每月");
        new ListPopup.Builder(getActivity())
                .setList(list)
                .setListener((ListPopup.OnListener<String>) (basePopupWindow, position, string) -> {
                    // Picking the current type does nothing, so values already entered survive.
                    // Any other type clears them through setUpTimeStruct.
                    if (string.equals(remind_type_tv.getText().toString())) {
                        return;
                    }
                    remind_type_tv.setText(string);
                    setUpTimeStruct();
                })
                .setXOffset(AppScreenUtils.dpToPx(getActivity(), 5))
                .setYOffset(location[1] + remind_type_tv.getMeasuredHeight()*2/3)
                .setGravity(Gravity.RIGHT | Gravity.TOP)
                .setBackground(0xFF333333, Gravity.CENTER, 0)
                .showAtLocation(remind_type_tv);
    }

    /**
     * 根据类型重置数据
     */
    private void setUpTimeStruct() {
        String remindTypeStr = remind_type_tv.getText().toString();

        remindTime = 0;
        startDate = 0;
        endDate = 0;
        weekDatas = new ArrayList<>();
        monthDatas = new ArrayList<>();
        remind_type_tv.setText(remindTypeStr);
        remind_date_tv.setText("");
        remind_time_tv.setText("");
        remind_start_date_tv.setText("");
        remind_start_time_tv.setText("");
        remind_end_date_tv.setText("");
        remind_end_time_tv.setText("");
        remind_add_time_distance_ll.setVisibility(View.GONE);
        remind_time_distance_ll.setVisibility(View.GONE);
        // Separator and time field are made visible by default. Only the daily layout hides them
        // again, because its single field already shows the time.
        remind_time_h_line_v.setVisibility(View.VISIBLE);
        remind_time_tv.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) remind_date_tv.getLayoutParams();
        switch (remindTypeStr) {
            case "不重复":{
                remind_date_tv.setHint("提醒日期");
                remind_time_tv.setHint("时间");
                layoutParams.weight = 1;
                remind_date_tv.setLayoutParams(layoutParams);
            } break;
            case "每天": {
                remind_add_time_distance_ll.setVisibility(View.VISIBLE);
                remind_date_tv.setHint("提醒时间");
                remind_time_h_line_v.setVisibility(View.GONE);
                remind_time_tv.setVisibility(View.GONE);
            } break;
            case "每周": {
                remind_add_time_distance_ll.setVisibility(View.VISIBLE);
                layoutParams.weight = 3;
                remind_date_tv.setLayoutParams(layoutParams);
                remind_date_tv.setHint("选择周几");
            } break;
            case "每月": {
                remind_add_time_distance_ll.setVisibility(View.VISIBLE);
                layoutParams.weight = 3;
                remind_date_tv.setLayoutParams(layoutParams);
                remind_date_tv.setHint("选择日期");
            } break;
        }
    }

    /**
     * Opens the reminder time picker, starting from the stored time if set, otherwise from now.
     * The range runs from now until the same moment ten years later.
     */
    private void selectDate() {
        Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
        if (remindTime > 1000) {
            selectedDate.setTimeInMillis(remindTime);
        }
        Calendar startDate = Calendar.getInstance(Locale.CHINA);
        Calendar endDate = Calendar.getInstance(Locale.CHINA);
        endDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR)+10);

        // One-off reminders show year to minute. Repeating ones show only hour and minute, since
        // their days come from the week or month dialogs.
        int remindType = getRemindType();
        /** (是否显示)年月日时分秒 */
        boolean[] type = null;
        switch (remindType) {
            case REMIND_TYPE_1:
            default:
                type = new boolean[]{true, true, true, true, true, false};
                break;
            case REMIND_TYPE_2: case REMIND_TYPE_3: case REMIND_TYPE_4:
                type = new boolean[]{false, false, false, true, true, false};
                break;
        }
        showDateTimeDialog(selectedDate, startDate, endDate, type, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The full timestamp is stored whatever columns were shown, so repeating reminders
                // also keep a date part.
                remindTime = date.getTime();
                Calendar instance = Calendar.getInstance(Locale.CHINA);
                instance.setTimeInMillis(remindTime);
                int year = instance.get(Calendar.YEAR);
                int month = (instance.get(Calendar.MONTH))+1;
                int day = instance.get(Calendar.DAY_OF_MONTH);
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int minute = instance.get(Calendar.MINUTE);
                String time = UtilsTime.getStringTimeHHMM(instance.getTimeInMillis());
                switch (remindType) {
                    /** 1不重复2每天3每周4每月 */
                    case REMIND_TYPE_1:
                    default:{
                        // Zero-padded date: month 3 and day 7 give "YYYY-03-07".
                        remind_date_tv.setText(year+"-"
                                + (month > 9 ? month : "0" + month)
                                + "-" + (day > 9 ? day : "0" + day));
                        remind_time_tv.setText(time);
                    } break;
                    // Daily reminders write the time into the date field, because setUpTimeStruct
                    // hides the separate time field for that type.
                    case REMIND_TYPE_2: {
                        remind_date_tv.setText(time);
                    } break;
                    case REMIND_TYPE_3: case REMIND_TYPE_4: {
                        remind_time_tv.setText(time);
                    } break;
                }

                LogUtils.e(remindTime);
            }
        });
    }

    /** 选择开始时间 */
    private void selectStartDate() {
        Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
        if (startDate > 1000) {
            selectedDate.setTimeInMillis(startDate);
        }
        Calendar startDate = Calendar.getInstance(Locale.CHINA);
        Calendar endDate = Calendar.getInstance(Locale.CHINA);
        endDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR)+10);
        /** (是否显示)年月日时分秒 */
        boolean[] type = new boolean[]{true, true, true, true, true, false};

        showDateTimeDialog(selectedDate, startDate, endDate, type, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                RemindActivity.this.startDate = date.getTime();
                Calendar instance = Calendar.getInstance(Locale.CHINA);
                instance.setTimeInMillis(RemindActivity.this.startDate);
                int year = instance.get(Calendar.YEAR);
                int month = (instance.get(Calendar.MONTH))+1;
                int day = instance.get(Calendar.DAY_OF_MONTH);
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int minute = instance.get(Calendar.MINUTE);
                remind_start_date_tv.setText(year+"-"
                        + (month > 9 ? month : "0" + month)
                        + "-" + (day > 9 ? day : "0" + day));
                // Zero-padded time: hour 9 and minute 5 give "09:05".
                remind_start_time_tv.setText((hour > 9 ? hour : "0" + hour)
                        + ":"+(minute > 9 ? minute : "0" + minute));
                LogUtils.e(RemindActivity.this.startDate);
            }
        });
    }

    /**
     * Builds the bottom-sheet date picker shared by all three pickers: cyclic wheels, five visible
     * rows, a fixed range and initial date. If the picker has a dialog, it is made full width at
     * the bottom with a slide animation and a dim of 0.3.
     */
    private void showDateTimeDialog(Calendar selectedDate, Calendar startDate,
                                    Calendar endDate, boolean[] type,
                                    OnTimeSelectListener onTimeSelectListener) {
        TimePickerView build = new TimePickerBuilder(this, onTimeSelectListener)
                .setTitleText("选择")
                .isDialog(true)
                .isCyclic(true)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setType(type)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.5f)
                .isAlphaGradient(true)
                .build();
        TimePickerView timePickerView = build;

        // Applies the initial date again on the built view, after setDate on the builder.
        timePickerView.setDate(selectedDate);

        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }

        }
        timePickerView.show();
    }

    /** 选择结束时间 */
    private void selectEndDate() {
        Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
        if (endDate > 1000) {
            selectedDate.setTimeInMillis(endDate);
        }
        Calendar startDate = Calendar.getInstance(Locale.CHINA);
        if (this.startDate > 1000) {
            // 24*60*60*1000 is 86,400,000, which fits in an int, and is added to a long. A start
            // of 10:00 makes 10:00 on the next day the earliest end.
            startDate.setTimeInMillis(this.startDate+24*60*60*1000);
        } else {
            /** 至少开始时间大于当前时间 */
            startDate.setTimeInMillis(System.currentTimeMillis()+24*60*60*1000);
        }
        Calendar endDate = Calendar.getInstance(Locale.CHINA);
        endDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR)+10);
        /** (是否显示)年月日时分秒 */
        boolean[] type = new boolean[]{true, true, true, true, true, false};
        showDateTimeDialog(selectedDate, startDate, endDate, type, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                RemindActivity.this.endDate = date.getTime();
                Calendar instance = Calendar.getInstance(Locale.CHINA);
                instance.setTimeInMillis(RemindActivity.this.endDate);
                int year = instance.get(Calendar.YEAR);
                int month = (instance.get(Calendar.MONTH))+1;
                int day = instance.get(Calendar.DAY_OF_MONTH);
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int minute = instance.get(Calendar.MINUTE);
                remind_end_date_tv.setText(year+"-"
                        + (month > 9 ? month : "0" + month)
                        + "-" + (day > 9 ? day : "0" + day));
                remind_end_time_tv.setText((hour > 9 ? hour : "0" + hour)
                        + ":"+(minute > 9 ? minute : "0" + minute));
                LogUtils.e(RemindActivity.this.endDate);
            }
        });
    }

    /**
     * Opens the recipient picker with the current selection and the candidates. An OK result
     * replaces the selection; a missing list is treated as empty and clears it.
     */
    private void selectUserToTemplate() {
        AddGroupUserToTmeplateActivity.start(this, 2, 0,
                chatId, chatType, null,
                selUsers, allUsers,
                new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {
                if (resultCode == RESULT_OK) {
                    List<UserInfoBean> datas = data.getParcelableArrayListExtra("USERS");
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    setSelUsers(datas);
                }
            }
        });
    }

    /**
     * 查看用户情况
     * @param userInfoBeans
     */
    private void setSelUsers(List<UserInfoBean> userInfoBeans) {
        selUsers = userInfoBeans;
        selUserAdapter.setList(userInfoBeans);
        if (userInfoBeans.size() == 0) {
            remind_user_tv.setVisibility(View.VISIBLE);
            remind_user_rv.setVisibility(View.GONE);
        } else {
            remind_user_tv.setVisibility(View.GONE);
            remind_user_rv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletion runs only after the confirm button; cancel does nothing.
     */
    private void deleteRemindRequest(RemindBean remindBean) {
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("确定删除吗？")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        performDeleteRemind(remindBean);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Local reminders are dropped from memory at once. Remote ones are removed only after
     * DeleteRemindApi succeeds; on failure both lists are left as they were.
     */
    private void performDeleteRemind(RemindBean remindBean) {
        if (conId <= 0) {
            deleteRemindAfterCheck(remindBean);
            return;
        }
        DeleteRemindApi deleteRemindApi = new DeleteRemindApi();
        deleteRemindApi.setRemindId(remindBean.getId());
        deleteRemindApi.post(this, new HttpResultCallback<HttpData>() {

            @Override
            public void onStart(Call call) {
                showLoadingInView("删除中");
            }

            @Override
            public void onSucceed(HttpData result) {
                showComplete();
                showDialogSuccess("删除成功");
                deleteRemindAfterCheck(remindBean);
            }

            @Override
            public boolean onFailV2(boolean isCanceled,
                                    HttpData originalData,
                                    String errorData,
                                    Exception cause) {
                showComplete();
                showDialogError(errorData);
                return true;
            }
        });
    }
    /**
     * 删除成功后判断
     * @param remindBean
     */
    private void deleteRemindAfterCheck(RemindBean remindBean) {
        boolean finish = true;
        boolean setUpData = false;
        if (remindListAdapter != null) {
            datas.remove(remindBean);
            remindListAdapter.remove(remindBean);
            finish = remindListAdapter.getData().size() == 0;
            setUpData = remindListAdapter.getData().size() == 1;
        }
        /** 如果删除成功，通知列表更新 */
        BusUtils.post("TAG_DELETE_REMIND_SUCCESS",
                new EventObjectTag()
                        .setChatId(chatId)
                        .setType(chatType)
                        .setId(taskId)
                        .setConId(conId)
                        .setTag(remindBean)
                        .setTrue(finish && type == REMIND_ADD));
        /** 如果是添加模式并且为空全部删除则退出或只有一个则详情展示 */
        if (finish) {
            // The 200 ms delay lets the success dialog show before the screen closes.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLeftClick(null);
                }
            }, 200);
        } else if (setUpData){
            List<RemindBean> data1 = remindListAdapter.getData();
            setUpViewWitdhModel(data1.get(0));
        }
    }

    /**
     * Rows for the reminder list in list mode. The title "控件提醒" is followed by the row number,
     * counted from 1.
     */
    public class RemindListAdapter extends BaseQuickAdapter<RemindBean, BaseViewHolder> {

        public RemindListAdapter() {
            super(R.layout.item_remind_list);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
            ImageView close_iv = holder.getView(R.id.remind_close_iv);
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteRemindRequest((RemindBean) view.getTag());
                }
            });
            return holder;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, RemindBean remindBean) {
            TextView remind_tip_tv = baseViewHolder.getView(R.id.remind_tip_tv);
            TextView remind_time_tv = baseViewHolder.getView(R.id.remind_time_tv);
            TextView remind_user_tv = baseViewHolder.getView(R.id.remind_user_tv);
            TextView remind_dec_tv = baseViewHolder.getView(R.id.remind_dec_tv);
            ImageView remind_close_iv = baseViewHolder.getView(R.id.remind_close_iv);

            remind_close_iv.setTag(remindBean);

            // Layout position is 0-based, so the first row shows "控件提醒1".
            int position = baseViewHolder.getLayoutPosition()+1;
            remind_tip_tv.setText("控件提醒"+position);

            // Time text follows ptype, for example "每天 HH:MM" for daily or "每月1,15日 HH:MM" for
            // monthly. Other ptype values leave the recycled row's previous time text.
            switch (remindBean.getPtype()) {
                /** 1不重复2每天3每周4每月 */
                case REMIND_TYPE_1: {
                    remind_time_tv.setText(UtilsTime.getStringTimeYYYYMMDDHHMM(remindBean.getRemindTime(), "-"));
                } break;
                case REMIND_TYPE_2: {
                    remind_time_tv.setText("每天 "+UtilsTime.getStringTimeHHMM(remindBean.getRemindTime()));
                } break;
                case REMIND_TYPE_3: {
                    remind_time_tv.setText("每周"+remindBean.getRangee()
                            +" "+UtilsTime.getStringTimeHHMM(remindBean.getRemindTime()));
                } break;
                case REMIND_TYPE_4: {
                    remind_time_tv.setText("每月"+remindBean.getRangee()+"日"
                            +" "+UtilsTime.getStringTimeHHMM(remindBean.getRemindTime()));
                } break;
            }
            remind_user_tv.setText(remindBean.getToUsersName());
            remind_dec_tv.setText(remindBean.getContent());
        }
    }

    /**
     * Avatar-only cells for the selected recipients. Names are not shown here.
     */
    public class SelUserAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {
        public SelUserAdapter() {
            super(R.layout.item_template_share_sel_user_h, null);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, UserInfoBean userInfoBean) {
            ImageView header_iv = baseViewHolder.getView(R.id.header_iv);
            UIUtils.setUserAvatar(getContext(), userInfoBean.getThumbnail(), header_iv);
        }
    }

    /**
     * Returns the status layout found in initView to the base activity.
     */
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

}
