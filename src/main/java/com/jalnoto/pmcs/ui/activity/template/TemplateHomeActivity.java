package com.jalnoto.pmcs.ui.activity.template;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseActivity;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.widget.layout.BetterRecyclerView;
import com.hjq.widget.layout.CustomViewStub;
import com.hjq.widget.view.DotView;
import com.hjq.widget.view.SelectionChangedEditText;
import com.hjq.widget.view.SmartTextView;
import com.kproduce.roundcorners.RoundButton;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.aop.SingleClickAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.ReadtaskUsers;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.other.imageurl.OssUtils;
import com.jalnoto.pmcs.ui.fragment.chat.TeachShowFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetGroupFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetHistoryFragment;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import com.jalnoto.pmcs.ui.fragment.template.ChatTemplateFragment;
import com.jalnoto.pmcs.ui.fragment.template.SortFileFragment;
import com.jalnoto.pmcs.widget.AdsorptionView;
import com.jalnoto.pmcs.widget.HintLayout;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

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
            tag_add_ll;

    private TextView readed_user_number_tv, color_holder_tv, privacy_tv, title_hint_tv;
    private SmartTextView chat_name_tv, relative_tv;
    private AppCompatImageButton more_ib;
    private FrameLayout bottom_content_fl, tag_root_fl, bottom_content_fl_parent;
    private HintLayout hl_status_hint;
    private CustomViewStub empty_placeholder_sb;
    private RelativeLayout iv_image_rl;
    private DotView unread_dv;

    private BetterRecyclerView tags_rv;
    private TagsListAdapter tagsListAdapter;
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

    int chatId;
    String chatName;
    int chatType;
    private ArrayList<String> colorList;
    private String colorString;
    MultipleItemQuickAdapter contentAdapter;
    private int from;
    boolean isCanEdit;
    boolean isDraft;
    private boolean isFirstStroeAndSend;
    private boolean isLoading;
    boolean isNew;
    boolean isNotice;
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
    TaskInfoBean task;
    private TaskDetailBean taskDeatailRelativeBean;
    private TaskDetailBean taskDetailBeanClickItem;
    private List<TaskDetailBean> taskDetails;
    int taskId;
    TaskLogBean taskLogBean;
    private TaskLogDetailBean taskLogDetailBean;
    private WidgetListChatFragment.WidgetInfoBean widgetInfo;
    private int conId = 0;
    private Object finishTag = new Object();
    private boolean isLoadTemplateUsersFromServer = false;
    private List<TaskUserBean> taskUsers = new ArrayList<>();
    private HashMap<Integer, TaskUserBean> taskUsersHashMap = new HashMap<>();
    private HashMap<Integer, TaskUserBean> taskAddUsersHashMap = new HashMap<>();
    private HashMap<Integer, TaskUserBean> taskDecUsersHashMap = new HashMap<>();
    private List<ReadtaskUsers> taskReadedUsers = new ArrayList<>();
    private HashMap<String, ReadtaskUsers> taskReadedUsersDic = new HashMap<>();
    HashMap<String, String> modifyField = new HashMap<>();
    private HashMap<String, Object> picUploadRequest = new HashMap<>();
    private HashMap<String, Object> picUploadFailRequest = new HashMap<>();
    private int hide = -1;
    private ArrayList<TagBean> tags = new ArrayList<>();
    private HashMap<Integer, TaskLogDetailBean> conId2ModifyConTag = new HashMap<>();
    private HashMap<Integer, TaskLogDetailBean> conId2ModifyConLinkTag = new HashMap<>();
    private OnItemDragListener itemDragListener = new TemplateHomeActivityClosure42(this);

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

    @Override
    protected void onResume() { super.onResume(); }

    public class TagsListAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
        public TagsListAdapter() {
            super(R.layout.item_tags_grid);
        }

        @Override
        protected void convert(BaseViewHolder helper, TagBean item) {
            helper.setText(R.id.title_tv, item.getTagName());
        }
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
}
