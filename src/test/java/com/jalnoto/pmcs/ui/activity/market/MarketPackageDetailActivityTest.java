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

    @Test
    public void sharedToAChatItOpensThereAsTheSharedPackage() {
        String friendPhone = String.format("137199%05d", buyerId);
        int friendId = server.addUser(friendPhone, "secret", "同学");
        server.activate(friendPhone);
        server.addPrivateMessage(friendId, buyerId, "有好的模板吗");
        HomeActivity home = openMarket();
        tap(page(home, 1, "入门包"), "入门包");
        MarketPackageDetailActivity detail = (MarketPackageDetailActivity) follow(home);
        waitFor(() -> texts(detail.findViewById(R.id.rv_status_list)).contains("周报模板"));
        detail.getTitleBar().getRightView().performClick();
        com.jalnoto.pmcs.ui.activity.template.SelectRecentAndSearchChatActivity select =
                (com.jalnoto.pmcs.ui.activity.template.SelectRecentAndSearchChatActivity) follow(detail);
        RecyclerView chats = select.findViewById(R.id.rv_status_list);
        waitFor(() -> texts(chats).contains("同学"));
        tap(chats, "同学");
        select.findViewById(R.id.cancel_bt).performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_share_confirm).performClick();
        waitFor(select::isFinishing);

        HomeActivity friendsHome = openHome(friendPhone, "secret");
        RecyclerView conversations = friendsHome.findViewById(R.id.rv_status_list);
        waitFor(() -> texts(conversations).contains("买家"));
        tap(conversations, "买家");
        com.jalnoto.pmcs.ui.activity.chat.ChatActivity chat = (com.jalnoto.pmcs.ui.activity.chat.ChatActivity) follow(friendsHome);
        RecyclerView messages = chat.findViewById(R.id.rv_status_list);
        waitFor(() -> texts(messages).contains("教学包分享"));
        tap(messages, "教学包分享");
        com.jalnoto.pmcs.ui.activity.template.TeachPackageShareDetailActivity shared =
                (com.jalnoto.pmcs.ui.activity.template.TeachPackageShareDetailActivity) follow(chat);
        RecyclerView list = shared.findViewById(R.id.rv_status_list);
        waitFor(() -> texts(list).contains("入门包") && texts(list).contains("月报模板"));
    }
}
