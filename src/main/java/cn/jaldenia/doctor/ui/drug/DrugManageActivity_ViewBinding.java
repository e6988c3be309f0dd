/*
 * Binds DrugManageActivity's RecyclerView and SwipeRefreshLayout and routes clicks on fl_add_drug
 * to addDrug. unbind clears them and throws if called a second time.
 */
package cn.jaldenia.doctor.ui.drug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class DrugManageActivity_ViewBinding implements Unbinder {
  private DrugManageActivity target;

  private View addDrugView;

  @UiThread
  public DrugManageActivity_ViewBinding(final DrugManageActivity target, View source) {
    this.target = target;

    View view;
    target.drugRv = Utils.findRequiredViewAsType(source, R.id.rec, "field 'drugRv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    // The add button is only a click target. It is kept in addDrugView just so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.fl_add_drug, "method 'addDrug'");
    addDrugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDrug();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugManageActivity target = this.target;
    // Nulling target here is what makes a repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drugRv = null;
    target.swipe = null;

    addDrugView.setOnClickListener(null);
    addDrugView = null;
  }
}
