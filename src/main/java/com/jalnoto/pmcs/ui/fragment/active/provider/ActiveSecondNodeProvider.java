/*
 * Renders leaf item rows (view type 1) for the active-code list, that is, nodes without children.
 * convert sets the node's name on the header view, and taps on these rows do nothing.
 */
package com.jalnoto.pmcs.ui.fragment.active.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.fragment.active.section.ActiveItemNode;

public class ActiveSecondNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return getType();
    }

    /**
     * Must match what the fragment's adapter returns for childless nodes and differ from the root
     * provider's 0.
     */
    public static int getType(){
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.active_second_node;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // A null node leaves the recycled row showing whatever text it held before.
        if (data == null){
            return ;
        }
        ActiveItemNode classInfoBean = (ActiveItemNode) data;
        helper.setText(R.id.header,classInfoBean.getName());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }
}
