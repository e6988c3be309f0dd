/*
 * Ties AddPressureActivity to its layout. The constructor resolves the systolic, diastolic and
 * heart-rate fields and the time label as required views, and routes debounced clicks on the time
 * label and add button to editTime and add. Those two views are kept so unbind can remove their
 * listeners; unbind also nulls every bound field and the target.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class AddPressureActivity_ViewBinding implements Unbinder {
  private AddPressureActivity target;

  private View addView;

  private View timeView;

  @UiThread
  public AddPressureActivity_ViewBinding(final AddPressureActivity target, View source) {
    this.target = target;

    View view;
    target.etHigh = Utils.findRequiredViewAsType(source, R.id.pressure_high, "field 'etHigh'", EditText.class);
    target.etLow = Utils.findRequiredViewAsType(source, R.id.pressure_low, "field 'etLow'", EditText.class);
    target.etRate = Utils.findRequiredViewAsType(source, R.id.heart_rate, "field 'etRate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'editTime'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
    // The debounced listener ignores repeat clicks until the main thread has handled the first
    // one, so a quick double tap does not open two pickers or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPressureActivity target = this.target;
    // Calling unbind twice throws, as target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHigh = null;
    target.etLow = null;
    target.etRate = null;
    target.time = null;

    timeView.setOnClickListener(null);
    timeView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
