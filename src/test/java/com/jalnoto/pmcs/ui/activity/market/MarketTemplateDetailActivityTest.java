package com.jalnoto.pmcs.ui.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.favorite.AddMyFavoritesActivity;
import com.jalnoto.pmcs.ui.fragment.market.MarketTest;

import org.junit.Test;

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
}
