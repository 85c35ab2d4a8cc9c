package com.jalnoto.pmcs.ui.activity.userinfo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;

import org.junit.Test;

/** The VIP records, from the VIP screen's title bar. */
public class VipRecordsActivityTest extends MeTabTest {

    @Test
    public void aVipUsersRecordShowsThePeriod() {
        String me = user("小何");
        server.setVip(me, true);
        start(me);
        VipPayActivity pay = (VipPayActivity) open(R.id.vip_consume_sb);
        String end = UtilsTime.getStringTimeYYYYMMDD((Long) server.user(me).get("vipEndDate"), "-");
        assertEquals("VIP会员，有效期至 " + end, ((TextView) pay.findViewById(R.id.vip_status_tv)).getText().toString());
        pay.onRightClick(null);
        VipRecordsActivity records = (VipRecordsActivity) follow(pay);
        RecyclerView list = records.findViewById(R.id.rv_status_list);
        // one record, then the list's "no more" footer
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        View record = list.getChildAt(0);
        assertEquals("365天", ((TextView) record.findViewById(R.id.time_tv)).getText().toString());
        assertEquals("开通方式：官方开通", ((TextView) record.findViewById(R.id.vip_open_style_tv)).getText().toString());
        assertEquals("VIP到期日：" + end, ((TextView) record.findViewById(R.id.vip_expire_tv)).getText().toString());
    }
}
