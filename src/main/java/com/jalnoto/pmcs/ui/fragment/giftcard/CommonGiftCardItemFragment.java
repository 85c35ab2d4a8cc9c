/*
 * Shows one tab of the user's gift cards. UserCardListApi fills a RecyclerView, with
 * pull-to-refresh and paging when the list is scrolled to the bottom. The public type field is
 * sent as the query type and also picks the row layout variant and what a tap opens. loadDatas
 * reads type, mRefreshLayout and the adapter, so initView must run before the first load in
 * initData, and type should be set by then. A refresh replaces both datas and the adapter list; a
 * page load appends to both. The two bus handlers only react when type is 1: one patches a single
 * row, the other triggers a refresh.
 */
package com.jalnoto.pmcs.ui.fragment.giftcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.UtilsTime;
import com.kproduce.roundcorners.RoundTextView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.giftcard.UserCardListApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.giftcard.CardUserBean;
import com.jalnoto.pmcs.http.response.giftcard.GiftCardBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.payManager.payModel.PaySuccessEvent;
import com.jalnoto.pmcs.ui.activity.giftcard.GiftCardGiveFriendsActivity;
import com.jalnoto.pmcs.ui.activity.giftcard.GiftCardHomeActivity;
import com.jalnoto.pmcs.ui.activity.giftcard.GiftCardUsedDetailActivity;
import com.jalnoto.pmcs.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class CommonGiftCardItemFragment extends MyFragment<GiftCardHomeActivity> implements StatusAction {

    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * The adapter holds the rows on screen, while datas keeps the same rows so the next page
     * offset can be computed; loadDatas updates both together.
     */
    private MyAdapter mLoadMoreAdapter;
    //数据源信息
    private List<CardUserBean> datas = new ArrayList<>();

    /**
     * 列表类型，同时作为请求的查询类型
     */
    public int type;

    /**
     * The returned instance has type 0, so the caller assigns type afterwards.
     */
    public static CommonGiftCardItemFragment newInstance() {
        return new CommonGiftCardItemFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gift_card_common_item_fragment;
    }

    @Override
    protected void initView() {

        mHintLayout = findViewById(R.id.hl_status_hint);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mLoadMoreAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);

        mLoadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Type 1 rows open the give-to-friend screen and type 2 rows open the claim
                // detail; rows of any other type ignore taps.
                CardUserBean item = mLoadMoreAdapter.getItem(position);
                switch (type) {
                    case 1://赠送给好友
                        GiftCardGiveFriendsActivity.start(getActivity(), item);
                        break;
                    case 2://查看领取详情
                        GiftCardUsedDetailActivity.start(getActivity(), item);
                        break;
                    default://其他类型不做处理

                        break;
                }
            }
        });

        // A pull refresh reloads from offset 0. Load more on the refresh layout is turned off
        // because paging is handled by the adapter's LoadMoreModule.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 执行加载
                loadDatas(true);
            }
        });
        //禁用加载更多功能
        mRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy; while registered, the bus delivers the two
        // tagged events on the main thread.
        BusUtils.register(this);
        loadDatas(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @BusUtils.Bus(tag = "TAG_CREAT_POSTER_SUCCESS_NOTIFICATION", threadMode = BusUtils.ThreadMode.MAIN)
    public void updateNotificationSuccess(CardUserBean cardUserBean) {
        if (type == 1) {
            List<CardUserBean> datas = mLoadMoreAdapter.getData();
            for (int i = 0; i < datas.size(); i++) {
                CardUserBean itemCardUserBean = datas.get(i);
                if (itemCardUserBean.getId() == cardUserBean.getId()) {
                    cardUserBean.setCard(itemCardUserBean.getCard());
                    datas.set(i, cardUserBean);
                    mLoadMoreAdapter.setList(datas);
                    break;
                }
            }
        }
    }

    @BusUtils.Bus(tag = "TAG_PAY_VIP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void payVipSuccess(PaySuccessEvent paySuccessEvent) {
        //待领取刷新
        if (type == 1) {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            } else {
                loadDatas(true);
            }
        }
    }

    private void loadDatas(final boolean isRefresh) {
        // The full-page loading hint is skipped while the refresh header is already open, so a
        // pull or autoRefresh shows only its header.
        if (isRefresh && !mRefreshLayout.getState().isOpening) {
            showLoading();
        }

        // The start offset is 0 on refresh, or else the number of rows already loaded: with 40
        // rows held, the next page is requested from 40.
        new UserCardListApi().setQuerytype(type)
                .setStart(isRefresh || datas == null ? 0 : datas.size())
                .postToRequest(this, new HttpResultCallback<HttpData<CommonContents<CardUserBean>>>() {
                    @Override
                    public void onSucceed(HttpData<CommonContents<CardUserBean>> data) {
                        final List<CardUserBean> userCardList = data.getContents().getUserCardList();
                        if (isRefresh) {
                            // Each successful refresh re-attaches the load-more listener, so
                            // paging is only active once a first refresh has succeeded.
                            initLoadMore();
                            datas = userCardList;
                            mLoadMoreAdapter.setList(userCardList);
                            mRefreshLayout.finishRefresh();
                        } else {
                            datas.addAll(userCardList);
                            mLoadMoreAdapter.addData(userCardList);
                        }
                        // Emptiness is checked on the whole adapter list, so an empty later page
                        // still leaves the earlier rows shown.
                        if (mLoadMoreAdapter.getData().isEmpty()) {
                            showEmpty();
                        } else {
                            showComplete();
                        }
                        // A page of fewer than 20 rows counts as the last one. For example, 13
                        // rows calls loadMoreEnd and paging stops, while exactly 20 keeps paging
                        // and the following empty page ends it.
                        if (userCardList.size() < 20) {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreComplete();
                        }

                    }

                    @Override
                    public boolean onFailV2(boolean requestSucceed, HttpData<CommonContents<CardUserBean>> data, String errorMsg, Exception exception) {
                        // If a refresh fails, the error hint is shown with a retry that reruns the
                        // refresh. If a page fails, the load-more state is marked failed and the
                        // message is shown as a toast.
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                            showError(errorMsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadDatas(isRefresh);
                                }
                            });
                        } else {
                            mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
                            toast(errorMsg);
                        }
                        return true;
                    }
                });
    }

    private void initLoadMore() {
        // Turns on automatic loading at the bottom of the list, and allows loading even when the
        // first page does not fill the screen.
        if (mLoadMoreAdapter != null) {
            //设置监听
            mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadDatas(false);
                }
            });
            //滑动到底部自动加载下一页
            mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
            //数据不满一页，是否允许加载
            mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * An inner class so that convert can read the fragment's type and activity.
     */
    public class MyAdapter extends BaseQuickAdapter<CardUserBean, BaseViewHolder> implements LoadMoreModule {

        public MyAdapter() {
            super(R.layout.gift_card_common_fragment_item);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected void convert(BaseViewHolder holder, CardUserBean cardUserBean) {
            GiftCardBean giftCardBean = cardUserBean.getCard();
            ImageView imageView = holder.getView(R.id.giftcard_card_bg_buy_vip_iv);
            // Loads the card picture with the "@!flow450" suffix, using the local buy-vip
            // background as the fallback image.
            UIUtils.setImageSmallDontTransform(getActivity().getApplication(), giftCardBean.getCardpic(), imageView, "@!flow450", R.drawable.giftcard_card_bg_buy_vip);
            holder.setText(R.id.card_title_tv, giftCardBean.getCardname());
            holder.setText(R.id.card_type_tips_tv, giftCardBean.getCartTypeTips());

            RoundTextView channelTextView = holder.getView(R.id.card_channel_tv);
            // Only channel 1 gets the "official gift" label and colour; every other value is
            // labelled as a paid purchase.
            if (cardUserBean.getChannel() != 1) {
                channelTextView.setTextColor(0xffeb5800);
                channelTextView.setStrokeColor(0xffeb5800);
                holder.setText(R.id.card_channel_tv, "付费购买");
            } else {
                channelTextView.setTextColor(0xff884006);
                channelTextView.setStrokeColor(0xff884006);
                holder.setText(R.id.card_channel_tv, "官方赠送");
            }

            // Recycled holders may still show another row's buttons, so the optional views are
            // hidden and the expiry line is shown on every bind before the per-type steps run.
            holder.setGone(R.id.card_give_friend_rb, true);
            holder.setGone(R.id.card_waiting_get_tag_iv, true);
            holder.setGone(R.id.card_give_friend_agin_rb, true);
            holder.setGone(R.id.card_term_time_tv, false);
            long termTime = cardUserBean.getTermTime();
            //如果终止时间是0代表长期有效
            if (termTime == 0) {
                holder.setText(R.id.card_term_time_tv, "长期有效");
            } else {
                holder.setText(R.id.card_term_time_tv, "有效期至:" + UtilsTime.getStringTimeYYYYMMDD(termTime, "-"));
            }
            // Clears any claim deadline left over from a recycled row; only the type 1 poster
            // branch fills it.
            holder.setText(R.id.card_user_get_time_tv, "");
            // Type 0 adds nothing. Type 2 hides the expiry line and shows the claimant's phone and
            // claim date, and type 3 shows the failure tag.
            switch (type) {
                case 0:
                    break;
                case 1:
                    //是否已转赠1-已转赠，0-未转赠
                    if (cardUserBean.getPoster() == 0) {
                        holder.setGone(R.id.card_give_friend_rb, false);
                    } else {
                        //已转赠且海报仍在领取期限内
                        if (cardUserBean.getPoster() == 1 && !TextUtils.isEmpty(cardUserBean.getOrcodeurl()) && cardUserBean.getGetTime() > System.currentTimeMillis()) {
                            holder.setText(R.id.card_user_get_time_tv, "领取期限:" + UtilsTime.getStringTimeYYYYMMDD(cardUserBean.getGetTime(), "-"));
                            holder.setGone(R.id.card_give_friend_agin_rb, false);
                            //尚未被领取时显示待领取标记
                            if (cardUserBean.getUseTime() == 0) {
                                holder.setGone(R.id.card_waiting_get_tag_iv, false);
                            }
                            holder.setText(R.id.card_give_friend_agin_rb, "查看海报");
                        } else {
                            holder.setGone(R.id.card_give_friend_agin_rb, false);
                            holder.setText(R.id.card_give_friend_agin_rb, "再次赠送");
                        }
                    }
                    break;
                case 2:
                    holder.setGone(R.id.card_term_time_tv, true);
                    holder.setText(R.id.card_use_username_tv, "领取号码: " + cardUserBean.getUsePhone());
                    holder.setText(R.id.card_use_time_tv, "领取日期: " + UtilsTime.getStringTimeYYYYMMDD(cardUserBean.getUseTime(), "-"));

                    break;
                case 3:
                    holder.setGone(R.id.card_get_failure_tag_iv, false);
                    break;
            }
            // The creation date and the card number are shown on every row, whatever the type.
            holder.setText(R.id.card_get_time_tv, "获取日期: " + UtilsTime.getStringTimeYYYYMMDD(cardUserBean.getCreateTime(), "-"));
            holder.setText(R.id.card_no_tv, "卡号: " + cardUserBean.getCardno());
        }
    }
}
