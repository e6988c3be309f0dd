/*
 * Connects the management fragment to its layout. The constructor looks up each required view by
 * id, assigns it to the fragment's field, and attaches debounced click listeners that call allData
 * for tv_all and showDateDialog for ll_date_filter. The clicked views are kept so that unbind can
 * detach their listeners. unbind clears every field it set, and calling it a second time throws.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ZhuanzhenManageFragment_ViewBinding implements Unbinder {
  private ZhuanzhenManageFragment target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View allDataView;

  private View dateFilterView;

  @UiThread
  public ZhuanzhenManageFragment_ViewBinding(final ZhuanzhenManageFragment target, View source) {
    this.target = target;

    View view;
    target.statusRv = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'statusRv'", RecyclerView.class);
    target.zhuanzhenManageRecordRv = Utils.findRequiredViewAsType(source, R.id.rec, "field 'zhuanzhenManageRecordRv'", RecyclerView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'yearTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'monthTv'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'allData'");
    allDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allData();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date_filter, "method 'showDateDialog'");
    dateFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanzhenManageFragment target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusRv = null;
    target.zhuanzhenManageRecordRv = null;
    target.yearTv = null;
    target.monthTv = null;
    target.swipe = null;

    allDataView.setOnClickListener(null);
    allDataView = null;
    dateFilterView.setOnClickListener(null);
    dateFilterView = null;
  }
}
