package com.jalnoto.pmcs.ui.activity.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;
import com.jalnoto.pmcs.ui.activity.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Base of the tests of the screens around the task sheet: Me and Wang in a group, whose tasks open from its chat. */
public abstract class TaskSheetTest extends StandInTest {

    private static int sNextPhone;
    private static ShadowActivity.IntentForResult sRequest;

    protected String mePhone;
    protected String wangPhone;
    protected int meId;
    protected int wangId;
    protected int groupId;
    protected int zhaoId;
    protected String zhaoPhone;

    protected static String phone() {
        return String.format("136121%05d", ++sNextPhone);
    }

    @Before
    public void addUsers() {
        mePhone = phone();
        meId = server.addUser(mePhone, "secret", "我");
        server.activate(mePhone);
        wangPhone = phone();
        wangId = server.addUser(wangPhone, "secret", "老王");
        server.activate(wangPhone);
        groupId = server.chats.addGroup(meId, wangId);
    }

    protected static void logIn(String phone) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_password)).setText("secret");
        login.findViewById(R.id.btn_login_commit).performClick();
        waitFor(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The group's chat, as the conversation list opens it. */
    protected ChatActivity group() {
        return group(groupId, "我、老王");
    }

    protected static ChatActivity group(int chatId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("chat_type", 1);
        intent.putExtra("CHAT_NAME", name);
        return launch(ChatActivity.class, intent);
    }

    /** Me, Wang and a new member, Zhao, in a group: its id. */
    protected int groupWithZhao() {
        zhaoPhone = phone();
        zhaoId = server.addUser(zhaoPhone, "secret", "老赵");
        server.activate(zhaoPhone);
        return server.chats.addGroup(meId, wangId, zhaoId);
    }

    /** The group's settings, opened from its chat's title bar, with its members. */
    protected static RecyclerView members(ChatActivity chat) {
        chat.findViewById(R.id.right_more_ib).performClick();
        RecyclerView members = follow(chat).findViewById(R.id.recyclerview);
        waitFor(() -> members.getChildCount() > 2);
        return members;
    }

    /** The item of the list whose title shows the text, once it shows. */
    protected static View item(RecyclerView list, String title) {
        return item(list, R.id.title_tv, title);
    }

    /** The item of the list whose view of that id shows the text, once it shows. */
    protected static View item(RecyclerView list, int id, String text) {
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(id);
                if (view != null && view.getText().toString().contains(text)) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; ; i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
    }

    /** Taps the first task of the chat's task list (pulled to refresh) and waits for its widgets. */
    protected static TemplateHomeActivity openFirstTask(ChatActivity chat, int widgets) {
        chat.findViewById(R.id.relative_widget_ib).performClick();
        View tasks = chat.findViewById(R.id.bottom_content_fl);
        SmartRefreshLayout refresh = tasks.findViewById(R.id.rl_status_refresh);
        refresh.autoRefresh();
        waitFor(() -> !refresh.getState().isOpening);
        RecyclerView list = tasks.findViewById(R.id.recyclerview);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TemplateHomeActivity sheet = (TemplateHomeActivity) follow(chat);
        RecyclerView content = sheet.findViewById(R.id.content_recyclerview);
        waitFor(() -> content.getChildCount() == widgets);
        return sheet;
    }

    /** Logs in, shows the Me tab of the home screen and opens the screen that its item of that id starts. */
    protected static Activity fromMeTab(String phone, int id) {
        HomeActivity home = openHome(phone, "secret");
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        home.findViewById(id).performClick();
        return follow(home);
    }

    /** The field of that id in the sheet's widget at that position. */
    protected static <T extends View> T field(TemplateHomeActivity sheet, int position, int id) {
        return ((RecyclerView) sheet.findViewById(R.id.content_recyclerview)).getChildAt(position).findViewById(id);
    }

    /** Launches the screen that the activity started for a result. */
    protected static Activity followForResult(Activity from) {
        sRequest = shadowOf(from).peekNextStartedActivityForResult();
        return follow(from);
    }

    /** Hands the result of the finished screen back to the one that opened it by followForResult. */
    protected static void returnResult(Activity from, Activity opened) {
        waitFor(opened::isFinishing);
        shadowOf(from).receiveResult(sRequest.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
    }
}
