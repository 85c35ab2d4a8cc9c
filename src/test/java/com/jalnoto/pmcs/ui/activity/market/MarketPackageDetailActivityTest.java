package com.jalnoto.pmcs.ui.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.fragment.market.MarketTest;

import org.junit.Test;

/** A teaching package's detail, from the market's packages page: its templates, price and teacher. */
public class MarketPackageDetailActivityTest extends MarketTest {

    public MarketPackageDetailActivityTest() {
        super(6);
    }

    @Test
    public void showsItsTemplatesAndOpensThem() {
        HomeActivity home = openMarket();
        tap(page(home, 1, "入门包"), "入门包");
        MarketPackageDetailActivity detail = (MarketPackageDetailActivity) follow(home);
        RecyclerView list = detail.findViewById(R.id.rv_status_list);
        waitFor(() -> texts(list).contains("教学模板列表(2)："));
        assertTrue(texts(list).contains("周报模板"));
        assertTrue(texts(list).contains("月报模板"));
        assertEquals("售价：¥ 9.90", ((TextView) detail.findViewById(R.id.price_tx)).getText().toString());
        assertEquals("包含绑定账户数：1-5个", ((TextView) detail.findViewById(R.id.number_tv)).getText().toString());
        assertEquals("咨询购买", ((TextView) detail.findViewById(R.id.buy_bt)).getText().toString());
        assertTrue(texts(list).contains("王老师"));

        tap(list, "月报模板");
        MarketTemplateDetailActivity template = (MarketTemplateDetailActivity) follow(detail);
        View content = template.findViewById(R.id.rv_status_list);
        waitFor(() -> texts(content).contains("本月完成"));
        assertEquals(View.GONE, template.findViewById(R.id.buy_fl).getVisibility());
    }
}
