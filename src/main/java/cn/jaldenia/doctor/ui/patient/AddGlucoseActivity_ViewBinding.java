/*
 * Attaches AddGlucoseActivity to its layout. The constructor fills the glucose field, radio group
 * and time label from required views and wires debounced clicks on the time label and add button
 * to editTime and add. It keeps those two views so unbind can detach their listeners and null
 * every bound field.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class AddGlucoseActivity_ViewBinding implements Unbinder {
  private AddGlucoseActivity target;

  private View addView;

  private View timeView;

  @UiThread
  public AddGlucoseActivity_ViewBinding(final AddGlucoseActivity target, View source) {
    this.target = target;

    View view;
    target.etGlucose = Utils.findRequiredViewAsType(source, R.id.glucose, "field 'etGlucose'", EditText.class);
    // The radio group gets no listener here; the activity registers its own in initViews.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg_glucose, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'editTime'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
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
    AddGlucoseActivity target = this.target;
    // Throws if bindings were already cleared, so unbind can succeed at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGlucose = null;
    target.rg = null;
    target.time = null;

    timeView.setOnClickListener(null);
    timeView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
