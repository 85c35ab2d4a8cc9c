/*
 * Renders the expandable group header of the contact list and toggles its group on tap. convert
 * draws the title from a RootNode and picks the unfold or put-away icon from its expanded flag.
 * onClick asks the adapter to expand or collapse the row, then redraws the icon from the node's
 * new state, so the header's look follows the node and not a count of taps.
 */
package com.jalnoto.pmcs.ui.fragment.contact.provider;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.fragment.contact.section.RootNode;

public class RootNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Must differ from the item provider's type so the adapter can tell header rows from
        // contact rows; the static getType keeps that number in one place.
        return getType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_section_head;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        RootNode root = ((RootNode) baseNode);
        TextView title = baseViewHolder.getView(R.id.header);
        title.setText(root.getTitle());
        if(root.isExpanded()) {
            title.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.person_icon_unfold), null, null, null);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.person_icon_put_away), null, null, null);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        TextView title = helper.getView(R.id.header);
        // The toggle runs first, so isExpanded below already reports the state after this tap.
        getAdapter().expandOrCollapse(position);
        BaseExpandNode root = ((BaseExpandNode) data);
        if(root.isExpanded()) {
            title.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.person_icon_unfold), null, null, null);

        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.person_icon_put_away), null, null, null);
        }
    }

    public static int getType(){
        return 0;
    }

}
