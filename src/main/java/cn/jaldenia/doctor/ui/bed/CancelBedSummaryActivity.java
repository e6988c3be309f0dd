/*
 * Collects a summary for closing a home sick bed and submits it. initViews shows today's date as
 * the end date and, when the intent carries a creation time, the start date and the day count
 * between the two. Selecting an options menu item validates the six text fields, copies them with
 * the bed id, end date and chosen outcome into a CancelBedObj, and sends it; on success the screen
 * returns RESULT_OK and finishes. The five radio buttons act as one group whose position sets
 * outcomeType.
 */
package cn.jaldenia.doctor.ui.bed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.CancelBedObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CancelBedSummaryActivity extends RxBaseActivity {
    @BindView(R.id.start_time)
    TextView sTime;
    @BindView(R.id.end_time)
    TextView eTime;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.create_judge)
    EditText createJudge;
    @BindView(R.id.cancel_judge)
    EditText cancelJudge;
    @BindView(R.id.create_state)
    EditText createState;
    @BindView(R.id.treat)
    EditText treat;
    @BindView(R.id.cancel_state)
    EditText cancelState;
    @BindView(R.id.cancel_order)
    EditText cancelOrder;


    private String createTime;
    private String endDate;
    private long bedId;
    /**
     * Outcome code 1 to 5, equal to the checked radio button's index in rg plus one; starts at 1
     * for the first button.
     */
    private int outcomeType = 1;

    private String createDiagnosis;
    private String cancelDiagnosis;
    private String createPatientStatus;
    private String treatProcess;
    private String cancelPatientStatus;
    private String cancelDoctorOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_bed_summary;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("撤床");

        bedId = getIntent().getLongExtra("bed_id", 0);
        createTime = getIntent().getStringExtra("bed_create_time");

        // The same endDate string is displayed, used for the day count and sent in the request, so
        // all three agree.
        endDate = DateUtil.formatDate(new Date());
        eTime.setText(endDate);

        // Without a creation time the start date and day count stay as the layout shows them.
        if (createTime != null && !createTime.isEmpty()) {
            sTime.setText(DateUtil.getDatePart(createTime));
            int days = daysBetween(createTime, endDate);
            day.setText(days + "天");
        }
    }

    /**
     * Parses both strings with the yyyy-MM-dd pattern, so any text after the date part is ignored,
     * and returns the whole days between them; a parse failure returns 0 and a start after the end
     * gives a negative count.
     */
    private static int daysBetween(String startDate, String endDate) {
        int days = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(startDate));
            long time1 = calendar.getTimeInMillis();
            calendar.setTime(format.parse(endDate));
            long time2 = calendar.getTimeInMillis();
            // 1000 * 3600 * 24 is 86,400,000 and fits in an int; for example day 1 to day 4 of the
            // same month is 259,200,000 ms, giving 3.
            days = (int) ((time2 - time1) / (1000 * 3600 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The selected item is not examined, so any item triggers submission; true is returned
        // whether or not validation passed.
        if (checkInput()) {
            CancelBedObj obj = new CancelBedObj();
            obj.setCareBedId(bedId);
            obj.setOutComeType(outcomeType);
            obj.setEndDate(endDate);
            obj.setCreateDiagnosis(createDiagnosis);
            obj.setCancelDiagnosis(cancelDiagnosis);
            obj.setCreatePatientStatus(createPatientStatus);
            obj.setCancelPatientStatus(cancelPatientStatus);
            obj.setTreatProcess(treatProcess);
            obj.setCancelDoctorOrder(cancelDoctorOrder);

            Call call = ApiClient.getBedService().cancelBed(obj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    ToastHelper.INSTANCE.show2("撤床成功！");
                    CancelBedSummaryActivity.this.setResult(RESULT_OK);
                    CancelBedSummaryActivity.this.finish();
                }
            });
        }

        return true;
    }

    /**
     * Copies the trimmed text of all six fields into the matching strings even when validation
     * fails; only the cancel diagnosis must be non-empty.
     */
    private boolean checkInput() {

        createDiagnosis = createJudge.getText().toString().trim();
        cancelDiagnosis = cancelJudge.getText().toString().trim();
        createPatientStatus = createState.getText().toString().trim();
        treatProcess = treat.getText().toString().trim();
        cancelPatientStatus = cancelState.getText().toString().trim();
        cancelDoctorOrder = cancelOrder.getText().toString().trim();

        if (cancelDiagnosis.isEmpty()) {
            ToastHelper.INSTANCE.show2("请填写撤床时诊断");
            return false;
        }

        return true;
    }

    @BindViews({R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5})
    RadioButton[] rg;

    @OnClick({R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5})
    void changeType(RadioButton rb) {
        // Checks the tapped button and unchecks the others by hand, comparing by reference; for
        // example tapping the third button sets outcomeType to 3.
        for (int i = 0; i < rg.length; i++) {
            if (rg[i] == rb) {
                outcomeType = i + 1;
                rg[i].setChecked(true);
            } else {
                rg[i].setChecked(false);
            }
        }
    }

}
