/*
 * Shows which of the device's address-book contacts are registered users and lets the user open
 * their profiles or send friend requests. initView and onResume trigger loadData, which reads
 * contacts through ContactUtils, serialises their phones and names to JSON in phones, and hands
 * off to requestData. requestData posts that JSON with CheckPhonesApi, keeps only entries with
 * openproject equal to 1 in friendsApplyBeans, fills the adapter and rebuilds the search header.
 * Searching filters friendsApplyBeans locally, and clearing the search box restores the full list.
 * When opened as an install prompt, back is blocked while the title bar is hidden, and skipping
 * marks the user locally as having checked phones before finishing.
 */
package com.jalnoto.pmcs.ui.activity.contact;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.ClearEditText;
import com.kproduce.roundcorners.RoundTextView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamV2Action;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.CheckPhonesApi;
import com.jalnoto.pmcs.http.request.common.NoRemindcheckPhonesApi;
import com.jalnoto.pmcs.http.response.AddressContactsBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.contactutils.ContactUtils;
import com.jalnoto.pmcs.other.contactutils.MyContacts;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录好友信息界面
 */
public final class AddressBookContactsActivity extends MyActivity {


    // 当前要搜索的关键字
    private String keyword;

    // 是否首次安装
    private boolean isInstallPrompt;

    /**
     * 启动
     *
     * @param context
     * @param isInstallPrompt 是否首次安装
     */
    @DebugLog
    public static void start(Context context, boolean isInstallPrompt) {
        // The flag is read back in initView through getBoolean with the same key, so both sides
        // must keep "isInstallPrompt" spelled identically.
        Intent intent = new Intent(context, AddressBookContactsActivity.class);
        intent.putExtra("isInstallPrompt", isInstallPrompt);
        context.startActivity(intent);
    }

    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    private RoundTextView skip_rtv;

    private AddFriendListListAdapter mLoadMoreAdapter;
    /**
     * Full result of the last phone check; requestSearch filters it, and the keyboard-closed
     * listener restores it when the search box is empty.
     */
    private List<AddressContactsBean> friendsApplyBeans = new ArrayList<>();
    private List<AddressContactsBean> searchDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.address_book_contacts_activity;
    }

    @Override
    protected void initView() {
        // Read before initData runs, which uses it to choose between hiding the skip button and
        // hiding the title bar.
        this.isInstallPrompt = getBoolean("isInstallPrompt");
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        skip_rtv = findViewById(R.id.skip_rtv);

        mLoadMoreAdapter = new AddFriendListListAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);
        mLoadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position comes from the adapter's data list; a userId of zero or below opens
                // nothing.
                AddressContactsBean statusDataBean = mLoadMoreAdapter.getData().get(position);
                if (statusDataBean.getUserId() > 0) {
                    ViewUserinfoActivity.start(getActivity(), statusDataBean.getUserId());
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        contact_permission_ll = findViewById(R.id.contact_permission_ll);
        setOnClickListener(R.id.enter_msg_bt);
        // Without the contacts permission loadData is called at once; with it, onResume starts the
        // load instead when the list is empty, so the two paths do not both fire on first open.
        if (!XXPermissions.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            loadData();
        }
    }

    @Override
    protected void initData() {
        // In prompt mode the title bar starts hidden and is only shown once loadData gets a
        // successful contacts callback, which is what unlocks onBackPressed.
        if (!this.isInstallPrompt) {
            skip_rtv.setVisibility(View.GONE);
        } else {
            getTitleBar().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while the adapter is empty, so returning to this screen after viewing a
        // profile does not re-query the server.
        if (XXPermissions.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            if (mLoadMoreAdapter.getData().size() == 0) {
                loadData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enter_msg_bt:
                loadData();
                break;
            // Declining the prompt goes through requestNoPromptData, which finishes the activity
            // whether the request succeeds or fails.
            case R.id.skip_rtv:
                requestNoPromptData();
                break;
        }
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Both conditions hold only in prompt mode before contacts load, since loadData makes the
        // title bar visible; until then back does nothing.
        if (getTitleBar().getVisibility() == View.GONE && this.isInstallPrompt) {
            return;
        }
        super.onBackPressed();
    }

    private void initLoadMore() {
        // Each load-more event calls requestData(false), which sends the same phones JSON and
        // appends its results.
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });

        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        // Load-more starts disabled here; requestData turns it on after adding data and then ends
        // or completes it by result size.
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMore(false);

        // initLoadMore runs on every refresh, so old headers are removed first to keep exactly one
        // search header.
        mLoadMoreAdapter.removeAllHeaderView();
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.search_header, mRecyclerView, false);
        mLoadMoreAdapter.addHeaderView(headerView);

        final ClearEditText tel_02_et = headerView.findViewById(R.id.tel_02_et);
        final TextView tel_02_tv = headerView.findViewById(R.id.tel_02_tv);
        // Tapping the header swaps the placeholder text for the edit box and opens the keyboard on
        // it.
        headerView.findViewById(R.id.tel_02_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tel_02_et.setVisibility(View.VISIBLE);
                tel_02_tv.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(tel_02_et);
            }
        });

        tel_02_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the key-up of Enter is handled, so one press searches once instead of on
                // both down and up events.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {// 按下回车键，这样可以控制只触发一次事件
                    String keyword2 = tel_02_et.getText().toString().trim();
                    // keyword starts null, so the first Enter always searches; pressing Enter
                    // again on unchanged text is skipped.
                    if (!keyword2.equals(keyword)) {
                        keyword = keyword2;
                        requestSearch(keyword);
                    }
                    tel_02_et.clearFocus();
                    KeyboardUtils.hideKeyboard(textView);
                }
                // Always returning true consumes every editor action, including the key-down that
                // is otherwise ignored.
                return true;
            }
        });

        // Losing focus with empty text brings the placeholder back; non-empty text stays visible.
        tel_02_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String mm = tel_02_et.getText().toString();
                    if (TextUtils.isEmpty(mm)) {
                        tel_02_et.setVisibility(View.GONE);
                        tel_02_tv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        KeyboardWatcher.with(this)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeight) {

                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        // Restores the unfiltered list only when the search box is empty, so a
                        // typed search survives the keyboard closing.
                        if (TextUtils.isEmpty(tel_02_et.getText())) {
                            mLoadMoreAdapter.setList(friendsApplyBeans);
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }

    ArrayList<MyContacts> contacts;
    /**
     * JSON array of {phone, phonename} objects; it stays at its previous value, initially empty,
     * when the contacts callback carries no tag.
     */
    private String phones = "";
    private LinearLayout contact_permission_ll;

    private void loadData() {

        ContactUtils.getAllContacts(new ParamV2Action() {
            @Override
            public void callback(boolean ifCoutinue, Object tag) {
                LogUtils.e("ifCoutinue:" + ifCoutinue + ";tag:" + tag);
                // ifCoutinue false leaves the permission panel and title-bar state untouched and
                // sends no request.
                if (ifCoutinue) {
                    contact_permission_ll.setVisibility(View.GONE);
                    getTitleBar().setVisibility(View.VISIBLE);
                    // 获取联系人成功
                    if (tag != null) {
                        // The tag is cast without a type check, so ContactUtils must pass an
                        // ArrayList of MyContacts here.
                        contacts = (ArrayList<MyContacts>) tag;
                        List<Object> datas = new ArrayList<>();
                        for (int i = 0; i < contacts.size(); i++) {
                            MyContacts myContacts = contacts.get(i);
                            // Contacts without a phone are dropped; for example three contacts,
                            // one with no number, yield a two-element JSON array.
                            if (!TextUtils.isEmpty(myContacts.phone)) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("phone", myContacts.phone);
                                hashMap.put("phonename", myContacts.name);
                                datas.add(hashMap);
                            }
                        }
                        Gson gson = new GsonBuilder().create();
                        phones = gson.toJson(datas);
                    }
                    // Always a first-page refresh, so it clears the adapter and rebuilds the
                    // search header on success.
                    requestData(true);
                }
            }
        });
    }

    protected void requestData(boolean isRefresh) {
        requestData(isRefresh, null);
    }

    /**
     * isRefresh，是否请求第一页
     */
    protected void requestData(final boolean isRefresh, final ParamV2Action paramAction) {
        //分页
        if (isRefresh) {
            // Load-more is held off during a refresh so a scroll cannot start a parallel page
            // request.
            mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMore(false);
            if (mLoadMoreAdapter.getData().size() == 0)
                showLoading();
        }
        CheckPhonesApi api = new CheckPhonesApi();
        api.setPhones(phones).postToRequest(this, new HttpResultCallback<HttpData<CommonContents<AddressContactsBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<AddressContactsBean>> response) {
                hiddenLoadding();
                // Any successful phone check also sets the local ischeckphones flag, not only the
                // skip action.
                setUpNoPromptLocalData();
                List<AddressContactsBean> datas = new ArrayList<>();
                List<AddressContactsBean> pPhones = response.getContents().getPPhones();
                if (pPhones != null) {
                    for (int i = 0; i < pPhones.size(); i++) {
                        AddressContactsBean addressContactsBean = pPhones.get(i);
                        // Entries whose openproject is not 1 are dropped before being shown or
                        // searched.
                        if (addressContactsBean.getOpenproject() == 1) {
                            datas.add(addressContactsBean);
                        }
                    }
                }
                // A refresh replaces the base list and clears the adapter before rebuilding the
                // header; load-more appends to both.
                if (isRefresh) { //刷新
                    friendsApplyBeans = datas;
                    mLoadMoreAdapter.setList(null);
                    initLoadMore();//设置搜索头
                } else { //加载更多
                    friendsApplyBeans.addAll(datas);
                }
                // Only the new batch goes to the adapter because on load-more the earlier rows are
                // already shown.
                mLoadMoreAdapter.addData(datas);//只添加datas
                mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // A batch under 2000 is treated as the last page: for example 150 matches end
                // load-more, while exactly 2000 leaves it open for another request.
                if (datas.size() < 2000) {
                    mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                }
                if (paramAction != null) {
                    paramAction.callback(true, null);
                }
            }

            @Override
            public boolean onFailV2(boolean ifUrlConnectError, HttpData<CommonContents<AddressContactsBean>> errorData, String errorMessage, Exception e) {
                hiddenLoadding();
                // On refresh the error view with a retry appears only when nothing is shown yet;
                // existing rows stay as they are.
                if (isRefresh) {
                    if (mLoadMoreAdapter.getData().size() == 0) {
                        showError(errorMessage, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestData(true);
                            }
                        });
                    }
                } else {
                    // A failed load-more marks the footer as failed instead of showing the
                    // full-screen error.
                    mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                }
                if (paramAction != null) {
                    paramAction.callback(false, null);
                }
                return true;
            }
        });
    }

    /**
     * 不再提醒
     */
    protected void requestNoPromptData() {
        // The outcome of this request does not change the result: both callbacks save the local
        // flag and close the screen.
        showLoading();
        NoRemindcheckPhonesApi api = new NoRemindcheckPhonesApi();
        api.postToRequest(this, new HttpResultCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> response) {
                hiddenLoadding();
                setUpNoPromptLocalData();
                finish();
            }

            @Override
            public boolean onFailV2(boolean ifUrlConnectError, HttpData<Object> errorData, String errorMessage, Exception e) {
                hiddenLoadding();
                setUpNoPromptLocalData();
                finish();
                return true;
            }
        });
    }

    private void setUpNoPromptLocalData() {
        // Edits the stored user info object and saves it back through LoginManager, so the flag
        // should persist beyond this screen.
        UserInfoBean userInfoBean = LoginManager.getStaticUserInfoBean();
        userInfoBean.setIscheckphones(1);
        LoginManager.getInstance().setUserInfoBean(userInfoBean);
    }

    private void requestSearch(String keyword) {
        // With no loaded results there is nothing to filter, so the footer is just ended.
        if (friendsApplyBeans == null || friendsApplyBeans.size() == 0) {
            mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        List<AddressContactsBean> datas = new ArrayList<>();
        for (int i = 0; i < friendsApplyBeans.size(); i++) {
            AddressContactsBean b = friendsApplyBeans.get(i);
            // String.contains is case-sensitive and an empty keyword matches every entry with a
            // non-null name, for example "Li" matches "Lisa" but not "lisa".
            if ((b.getUserName() != null && b.getUserName().contains(keyword)) ||
                    (b.getPhonename() != null && b.getPhonename().contains(keyword))) {
                datas.add(b);
            }
        }
        // Replaces the shown rows with the matches while friendsApplyBeans stays whole, so
        // clearing the search can restore it.
        mLoadMoreAdapter.setList(datas);
        mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }


    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule available for the paging footer
     * used above.
     */
    public class AddFriendListListAdapter extends BaseQuickAdapter<AddressContactsBean, BaseViewHolder> implements LoadMoreModule {

        public AddFriendListListAdapter() {
            super(R.layout.conversation_list_item02);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            final BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
            // The click listener is attached once per created holder; it reads the bound item from
            // the button's tag, which convert refreshes on every bind, so recycled rows act on
            // their current item.
            AppCompatButton tips_view_bt = holder.getView(R.id.tips_view_bt);
            //点击事件
            tips_view_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only id, thumbnail and user name are copied into the UserInfoBean passed to
                    // the friend-request screen.
                    AddressContactsBean addressContactsBean = (AddressContactsBean) v.getTag();
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUserId(addressContactsBean.getUserId());
                    userInfoBean.setThumbnail(addressContactsBean.getThumbnail());
                    userInfoBean.setUserName(addressContactsBean.getUserName());
                    ApplyAddFriendActivity.start(getActivity(), userInfoBean);
                }
            });
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder holder, AddressContactsBean item) {
            AppCompatButton tips_view_bt = holder.getView(R.id.tips_view_bt);
            // Must be set on each bind, because the listener created in onCreateDefViewHolder
            // reads the item from this tag.
            tips_view_bt.setTag(item);
            AppCompatImageView header_iv = holder.getView(R.id.header_iv);
            UIUtils.setUserAvatar(MyApplication.getApplication(), item.getThumbnail(), header_iv);
            holder.setText(R.id.title_tv, item.getPhonename());
            holder.setText(R.id.content_tv, "妙行：" + item.getUserName());

            // setGone with true hides the view, so friends see the "added" label and everyone else
            // sees the add button.
            if (item.getIsfriend() == 1) {
                holder.setGone(R.id.tips_view_bt, true);
                holder.setGone(R.id.tips_added_friends_tv, false);
            } else {
                holder.setGone(R.id.tips_view_bt, false);
                holder.setGone(R.id.tips_added_friends_tv, true);
            }

        }
    }
}
