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
import com.jalnoto.pmcs.http.response.TaskInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选的任务单：全部勾着，点一项去掉勾；确定后回传去掉勾的（要从已选里移除的）任务单
 */
public final class AddUserToTasksSelTasksDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final TaskAdapter mAdapter;

        private OnListener mListener;

        public Builder(Context context, List<TaskInfoBean> tasks) {
            super(context);
            setContentView(R.layout.template_set_color_dialog);
            TextView titleView = findViewById(R.id.tv_pay_title);
            titleView.setText("已选（" + tasks.size() + "个)");
            mCancelView = findViewById(R.id.cancel_tv);
            mConfirmView = findViewById(R.id.confirm_tv);
            RecyclerView recyclerView = findViewById(R.id.rv_pay_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new TaskAdapter();
            mAdapter.setList(tasks);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                TaskInfoBean task = mAdapter.getItem(position);
                if (!mAdapter.mRemoved.remove(task)) {
                    mAdapter.mRemoved.add(task);
                }
                mAdapter.notifyItemChanged(position);
            });
            recyclerView.setAdapter(mAdapter);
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
            if (view == mConfirmView && mListener != null) {
                mListener.onCompleted(getDialog(), mAdapter.mRemoved);
            }
        }
    }

    private static final class TaskAdapter extends BaseQuickAdapter<TaskInfoBean, BaseViewHolder> {

        private final List<TaskInfoBean> mRemoved = new ArrayList<>();

        private TaskAdapter() {
            super(R.layout.remind_week_month_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TaskInfoBean item) {
            holder.setText(R.id.title_tv, item.getName());
            holder.setImageResource(R.id.sel_iv, mRemoved.contains(item)
                    ? R.drawable.icon_choose_nor : R.drawable.icon_choose_sel);
        }
    }

    public interface OnListener {

        /**
         * 点击确定：去掉勾的任务单
         */
        void onCompleted(BaseDialog dialog, List<TaskInfoBean> list);
    }
}
