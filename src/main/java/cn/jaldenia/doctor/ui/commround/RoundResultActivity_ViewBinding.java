/*
 * ButterKnife binder for RoundResultActivity. The constructor finds the five required TextViews
 * (patient, time, address, people, desc) by id in the source view and assigns them to the
 * activity's fields, and unbind sets them back to null.
 */
package cn.jaldenia.doctor.ui.commround;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class RoundResultActivity_ViewBinding implements Unbinder {
  private RoundResultActivity target;

  @UiThread
  public RoundResultActivity_ViewBinding(RoundResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with the id is missing or has the wrong type, so
    // each of these ids must exist in the bound layout.
    target.patient = Utils.findRequiredViewAsType(source, R.id.patient, "field 'patient'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.people = Utils.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundResultActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patient = null;
    target.time = null;
    target.address = null;
    target.people = null;
    target.desc = null;
  }
}
