/*
 * Binds search-result nodes of view type 3 into the custom_class_folder_item layout and shows only
 * the node's name in title_tv; clicks do nothing.
 */
package com.jalnoto.pmcs.ui.activity.contact.provider;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;

public class SearchCustomClassNodeProvider extends BaseNodeProvider {
    public static final int TYPE = 3;
    public boolean showFrom = true;

    public SearchCustomClassNodeProvider() {}

    @Override
    public int getItemViewType() {
        return getType();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode data) {
        // Null nodes are skipped; any non-null node must be a SearchItemNode, or the cast throws.
        if (data == null) {
            return;
        }
        SearchItemNode entity = (SearchItemNode) data;
        helper.setText(R.id.title_tv, entity.getName());

    }

    @Override
    public void onClick(BaseViewHolder viewHolder, View view, BaseNode data, int position) {
    }

    /**
     * Returns the value getItemViewType reports, so the adapter sends type-3 nodes here.
     */
    public static int getType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_class_folder_item;
    }



}
