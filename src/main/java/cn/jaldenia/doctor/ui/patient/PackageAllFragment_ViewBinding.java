/*
 * Connects PackageAllFragment to its inflated layout: the constructor finds the grid, the amount
 * text, the count text and the next button, writes the first three into the fragment's fields, and
 * routes next-button clicks to goNext through a debouncing listener; unbind undoes all of it.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PackageAllFragment_ViewBinding implements Unbinder {
  private PackageAllFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same button.
   */
  private View nextView;

  @UiThread
  public PackageAllFragment_ViewBinding(final PackageAllFragment target, View source) {
    this.target = target;

    View view;
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'goNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageAllFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.amount = null;
    target.count = null;

    // Removing the listener stops a later click from reaching goNext on a fragment whose views are
    // gone.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
