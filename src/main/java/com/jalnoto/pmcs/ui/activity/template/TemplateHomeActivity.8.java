package com.jalnoto.pmcs.ui.activity.template;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseDialog;
import com.hjq.base.span.NoUnderlineClickSpan;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.base.utils.TextSpanBuilder;
import com.hjq.widget.view.SelectionChangedEditText;
import com.hjq.widget.view.SmartTextView;
import com.kproduce.roundcorners.RoundButton;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.TaskTitleAddIconUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.GetLinksApi;
import com.jalnoto.pmcs.http.request.common.TaskDetailApi;
import com.jalnoto.pmcs.http.request.common.TaskNoticeDetail;
import com.jalnoto.pmcs.http.response.ReadtaskUsers;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.commoncontents.NoticeTaskContents;
import com.jalnoto.pmcs.ui.dialog.TemplateSetStateLevel;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class TemplateHomeActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        WidgetListChatFragment.WidgetListItemClickCallback {

    int taskId;
    int chatId;
    private BottomNavigationView mBottomNavigationView;
    private AppCompatImageButton more_ib;
    private SelectionChangedEditText title_name_et;
    private RoundButton send_ib;

    private LinearLayout expand_read_users_fl;
    private TextView readed_user_number_tv;

    TaskLogBean taskLogBean;

    private List<TaskDetailBean> taskDetails;
    HttpData<Common3Contents<TaskDetailBean, TaskInfoBean, TaskUserBean>> resultData;
    private int from;
    boolean isNew;

    boolean isCanEdit;
    boolean isDraft;

    private SmartTextView relative_tv;
    TaskInfoBean task;

    private String state;
    private int level;

    private LinearLayout privacy_ll;
    private ImageView privacy_tip_iv;
    boolean isNotice;
    boolean isRelative;
    MultipleItemQuickAdapter contentAdapter;
    int chatType;
    private int conId = 0;
    private TaskDetailBean taskDeatailRelativeBean;//关联控件对象

    private List<ReadtaskUsers> taskReadedUsers = new ArrayList<>();
    private TaskLogDetailBean taskLogDetailBean;

    public void postCloseActivity() {
        ActivityStackManager.getInstance().finishActivity(TemplateInvokingNewActivity.class);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    private void setUpNoticeData() {
        title_name_et.setVisibility(View.INVISIBLE);
        title_name_et.setEnabled(false);
        title_name_et.setClickable(false);
        title_name_et.setFocusable(false);
        title_name_et.setBackgroundColor(Color.WHITE);
        title_name_et.setTextColor(0xFF333333);
        relative_tv.setText("公示板");
        mBottomNavigationView.getMenu().removeItem(R.id.home_04);
        mBottomNavigationView.getMenu().removeItem(R.id.home_03);

        if (!isCanEdit) {
            toast("您没有权限编辑");
            send_ib.setVisibility(View.GONE);
            more_ib.setVisibility(View.GONE);
            contentAdapter.getDraggableModule().setDragEnabled(false);
            contentAdapter.getDraggableModule().setOnItemDragListener(null);
        }
    }

    private void setUpRelativeData() {
        title_name_et.setVisibility(View.INVISIBLE);
        title_name_et.setEnabled(false);
        title_name_et.setClickable(false);
        title_name_et.setFocusable(false);
        title_name_et.setBackgroundColor(Color.WHITE);
        title_name_et.setTextColor(0xFF333333);
        relative_tv.setText("关联区");
        mBottomNavigationView.getMenu().removeItem(R.id.home_04);
        mBottomNavigationView.getMenu().removeItem(R.id.home_03);

        if (isCanEdit) {
            send_ib.setVisibility(View.VISIBLE);
            if (taskDeatailRelativeBean.isIslink()) {
                more_ib.setVisibility(View.VISIBLE);
            }
        } else {
            toast("您没有权限编辑");
            send_ib.setVisibility(View.GONE);
            more_ib.setVisibility(View.GONE);
            contentAdapter.getDraggableModule().setDragEnabled(false);
            contentAdapter.getDraggableModule().setOnItemDragListener(null);
        }
    }

    private void loadNoticeData() {
        send_ib.setVisibility(View.GONE);
        more_ib.setVisibility(View.GONE);
        mBottomNavigationView.setVisibility(View.GONE);
        new TaskNoticeDetail()
                .setChatId(chatId)
                .post(this, new HttpResultCallback<HttpData<NoticeTaskContents>>() {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                        mBottomNavigationView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSucceed(HttpData<NoticeTaskContents> result) {
                        taskDetails = result.getContents().getTasknoticeDeatails();
                        if (taskDetails == null) {
                            taskDetails = new ArrayList<>();
                        }
                        int sort = 1;
                        for (TaskDetailBean taskDetail : taskDetails) {
                            taskDetail.setSort(sort);
                            taskDetail.setIndex(sort);
                            if (taskDetail.getUserlock() != LoginManager.getUserId()) {
                                taskDetail.setIslock(0);
                                taskDetail.setUserlock(0);
                            }
                            sort++;
                        }

                        contentAdapter.setList(taskDetails);
                        showComplete();
                        if (isCanEdit) {
                            mBottomNavigationView.setVisibility(View.VISIBLE);
                            send_ib.setVisibility(View.VISIBLE);
                            setPlaceHolderVisible(true);
                        } else {
                            if (taskDetails.size() == 0) {
                                showEmpty();
                            }
                            send_ib.setVisibility(View.GONE);
                        }
                        more_ib.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailV2(boolean isError, @Nullable HttpData<NoticeTaskContents> result, @Nullable String message, @Nullable Exception exception) {
                        showComplete();
                        showError(message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadNoticeData();
                            }
                        });
                        return true;
                    }
                });
    }

    private void loadRelativeData() {
        if (conId <= 0) { //新绑定的关联区
            if (taskDeatailRelativeBean != null) {
                if (taskDeatailRelativeBean.getControlLinkJson().size() > 0) {
                    List<TaskDetailBean> controlLinkJson = taskDeatailRelativeBean.getControlLinkJson();
                    contentAdapter.setList(controlLinkJson);
                    for (int i = 0; i < controlLinkJson.size(); i++) {
                        TaskDetailBean controlDetailBean = controlLinkJson.get(i);
                        controlDetailBean.clearModify();
                    }
                }
            }
        } else {
            send_ib.setVisibility(View.GONE);
            more_ib.setVisibility(View.GONE);
            mBottomNavigationView.setVisibility(View.GONE);
            new GetLinksApi()
                    .setId(conId)
                    .post(this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {
                        @Override
                        public void onStart(Call call) {
                            showLoading();
                            mBottomNavigationView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSucceed(HttpData<CommonContents<TaskDetailBean>> result) {

                            taskDetails = result.getContents().getControlLinkList();
                            //找到动态目标为某控件历史
                            int conId2 = 0;
                            if (taskLogDetailBean != null && taskLogDetailBean.getConIdP() > 0) {
                                conId2 = taskLogDetailBean.getConId();
                            }

                            int sort = 1;
                            int skipEndex = -1;//skipTo的最终值
                            for (TaskDetailBean taskDetail : taskDetails) {
                                taskDetail.setSort(sort);
                                taskDetail.setIndex(sort);
                                if (taskDetail.getUserlock() != LoginManager.getUserId()) {
                                    taskDetail.setIslock(0);
                                    taskDetail.setUserlock(0);
                                }

                                // 如果目标为某个控件，则定位到此位置
                                if (conId2 > 0 && skipEndex < 0 && conId2 == taskDetail.getId()) {
                                    skipEndex = sort - 1;
                                }

                                sort++;
                            }

                            contentAdapter.setList(taskDetails);
                            if (isCanEdit) {
                                send_ib.setVisibility(View.VISIBLE);
                                more_ib.setVisibility(View.VISIBLE);
                                mBottomNavigationView.setVisibility(View.VISIBLE);
                                setPlaceHolderVisible(true);
                            }
                            showComplete();

                            if (skipEndex > 0) {
                                skipToIndex(skipEndex);
                            } else if (skipEndex == -1 && taskLogDetailBean != null && taskLogDetailBean.getConId() > 0) {
                                String conTitle = taskLogDetailBean.getConTitle();
                                if (TextUtils.isEmpty(conTitle)) {
                                    conTitle = "该未命名控件";
                                }
                                toast(conTitle + "已被删除");
                            }
                        }

                        @Override
                        public boolean onFailV2(boolean isError, @Nullable HttpData<CommonContents<TaskDetailBean>> result, @Nullable String message, @Nullable Exception exception) {
                            showComplete();
                            showError(message, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadRelativeData();
                                }
                            });
                            return true;
                        }

                        @Override
                        public void onEnd(Call call) {
                        }
                    });
        }
    }

    private void setAttributeIfVisibility() {
        if (isRelative || isNotice) {
            expand_read_users_fl.setVisibility(View.GONE);
            return;
        }
        if (task != null && !(task.getTaskType() == 1 || task.getTaskType() == 3)) {
            expand_read_users_fl.setVisibility(View.GONE);
            return;
        }

        if (!isCanEdit || !(chatType == 1 || (isDraft && chatId == 0))) {
            expand_read_users_fl.setVisibility(View.GONE);
            return;
        }

        expand_read_users_fl.setVisibility(View.VISIBLE);
        if (chatType == 0 || isNew || isDraft) {
            readed_user_number_tv.setVisibility(View.GONE);
        } else {
            if (taskLogBean != null && taskLogBean.getLogType() == 1) {
                readed_user_number_tv.setVisibility(View.GONE);
            } else {
                if (taskReadedUsers.size() > 0) {
                    readed_user_number_tv.setVisibility(View.VISIBLE);
                    readed_user_number_tv.setText(taskReadedUsers.size() + "人已读");
                } else {
                    readed_user_number_tv.setVisibility(View.GONE);
                }
            }
        }

        if (chatId > 0 && chatType == 0) {
            privacy_ll.setVisibility(View.GONE);
            privacy_tip_iv.setVisibility(View.GONE);
        } else {
            privacy_ll.setVisibility(View.VISIBLE);
            privacy_tip_iv.setVisibility(View.VISIBLE);//隐私图标
        }
    }

    private void loadData() {
        int iswork = 1;
        if ((!isNew || taskId <= 0) && chatId != 0 && (taskLogBean == null || taskLogBean.getLogType() != 1)) {
            iswork = 0;
        }
        new TaskDetailApi()
                .setTaskId(taskId)
                .setLinkflag(iswork)
                .setSeeType(from == 2 ? 2 : 0)
                .post(this, new HttpResultCallback<HttpData<Common3Contents<TaskDetailBean, TaskInfoBean, TaskUserBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        showLoading(true);
                        mBottomNavigationView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<Common3Contents<TaskDetailBean, TaskInfoBean, TaskUserBean>> result) {

                        resultData = result;
                        setUpDatas(result);

                        if (!isNew) {
                            loadTemplateMembers(true, null);
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean isError, @Nullable HttpData<Common3Contents<TaskDetailBean, TaskInfoBean, TaskUserBean>> result, @Nullable String message, @Nullable Exception exception) {
                        showComplete();
                        showError(message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                        return true;
                    }
                });
    }

    private void setUpTaskTitle() {
        title_name_et.setTag(1);
        String titleText = getTitleText();
        SpannableStringBuilder spannableStringBuilder = TaskTitleAddIconUtils.setUpTaskTitle(MyApplication.getApplication(), titleText, isCanEdit, state, level, Gravity.CENTER, !isCanEdit ? null : new TaskTitleAddIconUtils.ClickTitleCallback() {
            @Override
            public void clickTitleItem(int tag, int index) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        title_name_et.setTag(1);
                        title_name_et.setEnabled(true);

                        KeyboardUtils.hideKeyboard(title_name_et);
                        title_name_et.setTag(null);
                    }
                });
                new TemplateSetStateLevel.Builder(getActivity(), state, level)
                        .setListener(new TemplateSetStateLevel.OnListener() {
                            @Override
                            public void onCompleted(BaseDialog dialog, String state2, int level2) {
                                state = state2;
                                level = level2;
                                setUpTaskTitle();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
                title_name_et.setTag(1);
                title_name_et.setEnabled(false);
                KeyboardUtils.hideKeyboard(title_name_et);
                title_name_et.setTag(null);
            }
        });
        title_name_et.setText(spannableStringBuilder);
        title_name_et.setTag(null);
    }

    private void addTagToTitle(TextSpanBuilder spanBuilder, String tag) {
        spanBuilder.append(tag).foregroundColor(Color.BLUE).span(new NoUnderlineClickSpan() {
            @Override
            public void onClick(View widget) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        title_name_et.setTag(1);
                        title_name_et.setEnabled(true);

                        KeyboardUtils.hideKeyboard(title_name_et);
                        title_name_et.setTag(null);
                    }
                });
                com.blankj.utilcode.util.ToastUtils.showShort(tag);
                title_name_et.setTag(1);
                title_name_et.setEnabled(false);
                KeyboardUtils.hideKeyboard(title_name_et);
                title_name_et.setTag(null);
            }
        });
    }

}
