/*
 * Looks up the count text and the week list in PlanCalendarActivity's layout and stores them in
 * its fields. unbind clears both and may run only once.
 */
package cn.jaldenia.doctor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PlanCalendarActivity_ViewBinding implements Unbinder {
  private PlanCalendarActivity target;

  @UiThread
  public PlanCalendarActivity_ViewBinding(PlanCalendarActivity target, View source) {
    this.target = target;

    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanCalendarActivity target = this.target;
    // Throws on a second unbind, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
    target.rec = null;
  }
}
