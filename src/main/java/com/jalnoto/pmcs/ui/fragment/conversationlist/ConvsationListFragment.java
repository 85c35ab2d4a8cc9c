package com.jalnoto.pmcs.ui.fragment.conversationlist;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.UtilsTime;
import com.hjq.widget.view.DotView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.DeleteMessageBoxApi;
import com.jalnoto.pmcs.http.request.common.MessageBoxListApi;
import com.jalnoto.pmcs.http.request.common.SetIsdisturbApi;
import com.jalnoto.pmcs.http.request.common.TopApi;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页「消息」：用户的会话列表（服务器排好：置顶在前，其余按最后消息时间），点开进入聊天，长按置顶、免打扰、删除
 */
public final class ConvsationListFragment extends MyFragment<HomeActivity> implements StatusAction, OnRefreshListener {

    private HintLayout mHintLayout;
    private SmartRefreshLayout mRefreshLayout;
    ConvsationListAdapter mLoadMoreAdapter;

    public static ConvsationListFragment newInstance() {
        return new ConvsationListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.convsation_list_fragment;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        RecyclerView recyclerView = findViewById(R.id.rv_status_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLoadMoreAdapter = new ConvsationListAdapter();
        mLoadMoreAdapter.setOnItemClickListener((adapter, view, position) -> startChat(mLoadMoreAdapter.getItem(position)));
        mLoadMoreAdapter.setOnItemLongClickListener(new ItemLongClickListener(this));
        recyclerView.setAdapter(mLoadMoreAdapter);

        mRefreshLayout.setOnRefreshListener(this);
        BusUtils.register(this);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * 打开会话
     */
    private void startChat(MessageBoxBean bean) {
        ChatActivity.start(getActivity(), bean.getChatId(), bean.getChatType(), bean.getName());
    }

    /**
     * 查询会话列表（一次返回用户的全部会话）
     */
    private void loadData() {
        new MessageBoxListApi().post(this, new HttpResultCallback<HttpData<Common3Contents<UserInfoBean, MessageBoxBean, Object>>>() {

            @Override
            public void onStart(Call call) {
                if (mLoadMoreAdapter.getData().isEmpty() && !mRefreshLayout.getState().isOpening) {
                    showLoading();
                }
            }

            @Override
            public void onSucceed(HttpData<Common3Contents<UserInfoBean, MessageBoxBean, Object>> data) {
                List<MessageBoxBean> messageBox = data.getContents().getMessageBox();
                if (messageBox == null) {
                    messageBox = new ArrayList<>();
                }
                mLoadMoreAdapter.setList(messageBox);
                if (messageBox.isEmpty()) {
                    showEmpty();
                } else {
                    showComplete();
                }
                // 未读数跟着会话更新
                getAttachActivity().requestNewsNumber();
            }

            @Override
            public boolean onFailV2(boolean net, HttpData<Common3Contents<UserInfoBean, MessageBoxBean, Object>> data, String msg, Exception e) {
                if (mLoadMoreAdapter.getData().isEmpty()) {
                    showError(msg, v -> loadData());
                } else {
                    toast(msg);
                }
                return true;
            }

            @Override
            public void onEnd(Call call) {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 置顶或取消置顶（istop：1 置顶，0 取消）
     */
    void requestTop(MessageBoxBean bean, int istop) {
        new TopApi().setChatId(bean.getChatId())
                .setChatType(bean.getChatType())
                .setIstop(istop)
                .post(this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<Object>> result) {
                        loadData();
                    }

                    @Override
                    public boolean onFailV2(boolean net, HttpData<CommonContents<Object>> result, String msg, Exception e) {
                        showDialogError(msg);
                        return true;
                    }
                });
    }

    /**
     * 消息免打扰（type：1 免打扰，0 允许通知）
     */
    void requestDisturb(MessageBoxBean bean, int type) {
        new SetIsdisturbApi().setChatId(bean.getChatId())
                .setChatType(bean.getChatType())
                .setType(type)
                .post(this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<Object>> result) {
                        bean.setIsdisturb(type);
                        mLoadMoreAdapter.notifyItemChanged(mLoadMoreAdapter.getItemPosition(bean));
                        getAttachActivity().requestNewsNumber();
                    }

                    @Override
                    public boolean onFailV2(boolean net, HttpData<CommonContents<Object>> result, String msg, Exception e) {
                        showDialogError(msg);
                        return true;
                    }
                });
    }

    /**
     * 删除会话
     */
    void requestDeleteBox(MessageBoxBean bean, ParamSingleAction paramSingleAction) {
        new DeleteMessageBoxApi().setChatId(bean.getChatId())
                .setChatType(bean.getChatType())
                .post(this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<Object>> result) {
                        mLoadMoreAdapter.remove(bean);
                        if (mLoadMoreAdapter.getData().isEmpty()) {
                            showEmpty();
                        }
                        getAttachActivity().requestNewsNumber();
                        if (paramSingleAction != null) {
                            paramSingleAction.callback(true);
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean net, HttpData<CommonContents<Object>> result, String msg, Exception e) {
                        showDialogError(msg);
                        if (paramSingleAction != null) {
                            paramSingleAction.callback(false);
                        }
                        return true;
                    }
                });
    }

    /* ------------ 其他页面改了会话：重新查询 -------------- */

    @BusUtils.Bus(tag = "TAG_TOP_MSG", threadMode = BusUtils.ThreadMode.MAIN)
    public void topMsg(EventObjectTag eventObjectTag) {
        loadData();
    }

    @BusUtils.Bus(tag = "TAG_CANCEL_TOP_MSG", threadMode = BusUtils.ThreadMode.MAIN)
    public void cancelTopMsg(EventObjectTag eventObjectTag) {
        loadData();
    }

    @BusUtils.Bus(tag = "TAG_DISTURB_MSG", threadMode = BusUtils.ThreadMode.MAIN)
    public void disturbMsg(EventObjectTag eventObjectTag) {
        loadData();
    }

    @BusUtils.Bus(tag = "TAG_DELETE_CHAT", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteChat(EventObjectTag eventObjectTag) {
        loadData();
    }

    @BusUtils.Bus(tag = "TAG_GROUP_NAME_CHANGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void groupNameChange(EventObjectTag eventObjectTag) {
        loadData();
    }

    @BusUtils.Bus(tag = "TAG_CREATE_CHAT_GROUP", threadMode = BusUtils.ThreadMode.MAIN)
    public void createChatGroup() {
        loadData();
    }

    @BusUtils.Bus(tag = "TAG_CONVERSATION_UNREAD_MSG_NUMBER_CHANGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void unreadMsgNumberChange(EventObjectTag eventObjectTag) {
        loadData();
    }

    /**
     * 会话条目：头像、名称、最后一条消息、时间、未读数、免打扰
     */
    static final class ConvsationListAdapter extends BaseQuickAdapter<MessageBoxBean, BaseViewHolder> {

        ConvsationListAdapter() {
            super(R.layout.convsation_list_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MessageBoxBean item) {
            UIUtils.setUserAvatar(getContext(), item.getPhoto(), (ImageView) holder.getView(R.id.header_iv));
            holder.setText(R.id.name_tv, item.getName());
            // 群聊显示发消息的人
            String content = item.getMessageContent();
            if (item.getChatType() == 1 && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(item.getUpdateUserName())) {
                content = item.getUpdateUserName() + "：" + content;
            }
            holder.setText(R.id.content_tv, content);
            holder.setText(R.id.time_tv, UtilsTime.getTimeStringAutoShort2(item.getLastSendTime(), false));
            ((DotView) holder.getView(R.id.unread_dv)).setUnReadCount(item.getUnreadMessageNum());
            holder.setGone(R.id.disturb_iv, item.getIsdisturb() != 1);
            holder.itemView.setBackgroundResource(item.getIstop() == 1 ? R.color.convsation_top_bg : R.color.white);
        }
    }
}
