/*
 * Provides footer rows of view type -1 by inflating contact_section_footer; no node data is bound.
 */
package com.jalnoto.pmcs.ui.activity.contact.provider;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;

public class SearchSectonFooterNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return getType();
    }

    /**
     * Left empty because the footer layout shows nothing from the node.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, @NonNull BaseNode data) {

    }

    public static int getType() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_section_footer;
    }
}
