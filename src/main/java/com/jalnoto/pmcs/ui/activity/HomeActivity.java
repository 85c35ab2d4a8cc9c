package com.jalnoto.pmcs.ui.activity;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseFragmentAdapter;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.NewsNumberApi;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.ui.fragment.MineFragment;
import com.jalnoto.pmcs.ui.fragment.conversationlist.ConvsationListFragment;
import com.jalnoto.pmcs.ui.fragment.market.MarketHomeFragment;

/**
 * 首页：底部导航切换「消息」（会话列表）、「市场」、「我的」
 */
public final class HomeActivity extends MyActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private ViewPager mViewPager;
    private BottomNavigationView mBottomNavigationView;

    private BaseFragmentAdapter<Fragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_pager);
        mBottomNavigationView = findViewById(R.id.bv_home_navigation);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mBottomNavigationView.getMenu().getItem(position).setChecked(true);
            }
        });
    }

    @Override
    protected void initData() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(ConvsationListFragment.newInstance(), getString(R.string.home_nav_message));
        mPagerAdapter.addFragment(MarketHomeFragment.newInstance(), getString(R.string.home_nav_market));
        mPagerAdapter.addFragment(MineFragment.newInstance(), getString(R.string.home_nav_me));
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Menu menu = mBottomNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) == item) {
                mViewPager.setCurrentItem(i, false);
                return true;
            }
        }
        return false;
    }

    /**
     * 未读消息数，显示在「消息」一项上
     */
    public void requestNewsNumber() {
        new NewsNumberApi().post(this, new HttpResultCallback<HttpData<Common3Contents<Object, Object, Object>>>() {
            @Override
            public void onSucceed(HttpData<Common3Contents<Object, Object, Object>> data) {
                int number = data.getContents().getChatnum();
                BadgeDrawable badge = mBottomNavigationView.getOrCreateBadge(R.id.home_message);
                badge.setNumber(number);
                badge.setVisible(number > 0);
            }
        });
    }
}
