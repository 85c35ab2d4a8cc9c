/*
 * Shows the task list tied to one chat, picked by chat id and chat type, in one of two modes set
 * by the type argument: mode 0 adds a two-button header and a search header, and mode 1 adds a tip
 * header and makes items show where they came from. Items are fetched in pages from MytaskListApi
 * on first load, on pull-to-refresh and on reaching the list end, and each later page starts at
 * the current item count. While registered, bus events and direct calls from the host patch single
 * items in place (colour, privacy, removal, reminder flag, unread chat count).
 */
package com.jalnoto.pmcs.ui.fragment.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.EaseMsgHelper;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.MytaskListApi;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.ui.activity.contact.SearchUsersActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity;
import com.jalnoto.pmcs.ui.adapter.TemplateListAdapter;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

/**
 * 聊天相关的列表数据
 */
public final class TemplateListInChatFragment extends MyFragment<MyActivity> implements OnRefreshListener, StatusAction {
    /**
     * Status hint view; it is handed out through getHintLayout for StatusAction.
     */
    private HintLayout mHintLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Set in initView only for mType 0 or 1; every load, click and event handler reads its data
     * list.
     */
    private TemplateListAdapter mTemplateListChatAdapter;
    /**
     * 0 or 1 selects the headers built in initView, is sent as the isAll field of each request,
     * and limits the unread-count handlers to mode 0.
     */
    private int mType;
    /**
     * Identify the chat whose tasks are listed; each event handler drops events whose ids differ
     * from these.
     */
    private int chatId,chatType;
    private String chatName;
    private TemplateListChatInterface templateListChatInterface;

    /**
     * The bundle keys written here must match the ones initView reads back.
     */
    public static TemplateListInChatFragment newInstance(int type, int chatId, int chatType, String chatName) {
        TemplateListInChatFragment fragment = new TemplateListInChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("chat_id", chatId);
        bundle.putInt("chat_type", chatType);
        bundle.putString("CHAT_NAME", chatName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_list_chat_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is kept as a cast of the context, so a host that does not implement the
        // interface is rejected here at attach time.
        if (!(context instanceof TemplateListChatInterface)) {
            throw new RuntimeException("TemplateListInChatFragment\u7684context\u5fc5\u987b\u5b9e\u73b0TemplateListChatInterface\u63a5\u53e3");
        }
        templateListChatInterface = (TemplateListChatInterface) context;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Without arguments every field keeps its default, so mType stays 0 and the mode 0 headers
        // are built.
        if (getArguments() != null){
            mType = getInt("type");
            chatId = getInt("chat_id");
            chatType = getInt("chat_type");
            chatName = getString("CHAT_NAME");
        }
        switch (mType){
            case 0:
                mTemplateListChatAdapter = new TemplateListAdapter();
                ViewGroup header01 = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.new_template_item, mRecyclerView, false);
                LinearLayoutCompat title_ll = header01.findViewById(R.id.title_ll);
                LinearLayoutCompat title01_ll = header01.findViewById(R.id.title01_ll);
                // The chat's own type, id and name are passed with an id of 0 and a flag of true.
                title_ll.setOnClickListener(view-> TemplateHomeActivity.start((MyActivity) getAttachActivity(), chatType, chatId, chatName, 0, true));
                // Forwards to the host activity stored in onAttach.
                title01_ll.setOnClickListener(view->{
                    if (templateListChatInterface != null)
                        templateListChatInterface.onClickRelativeButton();
                });
                mTemplateListChatAdapter.addHeaderView(header01);
                ViewGroup header02 = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.new_template_tip02_item, mRecyclerView, false);
                TextView search_tv = header02.findViewById(R.id.search_tv);
                search_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the search screen with mode 4, an empty string and this chat's id
                        // and type.
                        SearchUsersActivity.start(getActivity(),4,"",chatId,chatType);
                    }
                });
                mTemplateListChatAdapter.addHeaderView(header02);

                mRecyclerView.setAdapter(mTemplateListChatAdapter);
                break;
            case 1:
                mTemplateListChatAdapter = new TemplateListAdapter();
                // Only mode 1 sets this adapter flag.
                mTemplateListChatAdapter.showFrom = true;//需要显示来自哪里
                ViewGroup header03 = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.new_template_tip_item, mRecyclerView, false);
                mTemplateListChatAdapter.addHeaderView(header03);
                mRecyclerView.setAdapter(mTemplateListChatAdapter);
                break;
        }
        mTemplateListChatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped item's id is passed on, with a flag that is false in mode 0 and true
                // in mode 1.
                TaskInfoBean templateModel = mTemplateListChatAdapter.getData().get(position);
                TemplateHomeActivity.start(getAttachActivity(), chatType, chatId, chatName, templateModel.getId(), mType != 0);
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        // SmartRefreshLayout only handles pull-to-refresh; paging is done by the adapter's
        // load-more module set up in initLoadMore.
        mRefreshLayout.setEnableLoadMore(false);//关闭上拉加载功能

        // Registration here is undone in onDestroy; until then the @BusUtils.Bus methods below
        // receive events on the main thread.
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The load-more listener is set before the first load so that the loadMoreComplete or
        // loadMoreEnd called in onSucceed has a listener to trigger.
        initLoadMore();
        loadDatas(true);
    }

    private void initLoadMore(){
        mTemplateListChatAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // An empty list is loaded as a refresh, so the offset is 0 and onEnd also ends any
                // refresh animation.
                loadDatas(mTemplateListChatAdapter.getData().size() == 0);
            }
        });
        mTemplateListChatAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets the next page load even when the first page does not fill the screen.
        mTemplateListChatAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);//是否在不满一页时触发上拉加载
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadDatas(true);
    }


    /**
     * isRfresh true fetches from offset 0 and replaces the list; false appends the page after the
     * items already shown.
     */
    private void loadDatas(boolean isRfresh) {
        List<TaskInfoBean> list = mTemplateListChatAdapter.getData();
        new MytaskListApi()
                .setChatId(chatId)
                .setStart(isRfresh || list.size() == 0? 0 : list.size())
                .setChatType(chatType)
                .setIsAll(mType)
                .post(this, new HttpResultCallback<HttpData<Common3Contents<Object, Object, TaskInfoBean>>>(){

            @Override
            public boolean onFailV2(boolean userToast, @Nullable HttpData<Common3Contents<Object, Object, TaskInfoBean>> content, String body, @Nullable Exception e) {
                // Marks the load-more footer as failed; returning true is passed back to
                // HttpResultCallback.
                mTemplateListChatAdapter.getLoadMoreModule().loadMoreFail();
                return true;
            }

            @Override
            public void onSucceed(HttpData<Common3Contents<Object, Object, TaskInfoBean>> response) {
                // This local list is the new page and shadows the adapter list read above.
                List<TaskInfoBean> list = response.getContents().getTaskList();

                // Empties the adapter before adding, so a refresh replaces the old items instead
                // of appending to them.
                if (isRfresh)
                    mTemplateListChatAdapter.setList(null);

                mTemplateListChatAdapter.addData(list);
                // A page of 20 or more items is taken as full and leaves load-more open; e.g. 20
                // items allow another request, 7 items or a null list end paging.
                if (list != null && list.size() >= 20){
                    mTemplateListChatAdapter.getLoadMoreModule().loadMoreComplete();
                }else {
                    mTemplateListChatAdapter.getLoadMoreModule().loadMoreEnd();
                }

            }

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {
                // Only refresh loads stop the pull-to-refresh animation; appended pages use the
                // load-more footer instead.
                if (isRfresh)
                    mRefreshLayout.finishRefresh();
            }
        });
    }

    @BusUtils.Bus(tag = "TAG_TEMPLATE_SET_COLOR_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void setTemplateColor(EventObjectTag objectTag){
        // Events are matched on chatId against the event's getUserId and chatType against getType;
        // ids of 0 or less are ignored.
        if (chatId != objectTag.getUserId() || chatType != objectTag.getType() || objectTag.getId() <= 0)
            return;

        List<TaskInfoBean> list = mTemplateListChatAdapter.getData();
        for (int i = 0; i < list.size(); i++){
            TaskInfoBean templateModel = list.get(i);
            if (templateModel.getId() == objectTag.getId()){
                // The new colour arrives as the event's tag and is cast to String.
                templateModel.setColour((String) objectTag.getTag());
                mTemplateListChatAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @BusUtils.Bus(tag = "TAG_TEMPLATE_SET_PRIVACY", threadMode = BusUtils.ThreadMode.MAIN)
    public void setTemplatePrivacy(EventObjectTag objectTag){
        // Besides the chat match, the tag must be an Integer, since it is unboxed below as the new
        // hide value.
        if (!isAdded() || chatType != objectTag.getType() || chatId != objectTag.getUserId() || objectTag.getTag() instanceof Integer == false || mTemplateListChatAdapter == null)
            return;
        int taskId=objectTag.getId();
        int hide=(int)objectTag.getTag();
        List<TaskInfoBean> list = mTemplateListChatAdapter.getData();
        for (int i = 0; i < list.size(); i++){
            TaskInfoBean taskInfoBean=list.get(i);
            if (taskInfoBean.getId()==taskId){
                // The adapter is only redrawn when the stored hide value actually changes.
                if (taskInfoBean.getHide()!=hide){
                    taskInfoBean.setHide((int) hide);
                    mTemplateListChatAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }



    @BusUtils.Bus(tag = "TAG_DELETE_TEMPLATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteTemplate(EventObjectTag objectTag){
        if (chatId != objectTag.getUserId() || chatType != objectTag.getType() || objectTag.getId() <= 0)
            return;

        List<TaskInfoBean> list = mTemplateListChatAdapter.getData();
        for (int i = 0; i < list.size(); i++){
            if (list.get(i).getId() == objectTag.getId()){
                // removeAt takes the data index found by the loop; the first matching id is
                // removed and the loop stops.
                mTemplateListChatAdapter.removeAt(i);
                mTemplateListChatAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void sendTmplateSuccess(TaskLogBean taskLogModel){
        // Any result, sent or updated, empties the list through post; nothing is reloaded here.
        post(new Runnable() {
            @Override
            public void run() {
                mTemplateListChatAdapter.setList(null);
            }
        });
    }

    public void updateTmplateSuccess(TaskLogBean taskLogModel){
        post(new Runnable() {
            @Override
            public void run() {
                mTemplateListChatAdapter.setList(null);
            }
        });
    }


    /**
     *  环信收到任务
     */
    public void receiveTemplateChatMsg(MessageBoxBean messageBoxBean){
        // Unread counts are only tracked in mode 0.
        if (mType != 0)
            return;
        // Messages for another chat, with no task id, or for the task whose chat is currently open
        // per EaseMsgHelper are not counted.
        if (messageBoxBean.getChatId() != chatId || messageBoxBean.getChatType() != chatType || messageBoxBean.getTaskId() <= 0 || messageBoxBean.getTaskId() == EaseMsgHelper.getInstance().getCurChatTaskId())
            return;
        int taskId = messageBoxBean.getTaskId();
        List<TaskInfoBean> list = mTemplateListChatAdapter.getData();
        for (int i = 0; i < list.size(); i++){
            TaskInfoBean taskItem = list.get(i);
            if (taskItem.getId() == taskId){
                // Bumps the unread count and moves the item to the top, e.g. an item at index 3
                // with count 2 ends at index 0 with count 3.
                taskItem.setTaskchatnum(taskItem.getTaskchatnum() + 1);
                mTemplateListChatAdapter.removeAt(i);
                mTemplateListChatAdapter.addData(0, taskItem);
                break;
            }
        }
    }
    @BusUtils.Bus(tag = "TAG_TEMPLATE_CHAT_READED_MS", threadMode = BusUtils.ThreadMode.MAIN)
    public void receiveReadedTemplateChatMsg(EventObjectTag objectTag){
        // Clears the unread count that receiveTemplateChatMsg(MessageBoxBean) builds up; mode 0
        // only, like that method.
        if (mType != 0)
            return;
        if (chatId != objectTag.getUserId() || chatType != objectTag.getType() || objectTag.getId() <= 0)
            return;

        // Matches the task by id and sets its count to 0, leaving its position unchanged.
        int taskId = (int) objectTag.getId();
        List<TaskInfoBean> list = mTemplateListChatAdapter.getData();
        for (int i = 0; i < list.size(); i++){
            TaskInfoBean taskItem = list.get(i);
            if (taskItem.getId() == taskId){
                taskItem.setTaskchatnum(0);
                mTemplateListChatAdapter.notifyDataSetChanged();
                break;
            }
        }

    }


    /**
     * Reached through the bus tag, not the overloaded receiveTemplateChatMsg(MessageBoxBean); it
     * matches on getChatId, not getUserId, and also needs a positive getConId.
     */
    @BusUtils.Bus(tag = "TAG_SETUP_REMIND_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void receiveTemplateChatMsg(EventObjectTag objectTag){
        if (objectTag.getChatId() != chatId || objectTag.getType() != chatType || objectTag.getId() <= 0 || objectTag.getConId() <= 0)
            return;

        List<TaskInfoBean> list = mTemplateListChatAdapter.getData();
        for (int i = 0; i < list.size(); i++){
            TaskInfoBean templateModel = list.get(i);
            if (templateModel.getId() == objectTag.getId()){
                // Any value of 0 or less is raised to 1, and the list is only redrawn when it
                // changed.
                if (templateModel.getIsremind() <= 0){
                    templateModel.setIsremind(1);
                    mTemplateListChatAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @BusUtils.Bus(tag = "TAG_DELETE_REMIND_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void deleteRemindSuccess(EventObjectTag objectTag){
        // Acts only when the event's isTrue flag is set, besides the same chat, id and conId
        // checks as the remind-set handler.
        if (!objectTag.isTrue() || objectTag.getChatId() != chatId || objectTag.getType() != chatType || objectTag.getId() <= 0 || objectTag.getConId() <= 0)
            return;

        List<TaskInfoBean> list = mTemplateListChatAdapter.getData();
        for (int i = 0; i < list.size(); i++){
            TaskInfoBean templateModel = list.get(i);
            if (templateModel.getId() == objectTag.getId()){
                if (templateModel.getIsremind() > 0){
                    templateModel.setIsremind(0);
                    mTemplateListChatAdapter.notifyDataSetChanged();
                }

                break;
            }
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Must be implemented by any host activity, as onAttach enforces.
     */
    public interface TemplateListChatInterface{
        void onClickRelativeButton();
    }
}
