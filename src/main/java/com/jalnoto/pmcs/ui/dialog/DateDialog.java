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
 * 日期选择对话框：年、月、日三列
 */
public final class DateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.date_dialog);
            setGravity(Gravity.BOTTOM);
            mTitleView = findViewById(R.id.tv_pay_title);
            mCancelView = findViewById(R.id.cancel_tv);
            mConfirmView = findViewById(R.id.confirm_tv);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            mYearView.setMinValue(year - 100);
            mYearView.setMaxValue(year + 100);
            mMonthView.setMinValue(1);
            mMonthView.setMaxValue(12);
            mDayView.setMinValue(1);
            // 年或月变了，当月的天数跟着变
            NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateDays();
            mYearView.setOnValueChangedListener(listener);
            mMonthView.setOnValueChangedListener(listener);
            setDate(year, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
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
         * 设置日期，格式 yyyy-MM-dd；不是这个格式（如空）时停在今天
         */
        public Builder setDate(String date) {
            if (date.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                String[] parts = date.split("-");
                setDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            }
            return this;
        }

        private void setDate(int year, int month, int day) {
            mYearView.setValue(year);
            mMonthView.setValue(month);
            updateDays();
            mDayView.setValue(day);
        }

        private void updateDays() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            mDayView.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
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
                mListener.onSelected(getDialog(), mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /**
         * 选好了日期（月从 1 起）
         */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
