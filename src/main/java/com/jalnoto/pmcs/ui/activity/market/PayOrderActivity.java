/*
 * Lets the user pay for a market task: the caller passes the task id, the name, the unit price in
 * cents and whether the account already owns the task. The user chooses whether to bind the task
 * to the current account or to a number of other accounts, and whether to add VIP years. Every
 * choice or count change passes through ifBindUserNumber or ifYubvNumber, which normalise the
 * count field and then recompute totalPrice. The buy button needs both choices before payRequest
 * posts the order and hands the server's order to PayManager. A payment-success bus event that
 * matches that stored order opens the order list and closes this screen.
 */
package com.jalnoto.pmcs.ui.activity.market;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.BusUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.UpdateUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.UserBuyTaskApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.payManager.PayManager;
import com.jalnoto.pmcs.payManager.payModel.OrderResponseBean;
import com.jalnoto.pmcs.payManager.payModel.PaySuccessEvent;
import com.jalnoto.pmcs.ui.activity.market.order.MarketOrderListActivity;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import com.jalnoto.pmcs.widget.HintLayout;

import java.lang.annotation.Annotation;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class PayOrderActivity extends MyActivity {
    private static Annotation ajc$anno$0;
    /**
     * Static description of start's execution, built once in the static initializer before any
     * call to start.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PayOrderActivity.java", PayOrderActivity.class);
        // Records start's declaring class, parameter types and names and its void return, so the
        // join point given to the aspect can report the call.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.market.PayOrderActivity",
                        "android.content.Context:int:int:java.lang.String:int:boolean", "context:type:oId:name:price:isBuy", "",
                        "void"), 73);
    }

    /**
     * Status area found in initView and returned by getHintLayout.
     */
    private HintLayout mHintLayout;

    @DebugLog
    public static void start(Context context, int type, int oId, String name, int price, boolean isBuy) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null,
                    new Object[]{context, Conversions.intObject(type), Conversions.intObject(oId), name,
                            Conversions.intObject(price), Conversions.booleanObject(isBuy)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The state array carries the arguments plus the join point at the last index, in the
            // order the closure's run method unpacks them.
            Object[] state = {context, Conversions.intObject(type), Conversions.intObject(oId), name,
                    Conversions.intObject(price), Conversions.booleanObject(isBuy), point};
            ProceedingJoinPoint proceedingPoint = new PayOrderActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // On the first call the annotation is read reflectively by the exact parameter list;
            // later calls take the cached value.
            if (annotation == null) {
                annotation = PayOrderActivity.class
                        .getDeclaredMethod("start", Context.class, int.class, int.class, String.class, int.class,
                                boolean.class).getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingPoint, (DebugLog) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Real body of start: it packs the arguments as extras under the keys initView reads back
     * ("type", "id", "name", "PRICE", "IsBuy"), so the spellings in both places must stay
     * identical.
     */
    static final void start_aroundBody0(Context context, int type, int oId, String name, int price, boolean isBuy, JoinPoint point) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", oId);
        intent.putExtra("name", name);
        intent.putExtra("PRICE", price);
        intent.putExtra("IsBuy", isBuy);
        context.startActivity(intent);
    }

    /**
     * Launch extras copied from the intent in initView; price is the unit price in cents, since
     * every display divides it by 100.
     */
    private int type, oId;
    private String name;
    private int price;
    private boolean isBuy;

    /**
     * Order total in cents. It starts at the unit price, setUpTotalPrice recomputes it after each
     * choice or count change, and it is sent as the payment price.
     */
    private int totalPrice;

    private TextView name_tv, price_tv, price_total_tv;

    private LinearLayoutCompat buy_vip_number_ll;
    private TextView buy_vip_tv, unbuy_vip_tv, buy_vip_tip_tv;
    private TextView increase_buy_vip_number_tv, decrease_buy_vip_number_tv;
    private AppCompatEditText buy_vip_number_et;
    /**
     * ifSetYubVUser records that a VIP option was tapped at all and ifYubVUser records which one;
     * the buy button refuses to proceed until the first is set.
     */
    private boolean ifSetYubVUser;
    private boolean ifYubVUser;

    private LinearLayoutCompat bind_user_number_ll;
    private TextView bind_tv, unbind_tv, bind_user_tip_tv;
    private TextView increase_bind_user_number_tv, decrease_bind_user_number_tv;
    private AppCompatEditText bind_user_number_et;
    /**
     * ifSetBindCurUser records that a bind option was chosen and ifBindCurUser whether it was the
     * current account; getBindUserNumber and the buy button depend on both.
     */
    private boolean ifSetBindCurUser;
    private boolean ifBindCurUser;

    @Override
    protected int getLayoutId() {
        return R.layout.market_pay_order_activity;
    }

    @Override
    protected void initView() {
        type = getInt("type");
        oId = getInt("id");
        name = getString("name");
        price = getInt("PRICE");
        isBuy = getBoolean("IsBuy");

        // Before any choice the total is one account without VIP, matching getBindUserNumber's
        // default of 1.
        totalPrice = price;

        mHintLayout = findViewById(R.id.hl_status_hint);
        name_tv = findViewById(R.id.name_tv);
        price_tv = findViewById(R.id.price_tv);
        price_total_tv = findViewById(R.id.price_total_tv);
        bind_user_tip_tv = findViewById(R.id.bind_user_tip_tv);
        bind_tv = findViewById(R.id.bind_tv);
        unbind_tv = findViewById(R.id.unbind_tv);
        bind_user_number_ll = findViewById(R.id.bind_user_number_ll);
        decrease_bind_user_number_tv = findViewById(R.id.decrease_bind_user_number_tv);
        increase_bind_user_number_tv = findViewById(R.id.increase_bind_user_number_tv);
        bind_user_number_et = findViewById(R.id.bind_user_number_et);

        buy_vip_tip_tv = findViewById(R.id.buy_vip_tip_tv);
        buy_vip_tv = findViewById(R.id.buy_vip_tv);
        unbuy_vip_tv = findViewById(R.id.unbuy_vip_tv);
        buy_vip_number_ll = findViewById(R.id.buy_vip_number_ll);
        decrease_buy_vip_number_tv = findViewById(R.id.decrease_buy_vip_number_tv);
        increase_buy_vip_number_tv = findViewById(R.id.increase_buy_vip_number_tv);
        buy_vip_number_et = findViewById(R.id.buy_vip_number_et);

        name_tv.setText(name);
        DecimalFormat df = new DecimalFormat("0.00");
        // Cents to currency text: a price of 1990 becomes "¥ 19.90".
        price_tv.setText("¥ " + df.format(price / 100.0));
        price_total_tv.setText("售价：¥" + df.format(price / 100.0));

        // Registers for the payment-success event handled by payVipSuccess; onDestroy unregisters.
        BusUtils.register(this);
    }

    @Override
    protected void initData() {
        bind_user_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While the user types, the count is checked without rewriting the field (ifChange
                // false), so an empty or zero entry is left for them to finish; the field is
                // corrected to 1 only when focus leaves.
                ifBindUserNumber(false);
            }
        });
        bind_user_number_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // On focus loss the count is normalised with ifChange true, which replaces an
                    // empty or non-positive value with 1.
                    ifBindUserNumber();
                }
            }
        });

        buy_vip_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same live check for the VIP year count; the correction waits for focus loss.
                ifYubvNumber(false);
            }

        });
        buy_vip_number_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    ifYubvNumber();
                }
            }
        });

        if (isBuy) {
            // An account that already owns the task cannot choose binding, because bind_tv refuses
            // it, so the other-accounts option is preselected by simulating a tap.
            unbind_tv.performClick();
        }
    }

    @Override
    public void onClick(View view) {
        String ss;
        int ii;
        switch (view.getId()) {
            case R.id.bind_tv:
                // Binding is rejected when the task is already owned, which leaves the choice
                // unset.
                if (isBuy) {
                    toast("您的账号已经绑定该任务");
                    return;
                }
                ifSetBindCurUser = true;
                ifBindCurUser = true;
                bind_tv.setBackgroundResource(R.drawable.market_bind_vip_rounded_corner_bg_sel);
                unbind_tv.setBackgroundResource(R.drawable.market_bind_vip_rounded_corner_bg);
                // Binding to this account means exactly one account, so the count row is hidden
                // and getBindUserNumber returns 1.
                bind_user_number_ll.setVisibility(View.GONE);
                // The wording of the VIP question depends on whether the logged-in user already
                // has VIP.
                if (LoginManager.isUserVip()) {
                    buy_vip_tip_tv.setText("是否需要同时续费vip?");
                } else {
                    buy_vip_tip_tv.setText("是否需要同时购买vip?");
                }
                // This recomputes through the normalising path, so an empty account field becomes
                // 1 before pricing.
                ifBindUserNumber();
                break;
            case R.id.unbind_tv:
                ifSetBindCurUser = true;
                ifBindCurUser = false;
                bind_tv.setBackgroundResource(R.drawable.market_bind_vip_rounded_corner_bg);
                unbind_tv.setBackgroundResource(R.drawable.market_bind_vip_rounded_corner_bg_sel);
                // For other accounts the count row appears, and the typed count feeds
                // getBindUserNumber.
                bind_user_number_ll.setVisibility(View.VISIBLE);
                buy_vip_tip_tv.setText("是否需要同时购买vip?");
                ifBindUserNumber();
                break;
            case R.id.increase_bind_user_number_tv:
                ss = bind_user_number_et.getText().toString();
                // An empty field counts as 0, so the first increase shows 1; setText fires the
                // text watcher before the explicit ifBindUserNumber call.
                ii = Integer.parseInt(TextUtils.isEmpty(ss) ? "0" : ss) + 1;
                bind_user_number_et.setText(ii + "");
                ifBindUserNumber();
                break;
            case R.id.decrease_bind_user_number_tv:
                ss = bind_user_number_et.getText().toString();
                // Decreasing from 1 gives 0, which ifBindUserNumber with ifChange true rewrites to
                // 1, so the count never stays below 1 after a tap.
                ii = Integer.parseInt(TextUtils.isEmpty(ss) ? "0" : ss) - 1;
                bind_user_number_et.setText(ii + "");
                ifBindUserNumber();
                break;

            case R.id.buy_vip_tv:
                ifSetYubVUser = true;
                ifYubVUser = true;
                buy_vip_tv.setBackgroundResource(R.drawable.market_bind_vip_rounded_corner_bg_sel);
                unbuy_vip_tv.setBackgroundResource(R.drawable.market_bind_vip_rounded_corner_bg);
                // Choosing VIP reveals the year count row; ifYubvNumber then turns an empty year
                // field into 1. Unbuying hides the row, and getYubVNumber then returns 0.
                buy_vip_number_ll.setVisibility(View.VISIBLE);
                ifYubvNumber();
                break;
            case R.id.unbuy_vip_tv:
                ifSetYubVUser = true;
                ifYubVUser = false;
                buy_vip_tv.setBackgroundResource(R.drawable.market_bind_vip_rounded_corner_bg);
                unbuy_vip_tv.setBackgroundResource(R.drawable.market_bind_vip_rounded_corner_bg_sel);
                buy_vip_number_ll.setVisibility(View.GONE);
                ifYubvNumber();
                break;
            case R.id.increase_buy_vip_number_tv:
                ss = buy_vip_number_et.getText().toString();
                // Same stepping as the account count: an empty field counts as 0, and a decrease
                // from 1 is restored to 1 by ifYubvNumber.
                ii = Integer.parseInt(TextUtils.isEmpty(ss) ? "0" : ss) + 1;
                buy_vip_number_et.setText(ii + "");
                ifYubvNumber();
                break;
            case R.id.decrease_buy_vip_number_tv:
                ss = buy_vip_number_et.getText().toString();
                ii = Integer.parseInt(TextUtils.isEmpty(ss) ? "0" : ss) - 1;
                buy_vip_number_et.setText(ii + "");
                ifYubvNumber();
                break;
            case R.id.buy_bt:
                // Both questions must be answered first; the second toast quotes the VIP
                // question's current wording.
                if (!ifSetBindCurUser) {
                    toast("请选择“是否绑定在此账号?”");
                    return;
                }
                if (!ifSetYubVUser) {
                    toast("请选择“" + buy_vip_tip_tv.getText().toString() + "”");
                    return;
                }
                payRequest();
                break;
                
            case R.id.price_tip_iv:
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                ListPopup.Builder listBuilder = new ListPopup.Builder(getActivity());
                List<String> popStringList = new ArrayList<>();
                StringBuilder stringBuilder = new StringBuilder();
                DecimalFormat df = new DecimalFormat("0.00");
                // The local price string shadows the field, hence this.price for the unit price in
                // cents.
                String price = df.format(this.price / 100.0);
                int bindUserNumber = getBindUserNumber();
                stringBuilder.append("模板单价 ").append(price).append(" × 账户数 ").append(bindUserNumber);

                // The VIP line appears only when VIP was chosen, mirroring the term
                // setUpTotalPrice adds.
                if (ifSetYubVUser && ifYubVUser) {
                    stringBuilder
                            .append("\n").append("+").
                            append("\n").append("会员单价 ").append(df.format((int) UpdateUtils.appdownDto.getPriceYear() / 100.0))
                            .append(" × 账户数 ").append(bindUserNumber).append(" × 年限 ").append(getYubVNumber());
                }

                // The total comes from the stored totalPrice rather than being recalculated here.
                stringBuilder.append("\n").append("=").append("\n").append("总价 ").append(df.format(totalPrice / 100.0));

                popStringList.add(stringBuilder.toString());
                listBuilder.setList(popStringList);
                listBuilder.setListener((ListPopup.OnListener<String>) (window, position, model) -> {

                }).setXOffset(view.getMeasuredWidth() * -2).setYOffset((int) (view.getMeasuredHeight() * 2.5)).setBackground(0xFF333333).setGravity(Gravity.BOTTOM).setBackgroundNoArrow().showAtLocation(view);
                break;
            default:
                break;
        }
    }

    /**
     * Order the server returned for the latest request; payVipSuccess ignores every event until
     * this is set and then matches against its order number.
     */
    private OrderResponseBean orderResponse;

    private void payRequest() {
        showLoadingInView("请求中...");
        // Sends the account count, the total in cents, the VIP years (0 when VIP is not chosen), 0
        // for the current account or 1 for others, and the task id.
        new UserBuyTaskApi().
                setNum(getBindUserNumber()).
                setPrice(totalPrice).
                setVipyears(getYubVNumber()).
                setSelfOrOther(ifBindCurUser ? 0 : 1).
                setTaskId(oId).
                postToRequest(this, new HttpResultCallback<HttpData<CommonContents<OrderResponseBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<OrderResponseBean>> result) {
                        // The order is kept before paying so that the later success event can be
                        // matched to it.
                        orderResponse = result.getContents().getOrderResponse();

                        PayManager.payRequest(PayOrderActivity.this, orderResponse, PayManager.Order_Type_Template);
                        hiddenLoadingInView();
                    }

                    @Override
                    public boolean onFailV2(boolean requestServer, HttpData<CommonContents<OrderResponseBean>> result, String message, Exception e) {
                        // On failure the loading state is cleared and the failure message is shown
                        // in the hint area.
                        hiddenLoadingInView();
                        showFailInView(message);
                        return true;
                    }
                });
    }

    /**
     * Runs on the main thread for payment-success events posted under this tag.
     */
    @BusUtils.Bus(tag = "TAG_PAY_VIP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void payVipSuccess(PaySuccessEvent paySuccessEvent) {
        if (orderResponse == null) {
            return;
        }
        // Events for other orders are ignored, and a matching failed payment leaves the screen
        // open.
        if (TextUtils.equals(orderResponse.getOrderNum(), paySuccessEvent.getOrderNum())) {
            if (paySuccessEvent.isIfSuccess()) {
                MarketOrderListActivity.start(this);
                finish();
            }
        }
    }

    /**
     * Account count used for pricing and for the request: 1 until a bind choice is made, 1 when
     * bound to the current account, otherwise the typed value floored at 1, so "0" or an empty
     * field still counts as 1.
     */
    private int getBindUserNumber() {
        int bindUserNumber = 1;
        if (ifSetBindCurUser) {
            if (ifBindCurUser) {
                bindUserNumber = 1;
            } else {
                String ss = bind_user_number_et.getText().toString();
                bindUserNumber = Math.max(1, Integer.parseInt(TextUtils.isEmpty(ss) ? "0" : ss));
            }
        }
        return bindUserNumber;
    }

    /**
     * VIP years are the typed value only when VIP was chosen, otherwise 0. Unlike the account
     * count this is not floored, so an empty field while typing gives 0.
     */
    private int getYubVNumber() {
        int yubvNumber = 0;
        if (ifSetYubVUser && ifYubVUser) {
            String ss = buy_vip_number_et.getText().toString();
            yubvNumber = Integer.parseInt(TextUtils.isEmpty(ss) ? "0" : ss);
        }
        return yubvNumber;
    }

    /**
     * The total in cents is unit price × accounts plus, when VIP is chosen, yearly VIP price ×
     * accounts × years. Example: price 1990, 3 accounts, yearly price 9900 and 2 years give 5970 +
     * 59400 = 65370, shown as "售价：¥653.70".
     */
    private void setUpTotalPrice() {

        int bindUserNumber = getBindUserNumber();
        totalPrice = 0;
        // 2 账户费用
        totalPrice += price * bindUserNumber;
        // 3 会员费用
        if (ifSetYubVUser && ifYubVUser) {
            int yubvNumber = getYubVNumber();
            // The yearly price is cast to int before multiplying, so it is used as whole cents.
            int yupi = (int) UpdateUtils.appdownDto.getPriceYear() * bindUserNumber * yubvNumber;
            totalPrice += yupi;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        price_total_tv.setText("售价：¥" + df.format(totalPrice / 100.0));

    }

    private void ifBindUserNumber() {
        ifBindUserNumber(true);
    }

    /**
     * Checks the account count field, greys the decrease button at 1 or below and darkens it
     * above, caps the value at 9999, then recomputes the total. With ifChange false an empty or
     * non-positive value stays in the field, and getBindUserNumber still prices it as 1.
     */
    private void ifBindUserNumber(boolean ifChange) {

        int bindUserNumber;
        String ss = bind_user_number_et.getText().toString();
        bindUserNumber = Integer.parseInt(TextUtils.isEmpty(ss) ? "0" : ss);
        if (bindUserNumber <= 0) {
            if (ifChange) {
                bind_user_number_et.setText("1");
            }
            decrease_bind_user_number_tv.setTextColor(0xFFCCCCCC);
        } else if (bindUserNumber == 1) {
            decrease_bind_user_number_tv.setTextColor(0xFFCCCCCC);
        } else if (bindUserNumber >= 10000) {
            // Typing 12000 rewrites the field to 9999; that setText re-enters this method through
            // the text watcher with 9999, which falls into the last branch.
            bind_user_number_et.setText("9999");
            decrease_bind_user_number_tv.setTextColor(0xFF333333);
        } else {
            decrease_bind_user_number_tv.setTextColor(0xFF333333);
        }

        setUpTotalPrice();
    }

    private void ifYubvNumber() {
        ifYubvNumber(true);
    }

    /**
     * Same rules as ifBindUserNumber, applied to the VIP year field: floor to 1 only when ifChange
     * is true, cap at 9999, grey the decrease button at 1 or below, then recompute the total.
     */
    private void ifYubvNumber(boolean ifChange) {

        int yubvNumber;
        String ss = buy_vip_number_et.getText().toString();
        yubvNumber = Integer.parseInt(TextUtils.isEmpty(ss) ? "0" : ss);
        if (yubvNumber <= 0) {
            if (ifChange) {
                buy_vip_number_et.setText("1");
            }
            decrease_buy_vip_number_tv.setTextColor(0xFFCCCCCC);
        } else if (yubvNumber == 1) {
            decrease_buy_vip_number_tv.setTextColor(0xFFCCCCCC);
        } else if (yubvNumber >= 10000) {
            buy_vip_number_et.setText("9999");
            decrease_buy_vip_number_tv.setTextColor(0xFF333333);
        } else {
            decrease_buy_vip_number_tv.setTextColor(0xFF333333);
        }

        setUpTotalPrice();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops payment-success events from reaching this activity once it is destroyed.
        BusUtils.unregister(this);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
