/*
 * Builds the market selections page as a list of sections, with each item type choosing a section
 * layout. Type 1 is an image banner, types 2, 4 and 5 are a titled horizontal strip, types 3 and 6
 * are a titled vertical ranked list, and type 7 is a paged strip of template columns under a tab.
 * onCreateViewHolder creates each section's inner adapter, banner or tab once per holder. convert
 * later fetches that same object back by casting and only swaps its data, so the casts in convert
 * depend on the type-to-adapter mapping set up at creation. The "more" link in each section
 * carries the bound section bean as its tag.
 */
package com.jalnoto.pmcs.ui.fragment.market.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.SnapHelper.PagerLeftAlignSnapHelper;
import com.hjq.base.utils.ActivityStackManager;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.http.response.market.SelectedMarketBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.market.MarketPackageDetailActivity;
import com.jalnoto.pmcs.ui.activity.market.MarketSearchActivity;
import com.jalnoto.pmcs.ui.activity.market.MarketTemplateDetailActivity;
import com.jalnoto.pmcs.ui.activity.other.BrowserActivity;
import com.jalnoto.pmcs.ui.fragment.market.bean.SelectedMarketAdapterBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class MarketSelectionsAdapter extends BaseMultiItemQuickAdapter<SelectedMarketAdapterBean, BaseViewHolder> implements LoadMoreModule {


    /**
     * Types 2 through 6 share one layout and differ only in the inner adapter, orientation and
     * link target chosen below. Types 1 and 7 have their own layouts.
     */
    public MarketSelectionsAdapter() {
        super(null);
        addItemType(1, R.layout.item_market_banner);
        addItemType(5, R.layout.item_market_package_list_h);
        addItemType(6, R.layout.item_market_package_list_h);
        addItemType(2, R.layout.item_market_package_list_h);
        addItemType(3, R.layout.item_market_package_list_h);
        addItemType(4, R.layout.item_market_package_list_h);
        addItemType(7, R.layout.item_market_template_list_vh);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // findView returns null when a layout lacks the view, so the title styling and the "more"
        // listener are applied only to layouts that contain them.
        TextView con_title_tv = (TextView) baseViewHolder.findView(R.id.con_title_tv);
        if (con_title_tv != null) {
            con_title_tv.getPaint().setFakeBoldText(true);
            con_title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        TextView con_more_tv = (TextView) baseViewHolder.findView(R.id.con_more_tv);
        if (con_more_tv != null) {
            con_more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectedMarketAdapterBean tag = (SelectedMarketAdapterBean) con_more_tv.getTag();
                    // Types 5, 6 and 7 open the search screen with argument 1, and types 2, 3 and
                    // any other type open it with 0. Type 4 does nothing, and convert also hides
                    // its link.
                    switch (viewType) {
                        case 5:
                        case 6:
                            MarketSearchActivity.start(getContext(), 1);
                            break;
                        case 7:
                            MarketSearchActivity.start(getContext(), 1);

                            break;
                        case 4:
                            break;

                        case 2:
                        case 3:
                        default:
                            MarketSearchActivity.start(getContext(), 0);
                            break;

                    }
                }
            });
        }

        switch (viewType) {
            case 1: //banner轮播图
                ImageAdapter imageAdapter = new ImageAdapter(null);
                Banner banner = baseViewHolder.getView(R.id.banner);
                // The top activity is cast to LifecycleOwner, so it must implement that interface
                // or creating a banner holder throws ClassCastException. The image adapter starts
                // with null data and gets its list in convert.
                banner.addBannerLifecycleObserver((LifecycleOwner) ActivityStackManager.getInstance().getTopActivity())
                        .setAdapter(imageAdapter)
                        .setIndicator(new CircleIndicator(getContext()));
                imageAdapter.setOnBannerListener(new OnBannerListener<SelectedMarketBean>() {
                    @Override
                    public void OnBannerClick(SelectedMarketBean data, int position) {
                        // Banner types 1 and 2 parse content as an integer id, so non-numeric
                        // content throws NumberFormatException. Type 3 passes content to
                        // BrowserActivity as is, and other types are ignored.
                        switch (data.getType()) {
                            case 1:
                                MarketTemplateDetailActivity.start(getContext(), Integer.parseInt(data.getContent()));
                                break;
                            case 2:
                                MarketPackageDetailActivity.start(getContext(), Integer.parseInt(data.getContent()));
                                break;
                            case 3:
                                BrowserActivity.start(getContext(), data.getContent());
                                break;
                        }
                    }
                });
                break;
            case 2:
            case 4:
            case 5:
                // Types 2, 4 and 5 get a horizontal MarketHCommonAdapter, and convert casts back
                // to that class for the same types.
                RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(new MarketHCommonAdapter());
                break;
            case 3:
            case 6:
                // Types 3 and 6 get a vertical MarketVCommonAdapter, which convert then switches
                // into rank mode.
                RecyclerView recyclerView1 = baseViewHolder.getView(R.id.recycler_view);
                recyclerView1.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recyclerView1.setAdapter(new MarketVCommonAdapter());
                break;
            case 7:
                TabLayout tabLayout = baseViewHolder.getView(R.id.tl_market_tab);
                // The tab is added and selected here, once per holder, so rebinding never adds
                // another tab.
                TabLayout.Tab tab = tabLayout.newTab().setText("教学模板");
                tabLayout.addTab(tab, true);
                RecyclerView templateListRv = baseViewHolder.getView(R.id.recycler_view);
                templateListRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                templateListRv.setAdapter(new SelectionsTemplateListAdapter(null));
                // The snap helper is attached at creation, like the adapter, so each reused strip
                // gets exactly one.
                PagerLeftAlignSnapHelper pagerSnapHelper = new PagerLeftAlignSnapHelper();
                pagerSnapHelper.attachToRecyclerView(templateListRv);
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectedMarketAdapterBean item) {
        int itemType = item.getItemType();
        // The tag is refreshed on every bind so the link's listener, created once per holder, sees
        // the current section bean.
        TextView con_more_tv = (TextView) holder.findView(R.id.con_more_tv);
        if (con_more_tv != null) {
            con_more_tv.setTag(item);
        }
        switch (itemType) {
            case 1: //banner轮播图
                Banner banner = holder.getView(R.id.banner);
                ImageAdapter adapter = (ImageAdapter) banner.getAdapter();
                // The flag is set before setDatas so the labels drawn for the new data follow it.
                adapter.setShowTypeDec(item.isShowTypeDec());
                List<SelectedMarketBean> marketBeans = item.getMarketBeans();
                adapter.setDatas(marketBeans);
                // The banner is moved to item 1 only when there is more than one entry; with one
                // entry or none it keeps its current position. An empty list is fine here, but a
                // null one would throw on size().
                if (marketBeans.size() > 1) {
                    banner.setCurrentItem(1);
                }
                break;
            case 3:
            case 6:
                TextView conTitleTv = holder.getView(R.id.con_title_tv);
                conTitleTv.setText(item.getTitle());
                RecyclerView recyclerView1 = holder.getView(R.id.recycler_view);
                MarketVCommonAdapter adapter1 = (MarketVCommonAdapter) recyclerView1.getAdapter();
                // Rank mode is switched on before setList, because setList triggers the binds that
                // read it. The vertical adapter then marks its first three rows.
                adapter1.setShowRankTag(true);
                adapter1.setList(item.getMarketBeans(5));
                break;
            case 2:
            case 4:
            case 5:
                // These types use con_more_tv without the null check used above, so their layout
                // must contain it. Type 4 hides the link, and types 2 and 5 show it.
                if (itemType == 4) {
                    con_more_tv.setVisibility(View.GONE);
                } else {
                    con_more_tv.setVisibility(View.VISIBLE);
                }
                TextView con_title_tv = holder.getView(R.id.con_title_tv);
                con_title_tv.setText(item.getTitle());
                RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                MarketHCommonAdapter adapter2 = (MarketHCommonAdapter) recyclerView.getAdapter();
                adapter2.setList(item.getMarketBeans());
                break;
            case 7: //教学模板
                TextView itemCon_title_tv = holder.getView(R.id.con_title_tv);
                itemCon_title_tv.setText(item.getTitle());
                // Type 7 also requires con_more_tv to exist, and its text is set again on each
                // bind.
                con_more_tv.setText("更多教学模板>");
                RecyclerView templateListRv = holder.getView(R.id.recycler_view);
                SelectionsTemplateListAdapter adapter3 = (SelectionsTemplateListAdapter) templateListRv.getAdapter();
                // getMarketBeanSection supplies a list of lists, one inner list per page of the
                // template strip.
                adapter3.setList(item.getMarketBeanSection());

                break;

        }
    }


    /**
     * Adapts SelectedMarketBean entries to banner pages that show an image and, when showTypeDec
     * is on, a label chosen from the bean's type.
     */
    public class ImageAdapter extends BannerAdapter<SelectedMarketBean, ImageAdapter.BannerViewHolder> {

        private boolean showTypeDec = false;

        public ImageAdapter(List<SelectedMarketBean> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Views are looked up once here and kept in the holder, so onBindView does no view
            // searches.
            ViewGroup inflate = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_market_banner_item, parent, false);
            ImageView imageView = inflate.findViewById(R.id.tip_iv);
            TextView textView = inflate.findViewById(R.id.title_tv);

            return new BannerViewHolder(inflate, imageView, textView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, SelectedMarketBean data, int position, int size) {

            UIUtils.setImageSmallDontTransform(getContext(), data.getPic(), holder.imageView, "@!flow450");
            if (showTypeDec) {
                holder.textView.setVisibility(View.VISIBLE);
                // Types 1, 2 and 3 each get their own fixed label. Any other type leaves whatever
                // text the recycled view last had.
                switch (data.getType()) {
                    case 1:
                        holder.textView.setText("任务模板");
                        break;
                    case 2:
                        holder.textView.setText("教学包");
                        break;
                    case 3:
                        holder.textView.setText("活动");
                        break;
                }
            } else {
                holder.textView.setVisibility(View.GONE);
            }
        }

        public void setShowTypeDec(boolean showTypeDec) {
            this.showTypeDec = showTypeDec;
        }

        /**
         * Holds the inflated page and the two child views found in onCreateHolder.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {

            ViewGroup inflate;
            ImageView imageView;
            TextView textView;

            public BannerViewHolder(@NonNull ViewGroup inflate, ImageView imageView, TextView textView) {
                super(inflate);
                this.inflate = inflate;
                this.imageView = imageView;
                this.textView = textView;
            }
        }
    }
}
