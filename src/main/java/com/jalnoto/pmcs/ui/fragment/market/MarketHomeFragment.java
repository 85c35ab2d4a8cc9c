/*
 * Builds the market home screen: a tab strip bound to a ViewPager whose three pages (selections,
 * teaching packages, task lists) are added shortly after start-up, plus two title-bar actions.
 * initView attaches an empty adapter to the pager and links the tabs to it. initData then fills
 * the adapter after a 100 ms delay. On every resume the left title icon is set from the user's VIP
 * status. The left and right title clicks open the order list and the search screen.
 */
package com.jalnoto.pmcs.ui.fragment.market;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.market.MarketSearchActivity;
import com.jalnoto.pmcs.ui.activity.market.order.MarketOrderListActivity;
import com.jalnoto.pmcs.widget.CustomOrderListButtonView;
import com.jalnoto.pmcs.widget.HintLayout;

public final class MarketHomeFragment extends MyFragment<HomeActivity> implements StatusAction {

    /**
     * Tab 布局
     */
    private TabLayout mTabLayout;

    /**
     * ViewPager 控件
     */
    private ViewPager mViewPager;
    private CustomOrderListButtonView discuss_region_adv;
    /**
     * ViewPager 适配器
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    public static MarketHomeFragment newInstance() {
        return new MarketHomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_home_fragment;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return true;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tl_market_tab);
        mViewPager = findViewById(R.id.vp_market_pager);
        discuss_region_adv = findViewById(R.id.discuss_region_adv);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mViewPager.setAdapter(mPagerAdapter);
        // 限制页面数量
        mViewPager.setOffscreenPageLimit(3);
        // The tabs are taken from the adapter, so they depend on the pages that initData adds
        // later.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 判断用户角色，根据角色设置 lefticon
         */
        if (LoginManager.isUserVip()) {
            // This runs on every resume, not once, so a VIP status that changed while this screen
            // was hidden shows when the user comes back.
            setLeftIcon(R.drawable.market_icon_mine_vip);
        } else {
            setLeftIcon(R.drawable.market_icon_mine_ordinary);
        }

    }

    @Override
    public void onLeftClick(View view) {
        // 打开我的订单列表
        MarketOrderListActivity.start(getActivity());

    }

    @Override
    public void onRightClick(View view) {
        // 打开搜索界面
        MarketSearchActivity.start(getActivity(), 0);
    }

    @Override
    protected void initData() {
        // 延迟添加子页面
        postDelayed(() -> {
            // The order of these calls sets the tab order. Selections is index 0, packages 1 and
            // task lists 2.
            mPagerAdapter.addFragment(SelectionsHomeFragment.newInstance(), "精选");
            mPagerAdapter.addFragment(PackageHomeFragment.newInstance(), "教学包");
            mPagerAdapter.addFragment(TemplateHomeFragment.newInstance(), "任务榜单");
        }, 100);
    }

    @Override
    public HintLayout getHintLayout() {
        return null;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}
