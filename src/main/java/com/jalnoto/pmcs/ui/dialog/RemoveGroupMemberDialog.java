package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;

/**
 * 移除工作组成员：先选择把他的任务移交给其他组员，或删除他的全部任务
 */
public final class RemoveGroupMemberDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTransferView;
        private final TextView mDeleteView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.remove_group_member_dialog);
            mTransferView = findViewById(R.id.tv_remove_member_transfer);
            mDeleteView = findViewById(R.id.tv_remove_member_delete);
            setOnClickListener(mTransferView, mDeleteView);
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
            if (view == mTransferView) {
                mListener.onCompleted(getDialog());
            } else if (view == mDeleteView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /**
         * 选择移交任务
         */
        void onCompleted(BaseDialog dialog);

        /**
         * 选择删除全部任务
         */
        void onCancel(BaseDialog dialog);
    }
}
