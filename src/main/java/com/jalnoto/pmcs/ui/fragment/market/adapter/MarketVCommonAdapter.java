/*
 * Binds a vertical list of market entries in three item types. Type 1 shows a template from the
 * bean's task, type 2 a package from its ppackage, and type 3 a user's avatar and name. Two
 * settings change its output: a horizontal margin in dp applied when each view holder is created,
 * and a rank flag that makes convert show medal icons on the first three positions. convert tags
 * each item view with its bean, which the click listener created per holder reads to open the
 * template or package detail screen. When the bean carries a non-empty spannable title, that title
 * replaces the one set by the type branch.
 */
package com.jalnoto.pmcs.ui.fragment.market.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.AppScreenUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.StringNumberFormatUtils;
import com.jalnoto.pmcs.http.response.PackageBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.market.SelectedMarketBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.market.MarketPackageDetailActivity;
import com.jalnoto.pmcs.ui.activity.market.MarketTemplateDetailActivity;

public class MarketVCommonAdapter extends BaseMultiItemQuickAdapter<SelectedMarketBean, BaseViewHolder>
        implements LoadMoreModule {
    /**
     * This value is read only in onCreateViewHolder, so setPaddingHorizontal must be called before
     * views are created. Later changes affect only new holders.
     */
    private int paddingHorizontal = 0;
    private boolean showRankTag = false;

    public MarketVCommonAdapter() {
        super(null);
        addItemType(2, R.layout.item_market_package_v);
        addItemType(3, R.layout.item_market_teacher_h_list);
        addItemType(1, R.layout.item_market_template_v);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);

        ViewGroup view = (ViewGroup) baseViewHolder.itemView;
        // The cast works because RecyclerView's LayoutParams extend MarginLayoutParams. With the
        // default 0, both margins become 0 px, overwriting any side margins from the item layout.
        ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layout.leftMargin = AppScreenUtils.dpToPx(getContext(), paddingHorizontal);
        layout.rightMargin = AppScreenUtils.dpToPx(getContext(), paddingHorizontal);

        view.setLayoutParams(layout);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedMarketBean tag = (SelectedMarketBean) v.getTag();
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                // Types 1 and 2 open the template or package detail by id. Type 3 rows start
                // nothing here.
                switch (viewType) {
                    case 1:
                        MarketTemplateDetailActivity.start(topActivity, tag.getTask().getId());
                        break;
                    case 2:
                        MarketPackageDetailActivity.start(topActivity, tag.getPpackage().getId());
                        break;
                }
            }
        });
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectedMarketBean item) {
        holder.itemView.setTag(item);
        // When the flag is false, rank_iv is neither looked up nor changed, so layouts without it
        // still bind.
        if (showRankTag) {
            ImageView rank_iv = (ImageView) holder.getView(R.id.rank_iv);
            // Positions 0, 1 and 2 get the first, second and third icons, and position 3 or later
            // hides the icon; for example, the fifth row (position 4) shows none. Visibility is
            // set in every branch because recycled holders keep their last state.
            int adapterPosition = holder.getAdapterPosition();
            switch (adapterPosition) {
                case 0:
                    rank_iv.setVisibility(View.VISIBLE);
                    rank_iv.setImageResource(R.drawable.market_rank_icon_one);
                    break;
                case 1:
                    rank_iv.setVisibility(View.VISIBLE);
                    rank_iv.setImageResource(R.drawable.market_rank_icon_two);
                    break;
                case 2:
                    rank_iv.setVisibility(View.VISIBLE);
                    rank_iv.setImageResource(R.drawable.market_rank_icon_three);
                    break;
                default:
                    rank_iv.setVisibility(View.GONE);
                    break;

            }
        }
        switch (item.getItemType()) {
            case 1:
                TaskInfoBean task = item.getTask();
                holder.setText(R.id.title_tv, task.getName());
                UIUtils.setUserAvatar(getContext(), task.getCreateuserthumbnail(), holder.getView(R.id.header_iv), false);
                holder.setText(R.id.scale_tv, StringNumberFormatUtils.getNumberFormat(task.getSale()));
                holder.setText(R.id.view_tv, StringNumberFormatUtils.getNumberFormat(task.getReadamount()));
                break;
            case 2:
                PackageBean packageBean = item.getPpackage();
                holder.setText(R.id.title_tv, packageBean.getTitle());
                UIUtils.setImageSmallDontTransform(getContext(), packageBean.getWebpic(), holder.getView(R.id.header_iv), "@!flow450");
                holder.setText(R.id.scale_tv, StringNumberFormatUtils.getNumberFormat(packageBean.getSale()));
                holder.setText(R.id.view_tv, StringNumberFormatUtils.getNumberFormat(packageBean.getReadamount()));
                break;
            case 3:
                UserInfoBean userInfo = item.getUserInfo();
                UIUtils.setUserAvatar(getContext(), userInfo.getThumbnail(), holder.getView(R.id.tip_iv), false);
                holder.setText(R.id.title_tv, userInfo.getUserName());
                break;
        }
        // This check comes after the switch, so a non-empty spannable title overrides the plain
        // title. A null or empty one leaves the plain title, since TextUtils.isEmpty returns true
        // for both.
        SpannableStringBuilder titleSpannableString = item.getTitleSpannableString();
        if (!TextUtils.isEmpty(titleSpannableString)) {
            holder.setText(R.id.title_tv, titleSpannableString);
        }
    }

    /**
     * The flag takes effect only on the next bind, which is why MarketSelectionsAdapter sets it
     * before calling setList.
     */
    public void setShowRankTag(boolean showRankTag) {
        this.showRankTag = showRankTag;
    }

    public void setPaddingHorizontal(int paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }
}
