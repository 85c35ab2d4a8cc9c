package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.SingleClick;

import java.util.List;

/**
 * 菜单对话框：标题、选项列表（当前选中的一项高亮）、取消按钮
 */
public final class MenuDialog {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final MenuAdapter mAdapter;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            mTitleView = findViewById(R.id.tv_menu_title);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new MenuAdapter();
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), position, mAdapter.getItem(position));
                }
            });
            recyclerView.setAdapter(mAdapter);
            setOnClickListener(mCancelView);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 和这个文本相同的选项显示为选中
         */
        public Builder setSelection(String selection) {
            mAdapter.mSelection = selection;
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public Builder setList(List data) {
            mAdapter.setList(data);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == mCancelView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    private static final class MenuAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        private String mSelection;

        private MenuAdapter() {
            super(R.layout.menu_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Object item) {
            String text = String.valueOf(item);
            holder.setText(R.id.tv_menu_text, text);
            holder.setTextColor(R.id.tv_menu_text, ContextCompat.getColor(getContext(),
                    text.equals(mSelection) ? R.color.btn_blue_normal : R.color.menu_text_color));
        }
    }

    public interface OnListener<T> {

        /**
         * 选择了一项
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
