package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.config.AppConfig;

/**
 * VIP 专享功能的提示对话框：非 VIP 用户用到 AppConfig 里限定的功能时弹出
 */
public final class VipTipsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * @param pivKey 功能的 key（AppConfig.PivXxx）
         * @param tips   提示语，为空时取该功能的默认提示
         */
        public Builder(Context context, String pivKey, String tips) {
            super(context);
            setContentView(R.layout.vip_tips_dialog);
            TextView messageView = findViewById(R.id.tv_vip_tips_message);
            messageView.setText(TextUtils.isEmpty(tips) ? AppConfig.getPivNoDoTips(pivKey) : tips);
            setOnClickListener(R.id.tv_vip_tips_confirm);
        }

        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
