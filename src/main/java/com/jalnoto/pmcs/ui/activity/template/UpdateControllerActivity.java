package com.jalnoto.pmcs.ui.activity.template;

import com.hjq.base.BaseActivity;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;

/**
 * 控件的关联区：任务单界面以关联模式打开（传入控件后即为相关工作区界面），
 * 与 MarketTemplateDetailActivity 打开关联区的方式相同
 */
public final class UpdateControllerActivity {

    public static void start(MyActivity activity, TaskLogBean relative, TaskLogDetailBean clickLog, int chatType, int chatId, String chatName, int taskId, int conId, TaskDetailBean taskDetailBean, boolean isNew, WidgetListChatFragment.WidgetInfoBean widgetInfoBean, BaseActivity.OnActivityCallback callback) {
        TemplateHomeActivity.start(activity, relative, clickLog, chatType, chatId, chatName, taskId, conId, taskDetailBean, isNew, widgetInfoBean, callback);
    }
}
