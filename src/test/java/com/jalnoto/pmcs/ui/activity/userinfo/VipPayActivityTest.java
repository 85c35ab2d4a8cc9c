package com.jalnoto.pmcs.ui.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.payManager.PayManager;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Buying VIP from the Me tab: WeChat pay isn't there, so nothing is paid. */
public class VipPayActivityTest extends MeTabTest {

    @Test
    public void buyingLeavesAnUnpaidOrderAndNoVip() {
        String me = user("小陈");
        start(me);
        VipPayActivity pay = (VipPayActivity) open(R.id.vip_consume_sb);
        assertEquals("您还不是VIP会员", ((TextView) pay.findViewById(R.id.vip_status_tv)).getText().toString());
        assertEquals("¥ 18.00", ((TextView) pay.findViewById(R.id.vip_month_price_tv)).getText().toString());
        pay.findViewById(R.id.vip_month_ll).performClick();
        assertEquals("售价：¥18.00", ((TextView) pay.findViewById(R.id.price_total_tv)).getText().toString());
        pay.findViewById(R.id.buy_bt).performClick();
        waitFor(() -> !server.profiles.vipOrders(me).isEmpty());
        List<Map<String, Object>> orders = server.profiles.vipOrders(me);
        // the order went to WeChat pay, which isn't installed: no pay result comes
        waitFor(() -> orders.get(0).get("orderNum").equals(PayManager.getOrderNum(pay)));
        assertEquals(1, orders.get(0).get("timeType"));
        assertEquals(false, orders.get(0).get("paid"));
        assertEquals(0, server.user(me).get("userVip"));
        assertFalse(pay.isFinishing());
    }
}
