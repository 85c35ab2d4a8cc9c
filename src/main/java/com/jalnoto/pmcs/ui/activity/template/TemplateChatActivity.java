/*
 * Opens a screen titled with the task name that hosts a ChatTemplateFragment for one task. The
 * shorter start overloads fill in no user list, false for isSendHeart and 0 for logId before
 * reaching the full one, which writes every value into a Bundle. initView reads them back under
 * the same keys and adds the fragment to root_fl.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.ui.fragment.template.ChatTemplateFragment;

import java.util.ArrayList;

public final class TemplateChatActivity extends MyActivity {

    private String taskName = "";
    private int chatId, chatType, taskId;

    private boolean isSendHeart;
    private int logId;


    /**
     * Without a user list or log id, so isSendHeart is false and logId is 0.
     */
    public static void start(Context context, String taskName, int chatId, int chatType, int taskId) {
        start(context, taskName, chatId, chatType, taskId, (ArrayList<TaskUserBean>) null, false);
    }

    public static void start(Context context, String taskName, int chatId, int chatType, int taskId, int logId) {
        start(context, taskName, chatId, chatType, taskId, (ArrayList<TaskUserBean>) null, false, logId);
    }

    public static void start(Context context, String taskName, int chatId, int chatType, int taskId, ArrayList<TaskUserBean> taskUserBeans, boolean isSendHeart) {
        start(context, taskName, chatId, chatType, taskId, taskUserBeans, isSendHeart, 0);
    }

    /**
     * These keys must match the reads in initView; DATA is put only when taskUserBeans is
     * non-null.
     */
    public static void start(Context context, String taskName, int chatId, int chatType, int taskId, ArrayList<TaskUserBean> taskUserBeans, boolean isSendHeart, int logId) {
        Intent intent = new Intent(context, TemplateChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TASK_NAME", taskName);
        bundle.putInt("chat_id", chatId);
        bundle.putInt("chat_type", chatType);
        bundle.putInt("TASK_ID", taskId);

        bundle.putInt("LOG_ID", logId);

        bundle.putBoolean("TASK_IF_SEND_HEART", isSendHeart);
        if (taskUserBeans != null) {
            bundle.putParcelableArrayList("DATA", taskUserBeans);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_chat_activity;
    }

    @Override
    protected void initView() {
        taskName = getString("TASK_NAME");
        chatId = getInt("chat_id");
        chatType = getInt("chat_type");
        taskId = getInt("TASK_ID");

        logId = getInt("LOG_ID");

        isSendHeart = getBoolean("TASK_IF_SEND_HEART");
        Bundle bundle = getBundle();
        // Absent DATA yields null here, and the fragment receives that null.
        ArrayList<TaskUserBean> taskUserBeans = bundle.getParcelableArrayList("DATA");

        setTitle(taskName);
        ChatTemplateFragment mHomeFragment = ChatTemplateFragment.newInstance(taskName, chatId, chatType, taskId, taskUserBeans, isSendHeart
        ,logId);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.add(R.id.root_fl, mHomeFragment, "root_ll");
        // commitAllowingStateLoss lets the add go through even after state has been saved;
        // executePendingTransactions then runs it at once, so the fragment is attached before
        // initView returns.
        beginTransaction.commitAllowingStateLoss();

        supportFragmentManager.executePendingTransactions();
    }

    @Override
    protected void initData() {

    }
}
