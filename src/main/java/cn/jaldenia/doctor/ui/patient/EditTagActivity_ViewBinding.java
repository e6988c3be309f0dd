/*
 * Assigns EditTagActivity's three RecyclerView fields from the layout by id, and clears them
 * again. The constructor fails through Utils.findRequiredViewAsType if an id is missing or has the
 * wrong type. unbind may run once: it nulls the target and all three fields, and throws on a
 * second call.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class EditTagActivity_ViewBinding implements Unbinder {
  private EditTagActivity target;

  @UiThread
  public EditTagActivity_ViewBinding(EditTagActivity target, View source) {
    this.target = target;

    target.rec1 = Utils.findRequiredViewAsType(source, R.id.rec_his, "field 'rec1'", RecyclerView.class);
    target.rec2 = Utils.findRequiredViewAsType(source, R.id.rec_spec_single, "field 'rec2'", RecyclerView.class);
    target.rec3 = Utils.findRequiredViewAsType(source, R.id.rec_spec_multi, "field 'rec3'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw.
    this.target = null;

    target.rec1 = null;
    target.rec2 = null;
    target.rec3 = null;
  }
}
