package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.SingleClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 任务单颜色标记：可多选的颜色格子，确定后按色板顺序回传选中的颜色（"#RRGGBB"）
 */
public final class TemplateSetColorDialog {

    /** 可选的颜色 */
    private static final String[] COLORS = {"#D82E0D", "#FF9500", "#FFCC00", "#088200",
            "#00C7BE", "#2F7CF6", "#AF52DE", "#8E8E93"};

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final ColorAdapter mAdapter;

        private OnListener mListener;

        public Builder(Context context, List<String> colorList) {
            super(context);
            setContentView(R.layout.template_set_color_dialog);
            mTitleView = findViewById(R.id.tv_pay_title);
            mCancelView = findViewById(R.id.cancel_tv);
            mConfirmView = findViewById(R.id.confirm_tv);
            RecyclerView recyclerView = findViewById(R.id.rv_pay_list);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            mAdapter = new ColorAdapter();
            if (colorList != null) {
                mAdapter.mSelected.addAll(colorList);
            }
            mAdapter.setList(Arrays.asList(COLORS));
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                String color = mAdapter.getItem(position);
                if (!mAdapter.mSelected.remove(color)) {
                    mAdapter.mSelected.add(color);
                }
                mAdapter.notifyItemChanged(position);
            });
            recyclerView.setAdapter(mAdapter);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                ArrayList<String> data = new ArrayList<>();
                for (String color : COLORS) {
                    if (mAdapter.mSelected.contains(color)) {
                        data.add(color);
                    }
                }
                mListener.onCompleted(getDialog(), data);
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    private static final class ColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private final List<String> mSelected = new ArrayList<>();

        private ColorAdapter() {
            super(R.layout.template_set_color_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            holder.getView(R.id.color_v).setBackgroundColor(Color.parseColor(item));
            holder.setVisible(R.id.sel_iv, mSelected.contains(item));
        }
    }

    public interface OnListener {

        /**
         * 点击确定：选中的颜色
         */
        void onCompleted(BaseDialog dialog, ArrayList<String> data);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
