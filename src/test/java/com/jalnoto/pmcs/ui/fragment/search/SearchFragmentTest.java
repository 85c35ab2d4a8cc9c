package com.jalnoto.pmcs.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseFragmentAdapter;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.http.response.FriendinfoBean;
import com.jalnoto.pmcs.http.response.PackageBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;
import com.jalnoto.pmcs.ui.activity.market.MarketPackageDetailActivity;
import com.jalnoto.pmcs.ui.adapter.TemplateListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Search, from the screens that open it: a chat's tasks, the "invoke a task" screen, bought items. */
public class SearchFragmentTest extends StandInTest {

    private static int sNext;

    private int meId;
    private int wangId;
    private String mePhone;

    private static String phone() {
        return String.format("136130%05d", ++sNext);
    }

    /** Me and Wang, friends who talk to each other. */
    @Before
    public void addUsers() {
        mePhone = phone();
        meId = server.addUser(mePhone, "secret", "我");
        server.activate(mePhone);
        String wangPhone = phone();
        wangId = server.addUser(wangPhone, "secret", "老王");
        server.activate(wangPhone);
        server.makeFriends(meId, wangId);
        server.addPrivateMessage(wangId, meId, "开始吧");
    }

    /** Logs in and opens the chat with Wang, as the conversation list does. */
    private ChatActivity chatWithWang() {
        openHome(mePhone, "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chat_id", wangId);
        intent.putExtra("chat_type", 0);
        intent.putExtra("CHAT_NAME", "老王");
        return launch(ChatActivity.class, intent);
    }

    /** The screen that invokes a task in the chat, from the "invoke" entry of the chat's tasks. */
    private Activity invokingScreen() {
        ChatActivity chat = chatWithWang();
        chat.findViewById(R.id.relative_widget_ib).performClick();
        waitFor(() -> chat.findViewById(R.id.title01_ll) != null);
        chat.findViewById(R.id.title01_ll).performClick();
        return follow(chat);
    }

    /** Types the word into the search box and presses the keyboard's search key. */
    private static void search(Activity screen, int box, String word) {
        EditText edit = screen.findViewById(box);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> taskNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((TaskInfoBean) item).getName());
        }
        return names;
    }

    @Test
    public void findsAChatsTaskByAWordOfItsTitle() {
        server.tasks.addTask(meId, 0, wangId, "本周周报", new int[]{wangId}, "进度", "一半");
        server.tasks.addTask(meId, 0, wangId, "月度计划", new int[]{wangId}, "目标", "三项");
        ChatActivity chat = chatWithWang();
        chat.findViewById(R.id.relative_widget_ib).performClick();
        waitFor(() -> chat.findViewById(R.id.search_tv) != null);
        chat.findViewById(R.id.search_tv).performClick();
        Activity search = follow(chat);
        RecyclerView list = search.findViewById(R.id.rv_status_list);
        waitFor(() -> list.getAdapter() != null && taskNames(list).size() == 2);

        search(search, R.id.tel_et, "周报");
        waitFor(() -> taskNames(list).size() == 1);
        assertEquals("本周周报", taskNames(list).get(0));
    }

    /** The objects (friends, groups, tasks) that the search list shows under its headers. */
    private static List<Object> found(RecyclerView list) {
        List<Object> found = new ArrayList<>();
        for (Object node : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (node instanceof SearchItemNode) {
                found.add(((SearchItemNode<?>) node).getObj());
            }
        }
        return found;
    }

    @Test
    public void findsAContactByNameWhenInvokingATask() {
        int liId = server.addUser(phone(), "secret", "小李");
        server.makeFriends(meId, liId);
        Activity invoking = invokingScreen();
        RecyclerView list = invoking.findViewById(R.id.rv_status_list);

        search(invoking, R.id.tel_01_et, "王");
        waitFor(() -> found(list).size() == 1);
        FriendinfoBean wang = (FriendinfoBean) found(list).get(0);
        assertEquals(wangId, wang.getFriendUserId());

        // the contact is where the task goes
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(invoking).getNextStartedActivity();
        assertEquals(wangId, next.getIntExtra("FROM_CHAT_ID", 0));
    }

    @Test
    public void boughtItemsListTheTemplatesTheUserOrdered() {
        for (int i = 1; i <= 20; i++) {
            server.tasks.addTask(meId, 0, wangId, "周报" + i, new int[]{wangId}, "进度", "一半");
        }
        int bought = server.tasks.addTask(wangId, 0, meId, "周报模板", new int[0], "目标", "三项");
        server.tasks.addTask(wangId, 0, meId, "周报样板", new int[0], "目标", "两项");
        server.market.publishTemplate(bought, 100, "周报的模板");
        server.market.pay(server.market.placeOrder(meId, bought));
        Activity invoking = invokingScreen();
        RecyclerView list = invoking.findViewById(R.id.rv_status_list);

        // twenty found tasks show ten and "more", which searches them on a screen of its own
        search(invoking, R.id.tel_01_et, "周报");
        waitFor(() -> found(list).size() == 11);
        list.scrollToPosition(11);
        waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Activity more = follow(invoking);

        chooseFromMenu(more.findViewById(R.id.search_condition_ll), "我购买的");
        ViewPager pager = more.findViewById(R.id.vp_market_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        RecyclerView boughtTasks = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(0).getView().findViewById(R.id.my_buy_or_sale_data_rv);
        waitFor(() -> taskNames(boughtTasks).size() == 1);
        assertEquals("周报模板", taskNames(boughtTasks).get(0));

        // a bought template is invoked as a new task in the chat
        waitFor(() -> boughtTasks.findViewHolderForAdapterPosition(0) != null);
        boughtTasks.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent sheet = shadowOf(more).getNextStartedActivity();
        assertEquals(bought, sheet.getIntExtra("TASK_ID", 0));
    }

    @Test
    public void boughtItemsListAPackageClaimedFree() {
        int lesson = server.tasks.addTask(wangId, 0, meId, "第一课", new int[0], "目标", "认识项目");
        server.market.publishPackage(wangId, "收费包", "<p>一课</p>", "", 990, 1, lesson);
        int free = server.market.publishPackage(wangId, "入门包", "<p>一课</p>", "", 0, 1, lesson);
        Activity invoking = invokingScreen();
        MarketPackageDetailActivity detail = launch(MarketPackageDetailActivity.class, new Intent().putExtra("PACKAGE_ID", free));
        TextView claim = detail.findViewById(R.id.buy_bt);
        waitFor(() -> "免费领取".equals(claim.getText().toString()));
        claim.performClick();
        waitFor(() -> "已领取".equals(claim.getText().toString()));

        chooseFromMenu(invoking.findViewById(R.id.search_condition_ll), "我购买的");
        ViewPager pager = invoking.findViewById(R.id.vp_market_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        RecyclerView packages = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(1).getView().findViewById(R.id.my_buy_or_sale_data_rv);
        waitFor(() -> packages.getAdapter() != null && ((BaseQuickAdapter<?, ?>) packages.getAdapter()).getData().size() == 1);
        assertEquals("入门包", ((PackageBean) ((BaseQuickAdapter<?, ?>) packages.getAdapter()).getData().get(0)).getTitle());
    }

    /** Twenty-one claimed packages come in two pages, each package once; a package's twenty tasks come whole, once. */
    @Test
    public void boughtPackagesAndAPackagesTasksLoadOnce() {
        int[] lessons = new int[20];
        for (int i = 0; i < 20; i++) {
            lessons[i] = server.tasks.addTask(wangId, 0, meId, "第" + (i + 1) + "课", new int[0], "目标", "认识项目");
        }
        for (int i = 1; i <= 21; i++) {
            server.market.claimPackage(meId, server.market.publishPackage(wangId, "入门包" + i, "<p>二十课</p>", "", 0, 1, lessons));
        }
        Activity invoking = invokingScreen();
        chooseFromMenu(invoking.findViewById(R.id.search_condition_ll), "我购买的");
        ViewPager pager = invoking.findViewById(R.id.vp_market_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        RecyclerView packages = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(1).getView().findViewById(R.id.my_buy_or_sale_data_rv);
        waitFor(() -> packages.getAdapter() != null && ((BaseQuickAdapter<?, ?>) packages.getAdapter()).getData().size() == 20);
        packages.scrollToPosition(20);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) packages.getAdapter()).getData().size() > 20);
        awaitAnswers();
        assertEquals(21, ((BaseQuickAdapter<?, ?>) packages.getAdapter()).getData().size());
        assertEquals("入门包1", ((PackageBean) ((BaseQuickAdapter<?, ?>) packages.getAdapter()).getData().get(20)).getTitle());

        packages.findViewHolderForAdapterPosition(20).itemView.performClick();
        waitFor(() -> packages.getAdapter() instanceof TemplateListAdapter && taskNames(packages).size() == 20);
        packages.scrollToPosition(20);
        awaitAnswers();
        assertEquals(20, taskNames(packages).size());
    }

    /** The tasks of the pager's first page, if the pager shows the page that its adapter now holds. */
    private static List<String> shownTasks(ViewPager pager) {
        View page = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(0).getView();
        RecyclerView tasks = page == null || page.getParent() != pager ? null : page.findViewById(R.id.my_buy_or_sale_data_rv);
        return tasks == null || tasks.getAdapter() == null ? null : taskNames(tasks);
    }

    /** A lecturer (a template of theirs is in the market) lists what was sold, then what was bought. */
    @Test
    public void aLecturerSwitchesFromSoldToBoughtTemplates() {
        int mine = server.tasks.addTask(meId, 0, wangId, "我的模板", new int[0], "目标", "三项");
        int wangs = server.tasks.addTask(wangId, 0, meId, "王的模板", new int[0], "目标", "两项");
        server.market.publishTemplate(mine, 100, "我的");
        server.market.publishTemplate(wangs, 100, "王的");
        server.market.pay(server.market.placeOrder(wangId, mine));
        server.market.pay(server.market.placeOrder(meId, wangs));
        Activity invoking = invokingScreen();
        ViewPager pager = invoking.findViewById(R.id.vp_market_pager);

        chooseFromMenu(invoking.findViewById(R.id.search_condition_ll), "我销售的");
        waitFor(() -> pager.getAdapter() != null && Collections.singletonList("我的模板").equals(shownTasks(pager)));
        chooseFromMenu(invoking.findViewById(R.id.search_condition_ll), "我购买的");
        waitFor(() -> Collections.singletonList("王的模板").equals(shownTasks(pager)));
    }

    @Test
    public void anEmptyWordIsNotSentAsASearch() {
        server.tasks.addTask(meId, 0, wangId, "本周周报", new int[]{wangId}, "进度", "一半");
        server.tasks.addTask(meId, 0, wangId, "月度计划", new int[]{wangId}, "目标", "三项");
        Activity invoking = invokingScreen();
        RecyclerView list = invoking.findViewById(R.id.rv_status_list);
        search(invoking, R.id.tel_01_et, "周报");
        waitFor(() -> found(list).size() == 1);

        // the word cleared, the screen lists all the user's tasks again
        search(invoking, R.id.tel_01_et, "");
        waitFor(() -> list.getAdapter() instanceof TemplateListAdapter && taskNames(list).size() == 2);
    }
}
