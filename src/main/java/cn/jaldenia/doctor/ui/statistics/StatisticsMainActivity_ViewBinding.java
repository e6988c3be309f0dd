/*
 * Connects StatisticsMainActivity's view fields and click handlers to a given root view, and
 * removes those connections on unbind. The constructor looks up each id and casts it to the
 * field's type. For each clickable id it keeps the raw view in a private field and attaches a
 * debouncing listener that calls the matching activity method. unbind clears the activity's fields
 * and detaches each stored listener. It can succeed only once, because the target is nulled first
 * and a second call throws.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.utils.NumberBar;
import cn.jaldenia.doctor.widget.ArcProgress;

public class StatisticsMainActivity_ViewBinding implements Unbinder {
  /**
   * Used to forward clicks and to null the activity's fields on unbind; a null value means the
   * bindings are already cleared.
   */
  private StatisticsMainActivity target;

  /**
   * These references exist only so unbind can remove the listeners. The first two ids are also
   * activity fields, while the last four are bound to methods only.
   */
  private View myMonthSignView;
  private View myDaySignView;
  private View teamSignView;
  private View teamVisitView;
  private View teamAskView;
  private View patientView;

  @UiThread
  public StatisticsMainActivity_ViewBinding(StatisticsMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so a layout edit that drops an id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.count_my_month_sign, "field 'myMonthSign' and method 'goMyStatsMonthDetail'");
    // This view is both a TextView field and a click target, so it is looked up once, then cast
    // and also kept as a plain View.
    target.myMonthSign = Utils.castView(view, R.id.count_my_month_sign, "field 'myMonthSign'", TextView.class);
    myMonthSignView = view;
    // DebouncingOnClickListener drops further clicks on any such listener until the next frame
    // after one is handled, so a quick double tap opens only one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMyStatsMonthDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.count_my_day_sign, "field 'myDaySign' and method 'goMyStatsDayDetail'");
    target.myDaySign = Utils.castView(view, R.id.count_my_day_sign, "field 'myDaySign'", TextView.class);
    myDaySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMyStatsDayDetail();
      }
    });
    // Display-only views are found and cast in one step, and no View reference is kept here
    // because they have no listener to remove.
    target.countVisit = Utils.findRequiredViewAsType(source, R.id.count_visit, "field 'countVisit'", TextView.class);
    target.countRound = Utils.findRequiredViewAsType(source, R.id.count_round, "field 'countRound'", TextView.class);
    target.countAsk = Utils.findRequiredViewAsType(source, R.id.count_ask, "field 'countAsk'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.ap1 = Utils.findRequiredViewAsType(source, R.id.ap1, "field 'ap1'", ArcProgress.class);
    target.ap2 = Utils.findRequiredViewAsType(source, R.id.ap2, "field 'ap2'", ArcProgress.class);
    target.countTeamSign = Utils.findRequiredViewAsType(source, R.id.count_team_sign, "field 'countTeamSign'", TextView.class);
    target.countTeamVisit = Utils.findRequiredViewAsType(source, R.id.count_team_visit, "field 'countTeamVisit'", TextView.class);
    target.countTeamAsk = Utils.findRequiredViewAsType(source, R.id.count_team_ask, "field 'countTeamAsk'", TextView.class);
    target.progressOld = Utils.findRequiredViewAsType(source, R.id.progress_old, "field 'progressOld'", NumberBar.class);
    target.progressChild = Utils.findRequiredViewAsType(source, R.id.progress_child, "field 'progressChild'", NumberBar.class);
    target.progresss = Utils.findRequiredViewAsType(source, R.id.progress_, "field 'progresss'", NumberBar.class);
    // team_sign, team_visit, team_ask and patient have no field in the activity, so only the raw
    // view is stored for later listener removal.
    view = Utils.findRequiredView(source, R.id.team_sign, "method 'goTeamSign'");
    teamSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goTeamSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.team_visit, "method 'goTeamVisit'");
    teamVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goTeamVisit();
      }
    });
    view = Utils.findRequiredView(source, R.id.team_ask, "method 'goTeamAsk'");
    teamAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goTeamAsk();
      }
    });
    view = Utils.findRequiredView(source, R.id.patient, "method 'goPatient'");
    patientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPatient();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsMainActivity target = this.target;
    // Reading and then nulling target first means a repeated unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to views of the discarded layout.
    target.myMonthSign = null;
    target.myDaySign = null;
    target.countVisit = null;
    target.countRound = null;
    target.countAsk = null;
    target.month = null;
    target.ap1 = null;
    target.ap2 = null;
    target.countTeamSign = null;
    target.countTeamVisit = null;
    target.countTeamAsk = null;
    target.progressOld = null;
    target.progressChild = null;
    target.progresss = null;

    // Each anonymous listener captures the activity through the constructor's target parameter.
    // Removing the listener breaks the view-to-activity link before the reference is dropped.
    myMonthSignView.setOnClickListener(null);
    myMonthSignView = null;
    myDaySignView.setOnClickListener(null);
    myDaySignView = null;
    teamSignView.setOnClickListener(null);
    teamSignView = null;
    teamVisitView.setOnClickListener(null);
    teamVisitView = null;
    teamAskView.setOnClickListener(null);
    teamAskView = null;
    patientView.setOnClickListener(null);
    patientView = null;
  }
}
