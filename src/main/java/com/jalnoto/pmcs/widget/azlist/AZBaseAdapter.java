package com.jalnoto.pmcs.widget.azlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A-Z 列表的适配器：按首字母查找位置，供侧边栏和标题 {@link AZTitleDecoration} 使用
 */
public abstract class AZBaseAdapter<T extends AZItemEntity<?>> extends BaseQuickAdapter<T, BaseViewHolder> {

    public AZBaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public List<T> getDataList() {
        return getData();
    }

    /**
     * 首字母为 letter 的第一项在 RecyclerView 中的位置，没有返回 -1
     */
    public int getSortLettersFirstPosition(String letter) {
        List<T> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (letter.equals(data.get(i).getSortLetters())) {
                return i + getHeaderLayoutCount();
            }
        }
        return -1;
    }

    /**
     * RecyclerView 位置 position 上一项的首字母，不是数据项时返回 null
     */
    public String getSortLetters(int position) {
        int index = position - getHeaderLayoutCount();
        List<T> data = getData();
        if (index < 0 || index >= data.size()) {
            return null;
        }
        return data.get(index).getSortLetters();
    }
}
