/*
 * Renders group header rows (view type 0) for the active-code list. getType is the value the
 * fragment's adapter returns for nodes with children. convert writes the node's name into the
 * header TextView, and tapping a header toasts that name.
 */
package com.jalnoto.pmcs.ui.fragment.active.provider;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.fragment.active.section.ActiveItemNode;

public class ActiveRootNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return getType();
    }

    /**
     * Static so the adapter can return it from getItemType without an instance; it must stay
     * distinct from ActiveSecondNodeProvider's 1.
     */
    public static int getType(){
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.active_root_node;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // Assumes every node routed here is an ActiveItemNode; the adapter only returns this type
        // for such nodes.
        ActiveItemNode classInfoBean = (ActiveItemNode) data;
        ((TextView)helper.getView(R.id.header)).setText(classInfoBean.getName());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        ToastUtils.showShort(((ActiveItemNode)data).getName());
    }
}
