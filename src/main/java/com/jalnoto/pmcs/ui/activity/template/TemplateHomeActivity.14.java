package com.jalnoto.pmcs.ui.activity.template;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.base.utils.UtilsTime;
import com.hjq.widget.layout.CustomViewStub;
import com.hjq.widget.layout.NoVScrollRecyclerView;
import com.hjq.widget.view.ClearAlwaysCloseEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.response.LinksBean;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.ScreenBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class TemplateHomeActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener, BottomNavigationView.OnNavigationItemSelectedListener, WidgetListChatFragment.WidgetListItemClickCallback {

    int taskId;
    boolean isRelative;
    boolean isNew;
    boolean isDraft;
    boolean isNotice;
    boolean isCanEdit = false;

    TaskInfoBean task;
    MultipleItemQuickAdapter contentAdapter;
    // recyclerview
    private RecyclerView content_recyclerview;
    private TaskDetailBean taskDeatailRelativeBean;
    private HashMap<Integer, TaskLogDetailBean> conId2ModifyConTag = new HashMap<>();
    private HashMap<Integer, TaskLogDetailBean> conId2ModifyConLinkTag = new HashMap<>();

    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<TaskDetailBean, BaseViewHolder> implements DraggableModule {

        @Override
        protected void convert(BaseViewHolder helper, TaskDetailBean item) {
            RecyclerView.ViewHolder holder = helper;
            int itemType = holder.getItemViewType();
            if (itemType == -1) return;

            View convertView = helper.itemView;
            convertView.setBackgroundColor(getResources().getColor(R.color.transparent));

            item.setCanEdit(isCanEdit);
            Object tag = convertView.getTag();
            if (tag == item && !item.isReload()) {
                //不重新加载
                return;
            }

            item.setReload(false);
            convertView.setTag(item);
            ViewGroup container_ll = ((ViewGroup) (helper.getView(R.id.content_container_ll)));
            container_ll.setBackgroundResource(isRelative ? (conId2ModifyConLinkTag.containsKey(item.getId()) ? R.drawable.widget_shape_modify_bg : R.drawable.widget_shape_bg)
                    : (conId2ModifyConTag.containsKey(item.getId()) ? R.drawable.widget_shape_modify_bg : R.drawable.widget_shape_bg));

            EditText remark_et = helper.findView(R.id.remark_et);
            EditText content_et = helper.findView(R.id.content_et);
            if (remark_et != null) {
                remark_et.setTag(item);
                remark_et.setText(item.getRemark());
            }

            if (content_et != null) {
                content_et.setTag(item);
                if (4 != itemType) {
                    content_et.setText(item.getContent());
                }
            }

            ImageButton more_acib = helper.findView(R.id.more_acib);
            if (more_acib != null)
                more_acib.setTag(helper);

            CustomViewStub lock_vb = helper.findView(R.id.lock_vb);
            if (lock_vb != null) {
                lock_vb.setTag(item);
                if (!isNew && lock_vb != null && item.getIslock() == 1 && item.getUserlock() == LoginManager.getUserId()) {
                    setLockViewVisible(true, lock_vb);
                } else {
                    setLockViewVisible(false, lock_vb);
                }
            }

            AppCompatButton relative_bt = helper.findView(R.id.relative_bt);
            if (relative_bt != null) {
                if (item.isIslink()) {
                    relative_bt.setTag(item);
                    relative_bt.setVisibility(View.VISIBLE);
                } else {
                    relative_bt.setTag(null);
                    relative_bt.setVisibility(View.GONE);
                }
            }
            AppCompatButton remind_bt = helper.findView(R.id.remind_bt);
            if (remind_bt != null) {
                remind_bt.setTag(item);
                if (isRelative || isDraft || isNotice || !isCanEdit(itemType, item) || item.getRemindList().size() <= 0 || item.getId() <= 0) {
                    remind_bt.setVisibility(View.GONE);
                } else {
                    remind_bt.setVisibility(View.VISIBLE);
                    remind_bt.setText(item.getRemindList().size() + "个提醒");
                }
            }
            switch (itemType) {
                case 2:
                    EditText content_mm_et = helper.findView(R.id.content_mm_et);
                    content_mm_et.setTag(item);
                    content_mm_et.setText(item.getUnit());
                    break;
                case 3:
                    EditText content_mm_et2 = helper.findView(R.id.content_mm_et);
                    content_mm_et2.setTag(item);
                    content_mm_et2.setText(item.getUnit());
                    break;
                case 4: // 日期
                    EditText content_mm_et3 = helper.findView(R.id.content_mm_et);
                    content_et.setTag(item);
                    content_mm_et3.setTag(item);
                    String date = "";
                    String time = "";
                    try {
                        long dateMillis = Long.parseLong(item.getContent());
                        if (dateMillis > 1000) {
                            String content = UtilsTime.getStringTimeYYYYMMDDHHMM(dateMillis, "-");
                            String[] split = content.split(" ");
                            // 时间类型 3 只有时间，2 只有日期
                            if (item.getTimetype() != 3) {
                                date = split[0];
                            }
                            if (item.getTimetype() == 2) {
                                time = "";
                            } else {
                                time = split[1];
                            }
                            content_mm_et3.setText(time);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    content_et.setText(date);

                    if (item.getIslock() == 1) {
                        ((ClearAlwaysCloseEditText) content_et).setShowDrawable(true);
                        ((ClearAlwaysCloseEditText) content_mm_et3).setShowDrawable(true);
                    } else {
                        ((ClearAlwaysCloseEditText) content_et).setShowDrawable(false);
                        ((ClearAlwaysCloseEditText) content_mm_et3).setShowDrawable(false);
                    }

                    break;
                case 7: { // 链接
                    RecyclerView linked_recyclerview = helper.findView(R.id.linked_recyclerview);
                    linked_recyclerview.setTag(item);
                    AppCompatButton expand_bt = (AppCompatButton) helper.findView(R.id.expand_bt);
                    LinkedListAdapter linkedListadapter = (LinkedListAdapter) linked_recyclerview.getAdapter();
                    String linkcontentString = item.getContent();
                    if (!TextUtils.isEmpty(linkcontentString)) {
                        List<LinksBean> lbs = item.getLinkList();
                        if ((lbs == null || lbs.size() == 0)) {
                            lbs = new ArrayList<>();
                            String[] itemsList = linkcontentString.split("\\|\\|");
                            List<String> list = new ArrayList<String>(Arrays.asList(itemsList));

                            for (int k = 0; k < list.size(); k++) {
                                String contentString = list.get(k);
                                String[] contentList = contentString.split(",,");
                                String name = "";
                                String url = "";

                                if (contentList.length >= 1) {
                                    name = contentList[0];
                                }
                                if (contentList.length >= 2) {
                                    url = contentList[1];
                                }
                                LinksBean linksBean = new LinksBean();
                                linksBean.setNameString(name);
                                linksBean.setUrlString(url);
                                lbs.add(linksBean);
                            }
                            item.setLinkList(lbs);
                        }
                        linkedListadapter.setList(lbs);

                        if (lbs.size() > 5) {
                            linkedListadapter.setExpanding(false);
                            expand_bt.setVisibility(View.VISIBLE);
                        } else {
                            linkedListadapter.setExpanding(true);
                            expand_bt.setVisibility(View.GONE);
                        }
                    } else {
                        linkedListadapter.setList(null);
                    }
                    break;
                }
                case 6: { // 文件
                    RecyclerView file_recyclerview = helper.findView(R.id.file_recyclerview);
                    file_recyclerview.setTag(item);
                    AppCompatButton expand_bt = (AppCompatButton) helper.findView(R.id.expand_bt);
                    FileListAdapter fileListAdapter = (FileListAdapter) file_recyclerview.getAdapter();
                    List<PicListBean> picListBeanList = item.getFileList();
                    fileListAdapter.setList(picListBeanList);
                    ImageView sort_content_ib = helper.findView(R.id.sort_content_ib);

                    if (isCanEdit && picListBeanList.size() > 1) {
                        sort_content_ib.setVisibility(View.VISIBLE);
                    } else {
                        sort_content_ib.setVisibility(View.GONE);
                    }

                    ImageView check_ib = helper.findView(R.id.check_ib);
                    TextView del_select_ib = helper.findView(R.id.del_select_ib);

                    check_ib.setTag(0);
                    ifCheckButtonState(item, check_ib);
                    ifDelAndNumberButtonState(item, del_select_ib);
                    int checkState = (int) check_ib.getTag();
                    if (picListBeanList.size() > 10) {
                        if (checkState == 0) {
                            fileListAdapter.setExpanding(false);
                            expand_bt.setVisibility(View.VISIBLE);
                        } else {
                            fileListAdapter.setExpanding(true);
                            expand_bt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fileListAdapter.setExpanding(true);
                        expand_bt.setVisibility(View.GONE);
                    }

                    break;
                }
                case 9: { // 图片
                    RecyclerView pic_recyclerview = helper.findView(R.id.pic_recyclerview);
                    pic_recyclerview.setTag(item);
                    AppCompatButton expand_bt = (AppCompatButton) helper.findView(R.id.expand_bt);
                    PicListAdapter picListAdapter = (PicListAdapter) pic_recyclerview.getAdapter();
                    picListAdapter.setList(null);
                    picListAdapter.addData(item.getFileList());
                    picListAdapter.judgeExpandingVisible(expand_bt);
                    break;
                }
                case 10: { // 联系人
                    NoVScrollRecyclerView contact_recyclerview = helper.findView(R.id.contact_recyclerview);
                    contact_recyclerview.setTag(item);
                    ChatUsersListAdapter chatUsersListAdapter = (ChatUsersListAdapter) contact_recyclerview.getAdapter();
                    chatUsersListAdapter.setList(null);
                    if (item.getUserTaskBeanList().size() > 0) {
                        chatUsersListAdapter.addData(item.getUserTaskBeanList());
                    } else {
                        //由用户列表拼出成员
                        for (UserInfoBean user : item.getUserList()) {
                            TaskUserBean taskUserBean = new TaskUserBean();
                            taskUserBean.setTaskId(taskId);
                            taskUserBean.setUserId(user.getUserId());
                            taskUserBean.setThumbnail(user.getThumbnail());
                            taskUserBean.setUserName(user.getFriendRemark());
                            chatUsersListAdapter.addData(taskUserBean);
                        }
                    }
                    break;
                }
                case 11: { // 屏控
                    int t = item.getCountdown();
                    int t_hour = t / 60; //精确到小时
                    int t_day = t_hour / 24; //精确到天
                    int remainingT_hour = t_hour % 24;
                    int t_minute = t % 60;

                    TextView screen_time_day_et =helper.findView(R.id.screen_time_day_et);
                    TextView screen_time_hour_et =helper.findView(R.id.screen_time_hour_et);
                    TextView screen_time_minute_et =helper.findView(R.id.screen_time_minute_et);

                    screen_time_day_et.setText(t_day == 0 ? "" : t_day + "");
                    screen_time_hour_et.setText(remainingT_hour == 0 ? "" : remainingT_hour + "");
                    screen_time_minute_et.setText(t_minute == 0 ? "" : t_minute + "");
                    StringBuilder sb = new StringBuilder();
                    List<ScreenBean> list = item.getScreenList();
                    for (int i = 0; i < list.size(); i++) {
                        ScreenBean ts = list.get(i);
                        sb.append(ts.getScreenName());
                        sb.append(",");
                    }
                    TextView screen_device_tv =helper.findView(R.id.screen_device_tv);
                    RecyclerView screen_devices_list =helper.findView(R.id.screen_devices_list);
                    ScreensListAdapter screensListAdapter = (ScreensListAdapter) (screen_devices_list).getAdapter();
                    screensListAdapter.setTaskDetailBean(item);
                    screensListAdapter.setList(list);
                    if (list != null && list.size() > 0) {
                        screen_device_tv.setVisibility(View.GONE);
                        screen_devices_list.setVisibility(View.VISIBLE);
                        sb.deleteCharAt(sb.length() - 1);
                    } else {
                        screen_device_tv.setVisibility(View.VISIBLE);
                        screen_devices_list.setVisibility(View.GONE);
                        sb.append("请添加设备");
                        helper.setText(R.id.screen_device_tv, sb.toString());
                    }

                    break;
                }
            }
        }

        final void setLockViewVisible(boolean isLock, CustomViewStub vs) {
            if (vs != null) {
                if (isNotice) {//留言类型，不显示锁定
                    vs.setVisibility(View.GONE);
                    return;
                }
                TaskDetailBean item = (TaskDetailBean) vs.getTag();
                int itemType = item.getType();
                vs.setVisibility(View.VISIBLE);
                AppCompatButton complete_bt = vs.findViewById(R.id.complete_bt);
                AppCompatButton cancel_bt = vs.findViewById(R.id.cancel_bt);

                //如果是屏控在使用，就按屏控的来
                if (itemType == 11 && item.isScreening())
                    isLock = false;

                if (isLock) {//编辑中
                    complete_bt.setVisibility(View.VISIBLE);
                    cancel_bt.setVisibility(View.VISIBLE);
                    complete_bt.setOnClickListener(new TemplateHomeActivityMultipleItemQuickAdapterClosure44(this, item, vs));
                    cancel_bt.setOnClickListener(new TemplateHomeActivityMultipleItemQuickAdapterClosure45(this, vs, item));
                } else {
                    complete_bt.setVisibility(View.GONE);
                    cancel_bt.setVisibility(View.GONE);
                    vs.setVisibility(View.GONE);
                }

                if (itemType == 4) {
                    BaseViewHolder holder = (BaseViewHolder) content_recyclerview.findViewHolderForLayoutPosition(contentAdapter.getItemPosition(item));
                    if (holder != null) {
                        ClearAlwaysCloseEditText timeET = (ClearAlwaysCloseEditText) holder.findView(R.id.content_et);
                        ClearAlwaysCloseEditText minuteET = holder.findView(R.id.content_mm_et);
                        if (timeET != null && minuteET != null) {
                            if (isLock) {
                                timeET.setShowDrawable(true);
                                minuteET.setShowDrawable(true);
                            } else {
                                timeET.setShowDrawable(false);
                                minuteET.setShowDrawable(false);
                            }
                        }
                    }
                } else if (itemType == 11) { //屏控
                    if (item.getId() > 0) { //已经建立数据库
                        vs.setVisibility(View.VISIBLE);
                        AppCompatButton start_screen_bt = vs.findViewById(R.id.start_screen_bt);
                        AppCompatButton end_screen_bt = vs.findViewById(R.id.end_screen_bt);
                        LinearLayout starting_screen_ll = vs.findViewById(R.id.starting_screen_ll);

                        if (item.isScreening()) {
                            start_screen_bt.setVisibility(View.GONE);
                            starting_screen_ll.setVisibility(View.VISIBLE);
                            if (isCanEdit(itemType, item)) {
                                end_screen_bt.setVisibility(View.VISIBLE);
                            } else {
                                end_screen_bt.setVisibility(View.GONE);
                            }
                        } else {
                            if (isCanEdit(itemType, item)) {
                                if (isDraft || isNotice ||
                                        (taskDeatailRelativeBean != null && taskDeatailRelativeBean != null && taskDeatailRelativeBean.getTaskType() == 2)
                                        || (task != null && task != null && task.getTaskType() == 2)) {
                                    start_screen_bt.setVisibility(View.GONE);
                                } else {
                                    start_screen_bt.setVisibility(View.VISIBLE);
                                }
                                end_screen_bt.setVisibility(View.GONE);
                                starting_screen_ll.setVisibility(View.GONE);
                            } else {
                                vs.setVisibility(View.GONE);
                            }
                        }
                        if (starting_screen_ll.getVisibility() == View.VISIBLE && vs.getVisibility() == View.VISIBLE) {
                            ImageView starting_screen_user_header_iv = vs.findViewById(R.id.starting_screen_user_header_iv);
                            String screeningUserThumbnail = item.getScreeningUserThumbnail();
                            UIUtils.setUserAvatar(getActivity(), screeningUserThumbnail, starting_screen_user_header_iv);
                        }
                    }else{
                        vs.setVisibility(View.GONE);
                    }
                }
            }

        }
    }
}
