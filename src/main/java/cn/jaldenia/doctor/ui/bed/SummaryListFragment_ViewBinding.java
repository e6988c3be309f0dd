/*
 * Binds SummaryListFragment's rec list and empty layout to the views with those ids under the
 * given root, and clears them again. The constructor fails if either view is missing or has the
 * wrong type, and unbind nulls the target and both fields.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SummaryListFragment_ViewBinding implements Unbinder {
  private SummaryListFragment target;

  @UiThread
  public SummaryListFragment_ViewBinding(SummaryListFragment target, View source) {
    this.target = target;

    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.empty = null;
  }
}
