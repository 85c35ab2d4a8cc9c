package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;

/**
 * 激活码输入对话框：没有绑定激活码的用户登录后输入
 */
public final class ActiveCodeInputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final EditText mCodeView;
        private OnListener mListener;
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.active_code_input_dialog);
            mCodeView = findViewById(R.id.et_active_code);
            setOnClickListener(R.id.tv_active_code_confirm, R.id.tv_active_code_cancel);
        }

        /** 点了按钮后是否自动关闭 */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener == null) {
                return;
            }
            if (view.getId() == R.id.tv_active_code_confirm) {
                mListener.onCompleted(getDialog(), mCodeView.getText().toString().trim());
            } else {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /** 输入完成 */
        void onCompleted(BaseDialog dialog, String key);

        /** 取消 */
        void onCancel(BaseDialog dialog);
    }
}
