package com.jalnoto.pmcs.ui.activity.template;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.widget.view.DotView;
import com.hjq.widget.view.SelectionChangedEditText;
import com.hjq.widget.view.SmartTextView;
import com.kproduce.roundcorners.RoundButton;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.ReadtaskUsers;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.ui.fragment.chat.TeachShowFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetGroupFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetHistoryFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import com.jalnoto.pmcs.widget.AdsorptionView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TemplateHomeActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener, BottomNavigationView.OnNavigationItemSelectedListener, WidgetListChatFragment.WidgetListItemClickCallback {

    private BottomNavigationView mBottomNavigationView;

    private SmartTextView relative_tv;
    private SelectionChangedEditText title_name_et;
    private RoundButton send_ib;

    private RoundButton store_ib;
    AppCompatButton use_ib;

    private AppCompatImageButton more_ib;

    int taskId, chatId, chatType;
    TaskInfoBean task;
    TaskLogBean taskLogBean;

    MultipleItemQuickAdapter contentAdapter;
    private RecyclerView content_recyclerview;

    ChatUsersListAdapter mChatUsersListAdapter;
    private RecyclerView usersRecyclerView;
    private DotView unread_dv;
    private AdsorptionView discuss_region_adv;

    NestedScrollView outer_scrollview;

    private WidgetListChatFragment mWidgetListChatFragment;
    private WidgetGroupFragment mWidgetGroupFragment;
    private WidgetHistoryFragment mWidgetGroupFragment03;
    private TeachShowFragment mWidgetGroupFragment04;

    private int from;

    private String colorString;


    boolean isNew;
    boolean isDraft;
    boolean isCanEdit;
    boolean isRelative;

    boolean isNotice;
    private boolean isShareTask;
    private boolean isSystemUser;

    private int conId = 0 ;

    // 以下属性用于本地
    private List<TaskUserBean> taskUsers = new ArrayList<>();
    private HashMap<Integer, TaskUserBean> taskUsersHashMap = new HashMap<>();
    private List<ReadtaskUsers> taskReadedUsers = new ArrayList<>();
    private HashMap<String, ReadtaskUsers> taskReadedUsersDic = new HashMap<>();

    private List<TaskDetailBean> taskDetails;

    private int hide = -1;


    private String state;
    private int level;
    private ArrayList<TagBean> tags = new ArrayList<>();

    private TagsListAdapter tagsListAdapter;
    private TaskLogDetailBean taskLogDetailBean;

    final void setUpDatas(HttpData<Common3Contents<TaskDetailBean, TaskInfoBean, TaskUserBean>> httpData) {
        taskDetails = httpData.getContents().getTaskDeatails();
        task = httpData.getContents().getTask();

        if (task != null) {
            state = task.getLevelStatus();
            level = task.getProcessStatus();
            title_name_et.setTag(1);
            title_name_et.setText(task.getName());
            title_name_et.setTag(null);
            title_name_et.setVisibility(View.VISIBLE);

            if (taskLogBean != null && taskLogBean.getLogType() == 1) {
                task.setDraft(0);
            }

            isDraft = (task.getDraft() == 1);

            if (!isNew && !isDraft && chatId == 0) {
                chatType = task.getChatType();
                if (chatType == 0) {
                    List<TaskUserBean> users = httpData.getContents().getTaskUsers();
                    if (users.size() == 2) {
                        int userId = LoginManager.getUserId();
                        int id = users.get(0).getUserId();
                        if (id != userId) {
                            chatId = id;
                        } else {
                            id = users.get(1).getUserId();
                            if (id != userId) {
                                chatId = id;
                            }
                        }
                    }
                }
                if (chatId == 0) {
                    chatId = task.getChatId();
                }
            }

            if (isDraft) {
                isNew = false;
            } else if (isNew) {
                if (chatId == 0) {
                    isDraft = true;
                    task.setDraft(1);
                    task.setColour("");
                    task.setHide(0);
                }
            }

            if (isNew && !isDraft) {
                task.setColour("");
                task.setHide(0);
            }

            if (task.getTaskType() == 2) {
                task.setTeachId(task.getId());
                if (isNew) {
                    task.setTaskType(3);
                }
            }

            if (isNew || isDraft) {
                // 草稿不显示历史记录页
                if (isDraft) {
                    mBottomNavigationView.getMenu().removeItem(R.id.home_03);
                }
                if (from != 2) {
                    store_ib.setVisibility(View.VISIBLE);
                }
            }

            hide = task.getHide();
        }

        int skipPosition = -1;
        int index = 1;
        TaskDetailBean taskDetailBeanClickItem = null;
        for (TaskDetailBean bean : taskDetails) {
            bean.setSort(index);
            bean.setIndex(index);
            bean.setDraft(isDraft);
            if (isNew) {
                bean.clearStateToNewTaskDefault();
                // 如果为链接控件
                if (bean.isIslink()) {
                    List<TaskDetailBean> data = bean.getControlLinkList();
                    ArrayList<TaskDetailBean> rData = new ArrayList<>();
                    for (int i=0; i<data.size(); i++) {
                        TaskDetailBean subBean = data.get(i);
                        subBean.clearStateToNewTaskDefault();
                        rData.add(subBean);
                    }
                    bean.setControlLinkJson(rData);
                }
            } else if (isDraft) {
                if (bean.isIslink()) {
                    List<TaskDetailBean> data = bean.getControlLinkList();
                    ArrayList<TaskDetailBean> rData = new ArrayList<>();
                    for (int i=0; i<data.size(); i++) {
                        rData.add(data.get(i));
                    }
                    bean.setControlLinkJson(rData);
                }
            }
            if (bean.getUserlock() != LoginManager.getUserId()) {
                bean.setIslock(0);
                bean.setUserlock(0);
            }
            if (conId > 0 && skipPosition < 0 && conId == bean.getId()) {
                skipPosition = index-1;
                taskDetailBeanClickItem = bean;
            }
            index++;
        }
        if (!isNew) {
            if (taskLogBean != null && taskLogBean.getLogType() == 1) {
                List<TaskUserBean> taskUsers = httpData.getContents().getTaskUsers();
                mChatUsersListAdapter.setList(null);
                isCanEdit = false;
                if (isSystemUser) {
                    usersRecyclerView.setVisibility(View.GONE);
                } else {
                    use_ib.setVisibility(View.VISIBLE);
                    if (task.getTaskType() == 2) {
                        TaskUserBean userBean = new TaskUserBean();
                        userBean.setUserId(task.getUserId());
                        userBean.setThumbnail(task.getCreateuserthumbnail());
                        userBean.setUserName(task.getCreateusername());
                        mChatUsersListAdapter.addData(userBean);
                    } else if (taskUsers != null) {
                        for (TaskUserBean modeTaskUserBean : taskUsers) {
                            if (task.getUserId() == modeTaskUserBean.getUserId()) {
                                // 将创建者放置队列头
                                mChatUsersListAdapter.addData(modeTaskUserBean);
                                break;
                            }
                        }
                    }

                }
                if (task.getTeachId() == 0) {
                    mBottomNavigationView.getMenu().removeItem(R.id.home_04);
                }
            } else {
                // 本地也会将用户信息清除 再添加
                this.taskUsers = new ArrayList<>();
                List<TaskUserBean> users = httpData.getContents().getTaskUsers();
                if (task != null) {
                    String toUserIds = task.getTousers();
                    if (!TextUtils.isEmpty(toUserIds)) {
                        String[] ids = toUserIds.split(",");
                        for (int k = 0; k < ids.length; k++) {
                            String _id = ids[k];
                            if (!TextUtils.isEmpty(_id)) {
                                Integer id = Integer.parseInt(_id);
                                if (id > 0) {
                                    TaskUserBean taskUserBean = new TaskUserBean();
                                    taskUserBean.setUserId(id);
                                    taskUserBean.setTaskId(taskId);
                                    taskUsersHashMap.put(id, taskUserBean);
                                    if (task.getUserId() == id) {
                                        // 拿出放首行
                                        this.taskUsers.add(0, taskUserBean);
                                    } else {
                                        this.taskUsers.add(taskUserBean);
                                    }
                                }
                            }
                        }
                    }
                }
                if (this.taskUsers.size() == 0) {
                    this.taskUsers = users;
                }
                int len = users.size();
                for (int k = 0; k < len; k++) {
                    TaskUserBean modeTaskUserBean = users.get(k);
                    int uid = modeTaskUserBean.getUserId();
                    if (uid > 0) {
                        modeTaskUserBean.copyValueToOtherBean(taskUsersHashMap.get(uid));
                        if (modeTaskUserBean.getIsread() == 1) {
                            ReadtaskUsers readtaskUsers = new ReadtaskUsers();
                            readtaskUsers.setTaskId(taskId);
                            readtaskUsers.setUserId(uid);
                            readtaskUsers.setThumbnail(modeTaskUserBean.getThumbnail());
                            readtaskUsers.setIsread(1L);
                            taskReadedUsersDic.put(uid + "", readtaskUsers);
                            if (len < 20) {
                                taskReadedUsers.add(readtaskUsers);
                            }
                        }
                    }
                }

                int taskUserId = LoginManager.getUserId();
                if (taskReadedUsers.size() > 0) {
                    if (!taskReadedUsersDic.containsKey(taskUserId + "")) {
                        ReadtaskUsers readtaskUsers = new ReadtaskUsers();
                        readtaskUsers.setTaskId(taskId);
                        readtaskUsers.setUserId(taskUserId);
                        readtaskUsers.setThumbnail(LoginManager.getThumbnail());
                        readtaskUsers.setIsread(1L);
                        taskReadedUsersDic.put(taskUserId + "", readtaskUsers);
                        taskReadedUsers.add(readtaskUsers);
                    }
                }

                mChatUsersListAdapter.setList(null);
                mChatUsersListAdapter.addData(taskUsers);

                // 当前用户是否为负责人或参与者
                if (from != 2) {
                    isCanEdit = false;
                    if (task != null) {
                        isCanEdit = task.getUserId() == taskUserId;
                    }

                    if (!isCanEdit && this.taskUsers != null && this.taskUsers.size() > 0) {
                        for (int k = 0; k < this.taskUsers.size(); k++) {
                            TaskUserBean readtaskUsers = this.taskUsers.get(k);
                            if (readtaskUsers.getUserId() == taskUserId) {
                                isCanEdit = true;
                                break;
                            }
                        }
                    }
                } else {
                    isCanEdit = false;
                }

                if ((chatType == 1 && isCanEdit) || (isDraft && (chatId == 0 || chatType == 1))) {
                    List<TaskUserBean> currentUsers = mChatUsersListAdapter.getData();
                    boolean isAddNewViewTaskusr = true;
                    if (currentUsers.size() > 0) {
                        if (currentUsers.get(currentUsers.size() - 1).getUserId() == 0) {
                            isAddNewViewTaskusr = false;
                        }
                    }
                    if (isAddNewViewTaskusr) {
                        mChatUsersListAdapter.addData(new TaskUserBean());
                    }
                }
            }
        }

        setUpTaskTitle();
        setAttributeIfVisibility();

        contentAdapter.setList(taskDetails);

        if (mBottomNavigationView.getMenu().size() > 1) {
            mBottomNavigationView.setVisibility(View.VISIBLE);
        } else {
            mBottomNavigationView.setVisibility(View.GONE);
        }

        if (!isCanEdit) {
            if (!isShareTask) {
                toast("您没有权限编辑");
            }
            contentAdapter.getDraggableModule().setDragEnabled(false);
            contentAdapter.getDraggableModule().setOnItemDragListener(null);
            send_ib.setVisibility(View.GONE);
            if ((taskLogBean != null && taskLogBean.getLogType() == 1 && taskLogBean.getShareType() == 1) || from == 2) {
                more_ib.setVisibility(View.VISIBLE);
            } else {
                more_ib.setVisibility(View.GONE);
            }
        } else {
            tags = task.getTags();
            hide = task.getHide();
            tagsListAdapter.addData(tags);
            colorString = task.getColour();
            setUpColorViews();
            setUpPrivacy();
            send_ib.setVisibility(View.VISIBLE);
            more_ib.setVisibility(View.VISIBLE);

            if (!isNew) {
                discuss_region_adv.setVisibility(View.VISIBLE);
                unread_dv.setUnReadCount(task.getTaskchatnum());
            }
        }


        showComplete();

        setUpTagsToVisible();

        if (skipPosition >= 0) {
            skipToIndex(skipPosition);
            if (taskLogDetailBean != null && taskLogDetailBean.getConIdP() > 0) {
                skipRelativeActivity(taskDetailBeanClickItem, taskLogBean, taskLogDetailBean);
            }
        } else if (skipPosition == -1) {
            if (taskLogDetailBean != null && taskLogDetailBean.getConId() > 0) {
                String title;

                if (taskLogDetailBean.getConIdP() == 0) {
                    title = taskLogDetailBean.getConTitle();
                } else {
                    title = taskLogDetailBean.getConTitleP();
                }
                if (TextUtils.isEmpty(title)) {
                    title = "该未命名控件";
                }

                toast("\"" + title + "\"已被删除");
            }
        }
    }


    private void skipToIndex(final int toPosition) {
        if (content_recyclerview != null && outer_scrollview != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    int count = content_recyclerview.getChildCount();
                    if (count > toPosition) {
                        int[] xy = new int[2];
                        int[] wxy = new int[2];
                        View view = content_recyclerview.getChildAt(toPosition);
                        if (view != null) {
                            view.getLocationInWindow(xy);
                            outer_scrollview.getLocationInWindow(wxy);
                            int scrollY = outer_scrollview.getScrollY();
                            int newScrollY = scrollY + xy[1] - wxy[1] - 20;
                            outer_scrollview.smoothScrollTo(0, newScrollY);
                        }
                    }
                }
            };
            postDelayed(runnable, 500);
            postDelayed(runnable, 100);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.home_hidden) {
            return true;
        }
        if (item.isChecked()) {
            return true;
        }
        KeyboardUtils.hideKeyboard(relative_tv);
        switch (item.getItemId()) {
            case R.id.home_01: {
                if (mWidgetListChatFragment == null) {
                    int chatListMode = 0;
                    if (isNotice) {
                        chatListMode = 1;
                    } else if (isRelative) {
                        chatListMode = 2;
                    }
                    mWidgetListChatFragment = WidgetListChatFragment.newInstance(1, chatListMode);
                }
                clickBottomItem(mWidgetListChatFragment, "home_01");
            }
            break;

            case R.id.home_02: {
                if (mWidgetGroupFragment == null) {
                    mWidgetGroupFragment = WidgetGroupFragment.newInstance(1);
                }
                clickBottomItem(mWidgetGroupFragment, "home_02");
            }
            break;

            case R.id.home_03: {
                if (mWidgetGroupFragment03 == null) {
                    if (isNew) {
                        mWidgetGroupFragment03 = WidgetHistoryFragment.newInstance(1, 0);
                    } else {
                        mWidgetGroupFragment03 = WidgetHistoryFragment.newInstance(1, taskId);
                    }
                }
                clickBottomItem(mWidgetGroupFragment03, "home_03");
            }
            break;

            case R.id.home_04: {
                if (mWidgetGroupFragment04 == null) {
                    mWidgetGroupFragment04 = TeachShowFragment.newInstance(task);
                }
                clickBottomItem(mWidgetGroupFragment04, "home_04");
            }
            break;

            default:
                break;
        }
        return true;
    }
}
