package com.jalnoto.pmcs.ui.activity.template;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.widget.layout.BetterRecyclerView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ScreenShowApi;
import com.jalnoto.pmcs.http.response.ScreenBean;
import com.jalnoto.pmcs.http.response.ScreenTaskBean;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import com.jalnoto.pmcs.ui.fragment.template.ChatTemplateFragment;
import com.jalnoto.pmcs.ui.fragment.template.SortFileFragment;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import com.jalnoto.pmcs.widget.HintLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public final class TemplateHomeActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener, WidgetListChatFragment.WidgetListItemClickCallback{
    private BottomNavigationView mBottomNavigationView;
    private HintLayout hl_status_hint;

    private FrameLayout bottom_content_fl_parent;
    private FrameLayout bottom_content_fl;
    private Fragment curOperationFragment;

    private ChatTemplateFragment chatTemplateFragment;
    private SortFileFragment sortFileFragment;

    public class TagsListAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
        public TagsListAdapter() {
            super(R.layout.item_tags_grid);
        }

        @Override
        protected void convert(BaseViewHolder holder, TagBean tagBean) {
            holder.setText(R.id.title_tv, tagBean.getTagName());
        }
    }
    private BetterRecyclerView tags_rv;
    private LinearLayout tag_add_ll;
    private TagsListAdapter tagsListAdapter;
    private FrameLayout tag_root_fl;

    int chatType;
    int chatId;
    private int level;
    private String state;
    NestedScrollView outer_scrollview;

    boolean isNew;

    MultipleItemQuickAdapter contentAdapter;

    TaskDetailBean remindTaskDetailBean;

    private void clickBottomItem(Fragment fragment,String tag) {
        setBottomContentVisible(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.bottom_content_fl, fragment, tag);
        }
        if (null != curOperationFragment && fragment != curOperationFragment) {
            transaction.hide(curOperationFragment);
        }
        if (fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        curOperationFragment = fragment;
    }

    boolean isCanEdit;
    private void setBottomContentVisible(int arg) {
        if (arg == View.VISIBLE && bottom_content_fl_parent.getVisibility() != arg) {
            setBottomViewVisible();
        }
        else if (arg == View.GONE && bottom_content_fl_parent.getVisibility() != arg) {
            setBottomViewGone();
        }
    }

    private void setUpTagsToVisible() {
        if (isCanEdit) {
            if (null != tagsListAdapter && tagsListAdapter.getData().size() > 0) {
                tag_root_fl.setVisibility(View.VISIBLE);
                tags_rv.setVisibility(View.VISIBLE);
                tag_add_ll.setVisibility(View.GONE);
            }
            else {
                if (isNew) {
                    tag_root_fl.setVisibility(View.VISIBLE);
                    tags_rv.setVisibility(View.GONE);
                    tag_add_ll.setVisibility(View.VISIBLE);
                }
                else {
                    tag_root_fl.setVisibility(View.GONE);
                }
            }
        }
        else {
            tag_root_fl.setVisibility(View.GONE);
        }
    }

    private void setBottomViewGone() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_out_view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottom_content_fl_parent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottom_content_fl.startAnimation(animation);
    }

    private void setBottomViewVisible() {
        bottom_content_fl_parent.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_in_view);
        bottom_content_fl.startAnimation(animation);
    }

    private void clearSelectNavigationItem() {
        setBottomContentVisible(View.GONE);
        post(new Runnable() {
            @Override
            public void run() {
                mBottomNavigationView.setSelectedItemId(R.id.home_hidden);
            }
        });
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        if (null == chatTemplateFragment || !chatTemplateFragment.isVisible()) {
            mBottomNavigationView.setVisibility(View.GONE);
            contentAdapter.getDraggableModule().setDragEnabled(false);
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        if (null == chatTemplateFragment || !chatTemplateFragment.isVisible()) {
            mBottomNavigationView.setVisibility(View.VISIBLE);
            contentAdapter.getDraggableModule().setDragEnabled(true);
        }
        if (null != getWindow()) {
            View view = getWindow().getDecorView().findFocus();
            if (view != null) {
                view.clearFocus();
            }
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .keyboardEnable(true);
    }

    @Override
    public HintLayout getHintLayout() {
        return hl_status_hint;
    }

    @Override
    public void onBackPressed() {
        if (null != sortFileFragment) {
            sortFileFragment.closeFragment();
            sortFileFragment = null;
            return;
        }
        if (null != chatTemplateFragment && chatTemplateFragment.isVisible()) {
            super.onBackPressed();
            mBottomNavigationView.setVisibility(chatTemplateFragment.isVisible()?View.GONE:View.VISIBLE);
        }
        else {
            onLeftClick(null);
        }
    }

    HashMap<String, String> modifyField = new HashMap<>();
    TaskInfoBean task;
    public boolean ifModify() {
        if (modifyField.size() > 0) {
            return true;
        }
        if (null != task) {
            if  (!task.getLevelStatus().equals(state) || task.getProcessStatus() != level) {
                return true;
            }
        }
        if (null != contentAdapter) {
            TaskDetailBean taskDetailBeanPrev = null;
            for (int i=0; i<contentAdapter.getData().size(); i++) {
                TaskDetailBean taskDetailBean = contentAdapter.getData().get(i);
                if (null != taskDetailBeanPrev && taskDetailBeanPrev.getIndex() > taskDetailBean.getIndex()) {
                    return true;
                }
                if (taskDetailBean.isModify()) {
                    return true;
                }
                taskDetailBeanPrev = taskDetailBean;
            }
        }
        return !ifLinkUrlIsComplete();
    }

    private void adjustNavigationIcoSize(BottomNavigationView navigationView) {
        BottomNavigationMenuView bottomNavigationMenuViewLocal = null;
        try {
            for (int i=0; i<mBottomNavigationView.getChildCount(); i++) {
                View view = mBottomNavigationView.getChildAt(i);
                if (view instanceof BottomNavigationMenuView) {
                    bottomNavigationMenuViewLocal = (BottomNavigationMenuView) view;
                    break;
                }
            }
            if (null != bottomNavigationMenuViewLocal) {
                if (bottomNavigationMenuViewLocal.getChildCount() > 1) {
                    try {
                        BottomNavigationItemView bottomNavigationItemView;
                        for (int i=0; i<bottomNavigationMenuViewLocal.getChildCount(); i++) {
                            try {
                                bottomNavigationItemView = (BottomNavigationItemView) bottomNavigationMenuViewLocal.getChildAt(i);
                                ((ImageView)bottomNavigationItemView.findViewById(R.id.icon)).setPadding(0, 0, 0, AppScreenUtils.dpToPx(getActivity(), 3f));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The menu view has no public setter for its item height, so it is set by reflection
                ReflectUtils.reflect(bottomNavigationMenuViewLocal).field("itemHeight", AppScreenUtils.dpToPx(getActivity(), 50f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onClickItem(WidgetListChatFragment.WidgetInfoBean widgetInfoBean) {
        if (!isCanEdit) {
            toast("您没有编辑任务权限");
            return;
        }
        if (11 == widgetInfoBean.getId() && AppConfig.isNonCanDo("PivWisdomScreen")) {
            AppConfig.showVipTips(getActivity(), "PivWisdomScreen");
            return;
        }
        setPlaceHolderVisible(false);
        TaskDetailBean taskDetailBean = new TaskDetailBean();
        switch (widgetInfoBean.getId()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                taskDetailBean.setType(widgetInfoBean.getId());
                break;
            default:
                toast("暂时不支持，请到PC端创建");
                break;
        }
        contentAdapter.addData(taskDetailBean);
        clearSelectNavigationItem();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                outer_scrollview.smoothScrollTo(0, outer_scrollview.getChildAt(0).getMeasuredHeight());
            }
        }, 0L);

        modifyField.put("onClickItem", "onClickItem");
    }

    public void copyPopup(View view, CharSequence text) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ListPopup.Builder builder = new ListPopup.Builder(getActivity()).setList(new String[]{"复制"}).setListener((ListPopup.OnListener<String>) (popup, position, name) -> {
            if (0 == position) {
                ClipboardUtils.copyText(text);
                toast("复制成功");
            }
        }).setXOffset(0).setYOffset(location[1] + view.getMeasuredHeight() - AppScreenUtils.dpToPx(getActivity(), 15f))
                .setBackground(0xff333333,  17, 0)
                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        builder.showAtLocation(view);


    }

    final void setUpRemindCallback(Intent data) {
        ArrayList remindList = data.getParcelableArrayListExtra("DATA");
        if (null != remindList) {
            remindTaskDetailBean.setRemindList(remindList);
            remindTaskDetailBean.setReload(true);
            contentAdapter.notifyDataSetChanged();
        }
    }

    final void skipRelativeActivity(TaskDetailBean taskDetailBean) {
        skipRelativeActivity(taskDetailBean, null, null);
    }


    public void requestScreenShow(TaskDetailBean taskDetailBean, ScreenBean screenBean, ParamSingleAction paramSingleAction) {
        new ScreenShowApi()
                .setTypeApi(1)
                .setConId("" + taskDetailBean.getId())
                .setScreenno(screenBean.getScreenNo())
                .postToRequest(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>(){

                    @Override
                    public void onStart(Call call) {
                        showLoadingInView();
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskLogBean>> result) {
                        hiddenLoadingInView();
                        screenBean.setUseflag(1);
                        screenBean.setScreenTask(null);

                        taskDetailBean.setReload(true);
                        contentAdapter.notifyItemChanged(contentAdapter.getItemPosition(taskDetailBean));
                        if (null != paramSingleAction) {
                            paramSingleAction.callback(true);
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean isTokenError, HttpData<CommonContents<TaskLogBean>> result, String msg, Exception e) {
                        hiddenLoadingInView();
                        showDialogError(msg);
                        if (null != paramSingleAction) {
                            paramSingleAction.callback(false);
                        }
                        return true;
                    }
                });
    }

    public void requestScreenShow(List<TaskDetailBean> taskDetailBeans, ParamSingleAction paramSingleAction) {
        StringBuilder stringBuilder = new StringBuilder();
        for (TaskDetailBean taskDetailBean : taskDetailBeans) {
            stringBuilder.append("" + taskDetailBean.getId()).append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }

        new ScreenShowApi()
                .setConIds(stringBuilder.toString())
                .postToRequest(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>(){

                    @Override
                    public void onStart(Call call) {
                        showLoadingInView();
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskLogBean>> result) {
                        hiddenLoadingInView();
                        if (null != paramSingleAction) {
                            paramSingleAction.callback(true);
                        }
                        CommonContents<TaskLogBean> data = result.getContents();
                        List<TaskLogBean> taskLogBeans = data.getTaskLogs();
                        if (null != taskLogBeans) {
                            TaskLogBean taskLogBean;
                            for (int i=0; i<taskLogBeans.size(); i++) {
                                taskLogBean = taskLogBeans.get(i);
                                taskLogBean.setChatType(chatType);
                                taskLogBean.setChatId(chatId);
                                List<TaskLogDetailBean> details = taskLogBean.getDetails();
                                if (null != details && details.size() == 1) {
                                    TaskLogDetailBean taskLogDetailBean = details.get(0);
                                    TaskDetailBean taskDetailBean = taskDetailBeans.get(i);
                                    taskDetailBean.setUpScreeningState();
                                    taskDetailBean.setScreenList(taskLogDetailBean.getScreenList());
                                    ScreenBean screenBean = taskDetailBean.getScreenList().get(0);
                                    if (null != screenBean) {
                                        ScreenTaskBean screenTaskBean = screenBean.getScreenTask();
                                        if (null != screenTaskBean) {
                                            taskDetailBean.setScreenstarttime(screenTaskBean.getStartTime());
                                            taskDetailBean.setScreenusername(screenTaskBean.getUserName());
                                            taskDetailBean.setScreenuserid(screenTaskBean.getUserId());
                                            taskDetailBean.setScreenuserthumbnail(screenTaskBean.getThumbnail());
                                        }
                                    }


                                    taskDetailBean.clearModify();
                                    taskDetailBean.setReload(true);
                                    contentAdapter.notifyItemChanged(contentAdapter.getItemPosition(taskDetailBean));
                                    BusUtils.post("TAG_UPDATE_TEMPLATE_SUCCESS", taskLogBean);
                                }
                            }
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean isTokenError, HttpData<CommonContents<TaskLogBean>> result, String msg, Exception e) {
                        hiddenLoadingInView();
                        showDialogError(msg);
                        if (null != paramSingleAction) {
                            paramSingleAction.callback(false);
                        }
                        return true;
                    }
                });
    }

}
