/*
 * Binds item rows of search results, view type 1, into contact_item_section_content. Each row
 * shows the node's name, an avatar loaded by UIUtils with the application context, and a content
 * line that appears only when the content is non-empty. character_tv is always hidden for these
 * rows.
 */
package com.jalnoto.pmcs.ui.activity.contact.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;

public class SearchSecondNodeProvider extends BaseNodeProvider {

    public SearchSecondNodeProvider() {}

    @Override
    public int getItemViewType() {
        return getType();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode data) {
        // Null nodes are skipped; other nodes are cast to SearchItemNode without a check.
        if (data == null) {
            return;
        }
        SearchItemNode entity = (SearchItemNode) data;
        helper.setText(R.id.title_tv, entity.getName());
        AppCompatImageView headIV = helper.findView(R.id.header_iv);
        UIUtils.setUserAvatar(MyApplication.getApplication(), entity.getImgUrl(), headIV);
        helper.setGone(R.id.character_tv, true);
        TextView contentTextView = helper.findView(R.id.content_tv);
        // findView gives null when the layout has no content_tv; the content step is then skipped.
        if (contentTextView != null) {
            // Both branches set visibility, so a reused view never keeps the previous row's state;
            // for example, empty content after a row with text hides the line again.
            if (TextUtils.isEmpty(entity.getContent())) {
                contentTextView.setVisibility(View.GONE);
            } else {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(entity.getContent());
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder viewHolder, @NonNull View view, @NonNull BaseNode data, int position) {
    }

    public static int getType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_item_section_content;
    }
}
