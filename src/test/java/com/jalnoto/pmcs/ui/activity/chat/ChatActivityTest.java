package com.jalnoto.pmcs.ui.activity.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.widget.azlist.AZBaseAdapter;

import org.junit.Before;
import org.junit.Test;

/** A chat as its members use it: groups made from friends, messages, settings, history. */
public class ChatActivityTest extends StandInTest {

    private static int sNextPhone;

    private String me;
    private String wang;
    private String zhao;
    private int meId;
    private int wangId;
    private int zhaoId;

    private static String phone() {
        return String.format("136000%05d", ++sNextPhone);
    }

    /** Me with two friends, Wang and Zhao; Wang wrote to me. */
    @Before
    public void users() {
        me = phone();
        wang = phone();
        zhao = phone();
        meId = server.addUser(me, "secret", "我");
        wangId = server.addUser(wang, "secret", "老王");
        zhaoId = server.addUser(zhao, "secret", "老赵");
        for (String phone : new String[]{me, wang, zhao}) {
            server.activate(phone);
        }
        server.makeFriends(meId, wangId);
        server.makeFriends(meId, zhaoId);
        server.addPrivateMessage(wangId, meId, "你好");
    }

    /** Logs in through the login screen and opens the home screen, its conversations loaded. */
    private static HomeActivity logIn(String phone) {
        HomeActivity home = openHome(phone, "secret");
        waitFor(() -> conversations(home).getChildCount() > 0);
        return home;
    }

    private static RecyclerView conversations(HomeActivity home) {
        return home.findViewById(R.id.rv_status_list);
    }

    /** Opens the conversation of that name from the home screen's list. */
    private static ChatActivity open(HomeActivity home, String name) {
        RecyclerView list = conversations(home);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name_tv)).getText().toString())) {
                list.getChildAt(i).performClick();
                ChatActivity chat = (ChatActivity) follow(home);
                waitFor(() -> messages(chat).getAdapter().getItemCount() > 0);
                return chat;
            }
        }
        throw new AssertionError("no conversation " + name);
    }

    private static RecyclerView messages(Activity chat) {
        return chat.findViewById(R.id.rv_status_list);
    }

    /** The text of the newest message shown. */
    private static String lastMessage(ChatActivity chat) {
        RecyclerView list = messages(chat);
        TextView content = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.content_tv);
        return content == null ? null : content.getText().toString();
    }

    private static void send(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.msg_content_et)).setText(text);
        chat.findViewById(R.id.send_bt).performClick();
    }

    /** The item of a list whose text view of that id shows the text. */
    private static void clickItem(RecyclerView list, int textId, String text) {
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(textId);
                if (view != null && text.equals(view.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void aGroupOfTwoFriendsCarriesAMessageToAMember() {
        ChatActivity withWang = open(logIn(me), "老王");
        waitFor(() -> "你好".equals(lastMessage(withWang)));

        // the chat's settings: add a member to the private chat, which makes a group of the three
        ((MyActivity) withWang).getTitleBar().getRightView().performClick();
        ChatSettingActivity settings = (ChatSettingActivity) follow(withWang);
        RecyclerView members = settings.findViewById(R.id.recyclerview);
        waitFor(() -> members.getChildCount() == 2);
        members.getChildAt(0).performClick();
        AddFriendToGroupActivity add = (AddFriendToGroupActivity) follow(settings);
        clickItem(add.findViewById(R.id.recyclerview), R.id.title_tv, "老赵");
        add.getTitleBar().getRightView().performClick();
        waitFor(add::isFinishing);
        ChatActivity group = (ChatActivity) follow(add);
        assertEquals("我、老王、老赵", ((TextView) group.findViewById(R.id.title_tv)).getText().toString());
        waitFor(() -> "(3)".equals(((TextView) group.findViewById(R.id.number_tv)).getText().toString()));

        send(group, "明天开会");
        waitFor(() -> "明天开会".equals(lastMessage(group)));

        ChatActivity zhaosView = open(logIn(zhao), "我、老王、老赵");
        waitFor(() -> "明天开会".equals(lastMessage(zhaosView)));
    }

    @Test
    public void theFriendPickerIndexesAChineseNameByItsPinyin() {
        server.makeFriends(meId, server.addUser(phone(), "secret", "马骏"));
        ChatSettingActivity settings = settings(open(logIn(me), "老王"));
        ((RecyclerView) settings.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        AddFriendToGroupActivity add = (AddFriendToGroupActivity) follow(settings);
        RecyclerView friends = add.findViewById(R.id.recyclerview);
        waitFor(() -> friends.getChildCount() == 2);
        int m = ((AZBaseAdapter<?>) friends.getAdapter()).getSortLettersFirstPosition("M");
        assertEquals("马骏", m < 0 ? null : ((TextView) friends.getChildAt(m).findViewById(R.id.title_tv)).getText().toString());
    }

    /** The chat's settings screen, opened from its title bar, loaded. */
    private static ChatSettingActivity settings(ChatActivity chat) {
        chat.findViewById(R.id.right_more_ib).performClick();
        ChatSettingActivity settings = (ChatSettingActivity) follow(chat);
        waitFor(() -> ((RecyclerView) settings.findViewById(R.id.recyclerview)).getChildCount() > 1);
        return settings;
    }

    private static String title(Activity chat) {
        return ((TextView) chat.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void renamingTheGroupShowsInTheChatAndTheList() {
        server.chats.addGroup(meId, wangId, zhaoId);
        HomeActivity home = logIn(me);
        ChatActivity group = open(home, "我、老王、老赵");
        ChatSettingActivity settings = settings(group);
        settings.findViewById(R.id.rmark_name_rl).performClick();
        ModifyGroupNameActivity rename = (ModifyGroupNameActivity) follow(settings);
        ((TextView) rename.findViewById(R.id.remark_name_et)).setText("项目组");
        rename.getTitleBar().getRightView().performClick();
        waitFor(rename::isFinishing);
        assertEquals("项目组", title(group));
        waitFor(() -> "项目组".equals(((TextView) conversations(home).getChildAt(0).findViewById(R.id.name_tv)).getText().toString()));

        // a friend invited keeps the name
        String li = phone();
        server.makeFriends(meId, server.addUser(li, "secret", "老李"));
        RecyclerView members = settings.findViewById(R.id.recyclerview);
        members.getChildAt(0).performClick();
        AddFriendToGroupActivity add = (AddFriendToGroupActivity) follow(settings);
        clickItem(add.findViewById(R.id.recyclerview), R.id.title_tv, "老李");
        add.getTitleBar().getRightView().performClick();
        waitFor(add::isFinishing);

        // the members see the new name
        open(logIn(zhao), "项目组");
    }


    @Test
    public void muteAndPinShowInTheConversationList() {
        server.chats.addGroup(meId, wangId, zhaoId);
        server.addPrivateMessage(zhaoId, meId, "最新的消息");
        HomeActivity home = logIn(me);
        ChatActivity group = open(home, "我、老王、老赵");
        ChatSettingActivity settings = settings(group);
        settings.findViewById(R.id.msg_top_bt).performClick();
        settings.findViewById(R.id.msg_disturbe_bt).performClick();
        waitFor(() -> "我、老王、老赵".equals(((TextView) conversations(home).getChildAt(0).findViewById(R.id.name_tv)).getText().toString())
                && conversations(home).getChildAt(0).findViewById(R.id.disturb_iv).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, conversations(home).getChildAt(1).findViewById(R.id.disturb_iv).getVisibility());
    }

    @Test
    public void quittingTheGroupTakesItOffTheList() {
        server.chats.addGroup(wangId, meId, zhaoId);
        HomeActivity home = logIn(me);
        ChatSettingActivity settings = settings(open(home, "老王、我、老赵"));
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.disresolve_bt).getVisibility());
        settings.findViewById(R.id.quit_chat_bt).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_message_confirm).performClick();
        waitFor(() -> conversations(home).getChildCount() == 1);
        assertEquals("老王", ((TextView) conversations(home).getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void historySearchFindsTextsFilesAndPictures() {
        int task = server.tasks.addTask(meId, 0, wangId, "周报", new int[]{wangId});
        server.tasks.addFile(meId, task, 6, "附件", "月度报告.pdf");
        server.tasks.addFile(meId, task, 9, "照片", "现场.jpg");
        ChatActivity withWang = open(logIn(me), "老王");
        send(withWang, "周五交报告");
        waitFor(() -> "周五交报告".equals(lastMessage(withWang)));
        ChatSettingActivity settings = settings(withWang);
        settings.findViewById(R.id.search_history_msg_rl).performClick();
        SearchHistoryMsgActivity search = (SearchHistoryMsgActivity) follow(settings);
        search.findViewById(R.id.type_label_02_tv).performClick();
        TextView keyword = search.findViewById(R.id.tel_et);
        keyword.setText("报告");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_status_list);
        waitFor(() -> found.getAdapter().getItemCount() == 2 && found.getChildCount() > 0); // the text and the list's end
        assertEquals("周五交报告", ((TextView) found.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());

        search.findViewById(R.id.type_label_03_tv).performClick();
        waitFor(() -> found.getAdapter().getItemCount() == 2 && found.getChildCount() > 0);
        assertEquals("月度报告.pdf", ((TextView) found.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());

        search.findViewById(R.id.type_label_04_tv).performClick();
        keyword.setText("现场");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found.getAdapter().getItemCount() == 3 && found.getChildCount() > 1); // this week, the picture, the end
        found.getChildAt(1).performClick();
        assertEquals(1, pictureBrowserPages());

        keyword.setText("周五"); // a new word finds no picture
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found.getAdapter().getItemCount() == 0);
    }

    /** The pages of the picture browser that shows last (ImageShowBigUtils opens it). */
    private static int pictureBrowserPages() {
        android.app.Dialog browser = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(true, browser.isShowing());
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        return ((androidx.viewpager.widget.ViewPager) root.getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        ChatActivity withWang = open(logIn(me), "老王");
        send(withWang, "   ");
        assertEquals("消息不能只有空格字符", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        waitFor(() -> "你好".equals(lastMessage(withWang)));
        assertEquals(1, ((ChatActivity.MultipleItemQuickAdapter) messages(withWang).getAdapter()).getData().size());
    }

    @Test
    public void anAtMentionNamesTheMember() {
        int groupId = server.chats.addGroup(meId, wangId, zhaoId);
        ChatActivity group = open(logIn(me), "我、老王、老赵");
        android.widget.EditText input = group.findViewById(R.id.msg_content_et);
        input.append("@");
        waitFor(() -> group.getSupportFragmentManager().findFragmentByTag("atUsersListFragment") != null);
        RecyclerView members = group.getSupportFragmentManager().findFragmentByTag("atUsersListFragment").getView().findViewById(R.id.rv_status_list);
        clickItem(members, R.id.title_tv, "老王");
        input.append("请看");
        assertEquals("@老王 请看", input.getText().toString());
        group.findViewById(R.id.send_bt).performClick();
        waitFor(() -> "@老王 请看".equals(lastMessage(group)));
        assertEquals(String.valueOf(wangId), server.chats.messages(meId, 1, groupId).get(0).get("linkusers"));
    }

    @Test
    public void aReportIsSentFromTheSettings() {
        ChatSettingActivity settings = settings(open(logIn(me), "老王"));
        settings.findViewById(R.id.complaint_rl).performClick();
        ComplaintActivity report = (ComplaintActivity) follow(settings);
        ((TextView) report.findViewById(R.id.reason_et)).setText("骚扰");
        ((TextView) report.findViewById(R.id.dec_et)).setText("总发广告");
        report.findViewById(R.id.confirm_bt).performClick();
        waitFor(report::isFinishing);
    }

    @Test
    public void aLargeGroupShowsAllItsMembersOnTheirOwnScreen() {
        Integer[] members = new Integer[20];
        StringBuilder name = new StringBuilder("我");
        for (int i = 0; i < members.length; i++) {
            members[i] = server.addUser(phone(), "secret", "成员" + i);
            name.append("、成员").append(i);
        }
        server.chats.addGroup(meId, members);
        ChatActivity group = open(logIn(me), name.toString());
        ChatSettingActivity settings = settings(group);
        RecyclerView grid = settings.findViewById(R.id.recyclerview);
        // add, remove (I made it), 18 of the 21 members, and "more"
        waitFor(() -> grid.getAdapter().getItemCount() == 21);
        assertEquals("添加", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("移除", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title_tv)).getText().toString());
        grid.scrollToPosition(20);
        waitFor(() -> grid.findViewHolderForAdapterPosition(20) != null);
        ((android.view.ViewGroup) grid.findViewHolderForAdapterPosition(20).itemView).getChildAt(0).performClick();
        ViewMoreGroupUsersActivity all = (ViewMoreGroupUsersActivity) follow(settings);
        RecyclerView list = all.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
    }

    /** The newest message's view. */
    private static android.view.View lastItem(ChatActivity chat) {
        RecyclerView list = messages(chat);
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void aTaskCardShowsItsChangesAndOpensTheSheet() {
        server.tasks.addTask(wangId, 0, meId, "周报", new int[]{meId}, "进度", "完成一半", "工时", "4");
        ChatActivity withWang = open(logIn(me), "老王");
        waitFor(() -> lastItem(withWang).findViewById(R.id.expand_tv) != null);
        TextView title = lastItem(withWang).findViewById(R.id.title_tv);
        assertEquals(true, title.getText().toString().endsWith("周报"));

        // all its changes in the dialog, whose title opens the sheet
        TextView all = lastItem(withWang).findViewById(R.id.expand_tv);
        assertEquals("全部(2个)", all.getText().toString());
        all.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView changes = dialog.findViewById(R.id.rv_msg_simple_list);
        waitFor(() -> changes.getChildCount() == 3);
        dialog.findViewById(R.id.tv_msg_simple_title).performClick();
        com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity sheet = (com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity) follow(withWang);
        RecyclerView widgets = sheet.findViewById(R.id.content_recyclerview);
        waitFor(() -> widgets.getChildCount() == 2);
    }

    @Test
    public void theChatsTaskListShowsItsTasks() {
        server.tasks.addTask(wangId, 0, meId, "周报", new int[]{meId}, "进度", "完成一半");
        ChatActivity withWang = open(logIn(me), "老王");
        withWang.findViewById(R.id.relative_widget_ib).performClick();
        RecyclerView tasks = withWang.findViewById(R.id.bottom_content_fl).findViewById(R.id.recyclerview);
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) tasks.getAdapter()).getData().size() == 1);
        waitFor(() -> tasks.findViewHolderForAdapterPosition(1) != null); // after the headers ("new task", search)
        tasks.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(withWang).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPictureInATaskCardOpensLarge() {
        int task = server.tasks.addTask(wangId, 0, meId, "现场", new int[]{meId});
        server.tasks.addFile(wangId, task, 9, "照片", "现场.jpg");
        ChatActivity withWang = open(logIn(me), "老王");
        waitFor(() -> lastItem(withWang).findViewById(R.id.pic_recycler_view) != null);
        RecyclerView pictures = lastItem(withWang).findViewById(R.id.pic_recycler_view);
        waitFor(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        assertEquals(1, pictureBrowserPages());
    }

    @Test
    public void aNoticeBoardChangeShowsInTheMembersNotices() {
        server.chats.addGroup(meId, wangId, zhaoId);
        ChatActivity group = open(logIn(me), "我、老王、老赵");
        waitFor(() -> group.findViewById(R.id.right_notice_ib).getVisibility() == android.view.View.VISIBLE);
        group.findViewById(R.id.right_notice_ib).performClick();
        com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity board = (com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity) follow(group);
        ((com.google.android.material.bottomnavigation.BottomNavigationView) board.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_01);
        RecyclerView widgets = board.findViewById(R.id.bottom_content_fl).findViewById(R.id.recyclerview);
        waitFor(() -> widgets.findViewHolderForAdapterPosition(0) != null);
        widgets.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView content = board.findViewById(R.id.content_recyclerview);
        waitFor(() -> content.getChildCount() == 1);
        ((TextView) content.getChildAt(0).findViewById(R.id.content_et)).setText("周一例会九点");
        board.findViewById(R.id.send_ib).performClick();
        waitFor(board::isFinishing);

        ChatActivity zhaosView = open(logIn(zhao), "我、老王、老赵");
        waitFor(() -> zhaosView.findViewById(R.id.notice_unread_dv).getVisibility() == android.view.View.VISIBLE);
        zhaosView.findViewById(R.id.tip_input_type_bt).performClick();
        zhaosView.findViewById(R.id.tip_notice_type_ib).performClick();
        NoticesOfChatActivity notices = (NoticesOfChatActivity) follow(zhaosView);
        RecyclerView list = notices.findViewById(R.id.rv_status_list);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.content_tv) != null);
        assertEquals("我", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("更新了公示板", ((TextView) list.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.unread_dv).getVisibility());
    }

    @Test
    public void aWidgetPickedInTheChatStartsANewSheetWithIt() {
        ChatActivity withWang = open(logIn(me), "老王");
        withWang.findViewById(R.id.widget_group_ib).performClick();
        waitFor(() -> withWang.findViewById(R.id.app_not_support_tv) != null);
        withWang.findViewById(R.id.widget_ib).performClick();
        RecyclerView widgets = withWang.findViewById(R.id.bottom_content_fl).findViewById(R.id.recyclerview);
        waitFor(() -> widgets.findViewHolderForAdapterPosition(1) != null); // after the header
        widgets.findViewHolderForAdapterPosition(1).itemView.performClick();
        com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity sheet = (com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity) follow(withWang);
        RecyclerView content = sheet.findViewById(R.id.content_recyclerview);
        waitFor(() -> content.getChildCount() == 1 && content.getChildAt(0).findViewById(R.id.content_et) != null);
    }

    @Test
    public void dissolvingTheGroupTakesItOffEveryonesList() {
        server.chats.addGroup(meId, wangId, zhaoId);
        server.addPrivateMessage(wangId, zhaoId, "在吗");
        HomeActivity home = logIn(me);
        ChatSettingActivity settings = settings(open(home, "我、老王、老赵"));
        settings.findViewById(R.id.disresolve_bt).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        waitFor(() -> conversations(home).getChildCount() == 1);
        RecyclerView zhaosList = conversations(logIn(zhao));
        assertEquals(1, zhaosList.getAdapter().getItemCount());
        assertEquals("老王", ((TextView) zhaosList.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void myNameInTheGroupShowsToTheMembers() {
        server.chats.addGroup(meId, wangId, zhaoId);
        ChatSettingActivity settings = settings(open(logIn(me), "我、老王、老赵"));
        settings.findViewById(R.id.chat_user_rl).performClick();
        ModifyGroupNameActivity rename = (ModifyGroupNameActivity) follow(settings);
        ((TextView) rename.findViewById(R.id.remark_name_et)).setText("组长");
        rename.getTitleBar().getRightView().performClick();
        waitFor(rename::isFinishing);
        // the system hands the finished screen's result back
        org.robolectric.Shadows.shadowOf(settings).receiveResult(rename.getIntent(),
                org.robolectric.Shadows.shadowOf(rename).getResultCode(), org.robolectric.Shadows.shadowOf(rename).getResultIntent());
        assertEquals("组长", ((TextView) settings.findViewById(R.id.chat_user_name_tv)).getText().toString());

        RecyclerView members = settings(open(logIn(wang), "我、老王、老赵")).findViewById(R.id.recyclerview);
        clickItem(members, R.id.title_tv, "组长");
    }
}
