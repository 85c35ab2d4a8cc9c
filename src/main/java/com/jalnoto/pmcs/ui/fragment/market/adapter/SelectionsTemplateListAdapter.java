/*
 * Shows template entries as a horizontal run of pages. Each outer item is a list of
 * SelectedMarketBean that an inner ItemAdapter renders as a vertical column. onCreateViewHolder
 * builds one inner adapter per holder, and convert only hands it the page's list, so the inner
 * adapter lives as long as its holder. Tapping a row opens the template detail for that row's task
 * id.
 */
package com.jalnoto.pmcs.ui.fragment.market.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.AppScreenUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.StringNumberFormatUtils;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.market.SelectedMarketBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.market.MarketTemplateDetailActivity;

import java.util.List;

public class SelectionsTemplateListAdapter extends BaseQuickAdapter<List<SelectedMarketBean>, BaseViewHolder> {


    public SelectionsTemplateListAdapter(List<List<SelectedMarketBean>> data) {
        super(R.layout.item_market_template_vh_list, data);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, i);

        // Each outer holder gets one LinearLayoutManager and one ItemAdapter. convert retrieves
        // the adapter by casting, so it must be this ItemAdapter.
        RecyclerView view = baseViewHolder.getView(R.id.noscroll_recyclerview);
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemAdapter itemAdapter = new ItemAdapter(null);
        view.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The list is read at click time, so the row maps to the page currently bound, not
                // the one present when the listener was set.
                List<SelectedMarketBean> data = (List<SelectedMarketBean>) adapter.getData();
                TaskInfoBean task = data.get(position).getTask();
                MarketTemplateDetailActivity.start(getContext(), task.getId());
            }
        });
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        // Each page is the screen width minus 65 dp; for example, if dpToPx(65) returns 195 on a
        // 1080 px wide screen, a page is 885 px wide.
        layoutParams.width = AppScreenUtils.getScreenWidth(getContext()) - AppScreenUtils.dpToPx(getContext(), 65);
        baseViewHolder.itemView.setLayoutParams(layoutParams);
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, List<SelectedMarketBean> horizontalBeans) {
        RecyclerView view = baseViewHolder.getView(R.id.noscroll_recyclerview);
        ItemAdapter itemAdapter = (ItemAdapter) view.getAdapter();
        // Only the data changes on rebind; the inner layout manager and listener set at creation
        // stay in place.
        itemAdapter.setList(horizontalBeans);
    }

    public static class ItemAdapter extends BaseQuickAdapter<SelectedMarketBean, BaseViewHolder> {
        public ItemAdapter(@Nullable List<SelectedMarketBean> data) {
            super(R.layout.item_market_template_v, data);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);


            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder holder, SelectedMarketBean item) {

            // Every bean bound here must carry a task, because all four views are filled from it.
            TaskInfoBean task = item.getTask();
            holder.setText(R.id.title_tv, task.getName());
            UIUtils.setUserAvatar(getContext(), task.getCreateuserthumbnail(), holder.getView(R.id.header_iv), false);
            holder.setText(R.id.scale_tv, StringNumberFormatUtils.getNumberFormat(task.getSale()));
            holder.setText(R.id.view_tv, StringNumberFormatUtils.getNumberFormat(task.getReadamount()));
        }
    }
}
