/*
 * Runs one chat conversation: a single chat (chatType 0) or a group chat (chatType 1). It shows
 * task logs in a bottom-anchored RecyclerView with an up-fetch header for older pages, a text
 * input with @-mention support, and a collapsible bottom panel that hosts fragments. History
 * enters through initData and loadChatInfo, which call MessageListApi, or SearchTaskLogTextPageApi
 * when the screen opens at a logId. Live messages arrive through BusUtils handlers and the public
 * receive methods, and every path ends in an addData call on the adapter, with maxReceiveMsgId
 * used to drop repeated logs. Several HashMaps keyed by user-id or task-id strings are filled
 * while loading and read by the inner adapter's convert to pick avatars, names, tags and deleted
 * markers. When the screen is finishing, the pause, stop and destroy callbacks unregister the bus
 * once, clear the unread count on the server and release the EaseMsgHelper current message box.
 */
package com.jalnoto.pmcs.ui.activity.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnUpFetchListener;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.base.utils.TextSpanBuilder;
import com.hjq.base.utils.UtilsTime;
import com.hjq.widget.layout.NoVScrollRecyclerView;
import com.hjq.widget.textwatcher.AtTextWatcher;
import com.hjq.widget.view.DotView;
import com.hjq.widget.view.SmartTextView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.config.Constants;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.helper.EaseMsgHelper;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ChatDetailApi;
import com.jalnoto.pmcs.http.request.common.ChatUserListApi;
import com.jalnoto.pmcs.http.request.common.MessageListApi;
import com.jalnoto.pmcs.http.request.common.SearchTaskLogTextPageApi;
import com.jalnoto.pmcs.http.request.common.SendTaskChatApi;
import com.jalnoto.pmcs.http.request.common.UnreadTozeroApi;
import com.jalnoto.pmcs.http.response.ChatDetailBean;
import com.jalnoto.pmcs.http.response.ChatInfoBean;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.favorite.SharedFavoritesDetailActivity;
import com.jalnoto.pmcs.ui.activity.giftcard.GiftCardHomeActivity;
import com.jalnoto.pmcs.ui.activity.template.TeachPackageShareDetailActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateChatActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateInvokingNewActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.ui.adapter.ChatMsgSimpleAdapter;
import com.jalnoto.pmcs.ui.dialog.ChatMsgSimpleShowDialog;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.fragment.chat.AtUsersListFragment;
import com.jalnoto.pmcs.ui.fragment.chat.TemplateListInChatFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetGroupFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import com.jalnoto.pmcs.widget.ExpandV2TextView;
import com.jalnoto.pmcs.widget.HintLayout;
import com.jalnoto.pmcs.widget.ProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 聊天窗口消息窗口
 */
public final class ChatActivity extends MyActivity implements WidgetListChatFragment.WidgetListItemClickCallback
        ,TemplateListInChatFragment.TemplateListChatInterface, AtUsersListFragment.AtUsersListFragmentInterface {

    /**
     * Highest log id already put in the list. dealTemplateChatMsg and receiveLogMsgNotification
     * drop any incoming log whose positive id is not above it. A refresh in loadChatInfo resets it
     * to 0 and then takes the id of the first recognized log in the response.
     */
    private int maxReceiveMsgId;
    private HintLayout mHintLayout;
    private TextView title_tv;
    private RecyclerView mRecyclerView;
    private FrameLayout bottom_content_fl;
    private RelativeLayout bottom_top_rl;
    private TextView number_tv;
    private DotView unread_msg_dv;
    private ImageButton tip_notice_type_ib;
    private ImageButton right_notice_ib;
    private DotView notice_unread_dv;
    private DotView notice02_unread_dv;
    private ImageButton widget_ib;
    private ImageButton widget_group_ib;
    private ImageButton relative_widget_ib;
    private ImageButton up_down_ib;
    private LinearLayout right_container_ll;
    private LinearLayout freedom_communication_ll;
    private TextView professional_communication_bt;
    private EditText msg_content_et;
    private LinearLayout rv_parent_ll;
    /**
     * Conversation id from the intent. Incoming messages, bus events and API calls are matched
     * against it together with chatType.
     */
    private int chatId;
    /**
     * Conversation kind from the intent. The code branches on 0 (single chat, peer remark as
     * title, settings get the user list) and 1 (group chat, @-mentions, member list, notice
     * buttons).
     */
    private int chatType;
    private String chatName;
    /**
     * Log to open at. When it is positive, loadChatInfo hands paging to loadDataWithType around
     * this id. It is set back to 0 the first time the soft keyboard opens, which switches the
     * screen to the latest messages.
     */
    private int logId;
    /**
     * Raw log list from the last refresh, with later pages appended. In normal mode the id of its
     * last element is the startId for the next older page.
     */
    private List<TaskLogBean> taskList = new ArrayList<>();
    /**
     * True when the last type-2 page brought 20 or more logs. The downward-scroll listener added
     * in initView checks it before asking for more.
     */
    private boolean isHasNextDatas = false;

    /**
     * Last bottom-bar button that opened a panel. startTextChat reopens it when the user switches
     * back from text input; when it is null, relative_widget_ib is used instead.
     */
    private ImageButton preOperationBar;

    private int page = 1;
    private MultipleItemQuickAdapter multipleItemQuickAdapter;
    private TextView curUnReadMsgTextView;
    /**
     * Number of messages that arrived while the list was not scrolled to the bottom. It is shown
     * on curUnReadMsgTextView and reset by the scroll listener or by ifShowCurUnReadLabel.
     */
    private int curUnReadMsgNumber;
    /**
     * User id string to avatar URL, filled from loaded and received logs and read by convert for
     * every avatar except the current user's.
     */
    private HashMap<String, String> userIdToThumail = new HashMap<>();
    /**
     * Used as a set of task ids whose logs show the hidden tag; the values are not read here.
     */
    private HashMap<String, String> taskIdToHidePrivacy = new HashMap<>();
    /**
     * Task id to its remind value as a string; a present key makes convert show the remind tag.
     */
    private HashMap<String, String> taskIdToRemindPrivacy = new HashMap<>();
    /**
     * User id string to display name as last seen in this chat; convert passes it to
     * ContactsInfoManager as the fallback name.
     */
    private HashMap<String, String> userIdToName = new HashMap<>();
    /**
     * Task ids known to be deleted, from the deleteFlag of loaded logs or from
     * TAG_DELETE_TEMPLATE; rows of those tasks get a deleted prefix and refuse navigation.
     */
    private HashMap<String, TaskLogBean> taskIdToDelTask = new HashMap<>();
    /**
     * Task ids whose rows show the link-me icon and reply button in group chats.
     */
    private HashMap<String, TaskLogBean> taskIdToLinkMe = new HashMap<>();
    /**
     * Mention label inserted in the input to a comma-separated list of user ids; sendChatMsg turns
     * it into the linkusers parameter and clears it after a successful send.
     */
    private HashMap<String, String> atUserNameToUserId = new HashMap<>();
    /**
     * Group members other than the current user, filled by loadGroupMembers; the avatar long-press
     * uses it to build the mention.
     */
    private HashMap<String, UserInfoBean> userIdToUser = new HashMap<>();
    private TextView reply_task_name_tv;
    private ImageView reply_task_name_clear_iv;
    private FrameLayout reply_task_name_fl;
    /**
     * Task the next message replies to. While set, sendChatMsg sends its task id, the @ picker
     * gets the task id, and the all-members label changes.
     */
    private TaskLogBean replyTaskLogBean;
    private ImageButton tip_input_type_bt;
    private AppCompatButton send_bt;
    private LinearLayout tip_notice_type_ll;
    private ProgressView send_progress_bar;

    private WidgetListChatFragment mWidgetListChatFragment;
    private TemplateListInChatFragment mRelativeWidgetListChatFragment;
    private TemplateListInChatFragment mTemplateListInChatFragment;
    private WidgetGroupFragment mWidgetGroupFragment;
    private AtUsersListFragment atUsersListFragment;


    /**
     * Bottom-bar button whose panel is open, or null when the panel is closed; onClick ignores
     * repeat clicks on it.
     */
    private ImageButton curOperationBar = null;

    /**
     * Ensures BusUtils.unregister runs once even though resetCurMessageBoxBean and onDestroy can
     * both reach it.
     */
    private boolean isUnregisted;
    private AtTextWatcher.AtListener listener;
    private AtTextWatcher atTextWatcher;

    /**
     * Up-fetch header; a non-null value tells initUpFetch that setup already happened.
     */
    private View headerView;
    private View load_more_load_end_view;
    /**
     * Current soft keyboard height, 0 while the keyboard is closed; collapsing the bottom panel
     * animates to this height instead of to zero.
     */
    private int keyboardHeight;
    private ChatInfoBean chat;
    private List<UserInfoBean> userList;
    /**
     * Fragment currently shown in bottom_content_fl; clickBottomItem hides it when a different one
     * is chosen.
     */
    private Fragment curOperationFragment;
    private View load_more_loading_view;
    private View load_more_load_fail_view;
    private View load_more_load_complete_view;
    /**
     * Chat detail from ChatDetailApi; loadChatInfo requests it again on each call while it is
     * still null, including after a failed request.
     */
    private ChatDetailBean chatDetailBean;
    private ThreadUtils.Task readUnReadTotal;
    /**
     * Set by a link span tap so the 7/8 bubble click listener skips the tap once; onResume clears
     * it after returning from the browser.
     */
    private boolean clickSpan;

    /**
     * Opens the chat at its latest messages; the extras use the same keys initView reads, and
     * LOG_ID is left out.
     */
    @DebugLog
    public static void start(Context context, int chatId, int type, String anotherSideName) {

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("chat_type", type);
        intent.putExtra("CHAT_NAME", anotherSideName);
        context.startActivity(intent);
    }

    /**
     * Takes the same arguments plus an AspectJ join point, which it does not use, and forwards to
     * the four-argument start.
     */
    static final void start_aroundBody0(Context context, int chatId, int type, String anotherSideName, org.aspectj.lang.JoinPoint joinPoint) {
        start(context, chatId, type, anotherSideName);
    }

    /**
     * Opens the chat positioned on one log: with a positive logId, initView adds the downward
     * pager and loadChatInfo loads through SearchTaskLogTextPageApi.
     */
    public static void start(Context context, int chatId, int type, String anotherSideName, int logId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("LOG_ID", logId);
        intent.putExtra("chat_type", type);
        intent.putExtra("CHAT_NAME", anotherSideName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_ps_activity;
    }

    /**
     * Reads the intent extras, publishes this conversation as the current message box, binds the
     * views and the adapter, installs the group-only @ watcher, registers on the bus and, in logId
     * mode, adds a pager for newer logs.
     */
    @Override
    protected void initView() {
        chatId = getInt("chat_id");
        chatType = getInt("chat_type");
        chatName = getString("CHAT_NAME");
        logId = getInt("LOG_ID");

        // EaseMsgHelper is told which conversation is open; resetCurMessageBoxBean clears this
        // later only if the stored box still has this chat's type and id.
        MessageBoxBean messageBoxBean = new MessageBoxBean();
        messageBoxBean.setChatId(chatId);
        messageBoxBean.setChatType(chatType);
        EaseMsgHelper.getInstance().setCurMessageBoxBean(messageBoxBean);
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        title_tv = findViewById(R.id.title_tv);
        number_tv = findViewById(R.id.number_tv);
        unread_msg_dv = findViewById(R.id.unread_msg_dv);

        bottom_top_rl = findViewById(R.id.bottom_top_rl);
        tip_notice_type_ib = findViewById(R.id.tip_notice_type_ib);
        notice02_unread_dv = findViewById(R.id.notice02_unread_dv);
        widget_ib = findViewById(R.id.widget_ib);
        right_notice_ib = findViewById(R.id.right_notice_ib);
        notice_unread_dv = findViewById(R.id.notice_unread_dv);
        widget_group_ib = findViewById(R.id.widget_group_ib);
        relative_widget_ib = findViewById(R.id.relative_widget_ib);
        up_down_ib = findViewById(R.id.up_down_ib);
        right_container_ll = findViewById(R.id.right_container_ll);
        freedom_communication_ll = findViewById(R.id.freedom_communication_ll);
        msg_content_et = findViewById(R.id.msg_content_et);
        professional_communication_bt = findViewById(R.id.professional_communication_bt);
        rv_parent_ll = findViewById(R.id.right_container_ll);
        curUnReadMsgTextView = findViewById(R.id.cur_unread_msg_tv);
        tip_input_type_bt = findViewById(R.id.tip_input_type_bt);

        reply_task_name_fl = findViewById(R.id.reply_task_name_fl);
        reply_task_name_tv = findViewById(R.id.reply_task_name_tv);
        reply_task_name_clear_iv = findViewById(R.id.reply_task_name_clear_iv);
        send_bt = findViewById(R.id.send_bt);
        send_progress_bar = findViewById(R.id.send_progress_bar);
        tip_notice_type_ll = findViewById(R.id.tip_notice_type_ll);

        // With stackFromEnd set on the next line, a short list sits against the input bar and new
        // rows grow upwards like a chat.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).setStackFromEnd(true);
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(new ArrayList<>());
        // Tapping any row closes the bottom panel and the keyboard, so the list gets the full
        // height back.
        multipleItemQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                closedBottomContainer();
                KeyboardUtils.hideKeyboard(msg_content_et);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LogUtils.e("newState: " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                // The label clears once the last visible position enters the trailing unread rows:
                // with 30 data rows, 1 header and 3 unread, the threshold is 30+1-1-3 = 27, so a
                // last visible position of 28 clears it.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                LogUtils.e("firstVisibleItemPosition:" + firstVisibleItemPosition + "\nlastVisibleItemPosition: " + lastVisibleItemPosition );
                // 总条目数量关系到判断
                if (curUnReadMsgNumber > 0
                        && lastVisibleItemPosition > multipleItemQuickAdapter.getData().size() + multipleItemQuickAdapter.getHeaderLayoutCount() - 1 - curUnReadMsgNumber) {
                    curUnReadMsgNumber = 0;
                    curUnReadMsgTextView.setVisibility(View.GONE);
                }

            }
        });

        title_tv.getPaint().setFakeBoldText(true);
        title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title_tv.setTextColor(getColor(R.color.titleColor));

        number_tv.getPaint().setFakeBoldText(true);
        number_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        number_tv.setTextColor(getColor(R.color.titleColor));
        // Group chats take the title from the intent name, preload members for mentions and watch
        // the input for @; any other type shows the friend remark, with chatName as fallback.
        if (chatType == 1) {
            title_tv.setText(chatName);
            loadGroupMembers();
            listener = new AtTextWatcher.AtListener() {
                @Override
                public void triggerAt(AtTextWatcher atWatcher) {
                    KeyboardUtils.hideKeyboard(msg_content_et);
                    // The picker is added on a posted runnable, after the hideKeyboard call has
                    // returned; a task id of 0 means no reply target.
                    msg_content_et.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int taskId = replyTaskLogBean != null ? replyTaskLogBean.getTaskId() : 0;
                            atUsersListFragment = AtUsersListFragment.addFragment(ChatActivity.this, R.id.root_fl, "atUsersListFragment",
                                    chatId, chatType, taskId);
                        }
                    }, 0);
                }
            };
            // The same watcher instance is kept so sendChatMsg can read the mention names and the
            // @ callbacks can insert labels.
            atTextWatcher = new AtTextWatcher(listener);
            msg_content_et.addTextChangedListener(atTextWatcher);
        }else {
            title_tv.setText(ContactsInfoManager.getInstance().getFriendRemark(chatId + "", chatName));
        }

        mRecyclerView.setAdapter(multipleItemQuickAdapter);

        bottom_content_fl = findViewById(R.id.bottom_content_fl);

        // These ids get this activity as click listener; onClick switches on the view id.
        setOnClickListener(R.id.widget_ib, R.id.widget_group_ib, R.id.relative_widget_ib,
                R.id.up_down_ib, R.id.professional_communication_bt, R.id.rv_parent_ll, R.id.cur_unread_msg_tv,
                R.id.tip_input_type_bt, R.id.reply_task_name_clear_iv, R.id.reply_task_name_tv);

        // Registration for all @BusUtils.Bus handlers below; it is undone through
        // resetCurMessageBoxBean or onDestroy, guarded by isUnregisted.
        BusUtils.register(this);

        // logId mode adds a second listener that loads newer logs (type 2) near the end of the
        // list; the first listener keeps handling the unread label.
        if (logId > 0) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Fires when the visible window reaches the last three items, a next page
                    // exists and there are more than 2 rows: 25 items with first visible 18 and 5
                    // children gives 23 > 22. loadDataWithType ignores the call while a fetch is
                    // running.
                    if (logId != 0 && isHasNextDatas && (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount())
                            > ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount() - 3 &&
                            multipleItemQuickAdapter.getData().size() > 2) {
                        loadDataWithType(2, false);
                    }
                }
            });
        }

    }

    /**
     * Acts only when the activity is finishing and only once: it broadcasts the unread change,
     * unregisters from the bus, clears unread on the server and releases the current message box.
     * onPause, onStop and onDestroy all call it, so the earliest finishing callback does the work.
     */
    private void resetCurMessageBoxBean() {
        if (isFinishing()) {
            if (isUnregisted) {
                return;
            }
            isUnregisted = true;
            BusUtils.post("TAG_CONVERSATION_UNREAD_MSG_NUMBER_CHANGE", new EventObjectTag()
                    .setChatType(chatType).setChatId(chatId));
            BusUtils.unregister(this);
            unreadTozeroApi();
            MessageBoxBean messageBoxBean = EaseMsgHelper.getInstance().getCurMessageBoxBean();
            // Another chat may already have replaced the current box, so it is cleared only when
            // it still points at this chat.
            if (messageBoxBean != null && messageBoxBean.getChatType() == chatType
                    && messageBoxBean.getChatId() == chatId) {
                EaseMsgHelper.getInstance().setCurMessageBoxBean(null);
            }
        }
    }

    /**
     * Validates the input, swaps the send button for a progress bar, builds the mention id list
     * and posts the message. The new row is added through the bus event sent on success.
     */
    private void sendChatMsg() {
        String content = msg_content_et.getText().toString();
        // An empty text and a whitespace-only text get different toasts, and both stop before any
        // UI change.
        if (TextUtils.isEmpty(content)) {
            toast("消息不能为空");
            return;
        }
        if (TextUtils.isEmpty(content.trim())) {
            toast("消息不能只有空格字符");
            return;
        }
        // The input's tag is 1 while a send is in flight and is set back to 0 in onSucceed.
        msg_content_et.setTag(1);
        send_bt.setVisibility(View.GONE);
        send_progress_bar.setVisibility(View.VISIBLE);

        String linkUsers = null;
        // Mentions are resolved only when the @ watcher exists (group chats) and a label was
        // recorded. Labels still in the text map to their ids: A→"3" and B→"5,7" give "3,5,7". An
        // unmapped label adds no id, but a comma may already be appended, so A→"3" with B unmapped
        // gives "3,".
        if (atTextWatcher != null && atUserNameToUserId.size() > 0) {
            List<String> atUserNames = atTextWatcher.getAtUserNames(msg_content_et);
            LogUtils.e(atUserNames);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < atUserNames.size(); i++) {
                String atUserName = atUserNames.get(i);
                String userIdString = atUserNameToUserId.get(atUserName);
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                if (!TextUtils.isEmpty(userIdString)) {
                    stringBuilder.append(userIdString);
                }
            }
            linkUsers = stringBuilder.toString();
        }
        // The reply task id is sent as a string only while replying; otherwise the field is null.
        new SendTaskChatApi().setChat_id(chatId).setChat_type(chatType)
                .setLinkusers(linkUsers)
                .setTaskId(replyTaskLogBean != null ? replyTaskLogBean.getTaskId() + "" : null).setContent(content).post(this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {

            @Override
            public void onSucceed(HttpData<CommonContents<TaskLogBean>> result) {
                // The input and the mentions are cleared only after the server accepts the
                // message, so a failed send keeps the typed text.
                msg_content_et.setTag(0);
                msg_content_et.setText("");
                atUserNameToUserId.clear();
                resetSendButton();

                TaskLogBean taskLogBean = result.getContents().getPTaskLog();
                taskLogBean.setId(taskLogBean.getId());
                // The returned log is completed locally: log type 3 with the reply task's id and
                // name when replying, 4 otherwise, plus the current user's id, name, avatar and
                // the sent text.
                if (replyTaskLogBean != null) {
                    taskLogBean.setLogType(3);
                    taskLogBean.setTaskId(replyTaskLogBean.getTaskId());
                    taskLogBean.setTaskName(replyTaskLogBean.getTaskName());
                }else {
                    taskLogBean.setLogType(4);
                }
                taskLogBean.setFromUserId(LoginManager.getUserId());
                taskLogBean.setUserName(LoginManager.getUserName());
                taskLogBean.setThumbnail(LoginManager.getThumbnail());
                taskLogBean.setWork(content);
                long createTime = taskLogBean != null ? taskLogBean.getCreateTime() : System.currentTimeMillis();
                taskLogBean.setCreateTime(createTime);
                String temp = getLoginUserName();
                // This activity's own sendTemplateChatMsg handler receives this event and inserts
                // the row through dealTemplateChatMsg, the same path other senders' events take.
                BusUtils.post("TAG_TEMPLATE_CHAT_SEND_SUCCESS", new EventObjectTag().setType(chatType)
                        .setChatId(chatId).setUserName(temp).setTag(taskLogBean));
            }

            // On failure the send button comes back and the server message is shown in a dialog;
            // the typed text stays.
            @Override
            public boolean onFailV2(boolean isNetError, HttpData<CommonContents<TaskLogBean>> contentsHttpData, String message, Exception e) {
                resetSendButton();
                showDialogError(message);
                return true;
            }

            private void resetSendButton() {
                send_bt.setVisibility(View.VISIBLE);
                send_progress_bar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Lifecycle hook; the work is done in resetCurMessageBoxBean.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resetCurMessageBoxBean();

    }

    @Override
    protected void onStop() {
        super.onStop();
        resetCurMessageBoxBean();
    }

    /**
     * When the activity is destroyed without isFinishing being true, resetCurMessageBoxBean does
     * nothing, so the bus is unregistered here; the flag stops a second unregister.
     */
    @Override
    protected void onDestroy() {
        resetCurMessageBoxBean();
        if (!isUnregisted) {
            isUnregisted = true;
            BusUtils.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Counts above 99 show as "99+", and 0 hides the dot: 150 → "99+", 7 → "7".
     */
    public void setUnReadMsg(int num) {
        if (unread_msg_dv != null) {
            if (num == 0) {
                unread_msg_dv.setVisibility(View.GONE);
            }else {
                unread_msg_dv.setVisibility(View.VISIBLE);
                if (num > 99) {
                    unread_msg_dv.setText("99+");
                }else {
                    unread_msg_dv.setText("" + num);
                }
            }
        }
    }

    /**
     * Group chats only: the event's user-id field is compared with chatId. On confirm,
     * ActivityStackManager.finishAllActivities is called with HomeActivity.
     */
    @BusUtils.Bus(tag = "TAG_DELETE_CHAT", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteChat(EventObjectTag eventObjectTag) {

        if (chatType == 1) {
            if (chatId == eventObjectTag.getUserId()) {
                MessageDialog.Builder messageDialog = new MessageDialog.Builder(getActivity());
                messageDialog.setTitle("温馨提示")
                        .setMessage("工作组已经被解散")
                        .setConfirm(getString(R.string.common_confirm)).setCancel(null)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }).show();
            }
        }
    }

    /**
     * Needs isTrue, this chat's id (carried in the event's user-id field), this chat type and a
     * positive task id. The task is recorded as deleted and a local notice log is appended.
     */
    @BusUtils.Bus(tag = "TAG_DELETE_TEMPLATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteTemplate(EventObjectTag eventObjectTag) {

        if (eventObjectTag.isTrue()) {
            if (chatId == eventObjectTag.getUserId()) {
                if (chatType == eventObjectTag.getType()) {
                    if (eventObjectTag.getId() > 0) {
                        taskIdToDelTask.put(eventObjectTag.getId() + "", (new TaskLogBean()).setTaskId(eventObjectTag.getId()));
                        String taskName = eventObjectTag.getTaskName();
                        // The notice uses the name this chat knows for the current user, which
                        // getLoginUserName resolves.
                        TaskLogBean deleteTemplateLog = TaskLogBean.createDeleteTemplateLog(getLoginUserName(), eventObjectTag.getId(), taskName, chatId, chatType);
                        multipleItemQuickAdapter.addData(deleteTemplateLog);
                        scrollToBottom();
                        // The whole list is rebound, not only the new row, so older rows of the
                        // same task pick up the deleted prefix from taskIdToDelTask.
                        multipleItemQuickAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Prefers the current user's name as it appears in this chat's logs and falls back to
     * LoginManager's name when none is cached or it is empty.
     */
    private String getLoginUserName() {
        String temp = userIdToName.get(LoginManager.getUserId() + "");
        if (TextUtils.isEmpty(temp)) {
            temp = LoginManager.getUserName();
        }
        return temp;
    }

    /**
     * Group rename for this chat: the notice counter goes up, and a MessageBoxBean carried in the
     * event is inserted as a received message. Otherwise a log-type-2 entry describing the rename
     * from the old chat name is built and inserted as the user's own action.
     */
    @BusUtils.Bus(tag = "TAG_GROUP_NAME_CHANGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void setConversationName(EventObjectTag eventObjectTag) {
        if (chatType == eventObjectTag.getType() && chatId == eventObjectTag.getUserId()) {
            if (notice02_unread_dv != null) {
                notice02_unread_dv.increaseUnReadCount();
            }
            Object tag = eventObjectTag.getTag();
            if (tag != null) {
                receiveLogMsgNotification((MessageBoxBean) tag, true);
            }else {
                MessageBoxBean messageBoxBean = new MessageBoxBean();
                messageBoxBean.setChatId(chatId);
                messageBoxBean.setChatType(chatType);
                messageBoxBean.setUpdateUserId(LoginManager.getUserId());
                String temp = userIdToName.get(LoginManager.getUserId() + "");
                messageBoxBean.setUpdateusername(TextUtils.isEmpty(temp) ? LoginManager.getUserName() : temp);
                messageBoxBean.setWork("更新 工作组名称['" + chat.getChatName() + "' 修改为 '" + eventObjectTag.getUserName() + "%@']");
                messageBoxBean.setLastSendTime(System.currentTimeMillis());
                messageBoxBean.setLogType(2);
                messageBoxBean.setThumbnail(LoginManager.getThumbnail());
                receiveLogMsgNotification(messageBoxBean, false);
            }

            // The title and the cached chat name change after the log line is built, so the log
            // still shows the old name.
            title_tv.setText(eventObjectTag.getUserName());
            if (chat != null) {
                chat.setChatName(eventObjectTag.getUserName());
            }

        }
    }

    /**
     * In a single chat the peer's new remark becomes the title. In a group, only names already
     * cached for this chat are replaced, followed by a full rebind.
     */
    @BusUtils.Bus(tag = "TAG_USER_REMARK_NAME_CHANGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void setUserRmarkNameChange(EventObjectTag eventObjectTag) {
        if (chatType == 0) {
            if (chatId == eventObjectTag.getUserId()) {
                title_tv.setText(eventObjectTag.getUserName());
            }
        }else {
            if (eventObjectTag.getUserId() > 0) {
                String userId = eventObjectTag.getUserId() + "";
                if (userIdToName.containsKey(userId)) {
                    userIdToName.put(userId, eventObjectTag.getUserName());
                    if (multipleItemQuickAdapter != null) {
                        multipleItemQuickAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @BusUtils.Bus(tag = "TAG_USER_INFO_CHANGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void updateUserinfo() {

        if (multipleItemQuickAdapter != null) {
            multipleItemQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After a new login the whole conversation is reloaded from the first page.
     */
    @BusUtils.Bus(tag = "TAG_LOGIN_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void reloginSuccess() {
        loadChatInfo(true);
    }

    /**
     * Group chats only: the shown member count grows by the event's number and a local log-type-2
     * entry records the invitation as the current user's action.
     */
    @BusUtils.Bus(tag = "TAG_ADD_FRIENDS_TO_GROUP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void groupUsersAddSuccess(EventObjectTag eventObjectTag) {
        if (chatType == 1) {
            if (chatType == eventObjectTag.getType() && chatId == eventObjectTag.getChatId()){
                unreadTozeroApi();
                chat.setUsers(chat.getUsers() + eventObjectTag.getNumber());
                number_tv.setText("(" + chat.getUsers() + ")");
                MessageBoxBean messageBoxBean = new MessageBoxBean();
                messageBoxBean.setChatId(chatId);
                messageBoxBean.setChatType(chatType);
                messageBoxBean.setUpdateUserId(LoginManager.getUserId());
                String temp = userIdToName.get(LoginManager.getUserId() + "");
                messageBoxBean.setUpdateusername(TextUtils.isEmpty(temp) ? LoginManager.getUserName() : temp);
                messageBoxBean.setWork("邀请 成员 " + eventObjectTag.getUserName());
                messageBoxBean.setLastSendTime(System.currentTimeMillis());
                messageBoxBean.setLogType(2);
                messageBoxBean.setThumbnail(LoginManager.getThumbnail());
                receiveLogMsgNotification(messageBoxBean, false);
            }
        }
    }

    /**
     * Notice board change in this chat: the event tag is used as the log text when it is a String,
     * otherwise a fixed text is used; it is inserted as the user's own action.
     */
    @BusUtils.Bus(tag = "TAG_UPDATE_NOTIFICATION", threadMode = BusUtils.ThreadMode.MAIN)
    public void updateNotificationSuccess(EventObjectTag eventObjectTag) {
        if (chatType == eventObjectTag.getType() && chatId == eventObjectTag.getChatId()){
            unreadTozeroApi();
            MessageBoxBean messageBoxBean = new MessageBoxBean();
            Object tag = eventObjectTag.getTag();
            if (tag instanceof String) {
                messageBoxBean.setWork((String) tag);
            }else {
                messageBoxBean.setWork("更新了公示板");
            }
            messageBoxBean.setChatId(chatId);
            messageBoxBean.setChatType(chatType);
            messageBoxBean.setUpdateUserId(LoginManager.getUserId());
            String temp = userIdToName.get(LoginManager.getUserId() + "");
            messageBoxBean.setUpdateusername(TextUtils.isEmpty(temp) ? LoginManager.getUserName() : temp);
            messageBoxBean.setLastSendTime(System.currentTimeMillis());
            messageBoxBean.setLogType(2);
            messageBoxBean.setThumbnail(LoginManager.getThumbnail());
            receiveLogMsgNotification(messageBoxBean, false);
        }
    }

    /**
     * Group chats only, and only when the event tag is a TaskLogBean: it is wrapped in a
     * MessageBoxBean so receiveLogMsgNotification can dedupe it by id and add it as the user's own
     * action.
     */
    @BusUtils.Bus(tag = "TAG_Add_User_To_Tasks_Send_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void addUserToTasksSendSuccessNotification(EventObjectTag eventObjectTag) {
        if (chatType == 1) {
            if (chatId == eventObjectTag.getChatId()){
                unreadTozeroApi();
                MessageBoxBean messageBoxBean = new MessageBoxBean();
                Object object = eventObjectTag.getTag();
                if (object instanceof TaskLogBean) {
                    TaskLogBean taskLog = (TaskLogBean) object;

                    messageBoxBean.setWork(taskLog.getWork());
                    messageBoxBean.setPTaskLogBean(taskLog);

                    messageBoxBean.setChatId(chatId);
                    messageBoxBean.setChatType(chatType);
                    messageBoxBean.setUpdateUserId(LoginManager.getUserId());
                    String temp = userIdToName.get(LoginManager.getUserId() + "");
                    messageBoxBean.setUpdateusername(TextUtils.isEmpty(temp) ? LoginManager.getUserName() : temp);
                    messageBoxBean.setLastSendTime(System.currentTimeMillis());
                    messageBoxBean.setLogType(taskLog.getLogType());
                    messageBoxBean.setThumbnail(LoginManager.getThumbnail());
                    receiveLogMsgNotification(messageBoxBean, false);
                }
            }
        }
    }

    /**
     * In a single chat, an event removing the current user from this chat closes the screen; every
     * other case reloads the conversation.
     */
    @BusUtils.Bus(tag = "TAG_REMOVE_FRIENDS_TO_GROUP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void removeGroupMember(EventObjectTag eventObjectTag) {
        if (chatType == 0) {
            if (chatId == eventObjectTag.getChatId() && eventObjectTag.getUserId() == LoginManager.getUserId()) {
                finish();
                return;
            }
        }
        loadChatInfo(true);
    }

    /**
     * Adds the log of a template the current user sent to this chat. It runs in a posted runnable
     * so the adapter changes after the sending code has returned.
     */
    @BusUtils.Bus(tag = "TAG_SEND_TEMPLATE_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void sendTmplateSuccess(TaskLogBean taskLogBean) {
        if (taskLogBean.getChatType() == chatType && taskLogBean.getChatId() == chatId) {
            post(new Runnable() {
                @Override
                public void run() {
                    unreadTozeroApi();
                    int hide = taskLogBean.getHide();
                    int taskId = taskLogBean.getTaskId();
                    String taskIdString = taskId + "";
                    // A hidden log adds its task to the hidden set; an empty value is enough
                    // because only the key is checked.
                    if (hide == 1 && !taskIdToHidePrivacy.containsKey(taskIdString)) {
                        taskIdToHidePrivacy.put(taskIdString, "");
                    }
                    // Logs with a task are the sender's own, so they are marked link-me and show
                    // the link icon and reply button.
                    if (taskId > 0) {
                        taskLogBean.setLinkme(true);
                        taskIdToLinkMe.put(taskIdString, taskLogBean);
                    }

                    ChatActivity.this.multipleItemQuickAdapter.addData(taskLogBean);
                    scrollToBottom();
                }
            });
        }
    }

    /**
     * A TaskLogBean tag goes through the same insert path as a sent template; other tags are
     * ignored.
     */
    @BusUtils.Bus(tag = "TAG_DELETE_RELATIVE_CONTROLLS", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteRelativeControllsSuccess(EventObjectTag eventObjectTag) {
        Object object = eventObjectTag.getTag();
        if (object != null) {
            if (object instanceof TaskLogBean) {
                sendTmplateSuccess((TaskLogBean) object);
            }
        }

    }

    /**
     * Reloads when this chat is among the share targets: single chats look in the comma list of
     * user ids, groups in the list of chat ids, and empty entries are skipped. "12,,34" with
     * chatId 34 reloads once and returns.
     */
    @BusUtils.Bus(tag = "TAG_TEMPLATE_PACKAGE_SHARE_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void shareTemplatePackageSuccess(EventObjectTag eventObjectTag) {
        if (chatType == 0) {
            String ids = eventObjectTag.getUserIds();
            String[] split = ids.split(",");
            for (String id : split) {
                if (!TextUtils.isEmpty(id) && id.equals(chatId + "")) {
                    loadChatInfo(true);
                    return;
                }
            }
        }else if (chatType == 1) {
            String ids = eventObjectTag.getChatIds();
            String[] split = ids.split(",");
            for (String id : split) {
                if (!TextUtils.isEmpty(id) && id.equals(chatId + "")) {
                    loadChatInfo(true);
                    return;
                }
            }
        }
    }

    /**
     * The check runs inside the posted runnable. A log for this chat with more than one detail is
     * split so weak details become separate rows; otherwise it is appended whole.
     */
    @BusUtils.Bus(tag = "TAG_UPDATE_TEMPLATE_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void updateTmplateSuccess(TaskLogBean taskLogBean) {
        post(new Runnable() {
            @Override
            public void run() {
                if (taskLogBean != null && taskLogBean.getChatType() == chatType && taskLogBean.getChatId() == chatId) {
                    unreadTozeroApi();
                    int taskId = taskLogBean.getTaskId();
                    if (taskId > 0) {
                        taskLogBean.setLinkme(true);
                        taskIdToLinkMe.put(taskId + "", taskLogBean);
                    }
                    List<TaskLogDetailBean> details = taskLogBean.getDetails();
                    if (details != null && details.size() > 1) {
                        dealWeakMsgFromData(taskLogBean);
                    }else {
                        ChatActivity.this.multipleItemQuickAdapter.addData(taskLogBean);
                    }
                    scrollToBottom();
                }
            }
        });
    }

    /**
     * 将弱提示信息从Data 中取出
     */
    private void dealWeakMsgFromData(TaskLogBean taskLogBean) {

        if (taskLogBean == null) {
            return;
        }

        taskLogBean.setChatType(chatType);
        List<TaskLogDetailBean> details = taskLogBean.getDetails();
        List<TaskLogDetailBean> newDetails = new ArrayList<>();
        for (TaskLogDetailBean taskLogDetailBean : details) {
            if (taskLogDetailBean.isWeakMsgType()) {
                TaskLogBean newTaskLogBean = new TaskLogBean(taskLogBean);
                List<TaskLogDetailBean> weakDetails = new ArrayList<>();
                weakDetails.add(taskLogDetailBean);
                newTaskLogBean.setDetails(weakDetails);
                multipleItemQuickAdapter.addData(newTaskLogBean);
            } else {
                newDetails.add(taskLogDetailBean);
            }
        }

        if (newDetails.size() > 0) {
            taskLogBean.setDetails(newDetails);
            multipleItemQuickAdapter.addData(taskLogBean);
        }
    }

    /**
     * Entry for pushed conversation messages. Any push for this chat clears unread. Types 16, 22
     * and 26 are inserted on a posted runnable, 17 first bumps the notice counter and falls
     * through to them, 20 shows the notice dot when its button is visible and inserts at once, and
     * other types add nothing.
     */
    public void receiveConversationMsg(MessageBoxBean messageBoxBean) {
        if (messageBoxBean.getChatType() == chatType && messageBoxBean.getChatId() == chatId) {
            unreadTozeroApi();
            int pushType = messageBoxBean.getPushType();
            switch (pushType) {
                case 17:
                    if (notice02_unread_dv != null) {
                        notice02_unread_dv.increaseUnReadCount();
                    }
                    // 继续插入到消息列表
                case 16:
                case 22:
                case 26:
                    post(new Runnable() {
                        @Override
                        public void run() {
                            receiveLogMsgNotification(messageBoxBean, true);
                        }
                    });
                    break;
                case 20:
                    if (right_notice_ib != null && right_notice_ib.getVisibility() == View.VISIBLE) {
                        notice_unread_dv.setVisibility(View.VISIBLE);
                    }
                    receiveLogMsgNotification(messageBoxBean, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns a pushed or locally built MessageBoxBean into a row. insertRight true (pushed
     * messages) updates the unread label and caches the sender; false (the user's own actions)
     * marks the task link-me and scrolls to the bottom.
     */
    private void receiveLogMsgNotification(MessageBoxBean messageBoxBean, boolean insertRight) {
        if (messageBoxBean == null) {
            return;
        }
        if (multipleItemQuickAdapter == null) {
            return;
        }
        // An embedded log is used as it is and deduped by its id. Without one, a log is built from
        // the box fields with an empty detail list.
        int taskId = messageBoxBean.getTaskId();
        TaskLogBean taskLogBean = messageBoxBean.getpTaskLogBean();
        if (taskLogBean != null) {
            String tousers = taskLogBean.getTousers();
            if (!TextUtils.isEmpty(tousers)) {
                messageBoxBean.setTousers(tousers);
            }
            int templateLogid = taskLogBean.getId();
            if (templateLogid > 0) {
                // With maxReceiveMsgId 120, an embedded id 118 is dropped and 125 is accepted and
                // becomes the new maximum; ids of 0 or less skip this check.
                if (maxReceiveMsgId >= templateLogid) {
                    return;
                }else {
                    maxReceiveMsgId = Math.max(maxReceiveMsgId, templateLogid);
                }
            }
        }else {
            taskLogBean = new TaskLogBean();
            taskLogBean.setDetails(new ArrayList<TaskLogDetailBean>());
            taskLogBean.setTaskId(taskId);
            taskLogBean.setTaskName(messageBoxBean.getTaskName());
            taskLogBean.setFromUserId(messageBoxBean.getUpdateUserId());
            taskLogBean.setToUserId(LoginManager.getUserId());


            taskLogBean.setWork(messageBoxBean.getWork());
            taskLogBean.setCreateTime(messageBoxBean.getLastSendTime());
            taskLogBean.setChatId(messageBoxBean.getChatId());
            taskLogBean.setUserName(messageBoxBean.getUpdateusername());
            taskLogBean.setThumbnail(messageBoxBean.getThumbnail());
            taskLogBean.setLogType(messageBoxBean.getLogType());
            taskLogBean.setShareType(messageBoxBean.getShareType());
            taskLogBean.setWork(messageBoxBean.getWork());
            taskLogBean.setShareUrl(messageBoxBean.getShareUrl());

        }

        if (insertRight) {
            // Counted before the row is added, so "at bottom" refers to the list as it was; when
            // already at the bottom, the posted scroll runs after addData and reaches the new row.
            ifShowCurUnReadLabel(1);
            // For push type 16, link-me follows whether the box's target users include the current
            // user, and the task is added to or removed from the map.
            if (messageBoxBean.getPushType() == 16) {
                if (messageBoxBean.ifLinkMe(LoginManager.getUserId() + "")) {
                    taskLogBean.setLinkme(true);
                    taskIdToLinkMe.put(taskId + "", taskLogBean);
                }else {
                    taskLogBean.setLinkme(false);
                    taskIdToLinkMe.remove(taskId + "");
                }
            }
            // If this sender was already cached, existing rows may show an old avatar or name, so
            // a full rebind is posted before the cache is overwritten.
            if (userIdToThumail.containsKey(taskLogBean.getFromUserId() + "")) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        multipleItemQuickAdapter.notifyDataSetChanged();
                    }
                });
            }
            userIdToThumail.put(taskLogBean.getFromUserId() + "", taskLogBean.getThumbnail());
            userIdToName.put(taskLogBean.getFromUserId() + "", taskLogBean.getUserName());
        }else {
            if (taskId > 0) {
                taskLogBean.setLinkme(true);
                taskIdToLinkMe.put(taskId + "", taskLogBean);
            }
        }

        // A log with more than one detail is split by dealWeakMsgFromData; otherwise it is
        // appended as one row.
        if (taskLogBean.getDetails().size() > 1) {
            dealWeakMsgFromData(taskLogBean);
        }else {
            multipleItemQuickAdapter.addData(taskLogBean);
        }
        if (!insertRight) {
            scrollToBottom();
        }
    }

    /**
     * For this chat, an Integer tag of 0 removes the task from the hidden set and 1 adds it; the
     * list is rebound only when the set actually changed.
     */
    @BusUtils.Bus(tag = "TAG_TEMPLATE_SET_PRIVACY", threadMode = BusUtils.ThreadMode.MAIN)
    public void setTemplatePrivacy(EventObjectTag eventObjectTag) {
        if (isFinishing()) return;

        if (chatType == eventObjectTag.getType() && chatId == eventObjectTag.getUserId()) {
            Object tag = eventObjectTag.getTag();
            if (tag instanceof Integer) {
                boolean flag = false;
                String taskId = eventObjectTag.getId() + "";
                int priviay = (int) tag;
                if (priviay == 0) {
                    if (taskIdToHidePrivacy.containsKey(taskId)) {
                        taskIdToHidePrivacy.remove(taskId);
                        flag = true;
                    }

                }else if (priviay == 1) {
                    if (!taskIdToHidePrivacy.containsKey(taskId)) {
                        taskIdToHidePrivacy.put(taskId, "");
                        flag = true;
                    }
                }
                if (flag) {
                    if (multipleItemQuickAdapter != null) {
                        multipleItemQuickAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * In group chats, names in convert go through ContactsInfoManager remarks, so new contacts or
     * remarks need a rebind.
     */
    @BusUtils.Bus(tag = "TAG_LOAD_COANTACTS_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void loadContactsSuccess() {
        if (chatType == 1) {
            multipleItemQuickAdapter.notifyDataSetChanged();
        }
    }

    @BusUtils.Bus(tag = "TAG_MODIFY_REMARK_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void modifyRemarkSuccess(EventObjectTag eventObjectTag) {
        if (chatType == 1) {
            multipleItemQuickAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Receives the event posted by sendChatMsg; a matching chat type and id sends the attached log
     * into the deduping insert path.
     */
    @BusUtils.Bus(tag = "TAG_TEMPLATE_CHAT_SEND_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void sendTemplateChatMsg(EventObjectTag eventObjectTag) {
        if (chatType == eventObjectTag.getType() && eventObjectTag.getChatId() == chatId) {
            TaskLogBean taskLogBean = (TaskLogBean) eventObjectTag.getTag();
            dealTemplateChatMsg(taskLogBean);
        }
    }

    /**
     * Pushed chat messages for this chat with an embedded log clear unread, cache the sender's
     * avatar (from the log, or from the box's updater thumbnail when the log has none) and go
     * through dealTemplateChatMsg; empty thumbnails never overwrite the cache.
     */
    public void receiveTemplateChatMsg(MessageBoxBean messageBoxBean) {
        if (messageBoxBean == null) {
            return;
        }
        if (messageBoxBean.getChatId() != chatId || messageBoxBean.getChatType() != chatType) {
            return;
        }
        TaskLogBean pTaskLogBean = messageBoxBean.getpTaskLogBean();
        if (pTaskLogBean != null) {
            unreadTozeroApi();
            String fromId = pTaskLogBean.getFromUserId() + "";
            String thumbnail = pTaskLogBean.getThumbnail();
            if (!TextUtils.isEmpty(thumbnail)) {
                userIdToThumail.put(fromId, thumbnail);
            }else {
                thumbnail = messageBoxBean.getUpdateuserthumbnail();
                if (!TextUtils.isEmpty(thumbnail)) {
                    userIdToThumail.put(fromId, thumbnail);
                }
            }
            dealTemplateChatMsg(pTaskLogBean);
        }
    }

    /**
     * A new reminder on a positive task id and con id adds the task to the remind map with "1" and
     * rebinds; an already present task is left as it is.
     */
    @BusUtils.Bus(tag = "TAG_SETUP_REMIND_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void receiveTemplateChatMsg(EventObjectTag eventObjectTag) {
        if (eventObjectTag.getChatId() == chatId && eventObjectTag.getType() == chatType) {
            if (eventObjectTag.getId() > 0 && eventObjectTag.getConId() > 0 && !taskIdToRemindPrivacy.containsKey(eventObjectTag.getId() + "")) {
                taskIdToRemindPrivacy.put(eventObjectTag.getId() + "", "1");
                multipleItemQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs isTrue, this chat, a positive task id and con id, and an existing entry before
     * removing the remind tag and rebinding.
     */
    @BusUtils.Bus(tag = "TAG_DELETE_REMIND_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteRemindSuccess(EventObjectTag eventObjectTag) {
        if (eventObjectTag.isTrue() && eventObjectTag.getChatId() == chatId && eventObjectTag.getType() == chatType) {
            if (eventObjectTag.getId() > 0 && eventObjectTag.getConId() > 0 && taskIdToRemindPrivacy.containsKey(eventObjectTag.getId() + "")) {
                taskIdToRemindPrivacy.remove(eventObjectTag.getId() + "");
                multipleItemQuickAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * The shield icon next to the member count shows do-not-disturb for this chat, set by the same
     * rule loadChatDetails uses.
     */
    @BusUtils.Bus(tag = "TAG_DISTURB_MSG", threadMode = BusUtils.ThreadMode.MAIN)
    public void disturbMsg(EventObjectTag eventObjectTag) {
        if (chatType == eventObjectTag.getChatType() && chatId == eventObjectTag.getChatId()) {
            if (eventObjectTag.isTrue()) {
                Drawable drawable = getDrawable(R.drawable.mx_icon_shield);
                number_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else {
                number_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Dedupes by log id like receiveLogMsgNotification. Others' messages go through the unread
     * label (which also scrolls when already at the bottom), and the current user's own messages
     * always scroll to the bottom.
     */
    private void dealTemplateChatMsg(TaskLogBean taskLogBean) {
        int id = taskLogBean.getId();
        // 已经接收到处理
        if (id > 0) {
            if (maxReceiveMsgId >= id) {
                return;
            }else {
                maxReceiveMsgId = Math.max(maxReceiveMsgId, id);
            }
        }
        boolean fromSelf = taskLogBean.isFromSelf();
        if (!fromSelf) {
            ifShowCurUnReadLabel(1);
        }
        multipleItemQuickAdapter.addData(taskLogBean);
        if (fromSelf) {
            scrollToBottom();
        }
    }

    /**
     * Not at the bottom: the count grows and the label shows it, e.g. 2 then 3 messages. At the
     * bottom: the count resets and the label hides, while ifAddDataToScrollTop has already posted
     * a scroll.
     */
    private boolean ifShowCurUnReadLabel(int addUnReadNum) {
        boolean show = ifAddDataToScrollTop(true);
        if (show) {
            curUnReadMsgNumber += addUnReadNum;
            curUnReadMsgTextView.setVisibility(View.VISIBLE);
            curUnReadMsgTextView.setText(curUnReadMsgNumber + "条消息");
        }else {
            curUnReadMsgNumber = 0;
            curUnReadMsgTextView.setVisibility(View.GONE);

        }
        return show;
    }

    /**
     * Returns false when the last visible position is the final adapter position counting headers
     * (10 rows and 1 header → 10), and with scroll set it posts scrollToBottom. Returns true when
     * not at the bottom or when the list or adapter is missing.
     */
    private boolean ifAddDataToScrollTop(boolean scroll) {
        if (mRecyclerView != null && multipleItemQuickAdapter != null) {
            int lastVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (lastVisibleItemPosition == multipleItemQuickAdapter.getData().size() + multipleItemQuickAdapter.getHeaderLayoutCount() - 1) {
                if (scroll) {
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    });
                }
                return false;
            }
        }
        return true;
    }


    /**
     * Single chats pass the loaded user list to the settings screen; groups pass null and the
     * settings screen gets the chat only.
     */
    @Override
    public void onRightClick(View v) {
        if (chatType == 0) {
            ChatSettingActivity.start(this, chatType, chatId, (ArrayList<UserInfoBean>) userList, chat);
        }else {
            ChatSettingActivity.start(this, chatType, chatId, null, chat);
        }
    }

    /**
     * Watches the soft keyboard: opening leaves logId mode, collapses any panel and makes
     * bottom_content_fl a keyboard-height spacer; closing drops focus and, in text mode, collapses
     * the panel. Then the first page loads.
     */
    @Override
    protected void initData() {
        KeyboardWatcher.with(this)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeight) {
                        // 从定位的历史消息切换回最新消息列表
                        if (ChatActivity.this.logId > 0) {
                            // Setting logId to 0 before loadChatInfo makes the reload take the
                            // normal MessageListApi path, from the latest page.
                            logId = 0;
                            loadChatInfo(true);
                        }
                        // The height is stored before closedBottomContainer so the collapse
                        // animation targets the keyboard height and bottom_content_fl stays
                        // visible as a spacer.
                        ChatActivity.this.keyboardHeight = keyboardHeight;
                        closedBottomContainer();
                        bottom_content_fl.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = bottom_content_fl.getLayoutParams();
                        layoutParams.height = keyboardHeight;
                        bottom_content_fl.setLayoutParams(layoutParams);
                        bottom_content_fl.requestLayout();
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        ChatActivity.this.keyboardHeight = 0;
                        msg_content_et.clearFocus();
                        if (freedom_communication_ll != null && freedom_communication_ll.getVisibility() == View.VISIBLE) {
                            closedBottomContainer();
                        }
                    }
                });
        loadChatInfo(true);
        unreadTozeroApi();
    }

    /**
     * clickSpan is cleared here because the tap that opened a link span may have left it set while
     * the browser was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clickSpan = false;
        getStatusBarConfig().keyboardEnable(false);
    }

    /**
     * A click on the bar whose panel is already open does nothing, so the fragment transaction and
     * the animation do not run again.
     */
    @Override
    public void onClick(View v) {
        if (v == curOperationBar) return;
        switch (v.getId()) {
            case R.id.cur_unread_msg_tv:
                scrollToBottom();
                break;
            case R.id.professional_communication_bt:
                // Toggles: a closed panel opens the relative widget list through a recursive
                // onClick, and an open one closes.
                if (bottom_content_fl.getVisibility() != View.VISIBLE) {
                    onClick(relative_widget_ib);
                }else{
                    closedBottomContainer();
                }
                break;
            case R.id.relative_widget_ib:
                // Panel fragments are created lazily once and reused; clickBottomItem adds them
                // only on first use.
                if (mRelativeWidgetListChatFragment == null) {
                    mRelativeWidgetListChatFragment = TemplateListInChatFragment.newInstance(0, chatId, chatType, chatName);
                }
                clickBottomItem(v, mRelativeWidgetListChatFragment, "relative_widget_ib");
                break;
            case R.id.reply_task_name_clear_iv:
                replyTaskLogBean = null;
                reply_task_name_fl.setVisibility(View.GONE);
                break;
            case R.id.reply_task_name_tv:
                multipleItemQuickAdapter.skipToTemplateHome(replyTaskLogBean, false);
                break;
            case R.id.right_more_ib:
                onRightClick(v);
                break;
            // The template home gets 3 when the current user created this chat, 4 otherwise, and
            // opening it clears the notice dot.
            case R.id.right_notice_ib:
                ChatInfoBean chat = this.chat;
                boolean isCreater = chat != null && (chat.getCreateUserId() == LoginManager.getUserId());
                TemplateHomeActivity.start(this, isCreater ? 3 : 4, this.chatId, this.chatName);
                notice_unread_dv.setVisibility(View.GONE);
                break;
            case R.id.widget_ib:
                if (mWidgetListChatFragment == null) {
                    mWidgetListChatFragment = new WidgetListChatFragment();
                }
                clickBottomItem(v, mWidgetListChatFragment, "widget_ib");
                break;
            case R.id.widget_group_ib:
                if (mWidgetGroupFragment == null) {
                    mWidgetGroupFragment = new WidgetGroupFragment();
                }
                clickBottomItem(v, mWidgetGroupFragment, "widget_group_ib");
                break;
            case R.id.up_down_ib:
            case R.id.rv_parent_ll:
                closedBottomContainer();
                break;
            case R.id.tip_input_type_bt:
                startTextChat();
                break;
            // The notice counter is reset before the notices screen opens.
            case R.id.tip_notice_type_ib:
                notice02_unread_dv.setUnReadCount(0);
                NoticesOfChatActivity.start(this, chatId, chatType);
                break;
            case R.id.send_bt:
                sendChatMsg();
                break;

        }
    }


    private void startTextChat() {
        startTextChat(false);
    }
    /**
     * With wantShowKeyboard and text mode already on, it only focuses the input and shows the
     * keyboard. Otherwise it toggles: leaving text mode hides the keyboard and, after layout,
     * reopens the last panel; entering text mode shows the keyboard and closes the panel after
     * layout.
     */
    private void startTextChat(boolean wantShowKeyboard) {

        if (wantShowKeyboard) {
            if (freedom_communication_ll.getVisibility() == View.VISIBLE) {
                msg_content_et.requestFocus();
                KeyboardUtils.showKeyboard(msg_content_et);
                return;
            }
        }

        if (freedom_communication_ll.getVisibility() == View.VISIBLE) {
            tip_notice_type_ll.setVisibility(View.VISIBLE);
            tip_input_type_bt.setImageResource(R.drawable.chat_icon_word_input);
            freedom_communication_ll.setVisibility(View.GONE);
            msg_content_et.clearFocus();
            KeyboardUtils.hideKeyboard(msg_content_et);
            freedom_communication_ll.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the layout pass so the panel opens once the input row is gone;
                    // relative_widget_ib is the default when no panel was opened before.
                    onClick(preOperationBar == null ? relative_widget_ib : preOperationBar);
                }
            });
        }else{
            tip_notice_type_ll.setVisibility(View.GONE);
            tip_input_type_bt.setImageResource(R.drawable.chat_icon_stencil_input);
            freedom_communication_ll.setVisibility(View.VISIBLE);
            msg_content_et.requestFocus();
            KeyboardUtils.showKeyboard(msg_content_et);
            freedom_communication_ll.post(new Runnable() {
                @Override
                public void run() {
                    closedBottomContainer();
                }
            });
        }
    }

    /**
     * Clears the active bar so any button can reopen a panel, removes all highlights and collapses
     * the container.
     */
    private void closedBottomContainer() {
        curOperationBar = null;
        resetOpetionBar();
        setBottomContentVisible(View.GONE);
    }

    /**
     * Highlights the pressed button and shows its fragment in bottom_content_fl: added once under
     * its tag, the previous fragment hidden, the chosen one shown if hidden. Pending transactions
     * run at once so isAdded and isHidden are current on the next click.
     */
    private void clickBottomItem(View v, Fragment fragment, String tag) {
        preOperationBar = curOperationBar = (ImageButton) v;

        resetOpetionBar();
        setBottomContentVisible(View.VISIBLE);
        v.setBackgroundResource(R.drawable.chat_bottom_opration_item_bg);
        FragmentManager childFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.bottom_content_fl, fragment, tag);
        }
        if (curOperationFragment != null && fragment != curOperationFragment) {
            fragmentTransaction.hide(curOperationFragment);
        }
        if (fragment.isHidden()) {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        childFragmentManager.executePendingTransactions();
        curOperationFragment = fragment;
    }

    private void resetOpetionBar() {
        widget_ib.setBackgroundResource(R.color.transparent);
        widget_group_ib.setBackgroundResource(R.color.transparent);
        relative_widget_ib.setBackgroundResource(R.color.transparent);
    }

    /**
     * The open height is half of mHintLayout's measured height (1600 px gives 800 px). Opening
     * animates when the container is hidden or at another height; closing runs only if it is not
     * already gone.
     */
    private void setBottomContentVisible(int visibility) {
        int maxHeight = mHintLayout.getMeasuredHeight() / 2;
        if (visibility == View.VISIBLE && (bottom_content_fl.getVisibility() != View.VISIBLE || bottom_content_fl.getMeasuredHeight() != maxHeight)) {

            up_down_ib.setVisibility(View.VISIBLE);
            setBottomViewVisible();
        }else if (visibility == View.GONE && bottom_content_fl.getVisibility() != View.GONE){
            up_down_ib.setVisibility(View.GONE);
            setBottomViewGone();
        }
    }

    /**
     * Animates from the current height to keyboardHeight over 300 ms. At the end the container
     * stays visible while the keyboard is up, serving as its spacer, and is gone otherwise.
     */
    private void setBottomViewGone() {
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(new int[] {bottom_content_fl.getHeight(), keyboardHeight});
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = bottom_content_fl.getLayoutParams();
                layoutParams.height = value;
                bottom_content_fl.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (keyboardHeight > 0) {
                    bottom_content_fl.setVisibility(View.VISIBLE);
                }else {
                    bottom_content_fl.setVisibility(View.GONE);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Animates to half the hint layout's height over 300 ms, starting from 0 when the container
     * was hidden, otherwise from its current measured height.
     */
    private void setBottomViewVisible() {
        int maxHeight = mHintLayout.getMeasuredHeight() / 2;
        ValueAnimator valueAnimator = null;
        if (bottom_content_fl.getVisibility() != View.VISIBLE) {
            bottom_content_fl.setVisibility(View.VISIBLE);
            valueAnimator = ObjectAnimator.ofInt(new int[] {0, maxHeight});
        }else {
            valueAnimator = ObjectAnimator.ofInt(new int[] {bottom_content_fl.getMeasuredHeight(), maxHeight});
        }
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = bottom_content_fl.getLayoutParams();
                layoutParams.height = value;
                bottom_content_fl.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
        valueAnimator.start();
    }

    /**
     * Runs once, after the first successful refresh: pulling past the top loads older logs, and
     * the header's four state views are bound for the set* helpers.
     */
    private void initUpFetch() {
        if (headerView != null) {
            return;
        }

        multipleItemQuickAdapter.getUpFetchModule().setOnUpFetchListener(new OnUpFetchListener() {
            @Override
            public void onUpFetch() {
                loadChatInfo(false);
            }
        });
        headerView = getLayoutInflater().inflate(R.layout.brvah_quick_view_load_more, mRecyclerView, false);
        load_more_load_end_view = headerView.findViewById(R.id.load_more_load_end_view);
        load_more_loading_view = headerView.findViewById(R.id.load_more_loading_view);
        load_more_load_fail_view = headerView.findViewById(R.id.load_more_load_fail_view);
        load_more_load_complete_view = headerView.findViewById(R.id.load_more_load_complete_view);
        load_more_load_fail_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the fail view refreshes when the list is empty and asks for the
                // next older page otherwise.
                loadChatInfo(multipleItemQuickAdapter.getData().size() == 0);
            }
        });

        multipleItemQuickAdapter.addHeaderView(headerView);
        multipleItemQuickAdapter.getUpFetchModule().setUpFetchEnable(true);

    }

    /**
     * Each state helper shows exactly one of the four header views and does nothing before
     * initUpFetch has built them.
     */
    private void setLoadingState() {
        if (headerView != null) {
            load_more_load_end_view.setVisibility(View.GONE);
            load_more_loading_view.setVisibility(View.VISIBLE);
            load_more_load_fail_view.setVisibility(View.GONE);
            load_more_load_complete_view.setVisibility(View.GONE);
        }
    }

    private void   setNoMoreDatas() {
        if (headerView != null) {
            load_more_load_end_view.setVisibility(View.VISIBLE);
            load_more_loading_view.setVisibility(View.GONE);
            load_more_load_fail_view.setVisibility(View.GONE);
            load_more_load_complete_view.setVisibility(View.GONE);
        }
    }
    private void setErrorUpfetch() {
        if (headerView != null) {
            load_more_load_end_view.setVisibility(View.GONE);
            load_more_loading_view.setVisibility(View.GONE);
            load_more_load_fail_view.setVisibility(View.VISIBLE);
            load_more_load_complete_view.setVisibility(View.GONE);
        }
    }

    /**
     * Pages around logId: type 1 asks for older logs and puts them at the top, type 2 asks for
     * newer ones and appends them. The up-fetch flag is the lock shared with loadChatInfo and is
     * released in onEnd.
     */
    private void loadDataWithType(int type, boolean refresh) {
        if (multipleItemQuickAdapter.getUpFetchModule().isUpFetching()) {
            return;
        }

        multipleItemQuickAdapter.getUpFetchModule().setUpFetching(true);

        String startId = null;
        // A refresh starts 10 ids before the target log: logId 500 gives startId "490".
        if (refresh) {
            startId = "" + (logId - 10);
        }else {
            // Otherwise type 2 continues from the last row's id and type 1 from the first row's
            // id; an empty list leaves startId null.
            List<TaskLogBean> dialogueBeanList = multipleItemQuickAdapter.getData();
            int size = dialogueBeanList.size();
            if (size > 0) {
                if (type == 2) {
                    startId = dialogueBeanList.get(size - 1).getId() + "";
                }else {
                    startId = dialogueBeanList.get(0).getId() + "";
                }
            }
        }
        SearchTaskLogTextPageApi messageListApi = new SearchTaskLogTextPageApi();
        messageListApi.setTag(objTag)
                .setType(type)
                .setChatId(chatId)
                .setChatType(chatType)
                .setStartId(startId);
        messageListApi.post(this, new HttpResultCallback<HttpData<Common3Contents<UserInfoBean, ChatInfoBean, TaskLogBean>>>() {

            // A refresh shows the full-screen loading view; an older-page request shows the header
            // spinner; a newer-page request shows nothing.
            @Override
            public void onStart(Call call) {
                if (refresh) {
                    showLoading(true);
                }else {
                    if (type == 1) {
                        setLoadingState();
                    }
                }
            }

            @Override
            public void onSucceed(HttpData<Common3Contents<UserInfoBean, ChatInfoBean, TaskLogBean>> data) {

                // A refresh empties the list and takes the chat and user list from this response
                // for the title and member count.
                if (refresh) {
                    page = 2;
                    multipleItemQuickAdapter.setList(null);

                    chat = data.getContents().getChat();
                    userList = data.getContents().getUserList();
                    if (chat != null) {
                        title_tv.setText(chat.getChatName());
                        number_tv.setText("(" + chat.getUsers() + ")");
                    }
                    showComplete();
                }else {

                    page ++;
                }

                List<TaskLogBean> tasklogList = data.getContents().getTasklogList();
                List<TaskLogBean> recognizedAndNotRecognizedMsgLog = new ArrayList<>();
                if (tasklogList != null) {
                    boolean isUpdate = false;
                    for (TaskLogBean taskLogBean : tasklogList) {
                        // Logs with a type outside 0 to 5 are dropped before any caching.
                        if (!isRecognizedMsgLog(taskLogBean)) {
                            continue;
                        }
                        String work = taskLogBean.getWork();
                        if (!TextUtils.isEmpty(work)) {
                            // Semicolons in the text become line breaks and one trailing break is
                            // removed: "a;b;" becomes "a\nb".
                            String tempWork = work.replaceAll(";", "\n");
                            if (tempWork.endsWith("\n")) {
                                tempWork = tempWork.substring(0, tempWork.length() - 1);
                            }
                            taskLogBean.setWork(tempWork);
                        }

                        String fromUserId = taskLogBean.getFromUserId() + "";
                        String thumail = userIdToThumail.get(fromUserId);
                        // A changed avatar or name for an already cached sender sets isUpdate, so
                        // rows already in the list are rebound after the insert.
                        if (userIdToThumail.containsKey(fromUserId) && !TextUtils.equals(thumail, taskLogBean.getThumbnail())) {
                            isUpdate = true;
                        }
                        userIdToThumail.put(fromUserId, taskLogBean.getThumbnail());
                        String userName = userIdToName.get(fromUserId);
                        if (userIdToName.containsKey(fromUserId) && !TextUtils.equals(userName, taskLogBean.getUserName())) {
                            isUpdate = true;
                        }
                        userIdToName.put(fromUserId, taskLogBean.getUserName());
                        String taskId = taskLogBean.getTaskId() + "";
                        int hide = taskLogBean.getHide();
                        // Hide 0 removes the task from the hidden set and 1 adds it; only an
                        // actual change sets isUpdate.
                        if (hide == 0) {
                            if (taskIdToHidePrivacy.containsKey(taskId)) {
                                taskIdToHidePrivacy.remove(taskId);
                                isUpdate = true;
                            }
                        }else if (hide == 1) {
                            if (!taskIdToHidePrivacy.containsKey(taskId)) {
                                taskIdToHidePrivacy.put(taskId, taskLogBean.getUserName());
                                isUpdate = true;
                            }
                        }
                        int isremind = taskLogBean.getIsremind();
                        if (isremind > 0) {
                            taskIdToRemindPrivacy.put(taskId, isremind + "");
                        }else {
                            taskIdToRemindPrivacy.remove(taskId);
                        }
                        int deleteFlag = taskLogBean.getDeleteFlag();
                        if (deleteFlag == 1) {
                            taskIdToDelTask.put(taskLogBean.getTaskId() + "", taskLogBean);
                        }
                        // Splits out weak details the same way dealWeakMsgFromData does, except
                        // that here the original with its remaining details comes first and the
                        // weak copies follow it.
                        List<TaskLogDetailBean> details = taskLogBean.getDetails();
                        if (details != null && details.size() > 1) {
                            List<TaskLogDetailBean> newDetails = new ArrayList<>();
                            List<TaskLogBean> newTaskLogDetailBeans = new ArrayList<>();
                            for (TaskLogDetailBean taskLogDetailBean : details) {
                                if (taskLogDetailBean.isWeakMsgType()) {
                                    TaskLogBean newTaskLogBean = new TaskLogBean(taskLogBean);
                                    List<TaskLogDetailBean> weakDetails = new ArrayList<>();
                                    weakDetails.add(taskLogDetailBean);
                                    newTaskLogBean.setDetails(weakDetails);
                                    newTaskLogDetailBeans.add(newTaskLogBean);
                                } else {
                                    newDetails.add(taskLogDetailBean);
                                }
                            }

                            if (newDetails.size() > 0) {
                                taskLogBean.setDetails(newDetails);
                                recognizedAndNotRecognizedMsgLog.add(taskLogBean);
                            }
                            if (newTaskLogDetailBeans.size() > 0) {
                                recognizedAndNotRecognizedMsgLog.addAll(newTaskLogDetailBeans);
                            }

                        }else {
                            recognizedAndNotRecognizedMsgLog.add(taskLogBean);
                        }
                    }
                    // Type 1 pages are reversed and inserted at the top; type 2 pages are appended
                    // in response order.
                    if (type == 1) {
                        Collections.reverse(recognizedAndNotRecognizedMsgLog);
                        multipleItemQuickAdapter.addData(0, recognizedAndNotRecognizedMsgLog);
                    }else {
                        multipleItemQuickAdapter.addData(recognizedAndNotRecognizedMsgLog);
                    }
                    if (isUpdate) {
                        multipleItemQuickAdapter.notifyDataSetChanged();
                    }
                }else {
                    tasklogList = new ArrayList<>();
                }
                // On refresh, the index of the target log within this batch is searched for; -1
                // means it was not in the batch and no scroll happens.
                int scrollToIndex = -1;
                if (refresh) {

                    taskList = tasklogList;
                    initUpFetch();

                    // Single chats get the "more" title-bar action and store the returned users in
                    // UserInfoManager; groups show the notice buttons, the notice dot from
                    // readflag and the counter from sidebarflag.
                    if (ChatActivity.this.chatType == 0) {
                        setRightIcon(R.drawable.label_icon_more);
                        setRightTitle("更多");
                        if (userList != null) {
                            for (UserInfoBean uerlist: userList) {
                                UserInfoManager.getInstance().put(uerlist);
                            }
                        }
                    }else {
                        right_container_ll.setVisibility(View.VISIBLE);
                        tip_notice_type_ib.setVisibility(View.VISIBLE);
                        if (chat != null) {
                            right_notice_ib.setVisibility(View.VISIBLE);
                            if (chat.getReadflag() == 0) {
                                notice_unread_dv.setVisibility(View.GONE);
                            }else {
                                notice_unread_dv.setVisibility(View.VISIBLE);
                            }
                            notice02_unread_dv.setUnReadCount(chat.getSidebarflag());
                        }
                    }

                    // A single chat with a system user hides the input row.
                    if (chatType == 0 && Constants.isSystemUser(chatId)) {
                        bottom_top_rl.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < recognizedAndNotRecognizedMsgLog.size(); i++) {
                        TaskLogBean taskLogBean = recognizedAndNotRecognizedMsgLog.get(i);
                        if (logId == taskLogBean.getId()) {
                            scrollToIndex = i;
                            break;
                        }
                    }
                }else {
                    taskList.addAll(tasklogList);
                }
                // An older page with fewer than 20 logs shows the end state and disables up-fetch
                // (12 → end). A newer page sets isHasNextDatas only when it brought 20 or more.
                if (type == 1) {
                    if (tasklogList.size() < 20) {
                        setNoMoreDatas();
                        multipleItemQuickAdapter.getUpFetchModule().setUpFetchEnable(false);
                    }
                }else if (type == 2) {
                    isHasNextDatas = tasklogList.size() >= 20;
                }
                if (scrollToIndex >= 0) {
                    ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollToIndex,0);
                }
            }

            // A failure with nothing loaded shows the error screen with a retry; otherwise only
            // the header switches to its fail view.
            @Override
            public boolean onFailV2(boolean isNetError, HttpData<Common3Contents<UserInfoBean, ChatInfoBean, TaskLogBean>> data, String message, Exception e) {
                toast(message);
                if (multipleItemQuickAdapter.getData().size() == 0) {
                    showError(message, errorClickListener);
                }else {
                    setErrorUpfetch();
                }
                return true;
            }

            @Override
            public void onEnd(Call call) {
                multipleItemQuickAdapter.getUpFetchModule().setUpFetching(false);
            }

            // The retry sends the same request again and also clears unread.
            private View.OnClickListener errorClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageListApi.rePost();
                    unreadTozeroApi();

                }
            };

        });
    }

    /**
     * Caches every member except the current user for the long-press mention and rebinds; a
     * failure is silent.
     */
    private void loadGroupMembers() {
        ChatUserListApi.post(this, chatId, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {
                List<UserInfoBean> list = result.getContents().getList();
                for (int i = 0; i < list.size(); i++) {
                    UserInfoBean userInfoBean = list.get(i);
                    if (LoginManager.getUserId() != userInfoBean.getUserId()) {
                        userIdToUser.put(userInfoBean.getUserId() + "", userInfoBean);
                    }
                }
                if (multipleItemQuickAdapter != null) {
                    multipleItemQuickAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onFailV2(boolean isNetError, HttpData<CommonContents<UserInfoBean>> contentsHttpData, String message, Exception e) {
                return true;
            }
        });
    }

    /**
     * Shows or hides the do-not-disturb icon from the detail's isdisturb flag. A failure is
     * silent, and the bean stays null so the next loadChatInfo asks again.
     */
    private void loadChatDetails() {
        new ChatDetailApi().setChatId(chatId).setChatType(chatType).post(this, new HttpResultCallback<HttpData<CommonContents<ChatDetailBean>>>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpData<CommonContents<ChatDetailBean>> data) {
                chatDetailBean = data.getContents().getPChatDetail();
                if (chatDetailBean != null) {
                    if (chatDetailBean.getIsdisturb() == 1) {
                        Drawable drawable = getDrawable(R.drawable.mx_icon_shield);
                        number_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }else {
                        number_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            }

            @Override
            public boolean onFailV2(boolean isNetError, HttpData<CommonContents<ChatDetailBean>> data, String message, Exception e) {
                return true;
            }

        });
    }

    /**
     * Log types 0 to 5, both ends included, are the ones this screen renders.
     */
    private boolean isRecognizedMsgLog(TaskLogBean taskLogBean) {
        return taskLogBean.getLogType() >= 0 && taskLogBean.getLogType() <= 5;
    }

    /**
     * Sends logId mode to loadDataWithType: a refresh gives type 2 centred on the log, otherwise
     * type 1 for older logs. In normal mode it loads from MessageListApi, the first page on
     * refresh or when nothing is loaded, then from the id of the last raw log kept in taskList.
     */
    private void loadChatInfo(boolean refresh) {
        if (chatDetailBean == null) {
            loadChatDetails();
        }

        if (logId > 0) {
            if (refresh) {
                loadDataWithType(2, true);
            }else {
                loadDataWithType(1, false);
            }
            return;
        }


        // The flag is set here, unlike in loadDataWithType, without checking whether a fetch is
        // already running.
        multipleItemQuickAdapter.getUpFetchModule().setUpFetching(true);
        MessageListApi messageListApi = new MessageListApi();
        messageListApi.setTag(objTag)
                .setChatId(chatId)
                .setChatType(chatType)
                .setStartId(refresh || taskList.size() == 0  ? null : "" + taskList.get(taskList.size() - 1).getId())
                .post(this, new HttpResultCallback<HttpData<Common3Contents<UserInfoBean, ChatInfoBean, TaskLogBean>>>() {

                    @Override
                    public void onStart(Call call) {
                        // The full-screen loading view appears only for a refresh with nothing
                        // loaded yet; any other load shows the header spinner.
                        if (refresh && taskList != null && taskList.size() == 0) {
                            showLoading(true);
                        }else {
                            setLoadingState();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<UserInfoBean, ChatInfoBean, TaskLogBean>> data) {

                        if (refresh) {
                            // A refresh resets dedup to 0, and the first recognized log of the
                            // response sets it again below.
                            maxReceiveMsgId = 0;
                            page = 2;
                            multipleItemQuickAdapter.setList(null);

                            chat = data.getContents().getChat();
                            userList = data.getContents().getUserList();
                            if (chat != null) {
                                title_tv.setText(chat.getChatName());
                                number_tv.setText("(" + chat.getUsers() + ")");
                            }
                            showComplete();
                        }else {
                            page ++;
                        }


                        List<TaskLogBean> tasklogList = data.getContents().getTasklogList();

                        List<TaskLogBean> recognizedAndNotRecognizedMsgLog = new ArrayList<>();
                        if (tasklogList != null) {
                            boolean isUpdate = false;
                            for (TaskLogBean taskLogBean : tasklogList) {

                                if (!isRecognizedMsgLog(taskLogBean)) {
                                    continue;
                                }

                                if (maxReceiveMsgId == 0) {
                                    maxReceiveMsgId = taskLogBean.getId();
                                }
                                taskLogBean.setChatType(chatType);
                                String work = taskLogBean.getWork();
                                if (!TextUtils.isEmpty(work)) {
                                    String tempWork = work.replaceAll(";", "\n");
                                    if (tempWork.endsWith("\n")) {
                                        tempWork = tempWork.substring(0, tempWork.length() - 1);
                                    }
                                    taskLogBean.setWork(tempWork);
                                }
                                String fromUserId = taskLogBean.getFromUserId() + "";
                                // Sender names are replaced by the current user's remark for that
                                // contact before caching, so rows show remarks.
                                taskLogBean.setUserName(ContactsInfoManager.getInstance().getFriendRemark(fromUserId, taskLogBean.getUserName()));
                                String thumail = userIdToThumail.get(fromUserId);
                                if (userIdToThumail.containsKey(fromUserId) && !TextUtils.equals(thumail, taskLogBean.getThumbnail())) {
                                    isUpdate = true;
                                }
                                userIdToThumail.put(fromUserId, taskLogBean.getThumbnail());
                                String userName = userIdToName.get(fromUserId);
                                if (userIdToName.containsKey(fromUserId)) {
                                    if (!TextUtils.equals(userName, taskLogBean.getUserName())) {
                                        isUpdate = true;
                                    }
                                }
                                userIdToName.put(fromUserId, taskLogBean.getUserName());
                                String taskId = taskLogBean.getTaskId() + "";
                                int hide = taskLogBean.getHide();
                                if (hide == 0) {
                                    if (taskIdToHidePrivacy.containsKey(taskId)) {
                                        taskIdToHidePrivacy.remove(taskId);
                                        isUpdate = true;
                                    }
                                }else if (hide == 1) {
                                    if (!taskIdToHidePrivacy.containsKey(taskId)) {
                                        taskIdToHidePrivacy.put(taskId, taskLogBean.getUserName());
                                        isUpdate = true;
                                    }
                                }
                                int isremind = taskLogBean.getIsremind();
                                if (isremind > 0) {
                                    taskIdToRemindPrivacy.put(taskId, isremind + "");
                                }else {
                                    taskIdToRemindPrivacy.remove(taskId);
                                }
                                int deleteFlag = taskLogBean.getDeleteFlag();
                                if (deleteFlag == 1) {
                                    taskIdToDelTask.put(taskLogBean.getTaskId() + "", taskLogBean);
                                }
                                // Link-me here follows the server flag of each log, adding or
                                // removing its task.
                                if (taskLogBean.isLinkme()) {
                                    taskIdToLinkMe.put("" + taskLogBean.getTaskId(), taskLogBean);
                                }else {
                                    taskIdToLinkMe.remove("" + taskLogBean.getTaskId());
                                }

                                List<TaskLogDetailBean> details = taskLogBean.getDetails();
                                if (details != null && details.size() > 1) {
                                    List<TaskLogDetailBean> newDetails = new ArrayList<>();
                                    List<TaskLogBean> newTaskLogDetailBeans = new ArrayList<>();
                                    for (TaskLogDetailBean taskLogDetailBean : details) {
                                        if (taskLogDetailBean.isWeakMsgType()) {
                                            TaskLogBean newTaskLogBean = new TaskLogBean(taskLogBean);
                                            List<TaskLogDetailBean> weakDetails = new ArrayList<>();
                                            weakDetails.add(taskLogDetailBean);
                                            newTaskLogBean.setDetails(weakDetails);
                                            newTaskLogDetailBeans.add(newTaskLogBean);
                                        } else {
                                            newDetails.add(taskLogDetailBean);
                                        }
                                    }

                                    if (newDetails.size() > 0) {
                                        taskLogBean.setDetails(newDetails);
                                        recognizedAndNotRecognizedMsgLog.add(taskLogBean);
                                    }
                                    if (newTaskLogDetailBeans.size() > 0) {
                                        recognizedAndNotRecognizedMsgLog.addAll(newTaskLogDetailBeans);
                                    }

                                }else {
                                    recognizedAndNotRecognizedMsgLog.add(taskLogBean);
                                }

                            }

                            // Every page is reversed and inserted at the top: a response of 105,
                            // 104, 103 is shown as 103, 104, 105 above the existing rows.
                            Collections.reverse(recognizedAndNotRecognizedMsgLog);
                            multipleItemQuickAdapter.addData(0, recognizedAndNotRecognizedMsgLog);
                            if (isUpdate) {
                                multipleItemQuickAdapter.notifyDataSetChanged();
                            }
                        }else {
                            tasklogList = new ArrayList<>();
                        }
                        // A refresh keeps the raw list for paging, jumps to the newest row and
                        // sets up the up-fetch header once.
                        if (refresh) {
                            taskList = tasklogList;
                            scrollToBottom();
                            initUpFetch();

                            if (ChatActivity.this.chatType == 0) {
                                setRightIcon(R.drawable.label_icon_more);
                                setRightTitle("更多");
                                if (userList != null) {
                                    for (UserInfoBean uerlist: userList) {
                                        UserInfoManager.getInstance().put(uerlist);
                                    }
                                }
                            }else {
                                right_container_ll.setVisibility(View.VISIBLE);
                                tip_notice_type_ib.setVisibility(View.VISIBLE);
                                if (chat != null) {
                                    right_notice_ib.setVisibility(View.VISIBLE);
                                    if (chat.getReadflag() == 0) {
                                        notice_unread_dv.setVisibility(View.GONE);
                                    }else {
                                        notice_unread_dv.setVisibility(View.VISIBLE);
                                    }
                                    notice02_unread_dv.setUnReadCount(chat.getSidebarflag());
                                }
                            }

                            // A single chat with a system user also hides the title bar's right
                            // view and icon, besides the input row.
                            if (chatType == 0 && Constants.isSystemUser(chatId)) {
                                bottom_top_rl.setVisibility(View.GONE);
                                setRightIcon(null);
                                // 获取标题栏
                                TitleBar titleBar = getTitleBar();
                                if (titleBar != null) {
                                    // 获取右边的View对象
                                    TextView rightView = titleBar.getRightView();
                                    if (rightView != null) {
                                        // 设置可见或者隐藏
                                        rightView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }else {
                            taskList.addAll(tasklogList);
                        }


                        // A page with fewer than 20 logs shows the end state and disables
                        // up-fetch: 20 keeps paging, 19 stops.
                        if (tasklogList.size() < 20) {
                            setNoMoreDatas();
                            multipleItemQuickAdapter.getUpFetchModule().setUpFetchEnable(false);
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean isNetError, HttpData<Common3Contents<UserInfoBean, ChatInfoBean, TaskLogBean>> data, String message, Exception e) {
                        toast(message);
                        if (multipleItemQuickAdapter.getData().size() == 0) {
                            showError(message, errorClickListener);
                        }else {
                            setErrorUpfetch();
                        }
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {
                        multipleItemQuickAdapter.getUpFetchModule().setUpFetching(false);
                    }

                    private View.OnClickListener errorClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageListApi.rePost();
                            unreadTozeroApi();

                        }
                    };

                });

    }

    /**
     * Marks the conversation read in two places: a read command through EaseMsgHelper and an
     * UnreadTozeroApi request posted with the application context. It is also called while the
     * screen is finishing, and success broadcasts the unread change.
     */
    private void unreadTozeroApi() {
        EaseMsgHelper.getInstance().sendReadedCMDMsg(chatType, chatId);
        new UnreadTozeroApi().setChat_id(chatId).setChat_type(chatType).post(MyApplication.getApplication(), new HttpResultCallback<HttpData<Object>>() {

            @Override
            public void onSucceed(HttpData<Object> data) {
                BusUtils.post("TAG_CONVERSATION_UNREAD_MSG_NUMBER_CHANGE", new EventObjectTag().setChatType(chatType).setChatId(chatId));
            }

            @Override
            public boolean onFailV2(boolean isNetError, HttpData<Object> data, String message, Exception e) {
                return true;
            }

        });
    }

    /**
     * Jumps without animation to the last data row counting headers; an empty list is a no-op.
     */
    private void scrollToBottom() {
        if (multipleItemQuickAdapter.getData().isEmpty()) {
            return;
        }
        ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(getBottomDataPosition(), 0);
    }

    /**
     * Same target as scrollToBottom, animated and posted so it runs after pending layout.
     */
    private void smoothScrollToBottom() {
        if (multipleItemQuickAdapter.getData().isEmpty()) {
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(getBottomDataPosition());

            }
        });
    }

    /**
     * Last adapter position including headers: 1 header and 10 rows give 10.
     */
    private int getBottomDataPosition() {
        return multipleItemQuickAdapter.getHeaderLayoutCount() + multipleItemQuickAdapter.getData().size() - 1;
    }

    @Override
    public void onTitleClick(View v) {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * A widget chosen in the panel closes the panel and opens the template home with that widget.
     */
    @Override
    public void onClickItem(WidgetListChatFragment.WidgetInfoBean widgetInfoBean) {
        closedBottomContainer();
        TemplateHomeActivity.start(this, chatType, chatId, chatName, 0, widgetInfoBean);
    }

    @Override
    public void onClickRelativeButton() {
        TemplateInvokingNewActivity.start(getActivity(), chatType, chatId, chatName);
    }


    /**
     * For an "all" mention, the label depends on whether a reply target is set and maps to all
     * chosen ids joined by commas. Otherwise only the first chosen user is inserted.
     */
    @Override
    public void onComplete(AtUsersListFragment atUsersListFragment, List<UserInfoBean> users, boolean isForAt) {
        if (isForAt) {
            String atName;
            if (replyTaskLogBean != null) {
                atName = "所有参与人";
            }else {
                atName = "所有组成员";
            }
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < users.size(); i++) {
                if (values.length() > 0) {
                    values.append(",");
                }
                values.append(users.get(i).getUserId() + "");
            }
            atUserNameToUserId.put(atName, values.toString());
            atTextWatcher.insertTextForAt(msg_content_et, atName);
            KeyboardUtils.showKeyboard(msg_content_et);
        }else {
            if (users.size() >= 1) {
                insertAtUser(users.get(0), false);
            }
        }
    }

    /**
     * The label is the user's chat name, or the account name when that is empty, and the label is
     * mapped to the user id. The long-press path (isInputType) inserts it with a leading @; the
     * picker path inserts the bare name.
     */
    private void insertAtUser(UserInfoBean  userInfo, boolean isInputType) {
        String userNameForGroup = userInfo.getChatUserName();
        String userIdForGroup = userInfo.getUserId() + "";
        if (TextUtils.isEmpty(userNameForGroup)) {
            userNameForGroup = userInfo.getUserName();
        }
        String value = atUserNameToUserId.get(userNameForGroup);
        if (!TextUtils.isEmpty(value)) {
            String newValues = "," + value + ",";
            if (newValues.contains("," + userIdForGroup + ",")) {
                value = "," + userIdForGroup;
            }

        }else {
            value = userIdForGroup;
        }
        atUserNameToUserId.put(userNameForGroup, value);
        if (isInputType) {
            atTextWatcher.insertTextForAt(msg_content_et, "@" + userNameForGroup);
            KeyboardUtils.showKeyboard(msg_content_et);
        }else {
            atTextWatcher.insertTextForAt(msg_content_et, userNameForGroup);
            KeyboardUtils.showKeyboard(msg_content_et);
        }

        KeyboardUtils.showKeyboard(msg_content_et);

    }
    @Override
    public void onCancel(AtUsersListFragment atUsersListFragment) {

    }


    /**
     * Back closes an open @ picker first and keeps the screen; the next back press goes to the
     * default handling.
     */
    @Override
    public void onBackPressed() {
        if (atUsersListFragment != null && atUsersListFragment.isVisible()) {
            atUsersListFragment.closeFragment();
            atUsersListFragment = null;
            return;
        }
        super.onBackPressed();

    }

    /**
     * Link span drawn in the text paint's link colour without underline; a tap sets clickSpan and
     * opens the URL with an ACTION_VIEW intent.
     */
    private class JayceSpan extends URLSpan {

        private String mSpan;
        public JayceSpan(String span) {
            super(span);
            mSpan = span;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            clickSpan = true;
            Intent browseIntent = new Intent("android.intent.action.VIEW");
            browseIntent.setData(Uri.parse(mSpan));
            startActivity(browseIntent);
        }
    }

    /**
     * Row adapter: each item view type maps to its layout here, convert fills rows from the shared
     * maps, and onCreateDefViewHolder attaches listeners once per holder.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<TaskLogBean, BaseViewHolder> implements UpFetchModule{
        public MultipleItemQuickAdapter(List<TaskLogBean> data) {
            super(data);
            addItemType(1, R.layout.item_chat_me_msg_list_v2);
            addItemType(2, R.layout.item_chat_ta_msg_list_v2);
            addItemType(8, R.layout.item_template_chat_ta_msg_list);
            addItemType(7, R.layout.item_template_chat_my_msg_list);
            addItemType(-2, R.layout.item_chat_weak_msg_list_v2);
            addItemType(3, R.layout.item_chat_ta_share_msg_list);
            addItemType(4, R.layout.item_chat_share_from_self_msg_list);
            addItemType(5, R.layout.item_chat_share_to_self_msg_list);
            // Type -1 is registered so unknown rows still inflate a layout; convert returns early
            // for it.
            addItemType(-1, R.layout.item_chat_no_recognizer_msg_list);
        }


        /**
         * Binds one row: a time label, the sender name in groups, then per-type content (the weak
         * line, share cards, task chat bubbles or task logs with tags and details).
         */
        @Override
        protected void convert(BaseViewHolder holder, TaskLogBean taskLogBean) {
            int type = holder.getItemViewType();
            if (type == -1) {
                return;
            }
            // The position drops 1 for a header and 1 for a footer when present: with a header,
            // adapter position 5 becomes 4, which indexes the previous row.
            int realPosition = holder.getAdapterPosition() - (getHeaderLayout() == null ? 0 : 1) - (getFooterLayout() == null ? 0 : 1);
            TextView time_tv = holder.getView(R.id.time_tv);
            String deleteTemplateTip = "";
            // The time is shown only when more than 2 minutes (120000 ms) passed since the
            // previous row: a 90 s gap is blank, 3 min shows; the first row always shows its time.
            if (realPosition > 0) {
                TaskLogBean tempTaskLogBean = (TaskLogBean)getItem(realPosition - 1);
                long temp = taskLogBean.getCreateTime() - tempTaskLogBean.getCreateTime();
                if (temp <= 2 * 60 * 1000) {
                    time_tv.setText("");
                }else {
                    time_tv.setText(UtilsTime.getTimeStringAutoShort2(taskLogBean.getCreateTime(), true));
                }
            }else {
                time_tv.setText(UtilsTime.getTimeStringAutoShort2(taskLogBean.getCreateTime(), true));
            }

            SmartTextView name_tv = holder.findView(R.id.name_tv);
            // In single chats the name view is blank; type -2 sets it itself below.
            if (name_tv != null && type != -2) {
                String taUserId;
                if (chatType == 0) {
                    name_tv.setText("");
                }else {
                    taUserId = taskLogBean.getFromUserId() + "";
                    name_tv.setText(ContactsInfoManager.getInstance().getFriendRemark(taUserId, userIdToName.get(taUserId)));
                }
            }
            ImageView header_iv = holder.findView(R.id.header_iv);
            if (header_iv != null) {
                header_iv.setTag(taskLogBean);
            }
            switch (type) {
                // The weak row shows its text in name_tv. The click listener is set only on the
                // first bind (tag still null) and reads the tag, which every bind refreshes, so
                // recycled views open the current row's task.
                case -2:
                    String userId = taskLogBean.getFromUserId() + "";
                    name_tv.setText(taskLogBean.getWeakMsgSB(ContactsInfoManager.getInstance().getFriendRemark(userId, userIdToName.get(userId))));
                    if (name_tv.getTag() == null) {
                        name_tv.setOnClickListener(v -> {
                            TaskLogBean clickedBean = (TaskLogBean) v.getTag();
                            skipToTemplateHome(clickedBean, true);
                        });

                    }
                    name_tv.setTag(taskLogBean);
                    break;
                case -1:
                    break;
                case 4:
                case 3:
                // Share rows: the content text uses a fixed placeholder when work is empty, and
                // the title gets a prefix when the shared item is known deleted.
                case 5: {
                    TextView replay_tv = holder.findView(R.id.replay_tv);
                    if (replay_tv != null) {
                        replay_tv.setTag(taskLogBean);
                    }
                    AppCompatImageView header_iv1 = holder.getView(R.id.header_iv);
                    if (header_iv1 != null) {
                        header_iv1.setTag(taskLogBean);
                        if (holder.getItemViewType() == 1) {
                            UIUtils.setUserAvatar(MyApplication.getApplication(), LoginManager.getThumbnail(), header_iv1);
                        }else {
                            String fromUserId = taskLogBean.getFromUserId() + "";
                            UIUtils.setUserAvatar(MyApplication.getApplication(), userIdToThumail.get(fromUserId), header_iv1);
                        }

                    }

                    LinearLayout msg_content_ll1 = holder.getView(R.id.msg_content_ll);
                    if (msg_content_ll1 != null) {
                        msg_content_ll1.setTag(taskLogBean);
                    }
                    ExpandV2TextView content_tv2 = holder.findView(R.id.content_tv);
                    content_tv2.setMovementMethod(null);
                    TextView title_tv2 = holder.findView(R.id.title_tv);
                    String work = taskLogBean.getWork();
                    String showWork;
                    if (TextUtils.isEmpty(work)) {
                        showWork = "暂无描述信息";
                    }else {
                        showWork = work;
                    }

                    content_tv2.setNoExpandStyle(true);
                    content_tv2.setText(showWork);
                    ImageView iv_share_image = holder.getView(R.id.iv_share_image);
                    // In a system user's chat, system messages show the share URL image when
                    // present; other share rows pick the label, icon and deleted prefix from
                    // shareType.
                    if (chatType == 0 && Constants.isSystemUser(chatId) && Constants.isSystemUser(taskLogBean.getFromUserId())) {
                        if (TextUtils.isEmpty(taskLogBean.getShareUrl())) {
                            holder.setGone(R.id.iv_share_image_ctlayout, true);
                        }else {
                            holder.setGone(R.id.iv_share_image_ctlayout, false);
                            UIUtils.setImageLarge(MyApplication.getApplication(),  taskLogBean.getShareUrl(), iv_share_image);
                        }
                    }else {
                        boolean deleted;
                        if (taskLogBean.getDeleteFlag() == 1) {
                            deleted = true;
                        }else {
                            deleted = taskIdToDelTask.containsKey(taskLogBean.getTaskId() + "");
                        }
                        int shareType = taskLogBean.getShareType();
                        switch (shareType) {
                            case 1:
                                if (deleted) {
                                    deleteTemplateTip = "[任务已删除]";
                                }
                                holder.setText(R.id.tip_tv, "任务分享");
                                iv_share_image.setImageResource(R.drawable.chat_icon_stencil);
                                holder.setGone(R.id.iv_share_image_ctlayout, false);
                                break;
                            case 2:
                                if (deleted) {
                                    deleteTemplateTip = "[教学包已删除]";
                                }
                                holder.setText(R.id.tip_tv, "教学包分享");
                                iv_share_image.setImageResource(R.drawable.chat_icon_jxb);
                                holder.setGone(R.id.iv_share_image_ctlayout, false);
                                break;
                            case 4:
                                if (deleted) {
                                    deleteTemplateTip = "[教学包已删除]";
                                }
                                holder.setText(R.id.tip_tv, "收藏包分享");
                                iv_share_image.setImageResource(R.drawable.chat_icon_group);
                                holder.setGone(R.id.iv_share_image_ctlayout, false);
                                break;
                            default:
                                if (deleted) {
                                    deleteTemplateTip = "[已删除]";
                                }
                                holder.setGone(R.id.iv_share_image_ctlayout, true);
                                break;

                        }
                    }

                    // The deleted prefix is placed before the task name spannable in a new builder
                    // so the original spannable stays as it is.
                    SpannableStringBuilder taskNameSpannable = taskLogBean.getTaskNameSpannable();

                    if (TextUtils.isEmpty(deleteTemplateTip)) {
                        title_tv2.setText(taskNameSpannable);
                    }else {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append(deleteTemplateTip);
                        spannableStringBuilder.append(taskNameSpannable);
                        title_tv2.setText(spannableStringBuilder);
                    }
                    break;
                }
                // Task chat bubbles: the task name frame and reply button appear only with a
                // positive task id; type 8 uses the sender's cached avatar, type 7 the current
                // user's.
                case 7:
                case 8: {
                    LinearLayout msg_content_ll = holder.getView(R.id.msg_content_ll);
                    msg_content_ll.setTag(taskLogBean);
                    AppCompatImageView header_iv1 = holder.getView(R.id.header_iv);
                    header_iv1.setTag(taskLogBean);
                    FrameLayout task_name_fl = holder.getView(R.id.task_name_fl);
                    task_name_fl.setTag(taskLogBean);
                    SmartTextView task_name_tv = holder.getView(R.id.task_name_tv);
                    TextView replay_tv = holder.findView(R.id.replay_tv);
                    if (taskLogBean.getTaskId() > 0) {
                        task_name_fl.setVisibility(View.VISIBLE);
                        task_name_tv.setText(taskLogBean.getTaskNameSpannable());
                        if (replay_tv != null) {
                            replay_tv.setTag(taskLogBean);
                            replay_tv.setVisibility(View.VISIBLE);
                        }
                    }else {
                        task_name_fl.setVisibility(View.GONE);
                        if (replay_tv != null) {
                            replay_tv.setTag(null);
                            replay_tv.setVisibility(View.GONE);
                        }
                    }
                    if (type == 8) {
                        String userId2 = taskLogBean.getFromUserId() + "";
                        UIUtils.setUserAvatar(MyApplication.getApplication(), userIdToThumail.get(userId2), header_iv1);
                    }else {
                        UIUtils.setUserAvatar(MyApplication.getApplication(), LoginManager.getThumbnail(), header_iv1);
                    }
                    TextView content_tv = holder.getView(R.id.content_tv);
                    content_tv.setTag(taskLogBean);
                    content_tv.setText(taskLogBean.getWork());
                    break;
                }
                // Remaining types: tags are set on the reply button, avatar and bubble for the
                // listeners, the avatar comes from the current user when the view type is 1, and
                // types 1 and 2 get tags, the title, the content and details.
                default: {
                    TextView replay_tv1 = holder.findView(R.id.replay_tv);
                    if (replay_tv1 != null) {
                        replay_tv1.setTag(taskLogBean);
                    }
                    AppCompatImageView header_iv1 = holder.getView(R.id.header_iv);
                    if (header_iv1 != null) {
                        header_iv1.setTag(taskLogBean);
                        if (holder.getItemViewType() == 1) {
                            UIUtils.setUserAvatar(MyApplication.getApplication(), LoginManager.getThumbnail(), header_iv1);
                        }else {
                            String userId1 = taskLogBean.getFromUserId() + "";
                            UIUtils.setUserAvatar(MyApplication.getApplication(), userIdToThumail.get(userId1), header_iv1);
                        }

                    }

                    LinearLayout msg_content_ll1 = holder.getView(R.id.msg_content_ll);
                    if (msg_content_ll1 != null) {
                        msg_content_ll1.setTag(taskLogBean);
                    }
                    ExpandV2TextView content_tv2 = holder.findView(R.id.content_tv);
                    switch (type) {
                        case 1:
                        case 2:
                            LinearLayout link_me_ll = (LinearLayout) holder.findView(R.id.link_me_ll);
                            AppCompatButton remind_tag_bt = (AppCompatButton) holder.findView(R.id.remind_tag_bt);
                            AppCompatButton teach_tag_bt = (AppCompatButton) holder.findView(R.id.teach_tag_bt);
                            AppCompatButton hide_tag_bt = (AppCompatButton) holder.findView(R.id.hide_tag_bt);
                            boolean showReplay = false;
                            boolean showTags = false;
                            // In groups, the link-me icon and reply appear only for tasks in
                            // taskIdToLinkMe. In single chats, reply is always shown and the bean
                            // is marked link-me.
                            if (ChatActivity.this.chatType == 1) {
                                AppCompatImageView link_me_iv = (AppCompatImageView) holder.findView(R.id.link_me_iv);
                                if (link_me_iv != null) {
                                    if (taskIdToLinkMe.containsKey(taskLogBean.getTaskId() + "")) {
                                        link_me_iv.setVisibility(View.VISIBLE);
                                        link_me_iv.setTag(taskLogBean);
                                        showTags = true;
                                        showReplay = true;
                                    }else {
                                        link_me_iv.setVisibility(View.GONE);
                                    }

                                }
                            }else {
                                showReplay = true;
                                taskLogBean.setLinkme(true);
                            }
                            if (replay_tv1 != null) {
                                if (showReplay) {
                                    replay_tv1.setVisibility(View.VISIBLE);
                                }else {
                                    replay_tv1.setVisibility(View.GONE);
                                }
                            }
                            if (remind_tag_bt != null) {
                                if (taskIdToRemindPrivacy.containsKey(taskLogBean.getTaskId() + "")) {
                                    remind_tag_bt.setVisibility(View.VISIBLE);
                                    remind_tag_bt.setTag(taskLogBean);
                                    showTags = true;
                                }else {
                                    remind_tag_bt.setVisibility(View.GONE);
                                }
                            }
                            if (teach_tag_bt != null) {
                                if (taskLogBean.getTaskType() == 3) {
                                    teach_tag_bt.setVisibility(View.VISIBLE);
                                    teach_tag_bt.setTag(taskLogBean);
                                    showTags = true;
                                }else {
                                    teach_tag_bt.setVisibility(View.GONE);
                                }
                            }
                            if (hide_tag_bt != null) {
                                if (taskIdToHidePrivacy.containsKey(taskLogBean.getTaskId() + "")) {
                                    hide_tag_bt.setVisibility(View.VISIBLE);
                                    hide_tag_bt.setTag(taskLogBean);
                                    showTags = true;
                                }else {
                                    hide_tag_bt.setVisibility(View.GONE);
                                }
                            }
                            // The tag row shows when at least one of link-me, remind, teach or
                            // hidden tags is visible.
                            if (link_me_ll != null) {
                                if (showTags) {
                                    link_me_ll.setVisibility(View.VISIBLE);
                                }else {
                                    link_me_ll.setVisibility(View.GONE);
                                }
                            }

                            if (taskLogBean.getDeleteFlag() == 1 || taskIdToDelTask.containsKey(taskLogBean.getTaskId() + "")) {
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                spannableStringBuilder.append("[已删除]");
                                SpannableStringBuilder taskNameSpannable = taskLogBean.getTaskNameSpannable();
                                spannableStringBuilder.append(taskNameSpannable);
                                holder.setText(R.id.title_tv, spannableStringBuilder);
                            }else {
                                holder.setText(R.id.title_tv, taskLogBean.getTaskNameSpannable());
                            }
                            if (content_tv2 != null) {
                                content_tv2.setTag(taskLogBean);
                                // Content is capped at 10 lines, prefers the prepared spannable
                                // over the plain text, and restores the collapsed state from
                                // isExpand.
                                content_tv2.setMaxLines(10);
                                if (taskLogBean.getWorkSpannableStringBuilder() != null && taskLogBean.getWorkSpannableStringBuilder().length() > 0) {
                                    content_tv2.setText(taskLogBean.getWorkSpannableStringBuilder());
                                }else {
                                    content_tv2.setText(taskLogBean.getWork());
                                }
                                content_tv2.setCollapsed(taskLogBean.isExpand());

                            }
                            // The inline list is rebuilt on each bind with the first detail, plus
                            // the second when the first is a new template.
                            NoVScrollRecyclerView msg_simple_recyclerview = (NoVScrollRecyclerView)holder.findView(R.id.msg_simple_recyclerview);
                            if (msg_simple_recyclerview != null) {
                                msg_simple_recyclerview.setTag(taskLogBean);
                                ChatMsgSimpleAdapter msgSimpleAdapter = (ChatMsgSimpleAdapter) msg_simple_recyclerview.getAdapter();
                                List<TaskLogDetailBean> details = taskLogBean.getDetails();
                                if (details.size() > 0) {
                                    TaskLogDetailBean taskLogDetailBean = details.get(0);
                                    taskLogBean.setChatType(chatType);
                                    msgSimpleAdapter.setTaskLogBean(taskLogBean);
                                    msgSimpleAdapter.setList(new ArrayList<>());
                                    msgSimpleAdapter.addData(taskLogDetailBean);
                                    if (taskLogDetailBean.isNewTemplate() && details.size() > 1) {
                                        msgSimpleAdapter.addData(details.get(1));
                                    }
                                    msgSimpleAdapter.notifyDataSetChanged();
                                }else {
                                    msgSimpleAdapter.setList(null);
                                }

                            }
                            AppCompatTextView expand_tv = (AppCompatTextView) holder.findView(R.id.expand_tv);
                            if (expand_tv != null) {
                                // New templates hide up to 2 details, others 1. A new template
                                // with 4 details shows "全部(3个)", an old one with 3 shows "全部(3个)",
                                // and an old one with 1 hides the label.
                                int defHideCount = taskLogBean.isNewTemplate() ? 2 : 1;
                                List<TaskLogDetailBean> details = taskLogBean.getDetails();
                                if (details != null && details.size() > defHideCount) {
                                    expand_tv.setVisibility(View.VISIBLE);
                                    if (taskLogBean.isNewTemplate()) {

                                        expand_tv.setText("全部(" + (details.size() - 1) + "个)");
                                    }else {

                                        expand_tv.setText("全部(" + details.size() + "个)");
                                    }
                                }else {
                                    expand_tv.setVisibility(View.GONE);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }

        }

        /**
         * Listeners are attached once per holder and read the row's bean from view tags set in
         * convert, so recycled holders act on the row currently bound.
         */
        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            TextView replay_tv = baseViewHolder.findView(R.id.replay_tv);

            ImageView header_iv = baseViewHolder.findView(R.id.header_iv);

            if (header_iv != null) {
                // Group chats only: a long press on another user's avatar adds an @ mention for
                // them and opens text input. With an empty input and task info type 8, it first
                // triggers the reply button.
                header_iv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (chatType == 1) {
                            TaskLogBean taskLogBean = (TaskLogBean) v.getTag();
                            if (LoginManager.getUserId() != taskLogBean.getFromUserId()) {
                                if(msg_content_et.getText().length() == 0 && taskLogBean.getTaskInfoType() == 8){
                                    replay_tv.performClick();
                                }
                                // The member cache comes first; a user not in it gets a minimal
                                // bean built from the log's name and id.
                                UserInfoBean userInfoBean = userIdToUser.get(taskLogBean.getFromUserId() + "");
                                if (userInfoBean == null) {
                                    userInfoBean = new UserInfoBean();
                                    userInfoBean.setUserName(taskLogBean.getUserName());
                                    userInfoBean.setUserId(taskLogBean.getFromUserId());
                                }
                                insertAtUser(userInfoBean, true);
                                startTextChat(true);
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // Reply sets the reply target, shows a two-colour "回复：" banner with the task name, and
            // enters text mode with the keyboard; rows without a task do nothing.
            if(replay_tv != null){
                replay_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskLogBean taskLogBean = (TaskLogBean) v.getTag();
                        if (taskLogBean != null && taskLogBean.getTaskId() > 0) {
                            replyTaskLogBean = taskLogBean;
                            reply_task_name_fl.setVisibility(View.VISIBLE);
                            TextSpanBuilder textSpanBuilder = TextSpanBuilder.create("");
                            textSpanBuilder.append("回复：").foregroundColor(0xff555555);
                            textSpanBuilder.append(taskLogBean.getTaskName()).foregroundColor(0xff0054a7);
                            reply_task_name_tv.setText(textSpanBuilder.build());
                            startTextChat(true);
                        }

                    }
                });
            }

            switch (viewType){
                case -2:
                case -1:
                    break;
                // Avatar taps open the profile, passing the chat id only in groups and 0 in single
                // chats.
                case 7:
                case 8:
                    ((AppCompatImageView)baseViewHolder.getView(R.id.header_iv)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() == null) {
                                return;
                            }
                            TaskLogBean taskLogBean = (TaskLogBean) v.getTag();
                            ViewUserinfoActivity.start(getActivity(), taskLogBean.getFromUserId(), chatType == 0 ? 0 : chatId);
                        }
                    });
                    LinearLayout msg_content_ll = (LinearLayout) baseViewHolder.getView(R.id.msg_content_ll);
                    TextView content_tv = (TextView) baseViewHolder.getView(R.id.content_tv);

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A link span tap also triggers this listener, so the first call after
                            // it is consumed and only clears the flag.
                            if (clickSpan) {
                                clickSpan = false;
                                return;
                            }
                            Object tag = v.getTag();
                            if (tag != null) {
                                TaskLogBean taskLogBean = (TaskLogBean) tag;
                                // Log type 5 opens the gift card home; otherwise a positive task
                                // id opens that task's chat.
                                if (taskLogBean.getLogType() == 5) {
                                    GiftCardHomeActivity.start(ChatActivity.this, 1);
                                    return;
                                }
                                if (taskLogBean != null && taskLogBean.getTaskId() > 0) {
                                    TemplateChatActivity.start(ChatActivity.this, taskLogBean.getTaskName(), chatId, chatType, taskLogBean.getTaskId());
                                }
                            }

                        }
                    };
                    msg_content_ll.setOnClickListener(onClickListener);
                    content_tv.setOnClickListener(onClickListener);
                    FrameLayout task_name_fl = baseViewHolder.getView(R.id.task_name_fl);
                    task_name_fl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TaskLogBean taskLogBean = (TaskLogBean) v.getTag();

                            skipToTemplateHome(taskLogBean, false);
                        }
                    });

                    break;
                // Task log rows: the link-me icon and the bubble open the template home, and
                // avatar taps open the profile.
                default: {
                    AppCompatImageView link_me_iv = baseViewHolder.findView(R.id.link_me_iv);
                    if (link_me_iv != null) {
                        link_me_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getTag() == null) {
                                    return;
                                }
                                TaskLogBean taskLogBean = (TaskLogBean) v.getTag();
                                skipToTemplateHome(taskLogBean, false);
                            }
                        });
                    }
                    AppCompatImageView header_iv1 = baseViewHolder.findView(R.id.header_iv);
                    if (header_iv1 != null) {
                        header_iv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getTag() == null) {
                                    return;
                                }
                                TaskLogBean taskLogBean = (TaskLogBean) v.getTag();
                                ViewUserinfoActivity.start(ChatActivity.this, taskLogBean.getFromUserId(), chatType == 0 ? 0 : chatId);
                            }
                        });
                    }
                    LinearLayout msg_content_ll1 = baseViewHolder.findView(R.id.msg_content_ll);
                    if (msg_content_ll1 != null) {
                        msg_content_ll1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getTag() == null) {
                                    return;
                                }
                                TaskLogBean taskLogBean = (TaskLogBean) v.getTag();
                                skipToTemplateHome(taskLogBean, false);
                            }
                        });
                    }
                    ExpandV2TextView content_tv1 = baseViewHolder.findView(R.id.content_tv);
                    AppCompatTextView expand_tv = baseViewHolder.findView(R.id.expand_tv);
                    if (content_tv1 != null) {
                        // LinkMovementMethod makes spans in the content tappable. A content tap
                        // whose tag is a detail opens that step; any other tag passes the tap to
                        // the bubble.
                        content_tv1.setMovementMethod(LinkMovementMethod.getInstance());
                        content_tv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getTag() != null && v.getTag() instanceof TaskLogDetailBean) {
                                    TaskLogDetailBean taskLogDetailBean = (TaskLogDetailBean) v.getTag();
                                    if (msg_content_ll1.getTag() == null) {
                                        return;
                                    }
                                    TaskLogBean taskLogBean = (TaskLogBean) msg_content_ll1.getTag();
                                    startTemplateHomeActivity(taskLogBean, taskLogBean.getTaskId(), taskLogDetailBean.getConId());
                                }else {
                                    msg_content_ll1.callOnClick();
                                }
                            }
                        });
                    }
                    NoVScrollRecyclerView msg_simple_recyclerview = baseViewHolder.findView(R.id.msg_simple_recyclerview);
                    if (msg_simple_recyclerview != null) {
                        ChatMsgSimpleAdapter msgSimpleAdapter = new ChatMsgSimpleAdapter(chatName);
                        msg_simple_recyclerview.setAdapter(msgSimpleAdapter);
                        msg_simple_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        msgSimpleAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                TaskLogBean taskLogBean = (TaskLogBean) msg_simple_recyclerview.getTag();
                                TaskLogDetailBean taskLogDetailBean = taskLogBean.getDetails().get(position);
                                // The step id is conIdP when positive, otherwise conId.
                                int stepId = taskLogDetailBean.getConIdP() > 0 ? taskLogDetailBean.getConIdP() : taskLogDetailBean.getConId();
                                startTemplateHomeActivity(taskLogBean, taskLogDetailBean, taskLogBean.getTaskId(), stepId);
                            }
                        });
                    }
                    // "Show all" opens a dialog listing every detail of the bound row; its item
                    // taps read the bean from the inline list's tag and open that step.
                    if (expand_tv != null) {
                        expand_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TaskLogBean taskLogBean = (TaskLogBean) msg_content_ll1.getTag();
                                taskLogBean.setChatType(chatType);
                                ChatMsgSimpleAdapter dialogAdapter = new ChatMsgSimpleAdapter(chatName);
                                dialogAdapter.setTaskLogBean(taskLogBean);
                                dialogAdapter.addData(taskLogBean.getDetails());
                                dialogAdapter.caculateMsgSimpleDialog();
                                dialogAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        TaskLogBean itemBean = (TaskLogBean) msg_simple_recyclerview.getTag();
                                        TaskLogDetailBean taskLogDetailBean = itemBean.getDetails().get(position);
                                        int conId = taskLogDetailBean.getConId();
                                        int stepId = taskLogDetailBean.getConIdP() > 0 ? taskLogDetailBean.getConIdP() : conId;
                                        startTemplateHomeActivity(itemBean, taskLogDetailBean, itemBean.getTaskId(), stepId);
                                    }
                                });
                                dialogAdapter.setShowDialog(new ChatMsgSimpleShowDialog.Builder(getActivity(), dialogAdapter, taskLogBean)
                                        .setListener(new ChatMsgSimpleShowDialog.OnListener() {
                                            @Override
                                            public void skipTemplatePage(BaseDialog dialog, TaskLogBean bean, TaskLogDetailBean detailBean) {
                                                skipToTemplateHome(bean, false);
                                            }
                                        }).show());
                            }
                        });
                    }
                    break;
                }
            }

            return baseViewHolder;
        }

        /**
         * A task counts as deleted by its own flag or by a recorded deletion, and the user is told
         * with a toast.
         */
        private boolean isDeleteTempalte(TaskLogBean taskLogBean) {
            boolean result = taskLogBean.getDeleteFlag() == 1;
            if (!result) {
                result = taskIdToDelTask.containsKey(taskLogBean.getTaskId() + "");
            }
            if (result) {
                toast("任务已删除");
            }
            return result;
        }

        /**
         * Opens the template home for a row's task unless it is deleted. With
         * isNewTemplateIgnoreType, the step is the first detail with a positive id, conIdP before
         * conId: details [(0,0),(0,42)] give 42.
         */
        public void skipToTemplateHome(TaskLogBean taskLogBean, boolean isNewTemplateIgnoreType) {
            if (taskLogBean != null && taskLogBean.getTaskId() > 0) {
                if (isDeleteTempalte(taskLogBean)) {
                    return;
                }
                int ignoreStepId = 0;
                if (isNewTemplateIgnoreType) {
                    List<TaskLogDetailBean> details = taskLogBean.getDetails();
                    if (details != null) {
                        for (TaskLogDetailBean taskLogDetailBean : details) {
                            if (taskLogDetailBean.getConIdP() > 0) {
                                ignoreStepId = taskLogDetailBean.getConIdP();
                            }else {
                                ignoreStepId = taskLogDetailBean.getConId();
                            }
                            if (ignoreStepId > 0) {
                                break;
                            }
                        }
                    }

                }
                startTemplateHomeActivity(taskLogBean, taskLogBean.getTaskId(), ignoreStepId);
            }
        }


        public void startTemplateHomeActivity(TaskLogBean taskLogBean, int taskId, int ignoreStepId) {
            startTemplateHomeActivity(taskLogBean, null, taskId, ignoreStepId);
        }

        /**
         * Log type 1 branches on shareType: 1 continues to the template home, 2 opens the teach
         * package detail, 4 opens the shared favorites detail, and any other value stops. The log
         * bean is passed on when a detail is given or the log type is 1, otherwise null.
         */
        public void startTemplateHomeActivity(TaskLogBean taskLogBean, TaskLogDetailBean taskLogDetailBean, int taskId, int ignoreStepId) {
            if (taskLogBean != null && taskLogBean.getTaskId() > 0) {
                if (isDeleteTempalte(taskLogBean)) {
                    return;
                }
                if (taskLogBean.getLogType() == 1) {
                    int shareType = taskLogBean.getShareType();
                    switch (shareType) {
                        case 1:
                            break;
                        case 2:
                            TeachPackageShareDetailActivity.start(ChatActivity.this, taskLogBean.getTaskId());
                            return;
                        case 4:
                            // 收藏包分享
                            SharedFavoritesDetailActivity.start(ChatActivity.this, chatType, chatId, chatName, taskLogBean.getTaskId(), 1);
                            return;
                        default:
                            return;
                    }
                }
                TemplateHomeActivity.start(ChatActivity.this, taskLogDetailBean == null && taskLogBean.getLogType() != 1 ? null : taskLogBean, taskLogDetailBean, chatType, chatId, chatName, taskId, ignoreStepId, null, false, null, null);
            }

        }
    }
}
