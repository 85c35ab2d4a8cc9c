package com.jalnoto.pmcs.ui.activity.market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.base.BaseFragmentAdapter;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.market.customOrderList.CustomOrderListHomeActivity;
import com.jalnoto.pmcs.ui.activity.market.customOrderList.CustomOrderListSelectTemplatesActivity;
import com.jalnoto.pmcs.ui.fragment.market.MarketTest;
import com.jalnoto.pmcs.widget.CustomOrderListButtonView;

import org.junit.Test;

/** A custom order list, from the market tab's custom order button: the templates picked and what they cost. */
public class CustomOrderListSelectTemplatesActivityTest extends MarketTest {

    public CustomOrderListSelectTemplatesActivityTest() {
        super(7);
    }

    /** Ticks the template on the list of single templates. */
    private static void tick(RecyclerView templates, String name) {
        for (int i = 0; i < templates.getChildCount(); i++) {
            View row = templates.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.title_tv)).getText().toString())) {
                row.findViewById(R.id.check_iv).performClick();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void listIsMadeOfTheTickedTemplates() {
        HomeActivity home = openMarket();
        ((CustomOrderListButtonView) home.findViewById(R.id.discuss_region_adv)).getDragView().performClick();
        CustomOrderListHomeActivity lists = (CustomOrderListHomeActivity) follow(home);
        lists.getTitleBar().getRightView().performClick();
        CustomOrderListSelectTemplatesActivity select = (CustomOrderListSelectTemplatesActivity) follow(lists);
        BaseFragmentAdapter<?> pages = (BaseFragmentAdapter<?>) ((ViewPager) select.findViewById(R.id.vp_market_pager)).getAdapter();
        waitFor(() -> pages.getCount() == 2 && texts(pages.getItem(0).getView()).contains("月报模板"));
        RecyclerView templates = pages.getItem(0).getView().findViewById(R.id.rv_status_list);
        tick(templates, "周报模板");
        tick(templates, "月报模板");
        assertEquals("已选：2个", ((TextView) select.findViewById(R.id.number_tv)).getText().toString());
        assertEquals("售价：¥ 4.50", ((TextView) select.findViewById(R.id.price_tx)).getText().toString());
        tick(templates, "周报模板");
        assertEquals("已选：1个", ((TextView) select.findViewById(R.id.number_tv)).getText().toString());
        assertEquals("售价：¥ 3.00", ((TextView) select.findViewById(R.id.price_tx)).getText().toString());
    }
}
