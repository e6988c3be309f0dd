/*
 * Attaches the RecyclerView with id rec under the given root to CommListActivity's rec field, and
 * unbind clears that field again. The lookup fails if the view is missing or has another type.
 * unbind works only once: a second call throws because target is already null.
 */
package cn.jaldenia.doctor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class CommListActivity_ViewBinding implements Unbinder {
  private CommListActivity target;

  @UiThread
  public CommListActivity_ViewBinding(CommListActivity target, View source) {
    this.target = target;

    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
  }
}
