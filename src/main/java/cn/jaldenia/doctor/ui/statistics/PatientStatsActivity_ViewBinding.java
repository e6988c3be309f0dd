/*
 * Connects PatientStatsActivity's chart and container fields to the views in its layout, and
 * releases them again. The constructor looks up each required view by id and assigns it to the
 * activity. unbind gives the fields back to null.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class PatientStatsActivity_ViewBinding implements Unbinder {
  private PatientStatsActivity target;

  @UiThread
  public PatientStatsActivity_ViewBinding(PatientStatsActivity target, View source) {
    // The target is stored so that unbind can later find the activity whose fields it must clear.
    this.target = target;

    // In Butterknife, a missing view or a view of the wrong type makes this lookup throw, and the
    // message names the field.
    target.pieMale = Utils.findRequiredViewAsType(source, R.id.pie_male, "field 'pieMale'", PieChart.class);
    target.pieFemale = Utils.findRequiredViewAsType(source, R.id.pie_female, "field 'pieFemale'", PieChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.healthContainer = Utils.findRequiredViewAsType(source, R.id.health_container, "field 'healthContainer'", LinearLayout.class);
    target.packageContainer = Utils.findRequiredViewAsType(source, R.id.package_container, "field 'packageContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientStatsActivity target = this.target;
    // A second unbind throws, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding the views after unbind.
    target.pieMale = null;
    target.pieFemale = null;
    target.barChart = null;
    target.healthContainer = null;
    target.packageContainer = null;
  }
}
