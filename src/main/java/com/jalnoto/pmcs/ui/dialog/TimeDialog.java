package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.SingleClick;

import java.util.Calendar;

/**
 * 时间选择对话框：时、分、秒三列（秒可以不要）
 */
public final class TimeDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final NumberPicker mHourView;
        private final NumberPicker mMinuteView;
        private final NumberPicker mSecondView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.time_dialog);
            setGravity(Gravity.BOTTOM);
            mTitleView = findViewById(R.id.tv_pay_title);
            mCancelView = findViewById(R.id.cancel_tv);
            mConfirmView = findViewById(R.id.confirm_tv);
            mHourView = findViewById(R.id.np_time_hour);
            mMinuteView = findViewById(R.id.np_time_minute);
            mSecondView = findViewById(R.id.np_time_second);

            NumberPicker.Formatter formatter = value -> String.format("%02d", value);
            for (NumberPicker picker : new NumberPicker[]{mHourView, mMinuteView, mSecondView}) {
                picker.setMinValue(0);
                picker.setMaxValue(picker == mHourView ? 23 : 59);
                picker.setFormatter(formatter);
            }
            Calendar calendar = Calendar.getInstance();
            mHourView.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            mMinuteView.setValue(calendar.get(Calendar.MINUTE));
            mSecondView.setValue(calendar.get(Calendar.SECOND));
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        /**
         * 设置时间，格式 HH:mm:ss；不是这个格式（如 ":00"）时停在现在
         */
        public Builder setTime(String time) {
            if (time.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}")) {
                String[] parts = time.split(":");
                mHourView.setValue(Integer.parseInt(parts[0]));
                mMinuteView.setValue(Integer.parseInt(parts[1]));
                mSecondView.setValue(Integer.parseInt(parts[2]));
            }
            return this;
        }

        /**
         * 不选秒数（回调的秒为 0）
         */
        public Builder setIgnoreSecond() {
            mSecondView.setVisibility(View.GONE);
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
                mListener.onSelected(getDialog(), mHourView.getValue(), mMinuteView.getValue(),
                        mSecondView.getVisibility() == View.GONE ? 0 : mSecondView.getValue());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /**
         * 选好了时间
         */
        void onSelected(BaseDialog dialog, int hour, int minute, int second);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
