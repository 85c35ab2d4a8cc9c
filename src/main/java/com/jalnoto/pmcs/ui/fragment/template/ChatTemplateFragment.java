/*
 * Shows and sends the text messages of one task chat: a list of log entries with an input bar, an
 * @-mention picker for group chats, and paging that pulls more entries as the user scrolls. It
 * runs in one of two modes chosen by logId. With logId above zero it loads entries around that log
 * entry through SearchTaskLogTextPageApi, both upward and downward. Otherwise it loads the newest
 * entries through TaskMessageListApi and only pages upward. Loaded entries also fill per-user maps
 * of names and avatars that the nested adapter reads when it binds rows. The first soft-keyboard
 * opening drops the anchored mode and reloads in the normal one, and sent or received messages are
 * appended at the bottom.
 */
package com.jalnoto.pmcs.ui.fragment.template;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnUpFetchListener;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.base.utils.UtilsTime;
import com.hjq.widget.textwatcher.AtTextWatcher;
import com.hjq.widget.view.SmartTextView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.helper.EaseMsgHelper;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ChatUserListApi;
import com.jalnoto.pmcs.http.request.common.SearchTaskLogTextPageApi;
import com.jalnoto.pmcs.http.request.common.SendTaskChatApi;
import com.jalnoto.pmcs.http.request.common.TaskMessageListApi;
import com.jalnoto.pmcs.http.response.ChatInfoBean;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.CopyActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.ui.fragment.chat.AtUsersListFragment;
import com.jalnoto.pmcs.widget.HintLayout;
import com.jalnoto.pmcs.widget.ProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Fragment hosted by CopyActivity. It also supplies the HintLayout for the loading, error and
 * complete states, listens for keyboard open and close, and receives the result of the @-user
 * picker it opens.
 */
public final class ChatTemplateFragment extends MyFragment<CopyActivity>
        implements StatusAction
        , KeyboardWatcher.SoftKeyboardStateListener
        , AtUsersListFragment.AtUsersListFragmentInterface {


    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    private MultipleItemQuickAdapter multipleItemQuickAdapter;
    private FrameLayout bottom_bar_fl;

    private ImageView header_iv;
    private AppCompatEditText msg_content_et;
    private AppCompatButton send_bt;

    private View load_more_loading_view;
    private View load_more_load_fail_view;
    private View load_more_load_end_view;
    private View load_more_load_complete_view;
    /**
     * Load-state header added by initUpFetch; it stays null until a first load succeeds. Every
     * header state setter and initUpFetch check it, and onDetach clears it so a recreated view
     * builds a new header.
     */
    private View headerView;
    private ProgressView send_progress_bar;

    private String taskName = "";
    private int page = 1;
    private int chatId;
    private int chatType;
    private int taskId;

    /**
     * User id, as a decimal string, mapped to the last avatar seen for that sender. Filled from
     * loaded pages and from incoming messages, and read when binding rows of other users.
     */
    private HashMap<String, String> userIdToThumail = new HashMap<>();
    /**
     * User id string mapped to the sender name carried by loaded log entries. It is the last
     * fallback for row names and the first source for getLoginUserName.
     */
    private HashMap<String, String> userIdToName = new HashMap<>();
    /**
     * User id string mapped to a display name for this chat. It is seeded from the DATA argument
     * and overwritten with friend remarks from the chat user list; rows prefer it over
     * userIdToName.
     */
    private HashMap<String, String> userIdToChatGroupName = new HashMap<>();
    /**
     * Full user records from the chat user list, keyed by user id string. A long press on an
     * avatar uses them to build the @ mention.
     */
    private HashMap<String, UserInfoBean> userIdToUser = new HashMap<>();

    /**
     * Id of the log entry to open the chat around; above zero selects the anchored mode, and
     * onSoftKeyboardOpened sets it to 0 to leave that mode.
     */
    private int logId;
    /**
     * Set after every downward (type 2) page: true only when that page held 20 or more entries,
     * which lets the scroll listener ask for the next one.
     */
    private boolean isHasNextDatas = false;
    private boolean hasSendedHeart = false;
    private boolean isSendHeart = false;
    private AtTextWatcher.AtListener listener;
    private AtTextWatcher atTextWatcher;
    // @使用者
    private HashMap<String, String> atUserNameToUserId = new HashMap<>();
    /**
     * Picker fragment added when "@" is typed in a group chat; this fragment registers itself as
     * its callback.
     */
    private AtUsersListFragment atUsersListFragment;

    /**
     * Same as the overload below with isSendHeart false; no LOG_ID is stored, so the fragment
     * opens in the normal newest-first mode.
     */
    public static ChatTemplateFragment newInstance(String title, int chatId, int chatType, int taskId, ArrayList<TaskUserBean> contactBeans) {
        return newInstance(title, chatId, chatType, taskId, contactBeans, false);
    }

    /**
     * Packs the chat identity into the arguments; contactBeans is optional and, when given, seeds
     * the per-chat display names read in initView.
     */
    public static ChatTemplateFragment newInstance(String title, int chatId, int chatType, int taskId, ArrayList<TaskUserBean> contactBeans, boolean isSendHeart) {
        ChatTemplateFragment fragment = new ChatTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("chat_id", chatId);
        bundle.putInt("chat_type", chatType);
        bundle.putInt("TASK_ID", taskId);
        bundle.putBoolean("TASK_IF_SEND_HEART", isSendHeart);
        if (contactBeans != null)
            bundle.putParcelableArrayList("DATA", contactBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The only factory that stores LOG_ID, so it is the way to open the chat anchored on one log
     * entry.
     */
    public static ChatTemplateFragment newInstance(String title, int chatId, int chatType, int taskId, ArrayList<TaskUserBean> contactBeans, boolean isSendHeart, int logId) {
        ChatTemplateFragment fragment = new ChatTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("chat_id", chatId);
        bundle.putInt("chat_type", chatType);
        bundle.putInt("TASK_ID", taskId);
        bundle.putInt("LOG_ID", logId);
        bundle.putBoolean("TASK_IF_SEND_HEART", isSendHeart);
        if (contactBeans != null)
            bundle.putParcelableArrayList("DATA", contactBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_template_fragment;
    }

    @Override
    protected void initView() {
        // Arguments are read before any view setup because the scroll listener, the @ watcher and
        // the loaders all branch on chatType and logId.
        chatId = getInt("chat_id");
        chatType = getInt("chat_type");
        taskId = getInt("TASK_ID");
        logId = getInt("LOG_ID");
        isSendHeart = getBoolean("TASK_IF_SEND_HEART");
        // Records the open task in the message helper; onPause (when removing) and onDetach set it
        // back to 1 when the chat is left.
        EaseMsgHelper.getInstance().setCurChatTaskId(taskId);
        String title = getString("title");
        if (!TextUtils.isEmpty(title)) {
            taskName = title;
            setTitle(title);
        }
        Bundle bundle = getBundle();
        // Seeds display names from the participants passed in, so names show before the chat user
        // list request returns.
        ArrayList<TaskUserBean> list = bundle.getParcelableArrayList("DATA");
        if (list != null) {
            for (int i = 0, size = list.size(); i < size; i++) {
                TaskUserBean bean = list.get(i);
                userIdToChatGroupName.put("" + bean.getUserId(), bean.getUserName());
            }
        }

        mHintLayout = (HintLayout) findViewById(R.id.hl_status_hint);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_status_list);
        bottom_bar_fl = (FrameLayout) findViewById(R.id.bottom_bar_fl);
        header_iv = findViewById(R.id.header_iv);
        msg_content_et = findViewById(R.id.msg_content_et);
        send_bt = findViewById(R.id.send_bt);
        send_progress_bar = findViewById(R.id.send_progress_bar);

        // Stacking from the end keeps a short conversation pinned to the bottom, next to the input
        // bar, rather than at the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                .setStackFromEnd(true);
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(new ArrayList<>());
        // Tapping any message row drops focus from the input and hides the keyboard.
        multipleItemQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                msg_content_et.clearFocus();
                KeyboardUtils.hideKeyboard(msg_content_et);
            }
        });
        //设置适配器
        mRecyclerView.setAdapter(multipleItemQuickAdapter);
        //设置头像
        UIUtils.setUserAvatar(MyApplication.getApplication(),
                LoginManager.getThumbnail(),
                header_iv);


        // The send button is the only view routed to onClick here. The BusUtils registration below
        // is undone in resetCurMessageBoxBean, which onDetach calls.
        send_bt.setOnClickListener(this);
        BusUtils.register(this);
        // @-mentions exist only when chatType is 1. Elsewhere atTextWatcher stays null, which
        // onClick checks before resolving mention ids.
        if (chatType == 1) {
            listener = new AtTextWatcher.AtListener() {
                @Override
                public void triggerAt(AtTextWatcher atTextWatcher) {
                    KeyboardUtils.hideKeyboard(msg_content_et);
                    // The keyboard is hidden first and the picker is added from a posted runnable,
                    // so it is attached after the current text-change callback has returned.
                    msg_content_et.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The picker is added into the fragment's root layout under a fixed
                            // tag, with the same chat and task ids so it can list this chat's
                            // users.
                            atUsersListFragment = AtUsersListFragment.addFragment((MyActivity) getActivity(), R.id.chat_template_fragment_root_ll, "atUsersListFragment01", chatId, chatType, taskId);
                            atUsersListFragment.setAtUsersListFragmentInterface(ChatTemplateFragment.this);
                        }
                    }, 0);
                }
            };
            atTextWatcher = new AtTextWatcher(listener);
            msg_content_et.addTextChangedListener(atTextWatcher);
        }
        // The downward paging listener is attached only in the anchored mode; the normal mode
        // pages upward through the adapter's up-fetch module only.
        if (logId > 0) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // logId becomes 0 once the keyboard has opened, so the listener stays attached
                    // but stops requesting pages.
                    if (logId == 0)
                        return;
                    // Loads the next downward page when the last visible row is within three rows
                    // of the end. Example: first visible 40, 8 visible children, 50 items gives 48
                    // > 47, so type 2 is requested. Item count includes the header view, and fewer
                    // than three entries never trigger it.
                    if (isHasNextDatas &&
                            (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()
                                    + ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount()) > ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount() - 3
                            && multipleItemQuickAdapter.getData().size() > 2
                    ) {
                        loadDataWithType(2, false);
                    }
                }
            });
        }

    }

    /**
     * Undoes the BusUtils registration made in initView; called from onDetach so events stop
     * reaching a detached fragment.
     */
    private void resetCurMessageBoxBean() {
        BusUtils.unregister(this);
    }

    /**
     * Appends a live message only when its chat id, chat type and task id all match this chat;
     * anything else, including null, is ignored.
     */
    public void receiveTemplateChatMsg(MessageBoxBean messageBoxBean) {
        if (messageBoxBean != null && messageBoxBean.getChatId() == chatId && messageBoxBean.getChatType() == chatType && messageBoxBean.getTaskId() == taskId) {
            TaskLogBean tag = messageBoxBean.getpTaskLogBean();
            if (tag != null) {
                String userId = "" + tag.getFromUserId();
                // The sender's avatar is stored before addData so the new row binds with the
                // current picture.
                userIdToThumail.put(userId, tag.getThumbnail());
                multipleItemQuickAdapter.addData(tag);
                scrollToBottom();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Sends the typed text. Empty text and whitespace-only text are rejected with separate
        // toasts, and nothing is sent in either case.
        int id = v.getId();
        if (id == R.id.send_bt) {
            String msgStr = msg_content_et.getText().toString();
            if (TextUtils.isEmpty(msgStr)) {
                toast("消息不能为空");
                return;
            }
            if (TextUtils.isEmpty(msgStr.trim())) {
                toast("消息不能只有空格字符");
                return;
            }
            // userIds stays null unless this is a group chat with at least one picked mention. In
            // that case every "@name" still present in the text is mapped back to ids. Example:
            // the map holds Ann to 5 and Bob to 7,9, and the text mentions Ann then Bob, giving
            // "5,7,9".
            String userIds = null;
            if (atTextWatcher != null && atUserNameToUserId.size() > 0) {
                List<String> list = atTextWatcher.getAtUserNames(msg_content_et);
                LogUtils.e(list);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0, size = list.size(); i < size; i++) {
                    String userName = list.get(i);
                    String userId = atUserNameToUserId.get(userName);
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    if (!TextUtils.isEmpty(userId)) {
                        stringBuilder.append(userId);
                    }
                }
                userIds = stringBuilder.toString();
            }
            // The input is tagged 1 while the request is in flight and reset to 0 on success. The
            // send button is swapped for a progress bar until either callback restores it.
            msg_content_et.setTag(1);
            send_bt.setVisibility(View.GONE);
            send_progress_bar.setVisibility(View.VISIBLE);
            new SendTaskChatApi()
                    .setChat_id(chatId)
                    .setChat_type(chatType)
                    .setTaskId("" + taskId)
                    .setLinkusers(userIds)
                    .setContent(msgStr)
                    .post(this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {
                        private void resetSendButton() {
                            send_bt.setVisibility(View.VISIBLE);
                            send_progress_bar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSucceed(HttpData<CommonContents<TaskLogBean>> data) {
                            // On success the mention map and the input are cleared before the
                            // returned entry is used. A later send therefore cannot carry ids for
                            // names no longer in the text.
                            atUserNameToUserId.clear();
                            msg_content_et.setTag(0);
                            msg_content_et.setText("");
                            resetSendButton();
                            TaskLogBean responseTaskLogBean = data.getContents().getPTaskLog();
                            //更新列表消息
                            String fromUserName = responseTaskLogBean.getUserName();
                            // Publishes the sent entry so other screens can update their
                            // last-message state. It is then appended here and the list jumps to
                            // the bottom.
                            BusUtils.post("TAG_TEMPLATE_CHAT_SEND_SUCCESS", new EventObjectTag().setType(chatType)
                                    .setChatId(chatId).setUserName(fromUserName)
                                    .setTag(responseTaskLogBean));
                            multipleItemQuickAdapter.addData(responseTaskLogBean);
                            scrollToBottom();

                        }

                        @Override
                        public boolean onFailV2(boolean rePost, HttpData<CommonContents<TaskLogBean>> data, String message, Exception e) {
                            // On failure the button comes back and the server message is shown in
                            // a dialog; the typed text and picked mentions are kept for a retry.
                            resetSendButton();
                            showDialogError(message);
                            return true;
                        }
                    });
        }
    }


    /**
     * Prefers the name the logged-in user carries in this chat's loaded entries and falls back to
     * the account name from LoginManager.
     */
    private String getLoginUserName() {
        String chatGroupUserName = userIdToName.get("" + LoginManager.getUserId());
        if (TextUtils.isEmpty(chatGroupUserName)) {
            chatGroupUserName = LoginManager.getUserName();
        }
        return chatGroupUserName;

    }

    @Override
    protected void initData() {
        // Starts watching keyboard visibility, then fires the first page load and the chat user
        // list request. Neither request waits for the other; both refresh the adapter when they
        // return.
        KeyboardWatcher.with(getActivity())
                .setListener(this);
        loadDatas(true);
        loadChatUserList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when the fragment is being removed is the current chat task reset here; a plain
        // pause keeps it set.
        if (isRemoving()) {
            EaseMsgHelper.getInstance().setCurChatTaskId(1);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        headerView = null;
        // Resets the current task and unregisters from BusUtils. Clearing headerView lets
        // initUpFetch build a header again on the next load.
        EaseMsgHelper.getInstance().setCurChatTaskId(1);
        resetCurMessageBoxBean();
    }


    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                .scrollToPositionWithOffset(getBottomDataPosition(), 0);
    }

    /**
     * Skips an empty list. The scroll is posted so it runs after pending layout, when the newly
     * added row has a position.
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
     * Adapter position of the last data row, counting header views first. Example: one header and
     * 30 entries gives 1 + 30 - 1 = 30.
     */
    private int getBottomDataPosition() {
        return multipleItemQuickAdapter.getHeaderLayoutCount() + multipleItemQuickAdapter.getData().size() - 1;
    }

    @Override
    public void onLeftClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * 开启向上预加载处理
     */
    private void initUpFetch() {
        // Runs once per view: a non-null header means the listener and header were already
        // installed.
        if (headerView != null) return;
        // The up-fetch module calls back when the user nears the top; loadDatas(false) then
        // chooses the type 1 request or the TaskMessageListApi request by mode.
        multipleItemQuickAdapter.getUpFetchModule().setOnUpFetchListener(new OnUpFetchListener() {
            @Override
            public void onUpFetch() {
                loadDatas(false);
            }
        });
        // The header holds four state views, and exactly one of them is shown by setLoadingState,
        // setNoMoreDatas or setErrorUpfetch.
        headerView = getLayoutInflater().inflate(R.layout.brvah_quick_view_load_more, mRecyclerView, false);
        load_more_load_end_view = headerView.findViewById(R.id.load_more_load_end_view);
        load_more_loading_view = headerView.findViewById(R.id.load_more_loading_view);
        load_more_load_fail_view = headerView.findViewById(R.id.load_more_load_fail_view);
        load_more_load_complete_view = headerView.findViewById(R.id.load_more_load_complete_view);
        // Retry from the failed header: with no entries yet it repeats the first load; otherwise
        // it loads the next upward page.
        load_more_load_fail_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDatas(multipleItemQuickAdapter.getData().size() == 0);
            }
        });
        // Up-fetching is enabled only after the first page has been placed. A page of fewer than
        // 20 entries disables it again.
        multipleItemQuickAdapter.addHeaderView(headerView);
        multipleItemQuickAdapter.getUpFetchModule().setUpFetchEnable(true);
    }


    /**
     * Anchored-mode loader. Type 1 pages upward from the first shown entry and prepends; type 2
     * pages downward from the last shown entry and appends. isFirstLoad starts ten ids before
     * logId and replaces the list.
     */
    private void loadDataWithType(final int type, final boolean isFirstLoad) {
        // The up-fetching flag serves as a lock for both directions, so a scroll-triggered page
        // and an up-fetch never run together. onEnd releases it.
        if (multipleItemQuickAdapter.getUpFetchModule().isUpFetching()) {
            return;
        }
        multipleItemQuickAdapter.getUpFetchModule().setUpFetching(true);
        String startId = null;
        if (isFirstLoad) {
            // The first request starts ten ids before the anchor, so earlier context is shown
            // above it. Example: logId 125 gives startId "115".
            startId = "" + (logId - 10);
        } else {
            List<TaskLogBean> list = multipleItemQuickAdapter.getData();
            int lastIndex = list.size();
            if (lastIndex > 0) {
                // With an empty list startId stays null for either type, and the request goes out
                // without a start id.
                if (type == 2) {
                    TaskLogBean taskLogBean = list.get(lastIndex - 1);
                    startId = "" + taskLogBean.getId();
                } else {
                    TaskLogBean taskLogBean = list.get(0);
                    startId = "" + taskLogBean.getId();
                }
            }
        }
        SearchTaskLogTextPageApi messageListApi = new SearchTaskLogTextPageApi();
        messageListApi.setTag(objTag)
                .setType(type)
                .setChatId(chatId)
                .setChatType(chatType)
                .setTaskId(taskId)
                .setStartId(startId)
                .post(this, new HttpResultCallback<HttpData<Common3Contents<UserInfoBean, ChatInfoBean, TaskLogBean>>>() {
                    View.OnClickListener errericklistener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageListApi.rePost();
                        }
                    };

                    @Override
                    public void onStart(Call call) {
                        // A first load uses the full-screen loading state; later loads show the
                        // header spinner for upward pages only, since downward pages have no
                        // indicator.
                        if (isFirstLoad) {
                            showLoading(true);
                        } else {
                            if (type == 1) {
                                setLoadingState();
                            }
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<UserInfoBean, ChatInfoBean, TaskLogBean>> liShowContentsHttpData) {
                        // A first load clears the list and the status overlay. It then posts an
                        // event marking this chat's messages as read, with chatId in the user-id
                        // slot and taskId in the id slot.
                        if (isFirstLoad) {
                            page = 2;
                            multipleItemQuickAdapter.setList(null);
                            showComplete();
                            BusUtils.post("TAG_TEMPLATE_CHAT_READED_MS", new EventObjectTag()
                                    .setType(chatType)
                                    .setUserId(chatId)
                                    .setId(taskId)
                            );
                        } else {
                            page++;
                        }
                        List<TaskLogBean> list = liShowContentsHttpData.getContents().getTasklogList();
                        boolean isChangeUserName = false;
                        int startId = -1;
                        if (list != null) {
                            for (int i = 0, size = list.size(); i < size; i++) {
                                TaskLogBean bean = list.get(i);
                                String work = bean.getWork();
                                String userId = "" + bean.getFromUserId();
                                // Detects a sender whose avatar or name differs from what earlier
                                // rows used. The maps are updated either way, and the flag
                                // triggers a full rebind below.
                                if (userIdToThumail.containsKey(userId)) {
                                    if (!userIdToThumail.get(userId).equals(bean.getThumbnail())) {
                                        isChangeUserName = true;
                                    }
                                }
                                userIdToThumail.put(userId, bean.getThumbnail());
                                if (userIdToName.containsKey(userId)) {
                                    if (!userIdToName.get(userId).equals(bean.getUserName())) {
                                        isChangeUserName = true;
                                    }
                                }
                                userIdToName.put(userId, bean.getUserName());
                                // Records the index of the anchor entry within this page, so the
                                // list can be scrolled to it after insertion.
                                if (logId == bean.getId()) {
                                    startId = i;
                                }

                            }
                            // Upward pages are reversed and inserted at index 0, so the page's
                            // last element ends up at the very top. Downward pages are appended
                            // unchanged.
                            if (type == 1) {
                                Collections.reverse(list);
                                multipleItemQuickAdapter.addData(0, list);
                            } else {
                                multipleItemQuickAdapter.addData(list);
                            }
                            // Already bound rows keep the stale name or avatar until rebound. The
                            // full refresh runs after 100 ms, once the insertion has been laid
                            // out.
                            if (isChangeUserName && mRecyclerView != null) {
                                mRecyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        multipleItemQuickAdapter.notifyDataSetChanged();
                                    }
                                }, 100);
                            }
                        } else {
                            list = new ArrayList<>();
                        }

                        if (isFirstLoad) {
                            // The up-fetch header is created only after the first successful page,
                            // so no up-fetch fires while the list is still empty.
                            initUpFetch();
                        }

                        if (type == 1) {
                            // 20 is the page size both loaders assume. A shorter upward page marks
                            // the top as reached and disables up-fetch; a shorter downward page
                            // clears isHasNextDatas.
                            if (list.size() < 20) {
                                setNoMoreDatas();
                                multipleItemQuickAdapter.getUpFetchModule().setUpFetchEnable(false);
                            }
                        } else if (type == 2) {
                            isHasNextDatas = list.size() < 20 ? false : true;
                        }
                        // Scrolls to the anchor's index within the page. The index is applied as
                        // an adapter position without adding the header count.
                        if (startId >= 0) {
                            ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                                    .scrollToPositionWithOffset(startId, 0);
                        }


                    }

                    @Override
                    public boolean onFailV2(boolean isNetworkError, HttpData<Common3Contents<UserInfoBean, ChatInfoBean, TaskLogBean>> data, String message, Exception e) {
                        // A message of "close" on the response is treated as a session problem and
                        // offers a full reload. With an empty list the full-screen error retries
                        // the same request; otherwise only a toast is shown.
                        String code = data.getMessage();
                        boolean isToken = "close".equals(code);
                        boolean isShowLoadingView = multipleItemQuickAdapter.getData().size() == 0;
                        if (isToken || isShowLoadingView) {
                            showError(message, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isToken) {
                                        loadDatas(true);
                                    } else {
                                        messageListApi.rePost();
                                    }
                                }
                            });
                        } else {
                            toast(message);
                        }
                        // When entries are already shown the header switches to its failed state,
                        // whose tap retries through initUpFetch's listener.
                        if (!isShowLoadingView)
                            setErrorUpfetch();
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Always clears the up-fetching flag when the call ends, on success or
                        // failure, so the next page can be requested.
                        multipleItemQuickAdapter.getUpFetchModule().setUpFetching(false);
                    }
                });
    }


    /**
     * Anchored mode delegates to loadDataWithType: a first load pages downward from the anchor and
     * later loads page upward. Normal mode pages backward from the first shown entry, or from the
     * newest when the list is empty.
     */
    private void loadDatas(final boolean isFirstLoad) {
        if (logId > 0) {
            if (isFirstLoad) {
                loadDataWithType(2, true);
            } else {
                loadDataWithType(1, false);
            }
            return;
        }
        // Unlike loadDataWithType this path sets the flag without first checking it. onEnd clears
        // it.
        multipleItemQuickAdapter.getUpFetchModule().setUpFetching(true);
        String startId = null;
        // A null startId asks for the newest page; after that the id of the top entry is passed.
        if (!isFirstLoad) {
            if (multipleItemQuickAdapter.getData().size() != 0) {
                TaskLogBean taskLogBean = multipleItemQuickAdapter.getData().get(0);
                startId = "" + taskLogBean.getId();
            }
        }
        TaskMessageListApi messageListApi = new TaskMessageListApi();
        messageListApi.setTag(objTag)
                .setTaskId("" + taskId)
                .setStartId(startId)
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {

                    @Override
                    public void onStart(Call call) {
                        if (isFirstLoad) {
                            showLoading(true);
                        } else {
                            setLoadingState();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskLogBean>> liShowContentsHttpData) {
                        if (isFirstLoad) {
                            page = 2;
                            multipleItemQuickAdapter.setList(null);
                            showComplete();
                            BusUtils.post("TAG_TEMPLATE_CHAT_READED_MS", new EventObjectTag()
                                    .setType(chatType)
                                    .setUserId(chatId)
                                    .setId(taskId)
                            );
                        } else {
                            page++;
                        }
                        List<TaskLogBean> list = liShowContentsHttpData.getContents().getTaskMessageList();
                        boolean isChangeUserName = false;

                        if (list != null) {
                            for (TaskLogBean bean : list) {
                                String work = bean.getWork();
                                String userId = "" + bean.getFromUserId();
                                if (userIdToThumail.containsKey(userId)) {
                                    if (!userIdToThumail.get(userId).equals(bean.getThumbnail())) {
                                        isChangeUserName = true;
                                    }
                                }
                                userIdToThumail.put(userId, bean.getThumbnail());
                                if (userIdToName.containsKey(userId)) {
                                    if (!userIdToName.get(userId).equals(bean.getUserName())) {
                                        isChangeUserName = true;
                                    }
                                }
                                userIdToName.put(userId, bean.getUserName());

                            }
                            // The page is reversed before being inserted at the top. Example: a
                            // page of ids 30, 29, 28 becomes 28, 29, 30 placed above the current
                            // first entry.
                            Collections.reverse(list);
                            multipleItemQuickAdapter.addData(0, list);
                            if (isChangeUserName && mRecyclerView != null) {
                                mRecyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        multipleItemQuickAdapter.notifyDataSetChanged();
                                    }
                                }, 100);
                            }
                        } else {
                            list = new ArrayList<>();
                        }

                        // On the first load the list jumps to the newest entry before the header
                        // is added, so the header starts out of view.
                        if (isFirstLoad) {
                            scrollToBottom();
                            initUpFetch();
                        }

                        // Fewer than 20 entries means the oldest message was reached: the header
                        // shows its end state and up-fetching stops.
                        if (list.size() < 20) {
                            setNoMoreDatas();
                            multipleItemQuickAdapter.getUpFetchModule().setUpFetchEnable(false);
                        }

                    }

                    @Override
                    public boolean onFailV2(boolean isNetworkError, HttpData<CommonContents<TaskLogBean>> data, String message, Exception e) {
                        String code = data.getMessage();
                        boolean isToken = "close".equals(code);
                        boolean isShowLoadingView = multipleItemQuickAdapter.getData().size() == 0;
                        if (isToken || isShowLoadingView) {
                            showError(message, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isToken) {
                                        loadDatas(true);
                                    } else {
                                        messageListApi.rePost();
                                    }
                                }
                            });
                        } else {
                            toast(message);
                        }
                        if (!isShowLoadingView)
                            setErrorUpfetch();
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {
                        multipleItemQuickAdapter.getUpFetchModule().setUpFetching(false);
                    }
                });
    }

    /**
     * Loads the chat's users to get display names and full records for mentions. Failures are
     * swallowed with no message, and rows keep the names from the entries themselves.
     */
    private void loadChatUserList() {
        ChatUserListApi.post(this, chatId, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> response) {
                // The list is cast to ArrayList and iterated without a null check. Each user's
                // friend remark replaces any name seeded from the arguments.
                ArrayList<UserInfoBean> list = (ArrayList) response.getContents().getList();
                for (int i = 0, size = list.size(); i < size; i++) {
                    UserInfoBean bean = list.get(i);
                    userIdToChatGroupName.put("" + bean.getUserId(), bean.getFriendRemark());
                    userIdToUser.put("" + bean.getUserId(), bean);
                }
                // Rebinds all rows so names from the user list replace the fallbacks used before
                // it arrived.
                multipleItemQuickAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onFailV2(boolean isNetworkError, HttpData<CommonContents<UserInfoBean>> data, String message, Exception e) {
                return true;
            }
        });
    }

    /**
     * Shows the header spinner; like the two setters below it does nothing before initUpFetch has
     * created the header.
     */
    private void setLoadingState() {
        if (headerView != null) {
            load_more_load_end_view.setVisibility(View.GONE);
            load_more_loading_view.setVisibility(View.VISIBLE);
            load_more_load_fail_view.setVisibility(View.GONE);
            load_more_load_complete_view.setVisibility(View.GONE);
        }
    }

    private void setNoMoreDatas() {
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

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏,如果你不想把状态栏压在布局底部,你可以加一个标题栏的高度
        return true;
    }


    /**
     * Tapping the title jumps to position 0, the first row or the load header, without loading
     * anything.
     */
    @Override
    public void onTitleClick(View v) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Binds log entries with a layout chosen by item type. Avatar clicks and long presses are
     * wired once per view holder and read the bound entry from the view tag.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<TaskLogBean, BaseViewHolder> implements UpFetchModule {

        public MultipleItemQuickAdapter(List<TaskLogBean> data) {
            super(data);
            // Type 7 uses the own-message layout, 8 the other-user layout, and -1 a fallback
            // layout that gets no avatar handlers and no binding in convert.
            addItemType(7, R.layout.item_template_chat_my_msg_list);
            addItemType(8, R.layout.item_template_chat_ta_msg_list);
            addItemType(-1, R.layout.item_chat_no_recognizer_msg_list);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Listeners are set at creation rather than in convert, so recycled holders reuse
            // them; the entry they act on comes from the tag convert sets.
            BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
            if (-1 == viewType) {
                return holder;
            }
            AppCompatImageView header_iv = holder.getView(R.id.header_iv);
            header_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null) {
                        return;
                    }
                    TaskLogBean taskLogBean = (TaskLogBean) tag;
                    // Opens the sender's profile; the chat id is passed only when chatType is not
                    // 0, and 0 is passed otherwise.
                    ViewUserinfoActivity.start(getActivity(), taskLogBean.getFromUserId(), chatType == 0 ? 0 : chatId);
                }
            });
            header_iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press adds an @ mention, only in group chats and never for the user's
                    // own messages. It returns false in those cases so the press is not consumed.
                    if (chatType == 1) {
                        TaskLogBean taskLogBean = (TaskLogBean) v.getTag();
                        if (LoginManager.getUserId() == taskLogBean.getFromUserId()) {
                            return false;
                        }
                        UserInfoBean userInfoBean = userIdToUser.get("" + taskLogBean.getFromUserId());
                        // A sender missing from the chat user list still gets a mention, built
                        // from the name and id on the entry.
                        if (userInfoBean == null) {
                            userInfoBean = new UserInfoBean();
                            userInfoBean.setUserName(taskLogBean.getUserName());
                            userInfoBean.setUserId(taskLogBean.getFromUserId());
                        }
                        insertAtUser(userInfoBean, true);
                        msg_content_et.requestFocus();
                        KeyboardUtils.showKeyboard(msg_content_et);
                        return true;
                    }
                    return false;
                }
            });

            return holder;
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskLogBean item) {
            // Only types 7 and 8 are bound; a row of any other type keeps its layout content.
            switch (helper.getItemViewType()) {
                case 7:
                case 8:
                    if (helper.getItemViewType() == 8) {
                        SmartTextView name_tv = helper.getView(R.id.name_tv);
                        String userId = "" + item.getFromUserId();
                        // Name priority for other users: friend remark from ContactsInfoManager,
                        // then the per-chat name, then the name from loaded entries.
                        String remark = ContactsInfoManager.getInstance().getFriendRemark(userId, "");
                        if (!TextUtils.isEmpty(remark)) {
                            name_tv.setText(remark);
                        } else {
                            if (userIdToChatGroupName.containsKey(userId)) {
                                name_tv.setText(userIdToChatGroupName.get(userId));
                            } else {
                                name_tv.setText(userIdToName.get(userId));
                            }
                        }
                    }
                    AppCompatImageView header_iv = helper.getView(R.id.header_iv);

                    // The entry is stored on the avatar view for the click and long-press handlers
                    // set up in onCreateDefViewHolder.
                    header_iv.setTag(item);
                    // Other users' avatars come from the map built while loading. Own rows always
                    // use the logged-in user's current thumbnail, whatever the entry carries.
                    if (helper.getItemViewType() == 8)
                        UIUtils.setUserAvatar(MyApplication.getApplication(), userIdToThumail.get("" + item.getFromUserId()),
                                header_iv);
                    else {
                        UIUtils.setUserAvatar(MyApplication.getApplication(), LoginManager.getThumbnail(),
                                header_iv);

                    }

                    AppCompatTextView content_tv = helper.getView(R.id.content_tv);
                    content_tv.setText(item.getWork());
                    // The time text is formatted from the entry's create time by the shared time
                    // utility.
                    helper.setText(R.id.time_tv, UtilsTime.getTimeStringAutoShort2(item.getCreateTime(), true));
                    break;
            }
        }
    }


    /**
     * 软键盘打开了
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // The first keyboard opening in the anchored mode switches to the normal mode and reloads
        // the newest messages. Setting logId to 0 first makes loadDatas take the normal branch and
        // stops the scroll listener.
        if (logId > 0) {
            logId = 0;
            loadDatas(true);
        }
    }

    /**
     * 软键盘关闭了
     */
    @Override
    public void onSoftKeyboardClosed() {

    }

    @Override
    public void onCancel(AtUsersListFragment atUsersListFragment) {

    }

    @Override
    public void onComplete(AtUsersListFragment atUsersListFragment, List<UserInfoBean> list, boolean isAll) {
        if (isAll) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0, size = list.size(); i < size; i++) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append("" + list.get(i).getUserId());
            }
            // The label is both the inserted text and the map key, so onClick can turn it back
            // into the full id list when sending.
            String name = "所有参与人";
            atUserNameToUserId.put(name, stringBuilder.toString());
            atTextWatcher.insertTextForAt(msg_content_et, name);
            KeyboardUtils.showKeyboard(msg_content_et);
        } else {
            if (list.size() >= 1) {
                insertAtUser(list.get(0), false);
            }
        }
    }

    /**
     * Keys the mention by the user's chat name, falling back to the account name, and inserts it
     * into the input. Users sharing one display name collect their ids under a single key.
     */
    private void insertAtUser(UserInfoBean userInfoBean, boolean isAtNeedAdd) {
        String name = userInfoBean.getChatUserName();
        String chatuserId = "" + userInfoBean.getUserId();
        if (TextUtils.isEmpty(name)) {
            name = userInfoBean.getUserName();
        }
        String oldAtUserId = atUserNameToUserId.get(name);
        String newId = "";
        if (TextUtils.isEmpty(oldAtUserId)) {
            newId = chatuserId;
        } else {
            // Commas are wrapped around both sides so only whole ids match. Example: old "5,7"
            // with new 7 finds ",7," and stays "5,7"; new 9 gives "5,7,9".
            if (("," + oldAtUserId + ",").contains("," + chatuserId + ",")) {
                newId = oldAtUserId;
            } else {
                newId = oldAtUserId + "," + chatuserId;
            }
        }
        atUserNameToUserId.put(name, newId);
        // The picker path follows an "@" the user already typed, so only the name is inserted; the
        // long-press path has no typed "@" and adds one.
        if (isAtNeedAdd) {// 需要补上 @ 符号
            atTextWatcher.insertTextForAt(msg_content_et, "@" + name);
            KeyboardUtils.showKeyboard(msg_content_et);
        } else {
            atTextWatcher.insertTextForAt(msg_content_et, name);
            KeyboardUtils.showKeyboard(msg_content_et);
        }
        KeyboardUtils.showKeyboard(msg_content_et);
    }
}
