/*
 * Lets the user pick templates from two tabbed lists and shows how many are picked and their total
 * price. Both tabs are CustomOrderSelectFromTemplateFragment instances that get the same selection
 * map and list from this activity. Item toggles come back over BusUtils as
 * TAG_CUSTOM_ORDER_LIST_ITEM_CLICK events, which update both collections and then recompute the
 * footer. The search bar posts the keyword on "TAG_CUSTOM_ORDER_LIST_SEARCH" when it changes, and
 * cancelling posts an empty keyword. Bus registration happens at the end of initView and is undone
 * in onDestroy.
 */
package com.jalnoto.pmcs.ui.activity.market.customOrderList;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BusUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.widget.view.ClearEditText;
import com.kproduce.roundcorners.RoundButton;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.config.EventTagConfig;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.ui.fragment.market.customOrderList.CustomOrderSelectFromTemplateFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CustomOrderListSelectTemplatesActivity extends MyActivity {
    private @Nullable TabLayout mTabLayout;
	private @Nullable ViewPager mViewPager;
	private @Nullable ClearEditText search_et;
	private @Nullable RoundButton clear_sel_bt;
	private @Nullable AppCompatButton buy_bt;
	private @Nullable TextView price_tx,number_tv;
	private LinearLayout search_bar_01_ll;

    /**
     * The list keeps pick order and drives the count and price, while the map is keyed by item id;
     * both are passed to the fragments, so they are changed in place and must not be reassigned.
     */
    private List<TaskInfoBean> selDatasList = new ArrayList<>();
    private HashMap<Integer, TaskInfoBean> selDatasHashMap = new HashMap<>();
	private CustomOrderSelectFromTemplateFragment customOrderSelectFromTemplateFragment,customOrderSelectFromTemplateFragment02;
    private String keyword;

	private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @DebugLog
    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomOrderListSelectTemplatesActivity.class));
    }
	
	@Override
	protected int getLayoutId() {
		return R.layout.custom_order_list_select_templates_activity;
	}

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

	@Override
    protected void initView() {
		mTabLayout = findViewById(R.id.tl_market_tab);
		mViewPager = findViewById(R.id.vp_market_pager);
        search_bar_01_ll = findViewById(R.id.search_bar_01_ll);

        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 3 is above the two pages added later, so neither tab's fragment is torn down
        // while switching.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);

        search_et = findViewById(R.id.search_et);
        clear_sel_bt = findViewById(R.id.clear_sel_bt);
        buy_bt = findViewById(R.id.buy_bt);
        price_tx = findViewById(R.id.price_tx);
        number_tv = findViewById(R.id.number_tv);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyStr = search_et.getText().toString().trim();
                    // A blank or all-space query is rejected with a dialog and the action is
                    // consumed without posting anything.
                    if (TextUtils.isEmpty(keyStr)) {
                        showDialogError("搜索不能为空");
                        return true;
                    }
                    //按下搜索按键需要做的操作
                    if (!keyStr.equals(keyword)) {
                        keyword = keyStr;
                        EventObjectTag tag = new EventObjectTag();
                        tag.setKeyword(keyword);
                        //发送
                        BusUtils.post("TAG_CUSTOM_ORDER_LIST_SEARCH", tag);
                    }
                    //隐藏键盘
                    search_et.clearFocus();
                    KeyboardUtils.hideKeyboard(v);
                }
                // Every editor action is reported as handled, not only the search action.
                return true;
			}
		});
		BusUtils.register(this);
    }

    @Override
    protected void initData() {
        customOrderSelectFromTemplateFragment = CustomOrderSelectFromTemplateFragment.newInstance();
        customOrderSelectFromTemplateFragment.setSelDatasHashMap(selDatasHashMap);
        customOrderSelectFromTemplateFragment.setSelDatasList(selDatasList);
        customOrderSelectFromTemplateFragment.setKeyword(keyword);
        customOrderSelectFromTemplateFragment02 = CustomOrderSelectFromTemplateFragment.newInstance();
        customOrderSelectFromTemplateFragment02.setSelDatasHashMap(selDatasHashMap);
        customOrderSelectFromTemplateFragment02.setSelDatasList(selDatasList);
        customOrderSelectFromTemplateFragment02.setKeyword(keyword);
        // The two tabs are added 100 ms later, so the pager and tab strip stay empty for that
        // moment.
        postDelayed(()->{
            mPagerAdapter.addFragment(customOrderSelectFromTemplateFragment, "零散模板");
            mPagerAdapter.addFragment(customOrderSelectFromTemplateFragment02, "教学包内模板");
        },100);
    }
    
    // 接受订阅
    @BusUtils.Bus(tag = EventTagConfig.TAG_CUSTOM_ORDER_LIST_ITEM_CLICK, sticky = false, threadMode = BusUtils.ThreadMode.MAIN)
    public void receiveBusEvent(EventObjectTag tag){
        // The event payload is the toggled TaskInfoBean, and isTrue tells whether it was selected
        // or deselected.
        TaskInfoBean info = (TaskInfoBean) tag.getTag();
        if (!tag.isTrue()) {
            // Deselection removes the id from the map and only the first list entry with a
            // matching id.
            selDatasHashMap.remove(info.getId());
            for (int i = 0; i < selDatasList.size(); i++) {
                if (selDatasList.get(i).getId() == info.getId()) {
                    selDatasList.remove(i);
                    break;
                }
            }
        } else {
            // A second select event for the same id overwrites the map entry but appends another
            // list entry, so the count and price then include that item twice.
            selDatasHashMap.put(info.getId(), info);
            selDatasList.add(info);
        }
        caculatePrice();
    }

    // 计算价格
    private void caculatePrice() {
        // The count reflects list entries, not distinct ids.
        number_tv.setText("已选：" + selDatasList.size() + "个");
        // Prices are summed as whole units and shown divided by 100 with two decimals: 1999 plus
        // 500 gives 2499, shown as "售价：¥ 24.99", and a total of exactly 0 is shown as "免费".
        int total = 0;
        for (TaskInfoBean info : selDatasList) {
            total += info.getPrice();
        }
        if (total == 0) {
            price_tx.setText("免费");
        } else {
            price_tx.setText("售价：¥ " + new DecimalFormat("0.00").format(total/100d));
        }
    }
    
	@Override
    public void onRightClick(View view) {
        // Reveals the hidden search bar and opens the keyboard on its field.
        search_bar_01_ll.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(search_et);
    }
	
	@Override
    public void onClick(View view) {
		int i = view.getId();
        // Cancel hides the bar and broadcasts an empty keyword, so listeners receive a cleared
        // search, and the next non-empty search will differ and post again.
        if (i == R.id.cancel_bt) {
            search_bar_01_ll.setVisibility(View.GONE);
            keyword = "";
            EventObjectTag tag = new EventObjectTag();
            tag.setKeyword(keyword);
            BusUtils.post("TAG_CUSTOM_ORDER_LIST_SEARCH", tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer calls receiveBusEvent on this finished activity and its
        // views.
        BusUtils.unregister(this);
    }
}
