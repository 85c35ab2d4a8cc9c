/*
 * Binds a horizontal list of market entries in three item types. Type 1 shows a template from the
 * bean's task, type 2 shows a package image and title taken straight from the bean, and type 3
 * shows a user's avatar and name. convert stores each bound bean as the item view's tag. The click
 * listener, set once per view holder in onCreateViewHolder, reads that tag back, so a recycled
 * view opens the entry it currently shows. The view type captured at creation decides which detail
 * screen is started.
 */
package com.jalnoto.pmcs.ui.fragment.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.ActivityStackManager;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.StringNumberFormatUtils;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.market.SelectedMarketBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.market.MarketPackageDetailActivity;
import com.jalnoto.pmcs.ui.activity.market.MarketTemplateDetailActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;

public class MarketHCommonAdapter extends BaseMultiItemQuickAdapter<SelectedMarketBean, BaseViewHolder>
        implements LoadMoreModule {


    /**
     * Passing null makes the adapter start empty until setList is called, which
     * MarketSelectionsAdapter does on each bind.
     */
    public MarketHCommonAdapter() {
        super(null);
        addItemType(2, R.layout.item_market_package_h_list);
        addItemType(3, R.layout.item_market_teacher_h_list);
        addItemType(1, R.layout.item_market_template_h);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);

        ViewGroup view = (ViewGroup) baseViewHolder.itemView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedMarketBean tag = (SelectedMarketBean) v.getTag();
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                // viewType is fixed for this holder's lifetime and matches the item type of every
                // bean later bound to it. Type 1 opens the template by task id, type 2 opens the
                // package by ppackage id, and type 3 opens the user profile by user id. Any other
                // type does nothing.
                switch (viewType) {
                    case 1:
                        MarketTemplateDetailActivity.start(topActivity, tag.getTask().getId());
                        break;
                    case 2:
                        MarketPackageDetailActivity.start(topActivity, tag.getPpackage().getId());
                        break;
                    case 3:
                        UserInfoBean userInfo = tag.getUserInfo();
                        ViewUserinfoActivity.start(getContext(), userInfo.getUserId());
                        break;
                }
            }
        });
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectedMarketBean item) {
        // This must run before the view can be clicked with this item, because the click listener
        // reads the bean from this tag.
        holder.itemView.setTag(item);
        switch (item.getItemType()) {
            case 1:
                TaskInfoBean task = item.getTask();
                holder.setText(R.id.title_tv, task.getName());
                UIUtils.setUserAvatar(getContext(), task.getCreateuserthumbnail(), holder.getView(R.id.header_iv), false);
                holder.setText(R.id.scale_tv, StringNumberFormatUtils.getNumberFormat(task.getSale()));
                holder.setText(R.id.view_tv, StringNumberFormatUtils.getNumberFormat(task.getReadamount()));
                break;
            case 2:
                // Type 2 displays the bean's own pic and title, while its click uses
                // getPpackage().getId(), so both must be filled for a package entry.
                UIUtils.setImageSmallDontTransform(getContext(), item.getPic(), holder.getView(R.id.tip_iv), "@!flow450");
                holder.setText(R.id.title_tv, item.getTitle());

                break;
            case 3:
                UserInfoBean userInfo = item.getUserInfo();
                UIUtils.setUserAvatar(getContext(), userInfo.getThumbnail(), holder.getView(R.id.tip_iv), false);
                holder.setText(R.id.title_tv, userInfo.getUserName());
                break;
            default:
                break;
        }
    }
}
