/*
 * Binds search results of view type 2 into item_widget_list. A node that wraps a TaskInfoBean is
 * filled by TemplateListAdapter.setUpData, with a flag saying whether to show where it came from.
 * Any other node gets a generic row: its name in character_tv, an empty title and its avatar.
 */
package com.jalnoto.pmcs.ui.activity.contact.provider;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;
import com.jalnoto.pmcs.ui.adapter.TemplateListAdapter;

public class SearchTemplateNodeProvider extends BaseNodeProvider {
    public static final int TYPE = 2;
    /**
     * Provider-wide switch; task rows combine it with the node's own isShowFrom, while other rows
     * use it alone.
     */
    public boolean showFrom = true;
    public SearchTemplateNodeProvider() {}

    @Override
    public int getItemViewType() {
        return getType();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode data) {
        if (data == null) {
            return;
        }
        SearchItemNode entity = (SearchItemNode) data;
        Object obj = entity.getObj();
        if (obj instanceof TaskInfoBean) {
            // The origin is shown only when both flags are true; for example, showFrom true with
            // entity.isShowFrom() false passes false.
            TemplateListAdapter.setUpData(helper, ((TaskInfoBean) obj), showFrom && entity.isShowFrom());
        } else {
            helper.setText(R.id.character_tv, entity.getName());
            // The title is cleared so a view reused from a task row does not keep that row's
            // title.
            helper.setText(R.id.title_tv, "");
            // from_ll is hidden when showFrom is false; the node's own flag plays no part for
            // these rows.
            helper.setGone(R.id.from_ll, !showFrom);
            AppCompatImageView headIV = helper.findView(R.id.header_iv);
            UIUtils.setUserAvatar(MyApplication.getApplication(), entity.getImgUrl(), headIV);
            helper.setVisible(R.id.character_tv, true);
        }
    }

    @Override
    public void onClick(BaseViewHolder viewHolder, @NonNull View view, @NonNull BaseNode data, int position) {
    }

    public static int getType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_widget_list;
    }
}
