package com.jalnoto.pmcs.ui.activity.template;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.base.utils.KeyboardWatcher;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.CreateTaskApi;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.ReadtaskUsers;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.OssModel;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public final class TemplateHomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        WidgetListChatFragment.WidgetListItemClickCallback {

    int chatId;
    int chatType;
    /**
     * 控件列表适配器
     */
    MultipleItemQuickAdapter contentAdapter;
    boolean isCanEdit;
    boolean isDraft;
    private boolean isLoading;
    boolean isRelative;
    TaskInfoBean task;
    private TaskDetailBean taskDeatailRelativeBean;
    int taskId;
    /**
     * 已读用户
     */
    private HashMap<String, ReadtaskUsers> taskReadedUsersDic = new HashMap<>();
    /**
     * 上传中的文件
     */
    private HashMap<String, Object> picUploadRequest = new HashMap<>();
    /**
     * 上传失败的文件
     */
    private HashMap<String, Object> picUploadFailRequest = new HashMap<>();

    public class MultipleItemQuickAdapter
            extends BaseMultiItemQuickAdapter<TaskDetailBean, BaseViewHolder>
            implements DraggableModule {

        /**
         * 发送条目
         */
        final void sendData(final TaskDetailBean controllDetailBean, final ParamSingleAction paramAction) {
            if (TemplateHomeActivity.this.taskId == 0) {
                if (paramAction != null) paramAction.callback(false);
                return;
            }
            //加载中
            if (TemplateHomeActivity.this.isLoading) return;

            if (controllDetailBean.getType() == 7) { //如果包含未完成的链接 提醒 不上传数据
                if (!ifLinkUrlIsComplete(controllDetailBean)) {
                    toast("\u94fe\u63a5\u6709\u672a\u5b8c\u6210\u6761\u76ee");
                    return;
                }
            }

            TemplateHomeActivity.this.isLoading = true;

            //需要排序的内容如果为空 初始化为 []
            if (TextUtils.isEmpty(controllDetailBean.getSortJson())) {
                controllDetailBean.setSortJson("[]");
            }
            //判断是上传图片 和 附件
            if (controllDetailBean.getType() == 9 || controllDetailBean.getType() == 6) {
                final int ossType = controllDetailBean.getType() == 9 ? 2 : (controllDetailBean.getType() == 6 ? 4 : 0);

                //清除上一次的缓存
                TemplateHomeActivity.this.picUploadRequest.clear();
                TemplateHomeActivity.this.picUploadFailRequest.clear();
                for (int i = 0; i < controllDetailBean.getFileList().size(); i++) {
                    final PicListBean picBean = controllDetailBean.getFileList().get(i);
                    if (picBean.getId() == -1) {  //是最新添加的需要提交的
                        final String tag = picBean.getUrl() + "_" + i;
                        TemplateHomeActivity.this.picUploadRequest.put(tag, "");
                        TemplateHomeActivity.this.getOssUtils()
                                .upLoadFile(ossType, picBean.getUrl(), tag, new Handler() {
                                    @Override
                                    public void handleMessage(@androidx.annotation.NonNull Message msg) {
                                        super.handleMessage(msg);
                                        switch (msg.what) {
                                            case 0: {
                                                OssModel model = (OssModel) msg.obj;
                                                String imagesUrl = model.getReturnData();
                                                TemplateHomeActivity.this.picUploadRequest.remove(tag);
                                                picBean.setUrl(imagesUrl);
                                                picBean.setId(-2); //成功上传
                                                /**
                                                 * 全部上传完毕 开始提交服务器
                                                 */
                                                if (TemplateHomeActivity.this.picUploadRequest.size() == 0) {
                                                    post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            TemplateHomeActivity.this.isLoading = false;
                                                            sendData(controllDetailBean, paramAction);
                                                        }
                                                    });
                                                }
                                            }
                                            break;
                                            case -1:
                                                TemplateHomeActivity.this.picUploadRequest.remove(tag);
                                                TemplateHomeActivity.this.picUploadFailRequest.put(tag, "");
                                                if (TemplateHomeActivity.this.picUploadRequest.size() == 0) {
                                                    post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            TemplateHomeActivity.this.isLoading = false;
                                                            hiddenLoadding();
                                                            hideDialog();
                                                            showDialogError("\u4e0a\u4f20\u6587\u4ef6\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20");
                                                        }
                                                    });
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                    }
                }
            }

            if (TemplateHomeActivity.this.picUploadRequest.size() > 0) { //说明有图片需要上传 等待图片上传成功后回调进来开始提交
                showDialog("\u4e0a\u4f20\u6587\u4ef6\u4e2d...");
                return;
            } else if (TemplateHomeActivity.this.picUploadFailRequest.size() > 0) {
                TemplateHomeActivity.this.isLoading = false;
                hiddenLoadding();
                hideDialog();
                showDialogError("\u4e0a\u4f20\u6587\u4ef6\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20");
                return;
            }
            hiddenLoadding();
            hideDialog();

            List<HashMap<String, String>> delUrlList = new ArrayList<>();

            switch (controllDetailBean.getType()) {
                case 6://文件
                case 9:{//图片
                    dealFiles(controllDetailBean);//处理文件和照片控件的文件列表
                }
                break;
                case 10:{//周报
                    List<TaskUserBean> zhouList = controllDetailBean.getUserTaskBeanList();
                    if (zhouList != null && zhouList.size() > 0){
                        StringBuilder sb = new StringBuilder();
                        if (zhouList != null) {
                            for (TaskUserBean bean :zhouList){
                                long userId = bean.getUserId();
                                if (userId == 0) continue;
                                if (sb.length() > 0) sb.append(",");
                                sb.append(userId);
                            }
                        }
                        controllDetailBean.setContent(sb.toString());

                    }
                }
                break;
                default:
                    break;
            }


            GsonBuilder gsonBuilder = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation();
            Gson g2 = gsonBuilder.create();
            String controllerJsons = "";
            if (isRelative) {//关联添加的只取childcontrol
                List<TaskDetailBean> controls = new ArrayList<>();
                List<TaskDetailBean> childControl = new ArrayList<>();
                childControl.add(controllDetailBean);
                taskDeatailRelativeBean.setSortJson("[]");
                taskDeatailRelativeBean.setControlLinkJson(childControl);
                controls.add(taskDeatailRelativeBean);
                controllerJsons = g2.toJson(controls);
            } else {
                List<TaskDetailBean> controls = new ArrayList<>();
                controls.add(controllDetailBean);
                controllerJsons = g2.toJson(controls); //转换json
            }
            int taskType;
            int teachId;
            if (task != null && task.getTeachId() > 0) {
                taskType = 3;
                teachId = task.getTeachId();
            } else {
                taskType = 1;
                teachId = 0;
            }
            new CreateTaskApi()
                    .setName("")
                    .setDraft(isDraft)
                    .setTaskId(taskId)
                    .setChat_id(chatId)
                    .setChat_type(chatType)
                    .setSortJson("[]")
                    .setTask_type(taskType)
                    .setTeach_id(teachId + "")
                    .setLocknum(0)
                    .setTo_users("")
                    .setControls(controllerJsons)
                    .post(MyApplication.getApplication(), new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {
                        @Override
                        public void onStart(Call call) {
                            TemplateHomeActivity.this.isLoading = true;
                            showDialog("\u63d0\u4ea4\u4e2d...");
                        }

                        @Override
                        public void onSucceed(HttpData<CommonContents<TaskLogBean>> result) {
                            controllDetailBean.clearModify();
                            controllDetailBean.setUpdatenum(controllDetailBean.getUpdatenum() + 1);

                            if (paramAction != null) paramAction.callback(true);
                            if (isDraft) {
                                if (taskDeatailRelativeBean != null) {
                                    //对数据重新排序
                                    List<TaskDetailBean> models = contentAdapter.getData();
                                    int size = models.size();
                                    for (int i = 0; i < size; i++) {
                                        TaskDetailBean mode = models.get(i);
                                        mode.setIndex(i);
                                    }
                                    taskDeatailRelativeBean.setControlLinkList(new ArrayList<>(models));
                                    taskDeatailRelativeBean.setControlLinkJson(new ArrayList<>(models));
                                    BusUtils.post("TAG_ADD_RELATIVE_CONTROLLS",
                                            new EventObjectTag().setUserId(chatId)
                                                    .setType(chatType).setId(taskId)
                                                    .setConId(taskDeatailRelativeBean.getId())
                                                    .setTag(taskDeatailRelativeBean));
                                }
                            } else {
                                TaskLogBean taskLogBean = result.getContents().getTaskLog();
                                if (taskLogBean != null) {
                                    taskLogBean.setChatId(chatId);
                                    taskLogBean.setChatType(chatType);
                                    taskLogBean.setLinkme(true);

                                    //新建的控件取返回的第一条详情的 id
                                    if (controllDetailBean.getId() == 0) {
                                        List<TaskLogDetailBean> s = taskLogBean.getDetails();
                                        if (s != null && s.size() > 0) {
                                            TaskLogDetailBean bean = s.get(0);
                                            controllDetailBean.setId(bean.getId());
                                        }
                                    }
                                    BusUtils.post("TAG_UPDATE_TEMPLATE_SUCCESS", taskLogBean);
                                }

                            }
                        }

                        @Override
                        public boolean onFailV2(boolean isEmpty, HttpData<CommonContents<TaskLogBean>> data, String message, Exception e) {
                            if (paramAction != null) paramAction.callback(false);
                            return true;
                        }

                        @Override
                        public void onEnd(Call call) {
                            hideDialog();
                            TemplateHomeActivity.this.isLoading = false;
                        }
                    });
        }


        /**
         * 所有文件都选中时显示全选状态
         */
        final boolean ifCheckButtonState(TaskDetailBean model, ImageView view) {
            boolean state = false;
            for (PicListBean picModel : model.getFileList()) {
                state = picModel.isSelected();
                if (!state) {
                    break;
                }
            }
            if (state) {
                view.setTag(1);
                view.setImageResource(R.drawable.stencil_control_icon_choose_sel);
            } else {
                view.setTag(0);
                view.setImageResource(R.drawable.stencil_control_icon_choose_nor);
            }

            return state;
        }

        /**
         * 显示选中的文件数量
         */
        final int ifDelAndNumberButtonState(TaskDetailBean model, TextView view) {
            int number = 0;
            for (PicListBean stencilLabelPojo : model.getFileList()) {
                if (stencilLabelPojo.isSelected()) {
                    number++;
                }
            }

            if (number > 0) {
                view.setVisibility(View.VISIBLE);
                view.setText(number + "\u4e2a");
            } else {
                view.setVisibility(View.GONE);
            }
            return number;
        }

    }

    public class ChatUsersListAdapter extends BaseQuickAdapter<TaskUserBean, BaseViewHolder> {
        /**
         * 是否显示名字
         */
        private boolean isShowName = false;
        /**
         * 为 true 时最多显示 6 个
         */
        public boolean isExpandUsers = false;

        public ChatUsersListAdapter() {
            super(R.layout.item_user_chat_setting_grid);
        }

        public ChatUsersListAdapter(boolean isShowName) {
            super(R.layout.item_user_chat_setting_grid);
            this.isShowName = isShowName;
        }

        /**
         * 转换展开收起
         */
        public void swichExpandState() {
            isExpandUsers = !isExpandUsers;
            notifyDataSetChanged();
        }

        /**
         * 修改状态
         */
        public void changeExpandState(boolean isExpandUser) {
            if (isExpandUsers != isExpandUser) {
                isExpandUsers = isExpandUser;
                notifyDataSetChanged();
            }
        }


        @Override
        public int getItemCount() {
            int count = super.getItemCount();
            return isExpandUsers ? Math.min(6, count) : count;
        }

        public int getItemCount(boolean isExpandTemp) {
            return super.getItemCount();
        }


        @Override
        protected void convert(BaseViewHolder holder, TaskUserBean item) {
            AppCompatImageView image = holder.getView(R.id.imageview_iv);
            int showAddFlag = 0;
            if (item.getUserId() == 0 || (isCanEdit && isExpandUsers && getItemCount(true) > 6 && getItemCount() - 1 == holder.getLayoutPosition())) {
                /*圆形的*/
                image.setImageResource(R.drawable.chat_set_up_button_add);
                showAddFlag = 1;
            } else {
                UIUtils.setUserAvatar(getActivity(), item.getThumbnail(), image);
            }

            if (isShowName) {
                if (showAddFlag != 0) {
                    holder.setText(R.id.title_tv, " ");
                } else {
                    String userName = item.getUserName();
                    userName = UserInfoManager.getInstance().getFriendRemark(chatType, chatId, item.getUserId(), userName);
                    holder.setText(R.id.title_tv, TextUtils.isEmpty(userName) ? " " : userName);
                }

                if (showAddFlag == 0 && (item.getIsread() == 1 || taskReadedUsersDic.containsKey(item.getUserId() + ""))) {
                    holder.setGone(R.id.read_flag_tv, false);
                } else {
                    holder.setGone(R.id.read_flag_tv, true);
                }
            } else {
                holder.setText(R.id.title_tv, "");
            }
            if (isExpandUsers) {
                //查询需要显示的更多条目
                int selfValue = getItemCount(true) - 6;
                int count = isCanEdit ? 4 : 5;
                TextView maskTv = (TextView) holder.findView(R.id.mask_tv);
                if (count == holder.getAdapterPosition() && selfValue > 0) {
                    maskTv.setVisibility(View.VISIBLE);
                    maskTv.setText("+" + selfValue);
                } else {
                    maskTv.setVisibility(View.GONE);
                }
            }
        }
    }
}
