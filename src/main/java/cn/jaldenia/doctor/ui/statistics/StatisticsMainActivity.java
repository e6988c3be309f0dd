/*
 * Shows the assessment-statistics home screen. On startup it asks the server for one summary for
 * the current user's team and user id. It then fills the personal counters, two percentage arcs
 * and three special-group bars from that summary. loadData builds and starts the request, its
 * callback passes a non-null result to renderStats, and renderStats reads the bean's three
 * sections and writes every bound view. The view fields are filled by
 * StatisticsMainActivity_ViewBinding, and the click handlers only open detail screens.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.StatsMainBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.NumberBar;
import cn.jaldenia.doctor.widget.ArcProgress;

import java.util.Calendar;
import java.util.List;

public class StatisticsMainActivity extends RxBaseActivity {

  @BindView(R.id.count_my_month_sign)
  TextView myMonthSign;
  @BindView(R.id.count_my_day_sign)
  TextView myDaySign;
  @BindView(R.id.count_visit)
  TextView countVisit;
  @BindView(R.id.count_round)
  TextView countRound;
  @BindView(R.id.count_ask)
  TextView countAsk;
  @BindView(R.id.month)
  TextView month;
  @BindView(R.id.ap1)
  ArcProgress ap1;
  @BindView(R.id.ap2)
  ArcProgress ap2;
  @BindView(R.id.count_team_sign)
  TextView countTeamSign;
  @BindView(R.id.count_team_visit)
  TextView countTeamVisit;
  @BindView(R.id.count_team_ask)
  TextView countTeamAsk;
  @BindView(R.id.progress_old)
  NumberBar progressOld;
  @BindView(R.id.progress_child)
  NumberBar progressChild;
  @BindView(R.id.progress_)
  NumberBar progresss;

  @Override
  public int getLayoutId() {
    return R.layout.activity_statistics_main;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    initToolbar();
    setTitle("考核统计");
    loadData();
  }

  private void loadData() {
    UserBean user = MyApp.getInstance().getCurrentUser();
    // Team id and user id are read straight from the app-wide user with no null check, so a user
    // must already be set when this screen starts.
    final Call<NetResponse<StatsMainBean>> call =
        ApiClient.createSecondaryService().getAssessStatistics(user.getTeamId(), user.getId());
    // The call goes to addDestroyTask before it is started, so it is registered before any
    // response can arrive.
    addDestroyTask(call);
    // start the request; the result arrives in the callback
    call.enqueue(new BaseCallback<StatsMainBean>() {
      @Override
      protected void onSuccess(StatsMainBean data) {
        onStatsLoaded(data);
      }

      /**
       * 基本各种统计信息
       */
      protected void onStatsLoaded(StatsMainBean mainBean) {
        // A null payload leaves every view at its layout default; nothing is cleared and no
        // message is shown.
        if (mainBean != null) {
          renderStats(mainBean);
        }
      }
    });
  }

  private void renderStats(StatsMainBean mainBean) {
    // The doctor, team and special-group sections are used below without null checks, so all three
    // must be present in a non-null response.
    StatsMainBean.DoctorAccessBean doctorAccessBean =
        mainBean.getDoctorAssessStatisticsInfo();
    StatsMainBean.TeamAccessBean teamAccessBean =
        mainBean.getTeamAssessStatisticsInfo();
    List<StatsMainBean.SpecialAccessBean> specialAccessBeans =
        mainBean.getSpecialCrowdStatisticsList();
    // Calendar.MONTH is zero-based, so adding one gives the calendar month: MONTH 0 shows as 1
    // followed by the month suffix.
    month.setText((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
    // Counts are joined with an empty string because TextView.setText(int) would treat a bare int
    // as a string resource id.
    myMonthSign.setText(doctorAccessBean.getThisMonthSignTotal() + "");
    myDaySign.setText(doctorAccessBean.getTodaySignTotal() + "");

    countVisit.setText("家医服务" + doctorAccessBean.getServiceTimes() + "次");
    countRound.setText("社区巡诊" + doctorAccessBean.getItinerantDiagnosisTimes() + "次");
    countAsk.setText("居民咨询" + doctorAccessBean.getReplyConsultingTimes() + "次");

    // Both arcs use a 0..100 scale, so the integer percentages below can be set on them directly.
    ap1.setMax(100);
    ap2.setMax(100);

    // a team without patients shows 0%
    int patientTotal = teamAccessBean.getPatientTotal();
    // Multiplying before dividing keeps the percentage: signTotal 7 of patientTotal 9 gives 700 /
    // 9 = 77, whereas 7 / 9 * 100 would give 0. Integer division always rounds down.
    int signProgressTemp =
        patientTotal == 0 ? 0 : (teamAccessBean.getSignTotal() * 100) / patientTotal;
    int bindProgressTemp =
        patientTotal == 0 ? 0 : (teamAccessBean.getWeixinBindTotal() * 100) / patientTotal;
    ap1.setProgress(signProgressTemp);
    ap2.setProgress(bindProgressTemp);

    countTeamSign.setText(teamAccessBean.getSignTotal() + "");
    countTeamVisit.setText(teamAccessBean.getServiceTimes() + "");
    countTeamAsk.setText(teamAccessBean.getReplyConsultingTimes() + "");

    // Each special-group entry is sent to a bar by a substring match on its name. A name that
    // matches none of the three is ignored, and a later entry that matches the same bar overwrites
    // the earlier one. Each bar is scaled against the team sign total, so a count of 30 out of 120
    // fills a quarter of the bar.
    for (StatsMainBean.SpecialAccessBean bean : specialAccessBeans) {
      if (bean.getName().contains("老年人")) {
        progressOld.setProgress(bean.getCount());
        progressOld.setMax(teamAccessBean.getSignTotal());
        progressOld.setSuffix("人");
        progressOld.setCustomTextEnable(true);
      } else if (bean.getName().contains("儿童")) {
        progressChild.setProgress(bean.getCount());
        progressChild.setMax(teamAccessBean.getSignTotal());
        progressChild.setSuffix("人");
        progressChild.setCustomTextEnable(true);
      } else if (bean.getName().contains("孕产妇")) {
        progresss.setProgress(bean.getCount());
        progresss.setMax(teamAccessBean.getSignTotal());
        progresss.setSuffix("人");
        progresss.setCustomTextEnable(true);
      }
    }
  }

  /**
   * Both personal counters open MyStatsActivity, with key_stats_type 0 here and 1 for the day
   * counter below.
   */
  @OnClick(R.id.count_my_month_sign)
  void goMyStatsMonthDetail() {
    Intent intent = new Intent(this, MyStatsActivity.class);
    intent.putExtra("key_stats_type", 0);
    startActivity(intent);
  }

  @OnClick(R.id.count_my_day_sign)
  void goMyStatsDayDetail() {
    Intent intent = new Intent(this, MyStatsActivity.class);
    intent.putExtra("key_stats_type", 1);
    startActivity(intent);
  }

  /**
   * The team and patient detail screens are started with no extras.
   */
  @OnClick(R.id.team_sign)
  void goTeamSign() {
    startActivity(new Intent(this, SignStatsActivity.class));
  }

  @OnClick(R.id.team_visit)
  void goTeamVisit() {
    startActivity(new Intent(this, VisitStatsActivity.class));
  }

  @OnClick(R.id.team_ask)
  void goTeamAsk() {
    startActivity(new Intent(this, AskStatsActivity.class));
  }

  @OnClick(R.id.patient)
  void goPatient() {
    startActivity(new Intent(this, PatientStatsActivity.class));
  }
}
