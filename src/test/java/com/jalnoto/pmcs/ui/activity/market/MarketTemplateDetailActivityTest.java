package com.jalnoto.pmcs.ui.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.favorite.AddMyFavoritesActivity;
import com.jalnoto.pmcs.ui.fragment.market.MarketTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A template's detail, opened from the market's templates page; a VIP may add it to the favourites. */
public class MarketTemplateDetailActivityTest extends MarketTest {

    public MarketTemplateDetailActivityTest() {
        super(2);
    }

    @Test
    public void showsTheTemplateItsPriceAndTheTeachersOtherTemplates() {
        MarketTemplateDetailActivity detail = openTemplate(openMarket(), "周报模板");
        View content = detail.findViewById(R.id.rv_status_list);
        waitFor(() -> texts(content).contains("完成一半"));
        assertTrue(texts(content).contains("周报模板"));
        assertTrue(texts(content).contains("讲师：王老师"));
        assertTrue(texts(content).contains("进度"));
        assertEquals("售价：¥ 1.50", ((TextView) detail.findViewById(R.id.price_tx)).getText().toString());
        assertEquals("购买", ((TextView) detail.findViewById(R.id.buy_bt)).getText().toString());
        assertTrue(texts(content).contains("讲师其他课程"));
        assertTrue(texts(content).contains("月报模板"));
    }

    @Test
    public void favouriteOpensTheFavouritesPickerForAVip() {
        server.setVip(buyerPhone, true);
        MarketTemplateDetailActivity detail = openTemplate(openMarket(), "周报模板");
        detail.findViewById(R.id.favorite_template_iv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddMyFavoritesActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A free plain template is claimed; a teaching one that got a price after it was opened is refused unpaid. */
    @Test
    public void aFreeTemplateIsClaimedAndOneWithAPriceIsRefused() {
        server.taskExtras.addCourseware(monthlyId, 2, null, "讲义.pdf");
        for (int taskId : new int[]{weeklyId, monthlyId}) {
            server.market.publishTemplate(taskId, 0, "<p>免费</p>");
        }
        HomeActivity home = openMarket();
        TextView claim = openTemplate(home, "周报模板").findViewById(R.id.buy_bt);
        assertEquals("免费领取", claim.getText().toString());
        claim.performClick();
        waitFor(() -> "已领取".equals(claim.getText().toString()));
        pause();
        assertEquals("已领取", ((TextView) openTemplate(home, "周报模板").findViewById(R.id.buy_bt)).getText().toString());

        pause();
        MarketTemplateDetailActivity monthly = openTemplate(home, "月报模板");
        server.market.publishTemplate(monthlyId, 300, "<p>每月一份</p>");
        monthly.findViewById(R.id.buy_bt).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message) != null
                && "订单未支付".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message)).getText().toString()));
        assertEquals("免费领取", ((TextView) monthly.findViewById(R.id.buy_bt)).getText().toString());
    }
}
