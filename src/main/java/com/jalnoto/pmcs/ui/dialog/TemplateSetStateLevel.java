package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
 * 任务单标签与状态：标签可多选（1 紧急、2 重要，回传 "1,2" 这样的串），
 * 状态单选（1 进行中、2 暂停、3 完成；再点一次选中的就取消，回传 0）
 */
public final class TemplateSetStateLevel {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final ItemAdapter mLabelAdapter;
        private final ItemAdapter mStatusAdapter;

        private OnListener mListener;

        public Builder(Context context, String state, int level) {
            super(context);
            setContentView(R.layout.template_set_state_level_dialog);
            mCancelView = findViewById(R.id.cancel_tv);
            mConfirmView = findViewById(R.id.confirm_tv);

            // 选项的值 = 下标 + 1
            mLabelAdapter = new ItemAdapter();
            if (!TextUtils.isEmpty(state)) {
                for (String label : state.split(",")) {
                    mLabelAdapter.mSelected.add(Integer.parseInt(label));
                }
            }
            mLabelAdapter.setList(Arrays.asList("紧急", "重要"));
            mLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
                Integer value = position + 1;
                if (!mLabelAdapter.mSelected.remove(value)) {
                    mLabelAdapter.mSelected.add(value);
                }
                mLabelAdapter.notifyItemChanged(position);
            });

            mStatusAdapter = new ItemAdapter();
            if (level > 0) {
                mStatusAdapter.mSelected.add(level);
            }
            mStatusAdapter.setList(Arrays.asList("进行中", "暂停", "完成"));
            mStatusAdapter.setOnItemClickListener((adapter, view, position) -> {
                Integer value = position + 1;
                boolean selected = mStatusAdapter.mSelected.contains(value);
                mStatusAdapter.mSelected.clear();
                if (!selected) {
                    mStatusAdapter.mSelected.add(value);
                }
                mStatusAdapter.notifyDataSetChanged();
            });

            RecyclerView labelView = findViewById(R.id.rv_label_list);
            labelView.setLayoutManager(new LinearLayoutManager(context));
            labelView.setAdapter(mLabelAdapter);
            RecyclerView statusView = findViewById(R.id.rv_status_list);
            statusView.setLayoutManager(new LinearLayoutManager(context));
            statusView.setAdapter(mStatusAdapter);
            setOnClickListener(mCancelView, mConfirmView);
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
                StringBuilder state = new StringBuilder();
                for (int value = 1; value <= mLabelAdapter.getItemCount(); value++) {
                    if (mLabelAdapter.mSelected.contains(value)) {
                        if (state.length() > 0) {
                            state.append(",");
                        }
                        state.append(value);
                    }
                }
                int level = mStatusAdapter.mSelected.isEmpty() ? 0 : mStatusAdapter.mSelected.get(0);
                mListener.onCompleted(getDialog(), state.toString(), level);
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    private static final class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private final List<Integer> mSelected = new ArrayList<>();

        private ItemAdapter() {
            super(R.layout.remind_week_month_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            holder.setText(R.id.title_tv, item);
            holder.setImageResource(R.id.sel_iv, mSelected.contains(holder.getLayoutPosition() + 1)
                    ? R.drawable.icon_choose_sel : R.drawable.icon_choose_nor);
        }
    }

    public interface OnListener {

        /**
         * 点击确定：标签串和状态
         */
        void onCompleted(BaseDialog dialog, String state, int level);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
