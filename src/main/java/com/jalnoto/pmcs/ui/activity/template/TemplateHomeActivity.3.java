package com.jalnoto.pmcs.ui.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.blankj.utilcode.util.BusUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.widget.layout.CustomViewStub;
import com.hjq.widget.view.DotView;
import com.hjq.widget.view.SelectionChangedEditText;
import com.hjq.widget.view.SmartTextView;
import com.kproduce.roundcorners.RoundButton;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.helper.EaseMsgHelper;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.UserInfoApi;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.OssUtils;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import com.jalnoto.pmcs.ui.fragment.template.ChatTemplateFragment;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

public final class TemplateHomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        WidgetListChatFragment.WidgetListItemClickCallback {

    int chatType;
    String chatName;
    int chatId;
    boolean isCanEdit;
    boolean isDraft;
    int taskId;
    boolean isNew;
    boolean isNotice;
    boolean isRelative;
    AppCompatButton use_ib;
    TaskInfoBean task;

    private RelativeLayout iv_image_rl;
    private DotView unread_dv;
    MultipleItemQuickAdapter contentAdapter;
    private LinearLayout header_ll;
    private SmartTextView chat_name_tv;
    private SelectionChangedEditText title_name_et;
    private LinearLayout tag_add_ll;//标签列表
    private TagsListAdapter tagsListAdapter;//标签适配器
    private LinearLayout color_select_ll;
    private LinearLayout privacy_ll;
    private ImageView privacy_tip_iv;

    private FrameLayout bottom_content_fl_parent;
    ChatUsersListAdapter mChatUsersListAdapter;

    private AppCompatImageButton more_ib;
    private RoundButton store_ib;
    private RoundButton send_ib;
    private CustomViewStub empty_placeholder_sb;

    private BottomNavigationView mBottomNavigationView;

    private int conId = 0;

    private Object finishTag = new Object();
    private OssUtils ossUtils;
    private WidgetListChatFragment.WidgetInfoBean widgetInfo;


    private boolean isFirstStroeAndSend;
    private boolean isStoreDraft;

    private boolean isLoading;
    private ChatTemplateFragment chatTemplateFragment;

    private List<TaskUserBean> taskUsers = new ArrayList<>();
    private ArrayList<TagBean> tags = new ArrayList<>();


    private String getTitleText() {
        String titleText = title_name_et.getText().toString();
        if (titleText.contains("\u2005")) {
            String[] split = titleText.split("\u2005");
            if (split.length > 1) {
                titleText = split[1];
            } else {
                titleText = "";
            }
        }
        return titleText;
    }

    //占位图 判断是否显示
    final void setPlaceHolderVisible(boolean isVisible) {
        if (!isCanEdit || !isVisible || contentAdapter == null || contentAdapter.getData().size() != 0) {
            empty_placeholder_sb.setVisibility(View.GONE);
        } else {
            empty_placeholder_sb.setVisibility(View.VISIBLE);

            boolean isInvoked = false;
            if (!isRelative && !isNotice && !isDraft && isNew) {
                isInvoked = true;
                ((ImageView) empty_placeholder_sb.findViewById(R.id.place_holder_iv)).setImageResource(R.drawable.stencil_sign_transfer);

                CardView cardView = empty_placeholder_sb.findViewById(R.id.cardview);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                layoutParams.dimensionRatio = "345:100";
                cardView.setLayoutParams(layoutParams);
            }

            boolean finalIsInvoked = isInvoked;
            empty_placeholder_sb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalIsInvoked) {
                        TemplateInvokingNewActivity.start(getActivity(), chatType, chatId, chatName);
                    } else {
                        mBottomNavigationView.setSelectedItemId(R.id.home_01);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        if (isNotice) {
            setUpNoticeData();
            loadNoticeData();
        } else if (isRelative) {
            setUpRelativeData();
            loadRelativeData();
            if (isNew && taskId == 0 && conId == 0 && widgetInfo == null) {
                setPlaceHolderVisible(true);
            }
        } else {
            header_ll.setVisibility(View.VISIBLE);
            chat_name_tv.setText(chatName);

            if (isNew && taskId == 0 && widgetInfo == null) {
                setPlaceHolderVisible(true);
            }

            if (taskId > 0) {
                title_name_et.setVisibility(View.GONE);//标题
                send_ib.setVisibility(View.GONE);//隐藏发布按钮
                mBottomNavigationView.setVisibility(View.GONE);//底部导航栏

                loadData();
            } else {
                store_ib.setVisibility(View.VISIBLE);//显示存储按钮
                send_ib.setVisibility(View.VISIBLE);//显示发布按钮
                more_ib.setVisibility(View.VISIBLE);//显示更多按钮
                mBottomNavigationView.setVisibility(View.VISIBLE);//底部导航栏
            }

            if (isNew) {
                setUpNewTaskUsers();//设置参与人数据
            }
        }

        KeyboardWatcher.with(this).setListener(this);

        //发送传入的组件
        if (widgetInfo != null) {
            onClickItem(widgetInfo);
        }
    }

    final void setUpNewTaskUsers() {
        mChatUsersListAdapter.setList(null);

        UserInfoBean loginInfoBean = LoginManager.getInstance().getUserInfoBean();
        TaskUserBean taskUserBean = new TaskUserBean();
        taskUserBean.setTaskId(0);
        taskUserBean.setUserId(loginInfoBean.getUserId());
        taskUserBean.setThumbnail(loginInfoBean.getThumbnail());
        taskUserBean.setUserName(loginInfoBean.getUserName());
        mChatUsersListAdapter.addData(taskUserBean);

        if (chatType == 0 && chatId > 0) {
            UserInfoBean otherUserInfoBean = UserInfoManager.getInstance().get("" + chatId);
            if (otherUserInfoBean == null) {
                otherUserInfoBean = ContactsInfoManager.getInstance().get("" + chatId);
            }

            TaskUserBean otherUserInfo = new TaskUserBean();
            otherUserInfo.setTaskId(0);
            otherUserInfo.setUserId(chatId);
            if (otherUserInfoBean != null) {
                otherUserInfo.setThumbnail(otherUserInfoBean.getThumbnail());
                otherUserInfo.setUserName(otherUserInfoBean.getUserName());
            }
            loadUserInfo();
            mChatUsersListAdapter.addData(otherUserInfo);
        } else {
            mChatUsersListAdapter.addData(new TaskUserBean());
        }
    }

    private void loadUserInfo() {
        UserInfoApi.post(TemplateHomeActivity.this, "" + chatId, new HttpResultCallback<HttpData<CommonContents<UserInfoBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<UserInfoBean>> result) {
                UserInfoBean userInfoData = result.getContents().getUser();

                TaskUserBean otherUserInfo = new TaskUserBean();
                otherUserInfo.setTaskId(0);
                otherUserInfo.setUserId(chatId);
                if (userInfoData != null) {
                    otherUserInfo.setThumbnail(userInfoData.getThumbnail());
                    otherUserInfo.setUserName(userInfoData.getUserName());
                }
                mChatUsersListAdapter.setData(1, otherUserInfo);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetCurMessageBoxBean();
    }

    @Override
    protected void onStop() {
        super.onStop();
        resetCurMessageBoxBean();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        resetCurMessageBoxBean();
        EaseMsgHelper.getInstance().showRemindDialog();
    }

    private void resetCurMessageBoxBean() {
        if (!isFinishing())
            return;

        if (finishTag != null) {
            finishTag = null;
            BusUtils.unregister(this);
        }
    }

    @Override
    public void onLeftClick(View v) {
        if (!isCanEdit) {
            finish();
            return;
        }

        if (!ifModify()) {
            requestAllAddLock();
            finish();
            return;
        }

        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("取消编辑后,已制作内容不可恢复?")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        if (ossUtils != null) {
                            ossUtils.cancelAllTask();
                        }

                        requestAllAddLock();
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    private static final void onClick_aroundBody0(TemplateHomeActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.bottom_content_fl_parent:
                activity.clearSelectNavigationItem();
                break;
            case R.id.color_select_ll:
                activity.showTemplateColorDialog();
                break;
            case R.id.iv_image_rl: {
                activity.mBottomNavigationView.setVisibility(View.GONE);
                if (activity.chatTemplateFragment == null) {
                    TaskInfoBean task = activity.task;
                    String taskName = task != null ? task.getName() : "";
                    List<TaskUserBean> taskUsers = activity.taskUsers;
                    activity.chatTemplateFragment = ChatTemplateFragment.newInstance(taskName, activity.chatId,
                            activity.chatType, activity.taskId,
                            taskUsers == null ? null : (ArrayList<TaskUserBean>) taskUsers);
                }
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (!activity.chatTemplateFragment.isAdded()) {
                    transaction.setCustomAnimations(R.anim.right_in_activity, R.anim.left_out_activity);
                    transaction.add(R.id.root_fl, activity.chatTemplateFragment, "root_ll");
                } else if (activity.chatTemplateFragment.isHidden()) {
                    transaction.show(activity.chatTemplateFragment);
                }
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
                activity.task.setTaskchatnum(0);
                activity.unread_dv.setUnReadCount(0);
                break;
            }
            case R.id.more_ib:
                if (activity.isLoading) {
                    return;
                }
                activity.onMoretClick(view);
                break;
            case R.id.privacy_ll:
                activity.showPrivacyDialog();
                break;
            case R.id.privacy_tip_iv: {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                ListPopup.Builder builder = new ListPopup.Builder(activity.getActivity());
                ArrayList<String> list = new ArrayList<>();
                list.add("隐私模式未开启时，全部组员可见\n隐私模式开启后，仅参与人可见");
                builder.setList(list);
                //仅作提示，点击无操作
                builder.setListener((ListPopup.OnListener<String>) (popupWindow, position, item) -> {})
                        .setXOffset(location[0])
                        .setYOffset(location[1] + view.getMeasuredHeight())
                        .setBackground(-13421773)
                        .setGravity(48)
                        .showAtLocation(view);
                break;
            }
            case R.id.send_ib:
                if (activity.isLoading) {
                    return;
                }
                if (!activity.isRelative && !activity.isNotice) {
                    if (TextUtils.isEmpty(activity.getTitleText())) {
                        activity.toast("请输入任务标题");
                        return;
                    }
                    if (activity.mChatUsersListAdapter.getData().size() == 0) {
                        activity.toast("未选择任务相关用户");
                        return;
                    }
                } else if (activity.contentAdapter.getData().size() == 0) {
                    activity.toast("请添加至少一个组件");
                    return;
                }
                if (!activity.isRelative && activity.isDraft || activity.isNew || activity.ifModify()) {
                    if (activity.isDraft && !activity.isRelative && activity.chatId == 0) {
                        activity.selectGroupToTemplate();
                        return;
                    }
                    if (activity.isRelative) {
                        activity.isFirstStroeAndSend = false;
                        activity.isStoreDraft = activity.isDraft;
                    } else if (!activity.isNew && activity.isDraft && activity.ifModify()) {
                        activity.isFirstStroeAndSend = true;
                        activity.isStoreDraft = true;
                    } else {
                        activity.isFirstStroeAndSend = false;
                        activity.isStoreDraft = false;
                    }
                    activity.sendDatas();
                    break;
                }
                activity.onLeftClick(null);
                return;
            case R.id.store_ib:
                if (activity.isLoading) {
                    return;
                }
                if (!activity.isCanEdit) {
                    activity.toast("您没有权限编辑");
                    return;
                }
                if (TextUtils.isEmpty(activity.getTitleText())) {
                    activity.toast("请输入任务标题");
                    return;
                }
                if (!activity.isNew && !activity.ifModify()) {
                    activity.onLeftClick(null);
                    return;
                }
                activity.isFirstStroeAndSend = false;
                activity.isStoreDraft = true;
                activity.sendDatas();
                break;
            case R.id.tag_add_ll:
            case R.id.tags_go_iv:
                activity.skipToAddTags();
                break;
            case R.id.use_ib:
                SelectRecentAndSearchChatActivity.start(activity, 2, activity.taskId, activity.task.getName(),
                        new TemplateHomeActivityClosure11(activity));
                break;
            default:
                break;
        }
    }

    private void skipToAddTags() {
        TemplateAddTagsActivity.start(this, tags, isNew, chatId, chatType, isNew ? 0 : taskId, new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    tags = data.getParcelableArrayListExtra("DATA");
                    tagsListAdapter.setList(tags);
                    setUpTagsToVisible();
                }
            }
        });
    }


}
