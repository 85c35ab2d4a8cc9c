package com.jalnoto.pmcs.ui.fragment.market;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.HomeActivity;

import org.junit.Test;

/** The market tab: its selections, packages and templates pages show what the teacher published. */
public class MarketHomeFragmentTest extends MarketTest {

    public MarketHomeFragmentTest() {
        super(1);
    }

    @Test
    public void threePagesShowThePublishedTemplatesAndPackage() {
        HomeActivity home = openMarket();
        View selections = page(home, 0, "入门包");
        assertTrue(texts(selections).contains("王老师"));
        // the banner shows the package with a cover
        assertTrue(texts(selections.findViewById(R.id.banner)).contains("教学包"));
        assertTrue(texts(selections).contains("周报模板"));
        assertTrue(texts(page(home, 1, "入门包")).contains("最新上架"));
        View templates = page(home, 2, "月报模板");
        assertTrue(texts(templates).contains("周报模板"));
    }
}
