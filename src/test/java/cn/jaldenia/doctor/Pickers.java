/*
 * Test helper that completes the date and time picker flow on an activity. It finds the shown
 * DatePickerDialog, selects the day and confirms, then finds the TimePickerDialog that opens next,
 * sets its dial and confirms. Each step idles the main looper first, so the fragment transactions
 * and whatever the OK click posts have already run.
 */
package cn.jaldenia.doctor;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The date and time the user picks in the date picker the screen shows, then in the time picker it opens next. */
public final class Pickers {
    private Pickers() {
    }

    /** month as Calendar counts it (0 is January). */
    public static void pick(Activity activity, int year, int month, int day, int hour, int minute) {
        DatePickerDialog date = shown(activity, DatePickerDialog.class);
        // month is zero-based here, so 11 selects December.
        date.onDayOfMonthSelected(year, month, day);
        ok(date);
        TimePickerDialog time = shown(activity, TimePickerDialog.class);
        ((RadialPickerLayout) time.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker))
                .setTime(new Timepoint(hour, minute));
        ok(time);
    }

    private static <T extends DialogFragment> T shown(Activity activity, Class<T> type) {
        // Fragment transactions are committed on the main looper, so it is idled before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        // Fails the test with the dialog's class name when no added fragment of that type exists;
        // the return after it is never reached.
        assertNotNull(type.getSimpleName() + " not shown", null);
        return null;
    }

    private static void ok(DialogFragment picker) {
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
