/*
 * Assigns the activity's swipe and recyclerView fields from the views with ids swipe and rec, and
 * fails if either view is missing or has another type. unbind nulls the target before clearing the
 * fields, so it can succeed only once; a second call throws IllegalStateException.
 */
package cn.jaldenia.doctor.ui.physique;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PhysiqueListActivity_ViewBinding implements Unbinder {
  private PhysiqueListActivity target;

  @UiThread
  public PhysiqueListActivity_ViewBinding(PhysiqueListActivity target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysiqueListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.recyclerView = null;
  }
}
