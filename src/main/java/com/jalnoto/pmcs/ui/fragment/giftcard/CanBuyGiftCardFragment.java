/*
 * Shows purchasable gift cards in a two-column grid, paged from OfficialCardListApi, and opens the
 * purchase screen for a tapped card. loadDatas serves both the first load and every later page. A
 * refresh requests from offset 0, calls showLoading, and on success installs the header and the
 * load-more listener and replaces the list. A page request uses the size of datas as its offset
 * and appends. The module is ended when a page returns fewer than 20 cards. A failure shows a
 * retryable error on refresh, or a toast and a failed-load state when paging.
 */
package com.jalnoto.pmcs.ui.fragment.giftcard;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.giftcard.OfficialCardListApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.giftcard.GiftCardBean;
import com.jalnoto.pmcs.other.GridSpaceDecoration;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.giftcard.GiftCardBuyActivity;
import com.jalnoto.pmcs.ui.activity.giftcard.GiftCardHomeActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *     desc   : 可购买的礼品卡
 */
public final class CanBuyGiftCardFragment extends MyFragment<GiftCardHomeActivity> 
                                  implements StatusAction {

    public static CanBuyGiftCardFragment newInstance() {
        return new CanBuyGiftCardFragment();
    }

    private RecyclerView mRecyclerView;

    private MyAdapter mLoadMoreAdapter;
    /**
     * Inflated on the first successful refresh and kept, so that later refreshes do not add a
     * second header.
     */
    private LinearLayout headerView;

    /**
     * Holds the cards loaded so far; its size is the offset for the next page, and it is replaced
     * on each refresh.
     */
    private List<GiftCardBean> datas = new ArrayList<>();
    private HintLayout mHintLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.gift_card_can_buy_fragment;
    }

    /**
     * Returns the hint view found in initView, or null if initView has not run yet.
     */
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
        // Two columns; the left and right margins set in convert depend on this span count.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The 5dp spacing is converted to pixels using the RecyclerView's display metrics.
        mRecyclerView.addItemDecoration(
                new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mRecyclerView.getResources().getDisplayMetrics())));

        mLoadMoreAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);

        // 设置item点击监听
        mLoadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                final GiftCardBean giftCardBean = mLoadMoreAdapter.getItem(position);
                // Opens the purchase screen for the tapped card.
                GiftCardBuyActivity.start(getActivity(), giftCardBean);
            }
        });
    }

    /**
     * Multi-type adapter: each card's item type selects layout 1 or layout 2. Implementing the
     * library's LoadMoreModule interface is what makes getLoadMoreModule available on this
     * adapter.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<GiftCardBean, BaseViewHolder> implements LoadMoreModule {

        private int padding;

        public MyAdapter() {
            // Reads mRecyclerView, so the adapter must be created after initView has assigned it,
            // or the constructor throws.
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mRecyclerView.getResources().getDisplayMetrics());
            addItemType(1, R.layout.gift_card_can_buy_item);
            addItemType(2, R.layout.gift_card_can_buy_free_item);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only defers to the library's implementation.
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected void convert(BaseViewHolder holder, GiftCardBean giftCardBean) {
            final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Subtracting the header count gives the card's index among the data rows. Even
            // indexes get a left margin and odd ones a right margin. With one header, layout
            // position 1 gives index 0 (left) and position 2 gives index 1 (right).
            if ((holder.getLayoutPosition() - getHeaderLayoutCount()) % 2 == 0) {
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = padding;
            } else {
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = padding;
            }
            // Reapplying the params makes the changed margin take effect.
            holder.itemView.setLayoutParams(layoutParams);

            final ImageView cardBgImageView = holder.getView(R.id.giftcard_card_bg_buy_vip_iv);

            // Loads the card picture with the given URL suffix, using the bundled card background
            // as a placeholder.
            UIUtils.setImageSmallDontTransform(getActivity().getApplication(), giftCardBean.getCardpic(),
                    cardBgImageView,"@!flow450",R.drawable.giftcard_card_bg_buy_vip);

            holder.setText(R.id.card_title_tv, giftCardBean.getCardname());
            holder.setText(R.id.card_type_tips_tv, giftCardBean.getCartTypeTips());

            // 是否显示有效期
            holder.setGone(R.id.card_term_time_tv, true);
            holder.setText(R.id.card_term_time_tv, "有效期:" + giftCardBean.getCartTermTimeTips());
            // The price is divided by 100 and shown with two decimals, so a value of 1999 is
            // displayed as "售价：19.99元".
            holder.setText(R.id.card_price_tv,
                    "售价：" + new DecimalFormat("0.00").format(giftCardBean.getPrice() / 100.0) + "元");
        }
    }

    @Override
    protected void initData() {
        // The first load runs as a refresh, starting from offset 0 and showing the loading state.
        loadDatas(true);
    }

    private void loadDatas(final boolean isRefresh) {

        if (isRefresh) {
            // The loading state appears only on refresh; paging shows progress through the
            // load-more module instead.
            showLoading();
        }
        // The offset is 0 on refresh, and otherwise the number of cards already held. After one
        // full page of 20, the next request starts at 20.
        new OfficialCardListApi()
                .setStart(isRefresh || datas == null ? 0 : datas.size())
                .postToRequest(CanBuyGiftCardFragment.this,
                        new HttpResultCallback<HttpData<CommonContents<GiftCardBean>>>() {

                            @Override
                            public void onSucceed(HttpData<CommonContents<GiftCardBean>> result) {
                                final List<GiftCardBean> cardBeanList = result.getContents().getCardList();
                                if (isRefresh) {
                                    // The header and the load-more listener are installed only
                                    // once a refresh succeeds. The header's null check prevents
                                    // duplicates, while the listener is registered again on every
                                    // refresh.
                                    addHeaderView();
                                    // 设置上拉加载更多的监听
                                    initLoadMore();

                                    // datas now refers to the list the request returned.
                                    datas = cardBeanList;
                                    mLoadMoreAdapter.setList(cardBeanList);
                                } else {
                                    datas.addAll(cardBeanList);
                                    mLoadMoreAdapter.addData(cardBeanList);
                                }

                                // Emptiness is judged from the adapter's data, not from this page
                                // alone.
                                if (mLoadMoreAdapter.getData().isEmpty()) {
                                    showEmpty();
                                } else {
                                    showComplete();
                                }

                                // A page of fewer than 20 cards is taken as the last one. A page
                                // of 13 ends paging, while exactly 20 triggers another request,
                                // and that request ends paging if it returns nothing.
                                if (cardBeanList.size() < 20) {
                                    mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }

                            @Override
                            public boolean onFailV2(boolean cache,HttpData<CommonContents<GiftCardBean>> mAppToken, String errorMessage,
                                                    Exception e) {
                                if (isRefresh) {
                                    // On a failed refresh the error view replaces the content, and
                                    // tapping it runs the same refresh again.
                                    showError(errorMessage, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadDatas(isRefresh);
                                        }
                                    });
                                }else {
                                    // On a failed page the loaded cards stay, and the module is
                                    // put into its failed state.
                                    toast(errorMessage);
                                    mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                                }
                                // Both branches return true.
                                return true;
                            }
                        });
    }

    private void initLoadMore() {

        // The guard skips setup if the adapter has not been created.
        if (mLoadMoreAdapter != null) {
            mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadDatas(false);
                }
            });

            // 设置是否开启自动加载下一页
            mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
            // Lets load-more fire even when the first page does not fill the screen.
            mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        }
    }

    private void addHeaderView() {
        // Ensures the header is inflated and added only once across refreshes.
        if (headerView == null) {
            headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.gift_card_can_buy_fragment_header_view,
                    mRecyclerView, false);
            // 添加头部View
            mLoadMoreAdapter.addHeaderView(headerView);
        }

    }
}
