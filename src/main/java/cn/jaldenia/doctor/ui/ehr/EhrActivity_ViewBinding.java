/*
 * Finds the segment control and the input field in the given view and assigns them to the
 * activity's fields, failing if either is missing or of the wrong type. unbind sets both fields to
 * null and may be called only once.
 */
package cn.jaldenia.doctor.ui.ehr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;
import cn.jaldenia.doctor.R;

public class EhrActivity_ViewBinding implements Unbinder {
  private EhrActivity target;

  @UiThread
  public EhrActivity_ViewBinding(EhrActivity target, View source) {
    this.target = target;

    target.scv = Utils.findRequiredViewAsType(source, R.id.segment, "field 'scv'", SegmentControlView.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EhrActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scv = null;
    target.inputEt = null;
  }
}
