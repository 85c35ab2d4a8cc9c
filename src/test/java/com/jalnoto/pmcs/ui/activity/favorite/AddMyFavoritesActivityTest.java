package com.jalnoto.pmcs.ui.activity.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.template.TaskSheetTest;
import com.jalnoto.pmcs.http.response.FolderListBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;
import com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Collecting a task into a favourites folder from its sheet, and finding it under "my favourites" on the Me tab. */
public class AddMyFavoritesActivityTest extends TaskSheetTest {

    private HomeActivity home;

    /** Me and Wang also talk to each other. */
    @Before
    public void talk() {
        server.addPrivateMessage(wangId, meId, "开始吧");
    }

    /** Logs in, opens the chat with Wang and its first task, and picks "collect" from the sheet's menu. */
    private Activity collectFromTheSheet() {
        home = openHome(mePhone, "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chat_id", wangId);
        intent.putExtra("chat_type", 0);
        intent.putExtra("CHAT_NAME", "老王");
        ChatActivity chat = launch(ChatActivity.class, intent);
        chat.findViewById(R.id.relative_widget_ib).performClick();
        RecyclerView tasks = chat.findViewById(R.id.bottom_content_fl).findViewById(R.id.recyclerview);
        waitFor(() -> tasks.findViewHolderForAdapterPosition(1) != null);
        tasks.findViewHolderForAdapterPosition(1).itemView.performClick();
        TemplateHomeActivity sheet = (TemplateHomeActivity) follow(chat);
        RecyclerView widgets = sheet.findViewById(R.id.content_recyclerview);
        waitFor(() -> widgets.getChildCount() == 1);
        chooseFromMenu(sheet.findViewById(R.id.more_ib), "收藏任务");
        return follow(sheet);
    }

    /** The name of a folder (with a slash) or task row of the favourites list, or null for a header. */
    private static String name(Object node) {
        Object obj = node instanceof SearchItemNode ? ((SearchItemNode<?>) node).getObj() : null;
        if (obj instanceof FolderListBean) {
            return ((FolderListBean) obj).getName() + "/";
        }
        return obj instanceof TaskInfoBean ? ((TaskInfoBean) obj).getName() : null;
    }

    /** The folders and tasks that the favourites list shows, as names. */
    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object node : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (name(node) != null) {
                names.add(name(node));
            }
        }
        return names;
    }

    /** The row of the list that shows the name. */
    private static View row(RecyclerView list, String name) {
        int position = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().map(AddMyFavoritesActivityTest::name)
                .collect(java.util.stream.Collectors.toList()).indexOf(name);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Makes a folder as the user names it in the input dialog; answers the list that shows it. */
    private static RecyclerView newFolder(Activity add, String name) {
        RecyclerView list = add.findViewById(R.id.rv_status_list);
        awaitAnswers(); // the folders have loaded
        add.findViewById(R.id.new_favorite_dir_tv).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input_message)).setText(name);
        input.findViewById(R.id.tv_input_confirm).performClick();
        waitFor(() -> shown(list).contains(name + "/"));
        return list;
    }

    /** My favourites, from the Me tab. */
    private Activity myFavorites() {
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        home.findViewById(R.id.my_favorite_sb).performClick();
        return follow(home);
    }

    @Test
    public void aCollectedTaskIsListedInItsFolder() {
        server.setVip(mePhone, true);
        server.tasks.addTask(meId, 0, wangId, "周报", new int[]{wangId}, "进度", "完成一半");
        Activity add = collectFromTheSheet();
        RecyclerView list = newFolder(add, "工作");
        row(list, "工作/").performClick();
        waitFor(() -> add.findViewById(R.id.custom_class_ll).getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 0);
        add.findViewById(R.id.favorite_to_there_bt).performClick();
        waitFor(add::isFinishing);

        // my favourites, from the Me tab, show the folder with the task in it
        Activity mine = myFavorites();
        RecyclerView favorites = mine.findViewById(R.id.rv_status_list);
        waitFor(() -> shown(favorites).contains("工作/"));
        row(favorites, "工作/").performClick();
        waitFor(() -> shown(favorites).contains("周报"));
        assertEquals(1, shown(favorites).size());
    }

    @Test
    public void aNonVipIsRefusedANewFolder() {
        server.tasks.addTask(meId, 0, wangId, "周报", new int[]{wangId}, "进度", "完成一半");
        Activity add = collectFromTheSheet();
        add.findViewById(R.id.new_favorite_dir_tv).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("此功能为vip专享权益", ((TextView) tips.findViewById(R.id.tv_vip_tips_message)).getText().toString());
        assertNull(tips.findViewById(R.id.et_input_message));
    }

    @Test
    public void myFavoritesRenameAFolderAndTakeOutATask() {
        server.setVip(mePhone, true);
        server.tasks.addTask(meId, 0, wangId, "周报", new int[]{wangId}, "进度", "完成一半");
        Activity add = collectFromTheSheet();
        newFolder(add, "工作");
        add.findViewById(R.id.favorite_to_there_bt).performClick(); // at the top, beside the folder
        waitFor(add::isFinishing);

        Activity mine = myFavorites();
        RecyclerView favorites = mine.findViewById(R.id.rv_status_list);
        waitFor(() -> shown(favorites).contains("周报"));
        chooseFromMenu(row(favorites, "工作/").findViewById(R.id.more_iv), "重新命名");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_input_message)).setText("项目");
        rename.findViewById(R.id.tv_input_confirm).performClick();
        waitFor(() -> shown(favorites).contains("项目/"));

        chooseFromMenu(row(favorites, "周报").findViewById(R.id.more_iv), "取消收藏");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        waitFor(() -> !shown(favorites).contains("周报"));
        mine.finish();
        RecyclerView again = myFavorites().findViewById(R.id.rv_status_list);
        waitFor(() -> shown(again).size() == 1);
        assertEquals("项目/", shown(again).get(0));
    }

    @Test
    public void aFolderSharedToAChatOpensThereAndCanBeCollected() {
        server.setVip(mePhone, true);
        server.tasks.addTask(meId, 0, wangId, "周报", new int[]{wangId}, "进度", "完成一半");
        Activity add = collectFromTheSheet();
        RecyclerView list = newFolder(add, "工作");
        row(list, "工作/").performClick();
        waitFor(() -> add.findViewById(R.id.custom_class_ll).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.favorite_to_there_bt).performClick();
        waitFor(add::isFinishing);
        Activity mine = myFavorites();
        RecyclerView favorites = mine.findViewById(R.id.rv_status_list);
        waitFor(() -> shown(favorites).contains("工作/"));
        chooseFromMenu(row(favorites, "工作/").findViewById(R.id.more_iv), "分享");
        com.jalnoto.pmcs.ui.activity.template.SelectRecentAndSearchChatActivity select =
                (com.jalnoto.pmcs.ui.activity.template.SelectRecentAndSearchChatActivity) follow(mine);
        RecyclerView chats = select.findViewById(R.id.rv_status_list);
        waitFor(() -> chats.getChildCount() > 1);
        for (int i = 0; i < chats.getChildCount(); i++) {
            TextView title = chats.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null && "老王".equals(title.getText().toString())) {
                chats.getChildAt(i).performClick();
            }
        }
        select.findViewById(R.id.cancel_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_confirm).performClick();
        waitFor(select::isFinishing);

        // Wang opens the shared folder from the chat and collects it
        home = openHome(wangPhone, "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chat_id", meId);
        intent.putExtra("chat_type", 0);
        intent.putExtra("CHAT_NAME", "我");
        ChatActivity chat = launch(ChatActivity.class, intent);
        RecyclerView messages = chat.findViewById(R.id.rv_status_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) messages.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        int position = adapter.getHeaderLayoutCount() + 2; // the newest: the shared folder
        messages.scrollToPosition(position);
        waitFor(() -> messages.findViewHolderForAdapterPosition(position) != null);
        assertEquals("收藏包分享", ((TextView) messages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tip_tv)).getText().toString());
        messages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.msg_content_ll).performClick();
        Activity shared = follow(chat);
        assertEquals(SharedFavoritesDetailActivity.class, shared.getClass());
        RecyclerView folder = shared.findViewById(R.id.rv_status_list);
        waitFor(() -> shown(folder).contains("周报"));
        chooseFromMenu(titleBar(shared).getRightView(), "收藏");
        Activity into = follow(shared);
        awaitAnswers(); // the folders have loaded
        into.findViewById(R.id.favorite_to_there_bt).performClick(); // at the top
        waitFor(into::isFinishing);
        RecyclerView wangsFavorites = myFavorites().findViewById(R.id.rv_status_list);
        waitFor(() -> shown(wangsFavorites).contains("工作/"));
    }

    /** The title bar that the screen shows. */
    private static com.hjq.bar.TitleBar titleBar(Activity screen) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof com.hjq.bar.TitleBar && view.isShown()) {
                return (com.hjq.bar.TitleBar) view;
            }
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no title bar");
    }
}
