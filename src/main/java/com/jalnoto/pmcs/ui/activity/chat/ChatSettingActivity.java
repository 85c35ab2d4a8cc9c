/*
 * Shows and edits the settings of one chat, identified by chatId and chatType; type 1 gets the
 * group rows, and every other type is handled as a one-to-one chat. start packs the extras that
 * initView reads back, and initView wires the member grid, the two switches and the visibility of
 * rows. initData calls loadChatDetails, which sets the switches and creator rights and only then
 * calls loadMembers, so the grid is built with the right buttons. Switch and button actions go
 * through the request methods, successful changes are broadcast over BusUtils, and the Bus
 * handlers here reload members or close screens when other screens report changes.
 */
package com.jalnoto.pmcs.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.config.Constants;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ChatDetailApi;
import com.jalnoto.pmcs.http.request.common.ChatUserListApi;
import com.jalnoto.pmcs.http.request.common.DeleteChatApi;
import com.jalnoto.pmcs.http.request.common.QuitChatApi;
import com.jalnoto.pmcs.http.request.common.SetIsdisturbApi;
import com.jalnoto.pmcs.http.request.common.TopApi;
import com.jalnoto.pmcs.http.request.common.UserInfoApi;
import com.jalnoto.pmcs.http.response.ChatDetailBean;
import com.jalnoto.pmcs.http.response.ChatInfoBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.GridSpaceDecoration;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.template.AddGroupUserToTmeplateActivity;
import com.jalnoto.pmcs.ui.activity.template.AddUserToTasksActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;

import okhttp3.Call;

/**
 *    Chat settings: members, pinning, do-not-disturb, renaming, quitting and dissolving
 */
public final class ChatSettingActivity extends MyActivity {
    /**
     * Sentinel user ids for grid items that are buttons rather than people; the click listener and
     * ChatUsersListAdapter.convert both compare getUserId against these two values, so a real
     * member id must never equal 0 or -1.
     */
    public static final int BUTTON_ADD_MEMBER = 0;
    public static final int BUTTON_DEC_MEMBER = -1;

    private HintLayout hl_status_hint;

    private SettingBar notice_sb;
    private RelativeLayout rmark_name_rl;
    private RelativeLayout chat_user_rl;

    private SettingBar msg_top_sb;
    private SettingBar freedom_form_sb;

    private AppCompatButton enter_msg_bt;
    private AppCompatButton disresolve_bt;
    private AppCompatButton quit_chat_bt;

    private AppCompatTextView group_name_tv;
    private AppCompatTextView chat_user_name_tv;

    private SwitchButton msg_top_bt;
    private SwitchButton msg_disturbe_bt;
    private RecyclerView mRecyclerView;
    private ChatUsersListAdapter mChatUsersListAdapter;

    /**
     * Member list for the chat; it starts as the list passed in the intent, and loadMembers
     * replaces it with the server's data (the full list in group chats, or the single user in
     * one-to-one chats). The "more" footer hands this list to ViewMoreGroupUsersActivity.
     */
    private ArrayList<UserInfoBean> userInfoBeans = new ArrayList<>();               // User information
    /**
     * Optional chat info from the intent; it supplies the group name and is null when the caller
     * passed none, so every read below falls back to an empty string.
     */
    private ChatInfoBean chatInfoBean;

    private ChatDetailApi chatDetailApi;
    /**
     * Stays null until loadChatDetails succeeds with a non-null detail; both switch listeners
     * return early while it is null, so setting the switches during loading sends no request.
     */
    private ChatDetailBean chatDetailBean;

    private int chatId;
    private int chatType;
    private ChatUserListApi chatUserListApi = null;
    private UserInfoApi userInfoApi = null;

    /**
     * Maximum number of real members drawn in the grid before the "more" footer appears;
     * loadChatDetails lowers it by one for the creator so the remove button still fits, for
     * example 1 add + 1 remove + 18 members = 20 cells, four full rows of five.
     */
    private int showMaxUsers = 19;   // 5 * 4 grid minus the add button
    private boolean isGroupMaster = false; // Whether the user is the group head
    private boolean showEnterButton = false; // Whether to display the button that enters the chat

    /**
     * Convenience overload that opens the settings screen without the enter-chat button.
     */
    public static void start(Context context, int chatType, int chatId, ArrayList<UserInfoBean> usersBeans, ChatInfoBean chatInfoBean) {
        start(context, chatType, chatId, usersBeans, chatInfoBean, false);
    }

    /**
     *
     * @param context
     * @param chatType
     * @param chatId
     * @param usersBeans
     * @param chatInfoBean
     * @param showEnterButton Whether to show the button that enters the chat
     */
    public static void start(Context context, int chatType, int chatId, ArrayList<UserInfoBean> usersBeans, ChatInfoBean chatInfoBean, boolean showEnterButton) {
        // The extra keys written here ("chat_type", "chat_id", "USERS", "CHATINFO", "order") are
        // the exact keys initView reads, so both places must change together; null lists or chat
        // info are simply left out of the intent.
        Intent intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        if (usersBeans != null) intent.putParcelableArrayListExtra("USERS", usersBeans);
        if (chatInfoBean != null) intent.putExtra("CHATINFO", chatInfoBean);
        intent.putExtra("order", showEnterButton);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_setting_activity;
    }

    @Override
    protected void initView() {
        // A missing or non-positive chat id shows a toast and finishes the screen; execution still
        // runs through the rest of initView in that call.
        chatId = getInt("chat_id");
        chatType = getInt("chat_type");

        Bundle bundle = getBundle();
        if (bundle != null) {
            // The users list from the bundle may be absent, and the null check below swaps in an
            // empty list so later loops and removals never see null.
            userInfoBeans = bundle.getParcelableArrayList("USERS");
            chatInfoBean = getParcelable("CHATINFO");
        }
        showEnterButton = getBoolean("order");
        if (chatId <= 0) {
            toast("会话不存在");
            finish();
        }
        if (userInfoBeans == null) userInfoBeans = new ArrayList<>();

        hl_status_hint = findViewById(R.id.hl_status_hint);
        notice_sb = findViewById(R.id.notice_sb);
        enter_msg_bt = findViewById(R.id.enter_msg_bt);
        disresolve_bt = findViewById(R.id.disresolve_bt);
        quit_chat_bt = findViewById(R.id.quit_chat_bt);
        freedom_form_sb = findViewById(R.id.freedom_form_sb);
        msg_top_sb = findViewById(R.id.msg_top_sb);
        msg_top_bt = findViewById(R.id.msg_top_bt);
        msg_disturbe_bt = findViewById(R.id.msg_disturbe_bt);
        rmark_name_rl = findViewById(R.id.rmark_name_rl);
        chat_user_rl = findViewById(R.id.chat_user_rl);
        group_name_tv = findViewById(R.id.group_name_tv);
        chat_user_name_tv = findViewById(R.id.chat_user_name_tv);
        mRecyclerView = findViewById(R.id.recyclerview);
        // Five columns per row; the 10 dp spacing is converted to pixels for the current screen,
        // for example 20 px at density 2.0, truncated by the int cast.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        GridSpaceDecoration mGridSpaceDecoration = new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mRecyclerView.getResources().getDisplayMetrics()));
        mRecyclerView.addItemDecoration(mGridSpaceDecoration);
        mChatUsersListAdapter = new ChatUsersListAdapter();
        mChatUsersListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Routes a tap by the item's user id: 0 opens the add-friend screen, -1 opens the
                // member picker in mode 1 for the current user, and any other id opens that user's
                // profile, passing 0 instead of chatId for one-to-one chats (type 0).
                UserInfoBean userInfoBean = mChatUsersListAdapter.getItem(position);
                if (userInfoBean == null) return;
                if (userInfoBean.getUserId() == BUTTON_ADD_MEMBER) {
                    AddFriendToGroupActivity.start(ChatSettingActivity.this, chatId, chatType);
                } else if (userInfoBean.getUserId() == BUTTON_DEC_MEMBER) {
                    AddGroupUserToTmeplateActivity.start(ChatSettingActivity.this, 1, LoginManager.getUserId(), chatId, chatType, null, null);
                } else {
                    ViewUserinfoActivity.start(ChatSettingActivity.this, userInfoBean.getUserId(), chatType == 0 ? 0 : chatId);
                }
            }
        });
        mRecyclerView.setAdapter(mChatUsersListAdapter);
        msg_top_bt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override // Pin to top
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Sends a request only when the switch state differs from the stored istop flag.
                // On failure the switch is set back, which calls this listener again, but by then
                // the flag already matches, so no second request is sent and no loop occurs.
                if (chatDetailBean == null) return;
                if (isChecked) {
                    if (chatDetailBean.getIstop() == 0) {
                        requestTop(chatType, chatId, 1, new ParamSingleAction() {
                            @Override
                            public void callback(boolean result) {
                                if (result) {
                                    // The local flag is updated only after the server accepts, and
                                    // the TAG_TOP_MSG event carries the chat id in its userId
                                    // field along with the chat type.
                                    chatDetailBean.setIstop(1);
                                    BusUtils.post("TAG_TOP_MSG", new EventObjectTag().setUserId(chatId).setType(chatType));
                                } else {
                                    button.setChecked(false);
                                }
                            }
                        });
                    }
                } else {
                    if (chatDetailBean.getIstop() == 1) {
                        requestTop(chatType, chatId, 0, new ParamSingleAction() {
                            @Override
                            public void callback(boolean result) {
                                if (result) {
                                    chatDetailBean.setIstop(0);
                                    // Unpinning mirrors pinning: the flag drops to 0 on success
                                    // and listeners get TAG_CANCEL_TOP_MSG; a failure turns the
                                    // switch back on.
                                    BusUtils.post("TAG_CANCEL_TOP_MSG", new EventObjectTag().setUserId(chatId).setType(chatType));
                                }else {
                                    button.setChecked(true);
                                }
                            }
                        });
                    }
                }
            }
        });
        msg_disturbe_bt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override // Do not disturb
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Same pattern as pinning: requestDisturb runs only when the switch and isdisturb
                // disagree, so the rollback on failure re-enters here without a new request.
                if(chatDetailBean == null)return;
                if (isChecked && chatDetailBean.getIsdisturb() == 0) {
                    requestDisturb(chatType, chatId, 1, new ParamSingleAction() {
                        @Override
                        public void callback(boolean result) {
                            if(result){
                                chatDetailBean.setIsdisturb(1);
                                // Unlike the pin events, this one sets the chat id and chat type
                                // in their own fields and carries the new state in the true flag,
                                // true when muted and false when unmuted.
                                BusUtils.post("TAG_DISTURB_MSG",new EventObjectTag().setChatId(chatId).setChatType(chatType).setTrue(true));
                            }else {
                                button.setChecked(false);
                            }
                        }
                    });
                } else if (!isChecked && chatDetailBean.getIsdisturb() == 1) {
                    requestDisturb(chatType, chatId, 0, new ParamSingleAction() {
                        @Override
                        public void callback(boolean result) {
                            if(result){
                                chatDetailBean.setIsdisturb(0);
                                BusUtils.post("TAG_DISTURB_MSG",new EventObjectTag().setChatId(chatId).setChatType(chatType).setTrue(false));
                            }else {
                                button.setChecked(true);
                            }
                        }
                    });
                }
            }
        });
        // For one-to-one chats the group-only rows are hidden and the current user is removed from
        // the passed member list; only the first matching entry is removed because the loop breaks
        // right after it.
        if (chatType != 1) {
            notice_sb.setVisibility(View.GONE);
            rmark_name_rl.setVisibility(View.GONE);
            freedom_form_sb.setVisibility(View.GONE);
            chat_user_rl.setVisibility(View.GONE);
            for (int i = 0; i < userInfoBeans.size(); i++) {
                if (userInfoBeans.get(i).getUserId() == LoginManager.getUserId()) {
                    userInfoBeans.remove(i);
                    break;
                }
            }
        } else {
            // Group chats show the quit button and take the group name from the intent's chat
            // info; the name is left unchanged when no chat info was passed.
            quit_chat_bt.setVisibility(View.VISIBLE);
            notice_sb.setVisibility(View.GONE);
            if (chatInfoBean != null) group_name_tv.setText(chatInfoBean.getChatName());
        }
        if (showEnterButton) enter_msg_bt.setVisibility(View.VISIBLE);
        // Registers the @BusUtils.Bus methods below; onDestroy unregisters them so events stop
        // reaching a finished screen.
        BusUtils.register(ChatSettingActivity.this);
        setOnClickListener(R.id.notice_sb, R.id.freedom_form_sb, R.id.enter_msg_bt);
    }
    
    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps bus events from arriving while the activity
        // is being torn down.
        BusUtils.unregister(this);
        super.onDestroy();
    }

    private void addViewMoreGroupUsers() {
        // The footer-count check makes this idempotent, so repeated member reloads add the "more"
        // footer only once. The click lambda reads the userInfoBeans field when tapped, so it
        // always passes the latest loaded list.
        if (mChatUsersListAdapter.getFooterLayoutCount() == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_more_group_user_item, mRecyclerView,false);
            view.setOnClickListener(v -> ViewMoreGroupUsersActivity.start(this, chatId, isGroupMaster,userInfoBeans));
            mChatUsersListAdapter.addFooterView(view);
        }
    }

    @Override
    protected void initData() {
        // Loading starts with chat details rather than members, because loadMembers needs
        // isGroupMaster, which only the details response sets.
        loadChatDetails();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.disresolve_bt: // Dissolve the chat
                // Dissolving is confirmed in a dialog first; requestDeleteChat is called without a
                // callback because its success path itself closes the screens.
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage("是否确认解散工作组？\n解散后相关任务将被全部清除")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                requestDeleteChat(chatId, null);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
            case R.id.quit_chat_bt: // Quit a session
                // Quitting is confirmed in the same way and calls requestQuitChat without a
                // callback.
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage("是否退出工作组？\n退出后,您将从相关任务中移除或者只有一个人的模板将直接删除")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                requestQuitChat(chatId, null);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
            case R.id.enter_msg_bt:
                // Opens the chat itself and finishes this screen, so going back does not return
                // here; an empty name is passed when no chat info was given.
                ChatActivity.start(getActivity(), chatId, chatType, chatInfoBean != null ? chatInfoBean.getChatName() : "");
                finish();
                break;
            case R.id.notice_sb:
            case R.id.freedom_form_sb:
                toast("未开发");
                break;
            case R.id.search_history_msg_rl: // Search message history
                SearchHistoryMsgActivity.start(this, chatType, chatId, chatInfoBean != null ? chatInfoBean.getChatName() : "");
                break;
            case R.id.rmark_name_rl: // Modify the group name
                // On RESULT_OK the returned "name" extra is written to both the label and
                // chatInfoBean, so later reads of the group name see the new value.
                ModifyGroupNameActivity.start(this, chatId, chatInfoBean != null ? chatInfoBean.getChatName() : "", new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        if (resultCode == RESULT_OK) {
                            String name = data.getStringExtra("name");
                            group_name_tv.setText(name);
                            chatInfoBean.setChatName(name);
                        }
                    }
                });
                break;
            case R.id.chat_user_rl: // Modify the user's name in this chat
                // Same rename screen with mode 1, used here for the user's own name in this chat;
                // the result is stored in chatDetailBean's chat user name.
                ModifyGroupNameActivity.start(this, 1, chatId, chatDetailBean != null ? chatDetailBean.getChatUserName() : "", new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        if (resultCode == RESULT_OK) {
                            String name = data.getStringExtra("name");
                            chat_user_name_tv.setText(name);
                            chatDetailBean.setChatUserName(name);
                        }
                    }
                });
                break;
            case R.id.complaint_rl:
                ComplaintActivity.start(this, chatType,chatId);
                break;
        }

    }

    private void loadMembers() {
        // Type 0 (one-to-one) fetches a single user profile, using chatId as the user id, while
        // every other type fetches the chat's member list.
        if (chatType == 0) {
            userInfoApi = UserInfoApi.post(MyApplication.getApplication(), chatId + "", new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
                @Override
                public void onStart(Call call) {

                }

                @Override
                public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {
                    try {
                        CommonContents<UserInfoBean> contents = result.getContents();
                        UserInfoBean userInfoBean = contents.getUser();
                        // Clears both the grid and the member list, then adds a blank item unless
                        // chatId is a system user, and then the one user; the finally block hides
                        // the loading state even if reading the response throws.
                        mChatUsersListAdapter.setList(null);
                        userInfoBeans.clear();
                        if(!Constants.isSystemUser(chatId)) mChatUsersListAdapter.addData(new UserInfoBean());
                        userInfoBeans.add(userInfoBean);
                        mChatUsersListAdapter.addData(userInfoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        successCallback();
                    }

                }

                @Override
                public boolean onFailV2(boolean isToast, HttpData<CommonContents<UserInfoBean>> result, String message, Exception e) {
                    // Shows the error in the hint layout with this callback as the click listener,
                    // so tapping it calls onClick below, which resends the same request.
                    showError(message, this);
                    return true;
                }

                @Override
                public void onClick(View view) {
                    userInfoApi.rePost();
                }
            });
        } else {
            chatUserListApi = ChatUserListApi.post(this, 1, "1", chatId, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
                @Override
                public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {
                    // Rebuilds the grid from nothing: the add button first, the remove button only
                    // for the creator, then at most showMaxUsers members. For example, with 25
                    // members and a creator view, 18 members are drawn and, since 25 > 18, the
                    // "more" footer is added.
                    mChatUsersListAdapter.setList(null);
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUserId(BUTTON_ADD_MEMBER);
                    mChatUsersListAdapter.addData(userInfoBean);
                    if (isGroupMaster) {
                        userInfoBean = new UserInfoBean();
                        userInfoBean.setUserId(BUTTON_DEC_MEMBER);
                        mChatUsersListAdapter.addData(userInfoBean);
                    }
                    // Replaces the field with the server's list through an unchecked cast, so the
                    // footer and later reloads work on this new list rather than the one from the
                    // intent.
                    userInfoBeans = (ArrayList)result.getContents().getList();
                    for (int i = 0; i < userInfoBeans.size() && i < showMaxUsers; i++) {
                        mChatUsersListAdapter.addData(userInfoBeans.get(i));
                    }
                    if(userInfoBeans.size() > showMaxUsers){
                        addViewMoreGroupUsers();
                    }
                    successCallback();
                }

                @Override
                public boolean onFailV2(boolean isToast, HttpData<CommonContents<UserInfoBean>> result, String message, Exception e) {
                    showError(message, this);
                    return true;
                }

                @Override
                public void onClick(View view) {
                    chatUserListApi.rePost();
                }
            });
        }
    }

    // Chat details
    private void loadChatDetails() {
        // Shows the loading state, which stays up until a successful member load calls
        // successCallback or an error is shown.
        showLoading(true);
        chatDetailApi = new ChatDetailApi()
                .setChatId(chatId)
                .setChatType(chatType)
                .post(this, new HttpResultCallback<HttpData<CommonContents<ChatDetailBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<ChatDetailBean>> result) {
                        // A null detail skips the switch and creator setup and goes straight to
                        // loading members, leaving chatDetailBean null so both switches stay
                        // inert.
                        ChatDetailBean tempDetailBean = result.getContents().getPChatDetail();
                        if ((tempDetailBean != null)) {
                            if (chatType == 1) {
                                chat_user_name_tv.setText(tempDetailBean.getChatUserName());
                            }
                        }
                        if (tempDetailBean == null) {
                            loadMembers();
                            return;
                        }
                        // The switches are set before chatDetailBean is assigned further down, so
                        // their listeners hit the null guard and do not echo the server's state
                        // back as requests.
                        if (tempDetailBean.getIstop() == 1) {
                            msg_top_bt.setChecked(true);
                        } else {
                            msg_top_bt.setChecked(false);
                        }
                        if (tempDetailBean.getIsdisturb() == 1) {
                            msg_disturbe_bt.setChecked(true);
                        } else {
                            msg_disturbe_bt.setChecked(false);
                        }
                        // The creator of the chat may dissolve it and remove members
                        if (tempDetailBean.getChat() != null && tempDetailBean.getChat().getCreateUserId() == LoginManager.getUserId()) {
                            disresolve_bt.setVisibility(View.VISIBLE);
                            isGroupMaster = true;
                            showMaxUsers -= 1; // Room for the remove button
                        }
                        chatDetailApi = null;
                        // chatDetailBean is assigned only now, after the switches are set, which
                        // turns on the switch listeners for the user's own taps.
                        chatDetailBean = tempDetailBean;
                        loadMembers();
                    }
                    @Override
                    public boolean onFailV2(boolean isToast, HttpData<CommonContents<ChatDetailBean>> result, String message, Exception e) {
                        showError(message, this);
                        return true;
                    }

                    @Override
                    public void onClick(View view) {
                        chatDetailApi.rePost();
                    }
                });
    }


    /**
     * Shared completion step for member loads; it hides the loading or hint state.
     */
    private void successCallback() {
        showComplete();
    }

    @BusUtils.Bus(tag = "TAG_DELETE_CHAT", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteChat(EventObjectTag eventTag) { // The work group has been dissolved
        // A true flag marks an event posted by requestDeleteChat or requestQuitChat on this side,
        // which already handle closing the screens, so only dissolutions reported from elsewhere
        // show the dialog.
        if (eventTag.isTrue()) return;
        // The posters put the chat id in the userId field, so that field is compared with chatId;
        // only group chats (type 1) react.
        if (chatType == 1 && chatId == eventTag.getUserId()) {
            new MessageDialog.Builder(getActivity())
                    .setTitle("温馨提示")
                    .setMessage("工作组已经被解散")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(null)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Confirming returns to HomeActivity by closing the other activities
                            // through ActivityStackManager, since this chat no longer exists.
                            ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        }
    }

    @BusUtils.Bus(tag = "TAG_ADD_FRIENDS_TO_GROUP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void setUnReadMsg(EventObjectTag messageTag) {
        // Only events for this chat reload the members; the batch-add offer appears only when
        // userIds is a single id, for example "42" opens AddUserToTasksActivity for user 42, while
        // "3,7" or an empty string shows no dialog.
        if (chatId == messageTag.getChatId() && messageTag.getType() == chatType) {
            loadMembers();
            String templateName = "新成员已添加至工作组\n是否需要将其批量添加至任务模板？";
            String userIds = messageTag.getUserIds();
            if (!TextUtils.isEmpty(userIds) && !userIds.contains(",")) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage(templateName)
                        .setConfirm("批量添加")
                        .setCancel("暂不需要")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                try {
                                    // If userIds is not a plain integer, parseInt throws and the
                                    // exception is only printed, so nothing opens.
                                    int userId = Integer.parseInt(userIds);
                                    AddUserToTasksActivity.start(ChatSettingActivity.this, chatId, userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
            }
        }
    }

    @BusUtils.Bus(tag = "TAG_REMOVE_FRIENDS_TO_GROUP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void removeGroupMember(EventObjectTag eventTag) { // The current user was removed
        // Finishes the screen only when the event names this chat, the chat type is 0 and the
        // removed user is the current user; every other case reloads the member grid.
        if (chatType == 0 && chatId == eventTag.getChatId() && eventTag.getUserId() == LoginManager.getUserId()) {
            finish();
        } else { // others
            loadMembers();
        }
    }

    /**
     * Reload members when user information changes
     */
    @BusUtils.Bus(tag = "TAG_USER_INFO_CHANGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void updateUserinfo() {
        // Reloads members so changed names and avatars show in the grid.
        loadMembers();
    }

    /**
     * Reload members when a friend's remark name changes
     *
     * @param eventTag
     */
    @BusUtils.Bus(tag = "TAG_USER_REMARK_NAME_CHANGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void setUserRmarkNameChange(EventObjectTag eventTag) {
        // Reloads members so the adapter asks UserInfoManager for the remark again.
        loadMembers();
    }

    @Override
    public HintLayout getHintLayout() {
        // Gives the base class the hint layout used by showLoading, showError and showComplete on
        // this screen.
        return hl_status_hint;
    }

    /**
     * Pin the chat to the top or unpin it
     */
    public void requestTop(int chatType, int chatId, int istop, ParamSingleAction paramSingleAction) {
        // Shows a blocking tip until the response arrives. The callback gets true on success and
        // false on failure so the caller can commit or undo the switch change; a null callback is
        // allowed.
        showLoadingTips("请求中...");
        new TopApi().setChatId(chatId)
                .setChatType(chatType)
                .setIstop(istop)
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskDetailBean>> result) {
                        showComplete();
                        if(paramSingleAction != null)paramSingleAction.callback(true);
                    }

                    @Override
                    public boolean onFailV2(boolean isToast, HttpData<CommonContents<TaskDetailBean>> result, String message, Exception e) {
                        showDialogError(message);
                        if(paramSingleAction != null)paramSingleAction.callback(false);
                        return true;
                    }
                });
    }

    /**
     * Same flow as requestTop for the do-not-disturb flag, where type 1 mutes and 0 unmutes, as
     * the switch listener passes.
     */
    public void requestDisturb(int chatType, int chatId, int type, ParamSingleAction paramSingleAction) {
        showLoadingTips("请求中...");
        new SetIsdisturbApi().setChatId(chatId)
                .setChatType(chatType)
                .setType(type)
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskDetailBean>> result) {
                        showComplete();
                        if(paramSingleAction != null)paramSingleAction.callback(true);
                    }

                    @Override
                    public boolean onFailV2(boolean isToast, HttpData<CommonContents<TaskDetailBean>> result, String message, Exception e) {
                        showDialogError(message);
                        if(paramSingleAction != null)paramSingleAction.callback(false);
                        return true;
                    }
                });
    }

    /**
     * On success it shows a message, notifies the optional callback and posts TAG_DELETE_CHAT with
     * the true flag set, so this class's own deleteChat handler ignores it. It then closes the
     * screens back to HomeActivity 400 ms later.
     */
    public void requestDeleteChat(int chatId, ParamSingleAction paramSingleAction) {
        showLoadingTips("请求中...");
        new DeleteChatApi()
                .setId(chatId)
                .post(ChatSettingActivity.this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskDetailBean>> result) {
                        showComplete();
                        showDialogSuccess("删除成功");
                        if(paramSingleAction != null)paramSingleAction.callback(true);
                        BusUtils.post("TAG_DELETE_CHAT", new EventObjectTag().setUserId(chatId).setType(chatType).setTrue(true));
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                            }
                        }, 400);
                    }

                    @Override
                    public boolean onFailV2(boolean isToast, HttpData<CommonContents<TaskDetailBean>> result, String message, Exception e) {
                        showDialogError(message);
                        if(paramSingleAction != null)paramSingleAction.callback(false);
                        return true;
                    }
                });
    }

    /**
     * Quitting uses the same success path as deleting: the same message, the same TAG_DELETE_CHAT
     * event with the true flag, and the same delayed return to HomeActivity.
     */
    public void requestQuitChat(int chatId, ParamSingleAction paramSingleAction) {
        showLoadingTips("请求中...");
        new QuitChatApi()
                .setChatId(chatId)
                .post(ChatSettingActivity.this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskDetailBean>> result) {
                        showComplete();
                        showDialogSuccess("删除成功");
                        if(paramSingleAction != null)paramSingleAction.callback(true);
                        BusUtils.post("TAG_DELETE_CHAT", new EventObjectTag().setUserId(chatId).setType(chatType).setTrue(true));
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                            }
                        }, 400);
                    }

                    @Override
                    public boolean onFailV2(boolean isToast, HttpData<CommonContents<TaskDetailBean>> result, String message, Exception e) {
                        showDialogError(message);
                        if(paramSingleAction != null)paramSingleAction.callback(false);
                        return true;
                    }
                });
    }

    /**
     * Grid adapter for member cells; sentinel ids 0 and -1 render as the add and remove buttons,
     * and every other item shows the avatar and the name chosen by UserInfoManager.
     */
    public class ChatUsersListAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> implements LoadMoreModule {
        public ChatUsersListAdapter() {
            super(R.layout.item_user_chat_setting_grid);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, UserInfoBean item) {
            final AppCompatImageView imageView = holder.getView(R.id.imageview_iv);
            if (item.getUserId() == BUTTON_ADD_MEMBER) {
                holder.setText(R.id.title_tv, "添加");
                imageView.setImageResource(R.drawable.chat_set_up_button_add);
            } else if (item.getUserId() == BUTTON_DEC_MEMBER) {
                holder.setText(R.id.title_tv, "移除");
                imageView.setImageResource(R.drawable.chat_set_up_button_reduce);
            } else {
                UIUtils.setUserAvatar(ChatSettingActivity.this, item.getThumbnail(), imageView);
                // UserInfoManager picks the label for this chat and user, given the item's own
                // friend remark as an input.
                holder.setText(R.id.title_tv, UserInfoManager.getInstance().getFriendRemark(chatType, chatId, item.getUserId(), item.getFriendRemark()));
            }
        }
    }

}
