/*
 * Shows a nine-week follow-up calendar for the current user's team, with the pending follow-up
 * totals on top and one row per Monday-to-Sunday week below. Days that have plans get coloured
 * markers. initViews starts loadPlanCalendar, which moves the shared calendar field to the Monday
 * four weeks before the current week and requests the plan data from that date. On success,
 * showPlanPeriods builds the weeks by walking that same calendar forward and puts each dated plan
 * value into its week and weekday slot. Only after that does it attach the adapter, which reads
 * the periods list.
 */
package cn.jaldenia.doctor.ui.follow;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PlanCalendarBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PlanCalendarActivity extends RxBaseActivity {
    @BindView(R.id.num) TextView num;
    @BindView(R.id.rec) RecyclerView rec;
    /**
     * Start of the shown range. showPlanPeriods advances it in place, so after one run it points
     * nine weeks past the start.
     */
    private Calendar calendar;
    private String startDateText;
    /**
     * The nine weeks in display order. It stays null until the request succeeds, and the adapter's
     * item count depends on that.
     */
    private List<DateRangeInfo> periods;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_calendar;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("随访日历");
        loadPlanCalendar();

    }

    private void loadPlanCalendar() {
        calendar = Calendar.getInstance();
        // back to this week's Monday, then four weeks earlier
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so adding 2 minus it lands on Monday: a
        // Thursday (5) moves back 3 days. Sunday (1) would move forward one day, so it is sent
        // back 6 days instead.
        if (dayOfWeek == Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -6);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek + 2);
        }
        calendar.add(Calendar.WEEK_OF_YEAR, -4);
        // The formatted Monday is the start date sent with the request, and the calendar itself is
        // left on that Monday for showPlanPeriods.
        startDateText = DateUtil.formatDate(calendar.getTime());
        Call<NetResponse<PlanCalendarBean>> call = ApiClient.createPrimaryService()
                .getPlanCalendar(MyApp.getInstance().getCurrentUser().getTeamId(), 1, startDateText, 1, 9);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleResult((PlanCalendarBean) o);
            }

            protected void handleResult(PlanCalendarBean planCalendarBean) {
                if (planCalendarBean != null) {
                    // Shows the pending person count and the pending follow-up count. A null
                    // result leaves both the header and the list untouched.
                    num.setText("待完成随访评估：" + planCalendarBean.getUndoPlanPeopleNum() + "人/" +
                            planCalendarBean.getUndoPlanNum() + "次");
                    showPlanPeriods(planCalendarBean.getInvestigationPlanDic());
                }
            }
        });
    }

    private void showPlanPeriods(Map<String, Integer> dic) {
        // nine consecutive Monday-to-Sunday periods
        periods = new ArrayList<>();
        // Each pass copies the calendar's day as a midnight start, moves 6 days for an end at
        // 23:59:59, then moves 1 more day to the next Monday. From a start Monday M this gives M
        // to M+6, M+7 to M+13, and so on up to M+56 to M+62.
        for (int i = 0; i < 9; i++) {
            DateRangeInfo info = new DateRangeInfo();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            info.setStartDate(startDate);
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            endDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            info.setEndDate(endDate);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            periods.add(info);
        }
        // DateUtil.formatToMinute turns each key into the minute format parsed below. A key that
        // fails to parse is logged and skipped.
        for (Map.Entry<String, Integer> entry : dic.entrySet()) {
            SimpleDateFormat textSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date date = textSdf.parse(DateUtil.formatToMinute(entry.getKey()));
                Calendar planDate = Calendar.getInstance();
                planDate.setTime(date);
                // Moving the plan to noon keeps it strictly inside its day, because after and
                // before both exclude the exact start and end instants.
                planDate.set(Calendar.HOUR_OF_DAY, 12);
                // A plan outside all nine weeks matches no period and is dropped, and break stops
                // at the first match.
                for (DateRangeInfo periodInfo : periods) {
                    if (planDate.after(periodInfo.getStartDate()) && planDate.before(periodInfo.getEndDate())) {
                        // Monday is 0, Sunday is 6
                        int position = planDate.get(Calendar.DAY_OF_WEEK) - 2;
                        // Sunday gives 1 - 2 = -1, which wraps to 6; Monday gives 2 - 2 = 0.
                        if (position < 0) {
                            position += 7;
                        }
                        // The plan's value is stored under that weekday slot, and the adapter
                        // turns it into markers.
                        periodInfo.setWeekCount(entry.getValue(), position);
                        break;
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The adapter is attached only after periods is filled, so its first bind sees all nine
        // weeks.
        rec.setLayoutManager(new LinearLayoutManager(this));
        PlanCalendarAdapter adapter = new PlanCalendarAdapter();
        rec.setAdapter(adapter);
    }

    /**
     * One row per week in periods, read from the outer activity's field.
     */
    class PlanCalendarAdapter extends RecyclerView.Adapter<PlanCalendarAdapter.PlanCalendarViewHolder> {
        @Override
        public PlanCalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_plan_calendar, parent, false);
            return new PlanCalendarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PlanCalendarViewHolder holder, int position) {
            DateRangeInfo dateRangeInfo = periods.get(position);
            // The row label is the week's start and end as month-day text joined by a dash.
            String period = DateUtil.formatChineseMonthDay(dateRangeInfo.getStartDate()
                    .getTime())
                    + "-" + DateUtil.formatChineseMonthDay(dateRangeInfo.getEndDate()
                    .getTime());
            holder.periodText.setText(period);
            // A week that crosses a year boundary, such as one starting in late December, shows
            // both years; any other week shows one year.
            if (dateRangeInfo.getStartDate().get(Calendar.YEAR) == dateRangeInfo.getEndDate().get(Calendar.YEAR)) {
                holder.yearText.setText(dateRangeInfo.getStartDate()
                        .get(Calendar.YEAR) + "年");
            } else {
                holder.yearText.setText(dateRangeInfo.getStartDate()
                        .get(Calendar.YEAR) + "年" + "-" + dateRangeInfo.getEndDate()
                        .get(Calendar.YEAR) + "年");
            }
            // Even rows are white and odd rows light grey, so neighbouring weeks are easy to tell
            // apart.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#fafafa"));
            }
            // Index i is the weekday slot set in showPlanPeriods, with 0 for Monday. The switch
            // picks that day's label and its two markers, and any index from 6 up goes to Sunday.
            for (int i = 0; i < dateRangeInfo.getWeekCounts().length; i++) {
                TextView textView;
                View greenView;
                View redView;
                switch (i) {
                    case 0:
                        textView = holder.mondayText;
                        greenView = holder.mondayGreenView;
                        redView = holder.mondayRedView;
                        break;
                    case 1:
                        textView = holder.tuesdayText;
                        greenView = holder.tuesdayGreenView;
                        redView = holder.tuesdayRedView;
                        break;
                    case 2:
                        textView = holder.wednesdayText;
                        greenView = holder.wednesdayGreenView;
                        redView = holder.wednesdayRedView;
                        break;
                    case 3:
                        textView = holder.thursdayText;
                        greenView = holder.thursdayGreenView;
                        redView = holder.thursdayRedView;
                        break;
                    case 4:
                        textView = holder.fridayText;
                        greenView = holder.fridayGreenView;
                        redView = holder.fridayRedView;
                        break;
                    case 5:
                        textView = holder.saturdayText;
                        greenView = holder.saturdayGreenView;
                        redView = holder.saturdayRedView;
                        break;
                    default:
                        textView = holder.sundayText;
                        greenView = holder.sundayGreenView;
                        redView = holder.sundayRedView;
                        break;
                }
                // Value 1 shows only the red marker, 2 only the green one and 3 both, each with
                // primary text colour. Any other value greys the day and hides both markers. Every
                // branch sets both markers, which matters because recycled rows keep the previous
                // week's state.
                if (dateRangeInfo.getWeekCounts()[i] == 1) {
                    textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    redView.setVisibility(View.VISIBLE);
                    greenView.setVisibility(View.GONE);
                } else if (dateRangeInfo.getWeekCounts()[i] == 2) {
                    textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    redView.setVisibility(View.GONE);
                    greenView.setVisibility(View.VISIBLE);
                } else if (dateRangeInfo.getWeekCounts()[i] == 3) {
                    textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    redView.setVisibility(View.VISIBLE);
                    greenView.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.textColorHint));
                    redView.setVisibility(View.GONE);
                    greenView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero until the request has succeeded and periods exists.
            return periods == null ? 0 : periods.size();
        }

        /**
         * Holds the period label, the year label and seven day columns, each with a text label and
         * green and red markers, all looked up once when the row is created.
         */
        class PlanCalendarViewHolder extends BaseViewHolder {
            TextView periodText, yearText, mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText, sundayText;
            View mondayGreenView, tuesdayGreenView, wednesdayGreenView, thursdayGreenView, fridayGreenView, saturdayGreenView, sundayGreenView,
                    mondayRedView, tuesdayRedView, wednesdayRedView, thursdayRedView, fridayRedView, saturdayRedView, sundayRedView;

            public PlanCalendarViewHolder(View itemView) {
                super(itemView);
                periodText = (TextView) itemView.findViewById(R.id.period);
                yearText = (TextView) itemView.findViewById(R.id.year);
                mondayText = (TextView) itemView.findViewById(R.id.monday);
                mondayGreenView = (View) itemView.findViewById(R.id.monday_green);
                mondayRedView = (View) itemView.findViewById(R.id.monday_red);
                tuesdayText = (TextView) itemView.findViewById(R.id.tuesday);
                tuesdayGreenView = (View) itemView.findViewById(R.id.tuesday_green);
                tuesdayRedView = (View) itemView.findViewById(R.id.tuesday_red);
                wednesdayText = (TextView) itemView.findViewById(R.id.wednesday);
                wednesdayGreenView = (View) itemView.findViewById(R.id.wednesday_green);
                wednesdayRedView = (View) itemView.findViewById(R.id.wednesday_red);
                thursdayText = (TextView) itemView.findViewById(R.id.thursday);
                thursdayGreenView = (View) itemView.findViewById(R.id.thursday_green);
                thursdayRedView = (View) itemView.findViewById(R.id.thursday_red);
                fridayText = (TextView) itemView.findViewById(R.id.friday);
                fridayGreenView = (View) itemView.findViewById(R.id.friday_green);
                fridayRedView = (View) itemView.findViewById(R.id.friday_red);
                saturdayText = (TextView) itemView.findViewById(R.id.saturday);
                saturdayGreenView = (View) itemView.findViewById(R.id.saturday_green);
                saturdayRedView = (View) itemView.findViewById(R.id.saturday_red);
                sundayText = (TextView) itemView.findViewById(R.id.sunday);
                sundayGreenView = (View) itemView.findViewById(R.id.sunday_green);
                sundayRedView = (View) itemView.findViewById(R.id.sunday_red);
            }

            @Override
            public void onItemClick(View itemView, int position) {

            }
        }
    }
}
