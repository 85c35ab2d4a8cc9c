package com.jalnoto.pmcs.ui.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.BusUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.KeyboardWatcher;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.CreateTaskApi;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public final class TemplateHomeActivity extends MyActivity
                                        implements KeyboardWatcher.SoftKeyboardStateListener,
                                        BottomNavigationView.OnNavigationItemSelectedListener,
                                        WidgetListChatFragment.WidgetListItemClickCallback {

    TaskInfoBean task;
    boolean isNew, isDraft, isRelative, isNotice;
    int taskId, chatId, chatType;
    private int level;

    MultipleItemQuickAdapter contentAdapter;
    ChatUsersListAdapter mChatUsersListAdapter;
    private String state;

    private LinearLayout privacy_ll;

    private boolean isLoading;

    private boolean isStoreDraft;
    private boolean isFirstStroeAndSend;
    private TaskDetailBean taskDeatailRelativeBean;
    private int conId = 0;

    private HashMap<Integer, TaskUserBean> taskAddUsersHashMap = new HashMap<>();
    private HashMap<Integer, TaskUserBean> taskDecUsersHashMap = new HashMap<>();
    HashMap<String,String> modifyField = new HashMap<>();
    private int hide = -1;
    private ArrayList<TagBean> tags = new ArrayList<>();
    private ArrayList<String> colorList;
    private String colorString;
    private RecyclerView content_recyclerview;

    private void sendDatasInternal(List<TaskDetailBean> list) {
        clearSelectNavigationItem();
        if (isRelative && conId <= 0) {
            List<TaskDetailBean> data = contentAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                TaskDetailBean t = data.get(i);
                t.setIndex(i);
                t.clearModify();
            }
            taskDeatailRelativeBean.setIslink(true);
            taskDeatailRelativeBean.setControlLinkList(data);
            taskDeatailRelativeBean.setControlLinkJson(new ArrayList<>(data));
            BusUtils.post("TAG_ADD_RELATIVE_CONTROLLS", new EventObjectTag().setUserId(chatId).setType(chatType).setId(taskId).setConId(taskDeatailRelativeBean.getId()).setTag(taskDeatailRelativeBean));
            finish();
            return;
        }

        boolean create_or_modify = taskDeatailRelativeBean == null && isNew;
        if (!create_or_modify && isDraft && !isRelative && !isStoreDraft) {
            create_or_modify = true;
        }
        StringBuilder users = new StringBuilder();
        if (!isStoreDraft && (create_or_modify || modifyField.containsKey("mChatUsersListAdapter"))) {
            List<TaskUserBean> userThreadList = mChatUsersListAdapter.getData();
            if (userThreadList != null && userThreadList.size() > 0) {
                HashSet<Integer> temp = new HashSet<>();
                for (TaskUserBean u : userThreadList) {
                    if (u.getUserId() == 0) {
                        continue;
                    }
                    if (temp.contains(u.getUserId()))
                    {
                        continue;
                    }
                    if (users.length() > 0) users.append(",");
                    users.append("" + u.getUserId());
                    temp.add(u.getUserId());
                }
            }
        }
        String us = users.toString();

        List<TaskDetailBean> controllsOut = new ArrayList<>();

        String sortJson = "[]";
        TaskDetailBean last = null;
        int sort_index = 1;
        boolean sort_change = create_or_modify;

        ArrayList<HashMap<String, Integer>> sorts = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TaskDetailBean bean = list.get(i);
            //如果没有排序json，请置空
            if (TextUtils.isEmpty(bean.getSortJson())) {
                bean.setSortJson("[]");
            }
            //新创建或者已编辑操作id置空
            if (create_or_modify || bean.getId() == 0) {
                bean.setId(0);
                List<TaskDetailBean> linkList = bean.getControlLinkList();
                if (bean.isIslink() && linkList != null) {
                    ArrayList<TaskDetailBean> lk = new ArrayList<>();
                    for (int j = 0; j < linkList.size(); j++) {
                        TaskDetailBean detailBean = linkList.get(j);
                        detailBean.setSort(j + 1);
                        int itemType = detailBean.getItemType();
                        if (itemType == 6 || itemType == 9) {
                            dealFiles(detailBean);
                        }
                        lk.add(detailBean);
                    }
                    bean.setControlLinkJson(lk);
                }
            }

            //检查顺序是否需要调整
            int id = bean.getId();
            if (!sort_change && id <= 0) {
                sort_change = true;
            }
            if (!sort_change && last != null && last.getIndex() > bean.getIndex()) {
                sort_change = true;
            }
            //sortJson
            HashMap<String, Integer> action = new HashMap<>();
            action.put("id", id);
            action.put("sort", id == 0 ? sort_index : 0);
            sorts.add(action);

            //不需重新提交
            if (id != 0 && !create_or_modify && !bean.isModify()) {
                last = bean;
                continue;
            }

            bean.setSort(sort_index);

            View item = content_recyclerview.getChildAt(i);
            int itemType = contentAdapter.getItemViewType(i);
            if (itemType == -1) {
                last = bean;
                continue;
            }
            //提交时参数最终的处理
            if (itemType == 6
                    || itemType == 9
                    ) //附件
            {
                dealFiles(bean);
            } else if (itemType == 10) //通讯录
            {
                RecyclerView content_recyclerview = item.findViewById(R.id.contact_recyclerview);
                ChatUsersListAdapter adapter = (ChatUsersListAdapter) content_recyclerview.getAdapter();
                List<TaskUserBean> data = adapter.getData();
                StringBuilder sb = new StringBuilder();
                for (TaskUserBean bn : data) {
                    if (bn.getUserId() == 0) continue;
                    if (sb.length() > 0) sb.append(",");
                    sb.append(bn.getUserId());
                }
                bean.setContent(sb.toString());
            }
            controllsOut.add(bean);
            last = bean;
            sort_index = sort_index + 1;
        }
        if (sort_change) {
            sortJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(sorts);
        }

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        CreateTaskApi api = new CreateTaskApi();
        String controlJson;
        if (isRelative) {
            taskDeatailRelativeBean.setSortJson(sortJson);
            taskDeatailRelativeBean.setControlLinkJson(controllsOut);
            ArrayList<TaskDetailBean> objectBeans = new ArrayList<>();
            objectBeans.add(taskDeatailRelativeBean);
            controlJson = gson.toJson(objectBeans);
        } else {
            controlJson = gson.toJson(controllsOut);
            if (create_or_modify || modifyField.containsKey("title_name_et")) {
                api.setName(getTitleText());
            }
            api.setSortJson(sortJson);
            if (create_or_modify) {
                api.setLevelStatus(state);
                api.setProcessStatus(level + "");
            } else {
                if (task != null && state != null && !state.equals(task.getLevelStatus())) {
                    api.setLevelStatus(state);
                }
                if (task != null && level != task.getProcessStatus()) {
                    api.setProcessStatus(level + "");
                }
            }
        }
        if (isNotice) {
            api.setNotice(true);
        }
        controlJson = controlJson.replace("\"id\":-2,", "");
        controlJson = controlJson.replace("\"id\":0,", "");
        int task_type = 1;
        int teach_id = 0;
        if (task != null && task.getTeachId() > 0) {
            task_type = 3;
            teach_id = task.getTeachId();
        }
        if (privacy_ll.getVisibility() == View.VISIBLE && create_or_modify && !isRelative && !isNotice) {
            if (hide >= 0 && hide <= 1) {
                api.setHide("" + hide);
            }
        }

        String addtags = null;
        if (create_or_modify && tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(tags.get(i).getTagName());
            }
            addtags = sb.toString();
        }

        if (create_or_modify) {
            api.setTo_users(us);
        } else {
            if (taskAddUsersHashMap.size() > 0) {
                StringBuilder sb = new StringBuilder();
                Iterator<Integer> iterator = taskAddUsersHashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(iterator.next());
                }
                api.setAdd_users(sb.toString());
            }
            if (taskDecUsersHashMap.size() > 0) {
                StringBuilder sb = new StringBuilder();
                Iterator<Integer> iterator = taskDecUsersHashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(iterator.next());
                }
                api.setDelete_users(sb.toString());
            }
        }
        final boolean isNewTask = create_or_modify;
        api
                .setTaskId(create_or_modify ? 0 : taskId)
                .setChat_id(chatId)
                .setAddtags(addtags)
                .setDraft(isStoreDraft)
                .setChat_type(chatType)
                .setColour(colorList != null ? colorString : null)
                .setTask_type(task_type)
                .setLocknum(task == null ? 0 : task.getLocknum())
                .setControls(controlJson)
                .setTeach_id(teach_id + "")
                .post(this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {
                    @Override
                    public void onStart(Call call) {
                        isLoading = true;
                        showDialog("提交中...");
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<TaskLogBean>> result) {
                        isLoading = false;
                        hiddenLoadding();
                        hideDialog();
                        modifyField.clear();
                        List<TaskDetailBean> data = contentAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            TaskDetailBean d = data.get(i);
                            d.setIndex(i);
                            d.clearModify();
                        }

                        if (isRelative) {
                            taskDeatailRelativeBean.setControlLinkJson(new ArrayList<>());
                            taskDeatailRelativeBean.setControlLinkList(data);
                            taskDeatailRelativeBean.setIslink(true);
                            BusUtils.post("TAG_ADD_RELATIVE_CONTROLLS", new EventObjectTag().setUserId(chatId).setType(chatType).setId(taskId).setConId(taskDeatailRelativeBean.getId()).setTag(taskDeatailRelativeBean));
                        }
                        if (isNotice) {
                            CommonContents<TaskLogBean> contents = result.getContents();
                            String work = contents != null ? contents.getWork() : null;
                            BusUtils.post("TAG_UPDATE_NOTIFICATION", new EventObjectTag().setChatId(chatId).setType(chatType).setTag(work));
                        }

                        if (!isStoreDraft) {
                            toast("提交成功");
                            Intent intent = new Intent();
                            CommonContents<TaskLogBean> contents = result.getContents();
                            TaskLogBean taskLogBean = null;
                            int count = 0;
                            ArrayList<TaskLogDetailBean> array = new ArrayList<>();
                            if (contents != null && (taskLogBean = contents.getTaskLog()) != null) {
                                taskLogBean.setChatId(chatId);
                                taskLogBean.setChatType(chatType);
                                taskLogBean.setLinkme(true);
                                if (isNewTask) {
                                    BusUtils.post("TAG_SEND_TEMPLATE_SUCCESS", taskLogBean);
                                } else {
                                    BusUtils.post("TAG_UPDATE_TEMPLATE_SUCCESS", taskLogBean);
                                }
                                intent.putExtra("DATA", (Parcelable) taskLogBean);
                                setResult(RESULT_OK, intent);
                                if (chatId > 0) {
                                    List<TaskLogDetailBean> details = taskLogBean.getDetails();
                                    if (details != null) {
                                        for (int i = 0; i < details.size(); i++) {
                                            TaskLogDetailBean b = details.get(i);
                                            //type:1 如果controlType == 11为屏幕共享
                                            if (b.getControlType() == 11 && b.getType() == 1) {
                                                count = count + 1;
                                                array.add(b);
                                            }
                                        }
                                    }
                                }
                            }
                            if (count >= 1) {
                                ArrayList<TaskDetailBean> screens = new ArrayList<>();
                                int pos = 0;
                                for (TaskDetailBean bean : controllsOut) {
                                    if (pos < array.size()) {
                                        if (bean.getType() == 11 && bean.getId() <= 0) {
                                            if (bean.canToScreening()) {
                                                bean.setId(array.get(pos).getConId());
                                                screens.add(bean);
                                            }
                                            pos = pos + 1;
                                        }
                                        List<TaskDetailBean> linkList = bean.getControlLinkList();
                                        for (TaskDetailBean tk : linkList) {
                                            if (tk.getType() == 11 && tk.getId() <= 0) {
                                                if (tk.canToScreening()) {
                                                    tk.setId(array.get(pos).getConId());
                                                    screens.add(tk);
                                                }
                                                pos = pos + 1;
                                            }
                                        }
                                    }
                                }
                                if (screens.size() > 0) {
                                    new MessageDialog.Builder(getActivity())
                                            .setTitle("温馨提示")
                                            .setMessage("是否" + (screens.size() > 1 ? " " + screens.size() + "个智慧桌 " : "") + "同时开始投屏？")
                                            .setConfirm(getString(com.jalnoto.pmcs.R.string.common_confirm))
                                            .setCancel(getString(com.jalnoto.pmcs.R.string.common_cancel))
                                            .setListener(new MessageDialog.OnListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    requestScreenShow(screens, new ParamSingleAction() {
                                                        @Override
                                                        public void callback(boolean result) {
                                                            if (result) {
                                                                toast("发送成功");
                                                            }
                                                            postCloseActivity();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(BaseDialog dialog) {
                                                    postCloseActivity();
                                                }
                                            })
                                            .show();
                                } else {
                                    postCloseActivity();
                                }
                            } else {
                                postCloseActivity();
                            }
                        } else {
                            if (isRelative) {
                                toast("提交成功");
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            } else {
                                BusUtils.post("TAG_STORE_DRAFT_TEMPLATE_SUCCESS", new EventObjectTag().setId(taskId));
                                if (isFirstStroeAndSend) {
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isStoreDraft = false;
                                            isFirstStroeAndSend = false;
                                            isLoading = false;
                                            sendDatasInternal(list);
                                        }
                                    }, 0);
                                } else {
                                    toast("保存成功");
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean exist = false;
                                            ActivityStackManager instance = ActivityStackManager.getInstance();
                                            int count = instance.getActivityCount();
                                            for (int i = 0; i < count; i++) {
                                                Activity activity = instance.getActivity(i);
                                                if (activity instanceof TemplateDraftActivity) {
                                                    exist = true;
                                                    break;
                                                }
                                            }
                                            if (exist) {
                                                finish();
                                            } else {
                                                TemplateDraftActivity.start(TemplateHomeActivity.this);
                                                finish();
                                            }
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }

                    @Override
                    public boolean onFailV2(boolean cache, HttpData<CommonContents<TaskLogBean>> data, String message, Exception e) {
                        isLoading = false;
                        hiddenLoadding();
                        hideDialog();
                        if (data.getCode() == 1003) {
                            finish();
                        } else {
                            toast(message);
                        }
                        return true;
                    }
                });
    }
}
