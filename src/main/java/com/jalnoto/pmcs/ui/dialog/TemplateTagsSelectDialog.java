package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.ui.adapter.TagsListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 标签多选对话框：点标签选中/取消，点“全部”（id 为 0）清空选择，确定时回调选中的标签
 */
public final class TemplateTagsSelectDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final HashMap<String, TagBean> mSelTagsHash;
        private final TagsListAdapter mAdapter;
        private OnListener mListener;

        public Builder(Context context, List<TagBean> tags, HashMap<String, TagBean> selTagsHash) {
            super(context);
            setContentView(R.layout.template_tags_select_dialog);
            mSelTagsHash = new HashMap<>(selTagsHash);
            RecyclerView recyclerView = findViewById(R.id.rv_tags_select_list);
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setFlexWrap(FlexWrap.WRAP);
            recyclerView.setLayoutManager(manager);
            mAdapter = new TagsListAdapter(mSelTagsHash);
            mAdapter.setList(tags);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                TagBean bean = mAdapter.getItem(position);
                if (bean.getId() == 0) {
                    mSelTagsHash.clear();
                } else if (mSelTagsHash.containsKey(bean.getTagName())) {
                    mSelTagsHash.remove(bean.getTagName());
                } else {
                    mSelTagsHash.put(bean.getTagName(), bean);
                }
                mAdapter.notifyDataSetChanged();
            });
            recyclerView.setAdapter(mAdapter);
            setOnClickListener(R.id.tv_tags_select_cancel, R.id.tv_tags_select_confirm);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view.getId() == R.id.tv_tags_select_confirm) {
                mListener.onCompleted(getDialog(), mSelTagsHash);
            } else {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /** 确定，带选中的标签（按标签名） */
        void onCompleted(BaseDialog dialog, HashMap<String, TagBean> selTagsHash);

        /** 取消 */
        void onCancel(BaseDialog dialog);
    }
}
