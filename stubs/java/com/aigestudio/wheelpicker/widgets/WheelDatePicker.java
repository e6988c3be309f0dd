/*
 * Stand-in for WheelPicker 1.1.x (cn.aigestudio.wheelpicker, not served by any registry here):
 * a date picker view made of three NumberPickers (year, month 1-12, day), with the members this
 * app calls. Turning a wheel reports the new date to the OnDateSelectedListener; the setters
 * move the wheels without reporting. Looks that NumberPicker cannot show (indicator, curve,
 * visible item count) are only kept.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class WheelDatePicker extends LinearLayout {
    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSelectedListener listener;
    private int itemTextColor;
    private boolean indicator;
    private int indicatorColor;
    private int indicatorSize;
    private int visibleItemCount = 7;
    private boolean curved;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        yearPicker = addPicker(context, 1900, 2100, now.get(Calendar.YEAR));
        monthPicker = addPicker(context, 1, 12, now.get(Calendar.MONTH) + 1);
        dayPicker = addPicker(context, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
                if (listener != null) {
                    listener.onDateSelected(WheelDatePicker.this, getCurrentDate());
                }
            }
        };
        yearPicker.setOnValueChangedListener(change);
        monthPicker.setOnValueChangedListener(change);
        dayPicker.setOnValueChangedListener(change);
    }

    private NumberPicker addPicker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Keeps the day wheel within the length of the chosen month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(dayPicker.getValue(), max);
        dayPicker.setMaxValue(max);
        dayPicker.setValue(day);
    }

    private Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay());
        return c.getTime();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemTextColor(int color) {
        // NumberPicker.setTextColor exists only from API 29, so on older systems this colour is
        // dropped and the wheels keep their theme colour, while the library's wheels draw the
        // selected item in it.
        if (Build.VERSION.SDK_INT >= 29) {
            yearPicker.setTextColor(color);
            monthPicker.setTextColor(color);
            dayPicker.setTextColor(color);
        }
    }

    public void setItemTextColor(int color) {
        // The colour is only stored and no wheel uses it, whereas the library paints the
        // unselected items with it.
        itemTextColor = color;
    }

    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    public void setIndicatorSize(int size) {
        indicatorSize = size;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    public void setCyclic(boolean cyclic) {
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
    }

    public void setCurved(boolean isCurved) {
        curved = isCurved;
    }

    public void setYearStart(int start) {
        int year = yearPicker.getValue();
        yearPicker.setMinValue(start);
        yearPicker.setValue(Math.max(start, year));
        updateDays();
    }

    public void setYearEnd(int end) {
        int year = yearPicker.getValue();
        yearPicker.setMaxValue(end);
        yearPicker.setValue(Math.min(end, year));
        updateDays();
    }

    public void setYear(int year) {
        if (year < yearPicker.getMinValue()) {
            yearPicker.setMinValue(year);
        }
        if (year > yearPicker.getMaxValue()) {
            yearPicker.setMaxValue(year);
        }
        yearPicker.setValue(year);
        updateDays();
    }

    /** @param month 1 to 12 */
    public void setMonth(int month) {
        monthPicker.setValue(month);
        updateDays();
    }

    public void setSelectedDay(int day) {
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));
    }

    public int getCurrentYear() {
        return yearPicker.getValue();
    }

    /** @return 1 to 12 */
    public int getCurrentMonth() {
        return monthPicker.getValue();
    }

    public int getCurrentDay() {
        return dayPicker.getValue();
    }
}
