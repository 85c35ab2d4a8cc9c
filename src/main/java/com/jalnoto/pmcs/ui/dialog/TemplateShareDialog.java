package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.contact.section.SearchItemNode;

import java.util.List;

/**
 * 分享确认对话框：标题、分享对象、留言输入框、确定和取消按钮；确定时回调留言
 */
public final class TemplateShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final EditText mWorkView;
        private OnListener mListener;

        public Builder(Context context, List<SearchItemNode> selDatas) {
            super(context);
            setContentView(R.layout.template_share_dialog);
            mTitleView = findViewById(R.id.tv_share_title);
            mWorkView = findViewById(R.id.et_share_work);
            SpannableStringBuilder names = new SpannableStringBuilder();
            for (SearchItemNode node : selDatas) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(node.getName());
            }
            TextView usersView = findViewById(R.id.tv_share_users);
            usersView.setText(names);
            setOnClickListener(R.id.tv_share_cancel, R.id.tv_share_confirm);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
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
            if (view.getId() == R.id.tv_share_confirm) {
                mListener.onCompleted(getDialog(), mWorkView.getText().toString().trim());
            } else {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /** 确定分享，带留言 */
        void onCompleted(BaseDialog dialog, String work);

        /** 取消 */
        void onCancel(BaseDialog dialog);
    }
}
