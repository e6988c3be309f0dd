/*
 * Shows resident statistics for the logged-in user's team: one request fetches a StatsPatientBean,
 * and its parts fill two pie charts for the sex split, two progress-bar lists for health types and
 * service packages, and a bar chart of age brackets. initViews styles the charts first, then sends
 * the request. bindData, inside the callback, sends each field of the bean to its own setter. Each
 * setter only changes the views it owns.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.StatsPatientBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PatientStatsActivity extends RxBaseActivity {
    /**
     * These view fields are filled by PatientStatsActivity_ViewBinding and set back to null by its
     * unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.health_container)
    LinearLayout healthContainer;
    @BindView(R.id.package_container)
    LinearLayout packageContainer;
    @BindView(R.id.pie_male)
    PieChart pieMale;
    @BindView(R.id.pie_female)
    PieChart pieFemale;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_statistics;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Chart styling runs before the request is made, so the data that arrives later is drawn
        // with the final axis formatter and pie settings.
        initToolbar();
        setTitle("居民管理");
        setupCharts();
        // The team id comes from the user stored in MyApp. That user must already be present when
        // this screen opens.
        Call<NetResponse<StatsPatientBean>> call = ApiClient.createSecondaryService().getResidentStatistics(MyApp
                .getInstance().getCurrentUser().getTeamId());
        // The call is registered with the base activity's destroy tasks, so it is handled together
        // with the activity's own teardown.
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                bindData((StatsPatientBean) data);
            }

            // This runs only from onSuccess. It hands each part of the bean to the setter that
            // draws it, and each setter checks its own argument for null.
            protected void bindData(StatsPatientBean bean) {
                // A null bean leaves every chart and list exactly as setupCharts left it.
                if (bean != null) {
                    setPieData(bean.getSexDistribution(), bean.getResidentCount());
                    setHealthList(bean.getHealthDsistribution(), bean.getSickResidentCount());
                    setPackageList(bean.getServicePackageBuyRate(), bean.getServicePackageBuyCount());
                    setAgeChart(bean.getAgeDsistributionList());
                }
            }
        });
    }

    /**
     * 初始化三个图表样式
     */
    private void setupCharts() {
        // Both pies are set up the same way: no rotation, no tap highlight, and no description or
        // legend. The only text left is the center label.
        pieMale.setRotationEnabled(false);
        pieMale.setHighlightPerTapEnabled(false);
        pieMale.setDrawCenterText(true);
        pieMale.setDrawHoleEnabled(true);
        pieMale.getDescription().setEnabled(false);
        pieMale.getLegend().setEnabled(false);
        // The hole and the transparent circle share a radius of 60, so the center text set in
        // setPieData sits inside one plain ring.
        pieMale.setHoleRadius(60f);
        pieMale.setTransparentCircleRadius(60f);
        pieMale.setCenterTextSize(14f);
        pieFemale.setRotationEnabled(false);
        pieFemale.setHighlightPerTapEnabled(false);
        pieFemale.setDrawCenterText(true);
        pieFemale.setDrawHoleEnabled(true);
        pieFemale.getDescription().setEnabled(false);
        pieFemale.getLegend().setEnabled(false);
        pieFemale.setHoleRadius(60f);
        pieFemale.setTransparentCircleRadius(60f);
        pieFemale.setCenterTextSize(14f);
        // The bar chart takes no touch, drag or scale input, so the six fixed age labels stay
        // lined up under their bars.
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        // This maps bar index to an age-bracket label. It must match the order of the list passed
        // to setAgeChart, where index 0 is the first AgeRangeBean.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String v = "";
                // The float index is truncated, so 2.0 gives "19-30". Any index outside 0 to 5
                // falls to the default case and gets an empty label.
                switch ((int) value) {
                    case 0:
                        v = "0-6";
                        break;
                    case 1:
                        v = "7-18";
                        break;
                    case 2:
                        v = "19-30";
                        break;
                    case 3:
                        v = "31-50";
                        break;
                    case 4:
                        v = "51-65";
                        break;
                    case 5:
                        v = "65以上";
                        break;
                    default:
                        break;
                }
                return v;
            }
        });
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);
    }

    /**
     * 居民性别比例饼图数据绑定
     */
    private void setPieData(Map<String, Integer> data, float total) {
        // A null map skips everything and the pies keep their previous content. Keys without 男 are
        // ignored.
        if (data != null) {
            for (Map.Entry<String, Integer> entry : data.entrySet()) {
                // Only the male entry drives both pies. The female count is never read from the
                // map; it is worked out from the total.
                if (entry.getKey().contains("男")) {
                    // Both pie entry lists hold the same two entry objects in opposite order. Each
                    // pie's own value comes first and takes the first color of its dataset.
                    ArrayList<PieEntry> entries = new ArrayList<>();
                    ArrayList<PieEntry> femaleEntries = new ArrayList<>();
                    PieEntry maleEntry = new PieEntry(entry.getValue());
                    // Example: total 100 and a male count of 40 give a second entry of 60. The
                    // male pie is then [40, 60] and the female pie is [60, 40].
                    PieEntry femaleEntry = new PieEntry(total - entry.getValue());
                    entries.add(maleEntry);
                    entries.add(femaleEntry);
                    femaleEntries.add(femaleEntry);
                    femaleEntries.add(maleEntry);
                    PieDataSet maledataSet = new PieDataSet(entries, "male");
                    maledataSet.setDrawValues(false);
                    maledataSet.setColors(new int[]{Color.parseColor("#25bfa7"), Color.parseColor("#f0f1f5")});
                    PieData maledata = new PieData(maledataSet);
                    pieMale.setData(maledata);
                    PieDataSet femaledataSet = new PieDataSet(femaleEntries, "female");
                    femaledataSet.setDrawValues(false);
                    femaledataSet.setColors(new int[]{Color.parseColor("#ed6a6a"), Color.parseColor("#f0f1f5")});
                    PieData femaledata = new PieData(femaledataSet);
                    pieFemale.setData(femaledata);
                    // The Integer is divided by a float, so this is float division. For 40 of 100
                    // the rate is 40.0, shown as "40.00%"; the female pie shows 100 - 40 =
                    // "60.00%".
                    float rate = entry.getValue() / total * 100;
                    DecimalFormat fnum = new DecimalFormat("0.00");
                    pieMale.setCenterText(fnum.format(rate) + "%\n" + entry.getValue() + "人");
                    // Casting the total to int before subtracting keeps the female count a whole
                    // number, for example 100 - 40 = "60人".
                    pieFemale.setCenterText(fnum.format(100 - rate) + "%\n" + ((int) total - entry.getValue()) + "人");
                    pieMale.invalidate();
                    pieFemale.invalidate();
                }
            }
        }
    }
    /**
     * 居民健康类型List数据绑定
     */
    private void setHealthList(Map<String, Integer> data, float total) {
        // Clearing first means a second bind replaces the rows instead of adding to them. A null
        // map leaves the container empty.
        healthContainer.removeAllViews();
        if (data != null)
            for (Map.Entry<String, Integer> entry : data.entrySet()) {
                // Each row is inflated with no parent, and addView below is what attaches it.
                View view = LayoutInflater.from(this).inflate(R.layout.item_patient_stats, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView num = (TextView) view.findViewById(R.id.num);
                NumberProgressBar progress = (NumberProgressBar) view.findViewById(R.id.progress);
                name.setText(entry.getKey());
                num.setText(entry.getValue() + "人");
                // Every bar uses the sick-resident count as its maximum. Each row shows its own
                // count against that shared total, for example 12 of 48 fills a quarter.
                progress.setMax((int) total);
                progress.setProgress(entry.getValue());
                healthContainer.addView(view);
            }
    }
    /**
     * 居民购买服务包数据绑定
     */
    private void setPackageList(Map<String, Integer> data, float total) {
        // The same row-building steps as setHealthList, using the service-package buy count as the
        // shared maximum.
        packageContainer.removeAllViews();
        if (data != null)
            for (Map.Entry<String, Integer> entry : data.entrySet()) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_patient_stats, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView num = (TextView) view.findViewById(R.id.num);
                NumberProgressBar progress = (NumberProgressBar) view.findViewById(R.id.progress);
                // Only this list recolors the progress text and filled bar, which keeps it apart
                // from the health list that uses the same row layout.
                progress.setProgressTextColor(Color.parseColor("#87cf76"));
                progress.setReachedBarColor(Color.parseColor("#87cf76"));
                name.setText(entry.getKey());
                num.setText(entry.getValue() + "人");
                progress.setMax((int) total);
                progress.setProgress(entry.getValue());
                packageContainer.addView(view);
            }
    }
    /**
     * 居民年龄分布绑定
     */
    private void setAgeChart(List<StatsPatientBean.AgeRangeBean> data) {
        // A null list leaves the bar chart as it was. An empty list still sets an empty data set.
        if (data != null) {
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            int i = 0;
            for (StatsPatientBean.AgeRangeBean entry : data) {
                // The x value is the position in the list, not a value from the bean, so the
                // server's order decides which label each bar gets.
                barEntries.add(new BarEntry(i, entry.getCount()));
                i++;
            }
            com.github.mikephil.charting.data.BarDataSet dataSet = new com.github.mikephil.charting.data.BarDataSet(barEntries, "");
            dataSet.setColor(Color.parseColor("#44c288"));
            com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData(dataSet);
            barData.setBarWidth(0.4f);
            barChart.setData(barData);
            barChart.invalidate();
        }
    }
}
