/*
 * Shows the members of a chat, or the participants of a task when a positive task id is passed, so
 * the user can pick one person or all of them. addFragment packs the chat id, chat type and
 * optional task id into arguments and attaches the fragment at once. initView reads those
 * arguments, sets the title and wires row clicks, which report the choice to
 * AtUsersListFragmentInterface and then remove the fragment. initData adds a search header once
 * and loads the list from the server. The loaded list in userInfoBeans is the source for both the
 * full display and local keyword filtering, and keyword also tells the adapter how to draw names.
 */
package com.jalnoto.pmcs.ui.fragment.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.RegexUtils;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ChatUserListApi;
import com.jalnoto.pmcs.http.request.common.QueryTaskUserkListApi;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.CopyActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements StatusAction; getHintLayout returns mHintLayout, and the loaders call showLoading,
 * showComplete and showError from it.
 */
public final class AtUsersListFragment extends MyFragment<CopyActivity> implements StatusAction {
    /**
     * Receives the selection. It is set by setAtUsersListFragmentInterface or taken from the host
     * in onAttach; when it is null, a row click only closes the fragment.
     */
    private AtUsersListFragmentInterface atUsersListFragmentInterface;
    private int chatId;
    private int chatType;
    private RecyclerView mRecyclerView;
    private ItemAdapter mAdapter;
    private HintLayout mHintLayout;
    private LinearLayout headerView;
    private ClearEditText tel_et;
    /**
     * Trimmed search text. Empty means no filter; the adapter reads it to choose between the plain
     * friend remark and the highlighted span.
     */
    private String keyword;
    /**
     * Full list from the last successful load, with a sentinel row of userId -1 at index 0. Search
     * filters from it, and an empty keyword restores it unchanged.
     */
    private ArrayList<UserInfoBean> userInfoBeans = new ArrayList<>();
    // 任务 id，大于 0 时列出任务参与人
    private int taskId;

    /**
     * Creates the fragment without an arguments bundle, unlike addFragment.
     */
    public static AtUsersListFragment newInstance() {
        return new AtUsersListFragment();
    }

    /**
     * Commits with state loss allowed and then executes pending transactions, so the fragment is
     * already added when it is returned. TASK_ID is stored only when positive, which is what
     * initView's taskId > 0 check relies on to pick task mode over group mode.
     */
    public static AtUsersListFragment addFragment(MyActivity activity, int container, String fragmentTag,
                                                  int chatInfoId, int chatType, int taskId) {
        AtUsersListFragment fragment = new AtUsersListFragment();
        Bundle args = new Bundle();
        args.putInt("chat_id", chatInfoId);
        args.putInt("chat_type", chatType);
        if (taskId > 0) {
            args.putInt("TASK_ID", taskId);
        }
        fragment.setArguments(args);
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(container, fragment, fragmentTag);
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is used only if no listener was set earlier, so a listener given
        // through the setter before attach wins.
        if (atUsersListFragmentInterface == null) {
            if (context instanceof AtUsersListFragmentInterface) {
                atUsersListFragmentInterface = (AtUsersListFragmentInterface) context;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.atuserslist_fragment;
    }

    @Override
    protected void initView() {
        // These keys must match the ones written in addFragment.
        chatId = getInt("chat_id");
        chatType = getInt("chat_type");
        // 获取任务相关信息
        taskId = getInt("TASK_ID");
        if (taskId > 0) {
            setTitle("选择参与人");
        } else {
            setTitle("选择组成员");
        }
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter = new ItemAdapter(null));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (atUsersListFragmentInterface != null) {
                    UserInfoBean temp = mAdapter.getData().get(position);
                    List<UserInfoBean> userInfoList = new ArrayList<>();
                    // The sentinel row means "all": every row currently in the adapter is sent
                    // with isAll true. The sentinel itself is dropped first.
                    if (temp.getUserId() == -1) {
                        //选择全部
                        userInfoList.addAll(mAdapter.getData());
                        UserInfoBean userInfoBean = userInfoList.get(0);
                        // The sentinel can only sit at index 0, so only the first entry is checked
                        // and removed.
                        if (userInfoBean.getUserId() == -1) {
                            userInfoList.remove(0);
                        }
                        atUsersListFragmentInterface.onComplete(AtUsersListFragment.this, userInfoList, true);
                    } else {
                        userInfoList.add(temp);
                        atUsersListFragmentInterface.onComplete(AtUsersListFragment.this, userInfoList, false);
                    }
                }

                // Every click closes the fragment, whether or not a listener received the choice.
                closeFragment();
            }
        });

        // Tapping the fragment's root view or the cancel text closes it through onClick.
        setOnClickListener(R.id.cancel_tv, R.id.at_userslist_fragment);
    }

    @Override
    protected void initData() {
        // 初始化顶部搜索栏
        if (headerView == null) {
            // Inflated against the RecyclerView without attaching, so it gets list layout params
            // but is added only as an adapter header.
            headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.search_bar_view, mRecyclerView, false);
            tel_et = headerView.findViewById(R.id.tel_et);
            tel_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key hides the cursor and keyboard. Returning true consumes every
                    // editor action, not just search.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        tel_et.setCursorVisible(false);
                        KeyboardUtils.hideKeyboard(tel_et);
                    }
                    return true;
                }
            });
//    搜索框文字变化监听
            tel_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Re-shows the keyboard 80 ms after each text change.
                    tel_et.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.showKeyboard(tel_et);
                        }
                    }, 80);

                    // Whitespace-only input counts as empty and restores the full list, including
                    // the "all" row. Any other text filters locally, with no new request.
                    keyword = s.toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        mAdapter.setList(userInfoBeans);
                        return;
                    }

                    loadSearchDatas();

                }
            });
            mAdapter.addHeaderView(headerView);//Recyclerview添加头
            View.OnClickListener headerOnClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tel_et.setVisibility(View.VISIBLE);
                    KeyboardUtils.showKeyboard(tel_et);
                }
            };
            headerView.setOnClickListener(headerOnClickListener);//Recyclerview绑定点击
        }

        // Task mode loads task participants; otherwise the chat's group members are loaded.
        if (taskId > 0) {
            // 任务相关的
            loadTemplateMembers();
        } else {
            loadGroupMembers();
        }
    }

    /**
     * Posts the chat id. On success it rebuilds userInfoBeans as the sentinel followed by each
     * member except the logged-in user, copying remark and friend remark from the local contact
     * when one exists. On failure it shows an error whose retry calls this method again.
     */
    private void loadGroupMembers() {
        showLoading();
        ChatUserListApi.post(this, chatId, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> data) {
                showComplete();
                userInfoBeans = new ArrayList<>();
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setUserId(-1);
                userInfoBeans.add(userInfoBean);
                List<UserInfoBean> items = data.getContents().getList();
                for (int i = 0; i < items.size(); i++) {
                    UserInfoBean temp = items.get(i);
                    // For example, members 5, 7 and 9 with logged-in user 7 give the list [-1, 5,
                    // 9].
                    if (LoginManager.getUserId() != temp.getUserId()) {
                        userInfoBeans.add(temp);
                        //从本地联系人里查询
                        UserInfoBean contactInfo = ContactsInfoManager.getInstance().get("" + temp.getUserId());
                        if (contactInfo != null) {
                            temp.setUpdateremark(contactInfo.getUpdateremark());
                            temp.setFriendRemark(contactInfo.getFriendRemark(true));
                        }
                    }
                }

                mAdapter.setList(userInfoBeans);
            }

            @Override
            public boolean onFailV2(boolean cache, HttpData<CommonContents<UserInfoBean>> data, String outMsg, Exception e) {
                showError(outMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadGroupMembers();
                    }
                });
                return true;
            }
        });
    }

    /**
     * Same flow as loadGroupMembers, but it posts the task id, reads getTaskUsers, and uses the
     * activity as the request context.
     */
    private void loadTemplateMembers() {
        showLoading();

        QueryTaskUserkListApi queryTaskDetailById = new QueryTaskUserkListApi();
        queryTaskDetailById.setTaskId(taskId).post(getActivity(), new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> data) {
                showComplete();
                userInfoBeans = new ArrayList<>();
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setUserId(-1);
                userInfoBeans.add(userInfoBean);
                List<UserInfoBean> items = data.getContents().getTaskUsers();
                for (int i = 0; i < items.size(); i++) {
                    UserInfoBean temp = items.get(i);
                    if (LoginManager.getUserId() != temp.getUserId()) {
                        userInfoBeans.add(temp);
                        //从本地联系人里查询
                        UserInfoBean contactInfo = ContactsInfoManager.getInstance().get("" + temp.getUserId());
                        if (contactInfo != null) {
                            temp.setUpdateremark(contactInfo.getUpdateremark());
                            temp.setFriendRemark(contactInfo.getFriendRemark(true));
                            // The chat user name is resolved through UserInfoManager only inside
                            // this branch, that is, only for users found in local contacts.
                            temp.setChatUserName(UserInfoManager.getInstance().getChatUserName(chatType, chatId, temp.getUserId(), temp.getChatUserName()));

                        }
                    }
                }

                mAdapter.setList(userInfoBeans);
            }

            @Override
            public boolean onFailV2(boolean cache, HttpData<CommonContents<UserInfoBean>> data, String outMsg, Exception e) {
                showError(outMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadTemplateMembers();
                    }
                });
                return true;
            }
        });
    }

    /**
     * 搜索数据
     */
    private void loadSearchDatas() {
        // Tries the friend remark first, then the chat user name, then the user name; later names
        // are checked only if nothing has matched yet and they differ from the current display
        // name. When a secondary name matches, it is appended in parentheses: with remark "Bo",
        // chat name "Robert" and keyword "Rob", the display becomes "Bo(Robert)" if
        // containSearchContent matches "Robert".
        List<UserInfoBean> contactsInfoList1 = new ArrayList<>();
        for (int i = 0; i < userInfoBeans.size(); i++) {
            UserInfoBean contactsInfoBean = userInfoBeans.get(i);
            String userName = contactsInfoBean.getFriendRemark();
            // A row without a friend remark is never shown during a search.
            if (TextUtils.isEmpty(userName)) {
                continue;
            }

            boolean isI = false;

            boolean isU = RegexUtils.containSearchContent(userName, keyword);
            if (isU) {
                isI = true;
            }
            String userName2 = contactsInfoBean.getChatUserName();
            if (!isU && !TextUtils.isEmpty(userName2) && !userName2.equals(userName)) {
                isU = RegexUtils.containSearchContent(userName2, keyword);
                if (isU) {
                    isI = true;
                    userName = userName + "(" + userName2 + ")";
                }
            }
            String userName3 = contactsInfoBean.getUserName();
            // This point is reached only when nothing has matched yet, so userName still holds the
            // bare friend remark.
            if (!isU && !userName3.equals(userName)) {
                isU = RegexUtils.containSearchContent(userName3, keyword);
                if (isU) {
                    isI = true;
                    userName = userName + "(" + userName3 + ")";
                }
            }


            if (isI) {
                // The highlighted text is stored on the bean itself; convert shows it while
                // keyword is non-empty.
                contactsInfoBean.setUserNameSpannder(RegexUtils.matcherSearchContent(userName, new String[]{keyword}));
                contactsInfoList1.add(contactsInfoBean);
            }
        }
        // Only the adapter's data is replaced, so userInfoBeans stays whole for the next search or
        // for clearing the box.
        mAdapter.setList(contactsInfoList1);
    }

    @Override
    public void onClick(View v) {
        // Both the background view and the cancel text dismiss without reporting any choice.
        if (v.getId() == R.id.at_userslist_fragment || v.getId() == R.id.cancel_tv) {
            closeFragment();
        }
    }

    /**
     * Removes this fragment through its fragment manager and runs the removal at once;
     * commitAllowingStateLoss lets this happen even after state has been saved. onCancel is not
     * called here.
     */
    public void closeFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * This is an inner, non-static class, so convert reads the fragment's current taskId and
     * keyword whenever a row is bound.
     */
    public class ItemAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

        public ItemAdapter(List<UserInfoBean> data) {
            super(R.layout.item_user_info, data);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, UserInfoBean bean) {
            // The sentinel row shows a mode-specific "all" label and a fixed icon instead of a
            // user avatar.
            if (bean.getUserId() == -1) {
                if (taskId > 0) {
                    holder.setText(R.id.title_tv, "所有参与人");
                } else {
                    holder.setText(R.id.title_tv, "所有组成员");
                }
                holder.setImageResource(R.id.header_iv, R.drawable.chat_at_icon_all);
            } else {
                // Normal rows show the plain friend remark when no search is active, and otherwise
                // the span built by loadSearchDatas.
                if (TextUtils.isEmpty(keyword)) {
                    holder.setText(R.id.title_tv, bean.getFriendRemark());
                } else {
                    holder.setText(R.id.title_tv, bean.getUserNameSpannder());
                }
                ImageView headerIv = holder.getView(R.id.header_iv);
                UIUtils.setUserAvatar(this.getContext(), bean.getThumbnail(), headerIv);
            }

        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    public void setAtUsersListFragmentInterface(AtUsersListFragmentInterface atUsersListFragmentInterface) {
        this.atUsersListFragmentInterface = atUsersListFragmentInterface;
    }

    /**
     * onComplete receives the chosen users, with isAll true only for the "all" row. onCancel
     * defaults to doing nothing and is not called anywhere in this class.
     */
    public interface AtUsersListFragmentInterface {

        void onComplete(AtUsersListFragment fragment, List<UserInfoBean> userInfoList, boolean isAll);

        default void onCancel(AtUsersListFragment fragment) {
        }
    }


}
