/*
 * Binds ReportListActivity's views by id. The constructor fills swipe and rec and sends clicks on
 * add_report to addReport through a debouncing listener. unbind nulls those fields, removes the
 * listener and may run only once.
 */
package cn.jaldenia.doctor.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ReportListActivity_ViewBinding implements Unbinder {
  private ReportListActivity target;

  private View addReportView;

  @UiThread
  public ReportListActivity_ViewBinding(final ReportListActivity target, View source) {
    this.target = target;

    View view;
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    // The add_report view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.add_report, "method 'addReport'");
    addReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.rec = null;

    addReportView.setOnClickListener(null);
    addReportView = null;
  }
}
