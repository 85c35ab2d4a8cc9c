package com.jalnoto.pmcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;
import com.jalnoto.pmcs.ui.activity.login.LoginActivity;
import com.jalnoto.pmcs.ui.activity.login.ModifyPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The home screen after login: the user's conversations, pin, delete, the Me tab, the bus. */
public class HomeActivityTest extends StandInTest {

    private static int sNextPhone;

    private HomeActivity home;
    private int meId;
    private int wangId;
    private int zhaoId;

    private static String phone() {
        return String.format("139000%05d", ++sNextPhone);
    }

    /** Me, with a chat from Wang and a later one from Zhao; logged in through the login screen. */
    @Before
    public void logIn() throws Exception {
        String me = phone();
        meId = server.addUser(me, "secret", "我");
        server.activate(me);
        wangId = server.addUser(phone(), "secret", "老王");
        zhaoId = server.addUser(phone(), "secret", "老赵");
        server.addPrivateMessage(wangId, meId, "王的消息");
        Thread.sleep(5);
        server.addPrivateMessage(zhaoId, meId, "赵的消息");

        home = openHome(me, "secret");
        waitFor(() -> list().getChildCount() == 2);
    }

    private RecyclerView list() {
        return home.findViewById(R.id.rv_status_list);
    }

    private String name(int position) {
        return ((TextView) list().getChildAt(position).findViewById(R.id.name_tv)).getText().toString();
    }

    private String content(int position) {
        return ((TextView) list().getChildAt(position).findViewById(R.id.content_tv)).getText().toString();
    }

    /** Long-clicks a conversation and picks the popup's entry. */
    private void popupEntry(int position, String entry) {
        list().getChildAt(position).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        waitFor(() -> ((RecyclerView) popup.getContentView().findViewById(R.id.rv_list_popup)).getChildCount() == 3);
        RecyclerView items = popup.getContentView().findViewById(R.id.rv_list_popup);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (entry.equals(item.getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no popup entry " + entry);
    }

    @Test
    public void showsTheUsersConversations() {
        assertEquals("老赵", name(0));
        assertEquals("赵的消息", content(0));
        assertEquals("老王", name(1));
        assertEquals("王的消息", content(1));
        BottomNavigationView navigation = home.findViewById(R.id.bv_home_navigation);
        waitFor(() -> navigation.getBadge(R.id.home_message) != null);
        assertEquals(2, navigation.getBadge(R.id.home_message).getNumber());
    }

    @Test
    public void tapOpensTheChat() {
        list().getChildAt(1).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(wangId, chat.getIntExtra("chat_id", 0));
        assertEquals(0, chat.getIntExtra("chat_type", -1));
        assertEquals("老王", chat.getStringExtra("CHAT_NAME"));
    }

    @Test
    public void pinMovesAConversationToTheTop() {
        popupEntry(1, "置顶聊天");
        waitFor(() -> "老王".equals(name(0)));
        assertEquals("老赵", name(1));
    }

    @Test
    public void deleteRemovesAConversationAfterTheConfirm() {
        popupEntry(0, "删除会话");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗?", ((TextView) dialog.findViewById(R.id.tv_message_message)).getText().toString());
        assertEquals(2, list().getAdapter().getItemCount());
        dialog.findViewById(R.id.tv_message_confirm).performClick();
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertFalse(dialog.isShowing());
        // gone on the server too: a refresh doesn't bring it back
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.rl_status_refresh)).autoRefresh();
        waitFor(() -> list().getChildCount() == 1 && "老王".equals(name(0)));
    }

    private void selectTab(int itemId) {
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(itemId);
    }

    @Test
    public void meTabShowsTheUserAndOpensItsScreens() {
        selectTab(R.id.home_me);
        assertEquals("我", ((TextView) home.findViewById(R.id.nickname_tv)).getText().toString());
        home.findViewById(R.id.modify_pwd_sb).performClick();
        assertEquals(ModifyPwdActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabLogsOutAfterTheConfirm() {
        selectTab(R.id.home_me);
        home.findViewById(R.id.logout_sb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        assertFalse(LoginManager.isLogin());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void marketTabShowsItsPages() {
        selectTab(R.id.home_market);
        TabLayout tabs = home.findViewById(R.id.tl_market_tab);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
    }

    /** The tabs' icons show, and the chosen one in another colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void navigationIconsShowAndTheChosenOneStandsOut() {
        selectTab(R.id.home_market);
        View nav = home.findViewById(R.id.bv_home_navigation);
        int message = pixel(nav.findViewById(R.id.home_message).findViewById(com.google.android.material.R.id.icon), .5f, .5f);
        int market = pixel(nav.findViewById(R.id.home_market).findViewById(com.google.android.material.R.id.icon), .5f, .5f);
        assertNotEquals(0, Color.alpha(message));
        assertNotEquals(0, Color.alpha(market));
        assertNotEquals(message, market);
        assertNotEquals(Color.WHITE, market);
    }

    @Test
    public void busPostReachesTheConversationList() {
        server.addPrivateMessage(wangId, meId, "王又来了");
        BusUtils.post("TAG_CONVERSATION_UNREAD_MSG_NUMBER_CHANGE", new EventObjectTag().setChatType(0).setChatId(wangId));
        waitFor(() -> "王又来了".equals(content(0)));
        assertEquals("老王", name(0));
    }
}
