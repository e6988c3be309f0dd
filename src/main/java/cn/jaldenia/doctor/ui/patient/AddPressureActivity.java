/*
 * Records blood pressure and heart rate for one patient and can open a chart page afterwards. Time
 * selection works through the shared calendar: editTime opens a date picker, onDateSet chains a
 * time picker, and onTimeSet rewrites timeText and the label. add posts pressureObj only after
 * validateInput has rebuilt it from the three fields. On success it either just closes or, when
 * launched with to_chart, first opens H5DataActivity on the patient's data page.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.AddPressureObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class AddPressureActivity extends RxBaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.pressure_high)
    EditText etHigh;
    @BindView(R.id.pressure_low)
    EditText etLow;
    @BindView(R.id.heart_rate)
    EditText etRate;
    @BindView(R.id.time)
    TextView time;

    /**
     * Changed by both picker callbacks and read when reopening them, so each picker starts from
     * the last chosen value.
     */
    private Calendar calendar = Calendar.getInstance();
    private long patientId;
    private String timeText;
    private AddPressureObj pressureObj;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_pressure;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("录入血压");
        // A missing patient_id yields 0, which then goes into both the request and the chart URL.
        patientId = getIntent().getLongExtra("patient_id", 0);
        // The month index is zero-based, so index 11 is written as 12; the date part has no zero
        // padding.
        timeText = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) +
                "\t\t" + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        time.setText(timeText);
    }

    @OnClick(R.id.time)
    void editTime() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Future dates are blocked relative to when the dialog opens.
        datePickerDialog.setMaxDate(Calendar.getInstance());
        datePickerDialog.dismissOnPause(true);
        datePickerDialog.show(getFragmentManager(), "date");
    }

    @OnClick(R.id.add)
    void add() {
        if (validateInput()) {
            showProgress();

            pressureObj.setPatientId(patientId);
            pressureObj.setDataSource(3);
            pressureObj.setAddDoctorId(MyApp.getInstance().getCurrentUser().getId());
            pressureObj.setAddTime(timeText);

            retrofit2.Call call = ApiClient.createQuinaryService().addBloodPressure(pressureObj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    ToastHelper.INSTANCE.show2("录入成功！");

                    // Defaults to false, so only callers that set to_chart get the chart page.
                    if (getIntent().getBooleanExtra("to_chart", false)) {
                        long doctorId = MyApp.getInstance().getCurrentUser().getId();
                        Intent intent = new Intent(AddPressureActivity.this, H5DataActivity.class);
                        intent.putExtra("title", "血压数据");
                        // For patient 42 and doctor 7, the query reads
                        // patientId=42&doctorId=7&type=2&appendType=1, appended to
                        // AppConfig.BASE_URL.
                        intent.putExtra("url", AppConfig.BASE_URL + "ChronicDisease/Detail?patientId=" + patientId +
                                "&doctorId=" + doctorId + "&type=2&appendType=1");
                        startActivity(intent);
                    }

                    // Runs whether or not the chart opens; the new activity is started before this
                    // one finishes.
                    finish();
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        }
    }

    private boolean validateInput() {
        // A fresh object per attempt keeps values from an earlier failed try out of the request.
        pressureObj = new AddPressureObj();
        String strHigh = etHigh.getText().toString().trim();
        // All three readings are required and are checked in the order systolic, diastolic, heart
        // rate; the first blank or bad one stops validation with its own prompt.
        if (strHigh.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入收缩压!");
            return false;
        } else {
            try {
                // Integer.parseInt accepts only whole numbers: 120 passes, while 120.5 or 120
                // followed by a unit throws and is reported as invalid.
                int value = Integer.parseInt(strHigh);
                pressureObj.setSystolicPressure(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.INSTANCE.show2("请输入正确的收缩压!");
                return false;
            }
        }

        String strLow = etLow.getText().toString().trim();
        if (strLow.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入舒张压!");
            return false;
        } else {
            try {
                int value = Integer.parseInt(strLow);
                pressureObj.setDiastolicPressure(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.INSTANCE.show2("请输入正确的舒张压!");
                return false;
            }
        }

        String strRate = etRate.getText().toString().trim();
        if (strRate.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入心率!");
            return false;
        } else {
            try {
                int value = Integer.parseInt(strRate);
                pressureObj.setHeartRate(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.INSTANCE.show2("请输入正确的心率!");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        // A 24-hour picker seeded from calendar. Cancelling it leaves timeText and the label on
        // the previous time even though calendar already holds the new date.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show(getFragmentManager(), "time");
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        timeText = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) +
                "\t\t" + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        time.setText(timeText);
    }
}
