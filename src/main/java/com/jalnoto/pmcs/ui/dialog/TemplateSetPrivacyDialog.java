package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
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

import java.util.Arrays;

/**
 * 任务单隐私权限：公开（hide = 0）或隐私（hide = 1），单选
 */
public final class TemplateSetPrivacyDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final PrivacyAdapter mAdapter;

        private OnListener mListener;

        public Builder(Context context, int hide) {
            super(context);
            setContentView(R.layout.template_set_color_dialog);
            mTitleView = findViewById(R.id.tv_pay_title);
            mCancelView = findViewById(R.id.cancel_tv);
            mConfirmView = findViewById(R.id.confirm_tv);
            RecyclerView recyclerView = findViewById(R.id.rv_pay_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new PrivacyAdapter();
            // 下标即 hide 的值
            mAdapter.mHide = hide;
            mAdapter.setList(Arrays.asList("公开", "隐私"));
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                mAdapter.mHide = position;
                mAdapter.notifyDataSetChanged();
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
                mListener.onCompleted(getDialog(), mAdapter.mHide);
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    private static final class PrivacyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private int mHide;

        private PrivacyAdapter() {
            super(R.layout.remind_week_month_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            holder.setText(R.id.title_tv, item);
            holder.setImageResource(R.id.sel_iv, holder.getLayoutPosition() == mHide
                    ? R.drawable.icon_choose_sel : R.drawable.icon_choose_nor);
        }
    }

    public interface OnListener {

        /**
         * 点击确定：选中的隐私值
         */
        void onCompleted(BaseDialog dialog, int hide);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
