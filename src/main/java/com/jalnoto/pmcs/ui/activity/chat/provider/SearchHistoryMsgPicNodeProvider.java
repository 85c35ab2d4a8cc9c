/*
 * Renders the picture cells of a search-history node list. Each node wraps a PicListBean whose URL
 * is loaded into a small thumbnail. It pairs with SearchHistoryMsgPicRootNodeProvider: the view
 * types 2 and 1 keep picture cells and section headers apart in the same node adapter. Tapping a
 * picture cell does nothing.
 */
package com.jalnoto.pmcs.ui.activity.chat.provider;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;

/**
 * 搜索历史 图片
 */
public class SearchHistoryMsgPicNodeProvider extends BaseNodeProvider {
    public boolean showFrom = true;

    @Override
    public int getItemViewType() {
        return getType();
    }

    /**
     * Static so that code building the node list can use the same type value without an instance.
     */
    public static int getType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_share_sel_user_v_noround;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // Null nodes are skipped and the recycled cell is left as it was.
        if (data == null) {
            return;
        }
        // The node's wrapped object is checked below, so nodes holding anything other than a
        // PicListBean bind nothing.
        SearchItemNode searchItemNode = (SearchItemNode) data;
        Object object = searchItemNode.getObj();
        if (object instanceof PicListBean) {
            PicListBean picListBean = (PicListBean) object;
            ImageView image_view = helper.getView(R.id.header_iv);
            // Loads the picture into header_iv without extra transformation, passing the
            // "@!flow450" suffix to UIUtils along with the URL.
            UIUtils.setImageSmallDontTransform(getContext(), picListBean.getUrl(), image_view, "@!flow450");
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {

    }


}
