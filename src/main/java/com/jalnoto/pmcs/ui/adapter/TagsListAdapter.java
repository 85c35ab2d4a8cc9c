package com.jalnoto.pmcs.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.http.response.TagBean;

import java.util.HashMap;

/**
 * desc : 标签列表，选中的标签（按标签名存于 selTagsHash）高亮；id 为 0 的“全部”在未选任何标签时高亮
 */
public final class TagsListAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    /** 是否为已选标签的列表（每项都显示为选中） */
    private final boolean selectedList;
    private final HashMap<String, TagBean> selTagsHash;

    public TagsListAdapter(HashMap<String, TagBean> selTagsHash) {
        this(R.layout.item_tags_grid, false, selTagsHash);
    }

    public TagsListAdapter(int layoutResId, boolean selectedList, HashMap<String, TagBean> selTagsHash) {
        super(layoutResId);
        this.selectedList = selectedList;
        this.selTagsHash = selTagsHash;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TagBean item) {
        boolean selected;
        if (selectedList) {
            selected = true;
        } else if (item.getId() == 0 && !selTagsHash.containsKey(item.getTagName())) {
            selected = selTagsHash.size() == 0;
        } else {
            selected = selTagsHash.containsKey(item.getTagName());
        }
        TextView titleTv = holder.getView(R.id.title_tv);
        titleTv.setText(item.getTagName());
        titleTv.setSelected(selected);
        titleTv.setTextColor(selected ? 0xFF0054A7 : 0xFF666666);
    }
}
