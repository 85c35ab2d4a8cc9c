package com.jalnoto.pmcs.ui.fragment.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.market.MarketTemplateDetailActivity;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The market as a buyer sees it: the teacher Wang published his weekly and monthly report sheets as templates,
 * and a teaching package of both. A tall phone shows whole pages.
 */
@Config(qualifiers = "w360dp-h1200dp")
public abstract class MarketTest extends StandInTest {

    private static int sNextPhone;

    private final int classCode;
    protected String buyerPhone;
    protected int buyerId;
    protected int weeklyId;
    protected int monthlyId;

    /** classCode keeps the phones of each test class apart. */
    protected MarketTest(int classCode) {
        this.classCode = classCode;
    }

    private String phone() {
        return String.format("1371%02d%05d", classCode, ++sNextPhone);
    }

    @Before
    public void publish() {
        int teacherId = server.addUser(phone(), "secret", "王老师");
        int assistantId = server.addUser(phone(), "secret", "助教");
        buyerPhone = phone();
        buyerId = server.addUser(buyerPhone, "secret", "买家");
        server.activate(buyerPhone);
        server.addPrivateMessage(assistantId, teacherId, "模板做好了");
        weeklyId = server.tasks.addTask(teacherId, 0, assistantId, "周报模板", new int[]{assistantId}, "进度", "完成一半");
        monthlyId = server.tasks.addTask(teacherId, 0, assistantId, "月报模板", new int[]{assistantId}, "总结", "本月完成");
        server.market.publishTemplate(weeklyId, 150, "<p>每周一份</p>");
        server.market.publishTemplate(monthlyId, 300, "<p>每月一份</p>");
        server.market.publishPackage(teacherId, "入门包", "<p>两份模板</p>", "pmcs/cover/rumen.png", 990, 5, weeklyId, monthlyId);
    }

    /** The buyer logs in and opens the market tab, which shows its three pages. */
    protected HomeActivity openMarket() {
        HomeActivity home = openHome(buyerPhone, "secret");
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_market);
        TabLayout tabs = home.findViewById(R.id.tl_market_tab);
        waitFor(() -> tabs.getTabCount() == 3);
        return home;
    }

    /** The view of the market's page (0 selections, 1 packages, 2 templates) once it shows the text. */
    protected static View page(HomeActivity home, int position, String text) {
        BaseFragmentAdapter<?> pages = (BaseFragmentAdapter<?>) ((ViewPager) home.findViewById(R.id.vp_market_pager)).getAdapter();
        waitFor(() -> texts(pages.getItem(position).getView()).contains(text));
        return pages.getItem(position).getView();
    }

    /** Taps the template on the market's templates page and opens its detail. */
    protected static MarketTemplateDetailActivity openTemplate(HomeActivity home, String name) {
        tap(page(home, 2, name), name);
        MarketTemplateDetailActivity detail = (MarketTemplateDetailActivity) follow(home);
        waitFor(() -> detail.findViewById(R.id.buy_fl).isShown());
        return detail;
    }

    /** The market's title bar: its left entry opens the orders, its right one the search. */
    protected static ViewGroup titleBar(HomeActivity home) {
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_market_tab).getParent()).getChildAt(0);
    }

    /** The texts that the views under root show. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** Taps the item that shows the text, as a finger on it does: the nearest view that takes clicks. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
