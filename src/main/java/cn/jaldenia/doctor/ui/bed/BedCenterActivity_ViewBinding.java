/*
 * Binds BedCenterActivity's rec and swipe fields to the views with those ids in the given root,
 * failing if either is missing or of the wrong type. unbind clears both fields and throws on a
 * second call, because the first call sets target to null.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class BedCenterActivity_ViewBinding implements Unbinder {
  private BedCenterActivity target;

  @UiThread
  public BedCenterActivity_ViewBinding(BedCenterActivity target, View source) {
    this.target = target;

    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BedCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.swipe = null;
  }
}
