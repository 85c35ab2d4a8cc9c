/*
 * Hosts four gift card tabs in a ViewPager: cards that can be bought, plus three
 * CommonGiftCardItemFragment lists marked type 1, 2 and 3 for cards that can be given, have been
 * given, and have expired. The optional "type" extra picks the tab that opens first, and a
 * successful payment event switches to the give-able tab. The fragments are added 100 ms after
 * initData runs, so the pager is empty until then.
 */
package com.jalnoto.pmcs.ui.activity.giftcard;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BusUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.payManager.payModel.PaySuccessEvent;
import com.jalnoto.pmcs.ui.fragment.giftcard.CanBuyGiftCardFragment;
import com.jalnoto.pmcs.ui.fragment.giftcard.CommonGiftCardItemFragment;
import com.jalnoto.pmcs.widget.HintLayout;

public final class GiftCardHomeActivity extends MyActivity{
    /**
     * Tab index requested through the start extra; read in initView and applied once the fragments
     * exist.
     */
    public int type;
    private HintLayout mHintLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    /**
     * @param context   上下文
     */
    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, GiftCardHomeActivity.class);
        context.startActivity(intent);
    }
    /**
     * @param context   上下文
     */
    public static void start(Context context,int type) {
        Intent intent = new Intent(context, GiftCardHomeActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gif_card_activity;
    }


    @Override
    protected void initView() {
        type = getInt("type");
        mHintLayout = findViewById(R.id.hl_status_hint);
        mTabLayout = findViewById(R.id.tl_market_tab);
        mViewPager = findViewById(R.id.vp_market_pager);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 3 keeps all four pages alive next to the current one, so switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        // Paired with unregister in onDestroy; payVipSuccess needs it to receive events.
        BusUtils.register(this);
    }
    @Override
    protected void initData() {
        postDelayed(() -> {
            mPagerAdapter.addFragment(CanBuyGiftCardFragment.newInstance(), "可购买");
            CommonGiftCardItemFragment canGiveFriendsFragment=CommonGiftCardItemFragment.newInstance();
            // Set directly on the new instance; each value matches the fragment's tab position, 1
            // to 3.
            canGiveFriendsFragment.type=1;
            mPagerAdapter.addFragment(canGiveFriendsFragment, "可赠送");
            CommonGiftCardItemFragment alreadyDeliveredFragment=CommonGiftCardItemFragment.newInstance();
            alreadyDeliveredFragment.type=2;
            mPagerAdapter.addFragment(alreadyDeliveredFragment,  "已送出");
            CommonGiftCardItemFragment expiredFragment=CommonGiftCardItemFragment.newInstance();
            expiredFragment.type=3;
            mPagerAdapter.addFragment(expiredFragment,  "已失效");
            // Only indices 1 to 3 move the pager, since 0 is already the first tab and values out
            // of range are ignored; for example, type 2 opens 已送出.
            if (type>0&&type<mPagerAdapter.getCount()){
                mViewPager.setCurrentItem(type);//如果有传值，定位到该tab
            }
        }, 100);
    }
    @BusUtils.Bus(tag = "TAG_PAY_VIP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void payVipSuccess(PaySuccessEvent paySuccessEvent) {
        // Before the delayed fragments are added the count is 0, so an event arriving in that
        // window changes nothing.
        if (mPagerAdapter.getCount()>1){
            mViewPager.setCurrentItem(1);//支付成功后，定位到该tab
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }
    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
}
