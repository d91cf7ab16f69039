package com.cyririo.zyfish.thirdparty.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.cyririo.zyfish.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom pop-up for picking a date and time (year, month, day, hour, minute). "确定" hands the
 * picked time to the listener, "清除" asks it to clear the time.
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

    public enum Type {
        ALL
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        void onClean();
    }

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private final Button mSubmit;
    private final Button mClean;
    private OnTimeSelectListener mListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, the popup takes key input while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setAnimationStyle(R.style.timepopwindow_anim_style);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        mClean = new Button(context);
        mClean.setText("清除");
        mSubmit = new Button(context);
        mSubmit.setText("确定");
        mClean.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        buttons.addView(mClean, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(mSubmit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // Years 1900-2100 are offered until setRange is called.
        mYear = addPicker(context, wheels, 1900, 2100);
        mMonth = addPicker(context, wheels, 1, 12);
        // The day wheel starts at 1-31. updateDayRange narrows it to the month shown.
        mDay = addPicker(context, wheels, 1, 31);
        mHour = addPicker(context, wheels, 0, 23);
        mMinute = addPicker(context, wheels, 0, 59);
        // Changing the year or month resizes the day wheel, e.g. February 2024 gets 29 days and
        // February 2023 gets 28. A day above the new maximum is lowered to it.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mYear.setOnValueChangedListener(monthLength);
        mMonth.setOnValueChangedListener(monthLength);
        root.addView(wheels);
        setContentView(root);
    }

    private static NumberPicker addPicker(Context context, LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // This keeps the picker's text field from taking focus and opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months run 0-11, while the wheel shows 1-12.
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Whether the wheels go round (December is followed by January). */
    public void setCyclic(boolean cyclic) {
        // The year wheel never wraps, whatever cyclic is.
        mYear.setWrapSelectorWheel(false);
        mMonth.setWrapSelectorWheel(cyclic);
        mDay.setWrapSelectorWheel(cyclic);
        mHour.setWrapSelectorWheel(cyclic);
        mMinute.setWrapSelectorWheel(cyclic);
    }

    /** The years offered. */
    public void setRange(int startYear, int endYear) {
        // Call before showAtLocation; a year outside the range is then clamped when the date is
        // set.
        mYear.setMinValue(startYear);
        mYear.setMaxValue(endYear);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    /**
     * Opens the picker at date.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar c = Calendar.getInstance();
        // A null date opens the picker at the current time.
        if (date != null) {
            c.setTime(date);
        }
        mYear.setValue(c.get(Calendar.YEAR));
        mMonth.setValue(c.get(Calendar.MONTH) + 1);
        // Setting the wheels from code does not fire their listeners, so the day range is updated
        // here. It must come before setting the day, or day 31 would be clamped to the previous
        // month's length.
        updateDayRange();
        mDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        mHour.setValue(c.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(c.get(Calendar.MINUTE));
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v == mSubmit) {
                Calendar c = Calendar.getInstance();
                // Clearing the calendar makes the seconds and milliseconds 0.
                c.clear();
                c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(), mHour.getValue(), mMinute.getValue());
                mListener.onTimeSelect(c.getTime());
            } else {
                // Only the two buttons use this listener, so any view other than submit is "清除".
                mListener.onClean();
            }
        }
        // The popup closes even when no listener is set.
        dismiss();
    }
}
