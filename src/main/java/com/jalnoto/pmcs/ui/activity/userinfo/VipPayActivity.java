package com.jalnoto.pmcs.ui.activity.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.BusUtils;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.helper.UpdateUtils;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.UserBuyVipApi;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.payManager.PayManager;
import com.jalnoto.pmcs.payManager.payModel.OrderResponseBean;
import com.jalnoto.pmcs.payManager.payModel.PaySuccessEvent;
import com.jalnoto.pmcs.widget.HintLayout;

import java.text.DecimalFormat;

/**
 * 开通 / 续费 VIP：选月卡或年卡（价格取自 UpdateUtils.appdownDto），下单后走微信支付
 */
public final class VipPayActivity extends MyActivity {

    /** UserBuyVipApi 的 timeType：1 月卡，2 年卡 */
    private static final int TIME_TYPE_MONTH = 1;
    private static final int TIME_TYPE_YEAR = 2;

    private HintLayout mHintLayout;
    private TextView vip_status_tv;
    private LinearLayout vip_month_ll;
    private LinearLayout vip_year_ll;
    private TextView price_total_tv;

    private int timeType = TIME_TYPE_YEAR;

    private OrderResponseBean orderResponse;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VipPayActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_pay_activity;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        AppCompatImageView vip_header_iv = findViewById(R.id.vip_header_iv);
        TextView vip_name_tv = findViewById(R.id.vip_name_tv);
        vip_status_tv = findViewById(R.id.vip_status_tv);
        vip_month_ll = findViewById(R.id.vip_month_ll);
        vip_year_ll = findViewById(R.id.vip_year_ll);
        TextView vip_month_price_tv = findViewById(R.id.vip_month_price_tv);
        TextView vip_year_price_tv = findViewById(R.id.vip_year_price_tv);
        price_total_tv = findViewById(R.id.price_total_tv);

        UserInfoBean userInfoBean = LoginManager.getStaticUserInfoBean();
        UIUtils.setUserAvatar(this, userInfoBean.getThumbnail(), vip_header_iv);
        vip_name_tv.setText(userInfoBean.getUserName());

        DecimalFormat df = new DecimalFormat("0.00");
        vip_month_price_tv.setText("¥ " + df.format(UpdateUtils.appdownDto.getPriceMonth() / 100.0));
        vip_year_price_tv.setText("¥ " + df.format(UpdateUtils.appdownDto.getPriceYear() / 100.0));

        setOnClickListener(vip_month_ll, vip_year_ll, findViewById(R.id.buy_bt));
        BusUtils.register(this);
    }

    @Override
    protected void initData() {
        setUpVipStatus();
        setUpTimeType(timeType);
    }

    private void setUpVipStatus() {
        if (LoginManager.isUserVip()) {
            long vipEndDate = LoginManager.getStaticUserInfoBean().getVipEndDate();
            vip_status_tv.setText("VIP会员，有效期至 " + UtilsTime.getStringTimeYYYYMMDD(vipEndDate, "-"));
        } else {
            vip_status_tv.setText("您还不是VIP会员");
        }
    }

    private void setUpTimeType(int type) {
        timeType = type;
        vip_month_ll.setBackgroundResource(type == TIME_TYPE_MONTH ? R.drawable.vip_option_bg_sel : R.drawable.vip_option_bg);
        vip_year_ll.setBackgroundResource(type == TIME_TYPE_YEAR ? R.drawable.vip_option_bg_sel : R.drawable.vip_option_bg);
        long price = type == TIME_TYPE_MONTH ? UpdateUtils.appdownDto.getPriceMonth() : UpdateUtils.appdownDto.getPriceYear();
        DecimalFormat df = new DecimalFormat("0.00");
        price_total_tv.setText("售价：¥" + df.format(price / 100.0));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_month_ll:
                setUpTimeType(TIME_TYPE_MONTH);
                break;
            case R.id.vip_year_ll:
                setUpTimeType(TIME_TYPE_YEAR);
                break;
            case R.id.buy_bt:
                payRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClick(View view) {
        VipRecordsActivity.start(this);
    }

    private void payRequest() {
        showLoadingInView("请求中...");
        new UserBuyVipApi()
                .setTimeType(timeType)
                .setPayType(PayManager.Pay_Type_WX)
                .post(this, new HttpResultCallback<HttpData<CommonContents<OrderResponseBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<OrderResponseBean>> result) {
                        hiddenLoadingInView();
                        orderResponse = result.getContents().getOrderResponse();
                        PayManager.payRequest(VipPayActivity.this, orderResponse, PayManager.Order_Type_Vip);
                    }

                    @Override
                    public boolean onFailV2(boolean requestServer, HttpData<CommonContents<OrderResponseBean>> result, String message, Exception e) {
                        hiddenLoadingInView();
                        showFailInView(message);
                        return true;
                    }
                });
    }

    /**
     * 支付结果：成功后从服务器重新取用户信息（VIP 状态以服务器为准）
     */
    @BusUtils.Bus(tag = "TAG_PAY_VIP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void payVipSuccess(PaySuccessEvent paySuccessEvent) {
        if (orderResponse != null && TextUtils.equals(orderResponse.getOrderNum(), paySuccessEvent.getOrderNum())
                && paySuccessEvent.isIfSuccess()) {
            LoginManager.getInstance().updateUserInfoFromServer();
            showSuccessInView("支付成功");
            finish();
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
}
