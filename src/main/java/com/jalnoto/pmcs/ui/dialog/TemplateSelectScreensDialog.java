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
import com.jalnoto.pmcs.http.response.ScreenBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择投屏设备：列出用户绑定的设备，可多选（按设备号认出已选的）
 */
public final class TemplateSelectScreensDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final ScreenAdapter mAdapter;

        private OnListener mListener;

        public Builder(Context context, List<ScreenBean> screens, List<ScreenBean> selected) {
            super(context);
            setContentView(R.layout.template_set_color_dialog);
            mTitleView = findViewById(R.id.tv_pay_title);
            mCancelView = findViewById(R.id.cancel_tv);
            mConfirmView = findViewById(R.id.confirm_tv);
            RecyclerView recyclerView = findViewById(R.id.rv_pay_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new ScreenAdapter();
            for (ScreenBean screen : selected) {
                mAdapter.mSelected.add(screen.getScreenNo());
            }
            mAdapter.setList(screens);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                String screenNo = mAdapter.getItem(position).getScreenNo();
                if (!mAdapter.mSelected.remove(screenNo)) {
                    mAdapter.mSelected.add(screenNo);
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
                ArrayList<ScreenBean> data = new ArrayList<>();
                for (ScreenBean screen : mAdapter.getData()) {
                    if (mAdapter.mSelected.contains(screen.getScreenNo())) {
                        data.add(screen);
                    }
                }
                mListener.onCompleted(getDialog(), data);
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    private static final class ScreenAdapter extends BaseQuickAdapter<ScreenBean, BaseViewHolder> {

        private final Set<String> mSelected = new HashSet<>();

        private ScreenAdapter() {
            super(R.layout.remind_week_month_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ScreenBean item) {
            holder.setText(R.id.title_tv, item.getScreenName());
            holder.setImageResource(R.id.sel_iv, mSelected.contains(item.getScreenNo())
                    ? R.drawable.icon_choose_sel : R.drawable.icon_choose_nor);
        }
    }

    public interface OnListener {

        /**
         * 点击确定：选中的设备
         */
        void onCompleted(BaseDialog dialog, ArrayList<ScreenBean> data);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
