package com.jalnoto.pmcs.ui.activity.market;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.fragment.market.MarketTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The market's search, from the search entry of the market tab. */
public class MarketSearchActivityTest extends MarketTest {

    public MarketSearchActivityTest() {
        super(3);
    }

    @Test
    public void findsTheTemplateByAWordOfItsName() {
        HomeActivity home = openMarket();
        titleBar(home).getChildAt(2).performClick();
        MarketSearchActivity search = (MarketSearchActivity) follow(home);
        View results = search.findViewById(R.id.hl_status_hint);
        waitFor(() -> texts(results).contains("入门包"));

        search.findViewById(R.id.search_condition_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(() -> texts(popup.getContentView()).contains("任务模板"));
        tap(popup.getContentView(), "任务模板");
        waitFor(() -> texts(results).contains("周报模板") && texts(results).contains("月报模板"));

        EditText keyword = search.findViewById(R.id.tel_01_et);
        keyword.setText("月报");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !texts(results).contains("周报模板"));
        assertTrue(texts(results).contains("月报模板"));
    }
}
