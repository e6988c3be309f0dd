/*
 * Shows a dialog pinned to the bottom edge at full width, with a wheel date picker. The wheel's
 * current year, month and day are kept in one Calendar field, which is handed to a listener when
 * OK is pressed. The constructors seed the Calendar, onCreateView pushes it into the wheel, and
 * onDateSelected pulls each wheel change back into it. On OK, the listener passed to the
 * constructor is used first; otherwise the hosting Context is used if it implements
 * OnDateChosenListener; if neither exists, OK just closes the dialog.
 */
package cn.jaldenia.doctor.ui.follow;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.jaldenia.doctor.R;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 描述: 日期挑选器
 */
public class DatePickerDialog extends DialogFragment implements View.OnClickListener, WheelDatePicker.OnDateSelectedListener {
    private WheelDatePicker datePicker;

    private OnDateChosenListener listener;

    /**
     * Starts as the current date and time, and only its year, month and day are ever overwritten,
     * so its time of day stays at the moment the dialog object was built. This same instance is
     * passed to the listener, not a copy.
     */
    private Calendar selectedDate = Calendar.getInstance();

    public DatePickerDialog() {
    }

    /**
     * Copies the caller's date field by field instead of keeping its Calendar, so later wheel
     * changes never write into the caller's object.
     */
    public DatePickerDialog(Calendar selectedDate) {
        this.selectedDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
        this.selectedDate.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
        this.selectedDate.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
    }

    public DatePickerDialog(Calendar selectedDate, OnDateChosenListener listener) {
        this.selectedDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
        this.selectedDate.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
        this.selectedDate.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));

        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart, so its attributes are adjusted here to pin it to
        // the bottom edge across the full width.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_date, container, false);

        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.ok).setOnClickListener(this);

        datePicker = (WheelDatePicker) view.findViewById(R.id.date_picker);
        datePicker.setSelectedItemTextColor(Color.BLACK);
        datePicker.setItemTextColor(getResources().getColor(R.color.textColorHint));
        datePicker.setIndicator(true);
        datePicker.setIndicatorColor(getResources().getColor(R.color.textColorSecondary));
        datePicker.setIndicatorSize(2);
        datePicker.setVisibleItemCount(5);
        datePicker.setCyclic(true);
        datePicker.setCurved(true);

        datePicker.setYear(selectedDate.get(Calendar.YEAR));
        // Calendar months run from 0 to 11 while the wheel takes 1 to 12, so March (Calendar value
        // 2) is set as 3; onDateSelected subtracts the 1 again.
        datePicker.setMonth(selectedDate.get(Calendar.MONTH) + 1);
        datePicker.setSelectedDay(selectedDate.get(Calendar.DAY_OF_MONTH));

        datePicker.setOnDateSelectedListener(this);


        return view;
    }

    @Override
    public void onDateSelected(WheelDatePicker picker, Date date) {
        // Reads the wheel's own year, month and day instead of the Date argument.
        selectedDate.set(Calendar.YEAR, picker.getCurrentYear());
        selectedDate.set(Calendar.MONTH, picker.getCurrentMonth() - 1);
        selectedDate.set(Calendar.DAY_OF_MONTH, picker.getCurrentDay());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:

                if (null != listener) {
                    listener.onDateChosen(selectedDate);
                } else if (getContext() instanceof DatePickerDialog.OnDateChosenListener) {
                    ((DatePickerDialog.OnDateChosenListener) getContext()).onDateChosen(selectedDate);
                }

                dismiss();

                break;
            case R.id.cancel:

                dismiss();

                break;
            default:

        }
    }

    public interface OnDateChosenListener {
        /**
         * 选择了日期
         *
         * @param date
         */
        void onDateChosen(Calendar date);
    }

}
