/*
 * Binds one contact row: the ItemNode's display name, its avatar loaded from the image URL, and an
 * index letter shown only on rows flagged to show it.
 */
package com.jalnoto.pmcs.ui.fragment.contact.provider;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.fragment.contact.section.ItemNode;

public class SecondNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return getType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_item_section_content;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        if(data == null){
            return;
        }
        ItemNode node = (ItemNode) data;
        helper.setText(R.id.title_tv,node.getName());
        AppCompatImageView imageView = (AppCompatImageView) helper.findView(R.id.header_iv);
        UIUtils.setUserAvatar(MyApplication.getApplication(),node.getImgUrl(),imageView);
        // The else branch hides the letter again, because a recycled view may still show a letter
        // from an earlier row.
        if(node.isShowCharacter()){
            helper.setGone(R.id.character_tv,false);
            helper.setText(R.id.character_tv,node.getCharacter());
        }else {
            helper.setGone(R.id.character_tv,true);
        }
    }
    public static int getType(){
        // Returns 1, distinct from the header provider's 0, so the two row kinds get separate view
        // types.
        return 1;
    }
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {

    }

}
