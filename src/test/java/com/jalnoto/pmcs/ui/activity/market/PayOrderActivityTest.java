package com.jalnoto.pmcs.ui.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.active.ActiveHomeActivity;
import com.jalnoto.pmcs.ui.activity.market.order.MarketOrderListActivity;
import com.jalnoto.pmcs.ui.activity.market.order.OrderActiveCodeListActivity;
import com.jalnoto.pmcs.ui.fragment.market.MarketTest;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Ordering a template from its detail: WeChat pay is not there, so the order stays unpaid until the test pays it. */
public class PayOrderActivityTest extends MarketTest {

    public PayOrderActivityTest() {
        super(4);
    }

    /** Orders the weekly template from its detail: for this account, or for that many other accounts. */
    private PayOrderActivity order(HomeActivity home, int otherAccounts) {
        MarketTemplateDetailActivity detail = openTemplate(home, "周报模板");
        detail.findViewById(R.id.buy_bt).performClick();
        PayOrderActivity pay = (PayOrderActivity) follow(detail);
        if (otherAccounts == 0) {
            pay.findViewById(R.id.bind_tv).performClick();
        } else {
            pay.findViewById(R.id.unbind_tv).performClick();
            ((EditText) pay.findViewById(R.id.bind_user_number_et)).setText(String.valueOf(otherAccounts));
        }
        pay.findViewById(R.id.unbuy_vip_tv).performClick();
        pay.findViewById(R.id.buy_bt).performClick();
        waitFor(() -> server.market.orders(buyerPhone).size() == 1);
        return pay;
    }

    /** The order list, from the market tab's entry. */
    private static MarketOrderListActivity orderList(HomeActivity home) {
        titleBar(home).getChildAt(1).performClick();
        return (MarketOrderListActivity) follow(home);
    }

    @Test
    public void orderStaysUnpaidAndTheOrderListShowsIt() {
        HomeActivity home = openMarket();
        PayOrderActivity pay = order(home, 0);
        Map<String, Object> order = server.market.orders(buyerPhone).get(0);
        assertEquals(false, order.get("paid"));
        assertEquals(150, order.get("totalFee"));
        assertFalse(pay.isFinishing());

        View orders = orderList(home).findViewById(R.id.rv_status_list);
        waitFor(() -> texts(orders).contains("模板:周报模板"));
        List<String> texts = texts(orders);
        assertTrue(texts.contains("编号:" + order.get("orderNum")));
        assertTrue(texts.contains("×1"));
        assertEquals(2, Collections.frequency(texts, "1.50"));
        assertFalse(texts.contains("查看激活码"));
    }

    @Test
    public void anEmptiedAccountCountStillOrdersOneAccount() {
        MarketTemplateDetailActivity detail = openTemplate(openMarket(), "周报模板");
        detail.findViewById(R.id.buy_bt).performClick();
        PayOrderActivity pay = (PayOrderActivity) follow(detail);
        pay.findViewById(R.id.unbind_tv).performClick();
        ((EditText) pay.findViewById(R.id.bind_user_number_et)).setText("");
        pay.findViewById(R.id.unbuy_vip_tv).performClick();
        pay.findViewById(R.id.buy_bt).performClick();
        waitFor(() -> server.market.orders(buyerPhone).size() == 1);
        assertEquals(150, server.market.orders(buyerPhone).get(0).get("totalFee"));
    }

    @Test
    public void paidOrderForOtherAccountsHoldsAnActivationCodeForEach() {
        HomeActivity home = openMarket();
        order(home, 2);
        Map<String, Object> order = server.market.orders(buyerPhone).get(0);
        assertEquals(300, order.get("totalFee"));
        server.market.pay((String) order.get("orderNum"));

        MarketOrderListActivity list = orderList(home);
        View orders = list.findViewById(R.id.rv_status_list);
        waitFor(() -> texts(orders).contains("查看激活码"));
        assertTrue(texts(orders).contains("3.00"));
        tap(orders, "查看激活码");
        OrderActiveCodeListActivity codes = (OrderActiveCodeListActivity) follow(list);
        View codeList = codes.findViewById(R.id.rv_status_list);
        waitFor(() -> Collections.frequency(texts(codeList), "未激活") == 2);

        // a code previews on the activation screen as unlocking the template
        String code = ((TextView) ((ViewGroup) codeList).getChildAt(0).findViewById(R.id.active_code_tv)).getText().toString();
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        home.findViewById(R.id.active_code_sb).performClick();
        ActiveHomeActivity active = (ActiveHomeActivity) follow(home);
        ((EditText) active.findViewById(R.id.et_active_code)).setText(code);
        active.findViewById(R.id.btn_active).performClick();
        waitFor(() -> texts(active.findViewById(R.id.recyclerview)).contains("周报模板"));
    }
}
