/*
 * Shows a date picker seeded from a copy of the given Calendar, or from the current date, and
 * reports the picked day as a Calendar at midnight. The result goes to the listener passed in,
 * otherwise to the host Activity if it implements DateSetListener, otherwise nowhere.
 */
package cn.jaldenia.doctor.ui.follow;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 描述: 日期选择; 选定后回调 listener (没有时回调宿主 Activity)
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private final Calendar calendar = Calendar.getInstance();
    private DateSetListener listener;

    public DatePickerDialogFragment() {
    }

    public DatePickerDialogFragment(Calendar date) {
        // Copies only the instant, so later changes to the caller's Calendar do not move the
        // dialog's start date.
        calendar.setTime(date.getTime());
    }

    public DatePickerDialogFragment(Calendar date, DateSetListener listener) {
        this(date);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar months are zero-based, as DatePickerDialog expects, so no shift is needed.
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar chosen = Calendar.getInstance();
        // Clearing first drops the current time of day, so the result carries zero hour, minute,
        // second and millisecond.
        chosen.clear();
        chosen.set(year, month, dayOfMonth);
        if (listener != null) {
            listener.onDateChosen(chosen);
        } else if (getActivity() instanceof DateSetListener) {
            ((DateSetListener) getActivity()).onDateChosen(chosen);
        }
    }

    public interface DateSetListener {
        void onDateChosen(Calendar date);
    }
}
