/*
 * Member picker screen with three modes chosen by the "type" extra: 1 removes one chat member
 * (optionally handing their tasks to another member), 2 picks reminder recipients, and any other
 * value (0 from the shorter start overload) picks template members. The list comes from the
 * caller's DATA_SOURCE extra or from ChatUserListApi, and selections live in selHashMap (lookup by
 * user id) and selList (order shown in the horizontal strip and returned). The item click
 * listeners, the select-all toggle and the search box all change those two collections and then
 * call judgeTopContainerVisible or notifyDataSetChanged so both lists redraw. In mode 1 a first
 * click enters a two-stage remove flow held in decUserInfoBean and allReplacableList, and back or
 * clearSelData leaves it.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.widget.layout.BetterRecyclerView;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ChatUserListApi;
import com.jalnoto.pmcs.http.request.common.RemoveUserApi;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.dialog.RemoveGroupMemberDialog;
import com.jalnoto.pmcs.widget.HintLayout;
import com.jalnoto.pmcs.widget.azlist.AZSideBarView;
import com.jalnoto.pmcs.widget.azlist.AZTitleDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 *    desc   : 模版选择成员
 */
public final class AddGroupUserToTmeplateActivity extends MyActivity {

    /**
     * Status view returned from getHintLayout, so the showEmpty, showError and showComplete calls
     * below draw into it.
     */
    private HintLayout hl_status_hint;
    /** RecyclerView 对象 */
    private RecyclerView mRecyclerView;
    /**
     * Found in initView but not read again in this class.
     */
    private LinearLayoutCompat sel_container_ll;
    /**
     * Row holding the select-all toggle; setUpTitle hides it in mode 1, and searching hides it
     * too. judgeUserContainerVisible only syncs the toggle icon while this row is visible.
     */
    private LinearLayoutCompat all_self_parent_parent_ll;

    /**
     * Horizontal strip of selected avatars; SelUserAdapter is built on selList, and its width is
     * capped in initView.
     */
    private BetterRecyclerView sel_users_rv;
    private ClearEditText tel_et;

    private LinearLayoutCompat all_self_parent_ll;
    private AppCompatImageView all_sel_iv;
    private AppCompatTextView all_title_tv;

    /**
     * Selected users keyed by user id, for fast membership checks; it must hold the same ids as
     * selList, which is why every add or remove below touches both.
     */
    private HashMap<Integer, UserInfoBean> selHashMap = new HashMap<>();
    /**
     * Selected users in the order picked; this order drives the avatar strip and, with the creator
     * moved first, the list returned by onRightClick.
     */
    private ArrayList<UserInfoBean> selList = new ArrayList<>();

    private SelUserAdapter selUserAdapter;

    /** RecyclerView 适配器 */
    private ItemAdapter mAdapter;

    /** 分组索引对象 */
    private AZSideBarView mBarList;

    /**
     * Full member list: the DATA_SOURCE extra or the server response. Searches, restore after a
     * search, and the all-selected count all read it.
     */
    private ArrayList<UserInfoBean> allList = new ArrayList<>();

    private int chatId;
    private int chatType;
    /** 是否正在搜索状态 */
    private boolean isSearching;
    /** 搜索关键字 */
    private String searchText;
    private ArrayList<UserInfoBean> searchList = new ArrayList<>();

    /**
     * User chosen for removal in mode 1; when non-null the screen is in the second stage, where a
     * click picks who receives that user's tasks.
     */
    private UserInfoBean decUserInfoBean;

    //群组tasks
    private List<TaskUserBean> taskUsers;

    /**
     * Task users still waiting to be matched with server beans; loadDatas empties it, so it is
     * only meaningful before the first load finishes.
     */
    private HashMap<Integer, UserInfoBean> taskUsersInHashMap = new HashMap<>();
    /**
     * Users whose check cannot be toggled; the item click, the strip click and the select-all
     * handler all refuse them, and ItemAdapter draws them with the disabled icon.
     */
    private HashMap<Integer, UserInfoBean> unAbleSelHashMap = new HashMap<>();
    /**
     * Same users as the UN_SEL_DATA_SOURCE extra, kept in order so deselect-all can put the locked
     * ones back into selList.
     */
    private List<UserInfoBean> unAbleSelList = new ArrayList<>();
    /**
     * Task users present when the screen opened, used to tell an added user from a re-added
     * original one.
     */
    private HashMap<Integer, TaskUserBean> allSrcSelUsersInHashMap = new HashMap<>();
    /**
     * Users newly checked who were not among the original task users.
     */
    private HashMap<Integer, UserInfoBean> allAddSelUsersInHashMap = new HashMap<>();
    /**
     * Original task users the user unchecked; re-checking one removes it from here again.
     */
    private HashMap<Integer, UserInfoBean> allDecSelUsersInHashMap = new HashMap<>();

    /**
     * Reuses the add-friend-to-group layout; every id looked up in initView comes from this
     * layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.add_friend_to_group_activity;
    }

    /**
     * Starts the picker in template mode (selectType 0) with no preselection or preset list, so
     * initData falls back to loading members from the server.
     */
    public static void start(MyActivity activity, int creatorId, int chatId, int chatType, List<TaskUserBean> taskUsers, BaseActivity.OnActivityCallback callback) {
        start(activity, 0, creatorId, chatId, chatType, taskUsers, callback);
    }

    /**
     * @param selectType 选择类型 : 1 移除对话成员，2 选择提醒对象，其他 选择模版对象
     */
    public static void start(MyActivity activity, int selectType, int creatorId, int chatId, int chatType, List<TaskUserBean> taskUsers, OnActivityCallback callback) {
        start(activity, selectType, creatorId, chatId, chatType, taskUsers, null, null, callback);
    }

    /**
     * The list arguments are cast to ArrayList for putParcelableArrayListExtra, so callers must
     * pass ArrayList instances or the cast throws ClassCastException.
     */
    public static void start(MyActivity activity, int selectType, int creatorId, int chatId, int chatType, List<TaskUserBean> taskUsers, List<UserInfoBean> selData, List<UserInfoBean> allDatas, OnActivityCallback callback) {
        Intent intent = new Intent(activity, AddGroupUserToTmeplateActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("type", selectType);
        intent.putExtra("user_id", creatorId);
        // Null lists are left out of the extras, and initView then reads them back as null and
        // skips them.
        if (taskUsers != null)
            intent.putParcelableArrayListExtra("USERS", (ArrayList<? extends Parcelable>) taskUsers);
        if (selData != null)
            intent.putParcelableArrayListExtra("SEL_DATA_SOURCE", (ArrayList<? extends Parcelable>) selData);

        if (allDatas != null)
            intent.putParcelableArrayListExtra("DATA_SOURCE", (ArrayList<? extends Parcelable>) allDatas);
        activity.startActivityForResult(intent, callback);
    }

    /**
     * Same as the overload above, plus disableList, which becomes the locked users that initView
     * loads into unAbleSelHashMap.
     */
    public static void start(MyActivity activity, int selectType, int creatorId, int chatId, int chatType, List<TaskUserBean> taskUsers, List<UserInfoBean> selData, List<UserInfoBean> disableList, List<UserInfoBean> allDatas, OnActivityCallback callback) {
        Intent intent = new Intent(activity, AddGroupUserToTmeplateActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("type", selectType);
        intent.putExtra("user_id", creatorId);
        if (taskUsers != null)
            intent.putParcelableArrayListExtra("USERS", (ArrayList<? extends Parcelable>) taskUsers);
        if (disableList != null)
            intent.putParcelableArrayListExtra("UN_SEL_DATA_SOURCE", (ArrayList<? extends Parcelable>) disableList);
        if (selData != null)
            intent.putParcelableArrayListExtra("SEL_DATA_SOURCE", (ArrayList<? extends Parcelable>) selData);

        if (allDatas != null)
            intent.putParcelableArrayListExtra("DATA_SOURCE", (ArrayList<? extends Parcelable>) allDatas);
        activity.startActivityForResult(intent, callback);
    }

    /**
     * Mode read from the "type" extra: 1 remove member, 2 reminder, anything else template.
     */
    private int type;
    /**
     * Creator id from the "user_id" extra; the creator can never be unchecked, and onRightClick
     * puts them first.
     */
    private int userMasterId;

    @Override
    protected void initView() {
        // Extras must be read before the views are set up, because setUpTitle, the adapters and
        // the click handlers all branch on type and userMasterId.
        userMasterId = getInt("user_id");
        type = getInt("type");
        // Template mode (0) and remove mode (1) need a creator id, so a zero id shows a toast and
        // closes the screen.
        if ((type == 0 || type == 1) && userMasterId == 0) {
            toast("创建者不存在");
            finish();
        }
        chatId = getInt("chat_id");
        chatType = getInt("chat_type");

        // Preselection runs in a fixed order: task users first, then locked users, the preset
        // list, and finally SEL_DATA_SOURCE appended after the task users in selList.
        Bundle bundle = getBundle();
        if (bundle != null) {
            taskUsers = bundle.getParcelableArrayList("USERS");

            List<UserInfoBean> allDatas = bundle.getParcelableArrayList("DATA_SOURCE");
            List<UserInfoBean> selDatas = bundle.getParcelableArrayList("SEL_DATA_SOURCE");
            List<UserInfoBean> unSelDatas = bundle.getParcelableArrayList("UN_SEL_DATA_SOURCE");
            // Each task user with a nonzero id becomes a fresh UserInfoBean holding id, avatar and
            // name; loadDatas later overwrites these fields on the same objects with server data.
            if (taskUsers != null) {
                for (TaskUserBean taskUserBean : taskUsers) {
                    // Id 0 is skipped here and in the loops below, so such entries are never
                    // selectable or preselected.
                    if (taskUserBean.getUserId() == 0) continue;
                    int userId = taskUserBean.getUserId();
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUserId(userId);
                    userInfoBean.setThumbnail(taskUserBean.getThumbnail());
                    userInfoBean.setUserName(taskUserBean.getUserName());
                    selList.add(userInfoBean);
                    selHashMap.put(userId, userInfoBean);
                    taskUsersInHashMap.put(userId, userInfoBean);
                    allSrcSelUsersInHashMap.put(userId, taskUserBean);
                }
            }

            // The whole list is kept for deselect-all, but the map filter below decides who is
            // actually locked.
            if (unSelDatas != null) {
                unAbleSelList = unSelDatas;

                int currentUserId = LoginManager.getUserId();
                for (UserInfoBean userInfoBean : unSelDatas) {
                    if (userInfoBean.getUserId() == 0) continue;
                    // Locked users are all entries when the viewer is the creator; otherwise the
                    // viewer's own entry is left unlocked so they can remove themselves. Example:
                    // creator 5, viewer 7, list {7, 9} locks only 9.
                    if (userMasterId == currentUserId || currentUserId != userInfoBean.getUserId()) {
                        unAbleSelHashMap.put(userInfoBean.getUserId(), userInfoBean);
                    }
                }
            }

            // When a preset list is passed, initData shows it directly and never calls the server.
            if (allDatas != null && allDatas.size() > 0) {
                allList.addAll(allDatas);
            }

            // Extra preselected users; nothing here checks selHashMap first, so an id also present
            // among the task users appears twice in selList.
            if (selDatas != null && selDatas.size() > 0) {
                for (UserInfoBean userInfoBean : selDatas) {
                    if (userInfoBean.getUserId() == 0) continue;
                    selList.add(userInfoBean);
                    selHashMap.put(userInfoBean.getUserId(), userInfoBean);
                }
            }
        }

        hl_status_hint = findViewById(R.id.hl_status_hint);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        sel_container_ll = findViewById(R.id.sel_container_ll);
        all_self_parent_parent_ll = findViewById(R.id.all_self_parent_parent_ll);
        sel_users_rv = findViewById(R.id.sel_users_rv);
        tel_et = findViewById(R.id.tel_et);
        all_self_parent_ll = findViewById(R.id.all_self_parent_ll);
        all_sel_iv = findViewById(R.id.all_sel_iv);
        all_title_tv = findViewById(R.id.all_title_tv);

        // Title decoration draws the group headers over the member list; the side index bar is
        // found but hidden right after.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        AZTitleDecoration.TitleAttributes attributes = new AZTitleDecoration.TitleAttributes(this);
        attributes.setItemHeight(30)
                .setTextPadding(0)
                .setBackgroundColor(0xfff8f8f8)
                .setTextSize(14);
        mRecyclerView.addItemDecoration(new AZTitleDecoration(attributes));

        sel_users_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        mBarList = (AZSideBarView) findViewById(R.id.bar_list);
        mBarList.setVisibility(View.GONE);

        mAdapter = new ItemAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        selUserAdapter = new SelUserAdapter();
        sel_users_rv.setAdapter(selUserAdapter);
        // Caps the strip width at the screen width minus 110dp, leaving room beside it for the
        // search box.
        sel_users_rv.setmMaxWidth(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(110));

        setUpTitle();

        // Tapping an avatar in the strip: outside mode 1 it unchecks that user; in mode 1 it
        // cancels the pending removal.
        selUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                UserInfoBean userInfoBean = selList.get(position);
                // position indexes selList directly, which works because SelUserAdapter was built
                // on selList.
                if (type != 1) {
                    //remove 要考虑所属userid
                    int userId = userInfoBean.getUserId();
                    if (userMasterId == userId) {
                        toast("创建者不能取消");
                        return;
                    }
                    if (unAbleSelHashMap.containsKey(userId)) {
                        toast("您不能删除其他参与人");
                        return;
                    }
                    // Only original task users go into the removed map; a user added during this
                    // session just drops out of the selection.
                    if (allSrcSelUsersInHashMap.containsKey(userId))
                        allDecSelUsersInHashMap.put(userId, userInfoBean);
                    selHashMap.remove(userId);
                    selList.remove(position);

                    // Redraws the main list so the unchecked user's icon clears, then refreshes
                    // the strip and the select-all state.
                    mAdapter.notifyDataSetChanged();
                    selUserAdapter.setList(selList);
                    judgeUserContainerVisible();
                } else {
                    // In mode 1 the strip only holds the user picked for removal, so tapping it
                    // resets the whole remove flow.
                    clearSelData();

                }


            }
        });

        // Main list click. Outside mode 1 it toggles the user; in mode 1 the first click picks who
        // to remove and the second click picks who gets their tasks.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                ImageView selIv = view.findViewById(R.id.sel_iv);
                UserInfoBean friendinfoBean = mAdapter.getData().get(position);
                // The creator and locked users are refused before any state changes, so they keep
                // whatever state they had.
                if (type != 1) {
                    int userId = friendinfoBean.getUserId();
                    if (userMasterId == userId) {
                        toast("创建者不能取消");
                        return;
                    }
                    if (unAbleSelHashMap.containsKey(userId)) {
                        toast("您不能删除其他参与人");
                        return;
                    }
                    // Selection is decided by selHashMap, not by the icon tag, so the tag and icon
                    // set here only give instant feedback until notifyDataSetChanged redraws the
                    // row.
                    if (selHashMap.containsKey(userId)) {
                        selIv.setTag(0);
                        selIv.setImageResource(R.drawable.icon_choose_nor);
                        selHashMap.remove(friendinfoBean.getUserId());
                        for (int i = 0; i < selList.size(); i++) {
                            if (selList.get(i).getUserId() == friendinfoBean.getUserId()) {
                                selList.remove(i);
                                break;
                            }
                        }
                        // Unchecking an original task user records it as removed, so the caller
                        // can tell it apart from a user who was never selected.
                        if (allSrcSelUsersInHashMap.containsKey(userId)) {
                            allDecSelUsersInHashMap.put(userId, friendinfoBean);
                        }

                    } else {
                        selIv.setTag(1);
                        selIv.setImageResource(R.drawable.icon_choose_sel);
                        selHashMap.put(friendinfoBean.getUserId(), friendinfoBean);
                        selList.add(friendinfoBean);

                        // Re-checking an original user cancels its removed record; checking anyone
                        // else records a new addition.
                        if (allSrcSelUsersInHashMap.containsKey(userId)) {
                            if (allDecSelUsersInHashMap.containsKey(userId))
                                allDecSelUsersInHashMap.remove(userId);
                        } else {
                            allAddSelUsersInHashMap.put(userId, friendinfoBean);
                        }
                    }
                    // 将勾选的成员放在顶部的已选列表
                    judgeTopContainerVisible();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // No user picked yet: ask how the removed member's tasks should be handled
                    // before changing the list.
                    if (decUserInfoBean == null) {
                        //移除群成员
                        final RemoveGroupMemberDialog.Builder removeGroupMemberDialog = new RemoveGroupMemberDialog.Builder(getActivity());
                        removeGroupMemberDialog.setListener(new RemoveGroupMemberDialog.OnListener() {
                            // Marks the clicked user as the one to remove and shows them in the
                            // strip; both dialog branches call it first so back and clearSelData
                            // can undo it.
                            private void setSelData() {
                                decUserInfoBean = friendinfoBean;
                                //选定当前用户
                                selHashMap.put(friendinfoBean.getUserId(), friendinfoBean);
                                selList.add(friendinfoBean);
                                judgeTopContainerVisible();
                            }

                            // Transfer branch: the list switches to the handover candidates and
                            // the second-stage click below picks the recipient.
                            @Override
                            public void onCompleted(BaseDialog dialog) {
                                setSelData();
                                // 可移交的成员：当前列表中除被移除者以外的成员
                                List<UserInfoBean> data = ((BaseQuickAdapter<UserInfoBean, ?>) baseQuickAdapter).getData();
                                // Candidates are the current rows without the removed user, plus
                                // the logged-in user appended at the end. Example: rows {A, B, C},
                                // removing B gives {A, C, me}.
                                List<UserInfoBean> newList = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    UserInfoBean dataBean = data.get(i);
                                    if (friendinfoBean.getUserId() == dataBean.getUserId()) {
                                        continue;
                                    }
                                    newList.add(dataBean);
                                }
                                //加上当前登陆用户
                                newList.add(LoginManager.getInstance().getUserInfoBean());
                                // Kept so that clearing a search in mode 1 restores this candidate
                                // list instead of allList.
                                allReplacableList = newList;
                                tel_et.setText("");
                                setTitle("选择移交组员");
                                // The search box is cleared first, since its empty-text handler
                                // also resets the list.
                                mAdapter.setList(newList);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                // Delete branch: after confirming, the user is removed with no
                                // recipient, so their tasks are not handed over; declining resets
                                // the selection.
                                setSelData();
                                new MessageDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("是否删除全部任务\n且从此工作组移除该组员？")
                                        .setConfirm(getString(R.string.common_confirm))
                                        .setCancel(getString(R.string.common_cancel))
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                // A null recipient sends no toUserId, which is the
                                                // delete-everything case.
                                                requestRemoveUser(null);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                clearSelData();
                                            }
                                        })
                                        .show();
                            }
                        });
                        removeGroupMemberDialog.show();
                    } else {
                        // Second stage: the clicked user is the recipient and decUserInfoBean is
                        // still the user being removed.
                        new MessageDialog.Builder(getActivity())
                                .setTitle("温馨提示")
                                .setMessage("是否将任务移交至\"" + friendinfoBean.getFriendRemark() + "\"\n且从此工作组移除该组员？")
                                .setConfirm(getString(R.string.common_confirm))
                                .setCancel(getString(R.string.common_cancel))
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        requestRemoveUser(friendinfoBean);
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                    }
                                })
                                .show();
                    }
                }
            }
        });
        // Select-all toggle; its tag holds the state, with null or 0 meaning off and 1 meaning on.
        all_self_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<UserInfoBean> data = mAdapter.getData();
                // Turning on adds every selectable user from the rows currently shown (search
                // results if a search is active), skipping locked users, the creator and anyone
                // already selected.
                if (v.getTag() == null || ((int) v.getTag()) == 0) {
                    v.setTag(1);
                    all_sel_iv.setImageResource(R.drawable.icon_choose_sel);
                    // 全选：加入所有可选且尚未选中的成员
                    for (UserInfoBean userInfoBean : data) {
                        // This path does not touch allAddSelUsersInHashMap or
                        // allDecSelUsersInHashMap; only the single-item clicks record those.
                        if (!unAbleSelHashMap.containsKey(userInfoBean.getUserId()) && userMasterId != userInfoBean.getUserId()) {
                            if (!selHashMap.containsKey(userInfoBean.getUserId())) {
                                selList.add(userInfoBean);
                                selHashMap.put(userInfoBean.getUserId(), userInfoBean);
                            }
                        }
                    }
                } else {
                    // Turning off rebuilds the selection from scratch, keeping the creator if they
                    // were selected and then each locked user from unAbleSelList.
                    v.setTag(0);
                    all_sel_iv.setImageResource(R.drawable.icon_choose_nor);
                    // A new list replaces selList here, and selUserAdapter.setList below passes
                    // that new list to the strip.
                    selList = new ArrayList();
                    if (unAbleSelHashMap == null || unAbleSelHashMap.size() == 0) {
                        UserInfoBean myUserInfo = selHashMap.get(userMasterId);
                        selHashMap.clear();
                        if (myUserInfo != null) {
                            selHashMap.put(userMasterId, myUserInfo);
                            selList.add(myUserInfo);
                        }
                    } else {
                        UserInfoBean myUserInfo = selHashMap.get(userMasterId);
                        selHashMap.clear();
                        if (myUserInfo != null) {
                            selHashMap.put(userMasterId, myUserInfo);
                            selList.add(myUserInfo);
                        }
                        // Entries in unAbleSelList that were not kept in the locked map (the
                        // viewer's own unlocked entry) are dropped unless they are the creator.
                        for (UserInfoBean userInfoBean : unAbleSelList) {
                            if (unAbleSelHashMap.containsKey(userInfoBean.getUserId()) || userMasterId == userInfoBean.getUserId()) {
                                if (!selHashMap.containsKey(userInfoBean.getUserId())) {
                                    selList.add(userInfoBean);
                                    selHashMap.put(userInfoBean.getUserId(), userInfoBean);
                                }
                            }
                        }
                    }
                }

                judgeTopContainerVisible();
                selUserAdapter.setList(selList);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Only the cleared state matters here: emptying the box ends the search and restores the
        // full list, while typing alone does not filter.
        tel_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Search runs only from the keyboard's search action, so an empty box is the
                // signal to leave search mode.
                if (TextUtils.isEmpty(editable.toString())) {
                    finishedSearchState();
                    return;
                }
            }
        });
        // Always returns true, so the keyboard action is consumed whichever action fires.
        tel_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank or whitespace-only text does not search, but the keyboard is still hidden.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(tel_et.getText().toString().trim())) {
                        requestSearch();
                    }
                    tel_et.clearFocus();
                    KeyboardUtils.hideKeyboard(v);
                }
                return true;
            }
        });

    }

    /**
     * Sets the title for the mode; clearSelData also calls it to restore the title after the
     * transfer stage renamed the screen.
     */
    private void setUpTitle() {
        switch (type) {
            case 1:
                setTitle("移除对话成员");
                // Mode 1 removes one user at a time, so the select-all row is hidden.
                all_self_parent_parent_ll.setVisibility(View.GONE);
                break;
            case 2:
                setTitle("选择提醒对象");
                break;
            default:
                setTitle("选择模版对象");
                break;
        }
    }

    /**
     * Leaves the mode-1 remove flow: forgets the pending and candidate users, empties the
     * selection and shows the full list again.
     */
    private void clearSelData() {
        allReplacableList = null;
        decUserInfoBean = null;
        selHashMap.clear();
        selList.clear();
        mAdapter.setList(allList);
        judgeTopContainerVisible();
        setUpTitle();
    }

    /**
     * Removes decUserInfoBean from the chat and, when decedUserInfoBean is non-null, hands their
     * tasks to that user. decUserInfoBean must already be set by the dialog flow, because it is
     * dereferenced without a check.
     */
    private void requestRemoveUser(UserInfoBean decedUserInfoBean) {
        RemoveUserApi removeUserApi = new RemoveUserApi();
        // The recipient id is sent as a string, for example user 42 becomes "42", or null when
        // tasks are deleted instead.
        removeUserApi.setChatId(chatId)
                .setUserId(decUserInfoBean.getUserId())
                .setToUserId(decedUserInfoBean == null ? null : decedUserInfoBean.getUserId() + "")
                .post(this, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {
                        hideDialog();
                        toast("删除成功");
                        //移除前端List记录
                        for (int i = 0; i < allList.size(); i++) {
                            UserInfoBean userInfoBean = allList.get(i);
                            // Only the first matching entry is removed from allList, so the
                            // removed user is gone the next time the list is restored.
                            if (decUserInfoBean.getUserId() == userInfoBean.getUserId()) {
                                allList.remove(i);
                                break;
                            }
                        }
                        // Posts the removed user id and chat id as a bus event after the local
                        // list is updated, before clearSelData redraws.
                        BusUtils.post("TAG_REMOVE_FRIENDS_TO_GROUP_SUCCESS", new EventObjectTag().setUserId(decUserInfoBean.getUserId()).setChatId(chatId));
                        clearSelData();
                    }

                    @Override
                    public boolean onFailV2(boolean bean, HttpData<CommonContents<UserInfoBean>> data, String message, Exception e) {
                        hideDialog();
                        toast(message);
                        // After a failed delete the screen resets; after a failed transfer it
                        // stays on the candidate list so another recipient can be tried.
                        if (decedUserInfoBean == null) clearSelData();
                        return true;
                    }
                });
    }


    /**
     * Handover candidates for mode 1; null outside the transfer stage.
     */
    private List<UserInfoBean> allReplacableList;//移交组员列表

    /**
     * Restores the list shown before searching. Outside mode 1 this is allList and the select-all
     * row returns; in mode 1 it is the candidate list while one exists, otherwise allList.
     */
    private void finishedSearchState() {
        isSearching = false;
        if (type != 1) {
            mAdapter.setList(allList);
            all_self_parent_parent_ll.setVisibility(View.VISIBLE);
        } else {
            if (allReplacableList != null && allReplacableList.size() > 0) {
                mAdapter.setList(allReplacableList);
            } else {
                mAdapter.setList(allList);
            }
            all_self_parent_parent_ll.setVisibility(View.GONE);
        }
        // Hides an empty hint left by a search with no results, but only when there are rows to
        // show.
        if (mAdapter.getData().size() > 0) showComplete();
        judgeUserContainerVisible();
    }

    /**
     * Filters allList by a case-insensitive, literal substring match on each user's remark name
     * and shows the matches. Example: "li" matches "Li Na" and "Ali".
     */
    private void requestSearch() {
        isSearching = true;

        all_self_parent_parent_ll.setVisibility(View.GONE);
        searchText = tel_et.getText().toString().trim();

        searchList.clear();
        int size = allList.size();
        // Pattern.quote keeps characters such as "." or "+" literal, and (?i) ignores case.
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(searchText));
        Matcher matcher;
        //allList是原数据
        for (int position = 0; position < size; position++) {
            final UserInfoBean info = allList.get(position);
            // The user chosen for removal is left out of search results. The search reads allList,
            // not the mode-1 candidate list, so the logged-in user added there is not searched.
            if (decUserInfoBean != null && info.getUserId() == decUserInfoBean.getUserId()) {
                // 跳过选定要移除的成员
                continue;
            }
            matcher = pattern.matcher(info.getFriendRemark());
            if (matcher.find())
                searchList.add(info);
        }
        // When nothing matches, only the empty hint is shown and the adapter keeps its previous
        // rows.
        if (searchList.size() == 0) {
            showEmpty();
        } else {
            showComplete();
            mAdapter.setList(searchList);

        }
    }

    /**
     * Refreshes the avatar strip from selList and scrolls it to the last avatar so the newest pick
     * stays visible.
     */
    private void judgeTopContainerVisible() {
        selUserAdapter.setList(selList);
        judgeUserContainerVisible();

        if (selList.size() > 0) {
            ((LinearLayoutManager) sel_users_rv.getLayoutManager()).scrollToPositionWithOffset(selUserAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        }
    }

    /**
     * Syncs the select-all icon with the selection when its row is visible, then updates the
     * search icon.
     */
    private void judgeUserContainerVisible() {
        if (all_self_parent_parent_ll.getVisibility() == View.VISIBLE) {
            int selSize = selList.size();
            // Counts rather than compares ids: all are selected when selList has as many entries
            // as allList and at least one. Example: 4 members with 4 selected sets the tag to 1; 3
            // of 4 resets it to 0.
            boolean isAllSelected = selSize > 0 && selSize == allList.size();
            if (isAllSelected) {
                // The tag and icon change only when the state flips, so repeated calls leave them
                // alone.
                if (all_self_parent_ll.getTag() == null || (int) (all_self_parent_ll.getTag()) == 0) {
                    all_self_parent_ll.setTag(1);
                    all_sel_iv.setImageResource(R.drawable.icon_choose_sel);
                }
            } else {
                if (all_self_parent_ll.getTag() != null && (int) (all_self_parent_ll.getTag()) != 0) {
                    all_self_parent_ll.setTag(0);
                    all_sel_iv.setImageResource(R.drawable.icon_choose_nor);
                }
            }
        }

        ifSelDatasEmptySetState();
    }

    /**
     * Shows the search icon inside the box only while nothing is selected; once the avatar strip
     * has entries, the icon is removed.
     */
    private void ifSelDatasEmptySetState() {
        if (selList.size() == 0) {
            // The drawable is loaded only when the left slot is empty, so repeated calls do not
            // reload it.
            if (tel_et.getCompoundDrawables()[0] == null) {
                Drawable drawable = getContext().getDrawable(R.drawable.person_add_icon_seach);
                tel_et.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } else {
            tel_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void initData() {
        // An empty list means no DATA_SOURCE was passed, so members come from the server;
        // otherwise the preset list is shown at once with the finish button.
        if (allList.size() == 0) {
            loadDatas();
        } else {
            setRightTitle("完成");
            mAdapter.setList(allList);
            judgeTopContainerVisible();
        }
    }

    @Override
    public void onBackPressed() {
        // During the mode-1 remove flow, back leaves the flow instead of closing the screen.
        if (decUserInfoBean != null) {
            clearSelData();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        // An empty selection is refused with a toast and the screen stays open.
        if (selList.size() <= 0) {
            toast("请选择联系人");
            return;
        } else {
            // 创建者排在第一位
            ArrayList list = new ArrayList();
            // The creator goes to index 0 and everyone else keeps the selection order. Example:
            // [A, creator, B] returns [creator, A, B].
            for (UserInfoBean userInfoBean : this.selList) {
                if (userMasterId == userInfoBean.getUserId()) {
                    list.add(0, userInfoBean);
                } else {
                    list.add(userInfoBean);
                }
            }
            Intent intent = new Intent();
            // Result goes back under "USERS", the same key used to pass task users in.
            intent.putExtra("USERS", list);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Loads the chat's members, merges them with the preselection and appends them to the list.
     */
    protected void loadDatas() {
        ChatUserListApi.post(this, chatId, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onStart(Call call) {
                showDialog();
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
            }

            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {
                ArrayList<UserInfoBean> lists = (ArrayList<UserInfoBean>) result.getContents().getList();
                // Mode 1 drops the creator from the candidates, since the creator is never
                // removable; only the first match is removed.
                if (type == 1) {
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getUserId() == userMasterId) {
                            lists.remove(i);
                            break;
                        }
                    }
                } else {
                    // Other modes replace each remark with the local contact's remark when that
                    // contact has updateremark above 0, so names match the contacts list.
                    for (UserInfoBean userInfoBean : lists) {
                        int userId = userInfoBean.getUserId();
                        UserInfoBean contactsUserInfoBean = ContactsInfoManager.getInstance().get(userId + "");
                        if (contactsUserInfoBean != null) {
                            int updateremark = contactsUserInfoBean.getUpdateremark();
                            if (updateremark > 0) {
                                String friendRemarkName = contactsUserInfoBean.getFriendRemark(true);
                                userInfoBean.setUpdateremark(updateremark);
                                userInfoBean.setFriendRemark(friendRemarkName);
                            }
                        }
                        // A task user found on the server switches selHashMap to the server bean,
                        // while the bean already in selList is updated in place with the server's
                        // name, remark and avatar.
                        if (taskUsersInHashMap.containsKey(userId)) {
                            selHashMap.put(userId, userInfoBean);
                            UserInfoBean originTaskUser = taskUsersInHashMap.get(userId);
                            originTaskUser.setUserName(userInfoBean.getUserName());
                            originTaskUser.setFriendRemark(userInfoBean.getFriendRemark(true));
                            originTaskUser.setUpdateremark(userInfoBean.getUpdateremark());
                            originTaskUser.setChatUserName(userInfoBean.getChatUserName());
                            originTaskUser.setThumbnail(userInfoBean.getThumbnail());
                            taskUsersInHashMap.remove(userId);
                        }
                    }
                    // 不在成员列表中的任务成员也保持选中
                    for (Integer userId : new ArrayList<>(taskUsersInHashMap.keySet())) {
                        // Task users not returned by the server stay selected under their original
                        // beans; the loop walks a copy of the key set because it removes entries
                        // from the map while iterating.
                        UserInfoBean taskUserInfoBean = taskUsersInHashMap.get(userId);
                        selHashMap.put(userId, taskUserInfoBean);
                        taskUsersInHashMap.remove(userId);
                    }
                }
                // allList now refers to the same list handed to the adapter, so later searches and
                // restores use the merged server data.
                allList = lists;

                // addData appends to the adapter's current rows instead of replacing them.
                mAdapter.addData(lists);
                judgeTopContainerVisible();

                // An empty result shows the no-members hint; otherwise the finish button appears
                // in every mode except 1, where removal happens inside the dialogs.
                if (mAdapter.getData().size() == 0) {
                    showEmpty("没有可添加人员");
                } else {
                    if (type != 1)
                        setRightTitle("完成");
                }
            }

            @Override
            public boolean onFailV2(boolean bean, HttpData<CommonContents<UserInfoBean>> data, String message, Exception e) {
                // With nothing on screen the error fills the status view; with rows already shown
                // it goes to a dialog and a toast so the list stays visible.
                if (mAdapter.getData().size() == 0) {
                    showError(message, null);
                } else {
                    showDialogError(message);
                    toast(message);
                }
                return true;
            }

        });
    }

    @Override
    public HintLayout getHintLayout() {
        return hl_status_hint;
    }

    /**
     * Avatar strip adapter; it shares the selList instance passed at construction, so positions in
     * its click handler index selList.
     */
    public class SelUserAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

        public SelUserAdapter() {
            // selList is already an instance field when initView builds this adapter, so the strip
            // starts with the preselected users.
            super(R.layout.item_template_share_sel_user_h, selList);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, UserInfoBean item) {
            UIUtils.setUserAvatar(getContext(), item.getThumbnail(), (ImageView) holder.getView(R.id.header_iv));
        }
    }

    /**
     * RecyclerView 适配器
     */
    public class ItemAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

        /**
         * Built with null in initView; rows arrive later through setList or addData.
         */
        public ItemAdapter(List<UserInfoBean> list) {
            super(R.layout.item_add_friends_to_group, list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, UserInfoBean item) {
            holder.setText(R.id.title_tv, item.getFriendRemark());
            UIUtils.setUserAvatar(getContext(), item.getThumbnail(), (ImageView) holder.getView(R.id.header_iv));
            ImageView selIv = holder.findView(R.id.sel_iv);
            // Mode 1 hides the check icon, because a click there starts the remove dialog instead
            // of toggling.
            if (type != 1) {
                // 不可取消勾选的成员
                if (unAbleSelHashMap.containsKey(item.getUserId()) || userMasterId == item.getUserId()) {
                    // Locked users and the creator get the disabled icon and no tag, matching the
                    // click handlers that refuse them.
                    selIv.setImageResource(R.drawable.chat_set_up_icon_choose_not);
                } else {
                    if (selHashMap.containsKey(item.getUserId())) {
                        selIv.setTag(1);
                        selIv.setImageResource(R.drawable.icon_choose_sel);
                    } else {
                        selIv.setTag(0);
                        selIv.setImageResource(R.drawable.icon_choose_nor);
                    }
                }
            } else {
                // Rows outside mode 1 reset the icon on every bind, but this branch only hides it;
                // visibility is not set back for recycled views in other modes.
                selIv.setVisibility(View.GONE);
            }
        }
    }
}
