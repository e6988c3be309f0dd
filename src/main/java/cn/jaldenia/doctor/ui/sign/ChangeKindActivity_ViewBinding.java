/*
 * Binds the kind list's RecyclerView into ChangeKindActivity.rec and sets it back to null on
 * unbind; calling unbind a second time throws.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ChangeKindActivity_ViewBinding implements Unbinder {
  private ChangeKindActivity target;

  @UiThread
  public ChangeKindActivity_ViewBinding(ChangeKindActivity target, View source) {
    this.target = target;

    // Binding throws here if the layout lacks this id or the view is not a RecyclerView.
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec_change_kind, "field 'rec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeKindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
  }
}
