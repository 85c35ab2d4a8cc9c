/*
 * Lets the user choose how many copies of one gift card to buy, shows the running total, creates
 * an order on the server and hands it to PayManager for payment. The card arrives as the "DATA"
 * parcelable extra that start writes and initView reads. Every change to the quantity field passes
 * through ifBindUserNumber: typing, the minus and plus buttons, and losing focus. That method
 * clamps the count, recolours the minus button and recomputes totalPrice through setUpTotalPrice.
 * The buy button sends totalPrice and the count, and the returned order is kept in orderResponse
 * so that the payment-success bus event can be matched to it.
 */
package com.jalnoto.pmcs.ui.activity.giftcard;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.BusUtils;
import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.giftcard.UserBuyCardApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.giftcard.GiftCardBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.payManager.PayManager;
import com.jalnoto.pmcs.payManager.payModel.OrderResponseBean;
import com.jalnoto.pmcs.payManager.payModel.PaySuccessEvent;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.widget.HintLayout;

import java.text.DecimalFormat;

public final class GiftCardBuyActivity extends MyActivity {

    private GiftCardBean giftCardBean;
    /**
     * Unit price copied from the card in initView; it is in cents like totalPrice, since
     * totalPrice is simply this value times the count.
     */
    private int price;
    /**
     * Product of price and the current count, refreshed at the end of every quantity check and
     * sent as the order price by the buy button.
     */
    private int totalPrice;

    private HintLayout mHintLayout;
    private TextView decrease_bind_user_number_tv;
    private TextView increase_bind_user_number_tv;
    private AppCompatEditText bind_user_number_et;
    private TextView price_total_tv;
    private TextView card_title_tv;
    private TextView card_type_tips_tv;
    private TextView card_term_time_tv;

    /**
     * Order from the last successful buy request; it is null until then, and payVipSuccess ignores
     * every event while it is null.
     */
    private OrderResponseBean orderResponse;

    /**
     * @param context   上下文
     */
    @DebugLog
    public static void start(Context context,GiftCardBean giftCardBean) {
        Intent intent = new Intent(context, GiftCardBuyActivity.class);
        // The extra is written only for a non-null card; initView reads it back under the same
        // key.
        if (giftCardBean!=null){
            intent.putExtra("DATA",giftCardBean);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gift_card_buy_activity;
    }

    @Override
    protected void initView() {
        giftCardBean= getParcelable("DATA");
        price=giftCardBean.getPrice();

        mHintLayout = findViewById(R.id.hl_status_hint);
        decrease_bind_user_number_tv = findViewById(R.id.decrease_bind_user_number_tv);
        increase_bind_user_number_tv = findViewById(R.id.increase_bind_user_number_tv);
        bind_user_number_et = findViewById(R.id.bind_user_number_et);
        price_total_tv = findViewById(R.id.price_total_tv);
        card_title_tv = findViewById(R.id.card_title_tv);
        card_type_tips_tv = findViewById(R.id.card_type_tips_tv);
        card_term_time_tv = findViewById(R.id.card_term_time_tv);
        ImageView giftcard_card_bg_buy_vip_iv = findViewById(R.id.giftcard_card_bg_buy_vip_iv);
        UIUtils.setImageSmallDontTransform(getActivity().getApplication(), giftCardBean.getCardpic(), giftcard_card_bg_buy_vip_iv, "@!flow450", R.drawable.giftcard_card_bg_buy_vip);
        card_title_tv.setText(giftCardBean.getCardname());
        card_type_tips_tv.setText(giftCardBean.getCartTypeTips());
        card_term_time_tv.setVisibility(View.GONE);
        card_term_time_tv.setText("有效期:"+giftCardBean.getCartTermTimeTips());
        // Paired with unregister in onDestroy; without it payVipSuccess would receive no bus
        // events.
        BusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @Override
    protected void initData() {
        bind_user_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Passing false means that clearing the field or typing 0 while editing is not
                // rewritten, and only the total and button colour update. The count is forced to 1
                // on focus loss. A count of 10000 or more is still cut to 9999 at once.
                ifBindUserNumber(false);
            }
        });
        bind_user_number_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field runs the full check, which turns an empty or non-positive
                // entry into 1.
                if (!hasFocus){
                    ifBindUserNumber();
                }
            }
        });
        // Normalises whatever the field holds at start, so an empty field becomes 1, and shows the
        // first total.
        ifBindUserNumber();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.decrease_bind_user_number_tv:
                String bind_user_number = bind_user_number_et.getText().toString();
                // From 1, or from an empty field read as 0, this yields 0 or -1. The watcher lets
                // that value through, and the following ifBindUserNumber call resets it to 1, so
                // the count never stays below 1.
                int number = Integer.parseInt(!TextUtils.isEmpty(bind_user_number)?bind_user_number:"0") - 1;
                bind_user_number_et.setText(number+"");
                ifBindUserNumber();
                break;
            case R.id.increase_bind_user_number_tv:
                String increase_bind_user_number = bind_user_number_et.getText().toString();
                // At 9999 this gives 10000, which the watcher's check cuts back to 9999, so the
                // upper bound holds.
                int increase_number = Integer.parseInt(!TextUtils.isEmpty(increase_bind_user_number)?increase_bind_user_number:"0") + 1;
                bind_user_number_et.setText(increase_number+"");
                ifBindUserNumber();
                break;
            case R.id.buy_bt:
                showLoadingInView("请求中...");
                // totalPrice is not recomputed here; it relies on the last quantity check having
                // kept it in step with the field.
                new UserBuyCardApi()
                        .setCardId(giftCardBean.getId())
                        .setPrice(totalPrice)
                        .setNum(getBindUserNumber())
                        .postToRequest(this, new HttpResultCallback<HttpData<CommonContents<OrderResponseBean>>>() {
                            @Override
                            public void onSucceed(HttpData<CommonContents<OrderResponseBean>> data) {
                                showComplete();
                                hiddenLoadingInView();
                                // Saved before payment starts so payVipSuccess can compare its
                                // order number with the one in the success event.
                                orderResponse = data.getContents().getOrderResponse();
                                PayManager.payRequest(GiftCardBuyActivity.this, orderResponse,PayManager.Order_Type_GiftCard);
                            }

                            @Override
                            public boolean onFailV2(boolean error, HttpData<CommonContents<OrderResponseBean>> httpData, String message, Exception e) {
                                showComplete();
                                hiddenLoadingInView();
                                toast(message);
                                return true;
                            }
                        });
                break;
        }
    }

    @BusUtils.Bus(tag = "TAG_PAY_VIP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void payVipSuccess(PaySuccessEvent paySuccessEvent) {
        // GiftCardHomeActivity also subscribes to this tag. So the dialog opens only for an event
        // that reports success and carries this screen's own order number.
        if (orderResponse!=null&&TextUtils.equals(orderResponse.getOrderNum(), paySuccessEvent.getOrderNum())&&paySuccessEvent.isIfSuccess()) {
            new MessageDialog.Builder(getActivity())
                    .setTitle("温馨提示")
                    .setMessage("购买成功，是否立即赠送好友？")
                    .setConfirm("赠送好友")
                    .setCancel("取消")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Confirming opens the give-friends screen for this order, re-posts
                            // the same event under TAG_PAY_CARD_SUCCESS, then closes this screen;
                            // cancelling only closes it.
                            GiftCardGiveFriendsActivity.start(GiftCardBuyActivity.this,orderResponse.getOrderNum());
                            BusUtils.post("TAG_PAY_CARD_SUCCESS",paySuccessEvent);
                            finish();
                        }
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }
    /**
     * Example: price 1990 and a count of 3 give totalPrice 5970, which is shown as 售价：¥59.70
     * through the 0.00 pattern.
     */
    private void setUpTotalPrice(){
        int bindUserNumber = getBindUserNumber();
        int price1 = price * bindUserNumber;
        totalPrice=price1;
        DecimalFormat df = new DecimalFormat("0.00");
        // totalPrice is in cents
        price_total_tv.setText("售价：¥" + df.format(price1 / 100.0));
    }
    private int getBindUserNumber(){
        String bind_user_number = bind_user_number_et.getText().toString();
        // An empty field reads as 0 here, the same parsing ifBindUserNumber uses.
        int number = Integer.parseInt(TextUtils.isEmpty(bind_user_number) ? "0" : bind_user_number);
        return number;
    }
    /**
     * Full check used by the buttons, focus loss and initData; it may rewrite the field.
     */
    private void ifBindUserNumber(){
        ifBindUserNumber(true);
    }
    /**
     * Quantity check shared by every input path. isSet decides whether a count of 0 or less is
     * rewritten to 1, while 10000 and above becomes 9999 either way. Each setText fires the
     * watcher, which runs this method again with false on the corrected value before the outer
     * call finishes; both calls end in setUpTotalPrice. The minus button is grey at 1 or below and
     * dark above.
     */
    private void ifBindUserNumber(boolean isSet){
        String bind_user_number = bind_user_number_et.getText().toString();
        int number = Integer.parseInt(TextUtils.isEmpty(bind_user_number) ? "0" : bind_user_number);
        if (number <= 0) {
            if (isSet){
                bind_user_number_et.setText("1");
            }
            decrease_bind_user_number_tv.setTextColor(0XFFCCCCCC);
        } else if (number == 1) {
            decrease_bind_user_number_tv.setTextColor(0XFFCCCCCC);
        } else {
            // Only counts of 2 or more reach this branch; for example, 12345 becomes 9999 and the
            // minus button stays dark.
            if (number>=10000){
                bind_user_number_et.setText("9999");
            }
            decrease_bind_user_number_tv.setTextColor(0xFF333333);
        }
        // Also runs when isSet is false and the field is empty or 0, in which case totalPrice
        // becomes 0.
        setUpTotalPrice();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

}
