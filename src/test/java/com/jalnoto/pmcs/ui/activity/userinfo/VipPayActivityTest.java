package com.jalnoto.pmcs.ui.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.payManager.PayManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Buying VIP from the Me tab: WeChat pay isn't there, so only a test's own call pays an order. */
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
        weChatAnswersPaid(); // WeChat's answer alone pays nothing
        assertEquals(1, orders.get(0).get("timeType"));
        assertEquals(false, orders.get(0).get("paid"));
        assertEquals(0, server.user(me).get("userVip"));
        assertFalse(pay.isFinishing());
    }

    /** A VIP order that the test paid, then WeChat's answer: paid, and the Me tab's VIP screen and records show it. */
    @Test
    public void aPaidOrderMakesTheUserVipOnceWeChatAnswers() {
        String me = user("小周");
        start(me);
        VipPayActivity pay = (VipPayActivity) open(R.id.vip_consume_sb);
        pay.findViewById(R.id.buy_bt).performClick();
        waitFor(() -> !PayManager.getOrderNum(pay).isEmpty());
        server.profiles.pay(PayManager.getOrderNum(pay));
        weChatAnswersPaid();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message)).getText().toString());

        waitFor(LoginManager::isUserVip);
        pause();
        VipPayActivity again = (VipPayActivity) open(R.id.vip_consume_sb);
        String end = UtilsTime.getStringTimeYYYYMMDD((Long) server.user(me).get("vipEndDate"), "-");
        assertEquals("VIP会员，有效期至 " + end, ((TextView) again.findViewById(R.id.vip_status_tv)).getText().toString());
        again.onRightClick(null);
        RecyclerView records = follow(again).findViewById(R.id.rv_status_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) records.getAdapter()).getData().size() == 1);
        assertEquals("开通方式：购买", ((TextView) records.getChildAt(0).findViewById(R.id.vip_open_style_tv)).getText().toString());
    }
}
