package com.jalnoto.pmcs.ui.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.span.NoUnderlineClickSpan;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.ImageSizeUtils;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.base.utils.TextSpanBuilder;
import com.hjq.base.utils.Utils;
import com.hjq.base.utils.UtilsTime;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.BetterRecyclerView;
import com.hjq.widget.layout.CustomViewStub;
import com.hjq.widget.layout.NoVScrollRecyclerView;
import com.hjq.widget.view.ClearAlwaysCloseEditText;
import com.hjq.widget.view.DotView;
import com.hjq.widget.view.RegexEditText;
import com.hjq.widget.view.SelectionChangedEditText;
import com.hjq.widget.view.SmartTextView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.aop.SingleClickAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.config.Constants;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.helper.EaseMsgHelper;
import com.jalnoto.pmcs.helper.FileTypeIconUtils;
import com.jalnoto.pmcs.helper.ImageShowBigUtils;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.TaskTitleAddIconUtils;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.glide.GlideApp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BackDeleteTaskApi;
import com.jalnoto.pmcs.http.request.common.ClearDeleteTaskApi;
import com.jalnoto.pmcs.http.request.common.CreateTaskApi;
import com.jalnoto.pmcs.http.request.common.DeleteFolderTaskApi;
import com.jalnoto.pmcs.http.request.common.DeleteLinkareaApi;
import com.jalnoto.pmcs.http.request.common.DeleteTaskApi;
import com.jalnoto.pmcs.http.request.common.EndShowTaskByUserApi;
import com.jalnoto.pmcs.http.request.common.GetLinksApi;
import com.jalnoto.pmcs.http.request.common.GetUserScreenApi;
import com.jalnoto.pmcs.http.request.common.GetlockApi;
import com.jalnoto.pmcs.http.request.common.QueryTaskUserkListApi;
import com.jalnoto.pmcs.http.request.common.ScreenShowApi;
import com.jalnoto.pmcs.http.request.common.SetColourApi;
import com.jalnoto.pmcs.http.request.common.SetTemplatePrivacyApi;
import com.jalnoto.pmcs.http.request.common.TaskDetailApi;
import com.jalnoto.pmcs.http.request.common.TaskNoticeDetail;
import com.jalnoto.pmcs.http.request.common.UserInfoApi;
import com.jalnoto.pmcs.http.response.FriendinfoBean;
import com.jalnoto.pmcs.http.response.LinksBean;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.ReadtaskUsers;
import com.jalnoto.pmcs.http.response.RemindBean;
import com.jalnoto.pmcs.http.response.ScreenBean;
import com.jalnoto.pmcs.http.response.ScreenTaskBean;
import com.jalnoto.pmcs.http.response.ScreenTaskPushBean;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.commoncontents.NoticeTaskContents;
import com.jalnoto.pmcs.other.GridSpaceDecoration;
import com.jalnoto.pmcs.other.imageurl.OssModel;
import com.jalnoto.pmcs.other.imageurl.OssUtils;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.other.pickimagestyles.WeChatPresenter;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.chat.AddFriendToGroupActivity;
import com.jalnoto.pmcs.ui.activity.favorite.AddMyFavoritesActivity;
import com.jalnoto.pmcs.ui.activity.other.BrowserActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.ui.dialog.DateDialog;
import com.jalnoto.pmcs.ui.dialog.MenuDialog;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.dialog.TemplateSelectScreensDialog;
import com.jalnoto.pmcs.ui.dialog.TemplateSetColorDialog;
import com.jalnoto.pmcs.ui.dialog.TemplateSetPrivacyDialog;
import com.jalnoto.pmcs.ui.dialog.TemplateSetStateLevel;
import com.jalnoto.pmcs.ui.dialog.TemplateUsersDialog;
import com.jalnoto.pmcs.ui.dialog.TimeDialog;
import com.jalnoto.pmcs.ui.fragment.chat.TeachShowFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetGroupFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetHistoryFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import com.jalnoto.pmcs.ui.fragment.template.ChatTemplateFragment;
import com.jalnoto.pmcs.ui.fragment.template.SortFileFragment;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import com.jalnoto.pmcs.widget.AdsorptionView;
import com.jalnoto.pmcs.widget.EditInScrollViewView;
import com.jalnoto.pmcs.widget.HintLayout;
import com.kproduce.roundcorners.RoundButton;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class TemplateHomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener, BottomNavigationView.OnNavigationItemSelectedListener, WidgetListChatFragment.WidgetListItemClickCallback {

    private static final String TAG = "TemplateHomeActivity";
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_DRAFT = 1;
    public static final int FROM_RECYCLED = 2;
    private static final int MAX_USERS_COUNT = 6;

    private static Annotation ajc$anno$0;
    private static JoinPoint.StaticPart ajc$tjp_0;

    NestedScrollView outer_scrollview;
    private SelectionChangedEditText title_name_et;

    AppCompatButton use_ib;

    private ImageView privacy_iv,
            privacy_tip_iv, iv_image;
    private RoundButton send_ib,
            store_ib;
    private LinearLayout privacy_ll,
            color_select_ll,
            expand_read_users_fl, colors_ll,
            header_ll,
            tag_add_ll;//标签列表

    private TextView readed_user_number_tv, color_holder_tv, privacy_tv, title_hint_tv;
    private SmartTextView chat_name_tv, relative_tv;
    private AppCompatImageButton more_ib;
    private FrameLayout bottom_content_fl, tag_root_fl, bottom_content_fl_parent;
    private HintLayout hl_status_hint;
    private CustomViewStub empty_placeholder_sb;
    private RelativeLayout iv_image_rl;
    private DotView unread_dv;

    private BetterRecyclerView tags_rv;
    private TagsListAdapter tagsListAdapter;//标签适配器
    // recyclerview
    private RecyclerView usersRecyclerView, content_recyclerview;
    private AdsorptionView discuss_region_adv;
    private BottomNavigationView mBottomNavigationView;
    private Fragment curOperationFragment;
    private WidgetListChatFragment mWidgetListChatFragment;
    private WidgetGroupFragment mWidgetGroupFragment;
    private WidgetHistoryFragment mWidgetGroupFragment03;
    private ChatTemplateFragment chatTemplateFragment;
    private SortFileFragment sortFileFragment;
    private TeachShowFragment mWidgetGroupFragment04;

    /** 任务的聊天id（判断隐私模式） */
    int chatId;
    String chatName;
    int chatType;
    private ArrayList<String> colorList;
    private String colorString;
    /**
     * 控件列表适配器
     */
    MultipleItemQuickAdapter contentAdapter;
    /** 来源，为 2 时显示恢复和彻底删除 */
    private int from;
    /**
     * 是否可编辑
     */
    boolean isCanEdit = false; // 模版是否为可编辑
    /**
     * 是否是从草稿箱进来
     */
    boolean isDraft;
    private boolean isFirstStroeAndSend;
    private boolean isLoading;
    /**
     * 是否新建
     */
    boolean isNew;
    boolean isNotice;
    /**
     * 是否是相关工作区界面
     */
    boolean isRelative;
    private boolean isShareTask;
    private boolean isStoreDraft;
    private boolean isSystemUser;
    private int level;
    ChatUsersListAdapter mChatUsersListAdapter;
    private OssUtils ossUtils;
    TaskDetailBean remindTaskDetailBean;
    HttpData<Common3Contents<TaskDetailBean, TaskInfoBean, TaskUserBean>> resultData;
    private String state;
    /** 任务详情 */
    TaskInfoBean task;
    // 相关任务单（数据在创建页面内新建的相关任务单）
    private TaskDetailBean taskDeatailRelativeBean;//关联控件对象
    private TaskDetailBean taskDetailBeanClickItem;
    private List<TaskDetailBean> taskDetails;
    /** 当前任务id */
    int taskId;
    TaskLogBean taskLogBean;
    private TaskLogDetailBean taskLogDetailBean;
    private WidgetListChatFragment.WidgetInfoBean widgetInfo;
    private int conId = 0;
    private Object finishTag = new Object();
    private boolean isLoadTemplateUsersFromServer = false;
    // 以下属性用于本地
    private List<TaskUserBean> taskUsers = new ArrayList<>();
    private HashMap<Integer, TaskUserBean> taskUsersHashMap = new HashMap<>();
    private HashMap<Integer, TaskUserBean> taskAddUsersHashMap = new HashMap<>();
    private HashMap<Integer, TaskUserBean> taskDecUsersHashMap = new HashMap<>();
    private List<ReadtaskUsers> taskReadedUsers = new ArrayList<>();
    /**
     * 已读用户
     */
    private HashMap<String, ReadtaskUsers> taskReadedUsersDic = new HashMap<>();
    HashMap<String, String> modifyField = new HashMap<>();
    /**
     * 上传中的文件
     */
    private HashMap<String, Object> picUploadRequest = new HashMap<>();
    /**
     * 上传失败的文件
     */
    private HashMap<String, Object> picUploadFailRequest = new HashMap<>();
    /** 是否隐藏任务：-1 默认，0 否，1 是 */
    private int hide = -1;
    private ArrayList<TagBean> tags = new ArrayList<>();
    private HashMap<Integer, TaskLogDetailBean> conId2ModifyConTag = new HashMap<>();
    private HashMap<Integer, TaskLogDetailBean> conId2ModifyConLinkTag = new HashMap<>();
    private OnItemDragListener itemDragListener = new ContentDragListener(this);

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TemplateHomeActivity.java", TemplateHomeActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity",
                "android.view.View", "v", "", "void"), 980);
    }

    public static void start(MyActivity activity, int chatType, int chatId, String chatName) {
        start(activity, chatType, chatId, chatName, 0, false, true, null, null);
    }

    public static void start(MyActivity activity, int chatType, int chatId, String chatName, int taskId, WidgetListChatFragment.WidgetInfoBean widgetInfoBean) {
        start(activity, chatType, chatId, chatName, taskId, true, false, widgetInfoBean, null);
    }

    public static void start(MyActivity activity, int chatType, int chatId, String chatName, int taskId, boolean isNew, BaseActivity.OnActivityCallback callback) {
        start(activity, chatType, chatId, chatName, taskId, isNew, false, null, callback);
    }

    public static void start(MyActivity activity, int chatType, int chatId, String chatName, int taskId, boolean isNew) {
        start(activity, chatType, chatId, chatName, taskId, isNew, false, null, null);
    }

    public static void start(MyActivity activity, int chatType, int chatId, String chatName, int taskId, boolean isNew, boolean isNotice, WidgetListChatFragment.WidgetInfoBean widgetInfoBean, BaseActivity.OnActivityCallback callback) {
        start(activity, chatType, chatId, chatName, taskId, isNew, isNotice, FROM_DEFAULT, widgetInfoBean, callback);
    }

    public static void start(MyActivity activity, int chatType, int chatId, String chatName, int taskId, boolean isNew, boolean isNotice, int from, WidgetListChatFragment.WidgetInfoBean widgetInfoBean, BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(activity, TemplateHomeActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("TASK_NEW", isNew);
        intent.putExtra("TASK_IS_NOTICE", isNotice);
        intent.putExtra("FROM", from);
        if (!TextUtils.isEmpty(chatName)) {
            intent.putExtra("CHAT_NAME", chatName);
        }
        if (widgetInfoBean != null) {
            intent.putExtra("WIDGET_INFO", widgetInfoBean);
        }
        if (callback == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, callback);
        }
    }

    public static void start(MyActivity activity, int chatType, int chatId, String chatName, int taskId, int conId, boolean isNew, WidgetListChatFragment.WidgetInfoBean widgetInfoBean, BaseActivity.OnActivityCallback callback) {
        start(activity, chatType, chatId, chatName, taskId, conId, null, isNew, widgetInfoBean, callback);
    }

    public static void start(MyActivity activity, int chatType, int chatId, String chatName, int taskId, int conId, TaskDetailBean taskDetailBean, boolean isNew, WidgetListChatFragment.WidgetInfoBean widgetInfoBean, BaseActivity.OnActivityCallback callback) {
        start(activity, null, chatType, chatId, chatName, taskId, conId, taskDetailBean, isNew, widgetInfoBean, callback);
    }

    public static void start(MyActivity activity, TaskLogBean relative, int chatType, int chatId, String chatName, int taskId, int conId, TaskDetailBean taskDetailBean, boolean isNew, WidgetListChatFragment.WidgetInfoBean widgetInfoBean, BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(activity, TemplateHomeActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("TASK_CONID", conId);
        if (!TextUtils.isEmpty(chatName)) {
            intent.putExtra("CHAT_NAME", chatName);
        }
        intent.putExtra("TASK_CONID_RELATIVE", taskDetailBean != null);
        if (taskDetailBean != null) {
            intent.putExtra("TASK_DETAIL_MODEL", taskDetailBean);
        }
        if (relative != null) {
            intent.putExtra("DATA", (Parcelable) relative);
        }
        intent.putExtra("TASK_NEW", isNew);
        if (widgetInfoBean != null) {
            intent.putExtra("WIDGET_INFO", widgetInfoBean);
        }
        if (callback == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, callback);
        }
    }

    public static void start(MyActivity activity, TaskLogBean relative, TaskLogDetailBean taskLogDetailBean, int chatType, int chatId, String chatName, int taskId, int conId, TaskDetailBean taskDetailBean, boolean isNew, WidgetListChatFragment.WidgetInfoBean widgetInfoBean, BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(activity, TemplateHomeActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("TASK_CONID", conId);
        if (!TextUtils.isEmpty(chatName)) {
            intent.putExtra("CHAT_NAME", chatName);
        }
        intent.putExtra("TASK_CONID_RELATIVE", taskDetailBean != null);
        if (taskDetailBean != null) {
            intent.putExtra("TASK_DETAIL_MODEL", taskDetailBean);
        }
        if (relative != null) {
            intent.putExtra("DATA", (Parcelable) relative);
        }
        if (taskLogDetailBean != null) {
            intent.putExtra("TASK_LOG_DETAIL_MODEL", taskLogDetailBean);
        }
        intent.putExtra("TASK_NEW", isNew);
        if (widgetInfoBean != null) {
            intent.putExtra("WIDGET_INFO", widgetInfoBean);
        }
        if (callback == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, callback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_home_activity;
    }

    @Override
    protected void initView() {
        this.from = getInt("FROM");
        chatId = getInt("chat_id");
        chatName = getString("CHAT_NAME");
        this.chatType = getInt("chat_type");
        taskId = getInt("TASK_ID");
        this.isNew = getBoolean("TASK_NEW");
        this.widgetInfo = (WidgetListChatFragment.WidgetInfoBean) getParcelable("WIDGET_INFO");
        this.taskLogBean = (TaskLogBean) getParcelable("DATA");
        this.taskLogDetailBean = (TaskLogDetailBean) getParcelable("TASK_LOG_DETAIL_MODEL");
        this.conId = getInt("TASK_CONID");
        this.isRelative = getBoolean("TASK_CONID_RELATIVE");
        this.taskDeatailRelativeBean = (TaskDetailBean) getParcelable("TASK_DETAIL_MODEL");
        this.isNotice = getBoolean("TASK_IS_NOTICE");
        if (this.chatType == 0) {
            this.isSystemUser = Constants.isSystemUser(chatId);
        }

        if (taskLogBean != null && taskLogBean.getDetails().size() > 0) {
            List<TaskLogDetailBean> details = taskLogBean.getDetails();
            for (int i = 0; i < details.size(); i++) {
                TaskLogDetailBean bean = details.get(i);
                int conId = bean.getConId();
                if (conId != 0) {
                    int conIdP = bean.getConIdP();
                    if (conIdP > 0) {
                        this.conId2ModifyConLinkTag.put(conId, bean);
                        this.conId2ModifyConTag.put(conIdP, bean);
                    } else {
                        this.conId2ModifyConTag.put(conId, bean);
                    }
                }
            }
        }

        //关联模板权限
        if (isNotice) {
            if (this.chatType == 3) {
                isCanEdit = true;
            } else if (this.chatType == 4) {
                isCanEdit = false;
            }
            this.chatType = 1;
        } else if (isRelative && taskDeatailRelativeBean != null) { //说明是除公告以外的模板
            taskDeatailRelativeBean.revocateOperation();

            isCanEdit = taskDeatailRelativeBean.isCanEdit();
            isDraft = taskDeatailRelativeBean.isDraft();
        } else {
            if (isNew) { //说明是新建的
                isCanEdit = true;
            } else {
                if (this.chatType == 0) {
                    isCanEdit = true;
                }
            }
        }

        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bv_home_navigation);

        if (taskLogBean != null && taskLogBean.getLogType() == 1) {
            this.isShareTask = true;
            mBottomNavigationView.getMenu().removeItem(R.id.home_01);
            mBottomNavigationView.getMenu().removeItem(R.id.home_02);
            mBottomNavigationView.getMenu().removeItem(R.id.home_03);

        }
        expand_read_users_fl = (LinearLayout) findViewById(R.id.expand_read_users_fl);
        empty_placeholder_sb = (CustomViewStub) findViewById(R.id.empty_placeholder_sb);
        readed_user_number_tv = (TextView) findViewById(R.id.readed_user_number_tv);
        hl_status_hint = (HintLayout) findViewById(R.id.hl_status_hint);
        outer_scrollview = (NestedScrollView) findViewById(R.id.outer_scrollview);
        bottom_content_fl_parent = (FrameLayout) findViewById(R.id.bottom_content_fl_parent);
        bottom_content_fl = (FrameLayout) findViewById(R.id.bottom_content_fl);
        color_select_ll = (LinearLayout) findViewById(R.id.color_select_ll);
        colors_ll = (LinearLayout) findViewById(R.id.colors_ll);
        header_ll = (LinearLayout) findViewById(R.id.header_ll);

        store_ib = (RoundButton) findViewById(R.id.store_ib);
        send_ib = (RoundButton) findViewById(R.id.send_ib);
        more_ib = (AppCompatImageButton) findViewById(R.id.more_ib);
        use_ib = (AppCompatButton) findViewById(R.id.use_ib);
        title_name_et = (SelectionChangedEditText) findViewById(R.id.title_name_et);
        title_name_et.getPaint().setFakeBoldText(true);
        title_hint_tv = (TextView) findViewById(R.id.title_hint_tv);
        title_name_et.setMovementMethod(LinkMovementMethod.getInstance()); //超链接

        relative_tv = (SmartTextView) findViewById(R.id.relative_tv);
        color_holder_tv = (TextView) findViewById(R.id.color_holder_tv);
        privacy_iv = (ImageView) findViewById(R.id.privacy_iv);
        privacy_tv = (TextView) findViewById(R.id.privacy_tv);
        privacy_ll = (LinearLayout) findViewById(R.id.privacy_ll);
        privacy_tip_iv = (ImageView) findViewById(R.id.privacy_tip_iv);
        chat_name_tv = (SmartTextView) findViewById(R.id.chat_name_tv);
        content_recyclerview = (RecyclerView) findViewById(R.id.content_recyclerview);
        discuss_region_adv = (AdsorptionView) findViewById(R.id.discuss_region_adv);
        if (discuss_region_adv != null) {
            iv_image_rl = discuss_region_adv.findViewById(R.id.iv_image_rl);
            iv_image = discuss_region_adv.findViewById(R.id.iv_image);
            iv_image_rl.setOnClickListener(this);
        }

        unread_dv = discuss_region_adv.findViewById(R.id.unread_dv);

        content_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentAdapter = new MultipleItemQuickAdapter();
        content_recyclerview.setAdapter(contentAdapter);

        usersRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        usersRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        int paddingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, usersRecyclerView.getResources().getDisplayMetrics());

        usersRecyclerView.addItemDecoration(new GridSpaceDecoration(paddingSize));

        mChatUsersListAdapter = new ChatUsersListAdapter(true);
        mChatUsersListAdapter.changeExpandState(true);
        mChatUsersListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                TaskUserBean item = mChatUsersListAdapter.getItem(position);
                if (item == null) return;

                TextView mask_tv = view.findViewById(R.id.mask_tv);
                if (mask_tv != null && mask_tv.getVisibility() == View.VISIBLE) {
                    final List<TaskUserBean> data = mChatUsersListAdapter.getData();
                    if (!isNew && taskId != 0 && !isLoadTemplateUsersFromServer && taskUsers != null && taskUsers.size() >= 20) {
                        loadTemplateMembers(new ParamSingleAction() {
                            @Override
                            public void callback(boolean isSuccess) {
                                if (!isSuccess) return;
                                new TemplateUsersDialog.Builder(getActivity(), data, taskReadedUsersDic, chatType, chatId).show();
                            }
                        });
                    } else {
                        new TemplateUsersDialog.Builder(getActivity(), data, taskReadedUsersDic, chatType, chatId).show();
                    }
                    return;
                }

                if (item.getUserId() != 0 && (!isCanEdit || !mChatUsersListAdapter.isExpandUsers || mChatUsersListAdapter.getItemCount(true) <= 6 || position + 1 != mChatUsersListAdapter.getItemCount()))
                    ViewUserinfoActivity.start(getActivity(), item.getUserId(), chatType == 1 ? chatId : 0);
                else {
                    if (chatId == 0) selectGroupToTemplate();//选择组
                    else selectGroupUserToTemplate();
                }
            }
        });
        usersRecyclerView.setAdapter(mChatUsersListAdapter);

        contentAdapter.getDraggableModule().setDragEnabled(true);
        contentAdapter.getDraggableModule().setOnItemDragListener(itemDragListener);
        contentAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
        contentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isCanEdit) { //只读时提示没有编辑权限
                    toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                    return;
                }

            }
        });
        tag_add_ll = findViewById(R.id.tag_add_ll);
        tag_root_fl = findViewById(R.id.tag_root_fl);
        tags_rv = (BetterRecyclerView) findViewById(R.id.tags_rv);
        setOnClickListener(R.id.bottom_content_fl_parent, R.id.color_select_ll, R.id.more_ib, R.id.privacy_ll, R.id.privacy_tip_iv, R.id.send_ib, R.id.store_ib, R.id.tag_add_ll, R.id.tags_go_iv, R.id.use_ib);
        tags_rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        tagsListAdapter = new TagsListAdapter();
        tags_rv.setAdapter(tagsListAdapter);
        tagsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                skipToAddTags();
            }
        });

        //底部图标有颜色
        mBottomNavigationView.setItemIconTintList(null);
        //设置监听
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        adjustNavigationIcoSize(mBottomNavigationView);
        //添加edittext输入框的监听内容
        title_name_et.addTextChangedListener(new TextWatcher() {
            CharSequence preCharSequence = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = getTitleText();

                int visibility = title_hint_tv.getVisibility();
                if (TextUtils.isEmpty(text) || visibility != View.GONE) {
                    //等布局更新后再计算提示的位置
                    title_name_et.post(new Runnable() {
                        @Override
                        public void run() {
                            String newText = getTitleText();

                            int vb = title_hint_tv.getVisibility();
                            if (TextUtils.isEmpty(newText)) {
                                if (vb != View.VISIBLE) title_hint_tv.setVisibility(View.VISIBLE);

                                int cursor_left_margin = 0;

                                Layout layout = title_name_et.getLayout();
                                if (layout != null && layout.getLineCount() > 0) {
                                    cursor_left_margin = (int) layout.getLineRight(0) + AppScreenUtils.dpToPx(MyApplication.getApplication(), 2.0F);
                                }

                                title_hint_tv.setPadding(cursor_left_margin, 0, 0, 0); //设置偏移量与光标Margin左边一致
                            } else {
                                if (vb != View.GONE) title_hint_tv.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                Object tag = title_name_et.getTag();
                if (tag != null && (tag instanceof Integer) && ((Integer) tag).intValue() == 1)
                    return;

                if (!isCanEdit) { //不能编辑时恢复为原标题
                    if (task != null && !text.equals(task.getName())) {
                        title_name_et.setText(task.getName());
                    }
                    return;
                }

                if (taskId <= 0 && task == null) {
                    if (TextUtils.isEmpty(text)) modifyField.remove("title_name_et");
                    else modifyField.put("title_name_et", "title_name_et");
                } else {
                    if (task != null) {
                        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(task.getName())) {
                            modifyField.remove("title_name_et");
                            return;
                        }

                        if (text.equals(task.getName())) modifyField.remove("title_name_et");
                        else modifyField.put("title_name_et", "title_name_et");
                    }
                }
            }
        });

        title_name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    title_name_et.setCursorVisible(false);
                } else {
                    title_name_et.setCursorVisible(true);
                    if (!isCanEdit) { //只读时提示并收起键盘
                        toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                        KeyboardUtils.hideKeyboard(v);
                        title_name_et.clearFocus();
                    }

                }
            }
        });


        title_name_et.setOnSelectionChangeListener(new SelectionChangedEditText.OnSelectionChangeListener() {

            @Override
            public void onSelectionChanged(int selStart, int selEnd) {
                LogUtils.e("selStart: " + selStart + ":" + selEnd);

                if (!isCanEdit) return;
                Object tag = title_name_et.getTag();
                if (tag != null && (tag instanceof Integer) && ((Integer) tag).intValue() == 1)
                    return;

                String textString = title_name_et.getText().toString();
                if (textString.contains("\u2005")) {
                    int firstSpaceIdx = textString.indexOf("\u2005");
                    if (selStart <= firstSpaceIdx) {
                        //取消选中
                        title_name_et.setTag(1);
                        title_name_et.setSelection(firstSpaceIdx + 1, Math.max(firstSpaceIdx + 1, selEnd));
                        title_name_et.setTag(null);
                    }
                }
            }
        });

        title_name_et.addFilters(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Object tag = title_name_et.getTag();
                if (tag != null && (tag instanceof Integer) && ((Integer) tag).intValue() == 1)
                    return source;

                String textString = title_name_et.getText().toString();
                if (textString.contains("\u2005")) { //说明存在一个占位符
                    int firstSpaceIdx = textString.indexOf("\u2005");
                    if (dstart <= firstSpaceIdx) { //如果说当前选中的光标起始位置 不超过第一个占位符的位置 就说明它 禁止能编辑了
                        int _fix_end = dend;
                        if (_fix_end > dstart) {
                            CharSequence charSequence = dest.toString().substring(dstart, _fix_end);
                            return charSequence;
                        }
                        return null;
                    }
                }
                return source;
            }
        });

        BusUtils.register(this);

        if (!isNotice) {
            if (!isNotice && isNew && taskId == 0) {
                setUpTaskTitle();
            }

        }

        setAttributeIfVisibility();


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

    @Override
    protected void onResume() { super.onResume(); }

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

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = TemplateHomeActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            onClick_aroundBody1$advice(this, v, point, aspect, proceedingPoint, (SingleClick) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Drops a click on the same view that follows the previous one within the annotated interval.
    private static final void onClick_aroundBody1$advice(TemplateHomeActivity activity, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint, SingleClick click) {
        Object[] args = proceedingPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (timeInMillis
                    - SingleClickAspect.ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(aspect)
                    < click.value() && clickedView.getId()
                    == SingleClickAspect.ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(aspect)) {
                Log.i("SingleClick", "\u53d1\u751f\u5feb\u901f\u70b9\u51fb");
                return;
            }
            SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(aspect,
                    timeInMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(aspect,
                    clickedView.getId());
            onClick_aroundBody0(activity, view, proceedingPoint);
        }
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
                        new UseTemplateChatCallback(activity));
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

    @BusUtils.Bus(tag = "TAG_SEND_TEMPLATE_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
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

    @BusUtils.Bus(tag = "TAG_ADD_RELATIVE_CONTROLLS", threadMode = BusUtils.ThreadMode.MAIN)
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

    @BusUtils.Bus(tag = "TAG_FAVORITE_SUCCESS_NOTIFICATION", threadMode = BusUtils.ThreadMode.MAIN)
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

    @BusUtils.Bus(tag = "TAG_CANCEL_FAVORITE_SUCCESS_NOTIFICATION", threadMode = BusUtils.ThreadMode.MAIN)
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

    @BusUtils.Bus(tag = "TAG_DELETE_RELATIVE_CONTROLLS", threadMode = BusUtils.ThreadMode.MAIN)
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

    @BusUtils.Bus(tag = "TAG_SETUP_REMIND_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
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

    @BusUtils.Bus(tag = "TAG_DELETE_REMIND_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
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

    /**
     * 工作组被解散时提示并返回首页
     */
    @BusUtils.Bus(tag = "TAG_DELETE_CHAT", threadMode = BusUtils.ThreadMode.MAIN)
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
    @BusUtils.Bus(tag = "TAG_DELETE_TEMPLATE", threadMode = BusUtils.ThreadMode.MAIN)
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

    private void showTemplateColorDialog() {
        //用户是否为vip
        boolean isVip = LoginManager.isUserVip();
        //是否禁止普通用户执行此操作
        boolean isNonCanDo = AppConfig.isNonCanDo("PivTaskSetUpColor");
        if (!isVip && isNonCanDo){
            ToastUtils.show("您没有权限修改任务单颜色");
            return;
        }
        if (colorList == null){
            if (task != null && task.getColour() != null){
                colorList = (ArrayList<String>) ArrayUtils.asArrayList(task.getColour().split(","));
            }
        }

        new TemplateSetColorDialog.Builder(getActivity(), colorList)
                .setTitle("颜色标记")
                .setListener(new TemplateSetColorDialog.OnListener() {
                    @Override
                    public void onCompleted(BaseDialog dialog, ArrayList<String> data) {
                        colorList = data;
                        StringBuilder sb1 = new StringBuilder();
                        for (String color: data){
                            if (sb1.length() > 0){
                                sb1.append(",");
                            }
                            sb1.append(color);
                        }
                        String newColorString = sb1.toString();
                        colorString = newColorString;
                        setUpColorViews();

                        if (isNew){
                            return;
                        }
                        if (task != null && task.getColour() != null && newColorString.equals(task.getColour())){
                            return;
                        }
                        SetColourApi api = new SetColourApi();
                        api.setTaskId(taskId)
                                .setColour(newColorString)
                                .post(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                                    @Override
                                    public void onSucceed(HttpData<CommonContents<Object>> data) {
                                        showSuccessInView("设置成功");
                                        if (task !=  null){
                                            task.setColour(newColorString);
                                        }
                                        BusUtils.post("TAG_TEMPLATE_SET_COLOR_SUCCESS", new EventObjectTag().setUserId(chatId).setType(chatType).setId(taskId).setTag(newColorString));
                                    }
                                    @Override
                                    public boolean onFailV2(boolean isSystemError, HttpData<CommonContents<Object>> data, String message, Exception e) {
                                        toast(message);
                                        return true;
                                    }
                                });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    private void setUpColorViews(){
        if (!isCanEdit) return;
        if (TextUtils.isEmpty(colorString)){
            color_holder_tv.setVisibility(View.VISIBLE);
            colors_ll.setVisibility(View.GONE);
        }else {
            color_holder_tv.setVisibility(View.GONE);
            colors_ll.setVisibility(View.VISIBLE);
            if (colorList == null){
                if (task != null && task.getColour() != null){
                    colorList = (ArrayList<String>) ArrayUtils.asArrayList(task.getColour().split(","));
                }
            }
            for (int i = 0; i < colors_ll.getChildCount(); i++) {
                View childAt = colors_ll.getChildAt(i);
                if (i <= colorList.size() - 1){
                    String colorStr = colorList.get(i);
                    childAt.setVisibility(View.VISIBLE);
                    childAt.setBackgroundColor(Color.parseColor(colorStr));
                }else {
                    childAt.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showPrivacyDialog(){
        //是否为创建人 创建页和点开不是创建人显示false
        boolean isOwner = !isNew && task != null && LoginManager.getUserId() == task.getUserId();

        int type = task == null  ? 0 : task.getTaskType();

        if (chatType == 1 || (isDraft && chatId == 0)) {
            if (!(isNew || (isOwner && (type == 1 || type == 3)))) {
                toast("您没有权限修改");
                return;
            }
        } else {
            toast("您没有权限修改");
            return;
        }

        //用户是否为vip
        boolean isVip = LoginManager.isUserVip();
        //是否禁止普通用户执行此操作
        boolean isNonCanDo = AppConfig.isNonCanDo("PivTaskSetUpPrivacyModel");
        if (!isVip && isNonCanDo){
            ToastUtils.show("您没有权限设置任务单隐私模式");
            return;
        }

        int hide = getTemplateIfHide();

        new TemplateSetPrivacyDialog.Builder(getActivity(), hide)
                .setTitle("隐私权限")
                .setListener(new TemplateSetPrivacyDialog.OnListener() {
                    @Override
                    public void onCompleted(BaseDialog dialog,  int hide) {
                        if (isNew){
                            TemplateHomeActivity.this.hide = hide;
                            if (task != null){
                                task.setHide(hide);
                            }
                            setUpPrivacy();
                        }else {
                            SetTemplatePrivacyApi api = new SetTemplatePrivacyApi();
                            api.setTaskId(taskId)
                                    .setHide(hide)
                                    .post(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                                        @Override
                                        public void onSucceed(HttpData<CommonContents<Object>> data) {
                                            showSuccessInView("设置成功");
                                            TemplateHomeActivity.this.hide = hide;
                                            if (task != null){
                                                task.setHide(hide);
                                            }
                                            BusUtils.post("TAG_TEMPLATE_SET_PRIVACY", new EventObjectTag().setUserId(chatId).setType(chatType).setId(taskId).setTag(hide));
                                            setUpPrivacy();
                                        }

                                        @Override
                                        public boolean onFailV2(boolean isSystemError, HttpData<CommonContents<Object>> data, String message, Exception e) {
                                            toast(message);
                                            return true;
                                        }
                                    });
                        }
                    }
                })
                .show();
    }

    private void setUpPrivacy(){
        if (!isCanEdit) return;
        int hide;

        if (this.hide == 1){
            hide = 1;
        }else {
            hide = isNew || task == null ? 0 : task != null && task.getHide() != 0 ? 1 : 0;
        }

        if (hide == 1){
            privacy_iv.setImageResource(R.drawable.stencil_privacy_icon_lock);
            privacy_tv.setTextColor(0xFFD82E0D);
            privacy_tv.setText("隐私");
        }else {
            privacy_iv.setImageResource(R.drawable.stencil_privacy_icon_unlock);
            privacy_tv.setTextColor(0xFF088200);
            privacy_tv.setText("公开");
        }
    }

    private OssUtils getOssUtils(){
        if (ossUtils == null){
            ossUtils = new OssUtils();
        }
        return ossUtils;
    }

    /**
     * 判断链接是否完整可添加
     * @return true 可添加
     */
    private boolean ifLinkUrlIsComplete(){
        boolean flag = true;
        for (TaskDetailBean detail: contentAdapter.getData()) {
            if (!ifLinkUrlIsComplete(detail)){
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 判断链接是否完整可添加
     * @return true 可添加
     */
    private boolean ifLinkUrlIsComplete(TaskDetailBean detail){
        boolean flag = true;
        if (detail.getType() == 7){
            List<LinksBean> linkList = detail.getLinkList();
            for (int i = 0; i < linkList.size(); i++) {
                LinksBean bean = linkList.get(i);
                if (bean.isEditing()){
                    if (!TextUtils.isEmpty(bean.getNameStringEditing(true)) || !TextUtils.isEmpty(bean.getUrlStringEditing(true))){
                        flag = false;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    private void sendDatas(){
        if (isLoading){
            return;
        }

        // 1.先处理上传相关的oss请求，2.所有请求成功后才允许提交
        List<TaskDetailBean> controlls = contentAdapter.getData();
        picUploadRequest.clear();
        picUploadFailRequest.clear();
        int controllSize = controlls.size();
        // 只对含文件的条目计数，用于生成上传标记
        int uploadIndex = 0;
        for(int i = 0; i< controllSize; i++) {
            TaskDetailBean info = controlls.get(i);
            //判断链接是否完整可添加
            if (info.getType() == 7 ){
                boolean flag = ifLinkUrlIsComplete(info);
                if (!flag) {
                    toast("链接有未完成条目");
                    return;
                }
            }
            if (info.getType() != 9 && info.getType() != 6) {
                continue;
            }

            // 处理上传fileList
            final List<PicListBean> fileList = info.getFileList();
            int fileSize = fileList.size();
            for (int fileIndex = 0; fileIndex < fileSize; fileIndex++) {
                final PicListBean fileBean = fileList.get(fileIndex);
                if (fileBean.getId() == -1) {
                    final String tagFinal = fileBean.getUrl() + "_" + (uploadIndex) + "_" + (fileIndex);
                    picUploadRequest.put(tagFinal, "");
                    int filePathType;
                    int type = info.getType();
                    if (type == 9) {
                        filePathType = 2;
                    } else if (type == 6){
                        filePathType = 4;
                    }else {
                        picUploadRequest.remove(tagFinal);
                        picUploadFailRequest.put(tagFinal, "");
                        continue;
                    }
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 0:
                                    OssModel obj = (OssModel) msg.obj;
                                    String m = obj.getReturnData();
                                    //先在map中移除，然后判断map有多少个，没有就直接提交
                                    picUploadRequest.remove(tagFinal);
                                    fileBean.setUrl(m);
                                    fileBean.setId(-2);
                                    if (picUploadRequest.size() == 0){
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                isLoading = false;
                                                if (picUploadFailRequest.size() > 0){
                                                    hiddenLoadding();
                                                    hideDialog();
                                                    showDialogError("上传文件错误，请重新上传");
                                                }else {
                                                    sendDatas();
                                                }
                                            }
                                        });
                                    }
                                    break;
                                case -1:
                                    picUploadRequest.remove(tagFinal);
                                    picUploadFailRequest.put(tagFinal, "");
                                    if (picUploadRequest.size() == 0){
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                isLoading = false;
                                                //关闭上传中动画
                                                hiddenLoadding();
                                                hideDialog();
                                                showDialogError("上传文件错误，请重新上传");
                                            }
                                        });
                                    }
                                    break;
                            }
                        }
                    };
                    getOssUtils().upLoadFile(filePathType, fileBean.getUrl(), tagFinal, handler);
                }
            }
            uploadIndex++;
        }

        //没有图片，直接发送
        if ( picUploadRequest.size() > 0) {
            showLoadingInView("上传文件中...");
        } else if (picUploadFailRequest.size() > 0){
            hiddenLoadding();
            hideDialog();
            showDialogError("上传文件错误，请重新上传");
        }else {
            hiddenLoadding();
            hideDialog();
            isLoading = true;
            sendDatasInternal(controlls);
        }
    }

    private void dealFiles(TaskDetailBean detailBean){
        boolean isNew = taskDeatailRelativeBean == null && this.isNew;
        if (!isNew && detailBean.getId() == 0 ){
            //没加id的相关任务单算新建
            isNew = true;
        }

        if (!isNew && isDraft && !isRelative && !isStoreDraft){
            //不是相关任务算新建（因为是本地新建的不会有attchment）
            isNew = true;
        }

        ArrayList<PicListBean> files = new ArrayList<>();
        final List<PicListBean> dragList = detailBean.getFileList();
        if (dragList != null) {
            int fileSize = dragList.size();
            for (int fileIndex = 0; fileIndex < fileSize; fileIndex++) {
                final PicListBean fileBean = dragList.get(fileIndex);
                if (isNew && fileBean.getId() != 0 || fileBean.getId() == -2){
                    //新建不需要促使，旧的只要排序有变化就要提交
                    fileBean.setSort(files.size() + 1);
                    fileBean.setType(0);
                    files.add(fileBean);
                }else if (fileBean.isModifySort()){
                    fileBean.setType(2);
                    files.add(fileBean);
                }
            }
        }

        if (!isNew){
            //非新建需要添加删除的文件
            List<PicListBean> delFileList = detailBean.getPicDelList();
            if (delFileList != null) {
                for (int fileDelIndex = 0; fileDelIndex < delFileList.size(); fileDelIndex++) {
                    final PicListBean fileBean = delFileList.get(fileDelIndex);
                    if (fileBean.getId() > 0) {
                        fileBean.setType(1);
                        fileBean.setSort(delFileList.size() + 1);
                        files.add(fileBean);
                    }
                }
            }
        }

        detailBean.setFileJson(files);
    }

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

    public class TagsListAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
        public TagsListAdapter() {
            super(R.layout.item_tags_grid);
        }

        @Override
        protected void convert(BaseViewHolder helper, TagBean item) {
            helper.setText(R.id.title_tv, item.getTagName());
        }
    }

    public interface LinkItemCallback {
        void deleteCallback(LinksBean item);

        void editCallback(LinksBean item);

        void completeCallback(LinksBean item);
    }

    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<TaskDetailBean, BaseViewHolder> implements DraggableModule {
        final TemplateHomeActivity activity = TemplateHomeActivity.this;

        public MultipleItemQuickAdapter() {
            super(null);
            addItemType(1, R.layout.item_task_text_list);
            addItemType(2, R.layout.item_task_number_list);
            addItemType(3, R.layout.item_task_money_list);
            addItemType(4, R.layout.item_task_time_list);
            addItemType(6, R.layout.item_task_file_list);
            addItemType(7, R.layout.item_task_link_list);
            addItemType(9, R.layout.item_task_pic_list);
            addItemType(10, R.layout.item_task_contact_list);
            addItemType(11, R.layout.item_task_screens_list);

            addItemType(-1, R.layout.item_chat_no_recognizer_msg_list);
        }

        final boolean isCanEdit(int viewType, TaskDetailBean bean) {
            return isCanEdit;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            View itemView = baseViewHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(v);
                }
            });

            EditText remark_et = baseViewHolder.findView(R.id.remark_et);
            EditText content_et = baseViewHolder.findView(R.id.content_et);
            EditText content_mm_et = baseViewHolder.findView(R.id.content_mm_et);
            CustomViewStub lock_vb = baseViewHolder.findView(R.id.lock_vb);
            if (remark_et != null) {
                if (!isCanEdit(viewType,null)) {
                    remark_et.setEnabled(true);
                    remark_et.setClickable(true);
                    remark_et.setFocusable(true);
                    remark_et.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) itemView.getTag();
                            if (!isCanEdit(viewType, taskDetailBean) && !TextUtils.isEmpty(remark_et.getText())) {
                                copyPopup(v, remark_et.getText());
                                return true;
                            }
                            return false;
                        }
                    });
                }
                remark_et.setLongClickable(true);
                remark_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) itemView.getTag();
                            if (!isCanEdit(viewType,taskDetailBean)) {
                                remark_et.setCursorVisible(false);
                                toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }
                            LinearLayout starting_screen_ll = lock_vb.findViewById(R.id.starting_screen_ll);
                            if (lock_vb.getVisibility() == View.VISIBLE && starting_screen_ll != null && starting_screen_ll.getVisibility() == View.VISIBLE) {
                                toast("\u6295\u5c4f\u4e2d\u4e0d\u80fd\u4fee\u6539");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }
                            requestAddLock(1 , taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() == 0) return;
                                        setLockViewVisible(true, lock_vb);
                                    }
                                }
                            });
                        }
                    }
                });
                remark_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        final TaskDetailBean tag = (TaskDetailBean) remark_et.getTag();
                        tag.setRemark(s.toString());
                    }
                });
            }
            if (content_et != null) {
                content_et.setLongClickable(true);
                if (!isCanEdit(viewType,null)) {
                    if (content_et instanceof EditInScrollViewView) {
                        content_et.setEnabled(true);
                        content_et.setClickable(true);
                        content_et.setFocusable(true);
                        ((EditInScrollViewView) content_et).setEditable(false);

                    } else {
                        content_et.setEnabled(false);
                        content_et.setClickable(false);
                        content_et.setFocusable(false);
                    }
                    content_et.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) itemView.getTag();
                            if (!isCanEdit(viewType,taskDetailBean) && !TextUtils.isEmpty(content_et.getText())) {
                                copyPopup(v, content_et.getText());
                                return true;
                            }
                            return false;
                        }
                    });
                }
                content_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) itemView.getTag();
                            if (!isCanEdit(viewType,taskDetailBean)) {
                                toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }

                            LinearLayout starting_screen_ll = lock_vb.findViewById(R.id.starting_screen_ll);
                            if (starting_screen_ll != null && lock_vb.getVisibility() == View.VISIBLE && starting_screen_ll.getVisibility() == View.VISIBLE) {
                                toast("\u6295\u5c4f\u4e2d\u4e0d\u80fd\u4fee\u6539");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }

                            TaskDetailBean item = (TaskDetailBean) content_et.getTag();
                            requestAddLock(1, item, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (item.getId() == 0) return;
                                        setLockViewVisible(true, lock_vb);
                                    }
                                }
                            });
                        }
                    }
                });
                content_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        final TaskDetailBean tag = (TaskDetailBean) content_et.getTag();
                        // Item type 4 keeps date and time in two fields and stores them as one timestamp
                        if (tag.getItemType() != 4) {
                            tag.setContent(s.toString());

                        } else {
                            if (!tag.isClick()) return;

                            String dateStr = content_et.getText().toString();
                            String timeStr = content_mm_et.getText().toString();
                            long millis = 0;

                            if (TextUtils.isEmpty(dateStr) && TextUtils.isEmpty(timeStr)) {
                                tag.setTimetype(1);
                                millis = 0;
                            } else if (!TextUtils.isEmpty(dateStr) && !TextUtils.isEmpty(timeStr)) {
                                tag.setTimetype(1);
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(content_et.getText().toString() + " " + content_mm_et.getText().toString());
                            } else if (!TextUtils.isEmpty(dateStr)) {
                                tag.setTimetype(2);
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(content_et.getText().toString() + " 00:00");
                            } else if (!TextUtils.isEmpty(timeStr)) {
                                tag.setTimetype(3);

                                String dateString = "2020-09-01";
                                if (!TextUtils.isEmpty(tag.getContent())) {
                                    try {
                                        long millis1 = Long.parseLong(tag.getContent());
                                        if (millis1 > 1000) {
                                            dateString = UtilsTime.getStringTimeYYYYMMDD(millis1, "-");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(dateString + " " + content_mm_et.getText().toString());
                            }

                            tag.setContent(millis == 0 ? "" : (millis + ""));
                        }
                    }
                });

                if (content_et instanceof EditInScrollViewView) {
                    EditInScrollViewView editInScrollViewView = ((EditInScrollViewView) content_et);
                    Button expand_bt = itemView.findViewById(R.id.expand_bt);
                    if (expand_bt != null) {
                        expand_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (editInScrollViewView.getMaxLines() == Integer.MAX_VALUE) {
                                    editInScrollViewView.setMaxLines(8);
                                    expand_bt.setText("\u5c55\u5f00");
                                } else {
                                    editInScrollViewView.setMaxLines(Integer.MAX_VALUE);
                                    expand_bt.setText("\u6536\u8d77");
                                }
                            }
                        });

                        editInScrollViewView.setOnExpandStateChangeListener(new EditInScrollViewView.OnExpandStateChangeListener() {
                            @Override
                            public void onExpandStateChanged(EditInScrollViewView le, boolean isShowExpandBut) {
                                if (isShowExpandBut) {
                                    expand_bt.setVisibility(View.VISIBLE);
                                    expand_bt.setText("\u5c55\u5f00");

                                } else {
                                    if (le.getMaxLines() != Integer.MAX_VALUE) {
                                        expand_bt.setVisibility(View.GONE);
                                        expand_bt.setText("\u5c55\u5f00");
                                    }
                                }
                            }
                        });
                    }
                }
            }

            if (content_mm_et != null) {

                content_mm_et.setLongClickable(false);
                if (!isCanEdit(viewType,null)) {
                    content_mm_et.setEnabled(false);
                    content_mm_et.setClickable(false);
                    content_mm_et.setFocusable(false);

                }
                content_mm_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            if (!isCanEdit(viewType,null)) {
                                toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }
                            TaskDetailBean mm_tag = (TaskDetailBean) content_mm_et.getTag();
                            requestAddLock(1, mm_tag, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {

                                        if (mm_tag.getId() == 0) return;

                                        setLockViewVisible(true, lock_vb);
                                    }
                                }
                            });
                        }
                    }
                });
                content_mm_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        TaskDetailBean taskDetailBean = (TaskDetailBean) itemView.getTag();
                        if (!isCanEdit(viewType, taskDetailBean) && !isShareTask) {
                            return;
                        }

                        final TaskDetailBean mm_tag = (TaskDetailBean) content_mm_et.getTag();
                        if (4 == mm_tag.getItemType()) {
                            if (!mm_tag.isClick()) return;

                            String dateStr = content_et.getText().toString();
                            String timeStr = content_mm_et.getText().toString();
                            long millis = 0L;
                            if (TextUtils.isEmpty(dateStr) && TextUtils.isEmpty(timeStr)) {
                                mm_tag.setTimetype(1);
                                millis = 0;
                            } else if (!TextUtils.isEmpty(dateStr) && !TextUtils.isEmpty(timeStr)) {
                                mm_tag.setTimetype(1);
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(content_et.getText().toString() + " " + content_mm_et.getText().toString());
                            } else if (!TextUtils.isEmpty(dateStr)) {
                                mm_tag.setTimetype(2);
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(content_et.getText().toString() + " 00:00");
                            } else if (!TextUtils.isEmpty(timeStr)) {
                                mm_tag.setTimetype(3);

                                String dateString = "2020-09-01";
                                if (!TextUtils.isEmpty(mm_tag.getContent())) {
                                    try {
                                        long millis1 = Long.parseLong(mm_tag.getContent());
                                        if (millis1 > 1000) {
                                            dateString = UtilsTime.getStringTimeYYYYMMDD(millis1, "-");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(dateString + " " + content_mm_et.getText().toString());
                            }
                            mm_tag.setContent((millis == 0 ? "" : (millis + "")));
                        } else {
                            mm_tag.setUnit(s.toString());
                        }
                    }
                });

            }

            AppCompatButton remindButton = baseViewHolder.findView(R.id.remind_bt);
            if (remindButton != null) {
                remindButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        final TaskDetailBean taskDetailBean = (TaskDetailBean) tag;
                        remindTaskDetailBean = taskDetailBean;

                        RemindActivity.start(TemplateHomeActivity.this, 0, chatType, chatId, chatName, taskId, task == null ? null : task.getName(), taskDetailBean.getId(), taskDetailBean.getRemark(), null, mChatUsersListAdapter.getData(), taskDetailBean.getRemindList(), new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    setUpRemindCallback(data);
                                }
                                remindTaskDetailBean = null;
                            }
                        });
                    }
                });
            }

            ImageButton titleMenuButton = baseViewHolder.findView(R.id.more_acib);
            if (titleMenuButton != null) {
                if (!isCanEdit(viewType, null)) {
                    titleMenuButton.setVisibility(View.GONE);
                }
                titleMenuButton.setOnClickListener(new TitleMenuClickListener(this, viewType));
            }

            AppCompatButton relative_bt = baseViewHolder.findView(R.id.relative_bt);

            if (relative_bt != null) {
                relative_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (tag == null || !(tag instanceof TaskDetailBean))
                            return;

                        skipRelativeActivity((TaskDetailBean) tag);
                    }
                });
            }

            switch (viewType) {
                case 4: {
                    content_et.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) v.getTag();
                            final RegexEditText view = (RegexEditText) v;

                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }

                                        taskDetailBean.setClick(true);
                                        DateDialog.Builder builder = new DateDialog.Builder(getActivity());
                                        builder.setTitle(getString(R.string.date_title))
                                                // 确定按钮文本
                                                .setConfirm(getString(R.string.common_confirm))
                                                .setCancel(getString(R.string.common_cancel))
                                                // 设置日期
                                                .setDate(view.getText().toString())
                                                .setListener(new DateDialog.OnListener() {
                                                    @Override
                                                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                                        view.setText(year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : ("0" + day)));
                                                    }

                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });
                        }
                    });

                    content_mm_et.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) v.getTag();
                            final RegexEditText mm_view = (RegexEditText) v;

                            requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {

                                        if (mm_taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }

                                        mm_taskDetailBean.setClick(true);
                                        TimeDialog.Builder builder = new TimeDialog.Builder(getActivity());
                                        builder.setTitle(getString(R.string.time_title))
                                                // 确定按钮文本
                                                .setConfirm(getString(R.string.common_confirm))
                                                .setCancel(getString(R.string.common_cancel))
                                                // 设置时间
                                                .setTime(mm_view.getText().toString() + ":00")
                                                // 不选秒数
                                                .setIgnoreSecond()
                                                .setListener(new TimeDialog.OnListener() {
                                                    @Override
                                                    public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                                                        mm_view.setText((hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute));
                                                    }

                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });

                        }
                    });
                    break;
                }

                case 3: {
                    content_mm_et.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) v.getTag();
                            final RegexEditText mm_view = (RegexEditText) v;

                            requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (mm_taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }

                                        List<String> list = new ArrayList<>();
                                        list.add("\u5143");
                                        list.add("\u7f8e\u5143");
                                        new MenuDialog.Builder(getActivity())
                                                .setGravity(Gravity.BOTTOM)
                                                .setTitle("\u8bf7\u9009\u62e9")
                                                .setSelection(mm_view.getText().toString())
                                                .setList(list)
                                                .setListener(new MenuDialog.OnListener<String>() {

                                                    @Override
                                                    public void onSelected(BaseDialog dialog, int position, String o) {
                                                        mm_view.setText(o);
                                                    }

                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });
                        }
                    });

                    break;
                }
                case 6: {

                    ImageView sort_content_ib = baseViewHolder.findView(R.id.sort_content_ib);
                    ImageView add_content_ib = baseViewHolder.findView(R.id.add_content_ib);
                    ImageView check_ib = baseViewHolder.findView(R.id.check_ib);
                    TextView del_select_ib = baseViewHolder.findView(R.id.del_select_ib);
                    RecyclerView file_recyclerview = baseViewHolder.getView(R.id.file_recyclerview);
                    final FileListAdapter fileAdapter = new FileListAdapter();

                    final AppCompatButton expand_bt = baseViewHolder.getView(R.id.expand_bt);


                    if (!isCanEdit) {
                        add_content_ib.setVisibility(View.GONE);
                        check_ib.setVisibility(View.GONE);

                    } else {
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) file_recyclerview.getTag();

                                requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean isSucceed) {
                                        if (isSucceed) {
                                            if (mm_taskDetailBean.getId() > 0) {
                                                setLockViewVisible(true, lock_vb);
                                            }

                                            int position = (Integer) v.getTag();
                                            List<PicListBean> picList = mm_taskDetailBean.getFileList();
                                            mm_taskDetailBean.setPicOldList(picList);
                                            PicListBean removeItem = picList.remove(position);
                                            if (removeItem.getId() > 0) {
                                                mm_taskDetailBean.getPicDelList().add(removeItem);
                                            }
                                            fileAdapter.setList(picList);
                                            fileAdapter.notifyDataSetChanged();
                                            fileAdapter.judgeExpandingVisible(expand_bt);

                                            ifCheckButtonState(mm_taskDetailBean, check_ib);
                                            ifDelAndNumberButtonState(mm_taskDetailBean, del_select_ib);
                                        }
                                    }
                                });


                            }
                        };

                        fileAdapter.setDeleteFileClickListener(onClickListener);
                        fileAdapter.setCheckFileClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (Integer) v.getTag();
                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) file_recyclerview.getTag();

                                List<PicListBean> picList = mm_taskDetailBean.getFileList();
                                PicListBean item = picList.get(tag);
                                item.setSelected(!item.isSelected());


                                fileAdapter.notifyDataSetChanged();
                                ifCheckButtonState(mm_taskDetailBean, check_ib);
                                ifDelAndNumberButtonState(mm_taskDetailBean, del_select_ib);
                            }
                        });

                        add_content_ib.setOnClickListener(new AddFileClickListener(this,
                                file_recyclerview, lock_vb, fileAdapter, expand_bt, sort_content_ib, check_ib,
                                del_select_ib));

                        del_select_ib.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) file_recyclerview.getTag();
                                List<PicListBean> fileList = mm_taskDetailBean.getFileList();

                                requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean isSucceed) {
                                        if (isSucceed) {
                                            if (mm_taskDetailBean.getId() > 0) {
                                                setLockViewVisible(true, lock_vb);
                                            }
                                            new MessageDialog.Builder(getActivity())
                                                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                                                    .setMessage("\u786e\u5b9a\u5220\u9664\u9009\u4e2d\u6761\u76ee\u5417\uff1f")
                                                    // 确定按钮文本
                                                    .setConfirm(getString(R.string.common_confirm))
                                                    .setCancel(getString(R.string.common_cancel))
                                                    .setListener(new MessageDialog.OnListener() {
                                                        @Override
                                                        public void onConfirm(BaseDialog dialog) {

                                                            mm_taskDetailBean.setPicOldList(fileList);

                                                            List<PicListBean> picDelList = mm_taskDetailBean.getPicDelList();

                                                            for (int i = fileList.size() - 1; i >= 0; i--) {
                                                                PicListBean item = fileList.get(i);
                                                                if (item.isSelected()) {
                                                                    PicListBean remove = fileList.remove(i);
                                                                    if (remove.getId() > 0) {
                                                                        picDelList.add(remove);
                                                                    }
                                                                }
                                                            }
                                                            fileAdapter.setList(fileList);
                                                            fileAdapter.notifyDataSetChanged();
                                                            fileAdapter.judgeExpandingVisible(expand_bt);

                                                            ifCheckButtonState(mm_taskDetailBean, check_ib);
                                                            ifDelAndNumberButtonState(mm_taskDetailBean, del_select_ib);
                                                        }

                                                        @Override
                                                        public void onCancel(BaseDialog dialog) {
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }
                                });
                            }
                        });

                        sort_content_ib.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) file_recyclerview.getTag();
                                List<PicListBean> fileList = mm_taskDetailBean.getFileList();

                                requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean isSucceed) {
                                        if (isSucceed) {
                                            if (mm_taskDetailBean.getId() > 0) {
                                                setLockViewVisible(true, lock_vb);
                                            }
                                            sortFileFragment = SortFileFragment.addFragment(TemplateHomeActivity.this, R.id.root_fl, "SortFileFragment", fileList);
                                            sortFileFragment.setSortFileFragmentInterface(new SortFileFragment.SortFileFragmentInterface() {
                                                @Override
                                                public void onComplete(SortFileFragment fragment, List<PicListBean> fileList) {
                                                    sortFileFragment = null;

                                                    List<PicListBean> picList = mm_taskDetailBean.getFileList();
                                                    mm_taskDetailBean.setPicOldList(picList);
                                                    mm_taskDetailBean.setFileList(fileList);
                                                    fileAdapter.setList(fileList);
                                                    fileAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onCancel(SortFileFragment fragment) {
                                                    sortFileFragment = null;
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });

                        check_ib.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Object tag = v.getTag();
                                if (!(tag instanceof Integer)) return;
                                int checkState = (Integer) tag;

                                boolean isToSelectAll = checkState != 1;

                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) file_recyclerview.getTag();


                                List<PicListBean> fileList = mm_taskDetailBean.getFileList();
                                if (fileList != null) {
                                    for (PicListBean item : fileList) {
                                        item.setSelected(isToSelectAll);
                                    }
                                    fileAdapter.notifyDataSetChanged();
                                }

                                if (isToSelectAll) {
                                    fileAdapter.setExpanding(true);
                                    fileAdapter.judgeExpandingVisible(expand_bt);

                                    check_ib.setTag(1);
                                    check_ib.setImageResource(R.drawable.stencil_control_icon_choose_sel);
                                } else {
                                    check_ib.setTag(0);
                                    check_ib.setImageResource(R.drawable.stencil_control_icon_choose_nor);
                                }

                                ifDelAndNumberButtonState(mm_taskDetailBean, del_select_ib);
                            }
                        });
                    }
                    file_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    file_recyclerview.setAdapter(fileAdapter);
                    fileAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            List<PicListBean> data = fileAdapter.getData();
                            PicListBean item = data.get(position);
                            ImageShowBigUtils.showFilePicBigView(getActivity(), data, item);
                        }
                    });

                    expand_bt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    expand_bt.getPaint().setAntiAlias(true);


                    expand_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (file_recyclerview.getAdapter().getItemCount() > 10) {
                                expand_bt.setText("\u67e5\u770b\u66f4\u591a");
                                fileAdapter.setExpanding(false);
                            } else {
                                expand_bt.setText("\u6536\u8d77");
                                fileAdapter.setExpanding(true);
                            }

                        }
                    });
                    break;
                }
                case 9: {
                    ImageView add_content_ib = baseViewHolder.findView(R.id.add_content_ib);
                    if (!isCanEdit) {
                        add_content_ib.setVisibility(View.GONE);
                    }

                    RecyclerView pic_recyclerview = baseViewHolder.findView(R.id.pic_recyclerview);
                    AppCompatButton expand_bt = baseViewHolder.findView(R.id.expand_bt);
                    pic_recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    final PicListAdapter picAdapter = new PicListAdapter();
                    pic_recyclerview.setAdapter(picAdapter);
                    picAdapter.setDeleteImageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) pic_recyclerview.getTag();

                            requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {

                                        int position = (Integer) v.getTag();
                                        List<PicListBean> picList = mm_taskDetailBean.getFileList();
                                        mm_taskDetailBean.setPicOldList(picList);
                                        PicListBean removeItem = picList.remove(position);
                                        if (removeItem.getId() > 0) {
                                            mm_taskDetailBean.getPicDelList().add(removeItem);
                                        }

                                        picAdapter.setList(null);
                                        picAdapter.addData(picList);

                                        if (mm_taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }
                                        picAdapter.judgeExpandingVisible(expand_bt);
                                    }
                                }
                            });
                        }
                    });

                    add_content_ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) pic_recyclerview.getTag();
                            final List<PicListBean> fileList = mm_taskDetailBean.getFileList();

                            if (fileList.size() >= 20) {
                                showDialogError("\u6700\u591a\u4e0a\u4f2020\u4e2a\u6587\u4ef6");
                                return;
                            }

                            requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (mm_taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }

                                        Set<MimeType> allValues = MimeType.ofImage();

                                        ImagePicker.withMulti(new WeChatPresenter())
                                                 //设置选择的最大数
                                                .setMaxCount(Math.min(9, (20 - fileList.size())))
                                                 //设置列数
                                                .setColumnCount(3)
                                                //设置是否支持原图选项
                                                .setOriginal(true)
                                                 //设置选择的类型
                                                .mimeTypes(allValues)
                                                 //设置选择的模式：单选还是多选
                                                .setSelectMode(1)
                                                .setDefaultOriginal(false)
                                                .setPreviewVideo(true)
                                                 //设置是否显示拍照按钮
                                                .showCamera(true)
                                                 //设置相册全部显示拍照
                                                .showCameraOnlyInAllMediaSet(false)
                                                 //设置是否预览
                                                .setPreview(true)
                                                .setVideoSinglePick(true)
                                                .setSinglePickWithAutoComplete(true)
                                                .setSinglePickImageOrVideoType(true)
                                                 //设置单个视频的最大时长
                                                .setMaxVideoDuration(2 * 60 * 1000L)
                                                 //设置单个视频的最小时长
                                                .setMinVideoDuration(5 * 1000L)
                                                .setSingleCropCutNeedTop(false)
                                                .cropSaveInDCIM(false)
                                                .setLastImageList(null)
                                                .setShieldList(null)
                                                .pick(getActivity(), new OnImagePickCompleteListener2() {
                                            @Override
                                            public void onPickFailed(PickerError error) {
                                            }

                                            @Override
                                            public void onImagePickComplete(final ArrayList<ImageItem> items) {

                                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) pic_recyclerview.getTag();
                                                List<PicListBean> picList = mm_taskDetailBean.getFileList();

                                                mm_taskDetailBean.setPicOldList(picList);

                                                for (int i = 0; i < items.size(); i++) {
                                                    ImageItem item = items.get(i);
                                                    PicListBean bean = new PicListBean();
                                                    bean.setChatId(chatId);
                                                    bean.setTaskId(taskId);
                                                    bean.setWidth(item.width);
                                                    bean.setHeight(item.height);

                                                    bean.setId(-1);
                                                    bean.setCreateTime(System.currentTimeMillis());

                                                    String path = item.getPath();
                                                    File file;
                                                    if (path != null && !path.contains("content://")) {
                                                        file = new File(path);
                                                        bean.setUrl(path);
                                                    } else {
                                                        file = UriUtils.uri2File(item.getUri());
                                                        bean.setUrl(item.getUri().getPath());
                                                    }

                                                    bean.setFilename(FileUtils.getFileName(file));
                                                    bean.setFiletype(FileUtils.getFileExtension(file));
                                                    Size imageSize = ImageSizeUtils.getImageSize(file.getAbsolutePath());
                                                    bean.setWidth(imageSize.getWidth());
                                                    bean.setHeight(imageSize.getHeight());

                                                    bean.setFilesize((int) (file.length() / 1024L));

                                                    picList.add(0, bean);
                                                }

                                                picAdapter.setList(null);
                                                picAdapter.addData(picList);
                                                picAdapter.notifyDataSetChanged();

                                                picAdapter.judgeExpandingVisible(expand_bt);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                    picAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            List<PicListBean> data = picAdapter.getData();
                            PicListBean item = data.get(position);
                            if (item.getId() == 0) {
                                return;
                            }
                            ImageShowBigUtils.showPicBigView(getActivity(), data, item, view.findViewById(R.id.imageview_iv));
                        }
                    });

                    expand_bt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    expand_bt.getPaint().setAntiAlias(true);

                    expand_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pic_recyclerview.getAdapter().getItemCount() > 6) {
                                picAdapter.setExpanding(false);
                                expand_bt.setText("\u67e5\u770b\u66f4\u591a");
                            } else {
                                picAdapter.setExpanding(true);
                                expand_bt.setText("\u6536\u8d77");
                            }

                        }
                    });
                    break;
                }
                case 7: {
                    ImageView add_content_ib = baseViewHolder.findView(R.id.add_content_ib);
                    AppCompatButton expand_bt = baseViewHolder.findView(R.id.expand_bt);
                    RecyclerView linked_recyclerview = baseViewHolder.findView(R.id.linked_recyclerview);
                    linked_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

                    final LinkedListAdapter fileAdapter = new LinkedListAdapter();
                    linked_recyclerview.setAdapter(fileAdapter);


                    if (!isCanEdit) {
                        add_content_ib.setVisibility(View.GONE);
                    }


                    add_content_ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();

                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        expand_bt.setText("\u6536\u8d77");
                                        LinksBean item = new LinksBean();
                                        item.setEditing(true);
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);

                                        }

                                        taskDetailBean.getLinkList().add(item);
                                        fileAdapter.addData(0, item);
                                        fileAdapter.setExpanding(true);

                                        fileAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });


                    fileAdapter.linkItemCallback = new LinkItemCallback() {
                        @Override
                        public void deleteCallback(LinksBean item) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);

                                        }
                                        taskDetailBean.getLinkList().remove(item);
                                        fileAdapter.setList(taskDetailBean.getLinkList());
                                        setUpLinkContent();
                                    }
                                }
                            });
                        }

                        @Override
                        public void editCallback(LinksBean item) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);

                                        }

                                        item.setEditing(true);

                                        fileAdapter.notifyDataSetChanged();

                                    }
                                }
                            });

                        }

                        @Override
                        public void completeCallback(LinksBean item) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();

                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);

                                        }
                                        item.setEditing(false);
                                        item.setNameString(item.getNameStringEditing());
                                        item.setUrlString(item.getUrlStringEditing());
                                        item.setNameStringEditing("");
                                        item.setUrlStringEditing("");

                                        fileAdapter.notifyDataSetChanged();
                                        setUpLinkContent();
                                    }
                                }
                            });
                        }

                        public void setUpLinkContent() {

                            TaskDetailBean mm_taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            List<LinksBean> dataList = fileAdapter.getData();

                            mm_taskDetailBean.setLinkList(dataList);

                            StringBuilder linkContent = new StringBuilder();
                            for (int i = 0; i < dataList.size(); i++) {
                                LinksBean item = dataList.get(i);
                                String nameString = item.getNameString();
                                String urlString = item.getUrlString();
                                if (!TextUtils.isEmpty(nameString) || !TextUtils.isEmpty(urlString)) {
                                    if (linkContent.length() > 0) {
                                        linkContent.append("||");
                                    }
                                    linkContent.append(nameString);
                                    linkContent.append(",,");
                                    linkContent.append(urlString);
                                }
                            }

                            mm_taskDetailBean.setContent(linkContent.toString());
                        }
                    };

                    fileAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            List<LinksBean> data = fileAdapter.getData();
                            LinksBean item = data.get(position);
                            String linkUrl = item.getUrlString();
                            BrowserActivity.start(getActivity(), linkUrl);
                        }
                    });

                    fileAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                            List<LinksBean> data = fileAdapter.getData();
                            LinksBean item = data.get(position);
                            String linkUrl = item.getUrlString();
                            if (!TextUtils.isEmpty(linkUrl)) {
                                linked_recyclerview.requestDisallowInterceptTouchEvent(true);

                                copyPopup(view, linkUrl);
                                return true;
                            }
                            return false;
                        }
                    });

                    expand_bt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    expand_bt.getPaint().setAntiAlias(true);

                    expand_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (linked_recyclerview.getAdapter().getItemCount() > 5) {
                                expand_bt.setText("\u67e5\u770b\u66f4\u591a");
                                fileAdapter.setExpanding(false);
                            } else {
                                expand_bt.setText("\u6536\u8d77");
                                fileAdapter.setExpanding(true);
                            }

                        }
                    });
                    break;
                }
                case 10: {
                    ImageView add_content_ib = baseViewHolder.findView(R.id.add_content_ib);
                    NoVScrollRecyclerView contact_recyclerview = baseViewHolder.findView(R.id.contact_recyclerview);

                    ChatUsersListAdapter chatUsersListAdapter = new ChatUsersListAdapter();
                    contact_recyclerview.setAdapter(chatUsersListAdapter);
                    int columnNum = (AppScreenUtils.getScreenWidth(getActivity()) - AppScreenUtils.dpToPx(getActivity(), 40)) / AppScreenUtils.dpToPx(getActivity(), 50) + 1;
                    contact_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), columnNum));
                    int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, contact_recyclerview.getResources().getDisplayMetrics());
                    contact_recyclerview.addItemDecoration(new GridSpaceDecoration(spacing));
                    chatUsersListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            TaskUserBean item = chatUsersListAdapter.getItem(position);
                            if (item == null || item.getUserId() == 0) {
                                return;
                            }

                            ViewUserinfoActivity.start(getActivity(), item.getUserId(), chatType == 1 ? chatId : 0);
                        }
                    });

                    if (!isCanEdit) {
                        add_content_ib.setVisibility(View.GONE);
                        break;
                    }

                    add_content_ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) contact_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }
                                        AddFriendToGroupActivity.start(TemplateHomeActivity.this, 1, chatId, chatType, chatUsersListAdapter.getData(), new BaseActivity.OnActivityCallback() {
                                            @Override
                                            public void onActivityResult(int resultCode, Intent data) {
                                                if (resultCode == RESULT_OK) {
                                                    chatUsersListAdapter.setList(null);
                                                    List<FriendinfoBean> users = data.getParcelableArrayListExtra("USERS");
                                                    ArrayList<TaskUserBean> netWorkUserList = new ArrayList<>();
                                                    for (int i = 0; i < users.size(); i++) {
                                                        TaskUserBean bean = new TaskUserBean();
                                                        bean.setTaskId(taskId);
                                                        FriendinfoBean friendinfoBean = users.get(i);
                                                        bean.setUserId(friendinfoBean.getFriendUserId());
                                                        bean.setThumbnail(friendinfoBean.getThumbnail());
                                                        bean.setUserName(friendinfoBean.getFriendRemark());
                                                        netWorkUserList.add(bean);
                                                        chatUsersListAdapter.addData(bean);
                                                    }

                                                    TaskDetailBean mm_taskDetailBean = (TaskDetailBean) contact_recyclerview.getTag();
                                                    mm_taskDetailBean.setUserTaskBeanList(netWorkUserList);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                    break;
                }
                case 11: {
                    lock_vb.setVisibility(View.VISIBLE);
                    ImageView screen_header = baseViewHolder.findView(R.id.starting_screen_user_header_iv);
                    screen_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) baseViewHolder.itemView.getTag();
                            ViewUserinfoActivity.start(getActivity(), taskDetailBean.getScreeningUserId());
                        }
                    });

                    AppCompatButton start_screen_bt = baseViewHolder.findView(R.id.start_screen_bt);
                    start_screen_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDraft) {
                                toast("\u8349\u7a3f\u4e0d\u80fd\u6295\u5c4f");
                                return;
                            }

                            if (task != null && task.getTaskType() == 2) {
                                toast("\u6559\u5b66\u8303\u672c\u4e0d\u80fd\u6295\u5c4f");
                                return;
                            }

                            TaskDetailBean mm_taskDetailBean = (TaskDetailBean) baseViewHolder.itemView.getTag();
                            if (TextUtils.isEmpty(mm_taskDetailBean.getContent())) {
                                toast("\u63cf\u8ff0\u4e0d\u80fd\u4e3a\u7a7a");
                                return;
                            }

                            if (mm_taskDetailBean.getCountdown() == 0) {
                                toast("\u65f6\u957f\u4e0d\u80fd\u4e3a\u7a7a");
                                return;
                            }

                            if (mm_taskDetailBean.getScreenList().size() == 0) {
                                toast("\u8bbe\u5907\u4e0d\u80fd\u4e3a\u7a7a");
                                return;

                            } else {
                                List<TaskDetailBean> dataList = new ArrayList<>();
                                dataList.add(mm_taskDetailBean);
                                if (mm_taskDetailBean.getId() == 0 || mm_taskDetailBean.isModify()) {
                                    sendData(mm_taskDetailBean, new ParamSingleAction() {
                                        @Override
                                        public void callback(boolean isSucceed) {
                                            if (isSucceed) {
                                                setLockViewVisible(false, lock_vb);
                                                requestScreenShow(dataList, null);
                                            }

                                        }
                                    });

                                } else {
                                    requestScreenShow(dataList, null);
                                }
                            }
                        }
                    });

                    AppCompatButton end_screen_bt = baseViewHolder.findView(R.id.end_screen_bt);
                    end_screen_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            new MessageDialog.Builder(getActivity())
                                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                                    .setMessage("\u662f\u5426\u786e\u5b9a\u7ed3\u675f\u6295\u5c4f?")
                                    // 确定按钮文本
                                    .setConfirm(getString(R.string.common_confirm))
                                    .setCancel(getString(R.string.common_cancel))
                                    .setListener(new MessageDialog.OnListener() {

                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            endScreening();
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                        }
                                    })
                                    .show();
                        }

                        public void endScreening() {
                            TaskDetailBean mm_taskDetailBean = (TaskDetailBean) baseViewHolder.itemView.getTag();

                            mm_taskDetailBean.getScreenList();

                            new EndShowTaskByUserApi()
                                    .setId(mm_taskDetailBean.getId() + "")
                                    .postToRequest(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {
                                        @Override
                                        public void onStart(Call call) {
                                            showLoadingInView();
                                        }

                                        @Override
                                        public void onSucceed(HttpData<CommonContents<TaskLogBean>> result) {
                                            hiddenLoadingInView();
                                            mm_taskDetailBean.setUpScreenEndState();
                                            TaskLogBean taskLogBean = result.getContents().getTaskLog();
                                            if (taskLogBean != null) {
                                                taskLogBean.setChatType(chatType);
                                                taskLogBean.setChatId(chatId);

                                                BusUtils.post("TAG_UPDATE_TEMPLATE_SUCCESS", taskLogBean);
                                            }


                                            mm_taskDetailBean.setReload(true);
                                            contentAdapter.notifyItemChanged(contentAdapter.getItemPosition(mm_taskDetailBean));
                                        }

                                        @Override
                                        public boolean onFailV2(boolean isNetWorkError, HttpData<CommonContents<TaskLogBean>> t, String msg, Exception e) {
                                            hiddenLoadingInView();
                                            showDialogError(msg);
                                            return true;
                                        }
                                    });
                        }
                    });

                    LinearLayout starting_screen_ll = baseViewHolder.findView(R.id.starting_screen_ll);


                    TextView screen_device_tv = baseViewHolder.findView(R.id.screen_device_tv);
                    screen_device_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) baseViewHolder.itemView.getTag();

                            if (!isCanEdit(viewType, taskDetailBean)) {
                                toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }

                            if (lock_vb.getVisibility() == View.VISIBLE && starting_screen_ll.getVisibility() == View.VISIBLE) {
                                KeyboardUtils.hideKeyboard(v);
                                toast("\u6295\u5c4f\u4e2d\u4e0d\u80fd\u4fee\u6539");
                                return;
                            }

                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        setLockViewVisible(taskDetailBean.getId() > 0, lock_vb);

                                        new GetUserScreenApi()
                                                .postToRequest(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<ScreenBean>>>() {
                                                    @Override
                                                    public void onStart(Call call) {
                                                        showLoadingInView();
                                                    }

                                                    @Override
                                                    public void onSucceed(HttpData<CommonContents<ScreenBean>> result) {
                                                        hiddenLoadingInView();
                                                        List<ScreenBean> dataList = result.getContents().getUserScreens();
                                                        if (dataList.size() == 0) {
                                                            toast("\u60a8\u8fd8\u6ca1\u6709\u7ed1\u5b9a\u7684\u8bbe\u5907");
                                                            return;
                                                        } else {


                                                            new TemplateSelectScreensDialog.Builder(getActivity(), dataList, taskDetailBean.getScreenList())
                                                                    .setTitle("\u9009\u62e9")
                                                                    .setListener(new TemplateSelectScreensDialog.OnListener() {
                                                                        @Override
                                                                        public void onCompleted(BaseDialog dialog, ArrayList<ScreenBean> data) {
                                                                            taskDetailBean.setScreenListOld(taskDetailBean.getScreenList());
                                                                            taskDetailBean.setScreenList(data);
                                                                            StringBuilder sb = new StringBuilder();
                                                                            StringBuilder screenBuilder = new StringBuilder();
                                                                            for (ScreenBean screenBean : data) {
                                                                                sb.append(screenBean.getScreenName());
                                                                                sb.append(",");

                                                                                screenBuilder.append(screenBean.getScreenNo());
                                                                                screenBuilder.append(",");
                                                                            }
                                                                            if (sb.length() > 0) {
                                                                                sb.deleteCharAt(sb.length() - 1);
                                                                                screenBuilder.deleteCharAt(screenBuilder.length() - 1);
                                                                            }

                                                                            screen_device_tv.setText(sb.toString());
                                                                            taskDetailBean.setScreens(screenBuilder.toString());
                                                                            taskDetailBean.setReload(true);
                                                                            contentAdapter.notifyItemChanged(contentAdapter.getItemPosition(taskDetailBean));
                                                                        }


                                                                        @Override
                                                                        public void onCancel(BaseDialog dialog) {
                                                                        }
                                                                    })
                                                                    .show();
                                                        }
                                                    }

                                                    @Override
                                                    public boolean onFailV2(boolean isNetWorkError, HttpData<CommonContents<ScreenBean>> t, String msg, Exception e) {
                                                        hiddenLoadingInView();
                                                        showDialogError(msg);
                                                        return true;
                                                    }
                                                });
                                    }
                                }
                            });

                        }
                    });

                    RecyclerView screen_devices_list = baseViewHolder.findView(R.id.screen_devices_list);
                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
                    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                    flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                    flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);

                    screen_devices_list.setLayoutManager(flexboxLayoutManager);
                    final ScreensListAdapter screensListAdapter = new ScreensListAdapter();

                    screensListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) baseViewHolder.itemView.getTag();

                            boolean isScreening = taskDetailBean.isScreening();
                            if (!isScreening) {
                                screen_device_tv.performClick();
                                return;
                            }

                            ScreenBean item = screensListAdapter.getItem(position);

                            ScreenTaskBean screenTask = item.getScreenTask();
                            String screenTips = "";
                            boolean isOtherTasking = false;
                            if (screenTask == null) {
                                screenTips = "\"" + item.getScreenName() + "\"\u5df2\u88ab\u5176\u4ed6\u4eba\u64cd\u4f5c\u6295\u5c4f,\u662f\u5426\u7ee7\u7eed\u6295\u5c4f\uff1f";
                                isOtherTasking = true;
                            } else {
                                boolean otherTasking = screenTask.isScreeningEndedByOtherUser(taskDetailBean.getId());
                                if (otherTasking) {
                                    String userName = screenTask.getUserName();
                                    if (TextUtils.isEmpty(userName)) {
                                        userName = "\u5176\u4ed6\u4eba";
                                    } else {
                                        userName = "\"" + userName + "\"";
                                    }
                                    screenTips = "\"" + item.getScreenName() + "\"\u5df2\u88ab" + userName + "\u64cd\u4f5c\u6295\u5c4f,\u662f\u5426\u7ee7\u7eed\u6295\u5c4f\uff1f";
                                    isOtherTasking = true;
                                }
                            }

                            if (isOtherTasking) {
                                if (taskDetailBean.getScreeningUserId() == LoginManager.getUserId()) {
                                    new MessageDialog.Builder(getActivity())
                                            .setTitle("\u6e29\u99a8\u63d0\u793a")
                                            .setMessage(screenTips)
                                            .setConfirm("\u6295\u5c4f")
                                            .setCancel(getString(R.string.common_cancel))
                                            .setListener(new MessageDialog.OnListener() {

                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    requestScreenShow(taskDetailBean, item, new ParamSingleAction() {
                                                        @Override
                                                        public void callback(boolean isSucceed) {

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(BaseDialog dialog) {
                                                }
                                            })
                                            .show();

                                } else {
                                    toast("\"" + item.getScreenName() + "\"" + "\u5df2\u88ab" + (screenTask == null || TextUtils.isEmpty(screenTask.getUserName()) ? "\u5176\u4ed6\u4eba" : ("\"" + screenTask.getUserName() + "\"")) + "\u64cd\u4f5c\u6295\u5c4f");
                                }
                                return;
                            }

                            toast(item.getScreenName() + "\u6295\u5c4f\u4e2d");
                        }
                    });

                    screen_devices_list.setAdapter(screensListAdapter);


                    TextWatcher textWatcher = new TextWatcher() {
                        int start = 0;

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            this.start = start;
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            TaskDetailBean mm_taskDetailBean = (TaskDetailBean) content_et.getTag();

                            int cursorCount = start;
                            if (mm_taskDetailBean.isClick()) {
                                AppCompatEditText screen_time_day_et = baseViewHolder.findView(R.id.screen_time_day_et);
                                AppCompatEditText screen_time_hour_et = baseViewHolder.findView(R.id.screen_time_hour_et);
                                AppCompatEditText screen_time_minute_et = baseViewHolder.findView(R.id.screen_time_minute_et);

                                String content = screen_time_day_et.getText().toString();
                                int day = TextUtils.isEmpty(content) ? 0 : Integer.parseInt(content);
                                int day1 = mm_taskDetailBean.getCountdown() / 60 / 24;
                                if (day > 30 && day >= day1) {
                                    screen_time_day_et.setText("" + day1);
                                    screen_time_day_et.setSelection(cursorCount);
                                    return;
                                }

                                content = screen_time_hour_et.getText().toString();
                                int hour = TextUtils.isEmpty(content) ? 0 : Integer.parseInt(content);
                                int hour1 = (mm_taskDetailBean.getCountdown() / 60) % 24;
                                if (hour >= 24 && hour >= hour1) {
                                    screen_time_hour_et.setText("" + hour1);
                                    screen_time_hour_et.setSelection(cursorCount);
                                    toast("\u53ea\u80fd0~23\u8303\u56f4\u5185");
                                    return;
                                }

                                content = screen_time_minute_et.getText().toString();
                                int minute = TextUtils.isEmpty(content) ? 0 : Integer.parseInt(content);
                                int minute1 = mm_taskDetailBean.getCountdown() % 60;
                                if (minute >= 60 && minute >= minute1) {
                                    screen_time_minute_et.setText("" + minute1);
                                    screen_time_minute_et.setSelection(cursorCount);
                                    toast("\u53ea\u80fd0~59\u8303\u56f4\u5185");
                                    return;
                                }

                                mm_taskDetailBean.setCountdown(day * 24 * 60 + hour * 60 + minute);
                            }
                        }
                    };

                    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            TaskDetailBean taskDetailBean = (TaskDetailBean) content_et.getTag();

                            if (hasFocus) {
                                taskDetailBean.setClick(true);
                                if (!isCanEdit(viewType, taskDetailBean)) {
                                    toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                                    KeyboardUtils.hideKeyboard(v);
                                    return;
                                }

                                if (lock_vb.getVisibility() == View.VISIBLE && starting_screen_ll.getVisibility() == View.VISIBLE) {
                                    KeyboardUtils.hideKeyboard(v);
                                    toast("\u6295\u5c4f\u4e2d\u4e0d\u80fd\u4fee\u6539");
                                    return;
                                }

                                requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean isSucceed) {
                                        if (isSucceed) {
                                            setLockViewVisible(taskDetailBean.getId() > 0, lock_vb);
                                        }
                                    }
                                });
                            }
                        }
                    };

                    TextView screen_time_day_et = baseViewHolder.findView(R.id.screen_time_day_et);
                    screen_time_day_et.setTag(0);
                    screen_time_day_et.addTextChangedListener(textWatcher);
                    screen_time_day_et.setOnFocusChangeListener(onFocusChangeListener);
                    TextView screen_time_hour_et = baseViewHolder.findView(R.id.screen_time_hour_et);
                    screen_time_hour_et.setTag(1);
                    screen_time_hour_et.addTextChangedListener(textWatcher);
                    screen_time_hour_et.setOnFocusChangeListener(onFocusChangeListener);
                    TextView screen_time_minute_et = baseViewHolder.findView(R.id.screen_time_minute_et);
                    screen_time_minute_et.setTag(2);
                    screen_time_minute_et.addTextChangedListener(textWatcher);
                    screen_time_minute_et.setOnFocusChangeListener(onFocusChangeListener);

                    lock_vb.setVisibility(View.GONE);
                    break;
                }
                default:
                    break;
            }

            return baseViewHolder;
        }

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
                    complete_bt.setOnClickListener(new CompleteEditClickListener(this, item, vs));
                    cancel_bt.setOnClickListener(new CancelEditClickListener(this, vs, item));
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

    public class ScreensListAdapter extends BaseQuickAdapter<ScreenBean, BaseViewHolder> {

        private TaskDetailBean taskDetailBean;

        public ScreensListAdapter() {
            super(R.layout.item_screening_grid);
        }

        @Override
        protected void convert(BaseViewHolder holder, ScreenBean bean) {
            holder.setText(R.id.title_tv, bean.getScreenName());
            TextView titleTv = holder.getView(R.id.title_tv);
            View tipV = holder.getView(R.id.tip_v);
            int textColor = 0xff555555;
            if (taskDetailBean != null && taskDetailBean.isScreening()) {
                ScreenTaskBean screenTask = bean.getScreenTask();
                if ((screenTask == null && bean.getUseflag() == 0) || (screenTask != null && screenTask.isScreeningEnd(taskDetailBean.getId()))) {
                    // 已筛选完成
                    textColor = 0xffc84b33;
                } else {
                    textColor = 0xff007269;
                }
            }
            titleTv.setTextColor(textColor);
            tipV.setBackgroundColor(textColor);
        }

        public void setTaskDetailBean(TaskDetailBean taskDetailBean) {
            this.taskDetailBean = taskDetailBean;
        }
    }

    public class LinkedListAdapter extends BaseMultiItemQuickAdapter<LinksBean, BaseViewHolder> implements LoadMoreModule {

        private boolean isExpanding = false;

        public LinkItemCallback linkItemCallback;

        public void setExpanding(boolean isExpanding) {
            if (isExpanding != this.isExpanding) {
                this.isExpanding = isExpanding;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            if (getData().size() <= 5 || isExpanding) {
                return super.getItemCount();
            }
            return 5;
        }

        public LinkedListAdapter() {

            addItemType(1, R.layout.item_task_linked_list_item);
            addItemType(2, R.layout.item_task_linked_editing_list_item);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);

            switch (viewType) {
                case 1:
                    TextView urlTv = holder.getView(R.id.url_tv);
                    urlTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    urlTv.getPaint().setAntiAlias(true);
                    ImageView editLinkIv = holder.getView(R.id.edit_link_iv);
                    ImageView delLinkIv = holder.getView(R.id.del_link_iv);

                    editLinkIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinksBean bean = (LinksBean) v.getTag();
                            if (linkItemCallback != null) {
                                linkItemCallback.editCallback(bean);
                            }
                        }
                    });
                    delLinkIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinksBean bean = (LinksBean) v.getTag();
                            if (linkItemCallback != null) {
                                linkItemCallback.deleteCallback(bean);
                            }
                        }
                    });

                    break;
                case 2:
                    EditText title_et = holder.getView(R.id.title_et);
                    EditText url_et = holder.getView(R.id.url_et);
                    TextView done_tv = holder.getView(R.id.done_tv);

                    title_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            LinksBean bean = (LinksBean) title_et.getTag();
                            bean.setNameStringEditing(editable.toString());
                        }
                    });

                    url_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            LinksBean bean = (LinksBean) url_et.getTag();
                            bean.setUrlStringEditing(editable.toString());
                        }
                    });

                    done_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinksBean bean = (LinksBean) done_tv.getTag();
                            if (linkItemCallback != null) {
                                linkItemCallback.completeCallback(bean);
                            }
                        }
                    });

                    break;

                default:
                    break;
            }

            return holder;
        }

        @Override
        protected void convert(BaseViewHolder holder, LinksBean item) {

            int type = holder.getItemViewType();
            switch (type) {
                case 1:
                    TextView urlTv = holder.getView(R.id.url_tv);
                    TextView titleTv = holder.getView(R.id.title_tv);
                    titleTv.setText(item.getNameString());
                    urlTv.setText(item.getUrlString());

                    ImageView editLinkIv = holder.getView(R.id.edit_link_iv);
                    ImageView delLinkIv = holder.getView(R.id.del_link_iv);
                    editLinkIv.setTag(item);
                    delLinkIv.setTag(item);

                    if (!isCanEdit) {   // 模版不可编辑
                        editLinkIv.setVisibility(View.GONE);
                        delLinkIv.setVisibility(View.GONE);
                    } else {
                        editLinkIv.setVisibility(View.VISIBLE);
                        delLinkIv.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    EditText title_et = holder.getView(R.id.title_et);
                    EditText url_et = holder.getView(R.id.url_et);
                    TextView done_tv = holder.getView(R.id.done_tv);
                    url_et.setTag(item);
                    title_et.setTag(item);
                    done_tv.setTag(item);

                    title_et.setText(item.getNameStringEditing(false));
                    url_et.setText(item.getUrlStringEditing(false));

                    break;
                default:
                    break;

            }

        }

    }

    public class FileListAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> implements LoadMoreModule {

        private boolean isExpanding = false;

        private View.OnClickListener deleteFileClickListener;
        private View.OnClickListener checkFileClickListener;


        public void judgeExpandingVisible(Button button) {
            if (getData().size() > 10) {
                if (button.getVisibility() != View.VISIBLE) {
                    button.setVisibility(View.VISIBLE);
                }
                if (!isExpanding) {
                    button.setText("查看更多");
                } else {
                    button.setText("收起");
                }
            } else {
                if (button.getVisibility() != View.GONE) {
                    button.setVisibility(View.GONE);
                }
            }
        }

        public void setExpanding(boolean isExpanding) {
            if (isExpanding != this.isExpanding) {
                this.isExpanding = isExpanding;
                notifyDataSetChanged();
            }
        }

        public boolean isExpanding() {
            return isExpanding;
        }

        @Override
        public int getItemCount() {
            if (getData().size() <= 10 || isExpanding) {
                return super.getItemCount();
            }
            return 10;
        }

        public FileListAdapter() {
            super(R.layout.item_task_file_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, PicListBean item) {
            ImageButton deleteBt = holder.getView(R.id.delete_bt);
            ImageButton checkBt = holder.getView(R.id.check_bt);
            if (deleteBt.getTag() == null) {
                deleteBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteFileClickListener != null) {
                            deleteFileClickListener.onClick(view);
                        }
                    }
                });
            }
            if (checkBt.getTag()==null){
                checkBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkFileClickListener!=null){
                            checkFileClickListener.onClick(v);
                        }
                    }
                });
            }

            deleteBt.setTag(holder.getAdapterPosition());
            checkBt.setTag(holder.getAdapterPosition());

            if (isCanEdit) {
                deleteBt.setVisibility(View.VISIBLE);
                checkBt.setVisibility(View.VISIBLE);
                if (item.isSelected()){
                    checkBt.setImageResource(R.drawable.stencil_control_icon_choose_sel);
                }else {
                    checkBt.setImageResource(R.drawable.stencil_control_icon_choose_nor);
                }
            } else {
                deleteBt.setVisibility(View.GONE);
                checkBt.setVisibility(View.GONE);
            }

            String filetype = item.getFiletype();

            if (TextUtils.isEmpty(filetype) || !FileTypeIconUtils.contain(filetype.toLowerCase())) {
                holder.setImageResource(R.id.imageview_iv, R.drawable.stencil_control_annex_icon_unknown);
            } else {
                holder.setImageResource(R.id.imageview_iv, FileTypeIconUtils.getIcon(filetype));
            }

            holder.setText(R.id.file_user_name_tv,
                    ContactsInfoManager.getInstance().getFriendRemark("" + item.getUserId(), item.getUsername()));
            holder.setText(R.id.title_tv, item.getFilename());
            holder.setText(R.id.file_time_tv,
                    UtilsTime.getStringTimeYYYYMMDDHHMM(item.getCreateTime(), "-"));
            holder.setText(R.id.file_size_tv, Utils.getSizeDec("" + item.getFilesize() * 1000));
        }

        public void setDeleteFileClickListener(View.OnClickListener deleteFileClickListener) {
            this.deleteFileClickListener = deleteFileClickListener;
        }

        public void setCheckFileClickListener(View.OnClickListener checkFileClickListener) {
            this.checkFileClickListener = checkFileClickListener;
        }
    }

    public class PicListAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> implements LoadMoreModule {

        private boolean isExpanding = false;

        public void judgeExpandingVisible(Button button) {
            if (getData().size() > 6) {
                if (button.getVisibility() != View.VISIBLE) {
                    button.setVisibility(View.VISIBLE);
                }
                if (!isExpanding) {
                    button.setText("查看更多");
                } else {
                    button.setText("收起");
                }
            } else if (getData().size() < 6) {
                if (button.getVisibility() != View.GONE) {
                    button.setVisibility(View.GONE);
                }
            }
        }

        public void setExpanding(boolean isExpanding) {
            if (isExpanding != this.isExpanding) {
                this.isExpanding = isExpanding;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            if (getData().size() < 6 || isExpanding) {
                return super.getItemCount();
            }
            return 6;
        }

        public PicListAdapter() {
            super(R.layout.item_task_pic_list_item);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            holder.itemView.setBackgroundColor(0);
            return holder;
        }

        private View.OnClickListener deleteImageClickListener = null;

        @Override
        protected void convert(BaseViewHolder holder, PicListBean item) {
            ImageView imageView = holder.findView(R.id.imageview_iv);
            CardView cardView = holder.findView(R.id.cardview);
            ImageView deleteIv = holder.findView(R.id.delete_iv);
            if (deleteIv.getTag() == null) {
                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteImageClickListener != null) {
                            deleteImageClickListener.onClick(view);
                        }
                    }
                });
            }
            deleteIv.setTag(holder.getAdapterPosition());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            if (item.getId() == 0) {
                deleteIv.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.stencil_control_photo_button_add);
                holder.setText(R.id.title_tv, "添加图片");
                holder.setText(R.id.time_tv, "");
                holder.setText(R.id.length_tv, "");
                layoutParams.dimensionRatio = "135:76";
                cardView.setLayoutParams(layoutParams);

            } else {
                deleteIv.setVisibility(isCanEdit ? View.VISIBLE : View.GONE);
                holder.setText(R.id.title_tv, item.getFilename());
                if (item.getWidth() > 0 && item.getHeight() > 0) {
                    layoutParams.dimensionRatio = item.getWidth() + ":" + item.getHeight();
                } else {
                    layoutParams.dimensionRatio = "1:1";
                }
                holder.setText(R.id.time_tv, UtilsTime.getStringTimeYYYYMMDDHHMM(item.getCreateTime(), "-"));
                holder.setText(R.id.length_tv, Utils.getSizeDec("" + item.getFilesize() * 1000));
                if (item.getId() == -1) {
                    GlideApp.with(TemplateHomeActivity.this)
                            .load(item.getUrl())
                            .dontTransform()
                            .into(imageView);
                } else {
                    UIUtils.setImageSmallDontTransform(getApplication(),
                            item.getUrl(), imageView, "@!flow450");
                }
            }
            imageView.setLayoutParams(imageView.getLayoutParams());
            cardView.setLayoutParams(layoutParams);
        }

        public void setDeleteImageClickListener(View.OnClickListener deleteImageClickListener) {
            this.deleteImageClickListener = deleteImageClickListener;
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
                    holder.setText(R.id.title_tv, "添加");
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
