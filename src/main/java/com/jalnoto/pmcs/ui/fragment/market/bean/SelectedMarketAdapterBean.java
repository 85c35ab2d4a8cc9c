/*
 * Holds one section of a market page for a multi-type list: getItemType returns the stored type
 * code so the adapter can pick a layout, and the remaining fields carry the section's title, its
 * "more" text, a flag for showing a type description and the section's data. Market items can be
 * read whole, cut to a maximum count, or grouped lazily into pages of five by
 * getMarketBeanSection.
 */
package com.jalnoto.pmcs.ui.fragment.market.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalnoto.pmcs.http.response.PackageBean;
import com.jalnoto.pmcs.http.response.market.SelectedMarketBean;

import java.util.ArrayList;
import java.util.List;

public class SelectedMarketAdapterBean implements MultiItemEntity {

    /**
     * Item-type codes; whichever one is passed to setItemType is returned by getItemType.
     */
    public static final int MARKET_BANNER = 1;
    public static final int MARKET_PACKAGE_H = 2;
    public static final int MARKET_PACKAGE_V = 3;
    public static final int MARKET_TEACHER_H = 4;
    public static final int MARKET_TEMPLATE_H = 5;
    public static final int MARKET_TEMPLATE_V = 6;
    public static final int MARKET_TEMPLATE_HV = 7;

    private String title = "";
    private String moreTextDec = "";
    private int itemType;
    private boolean showTypeDec = false;

    private List<PackageBean> packagePageList;
    private List<List<SelectedMarketBean>> marketBeanSection;
    private List<SelectedMarketBean> marketBeans;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMarketBeanSection(List<List<SelectedMarketBean>> marketBeanSection) {
        this.marketBeanSection = marketBeanSection;
    }

    public void setMarketBeans(List<SelectedMarketBean> marketBeans) {
        this.marketBeans = marketBeans;
    }

    public void setMoreTextDec(String moreTextDec) {
        this.moreTextDec = moreTextDec;
    }

    public void setPackagePageList(List<PackageBean> packagePageList) {
        this.packagePageList = packagePageList;
    }

    public void setShowTypeDec(boolean showTypeDec) {
        this.showTypeDec = showTypeDec;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getMoreTextDec() {
        return moreTextDec;
    }

    public boolean isShowTypeDec() {
        return showTypeDec;
    }

    public List<SelectedMarketBean> getMarketBeans() {
        return marketBeans;
    }

    /**
     * Returns the whole list when it already fits; otherwise returns a subList view of the first
     * count items, e.g. 12 beans with count 5 gives items 0 to 4.
     */
    public List<SelectedMarketBean> getMarketBeans(int count) {
        if (marketBeans.size() <= count)
            return marketBeans;
        else
            return marketBeans.subList(0, count);
    }

    /**
     * Builds the grouping only on the first call and caches it, so later setMarketBeans calls do
     * not change an already built or explicitly set section list.
     */
    public List<List<SelectedMarketBean>> getMarketBeanSection() {
        if (marketBeanSection == null) {
            marketBeanSection = new ArrayList<>();
            // This initial list is never added, because index 0 always opens a fresh group below.
            List<SelectedMarketBean> data = new ArrayList<>();
            if(marketBeans != null) {
                for (int i=0; i < marketBeans.size(); i++) {
                    // Starts a new group at every multiple of five, so 12 beans give groups of 5,
                    // 5 and 2.
                    if (i%5 == 0) {
                        data = new ArrayList<>();
                        marketBeanSection.add(data);
                    }
                    data.add(marketBeans.get(i));
                }
            }
        }
        return marketBeanSection;
    }

    public List<PackageBean> getPackagePageList() {
        return packagePageList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
