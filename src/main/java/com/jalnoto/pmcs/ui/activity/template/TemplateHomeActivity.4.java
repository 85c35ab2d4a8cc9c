package com.jalnoto.pmcs.ui.activity.template;

import android.content.Intent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseActivity;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.widget.view.DotView;
import com.hjq.widget.view.SmartTextView;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.http.response.RemindBean;
import com.jalnoto.pmcs.http.response.ScreenBean;
import com.jalnoto.pmcs.http.response.ScreenTaskBean;
import com.jalnoto.pmcs.http.response.ScreenTaskPushBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import com.jalnoto.pmcs.ui.fragment.template.ChatTemplateFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TemplateHomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        WidgetListChatFragment.WidgetListItemClickCallback {

    int chatId;
    String chatName;
    private ChatTemplateFragment chatTemplateFragment;
    int chatType;
    private SmartTextView chat_name_tv;
    MultipleItemQuickAdapter contentAdapter;
    boolean isCanEdit;
    boolean isNew;
    boolean isRelative;
    ChatUsersListAdapter mChatUsersListAdapter;
    TaskInfoBean task;
    private TaskDetailBean taskDetailBeanClickItem;
    private List<TaskDetailBean> taskDetails;
    int taskId;
    private DotView unread_dv;
    private int conId = 0;
    private boolean isLoadTemplateUsersFromServer = false;
    private List<TaskUserBean> taskUsers = new ArrayList<>();
    private HashMap<Integer, TaskUserBean> taskUsersHashMap = new HashMap<>();
    private HashMap<Integer, TaskUserBean> taskAddUsersHashMap = new HashMap<>();
    private HashMap<Integer, TaskUserBean> taskDecUsersHashMap = new HashMap<>();
    HashMap<String, String> modifyField = new HashMap<>();

    private void selectGroupToTemplate() {
        SelectRecentAndSearchChatActivity.start(this, 2, taskId, task.getName(),
                new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent intent) {
                if (resultCode != RESULT_OK || intent == null) {
                    return;
                }
                int selectedChatId = intent.getIntExtra("chat_id", 0);
                int selectedChatType = intent.getIntExtra("chat_type", 0);
                String selectedName = intent.getStringExtra("name");
                if (selectedChatId <= 0) {
                    return;
                }
                chatName = selectedName;
                chatId = selectedChatId;
                chatType = selectedChatType;
                setAttributeIfVisibility();
                chat_name_tv.setText(selectedName);
                if (selectedChatType == 1) {
                    // group chat: let the user pick the members next
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectGroupUserToTemplate();
                        }
                    }, 0L);
                } else {
                    String userName = intent.getStringExtra("name");
                    String thumbnail = intent.getStringExtra("thumbnail");
                    TaskUserBean taskUserBean = new TaskUserBean();
                    taskUserBean.setTaskId(taskId);
                    taskUserBean.setUserId(selectedChatId);
                    taskUserBean.setThumbnail(thumbnail);
                    taskUserBean.setUserName(userName);
                    List<TaskUserBean> data = mChatUsersListAdapter.getData();
                    if (data.size() > 0) {
                        TaskUserBean first = data.get(0);
                        data.clear();
                        data.add(first);
                        data.add(taskUserBean);
                        mChatUsersListAdapter.setList(data);
                    }
                }
            }
        });
    }

    private void selectGroupUserToTemplate() {
        List<UserInfoBean> userInfoBeans = new ArrayList<>();
        if (isCanEdit && !isNew && task != null && LoginManager.getUserId() != task.getUserId()) {
            if (taskUsers != null) {
                for (TaskUserBean taskUserBean : taskUsers) {
                    if (taskUserBean.getUserId() == 0) {
                        continue;
                    }
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUserId(taskUserBean.getUserId());
                    userInfoBean.setThumbnail(taskUserBean.getThumbnail());
                    userInfoBean.setUserName(taskUserBean.getUserName());
                    userInfoBeans.add(userInfoBean);
                }
            }
        }
        int userId;
        if (!isNew && task != null) {
            userId = task.getUserId();
        } else {
            userId = LoginManager.getUserId();
        }
        AddGroupUserToTmeplateActivity.start(this, 0, userId, chatId, chatType, mChatUsersListAdapter.getData(), null,
                userInfoBeans, null, new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent intent) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                isLoadTemplateUsersFromServer = true;
                mChatUsersListAdapter.setList(null);
                HashMap<Integer, TaskUserBean> selectedUsers = new HashMap<>();
                taskAddUsersHashMap.clear();
                taskDecUsersHashMap.clear();
                ArrayList<UserInfoBean> users = intent.getParcelableArrayListExtra("USERS");
                for (UserInfoBean userInfoBean : users) {
                    int memberId = userInfoBean.getUserId();
                    TaskUserBean taskUserBean = new TaskUserBean();
                    taskUserBean.setTaskId(taskId);
                    taskUserBean.setUserId(memberId);
                    taskUserBean.setThumbnail(userInfoBean.getThumbnail());
                    taskUserBean.setUserName(userInfoBean.getFriendRemark());
                    mChatUsersListAdapter.addData(taskUserBean);
                    selectedUsers.put(memberId, taskUserBean);
                    if (!taskUsersHashMap.containsKey(memberId)) {
                        taskAddUsersHashMap.put(memberId, taskUserBean);
                    }
                }
                // trailing empty item is the "add" button
                mChatUsersListAdapter.addData(new TaskUserBean());
                if (isNew) {
                    if (users.size() > 0) {
                        modifyField.put("mChatUsersListAdapter", "mChatUsersListAdapter");
                    } else {
                        modifyField.remove("mChatUsersListAdapter");
                    }
                } else {
                    for (int i = 0; i < taskUsers.size(); i++) {
                        TaskUserBean taskUserBean = taskUsers.get(i);
                        int memberId = taskUserBean.getUserId();
                        if (!selectedUsers.containsKey(memberId)) {
                            taskDecUsersHashMap.put(memberId, taskUserBean);
                        }
                    }
                    if (taskDecUsersHashMap.size() == 0 && taskAddUsersHashMap.size() == 0) {
                        modifyField.remove("mChatUsersListAdapter");
                    } else {
                        modifyField.put("mChatUsersListAdapter", "mChatUsersListAdapter");
                    }
                }
            }
        });
    }

    public void sendTemplateSuccessNotification(TaskLogBean taskLogBean) {
        if (isNew) {
            if (taskDetails == null || taskDetails.size() == 0) {
                finish();
            }
        }
    }

    public void endScreenNotification(EventObjectTag eventObjectTag) {
        ScreenTaskPushBean screenTaskPushBean = (ScreenTaskPushBean) eventObjectTag.getTag();
        int chatType = screenTaskPushBean.getChatType();
        int chatId = screenTaskPushBean.getChatId();
        int conId = screenTaskPushBean.getConId();
        int taskId = screenTaskPushBean.getTaskId();
        if (isNew || chatId != this.chatId || chatType != this.chatType || taskId != this.taskId) {
            return;
        }
        ScreenBean screenBean = screenTaskPushBean.getScreenBean();
        if (screenBean == null) return;
        ScreenTaskBean screenTask = screenBean.getScreenTask();
        if (screenTask == null) return;

        for (TaskDetailBean taskDetailBean : contentAdapter.getData()) {
            if (taskDetailBean.getId() == conId) {
                List<ScreenBean> screenList = taskDetailBean.getScreenList();
                if (screenList != null) {
                    boolean flag = false;
                    for (ScreenBean sc : screenList) {
                        if (sc.getScreenNo().equals(screenBean.getScreenNo())) {
                            sc.setScreenTask(screenTask);
                            flag = true;
                        }
                    }
                    if (flag) {
                        taskDetailBean.setReload(true);
                        contentAdapter.notifyItemChanged(contentAdapter.getItemPosition(taskDetailBean));
                    }
                }
                break;
            }
        }
    }

    public void receiveConversationMsg(MessageBoxBean messageBoxBean) {
        if (messageBoxBean.getChatType() != chatType || messageBoxBean.getChatId() != chatId) {
            return;
        }
        if (messageBoxBean.getTaskId() != taskId) {
            return;
        }
        if (messageBoxBean.getPushType() != 16) {
            return;
        }
        TaskLogBean taskLogBean = messageBoxBean.getpTaskLogBean();
        if (taskLogBean == null) {
            return;
        }
        List<TaskLogDetailBean> details = taskLogBean.getDetails();
        if (details == null || details.size() <= 0) return;

        HashMap<Integer, List<ScreenBean>> screenListHashMap = new HashMap<>();
        HashMap<Integer, Integer> typeHashMap = new HashMap<>();

        for (int i = 0; i < details.size(); i++) {
            final TaskLogDetailBean fTaskLogDetailBean = details.get(i);
            if (fTaskLogDetailBean.getControlType() == 11) {
                int type = fTaskLogDetailBean.getType();
                if (type == 4 || type == 5 || type == 6) {
                    typeHashMap.put(fTaskLogDetailBean.getConId(), type);
                    screenListHashMap.put(fTaskLogDetailBean.getConId(),
                            fTaskLogDetailBean.getScreenList());
                }
            }
        }
        if (screenListHashMap.size() <= 0) return;
        List<TaskDetailBean> taskDetailBeans = contentAdapter.getData();
        for (int i = 0; i < taskDetailBeans.size(); i++) {
            TaskDetailBean taskDetailBean = taskDetailBeans.get(i);
            if (screenListHashMap.containsKey(taskDetailBean.getId())) {
                int conId = taskDetailBean.getId();
                int type = typeHashMap.get(conId);

                taskDetailBean.setUpScreenEndState();
                taskDetailBean.setScreenList(screenListHashMap.get(conId));

                if (type == 4) {
                    taskDetailBean.setUpScreeningState();
                    ScreenBean scBean = taskDetailBean.getScreenList().get(0);
                    if (scBean != null) {
                        ScreenTaskBean screenTask = scBean.getScreenTask();
                        if (screenTask != null) {
                            taskDetailBean.setScreenstarttime(screenTask.getStartTime());
                            taskDetailBean.setScreenusername(screenTask.getUserName());
                            taskDetailBean.setScreenuserid(screenTask.getUserId());
                            taskDetailBean.setScreenuserthumbnail(screenTask.getThumbnail());
                        }
                    }
                }
                taskDetailBean.clearModify();
                taskDetailBean.setReload(true);
                contentAdapter.notifyItemChanged(i);
                screenListHashMap.remove(taskDetailBean.getTaskId());
                if (screenListHashMap.size() == 0) return;
            }
        }
    }


    public void addRelativeControlls(EventObjectTag eventObjectTag) {
        if (isFinishing() || isRelative) {
            return;
        }
        int conId = eventObjectTag.getConId();

        if (conId <= 0) {
            if (taskDetailBeanClickItem != null) {
                Object tag = eventObjectTag.getTag();
                if (tag == null || !(tag instanceof TaskDetailBean)) {
                    return;
                }
                TaskDetailBean taskDetailBean = (TaskDetailBean) tag;
                if (taskDetailBean.getControlLinkJson().size() > 0) {
                    taskDetailBeanClickItem.setIslink(true);
                    taskDetailBeanClickItem.setControlLinkJson(taskDetailBean.getControlLinkJson());
                    taskDetailBeanClickItem.setControlLinkList(taskDetailBean.getControlLinkList());
                    taskDetailBeanClickItem.setSortJson(taskDetailBean.getSortJson());
                    taskDetailBeanClickItem.setReload(true);
                    contentAdapter.notifyDataSetChanged();
                }
            }
            return;
        }

        if (chatType != eventObjectTag.getType() || chatId != eventObjectTag.getUserId() || taskId != eventObjectTag.getId()) {
            return;
        }
        Object tag = eventObjectTag.getTag();
        if (tag == null || !(tag instanceof TaskDetailBean)) {
            return;
        }
        TaskDetailBean fromTaskDetailBean = (TaskDetailBean) tag;

        List<TaskDetailBean> taskDetailBeans = contentAdapter.getData();
        for (int i = 0; i < taskDetailBeans.size(); i++) {
            TaskDetailBean taskDetailBean = taskDetailBeans.get(i);
            if (taskDetailBean.getId() == eventObjectTag.getConId()) {
                taskDetailBean.setReload(true);
                taskDetailBean.setIslink(true);
                taskDetailBean.setControlLinkJson(fromTaskDetailBean.getControlLinkJson());
                taskDetailBean.setControlLinkList(fromTaskDetailBean.getControlLinkList());
                contentAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    public void receiveTemplateChatMsg(MessageBoxBean messageBoxBean) {
        if (isNew) {
            return;
        }
        if (chatTemplateFragment != null && chatTemplateFragment.isAdded()) {
            return;
        }
        if (messageBoxBean.getChatId() != chatId || messageBoxBean.getChatType() != chatType) {
            return;
        }
        if (messageBoxBean.getTaskId() != taskId) {
            return;
        }
        int taskchatnum = task.getTaskchatnum();
        taskchatnum++;
        task.setTaskchatnum(taskchatnum);
        unread_dv.setUnReadCount(taskchatnum);
    }

    public void receiveFavoriteSuccessNotification(EventObjectTag eventObjectTag) {
        if (isNew) {
            return;
        }
        if (eventObjectTag.getType() == 0) {
            if (task != null && task.getId() == eventObjectTag.getId()) {
                task.setCollectionflag(1);
            }
        }
    }

    public void receiveCancelFavoriteSuccessNotification(EventObjectTag eventObjectTag) {
        if (isNew) {
            return;
        }
        if (eventObjectTag.getType() == 0) {
            if (task != null && task.getId() == eventObjectTag.getId()) {
                task.setCollectionflag(0);
            }
        }
    }

    public void deleteRelativeControlls(EventObjectTag eventObjectTag) {
        if (isFinishing() || isRelative) {
            return;
        }
        int conId = eventObjectTag.getConId();
        if (conId <= 0) {
            if (taskDetailBeanClickItem != null) {
                taskDetailBeanClickItem.setIslink(false);
                taskDetailBeanClickItem.setControlLinkJson(new ArrayList<>());
                taskDetailBeanClickItem.setSortJson("[]");
                taskDetailBeanClickItem.setReload(true);
                contentAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (isFinishing() || isRelative) {
            return;
        }
        if (chatType != eventObjectTag.getType() || chatId != eventObjectTag.getUserId() || taskId != eventObjectTag.getId()) {
            return;
        }
        List<TaskDetailBean> taskDetailBeans = contentAdapter.getData();
        for (int i = 0; i < taskDetailBeans.size(); i++) {
            TaskDetailBean taskDetailBean = taskDetailBeans.get(i);
            if (taskDetailBean.getId() == eventObjectTag.getConId()) {
                taskDetailBean.setIslink(false);
                taskDetailBean.setReload(true);
                contentAdapter.notifyItemChanged(i);
                return;
            }
        }
    }


    public void setUpRemindSuccess(EventObjectTag eventObjectTag) {
        if (eventObjectTag.getChatId() != chatId || eventObjectTag.getType() != chatType ||
                eventObjectTag.getId() != taskId) return;
        if (eventObjectTag.getId() <= 0 || eventObjectTag.getConId() <= 0) return;
        int conId = eventObjectTag.getConId();
        if (!eventObjectTag.isTrue()) return;
        Object tag = eventObjectTag.getTag();
        if (!(tag instanceof RemindBean)) return;
        RemindBean remindBean = (RemindBean) tag;

        List<TaskDetailBean> taskDetailBeans = contentAdapter.getData();
        for (int i = 0; i < taskDetailBeans.size(); i++) {
            TaskDetailBean taskDetailBean = taskDetailBeans.get(i);
            if (taskDetailBean.getId() == conId) {
                List<RemindBean> remindList = taskDetailBean.getRemindList();
                remindList.add(remindBean);
                taskDetailBean.setRemindList(remindList);
                taskDetailBean.setReload(true);
                contentAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    public void deleteRemindSuccess(EventObjectTag eventObjectTag) {
        if (eventObjectTag.getChatId() != chatId || eventObjectTag.getType() != chatType ||
                eventObjectTag.getId() != taskId) return;
        if (eventObjectTag.getId() <= 0 || eventObjectTag.getConId() <= 0) return;
        int conId = eventObjectTag.getConId();
        if (!eventObjectTag.isTrue()) return;
        List<TaskDetailBean> taskDetailBeans = contentAdapter.getData();
        for (int i = 0; i < taskDetailBeans.size(); i++) {
            TaskDetailBean taskDetailBean = taskDetailBeans.get(i);
            if (taskDetailBean.getId() == conId) {
                taskDetailBean.setRemindList(new ArrayList<RemindBean>());
                taskDetailBean.setReload(true);
                contentAdapter.notifyItemChanged(i);
                return;
            }
        }
    }
}
