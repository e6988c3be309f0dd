/*
 * Records a blood-lipid measurement for one patient and posts it to the server. initViews reads
 * the patient id and stamps the current time into timeText. Tapping the time label opens a date
 * picker whose onDateSet chains into a time picker, and onTimeSet rebuilds timeText from the
 * shared calendar. Tapping add runs validateInput, which builds a fresh fatObj from the four
 * fields; only then does add fill in patient, doctor and time and enqueue the request.
 */
package cn.jaldenia.doctor.ui.patient;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.AddFatObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class AddBloodFatActivity extends RxBaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.total)
    EditText etTotal;
    @BindView(R.id.high)
    EditText etHigh;
    @BindView(R.id.three)
    EditText etThree;
    @BindView(R.id.low)
    EditText etLow;
    @BindView(R.id.time)
    TextView time;

    /**
     * Holds the chosen measurement moment. It starts at now and is changed in place by onDateSet
     * and onTimeSet, so reopening the pickers starts from the last choice.
     */
    private Calendar calendar = Calendar.getInstance();
    private long patientId;
    private String timeText;
    private AddFatObj fatObj;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bloodfat;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("录入血脂");
        patientId = getIntent().getLongExtra("patient_id", 0);
        // Calendar months are zero-based, hence the +1: March is index 2 and is written as 3.
        // Year, month and day are not padded, and two tab characters separate the date from the
        // time.
        timeText = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) +
                "\t\t" + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        time.setText(timeText);
    }

    @OnClick(R.id.time)
    void editTime() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the selectable date at the moment the dialog opens, so no future day can be chosen.
        datePickerDialog.setMaxDate(Calendar.getInstance());
        datePickerDialog.dismissOnPause(true);
        datePickerDialog.show(getFragmentManager(), "date");
    }

    @OnClick(R.id.add)
    void add() {
        if (validateInput()) {
            showProgress();

            // fatObj here is the instance validateInput just built, so the readings it parsed are
            // kept and these fields are added on top.
            fatObj.setPatientId(patientId);
            fatObj.setDataSource(3);
            fatObj.setAddDoctorId(MyApp.getInstance().getCurrentUser().getId());
            fatObj.setAddTime(timeText);

            retrofit2.Call call = ApiClient.createQuinaryService().addBloodFat(fatObj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    ToastHelper.INSTANCE.show2("录入成功！");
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
        // A new object on every call discards readings from an earlier failed attempt.
        fatObj = new AddFatObj();

        String strTotal = etTotal.getText().toString().trim();
        // Total cholesterol is the only required reading; an empty value stops validation with a
        // prompt.
        if (strTotal.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入总胆固醇!");
            return false;
        } else {
            try {
                float value = Float.parseFloat(strTotal);
                fatObj.setTotalCholesterol(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.INSTANCE.show2("请输入正确的总胆固醇!");
                return false;
            }
        }

        String strHigh = etHigh.getText().toString().trim();
        // HDL, LDL and triglyceride are optional. Blank fields are skipped and left unset on
        // fatObj, but a non-blank field must parse, or validation stops at the first bad one; for
        // example, 5,2 throws in parseFloat while 5.2 passes.
        if (!strHigh.isEmpty()) {
            try {
                float value = Float.parseFloat(strHigh);
                fatObj.setHDL(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.INSTANCE.show2("请输入正确的高密度脂蛋白!");
                return false;
            }
        }

        String strLow = etLow.getText().toString().trim();
        if (!strLow.isEmpty()) {
            try {
                float value = Float.parseFloat(strLow);
                fatObj.setLDL(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.INSTANCE.show2("请输入正确的低密度脂蛋白!");
                return false;
            }
        }

        String strThree = etThree.getText().toString().trim();
        if (!strThree.isEmpty()) {
            try {
                float value = Float.parseFloat(strThree);
                fatObj.setTriglyceride(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.INSTANCE.show2("请输入正确的甘油三酯!");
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

        // Opened only after a date is set, seeded with the calendar's hour and minute, with true
        // selecting 24-hour mode. timeText and the label change only in onTimeSet, so cancelling
        // this picker leaves the old label even though calendar already holds the new date.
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
