package com.jalnoto.pmcs.ui.activity.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.base.utils.MySharedPreferences;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.http.response.giftcard.GiftCardBean;
import com.jalnoto.pmcs.payManager.PayManager;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Gift cards, opened from the Me tab: official cards, buying (unpaid), the QR poster for a friend, who claimed. */
public class GiftCardHomeActivityTest extends StandInTest {

    private static int sNext;

    private GiftCardHomeActivity cards;
    private Activity buyScreen;
    private String cardname;

    private static String phone() {
        return String.format("136160%05d", ++sNext);
    }

    /** Logs in through the login screen and opens the gift cards from the Me tab. */
    @Before
    public void openFromTheMeTab() {
        String me = phone();
        cardname = "年卡" + sNext;
        server.giftCards.publishCard(cardname, 2, 9900, 365);
        server.addUser(me, "secret", "我");
        server.activate(me);
        HomeActivity home = openHome(me, "secret");
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        home.findViewById(R.id.giftcard_sb).performClick();
        cards = (GiftCardHomeActivity) follow(home);
        waitFor(() -> pager().getAdapter().getCount() == 4);
    }

    private ViewPager pager() {
        return cards.findViewById(R.id.vp_market_pager);
    }

    /** The shown item of a tab's list at a position in its data (after a header, if any). */
    private View item(int tab, int index) {
        pager().setCurrentItem(tab);
        RecyclerView list = ((BaseFragmentAdapter<?>) pager().getAdapter()).getItem(tab).getView().findViewById(R.id.rv_status_list);
        int position = index + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The card that this test published, in the first tab. */
    private View publishedCard() {
        RecyclerView list = ((BaseFragmentAdapter<?>) pager().getAdapter()).getItem(0).getView().findViewById(R.id.rv_status_list);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (cardname.equals(((GiftCardBean) data.get(i)).getCardname())) {
                return item(0, i);
            }
        }
        throw new AssertionError("not listed: " + cardname);
    }

    /** Opens the published card and buys it; returns the order's number. */
    private String buy() {
        publishedCard().performClick();
        Activity buy = buyScreen = follow(cards);
        buy.findViewById(R.id.buy_bt).performClick();
        waitFor(() -> !PayManager.getOrderNum(buy).isEmpty());
        return PayManager.getOrderNum(buy);
    }

    /** A card bought, paid by the test, and opened from the "can be given" tab. */
    private GiftCardGiveFriendsActivity giveScreen() {
        server.giftCards.pay(buy());
        ((SmartRefreshLayout) ((BaseFragmentAdapter<?>) pager().getAdapter()).getItem(1).getView()
                .findViewById(R.id.rl_status_refresh)).autoRefresh();
        View item = item(1, 0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.card_give_friend_rb).getVisibility());
        item.performClick();
        return (GiftCardGiveFriendsActivity) follow(cards);
    }

    /** Picks the last day the picker offers, writes a word and sends: the poster with its QR code shows. */
    private void send(GiftCardGiveFriendsActivity give) {
        give.findViewById(R.id.remind_date_tv).performClick();
        // the picker: title, wheels (year first), confirm
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        year.setValue(year.getMaxValue());
        picker.getChildAt(2).performClick();
        ((TextView) give.findViewById(R.id.card_send_word_et)).setText("新年快乐");
        give.findViewById(R.id.buy_bt).performClick();
        waitFor(() -> ((ImageView) give.findViewById(R.id.poster_qrcode_iv)).getDrawable() != null);
        assertEquals("新年快乐", text(give.getWindow().getDecorView(), R.id.card_poster_send_word_tv));
    }

    @Test
    public void listShowsTheOfficialCards() {
        View card = publishedCard();
        assertEquals("仅限新用户", text(card, R.id.card_type_tips_tv));
        assertEquals("售价：99.00元", text(card, R.id.card_price_tv));
    }

    @Test
    public void buyingLeavesAnUnpaidOrder() {
        Map<String, Object> order = server.giftCards.order(buy());
        assertEquals(false, order.get("paid"));
        assertEquals(9900, order.get("price"));
        assertEquals(PayManager.Order_Type_GiftCard, MySharedPreferences.getInstance(cards).getInt("orderType"));
    }

    @Test
    public void givingNeedsADeadline() {
        GiftCardGiveFriendsActivity give = giveScreen();
        give.findViewById(R.id.buy_bt).performClick();
        assertEquals("请设置好友领取期限", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, give.findViewById(R.id.poster_fl).getVisibility());
    }

    @Test
    public void sentCardIsClaimedAndTheDetailShowsWho() throws Exception {
        String friend = phone();
        server.addUser(friend, "secret", "老王");
        GiftCardGiveFriendsActivity give = giveScreen();
        send(give);
        assertEquals("查看海报", text(item(1, 0), R.id.card_give_friend_agin_rb));
        // the friend scans the poster's QR code
        Bitmap qr = ((BitmapDrawable) ((ImageView) give.findViewById(R.id.poster_qrcode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        server.giftCards.claim(link, friend);

        ((SmartRefreshLayout) ((BaseFragmentAdapter<?>) pager().getAdapter()).getItem(2).getView()
                .findViewById(R.id.rl_status_refresh)).autoRefresh();
        View item = item(2, 0);
        assertEquals("领取号码: " + friend, text(item, R.id.card_use_username_tv));
        item.performClick();
        Activity detail = follow(cards);
        assertEquals("老王", text(detail.getWindow().getDecorView(), R.id.card_get_user_name_tv));
        assertEquals(friend, text(detail.getWindow().getDecorView(), R.id.card_get_user_phone_tv));
    }

    @Test
    public void sharingWithoutWeChatReportsTheError() {
        GiftCardGiveFriendsActivity give = giveScreen();
        send(give);
        give.findViewById(R.id.share_wechat_tv).performClick();
        waitFor(() -> "分享出错".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(give.isFinishing());
    }

    @Test
    public void aPaidOrderIsOfferedToAFriendOnceWeChatAnswers() {
        String orderNum = buy();
        server.giftCards.pay(orderNum);
        weChatAnswersPaid();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("赠送好友", text(offer.getWindow().getDecorView(), R.id.tv_message_confirm));
        offer.findViewById(R.id.tv_message_confirm).performClick();
        GiftCardGiveFriendsActivity give = (GiftCardGiveFriendsActivity) follow(buyScreen);
        assertEquals(orderNum, give.getIntent().getStringExtra("OrderNum"));
        waitFor(() -> cardname.equals(text(give.getWindow().getDecorView(), R.id.card_title_tv)));
    }

    @Test
    public void theCardsToGiveAreListedOnceWeChatAnswersPaid() {
        Fragment toGive = ((BaseFragmentAdapter<?>) pager().getAdapter()).getItem(1);
        waitFor(() -> toGive.getView() != null);
        awaitAnswers(); // its list has loaded, empty
        server.giftCards.pay(buy());
        weChatAnswersPaid();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(View.VISIBLE, item(1, 0).findViewById(R.id.card_give_friend_rb).getVisibility());
    }

    @Test
    public void weChatsAnswerForAnUnpaidOrderPostsNothing() {
        String orderNum = buy();
        weChatAnswersPaid();
        assertEquals(0, pager().getCurrentItem());
        assertFalse(buyScreen.isFinishing());
        assertEquals(false, server.giftCards.order(orderNum).get("paid"));
    }
}
