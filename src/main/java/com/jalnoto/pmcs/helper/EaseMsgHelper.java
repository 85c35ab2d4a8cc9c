package com.jalnoto.pmcs.helper;

import android.app.Activity;

import com.hjq.base.utils.ActivityStackManager;
import com.hyphenate.util.EMLog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.RemindListApi;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.http.response.RemindBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.dialog.HintDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 环信（IM）消息的帮助类：当前打开的会话和任务、用户的提醒、IM 的命令消息。
 * IM 服务只有登录的替身（com.hyphenate），命令消息只记日志。
 */
public final class EaseMsgHelper {

    private static final String TAG = "EaseMsgHelper";

    private static final EaseMsgHelper INSTANCE = new EaseMsgHelper();

    public static EaseMsgHelper getInstance() {
        return INSTANCE;
    }

    /** 正在看的会话 */
    private MessageBoxBean curMessageBoxBean;
    /** 正在看的任务 */
    private int curChatTaskId;
    /** 还没弹出的提醒 */
    private final List<RemindBean> remindList = new ArrayList<>();

    private EaseMsgHelper() {
    }

    public MessageBoxBean getCurMessageBoxBean() {
        return curMessageBoxBean;
    }

    public void setCurMessageBoxBean(MessageBoxBean curMessageBoxBean) {
        this.curMessageBoxBean = curMessageBoxBean;
    }

    public int getCurChatTaskId() {
        return curChatTaskId;
    }

    public void setCurChatTaskId(int curChatTaskId) {
        this.curChatTaskId = curChatTaskId;
    }

    /**
     * 取用户的提醒列表
     */
    public void requestRemindList() {
        new RemindListApi().setIsAll(1).post(MyApplication.getApplication(), new HttpResultCallback<HttpData<CommonContents<RemindBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<RemindBean>> data) {
                remindList.clear();
                if (data.getContents().getRemindlist() != null) {
                    remindList.addAll(data.getContents().getRemindlist());
                }
            }
        });
    }

    /**
     * 弹出已到时间的提醒
     */
    public void showRemindDialog() {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        Iterator<RemindBean> iterator = remindList.iterator();
        while (iterator.hasNext()) {
            RemindBean remind = iterator.next();
            if (remind.getRemindTime() <= System.currentTimeMillis()) {
                iterator.remove();
                new HintDialog.Builder(activity)
                        .setIcon(R.drawable.finish_ic)
                        .setMessage(remind.getContent())
                        .show();
            }
        }
    }

    /**
     * 踢掉同一账号在其他设备上的 IM 登录
     */
    public void kickOtherMobilePlatforms() {
        EMLog.d(TAG, "kick other devices of UserId_" + LoginManager.getUserId());
    }

    /**
     * 通知自己的其他设备：这个会话已读
     */
    public void sendReadedCMDMsg(int chatType, int chatId) {
        EMLog.d(TAG, "read cmd chatType=" + chatType + " chatId=" + chatId);
    }
}
