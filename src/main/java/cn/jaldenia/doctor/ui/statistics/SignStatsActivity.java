/*
 * Shows team sign-up statistics: a ranking of teams over a date range, and a trend bar chart per
 * day or per month for either the sign-up rate or the binding rate. The date range controls only
 * the ranking and is changed through ChangeTimeDialog, which reports back through onTimeSelected.
 * rateMode and dateType control only the trend and are changed by the rate switch and the
 * day/month radio buttons. Each change reloads just the part that depends on it.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.DateCountBean;
import cn.jaldenia.doctor.bean.StatsTeamRankBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SignStatsActivity extends RxBaseActivity implements CompoundButton.OnCheckedChangeListener,
        ChangeTimeDialog.TimeChangeListener {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.sign_rank_ll)
    LinearLayout ll;
    @BindView(R.id.chart)
    BarChart barChart;
    @BindView(R.id.sign_title)
    TextView signTitle;
    @BindView(R.id.rate_switch)
    TextView rateSwitch;
    @BindView(R.id.rb_day)
    RadioButton rbDay;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    /**
     * These hold the range shown in the time label and sent with loadRank. onTimeSelected replaces
     * them with the dialog's Calendars.
     */
    private Calendar startDate;
    private Calendar endDate;
    //0：签约率 1：绑定率
    private int rateMode = 0;
    //0：日 1：月
    private int dateType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_stats;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("签约数据");
        // The end is the current moment, and the start is moved to a fixed first day of a month.
        // Calendar months count from zero, so 6 is the seventh month.
        endDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, 2016);
        startDate.set(Calendar.MONTH, 6);
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        time.setText(DateUtil.formatDate(startDate.getTime()) + "至" + DateUtil.formatDate(endDate.getTime()));
        signTitle.setText("签约趋势图(" + MyApp.getInstance().getCurrentUser().getTeamName() + ")");
        // The listeners are attached in code, not through Butterknife. onCheckedChanged then
        // reloads the trend when the period changes.
        rbDay.setOnCheckedChangeListener(this);
        rbMonth.setOnCheckedChangeListener(this);
        setupChart();
        loadRank();
        loadTrend();
    }
    /**
     * 初始化trend图表样式
     */
    private void setupChart() {
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        // Unlike the age chart, the x-axis formatter here is not fixed. showTrend replaces it with
        // the dates of each trend response.
        xAxis.setDrawGridLines(true);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);
    }
    /**
     * 点击事件切换按钮发生变化时，加载trend数据
     */
    @OnClick(R.id.rate_switch)
    void changeRate(){
        // The title names the mode now active. The switch label names the mode a tap would switch
        // to, so in mode 0 it reads 绑定率.
        if(rateMode==0){
            signTitle.setText("绑定趋势图(" + MyApp.getInstance().getCurrentUser().getTeamName() + ")");
            rateSwitch.setText("签约率");
            rateMode = 1;
        }else{
            signTitle.setText("签约趋势图(" + MyApp.getInstance().getCurrentUser().getTeamName() + ")");
            rateSwitch.setText("绑定率");
            rateMode = 0;
        }
        loadTrend();
    }
    /**
     * 点击time弹出时间选择框，选择后加载rank数据
     */
    @OnClick(R.id.time)
    void changeTime() {
        // The dialog starts with the current range. The new range comes back through
        // onTimeSelected.
        ChangeTimeDialog dialog = new ChangeTimeDialog(startDate, endDate);
        dialog.show(getSupportFragmentManager(), "time");
    }
    @Override
    public void onTimeSelected(Calendar start, Calendar end) {
        startDate = start;
        endDate = end;
        time.setText(DateUtil.formatDate(startDate.getTime()) + "至" + DateUtil.formatDate(endDate.getTime()));
        // Only the ranking is reloaded, because loadTrend does not send a date range.
        loadRank();
    }
    /**
     * 加载团队排名数据
     */
    private void loadRank() {
        String start = DateUtil.formatDate(startDate.getTime());
        String end = DateUtil.formatDate(endDate.getTime());
        Call<NetResponse<List<StatsTeamRankBean>>> call = ApiClient.createSecondaryService().getTeamSignRank(MyApp
                .getInstance().getCurrentUser().getTeamId(), start, end);
        // Each load adds a new call to the destroy tasks, so repeated range changes add more than
        // one.
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                bindRank((List<StatsTeamRankBean>) data);
            }

            protected void bindRank(List<StatsTeamRankBean> list) {
                if (list != null) {
                    showRank(list);
                }
            }
        });
    }
    /**
     * 显示团队排名
     */
    private void showRank(List<StatsTeamRankBean> list) {
        // The rows are cleared first so a new range replaces the old ranking.
        ll.removeAllViews();
        float max = 0;
        if (list.size() > 0) {
            // Bars are scaled against the first team's count, so the first row is full. For
            // example, a first count of 50 and a row count of 20 give progress 40.
            max = list.get(0).getCount();
        }
        for (StatsTeamRankBean bean : list) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_sign_rank, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView num = (TextView) view.findViewById(R.id.num);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
            name.setText(bean.getTeamName() + "(人)");
            num.setText(bean.getCount() + "");
            // When the first count is 0, or the list is empty, no progress is set and each bar
            // keeps its layout default.
            if (max > 0) {
                progressBar.setProgress((int) (bean.getCount() / max * 100));
            }
            ll.addView(view);
        }
    }
    /**
     * 居民签约或绑定的趋势数据绑定
     */
    private void loadTrend() {
        Call<NetResponse<List<DateCountBean>>> call = ApiClient.createSecondaryService().getTeamSignChart(MyApp
                .getInstance().getCurrentUser().getTeamId(), rateMode, dateType);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                bindTrend(((List<DateCountBean>) data));
            }

            protected void bindTrend(List<DateCountBean> list) {
                if (list != null) {
                    showTrend(list);
                }
            }
        });
    }
    /**
     * 显示 签约或绑定率/趋势图
     */
    private void showTrend(List<DateCountBean> list) {
        // This reverses the list passed in, in place, so the last item received becomes index 0,
        // the leftmost bar.
        Collections.reverse(list);
        ArrayList<BarEntry> entries = new ArrayList<>();
        String[] dates = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            entries.add(new BarEntry(i, list.get(i).getCount()));
            dates[i] = list.get(i).getDate();
        }
        // The formatter keeps this array, so each response puts in a new formatter with labels
        // that match its own bars.
        final String[] dateString = dates;
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The index is checked against the length before it is used. An x value past the
                // last date gets an empty label.
                return value < dateString.length ? dateString[(int) value] : "";
            }
        });
        com.github.mikephil.charting.data.BarDataSet dataSet = new com.github.mikephil.charting.data.BarDataSet(entries, "");
        // The bar color follows rateMode when the data is drawn, so the two modes can be told
        // apart.
        dataSet.setColor(rateMode == 0 ? Color.parseColor("#44c288") : Color.parseColor("#fa5e37"));
        com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData(dataSet);
        barData.setBarWidth(0.1f);
        barChart.setData(barData);
        barChart.invalidate();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one radio button unchecks the other, and both fire. Acting only when isChecked
        // is true means there is one load per change.
        switch (buttonView.getId()) {
            case R.id.rb_day:
                if (isChecked) {
                    dateType = 0;
                    loadTrend();
                }
                break;
            case R.id.rb_month:
                if (isChecked) {
                    dateType = 1;
                    loadTrend();
                }
                break;
        }
    }
}
