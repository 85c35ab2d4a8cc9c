/*
 * Renders the section header rows of the search-history picture list and shows a toast with the
 * section name when a header is tapped. It returns view type 1, which keeps headers apart from the
 * picture cells of type 2 in the same node adapter.
 */
package com.jalnoto.pmcs.ui.activity.chat.provider;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemRootNode;

/**
 * 搜索历史 图片
 */
public class SearchHistoryMsgPicRootNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return getType();
    }

    public static int getType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_section_head_v2;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // Binds only SearchItemRootNode data. Any other node leaves the recycled header unchanged.
        if (data instanceof SearchItemRootNode) {
            SearchItemRootNode node = (SearchItemRootNode) data;
            TextView textview = helper.getView(R.id.header);
            textview.setText(node.getName());
            // Clears all four compound drawables, so no icon from the shared header layout or an
            // earlier binding stays next to the name.
            textview.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The cast assumes every node handled here is a SearchItemRootNode, which holds for the
        // items of view type 1 that this provider renders.
        SearchItemRootNode contactEntity = (SearchItemRootNode) data;
        ToastUtils.showShort(contactEntity.getName());
    }


}
