package com.jalnoto.pmcs.ui.activity.template;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import com.blankj.utilcode.util.BusUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BackDeleteTaskApi;
import com.jalnoto.pmcs.http.request.common.ClearDeleteTaskApi;
import com.jalnoto.pmcs.http.request.common.DeleteFolderTaskApi;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.favorite.AddMyFavoritesActivity;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import java.util.ArrayList;
import java.util.List;

public final class TemplateHomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        WidgetListChatFragment.WidgetListItemClickCallback {

    /** 当前任务id */
    int taskId;

    /** 任务详情 */
    TaskInfoBean task;

    TaskLogBean taskLogBean;

    /** 是否隐藏任务：-1 默认，0 否，1 是 */
    private int hide = -1;

    /** 来源，为 2 时显示恢复和彻底删除 */
    private int from;

    /** 任务的聊天id（判断隐私模式） */
    int chatId;

    int chatType;

    /**
     * 是否新建
     */
    boolean isNew;

    /**
     * 是否是从草稿箱进来
     */
    boolean isDraft;

    /**
     * 是否可编辑
     */
    boolean isCanEdit;

    /**
     * 是否是相关工作区界面
     */
    boolean isRelative;

    /**
     * 工作组被解散时提示并返回首页
     */
    public void deleteChat(EventObjectTag event) {
        if (isFinishing()||chatType!= 1||chatId!=event.getUserId()) {
            return;
        }
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("工作组已经被解散")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(null)
                .setAutoDismiss(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    /**
     * 若收到任务被删掉的推送
     */
    public void deleteTemplate(EventObjectTag event) {
        if (isFinishing()|| taskId!= event.getId()||event.isTrue()) {
            return;
        }
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("任务已经被删除")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    private int getTemplateIfHide() {
        if ((task != null && task.getHide() == 1) || hide == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    public void onMoretClick(View view) {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);

        String string = isDraft ? "删除草稿" : "删除任务";

        ListPopup.Builder builder = new ListPopup.Builder(getActivity());
        List<String> list = new ArrayList<>();
        List<Runnable> listR = new ArrayList<>();

        Runnable deleteClick = new Runnable() {
            @Override
            public void run() {
                String s = "确认" + string + "？";
                String toString = isRelative ? "确认删除关联区？" : s;
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage(toString)
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                if (isRelative) {
                                    requestDeleteLinkareaApi(null);
                                } else {
                                    requestDeleteTask(null);
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
            }
        };

        String collectionflagName = (!isNew && task != null && task.getCollectionflag() == 1) ? "取消收藏" : "收藏任务";
        Runnable favoriteClick = new Runnable() {
            @Override
            public void run() {
                if (isNew || task == null) return;
                if (task.getCollectionflag() == 1) {
                    showLoadingTips("请求中...");
                    new DeleteFolderTaskApi().setDeleteIds(taskId + "")
                            .postToRequest(TemplateHomeActivity.this, new HttpResultCallback<HttpData<Object>>() {

                                @Override
                                public void onSucceed(HttpData<Object> result) {
                                    showComplete();
                                    showDialogSuccess("取消成功");
                                    //标识自己收藏状态
                                    task.setCollectionflag(0);
                                    BusUtils.post("TAG_CANCEL_FAVORITE_SUCCESS_NOTIFICATION", new EventObjectTag().setId(taskId).setType(0));
                                }

                                @Override
                                public boolean onFailV2(boolean intercepted, HttpData<Object> result, String failReason, Exception e) {
                                    showComplete();
                                    showDialogError(failReason);
                                    return true;
                                }
                            });
                } else {//收藏
                    AddMyFavoritesActivity.start(TemplateHomeActivity.this.getActivity(), 0, 0, "", taskId, 0);
                }


            }
        };
        //相关工作区
        if (isRelative) {
            if (isCanEdit) {
                list.add("删除关联区");
                listR.add(deleteClick);
            }

        } else if (isCanEdit) {
            //调用新建
            if (!isNew && taskId > 0) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        TemplateHomeActivity.this.start(TemplateHomeActivity.this, 0,0,"",taskId, null);
                    }
                };

                list.add("调用新建");
                listR.add(runnable);
            }
            //判断新建任务的创建者是不是自己
            boolean isCreater = (!isNew && task != null && LoginManager.getUserId() == task.getUserId());
            if (isCreater) {
                list.add(string);
                listR.add(deleteClick);
            }

            int finalHide = getTemplateIfHide();
            // chatType 为 1 或草稿箱本地草稿，且为新建或自己创建的类型 1、3 的任务时可切换隐私模式
            if (((chatType == 1) || (isDraft && (chatId == 0))) && (isNew || isCreater && (task.getTaskType() == 1 || task.getTaskType() == 3))) {
                Runnable privacy = new Runnable() {
                    @Override
                    public void run() {
                        showPrivacyDialog();
                    }
                };
                if (finalHide == 0) {
                    list.add("公开模式");
                } else {
                    list.add("隐私模式");
                }
                listR.add(privacy);
            }

            // 新建或类型 1、3 的任务可以设置颜色标记
            if (isNew || task != null && (task.getTaskType() == 1 || task.getTaskType() == 3)) {
                list.add("颜色标记");
                Runnable setTemplateConfig = new Runnable() {
                    @Override
                    public void run() {
                        showTemplateColorDialog();
                    }
                };
                listR.add(setTemplateConfig);
            }

            // 分享
            if (!isNew) {
                list.add("分享任务");
                Runnable share = new Runnable() {
                    @Override
                    public void run() {
                        if (finalHide == 0) {
                            SelectRecentAndSearchChatActivity.start(TemplateHomeActivity.this, taskId, task.getName());
                        } else {
                            toast("隐私模板不能分享");
                        }
                    }
                };
                listR.add(share);
            }
            //判断是否是新建
            if (!isNew && taskId > 0) {
                list.add(collectionflagName);
                listR.add(favoriteClick);
            }
            //设置标签功能
            if (isCanEdit) {
                list.add("设置标签");
                Runnable addTagRunnable = new Runnable() {
                    @Override
                    public void run() {
                        skipToAddTags();
                    }
                };
                listR.add(addTagRunnable);
            }

        } else if (taskLogBean != null && taskLogBean.getLogType() == 1 && taskLogBean.getShareType() == 1) {//工作日志查看更多并且自己内容类型是共享的

            if (!isRelative && !isNew) {//相关工作区不能分享；新建不能分享

                list.add("分享任务");
                Runnable share = new Runnable() {
                    @Override
                    public void run() {
                        if (hide == 0) {
                            SelectRecentAndSearchChatActivity.start(TemplateHomeActivity.this, taskId, task.getName());
                        } else {
                            toast("隐私模板不能分享");
                        }
                    }
                };

                listR.add(share);
            }

            if (!isNew && taskId > 0) {
                list.add(collectionflagName);
                listR.add(favoriteClick);
            }

        }

        if (from==2){
            list.add("恢复");
            listR.add(new Runnable() {
                @Override
                public void run() {
                    String msg="是否确认恢复？";
                    if (!isDraft&&task!=null){
                        if (TextUtils.isEmpty(task.getFrom())){
                            msg="您已退出工作组，此任务将恢复到草稿箱?";
                        }
                    }
                    new MessageDialog.Builder(getActivity())
                            .setTitle("温馨提示")
                            .setMessage(msg)
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    requestRecycledTask();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            }).show();
                }
            });
            list.add("彻底删除");
            listR.add(new Runnable() {
                @Override
                public void run() {
                    new MessageDialog.Builder(getActivity())
                            .setTitle("温馨提示")
                            .setMessage("是否确认彻底删除，此操作不可撤销")
                            .setConfirm("彻底删除")
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    requestRealDeleteTask();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            }).show();
                }
            });
        }
        if(list.size() == 0){
            showError("暂无功能开放",null);
            return;
        }

        builder.setList(list);
        builder.setListener((ListPopup.OnListener<String>) (popupWindow, position, item) -> {
                    if (listR.size() <= position) {
                        return;
                    }
                    if (listR.get(position) != null) {
                        listR.get(position).run();
                    }
                })
                .setXOffset(locations[0])
                .setYOffset(locations[1] + view.getMeasuredHeight() - AppScreenUtils.dpToPx(getActivity(), 15))
                .setBackground(0xff333333)
                .setGravity(Gravity.TOP)
                .showAtLocation(view);
    }

    public void requestRecycledTask(){
        showLoadingTips("请求中...");
        new BackDeleteTaskApi()
                .setTaskId(taskId+"")
                .post(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskDetailBean>> result) {
                        showComplete();
                        showDialogSuccess("恢复成功");
                        BusUtils.post("TAG_RECYCLED_DELETE_TEMPLATE", new EventObjectTag().setUserId(chatId).setType(chatType).setId(taskId).setTaskName(task.getName()).setTrue(true));
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 400);
                    }

                    @Override
                    public boolean onFailV2(boolean intercepted, HttpData<CommonContents<TaskDetailBean>> result, String failReason, Exception e) {
                        showComplete();
                        showDialogError(failReason);
                        return true;
                    }
                });
    }

    public void requestRealDeleteTask(){
        showLoadingTips("请求中... ");
        new ClearDeleteTaskApi()
                .setTaskIds(taskId+"")
                .post(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<TaskDetailBean>>>() {

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskDetailBean>> result) {
                        showComplete();
                        showDialogSuccess("删除成功");
                        BusUtils.post("TAG_DELETE_RECYCLED_TEMPLATE", new EventObjectTag().setUserId(chatId).setType(chatType).setId(taskId).setTaskName(task.getName()).setTrue(true));
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 400);
                    }

                    @Override
                    public boolean onFailV2(boolean intercepted, HttpData<CommonContents<TaskDetailBean>> result, String failReason, Exception e) {
                        showComplete();
                        showDialogError(failReason);
                        return true;
                    }
                });
    }
}
