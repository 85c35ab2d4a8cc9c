/*
 * Renders header rows of the grouped search list under view type 0. A root node shows its name
 * with an unfold or put-away arrow, picked by whether it is expanded. A plain item node bound here
 * shows its name with no icon. A tap toasts the name of a root node, an item node or an
 * ActiveItemNode.
 */
package com.jalnoto.pmcs.ui.activity.contact.provider;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemRootNode;
import com.jalnoto.pmcs.ui.fragment.active.section.ActiveItemNode;

public class SearchRootNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return getType();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @NonNull BaseNode data) {
        if (data instanceof SearchItemRootNode) {
            SearchItemRootNode entity = (SearchItemRootNode) data;
            TextView textView = helper.getView(R.id.header);
            textView.setText(entity.getName());
            // Expansion state is read on every bind, so the arrow follows the node's state each
            // time the row is bound again.
            if (entity.isExpanded()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.person_icon_unfold), null, null, null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.person_icon_put_away), null, null, null);
            }
        }else if (data instanceof SearchItemNode){
            SearchItemNode entity = (SearchItemNode) data;
            TextView textView = helper.getView(R.id.header);
            textView.setText(entity.getName());
            // Drawables and padding are cleared so that a view reused from a root row does not
            // keep its arrow.
            textView.setCompoundDrawablePadding(0);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void onClick(BaseViewHolder viewHolder, @NonNull View view, @NonNull BaseNode data, int position) {
        if (data instanceof SearchItemRootNode) {
            // Data of any other type is ignored on tap.
            ToastUtils.showShort(((SearchItemRootNode) data).getName());
        } else if (data instanceof SearchItemNode) {
            ToastUtils.showShort(((SearchItemNode) data).getName());
        } else if (data instanceof ActiveItemNode) {
            ToastUtils.showShort(((ActiveItemNode) data).getName());
        }
    }

    /**
     * View type 0, which getItemViewType reports for header rows.
     */
    public static int getType() {
        return 0;
    }


    @Override
    public int getLayoutId() {
        return R.layout.contact_section_head;
    }


}
