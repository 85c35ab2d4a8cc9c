package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;

/**
 * 提示对话框：图标加一句话，显示一会儿后自己消失
 */
public final class HintDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements BaseDialog.OnShowListener {

        /** 显示的时长 */
        private static final int DURATION = 2000;

        private final ImageView mIconView;
        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.hint_dialog);
            setCancelable(false);
            setBackgroundDimEnabled(false);
            mIconView = findViewById(R.id.iv_hint_icon);
            mMessageView = findViewById(R.id.tv_hint_message);
            addOnShowListener(this);
        }

        public Builder setIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // 延迟自动关闭
            postDelayed(this::dismiss, DURATION);
        }
    }
}
