package com.jalnoto.pmcs.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.http.response.FolderListBean;

/**
 * desc : 收藏分组的路径（全部分组 / 分组 / 子分组），最后一级高亮
 */
public final class CustomClassDirShowAdapter extends BaseQuickAdapter<FolderListBean, BaseViewHolder> {

    public CustomClassDirShowAdapter() {
        super(R.layout.item_custom_class_dir_show);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FolderListBean item) {
        SpannableStringBuilder builder;
        if (getItemCount() == holder.getAdapterPosition() + 1) {
            builder = new SpannableStringBuilder(item.getName());
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0054A7")), 0,
                    builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder = new SpannableStringBuilder(item.getName() + " / ");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0,
                    builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.title_tv, builder);
    }
}
