/*
 * Records a blood-glucose reading for one patient. It follows the same flow as the lipid screen: a
 * date picker chains into a time picker to set timeText, and add submits only after validateInput
 * builds glucoseObj. In addition, a radio group reports the measurement kind through
 * onCheckedChanged into measureType, which add copies into the request.
 */
package cn.jaldenia.doctor.ui.patient;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.AddGlucoseObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class AddGlucoseActivity extends RxBaseActivity
        implements RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.glucose)
    EditText etGlucose;
    @BindView(R.id.rg_glucose)
    RadioGroup rg;
    @BindView(R.id.time)
    TextView time;

    /**
     * Starts at 1 and changes only when the radio group reports a new checked id, so with no
     * change the request carries 1.
     */
    private int measureType = 1;
    private Calendar calendar = Calendar.getInstance();
    private long patientId;
    private String timeText;
    private AddGlucoseObj glucoseObj;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_glucose;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("录入血糖");
        patientId = getIntent().getLongExtra("patient_id", 0);
        // The activity itself receives check changes; without this, measureType would stay at 1.
        rg.setOnCheckedChangeListener(this);
        // Same format onTimeSet builds: unpadded year-month-day, two tabs, then hour:minute.
        timeText = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) +
                "\t\t" + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        time.setText(timeText);
    }

    @OnClick(R.id.time)
    void editTime() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // No date later than the moment the dialog opens can be picked.
        datePickerDialog.setMaxDate(Calendar.getInstance());
        datePickerDialog.dismissOnPause(true);
        datePickerDialog.show(getFragmentManager(), "date");
    }

    @OnClick(R.id.add)
    void add() {
        if (validateInput()) {
            showProgress();

            glucoseObj.setPatientId(patientId);
            glucoseObj.setDataSource(3);
            // Copies whichever type the radio group last reported.
            glucoseObj.setMeasureType(measureType);
            glucoseObj.setAddDoctorId(MyApp.getInstance().getCurrentUser().getId());
            glucoseObj.setAddTime(timeText);

            retrofit2.Call call = ApiClient.createQuinaryService().addBloodGlucose(glucoseObj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    ToastHelper.INSTANCE.show2("录入成功！");
                    // finish ends the screen without hiding the progress; only afterFail hides it,
                    // so the user can retry.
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
        // Rebuilt on every tap, so a failed attempt leaves nothing behind.
        glucoseObj = new AddGlucoseObj();
        String strGlucose = etGlucose.getText().toString().trim();
        // The glucose value is the only field and is required. Blank input stops with a prompt,
        // and a non-numeric value such as 6.1a is rejected by parseFloat.
        if (strGlucose.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入血糖!");
            return false;
        } else {
            try {
                float value = Float.parseFloat(strGlucose);
                glucoseObj.setValue(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.INSTANCE.show2("请输入正确的血糖!");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        // Maps the three radio ids to 1, 2 and 3; any other id leaves measureType unchanged.
        switch (id) {
            case R.id.type1:
                measureType = 1;
                break;
            case R.id.type2:
                measureType = 2;
                break;
            case R.id.type3:
                measureType = 3;
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        // Opened only after a date is set, in 24-hour mode and seeded from the calendar. timeText
        // changes only in onTimeSet, so cancelling here leaves the label on the previous time.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show(getFragmentManager(), "time");
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int second) {
        // The picker's seconds are discarded.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        timeText = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) +
                "\t\t" + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        time.setText(timeText);
    }
}
