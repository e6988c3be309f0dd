/*
 * Connects AddBloodFatActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and wires debounced click listeners on the time label and
 * add button to editTime and add. unbind reverses this, and the two clicked views are kept as
 * fields so their listeners can be removed there.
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

public class AddBloodFatActivity_ViewBinding implements Unbinder {
  private AddBloodFatActivity target;

  private View addView;

  private View timeView;

  @UiThread
  public AddBloodFatActivity_ViewBinding(final AddBloodFatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is absent or of
    // the wrong type, so a layout mismatch shows up at binding time.
    target.etTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'etTotal'", EditText.class);
    target.etHigh = Utils.findRequiredViewAsType(source, R.id.high, "field 'etHigh'", EditText.class);
    target.etThree = Utils.findRequiredViewAsType(source, R.id.three, "field 'etThree'", EditText.class);
    target.etLow = Utils.findRequiredViewAsType(source, R.id.low, "field 'etLow'", EditText.class);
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
    AddBloodFatActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTotal = null;
    target.etHigh = null;
    target.etThree = null;
    target.etLow = null;
    target.time = null;

    timeView.setOnClickListener(null);
    timeView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
