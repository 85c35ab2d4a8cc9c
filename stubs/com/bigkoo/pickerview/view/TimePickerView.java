// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served): a dialog
// with a title, one NumberPicker per shown field (year, month, day, hours, minutes, seconds) and a
// "确定" button that hands the picked time, kept inside the range, to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private final Calendar mDate = Calendar.getInstance();
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    private final LinearLayout mContainer;
    private final Dialog mDialog;

    public TimePickerView(TimePickerBuilder builder) {
        Context context = builder.context;
        mListener = builder.listener;
        mStartDate = builder.startDate;
        mEndDate = builder.endDate;

        mDialog = new Dialog(context);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(builder.title);
        mContainer.addView(titleView);

        LinearLayout wheels = new LinearLayout(context);
        int minYear = mStartDate != null ? mStartDate.get(Calendar.YEAR) : 1900;
        int maxYear = mEndDate != null ? mEndDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            picker.setWrapSelectorWheel(builder.cyclic);
            picker.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mPickers[i] = picker;
        }
        mContainer.addView(wheels);

        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            mListener.onTimeSelect(getTime().getTime(), v);
            mDialog.dismiss();
        });
        mContainer.addView(confirm);

        mDialog.setContentView(mContainer);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        mDate.setTimeInMillis(date.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            int value = mDate.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            mPickers[i].setValue(Math.max(mPickers[i].getMinValue(), Math.min(mPickers[i].getMaxValue(), value)));
        }
    }

    /** The time on the shown wheels (hidden fields keep the set date), kept inside the range. */
    private Calendar getTime() {
        Calendar time = (Calendar) mDate.clone();
        time.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mPickers[i].getVisibility() == View.VISIBLE && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                time.set(FIELDS[i], mPickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        int day = mPickers[2].getVisibility() == View.VISIBLE ? mPickers[2].getValue() : mDate.get(Calendar.DAY_OF_MONTH);
        time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mStartDate != null && time.before(mStartDate)) {
            time.setTimeInMillis(mStartDate.getTimeInMillis());
        }
        if (mEndDate != null && time.after(mEndDate)) {
            time.setTimeInMillis(mEndDate.getTimeInMillis());
        }
        return time;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }

    public void show() {
        mDialog.show();
    }
}
