/*
 * A full-width dialog at the bottom of the screen for editing a start date and an end date with a
 * single wheel date picker. The constructor copies only the date fields of the given calendars, so
 * the caller's objects stay untouched until OK is pressed. Tapping the start or end label chooses
 * which calendar the wheel edits and moves the wheel to that date. Each wheel change writes into
 * that calendar and its label. OK passes both calendars to the host context if it implements
 * TimeChangeListener, and cancel just dismisses.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.utils.DateUtil;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;

import java.util.Calendar;
import java.util.Date;

public class ChangeTimeDialog extends DialogFragment
    implements View.OnClickListener, WheelDatePicker.OnDateSelectedListener {
  /**
   * New instances carry the current time of day; later code only ever overwrites year, month and
   * day.
   */
  private Calendar startCalendar = Calendar.getInstance();
  private Calendar endCalendar = Calendar.getInstance();
  /**
   * True means the wheel edits startCalendar and false means endCalendar. It starts true to match
   * the start label being selected when the view is created.
   */
  private boolean selectingStart = true;
  private TextView startView;
  private TextView endView;
  private WheelDatePicker datePicker;

  /**
   * Used by the system when it recreates the fragment; both calendars then hold the current date.
   */
  public ChangeTimeDialog() {
  }

  /**
   * The arguments are read once here, so later changes to the caller's calendars do not reach the
   * dialog.
   */
  public ChangeTimeDialog(Calendar start, Calendar end) {
    startCalendar.set(Calendar.YEAR, start.get(Calendar.YEAR));
    startCalendar.set(Calendar.MONTH, start.get(Calendar.MONTH));
    startCalendar.set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH));
    endCalendar.set(Calendar.YEAR, end.get(Calendar.YEAR));
    endCalendar.set(Calendar.MONTH, end.get(Calendar.MONTH));
    endCalendar.set(Calendar.DAY_OF_MONTH, end.get(Calendar.DAY_OF_MONTH));
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
  }

  @Override
  public void onStart() {
    super.onStart();
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
    // Bottom gravity with MATCH_PARENT width makes the dialog a full-width panel along the
    // screen's bottom edge.
    params.gravity = Gravity.BOTTOM;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    getDialog().getWindow().setAttributes(params);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View root = inflater
        .inflate(R.layout.dialog_change_time, container, false);
    root.findViewById(R.id.cancel).setOnClickListener(this);
    root.findViewById(R.id.ok).setOnClickListener(this);
    datePicker = (WheelDatePicker) root.findViewById(R.id.date_picker);
    datePicker.setSelectedItemTextColor(Color.BLACK);
    datePicker.setItemTextColor(getResources().getColor(R.color.textColorHint));
    datePicker.setIndicator(true);
    datePicker.setIndicatorColor(getResources().getColor(R.color.textColorSecondary));
    datePicker.setIndicatorSize(2);
    datePicker.setVisibleItemCount(5);
    datePicker.setCyclic(true);
    datePicker.setCurved(true);
    startView = (TextView) root.findViewById(R.id.start);
    endView = (TextView) root.findViewById(R.id.end);
    startView.setOnClickListener(this);
    endView.setOnClickListener(this);
    startView.setText(DateUtil.formatDate(startCalendar.getTime()));
    endView.setText(DateUtil.formatDate(endCalendar.getTime()));
    startView.setSelected(true);
    datePicker.setYear(startCalendar.get(Calendar.YEAR));
    // The picker's months are one-based while Calendar.MONTH is zero-based, hence +1 here and -1
    // when reading back: Calendar MONTH 6 appears on the wheel as 7.
    datePicker.setMonth(startCalendar.get(Calendar.MONTH) + 1);
    datePicker.setSelectedDay(startCalendar.get(Calendar.DAY_OF_MONTH));
    datePicker.setOnDateSelectedListener(this);
    datePicker.setYearStart(2000);
    datePicker.setYearEnd(2030);
    return root;
  }

  @Override
  public void onDateSelected(WheelDatePicker picker, Date date) {
    // The wheel's current year, month and day are read instead of the Date argument, and they are
    // written into whichever calendar is selected.
    if (selectingStart) {
      startCalendar.set(Calendar.YEAR, picker.getCurrentYear());
      startCalendar.set(Calendar.MONTH, picker.getCurrentMonth() - 1);
      startCalendar.set(Calendar.DAY_OF_MONTH, picker.getCurrentDay());
      startView.setText(DateUtil.formatDate(startCalendar.getTime()));
    } else {
      endCalendar.set(Calendar.YEAR, picker.getCurrentYear());
      endCalendar.set(Calendar.MONTH, picker.getCurrentMonth() - 1);
      endCalendar.set(Calendar.DAY_OF_MONTH, picker.getCurrentDay());
      endView.setText(DateUtil.formatDate(endCalendar.getTime()));
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel:
        dismiss();
        break;
      case R.id.ok:
        // The host activity is reached through getContext, and VisitStatsActivity implements the
        // interface. A host that does not implement it receives nothing, but the dialog still
        // closes. Start and end are not compared, so an end date earlier than the start is passed
        // on as it is.
        if (getContext() instanceof TimeChangeListener) {
          ((TimeChangeListener) getContext()).onTimeSelected(startCalendar, endCalendar);
        }
        dismiss();
        break;
      // Switching targets moves the highlight between the two labels and resets the wheel to the
      // stored date of the newly chosen calendar, so the wheel always shows the date being edited.
      case R.id.start:
        startView.setSelected(true);
        endView.setSelected(false);
        selectingStart = true;
        datePicker.setYear(startCalendar.get(Calendar.YEAR));
        datePicker.setMonth(startCalendar.get(Calendar.MONTH) + 1);
        datePicker.setSelectedDay(startCalendar.get(Calendar.DAY_OF_MONTH));
        break;
      case R.id.end:
        startView.setSelected(false);
        endView.setSelected(true);
        selectingStart = false;
        datePicker.setYear(endCalendar.get(Calendar.YEAR));
        datePicker.setMonth(endCalendar.get(Calendar.MONTH) + 1);
        datePicker.setSelectedDay(endCalendar.get(Calendar.DAY_OF_MONTH));
        break;
      default:
        break;
    }
  }

  /**
   * Implemented by the host activity. It receives the dialog's own calendar objects, which the
   * receiver may keep.
   */
  public interface TimeChangeListener {
    void onTimeSelected(Calendar start, Calendar end);
  }
}
