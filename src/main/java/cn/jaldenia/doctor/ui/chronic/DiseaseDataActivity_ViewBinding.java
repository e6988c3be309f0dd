/*
 * Finds the five views of DiseaseDataActivity by id in the source view and stores them in its
 * fields. findRequiredViewAsType fails if an id is missing or has the wrong type. unbind sets the
 * same fields back to null.
 */
package cn.jaldenia.doctor.ui.chronic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;
import cn.jaldenia.doctor.R;

import com.github.mikephil.charting.charts.LineChart;

public class DiseaseDataActivity_ViewBinding implements Unbinder {
  private DiseaseDataActivity target;

  @UiThread
  public DiseaseDataActivity_ViewBinding(DiseaseDataActivity target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'lineChart'", LineChart.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.segment, "field 'scv'", SegmentControlView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tlLayout = Utils.findRequiredViewAsType(source, R.id.tl_ll, "field 'tlLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseDataActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.scv = null;
    target.rv = null;
    target.swipe = null;
    target.tlLayout = null;
  }
}
