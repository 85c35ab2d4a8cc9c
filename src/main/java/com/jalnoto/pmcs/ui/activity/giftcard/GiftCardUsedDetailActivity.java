/*
 * Shows one used gift card: its picture, title, type tips, term, number, how it was obtained and
 * when, and who used it and when. start does not launch directly. It packs its arguments and a
 * join point into a GiftCardUsedDetailActivity$AjcClosure1 and hands that to DebugLogAspect's
 * around advice, whose proceed runs start_aroundBody0 to put the bean under "DATA" and start the
 * screen. initView reads that bean back and finds the views, initData fills them from the bean and
 * its GiftCardBean, and onClick opens the user's profile from the name or phone row.
 */
package com.jalnoto.pmcs.ui.activity.giftcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.utils.UtilsTime;
import com.kproduce.roundcorners.RoundTextView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.response.giftcard.CardUserBean;
import com.jalnoto.pmcs.http.response.giftcard.GiftCardBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class GiftCardUsedDetailActivity extends MyActivity {

    /**
     * Holds start's DebugLog annotation once the first call has looked it up by reflection; every
     * later call reuses it.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static description of start's execution, built once by ajc$preClinit in the static
     * initializer and shared by all calls.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private HintLayout mHintLayout;

    private TextView card_title_tv;
    private TextView card_term_time_tv;
    private TextView card_type_tips_tv;
    private TextView card_no_tv;
    private TextView card_no_bottom_tv;
    private RoundTextView card_channel_tv;
    private TextView card_get_time_tv;
    private TextView card_get_user_name_tv;
    private TextView card_get_user_phone_tv;
    private TextView card_use_time_tv;


    private ImageView giftcard_card_bg_buy_vip_iv;

    /**
     * Bean from the "DATA" extra; set in initView and read by initData and onClick.
     */
    private CardUserBean cardUserBean;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GiftCardUsedDetailActivity.java", GiftCardUsedDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.giftcard.GiftCardUsedDetailActivity",
                "android.content.Context:com.jalnoto.pmcs.http.response.giftcard.CardUserBean", "context:cardUserBean",
                "", "void"), 44);
    }

    @DebugLog
    public static void start(Context context, CardUserBean cardUserBean) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null, context, cardUserBean);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // Order must match the casts in GiftCardUsedDetailActivity$AjcClosure1.run: context,
            // bean, then join point.
            Object[] os = {context, cardUserBean, point};
            ProceedingJoinPoint proceedingPoint = new GiftCardUsedDetailActivity$AjcClosure1(os).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = GiftCardUsedDetailActivity.class
                        .getDeclaredMethod("start", Context.class, CardUserBean.class).getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            // The launch only happens if the aspect proceeds, which runs start_aroundBody0 through
            // the closure.
            aspect.aroundJoinPoint(proceedingPoint, (DebugLog) annotation);
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, checked ones included, instead of wrapping it.
            throw rethrow$(thrown);
        }
    }

    static final void start_aroundBody0(Context context, CardUserBean cardUserBean, JoinPoint point) {
        Intent intent = new Intent(context, GiftCardUsedDetailActivity.class);
        // With a null bean no extra is added and the screen still starts.
        if (cardUserBean != null) {
            intent.putExtra("DATA", cardUserBean);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gift_card_use_detail_activity;
    }

    @Override
    protected void initView() {
        // Key must match the one written in start_aroundBody0.
        cardUserBean = getParcelable("DATA");
        mHintLayout = findViewById(R.id.hl_status_hint);


        card_title_tv = findViewById(R.id.card_title_tv);
        card_type_tips_tv = findViewById(R.id.card_type_tips_tv);
        card_term_time_tv = findViewById(R.id.card_term_time_tv);

        card_no_tv = findViewById(R.id.card_no_tv);

        giftcard_card_bg_buy_vip_iv = findViewById(R.id.giftcard_card_bg_buy_vip_iv);

        card_no_bottom_tv = findViewById(R.id.card_no_bottom_tv);
        card_channel_tv = findViewById(R.id.card_channel_tv);
        card_get_time_tv = findViewById(R.id.card_get_time_tv);
        card_get_user_name_tv = findViewById(R.id.card_get_user_name_tv);
        card_get_user_phone_tv = findViewById(R.id.card_get_user_phone_tv);
        card_use_time_tv = findViewById(R.id.card_use_time_tv);
    }

    @Override
    protected void initData() {
        GiftCardBean giftCard = cardUserBean.getCard();
        UIUtils.setImageSmallDontTransform(this.getActivity().getApplication(), giftCard.getCardpic(), giftcard_card_bg_buy_vip_iv, "@!flow450", R.drawable.giftcard_card_bg_buy_vip);
        card_title_tv.setText(giftCard.getCardname());
        card_type_tips_tv.setText(giftCard.getCartTypeTips());
        card_term_time_tv.setText("有效期至:" + UtilsTime.getStringTimeYYYYMMDD(cardUserBean.getTermTime(), "/"));
        // Adding "" makes the argument a String whatever getCardno returns, so the CharSequence
        // overload of setText is used.
        card_no_tv.setText(cardUserBean.getCardno() + "");

        card_no_bottom_tv.setText("卡号: " + cardUserBean.getCardno());

        // Only channel 1 is shown as an official gift; any other value, 0 included, is shown as a
        // paid purchase.
        if (cardUserBean.getChannel() != 1) {
            card_channel_tv.setText("付费购买");
        } else {
            card_channel_tv.setText("官方赠送");
        }
        card_get_time_tv.setText(UtilsTime.getTimeString(cardUserBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        card_get_user_name_tv.setText(cardUserBean.getUseUserName());
        card_get_user_phone_tv.setText(cardUserBean.getUsePhone());
        card_use_time_tv.setText(UtilsTime.getTimeString(cardUserBean.getUseTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the name and the phone rows open the same profile, for the using user's id.
            case R.id.card_get_user_name_tv:
            case R.id.card_get_user_phone_tv:
                //使用人信息
                ViewUserinfoActivity.start(this, cardUserBean.getUseUserId());
                break;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
