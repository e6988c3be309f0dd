/*
 * Lets the user stop an order. It preloads doctor and nurse lists for the current user's team,
 * sets the stop time through a date picker chained to a time picker, and offers popup menus to
 * pick one doctor and one nurse. On submit it checks that both were picked, then sends the order
 * id from the launching intent with the chosen time and ids. It closes with RESULT_OK on success.
 * calendar and stopTimeText are the shared state the pickers write and submit reads.
 */
package cn.jaldenia.doctor.ui.bed;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.OrderStopObj;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.List;

public class OrderStopActivity extends RxBaseActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    @BindView(R.id.stop_time)
    TextView stopTime;
    @BindView(R.id.nName)
    TextView nName;
    @BindView(R.id.dName)
    TextView dName;

    /**
     * 0 means not chosen yet; validateSelection rejects a submit while either id is still 0, and
     * only the popup listeners set these ids.
     */
    private long doctorId;
    private long nurseId;
    /**
     * Holds a value once initViews has run, so a submit without touching the pickers sends the
     * time at which the screen opened.
     */
    private String stopTimeText;

    private List<TeamMemberBean> doctors;
    private List<TeamMemberBean> nurses;

    /**
     * Starts at the current time; both pickers open on its values and write their results back
     * into it.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_stop_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("停止医嘱");
        // Calendar.MONTH counts from 0, hence the +1, so a MONTH of 0 prints as 1. Year, month and
        // day are not padded here; only hour and minute go through DateUtil.padTwoDigits. Two tabs
        // separate the date from the time.
        stopTimeText = calendar.get(calendar.YEAR) + "-" + (calendar.get(calendar.MONTH) + 1) + "-" + calendar.get(calendar.DAY_OF_MONTH) + "\t\t"
                + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        stopTime.setText(stopTimeText);

        // The second argument is the only difference from the nurse request below; its result
        // fills doctors, and changeDoctor does nothing until it arrives.
        Call<NetResponse<List<TeamMemberBean>>> doctorCall = ApiClient.createSecondaryService().getTeamMembersByType(MyApp.getInstance().getCurrentUser().getTeamId(), 0);
        addDestroyTask(doctorCall);
        doctorCall.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> data) {
                setDoctors(data);
            }

            protected void setDoctors(List<TeamMemberBean> doctors) {
                // A null result leaves doctors null, so the doctor popup never opens.
                if (doctors != null) {
                    OrderStopActivity.this.doctors = doctors;
                }
            }
        });

        Call<NetResponse<List<TeamMemberBean>>> nurseCall = ApiClient.createSecondaryService().getTeamMembersByType(MyApp.getInstance().getCurrentUser().getTeamId(), 1);
        addDestroyTask(nurseCall);
        nurseCall.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> data) {
                setNurses(data);
            }

            protected void setNurses(List<TeamMemberBean> nurses) {
                if (nurses != null) {
                    OrderStopActivity.this.nurses = nurses;
                }
            }
        });
    }

    @OnClick(R.id.btn)
    void submit() {
        if (validateSelection()) {
            OrderStopObj orderStopObj = new OrderStopObj();
            // The order id comes from the launching intent, or 0 when the extra is missing.
            orderStopObj.setCareBedId(getIntent().getLongExtra("order_id", 0));
            orderStopObj.setEndTime(stopTimeText);
            orderStopObj.setStopDoctorId(doctorId);
            orderStopObj.setStopNurseId(nurseId);
            Call call = ApiClient.createQuaternaryService().stopOrder(orderStopObj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    // RESULT_OK tells the launching screen that the stop went through. finish is
                    // called only in this success path, so the screen stays open otherwise.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    private boolean validateSelection() {
        if (doctorId == 0) {
            ToastHelper.INSTANCE.show2("请选择责任医生");
            return false;
        }
        if (nurseId == 0) {
            ToastHelper.INSTANCE.show2("请选择执行护士");
            return false;
        }
        return true;
    }

    @OnClick(R.id.stop_time)
    void changeStartTime() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.dismissOnPause(true);
        datePickerDialog.show(getFragmentManager(), "date");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // true selects 24-hour mode, which matches the HOUR_OF_DAY value shown in the text.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show(getFragmentManager(), "time");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        // The picker's seconds are ignored, so the text keeps minute precision.
        stopTimeText = calendar.get(calendar.YEAR) + "-" + (calendar.get(calendar.MONTH) + 1) + "-" + calendar.get(calendar.DAY_OF_MONTH) + "\t\t"
                + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        stopTime.setText(stopTimeText);
    }

    @OnClick(R.id.dName)
    void changeDoctor() {
        if (doctors != null) {
            PopupMenu popupMenu = new PopupMenu(this, dName);
            Menu menu = popupMenu.getMenu();
            for (int i = 0; i < doctors.size(); i++) {
                // Each item's order is its list index, which onMenuItemClick reads back with
                // getOrder; the item id i + 1 is never read. For example, the third doctor is
                // added with order 2 and maps back to doctors.get(2).
                menu.add(0, i + 1, i, doctors.get(i).getName());
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int position = item.getOrder();
                    dName.setText(doctors.get(position).getName());
                    doctorId = doctors.get(position).getId();
                    return true;
                }
            });
            popupMenu.show();
        }
    }

    @OnClick(R.id.nName)
    void changeNurse() {
        if (nurses != null) {
            PopupMenu popupMenu = new PopupMenu(this, nName);
            Menu menu = popupMenu.getMenu();
            for (int i = 0; i < nurses.size(); i++) {
                // Uses the same index scheme as the doctor menu: order i points back into nurses.
                menu.add(0, i + 1, i, nurses.get(i).getName());
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int position = item.getOrder();
                    nName.setText(nurses.get(position).getName());
                    nurseId = nurses.get(position).getId();
                    return true;
                }
            });
            popupMenu.show();
        }
    }
}
