/*
 * Binds selectable person rows into item_add_friends_to_group with the node's name, an avatar and
 * a check icon that shows whether the node is selected. It reports view type 1, the same value
 * SearchSecondNodeProvider returns.
 */
package com.jalnoto.pmcs.ui.activity.contact.provider;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;

public class SearchShareSecondNodeProvider extends BaseNodeProvider {

    public SearchShareSecondNodeProvider() {}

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
        helper.setText(R.id.title_tv, entity.getName());
        AppCompatImageView headIV = helper.findView(R.id.header_iv);
        UIUtils.setUserAvatar(MyApplication.getApplication(), entity.getImgUrl(), headIV);
        ImageView selIV = helper.findView(R.id.sel_iv);
        // Each branch sets both the tag (1 or 0) and the icon, so a reused row always matches the
        // current node's isSelected value.
        if (entity.isSelected()) {
            selIV.setTag(1);
            selIV.setImageResource(R.drawable.icon_choose_sel);
        } else {
            selIV.setTag(0);
            selIV.setImageResource(R.drawable.icon_choose_nor);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_add_friends_to_group;
    }

    @Override
    public void onClick(BaseViewHolder viewHolder, @NonNull View view, @NonNull BaseNode data, int position) {

    }


    public static int getType() {
        return 1;
    }
}
