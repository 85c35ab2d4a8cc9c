/*
 * Shows the members of a group chat in a five-column grid, where a tap adds members, removes
 * members or opens a member's profile. start passes its arguments to
 * DebugLogAspect.aroundJoinPoint together with a closure whose run calls start_aroundBody0, which
 * builds the Intent. initView reads the Intent extras back and wires up the grid and taps, then
 * initData calls loadMembers, which fetches the list from ChatUserListApi and passes it to
 * setUpUsers. setUpUsers puts placeholder tiles with user ids 0 and -1 before the real members,
 * and both the adapter's convert and the click listener branch on those ids. Several public
 * refresh methods just call loadMembers again.
 */
package com.jalnoto.pmcs.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ChatUserListApi;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.GridSpaceDecoration;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.template.AddGroupUserToTmeplateActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * 查看更多群成员
 */
public final class ViewMoreGroupUsersActivity extends MyActivity {
    /**
     * Caches the DebugLog annotation of start after the first reflective lookup, so later calls
     * skip getDeclaredMethod.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static join-point part describing start; it is filled once in ajc$preClinit and shared by
     * every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs during class initialisation, so ajc$tjp_0 is set before start can build a join
        // point from it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ViewMoreGroupUsersActivity.java", ViewMoreGroupUsersActivity.class);
        // The modifier string "9" is Modifier.PUBLIC (1) plus Modifier.STATIC (8), matching the
        // declaration of start.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.chat.ViewMoreGroupUsersActivity",
                "android.content.Context:int:boolean:java.util.ArrayList", "context:chatId:isGroupMaster:userInfoBeans",
                "", "void"), 55);
    }

    /**
     * 启动
     */
    @DebugLog
    public static void start(Context context,int chatId, boolean IsGroupMaster, @Nullable ArrayList<UserInfoBean> users) {
        // 通过 DebugLogAspect 包装执行实际的启动逻辑
        try {
            // There is no this or target object because start is static, so both are null and only
            // the arguments are recorded.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null,
                    new Object[]{context, Conversions.intObject(chatId), Conversions.booleanObject(IsGroupMaster), users});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] args = {context, Conversions.intObject(chatId), Conversions.booleanObject(IsGroupMaster), users, point};
            // The join point is the fifth element, which lines up with state[4] in the closure's
            // run, after context, chat id, flag and list.
            ProceedingJoinPoint proceedingPoint = new ViewMoreGroupUsersActivity$AjcClosure1(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // A null cache means this is the first call, so the annotation is read once by
            // reflection and stored.
            if (annotation == null) {
                annotation = ViewMoreGroupUsersActivity.class
                        .getDeclaredMethod("start", Context.class, int.class, boolean.class, ArrayList.class)
                        .getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // rethrow$ lets a checked Throwable from the aspect or reflection escape unchanged,
            // without wrapping it.
            throw rethrow$(throwable);
        }
    }

    /**
     * Builds and starts the Intent. The extra keys here must match the keys initView reads: the
     * chat id goes under "user_id".
     */
    static final void start_aroundBody0(Context context, int chatId, boolean IsGroupMaster, ArrayList<UserInfoBean> users, JoinPoint point) {
        Intent intent = new Intent(context, ViewMoreGroupUsersActivity.class);
        intent.putExtra("user_id", chatId);
        intent.putExtra("IsGroupMaster", IsGroupMaster);
        // The list is optional; with null, no "USERS" extra is added and initView leaves
        // userInfoBeans unset.
        if (users != null) {
            intent.putParcelableArrayListExtra("USERS", users);
        }
        context.startActivity(intent);
    }

    /**
     * Read from the "user_id" extra. It is used for the member request, the add and remove
     * screens, and remark lookups.
     */
    private int chatId; // 群聊ID
    private boolean isGroupMaster;
    private ArrayList<UserInfoBean> userInfoBeans;
    /**
     * Fixed at 1 in this class. It is passed to the add and remove screens and to UserInfoManager
     * for display names.
     */
    private int chatType = 1;

    private HintLayout hl_status_hint; // 状态视图布局
    private RecyclerView mRecyclerView; // 用户列表
    private ChatUsersListAdapter mChatUsersListAdapter; // 用户列表适配器

    @Override
    protected int getLayoutId() {
        return R.layout.view_more_group_users_activity;
    }

    @Override
    protected void initView() {
        chatId = getInt("user_id");
        isGroupMaster = getBoolean("IsGroupMaster");
        // The bundle can be null, for example when the activity starts without extras, so the list
        // read below is guarded.
        Bundle bundle = getBundle();

        if (bundle != null) {
            userInfoBeans = bundle.getParcelableArrayList("USERS");
        }
        hl_status_hint = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
         /*设置item之间的间距*/
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mRecyclerView.getResources().getDisplayMetrics());
        // The spacing is 10dp converted to pixels, for example 30 px on a screen with density 3.0.
        mRecyclerView.addItemDecoration(new GridSpaceDecoration(space));

        mChatUsersListAdapter = new ChatUsersListAdapter();
        mChatUsersListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A null item would otherwise throw on getUserId, so the tap is ignored.
                UserInfoBean userInfoBean = mChatUsersListAdapter.getItem(position);
                if (userInfoBean == null) {
                    return;
                }

                // Id 0 is the add tile and opens the add-member screen. Id -1 is the remove tile,
                // which is only present for the group master. Any other id is a real member and
                // opens that member's profile in this chat.
                if (userInfoBean.getUserId() == 0) {
                    AddFriendToGroupActivity.start(ViewMoreGroupUsersActivity .this, chatId, chatType);
                } else if (userInfoBean.getUserId() == -1) {//移除聊天成员
                    AddGroupUserToTmeplateActivity.start(ViewMoreGroupUsersActivity.this, 1, LoginManager.getUserId(), chatId, chatType, null, null);
                }else {
                    ViewUserinfoActivity.start(ViewMoreGroupUsersActivity.this, userInfoBean.getUserId(), chatId);
                }

            }
        });
        mRecyclerView.setAdapter(mChatUsersListAdapter);
        // Registered here and unregistered in onDestroy, so the bus drops this activity when it is
        // destroyed.
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        loadMembers();
    }

    // 加载群成员列表
    private void loadMembers() {
        // The loading state stays until onSucceed calls showComplete or the failure path calls
        // showError.
        showLoading(true);
        ChatUserListApi.post(this, chatId, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> response) {
                // Replaces any list passed in through the extras. Only the server's list reaches
                // setUpUsers.
                userInfoBeans = (ArrayList<UserInfoBean>) response.getContents().getList();
                setUpUsers(userInfoBeans);
                showComplete();
            }

            @Override
            public boolean onFailV2(boolean cached, @Nullable HttpData<CommonContents<UserInfoBean>> data, @Nullable String msg, @Nullable Exception e) {
                // The error view's click calls loadMembers again. That shows the loading state and
                // repeats the whole request.
                showError(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMembers();
                    }
                });
                return true;
            }
        });
    }

    /**
     * Rebuilds the grid from scratch. It returns early if the adapter is not yet created or the
     * list is null, and in that case the grid and title are left unchanged.
     */
    private void setUpUsers(ArrayList<UserInfoBean> users) {
        if (mChatUsersListAdapter == null) {
            return;
        }

        if (users == null) {
            return;
        }
        // Clears the old rows first. Without this, each reload would append duplicate tiles and
        // members.
        mChatUsersListAdapter.setList(null);
        UserInfoBean userInfoBean = new UserInfoBean();
        // The bean gets no id, so it shows as the add tile at position 0 whenever getUserId()
        // returns 0.
        mChatUsersListAdapter.addData(userInfoBean);
        // For the master, the remove tile goes at position 1 and members start at 2; for others,
        // members start at 1.
        if (isGroupMaster) {
            UserInfoBean userInfoBean1 = new UserInfoBean();
            userInfoBean1.setUserId(-1);
            mChatUsersListAdapter.addData(userInfoBean1);
        }

        mChatUsersListAdapter.addData(users);
        // The count covers members only, not the placeholder tiles. For example, 8 members give
        // "群成员（8）".
        getTitleBar().setTitle("群成员（" + users.size() + "）");
    }

    public void setUnReadMsg(EventObjectTag event) {
        loadMembers();
    }

    public void removeGroupMember(EventObjectTag event) {
        // The screen closes only when chatType is 0, the event is for this chat, and the removed
        // user is the logged-in user. In every other case the list is reloaded.
        if (chatType == 0 && chatId == event.getChatId() && event.getUserId() == LoginManager.getUserId()) {
            finish();
            return;
        }
        loadMembers();
    }

    /**
     * Reloads the whole member list so changed user details show up.
     */
    public void updateUserinfo() {
        loadMembers();

    }

    /**
     * Reloads the whole member list so that changed remark names show up.
     */
    public void setUserRmarkNameChange(EventObjectTag event) {
        loadMembers();

    }

    /**
     * Gives the base class the status view used by showLoading, showComplete and showError.
     */
    @Override
    public HintLayout getHintLayout() {
        return hl_status_hint;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each grid cell uses item_user_chat_setting_grid. Placeholder beans and real members share
     * this layout and differ only in what convert fills in.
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
        protected void convert(@NotNull BaseViewHolder holder, UserInfoBean item) {
            AppCompatImageView image_view = holder.getView(R.id.imageview_iv);

            if (item.getUserId() == 0) {
                holder.setText(R.id.title_tv, "添加" );
                image_view.setImageResource(R.drawable.chat_set_up_button_add);
            } else if (item.getUserId() == -1){
                holder.setText(R.id.title_tv, "移除" );
                image_view.setImageResource(R.drawable.chat_set_up_button_reduce);
            } else {
                UIUtils.setUserAvatar(ViewMoreGroupUsersActivity.this, item.getThumbnail(), image_view);
                holder.setText(R.id.title_tv,UserInfoManager.getInstance().getFriendRemark(chatType, chatId, item.getUserId(), item.getFriendRemark()));
            }
        }
    }


}
