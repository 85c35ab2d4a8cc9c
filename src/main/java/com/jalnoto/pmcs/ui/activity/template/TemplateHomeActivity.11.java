package com.jalnoto.pmcs.ui.activity.template;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.DeleteLinkareaApi;
import com.jalnoto.pmcs.http.request.common.DeleteTaskApi;
import com.jalnoto.pmcs.http.request.common.GetlockApi;
import com.jalnoto.pmcs.http.request.common.QueryTaskUserkListApi;
import com.jalnoto.pmcs.http.response.LinksBean;
import com.jalnoto.pmcs.http.response.ReadtaskUsers;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public final class TemplateHomeActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener, BottomNavigationView.OnNavigationItemSelectedListener, WidgetListChatFragment.WidgetListItemClickCallback {

    private BottomNavigationView mBottomNavigationView;
    private RecyclerView content_recyclerview;

    MultipleItemQuickAdapter contentAdapter;
    ChatUsersListAdapter mChatUsersListAdapter;

    int chatType;
    int chatId;
    String chatName;

    int taskId;

    private int conId = 0;

    TaskInfoBean task;

    boolean isRelative;
    boolean isNew;
    boolean isDraft;
    boolean isNotice;

    private TaskDetailBean taskDetailBeanClickItem;
    private TaskDetailBean taskDeatailRelativeBean;
    private List<TaskDetailBean> taskDetails;
    boolean isCanEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.template_home_activity;
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    private void skipRelativeActivity(TaskDetailBean taskDetailBean, TaskLogBean task, TaskLogDetailBean clickLog){
        taskDetailBean.setCanEdit(isCanEdit);
        taskDetailBean.setDraft(isDraft);
        if (this.task != null) {
            taskDetailBean.setTaskType(this.task.getTaskType());
        }
        taskDetailBeanClickItem = taskDetailBean;
        UpdateControllerActivity.start(this, task, clickLog,  chatType, chatId, chatName, taskDetailBean.getId() == 0 ? 0 : taskId, taskDetailBean.getId(), taskDetailBean, taskDetailBean.getId() == 0, null, new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {

            }
        });
    }

    public void requestAddLock(final int type, final TaskDetailBean item, final ParamSingleAction callBack){
        if (isNew || isNotice) {
            if (callBack!=null) callBack.callback(true);
            return;
        }
        if (type == 0) {
            showLoadingInView("请求中...");
            KeyboardUtils.hideKeyboard(content_recyclerview);
            if (item.getIslock() == 0){
                if (callBack!=null) callBack.callback(true);
                return;
            }
        } else {
            if (item.getIslock() == 1 && item.getUserlock() == LoginManager.getUserId()){
                if (callBack!=null) callBack.callback(true);
                return;
            }
            if (item.getId() == 0){
                if (callBack!=null) callBack.callback(true);
                return;
            }
        }
        GetlockApi getlockApi = new GetlockApi()
                .setType(type);
        if (type == 0) {
            getlockApi.setIds(""+ item.getId());
        } else {
            getlockApi.setId(""+ item.getId());
        }
        getlockApi.setUpdatenum("" + item.getUpdatenum())
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {


                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskDetailBean>> data) {
                        content_recyclerview.post(new Runnable() {
                            @Override
                            public void run() {
                                if (type == 0) {
                                    KeyboardUtils.hideKeyboard(content_recyclerview);
                                }
                                item.setIslock(type);
                                item.setUserlock(LoginManager.getUserId());
                                if (callBack!=null) callBack.callback(true);
                            }
                        });
                    }

                    @Override
                    public boolean onFailV2(boolean isCancel, HttpData<CommonContents<TaskDetailBean>> result, String errorMsg, Exception e) {
                        content_recyclerview.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.hideKeyboard(content_recyclerview);
                                try {
                                if (result.getMessage().equals("updated")){
                                    MessageDialog.Builder dialog = new MessageDialog.Builder(getActivity())
                                            .setTitle("温馨提示")
                                            .setMessage("当前控件已被修改，是否更新？")
                                            .setConfirm(getString(R.string.common_confirm))
                                            .setCancel(getString(R.string.common_cancel));
                                    dialog.setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            TaskDetailBean bean = result.getContents().getPTaskDetail();
                                            bean.setIndex(item.getIndex());
                                            contentAdapter.setData(contentAdapter.getItemPosition(item), bean);
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                        }
                                    }).show();
                                }else if (result.getMessage().equals("deleted")){
                                    MessageDialog.Builder dialog = new MessageDialog.Builder(getActivity())
                                            .setTitle("温馨提示")
                                            .setMessage("当前控件已被删除，是否同步删除？")
                                            .setConfirm(getString(R.string.common_confirm))
                                            .setCancel(getString(R.string.common_cancel));
                                    dialog.setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            contentAdapter.removeAt(contentAdapter.getItemPosition(item));
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {

                                        }
                                    }).show();
                                }else {
                                    showDialogError(errorMsg);
                                    item.revocateOperation();
                                    if (callBack!=null) callBack.callback(false);
                                }

                                } catch (Exception e1){
                                    e1.printStackTrace();
                                }
                            }
                        });
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {
                        hiddenLoadingInView();
                    }
                });
    }

    public void requestAllAddLock(){
        if (isNotice) {
            return;
        }

        StringBuilder idsBuilder = new StringBuilder();
        for (TaskDetailBean bean : contentAdapter.getData()) {
            if (bean.getIslock() == 1) {
                if (idsBuilder.length() > 0) {
                    idsBuilder.append(",");
                }
                idsBuilder.append(bean.getId());
            }
        }

        if (idsBuilder.length() == 0){
            return;
        }
        String controlls = idsBuilder.toString();

        GetlockApi getlockApi = new GetlockApi()
                .setType(0)
                .setIds(controlls);

        getlockApi.post(this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<TaskDetailBean>> data) {

            }

            @Override
            public boolean onFailV2(boolean isCancel, HttpData<CommonContents<TaskDetailBean>> data, String errorMsg, Exception e) {

                return true;
            }
        });

    }

    public void requestDeleteTask(final ParamSingleAction paramSingleAction){
        if (isNotice || isRelative) {
            return;
        }
        showLoadingTips("请求中...");
        new DeleteTaskApi()
                .setId(taskId)
                .setDraft(this.isDraft)
                .setChatId(this.chatId)
                .setChatType(this.chatType)
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskDetailBean>> data) {
                        showComplete();
                        showDialogSuccess("删除成功");
                        if (paramSingleAction != null) {
                            paramSingleAction.callback(true);
                        }

                        BusUtils.post("TAG_DELETE_TEMPLATE", new EventObjectTag()
                                .setUserId(TemplateHomeActivity.this.chatId)
                                .setType(chatType)
                                .setId(taskId)
                                .setTaskName(task.getName())
                                .setTrue(true));

                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 400);
                    }

                    @Override
                    public boolean onFailV2(boolean isCancel, HttpData<CommonContents<TaskDetailBean>> data, String errorMsg, Exception e) {
                        showComplete();
                        showDialogError(errorMsg);
                        if (paramSingleAction != null) {
                            paramSingleAction.callback(false);
                        }
                        return true;
                    }
                });

    }

    public void requestDeleteLinkareaApi(final ParamSingleAction paramSingleAction){
        // Link area not saved on the server yet: only notify listeners and close
        if (conId <= 0) {
            BusUtils.post("TAG_DELETE_RELATIVE_CONTROLLS", new EventObjectTag()
                    .setUserId(TemplateHomeActivity.this.chatId)
                    .setType(chatType)
                    .setId(taskId)
                    .setConId(taskDeatailRelativeBean.getId())
                    .setTrue(true));

            finish();
            return;
        }
        showLoadingTips("请求中...");
        new DeleteLinkareaApi()
                .setId(conId)
                .setChatId(this.chatId)
                .setChatType(this.chatType)
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskLogBean>> data) {
                        showComplete();
                        showDialogSuccess("删除成功");
                        if (paramSingleAction != null) {
                            paramSingleAction.callback(true);
                        }

                        TaskLogBean tasklog = data.getContents().getTaskLog();
                        tasklog.setChatType(TemplateHomeActivity.this.chatType);
                        tasklog.setChatId(TemplateHomeActivity.this.chatId);

                        BusUtils.post("TAG_DELETE_RELATIVE_CONTROLLS", new EventObjectTag()
                                .setUserId(TemplateHomeActivity.this.chatId)
                                .setType(chatType)
                                .setId(taskId)
                                .setConId(taskDeatailRelativeBean.getId())
                                .setTrue(true)
                                .setTag(tasklog));

                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 400);
                    }

                    @Override
                    public boolean onFailV2(boolean isCancel, HttpData<CommonContents<TaskLogBean>> data, String errorMsg, Exception e) {
                        showComplete();
                        showDialogError(errorMsg);
                        if (paramSingleAction != null) {
                            paramSingleAction.callback(false);
                        }
                        return true;
                    }
                });

    }

    final void resetBottomNavigationMenu(){
        mBottomNavigationView.getMenu().removeItem(R.id.home_01);
        mBottomNavigationView.getMenu().removeItem(R.id.home_02);
        mBottomNavigationView.getMenu().removeItem(R.id.home_03);
        mBottomNavigationView.getMenu().removeItem(R.id.home_04);
        mBottomNavigationView.getMenu().removeItem(R.id.home_hidden);
        mBottomNavigationView.inflateMenu(R.menu.menu_template_home_bottom_nav);
    }

    private List<TaskUserBean> taskUsers = new ArrayList<>();
    private HashMap<Integer, TaskUserBean> taskUsersHashMap = new HashMap<>();

    private boolean isLoadTemplateUsersFromServer = false;

    private List<ReadtaskUsers> taskReadedUsers = new ArrayList<>();
    private HashMap<String, ReadtaskUsers> taskReadedUsersDic = new HashMap<>();

    private void loadTemplateMembers(final ParamSingleAction paramSingleAction){
        loadTemplateMembers(false, paramSingleAction);
    }

    private void loadTemplateMembers(boolean isSilent, final ParamSingleAction paramSingleAction){
        if (!isSilent) {
            showLoading();
        }
        new QueryTaskUserkListApi()
                .setTaskId(taskId)
                .post(this, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {

                    @Override
                    public void onSucceed(HttpData<CommonContents<UserInfoBean>> data) {
                        if (!isSilent) {
                            showComplete();
                        }
                        isLoadTemplateUsersFromServer = true;
                        List<UserInfoBean> taskUsers = data.getContents().getTaskUsers();
                        TaskUserBean taskUser = null;
                        UserInfoBean userInfoBean = null;
                        int userId = 0;
                        List<ReadtaskUsers> taskReadedUsers = new ArrayList<>();
                        ReadtaskUsers taskReadedUser = null;
                        for (int index = 0; index < taskUsers.size(); index++) {
                            userInfoBean = taskUsers.get(index);
                            userId = userInfoBean.getUserId();
                            taskUser = taskUsersHashMap.get(userId);
                            if (taskUser != null) {
                                taskUser.setChatUserName(userInfoBean.getChatUserName());
                                taskUser.setUserName(userInfoBean.getUserName());
                                taskUser.setFriendRemark(userInfoBean.getFriendRemark(true));
                                taskUser.setThumbnail(userInfoBean.getThumbnail());
                                taskUser.setIsread(userInfoBean.getIsread());
                                if (userInfoBean.getIsread() == 1) {
                                    taskReadedUser = new ReadtaskUsers();
                                    taskReadedUser.setTaskId(taskId);
                                    taskReadedUser.setUserId(userInfoBean.getUserId());
                                    taskReadedUser.setThumbnail(userInfoBean.getThumbnail());
                                    taskReadedUser.setIsread(1L);
                                    taskReadedUsers.add(taskReadedUser);
                                    taskReadedUsersDic.put(userId + "", taskReadedUser);
                                }
                            } else {
                                LogUtils.e(userId + "");
                            }
                        }

                        // The current user always counts as having read the task
                        String userId_2 = LoginManager.getUserId() + "";
                        if (!taskReadedUsersDic.containsKey(userId_2)) {
                            taskReadedUser = new ReadtaskUsers();
                            taskReadedUser.setTaskId(taskId);
                            taskReadedUser.setUserId(LoginManager.getUserId());
                            taskReadedUser.setThumbnail(LoginManager.getThumbnail());
                            taskReadedUser.setIsread(1L);
                            taskReadedUsersDic.put(userId_2, taskReadedUser);

                            taskReadedUsers.add(taskReadedUser);
                        }
                        TemplateHomeActivity.this.taskReadedUsers = taskReadedUsers;
                        if (taskDetails != null) {
                            setAttributeIfVisibility();
                            mChatUsersListAdapter.notifyDataSetChanged();
                        }

                        if (paramSingleAction != null) {
                            paramSingleAction.callback(true);
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean isCancel, HttpData<CommonContents<UserInfoBean>> data, String errorMsg, Exception e) {
                        if (!isSilent) {
                            showDialogError(errorMsg);
                        }
                        return true;
                    }
                });


    }

    public interface LinkItemCallback {
        void editCallback(LinksBean item);
        void deleteCallback(LinksBean item);
        void completeCallback(LinksBean item);
    }

}
