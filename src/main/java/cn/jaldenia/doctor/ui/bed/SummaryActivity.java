/*
 * Screen for one stage summary of a care bed, run in three modes held in pageState: 0 creates a
 * new summary, 1 views a stored one and 2 edits it. initViews picks the mode from the page_state
 * extra, locks or unlocks the StageContent, NurseContent and PreventContent widgets, and sets
 * menuState, which onCreateOptionsMenu turns into toolbar actions. Edit and cancel switch between
 * modes 1 and 2 in place, while save and delete send the widget values through ApiClient and close
 * the screen on success. bedId, summaryId, calendar and dateString are shared by the loaders, the
 * date picker and both save paths.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.SummaryDetailBean;
import cn.jaldenia.doctor.bean.SummaryObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.bed.NurseContent;
import cn.jaldenia.doctor.widget.bed.PreventContent;
import cn.jaldenia.doctor.widget.bed.StageContent;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SummaryActivity extends RxBaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.create_bed_date)
    TextView createBedDate;
    @BindView(R.id.create_bed_assess)
    TextView createBedAssess;
    @BindView(R.id.summary_date)
    TextView summary_date;
    @BindView(R.id.stage)
    StageContent stage;
    @BindView(R.id.nurse)
    NurseContent nurse;
    @BindView(R.id.prevent)
    PreventContent prevent;

    /**
     * bedId comes from the bed_id extra in create mode and from the loaded summary in view mode;
     * summaryId is only read in view mode and stays 0 otherwise.
     */
    private long bedId, summaryId;
    /**
     * 0 means new, 1 view and 2 edit; any other extra value sets up neither mode and leaves
     * menuState at 0.
     */
    private int pageState;
    /**
     * Starts at the current time and is moved by the date picker or by a loaded summary; the
     * picker always opens at its value.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Built as year-month-day with a 1-based month and no zero padding, e.g. YEAR y, MONTH 2, DATE
     * 5 gives y-3-5.
     */
    private String dateString;
    private int menuState = 0;//0=nothing, 1=save, 2=edit/delete, 3=save/cancel

    @Override
    public int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();

        // A missing page_state defaults to 0, so a caller that passes no mode gets the create
        // form.
        pageState = getIntent().getIntExtra("page_state", 0);
        if (pageState == 0) {//new summary

            setTitle("新建阶段小结");
            menuState = 1;
            // invalidateOptionsMenu makes Android call onCreateOptionsMenu again, which now reads
            // menuState 1 and shows the save action.
            invalidateOptionsMenu();
            stage.unlock();
            nurse.showEdit();
            prevent.unlock();

            String bedDate = getIntent().getStringExtra("bed_date");
            if (bedDate != null && !bedDate.isEmpty()) {
                createBedDate.setText(DateUtil.getDatePart(bedDate));
            }
            // The default summary date is the current day; Calendar.MONTH is 0-based, hence the
            // +1.
            dateString = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
            summary_date.setText(dateString);
            bedId = getIntent().getLongExtra("bed_id", 0);
            // Only create mode fetches the bed-creation assessment to prefill createBedAssess.
            loadAssessment();
        } else if (pageState == 1) {//view summary

            setTitle("阶段小结");
            menuState = 2;
            invalidateOptionsMenu();
            stage.lock();
            nurse.showText();
            prevent.lock();

            summaryId = getIntent().getLongExtra("summary_id", 0);
            // With summary_id missing or 0 nothing is loaded and the locked widgets stay empty.
            if (summaryId != 0) {
                loadSummary();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuState 0 matches no case, so no menu is inflated and the toolbar shows no actions.
        switch (menuState) {
            case 1: {
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.save, menu);
                break;
            }
            case 2: {
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.edit_delete, menu);
                break;
            }
            case 3: {
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.save_cancel, menu);
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The save item appears in two menus: menuState 1 means it belongs to the create form
            // and 3 to the edit form; in any other state the click does nothing.
            case R.id.save: {
                if (menuState == 1) {
                    saveNew();
                } else if (menuState == 3) {
                    saveEdit();
                }
                break;
            }
            case R.id.edit: {
                switchToEdit();
                break;
            }
            case R.id.cancel: {
                switchToView();
                break;
            }
            case R.id.delete: {
                confirmDelete();
                break;
            }
        }
        return true;
    }

    @OnClick(R.id.summary_date)
    void changeDate() {
        // The date can only be changed while creating or editing; in view mode the click is
        // ignored.
        if (pageState != 1) {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            datePickerDialog.dismissOnPause(true);
            datePickerDialog.show(getFragmentManager(), "date");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // calendar and dateString are updated together, so a later picker opens at the chosen date
        // and both saves send it; monthOfYear is 0-based, hence the +1.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DATE, dayOfMonth);
        dateString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        summary_date.setText(dateString);
    }

    /**
     * Edit mode keeps the values already shown and unlocks the widgets; menuState 3 swaps the menu
     * to save and cancel.
     */
    private void switchToEdit() {
        pageState = 2;
        menuState = 3;
        invalidateOptionsMenu();
        stage.unlock();
        nurse.showEdit();
        prevent.unlock();
    }

    /**
     * Returns to view mode by relocking the widgets and reloading the stored summary, so unsaved
     * edits are dropped.
     */
    private void switchToView() {
        pageState = 1;
        menuState = 2;
        invalidateOptionsMenu();
        stage.lock();
        nurse.showText();
        prevent.lock();
        if (summaryId != 0) {
            loadSummary();
        }
    }

    private boolean isNewFormValid() {
        return true;
    }

    /**
     * Collects every widget value into a SummaryObj that carries no summary id and posts it with
     * createSummary.
     */
    private void saveNew() {
        if (isNewFormValid()) {
            SummaryObj obj = new SummaryObj();
            obj.setCareBedId(bedId);
            obj.setDate(dateString);
            obj.setCreateCareBedAssessment(createBedAssess.getText().toString().trim());
            obj.setStageTreatProcess(stage.getContent());
            obj.setStageTreatAssessment(stage.getLevel());
            obj.setEducationCount(nurse.getCount());
            obj.setEducationTime(nurse.getTime());
            obj.setDiseaseAwareness(nurse.getKnow());
            // Numeric vital fields are parsed only when non-empty, so blank inputs leave the field
            // unset; a non-numeric entry makes parseFloat or parseInt throw NumberFormatException,
            // which is reported and stops the save before any request is sent.
            try {
                if (!TextUtils.isEmpty(prevent.getTemp())) {
                    obj.setBodyTemperature(Float.parseFloat(prevent.getTemp()));
                }
                if (!TextUtils.isEmpty(prevent.getGlucose())) {
                    obj.setBloodSugar(Float.parseFloat(prevent.getGlucose()));
                }
                if (!TextUtils.isEmpty(prevent.getBreath())) {
                    obj.setBreath(Integer.parseInt(prevent.getBreath()));
                }
                if (!TextUtils.isEmpty(prevent.getPulse())) {
                    obj.setPluse(Integer.parseInt(prevent.getPulse()));
                }
                if (!TextUtils.isEmpty(prevent.getDiastolic())) {
                    obj.setDiastolicPressure(Integer.parseInt(prevent.getDiastolic()));
                }
                if (!TextUtils.isEmpty(prevent.getSystolic())) {
                    obj.setSystolicPressure(Integer.parseInt(prevent.getSystolic()));
                }
                obj.setChiefComplaint(prevent.getMain());
                obj.setObjectiveExamination(prevent.getAssess());
                obj.setPreventionPlan(prevent.getPrevent());
            } catch (NumberFormatException e) {
                ToastHelper.INSTANCE.show2("数值格式不正确");
                return;
            }

            // Progress stays visible on success because the activity finishes; afterFail hides it
            // so the user can try again.
            showProgress();
            ApiClient.createQuaternaryService().createSummary(obj)
                    .enqueue(new BaseCallback<Object>() {
                        @Override
                        protected void onSuccess(Object data) {
                            ToastHelper.INSTANCE.show2("新建阶段小结成功");
                            finish();
                        }

                        @Override
                        protected void afterFail() {
                            hideProgress();
                        }
                    });
        }
    }

    private boolean isEditFormValid() {
        return true;
    }

    /**
     * Builds the same SummaryObj as saveNew plus summaryId and posts it to the same createSummary
     * call; bedId here is the one taken from the loaded summary.
     */
    private void saveEdit() {
        if (isEditFormValid()) {
            SummaryObj obj = new SummaryObj();
            obj.setCareBedStageSummaryId(summaryId);
            obj.setCareBedId(bedId);
            obj.setDate(dateString);
            obj.setCreateCareBedAssessment(createBedAssess.getText().toString().trim());
            obj.setStageTreatProcess(stage.getContent());
            obj.setStageTreatAssessment(stage.getLevel());
            obj.setEducationCount(nurse.getCount());
            obj.setEducationTime(nurse.getTime());
            obj.setDiseaseAwareness(nurse.getKnow());
            try {
                if (!TextUtils.isEmpty(prevent.getTemp())) {
                    obj.setBodyTemperature(Float.parseFloat(prevent.getTemp()));
                }
                if (!TextUtils.isEmpty(prevent.getGlucose())) {
                    obj.setBloodSugar(Float.parseFloat(prevent.getGlucose()));
                }
                if (!TextUtils.isEmpty(prevent.getBreath())) {
                    obj.setBreath(Integer.parseInt(prevent.getBreath()));
                }
                if (!TextUtils.isEmpty(prevent.getPulse())) {
                    obj.setPluse(Integer.parseInt(prevent.getPulse()));
                }
                if (!TextUtils.isEmpty(prevent.getDiastolic())) {
                    obj.setDiastolicPressure(Integer.parseInt(prevent.getDiastolic()));
                }
                if (!TextUtils.isEmpty(prevent.getSystolic())) {
                    obj.setSystolicPressure(Integer.parseInt(prevent.getSystolic()));
                }
                obj.setChiefComplaint(prevent.getMain());
                obj.setObjectiveExamination(prevent.getAssess());
                obj.setPreventionPlan(prevent.getPrevent());
            } catch (NumberFormatException e) {
                ToastHelper.INSTANCE.show2("数值格式不正确");
                return;
            }

            showProgress();
            ApiClient.createQuaternaryService().createSummary(obj)
                    .enqueue(new BaseCallback<Object>() {
                        @Override
                        protected void onSuccess(Object data) {
                            ToastHelper.INSTANCE.show2("修改阶段小结成功");
                            finish();
                        }

                        @Override
                        protected void afterFail() {
                            hideProgress();
                        }
                    });
        }
    }

    private void loadAssessment() {
        // The result is written into createBedAssess unchanged; the call is registered with
        // addDestroyTask before it is enqueued.
        Call<NetResponse<String>> call = ApiClient.createQuaternaryService().getBedAssessment(bedId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<String>() {

            @Override
            protected void onSuccess(String data) {
                showAssessment(data);
            }

            protected void showAssessment(String assessment) {
                createBedAssess.setText(assessment);
            }
        });
    }

    private void loadSummary() {
        Call<NetResponse<SummaryDetailBean>> call = ApiClient.createQuaternaryService().getSummaryEditInfo(summaryId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<SummaryDetailBean>() {

            @Override
            protected void onSuccess(SummaryDetailBean data) {
                showSummary(data);
            }

            protected void showSummary(SummaryDetailBean summary) {
                // A null body leaves the screen as initViews set it up.
                if (summary != null) {
                    // bedId is taken from the summary so that saveEdit can send it later.
                    bedId = summary.getCareBedId();

                    // If parsing fails, date keeps the current time and the screen falls back to
                    // today's date.
                    Date date = new Date();
                    try {
                        // Only the date part of the server value is parsed; the date is then
                        // rebuilt without zero padding, so y-03-05 is shown and later sent as
                        // y-3-5.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        date = sdf.parse(DateUtil.getDatePart(summary.getDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar.setTime(date);
                    dateString = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
                    summary_date.setText(dateString);

                    createBedAssess.setText(summary.getCreateCareBedAssessment());
                    // The loaded values go into the widgets while they are locked; switchToEdit
                    // later unlocks the same values for editing.
                    stage.setContent(summary.getStageTreatProcess(), summary.getStageTreatAssessment());
                    nurse.setValues(summary.getEducationCount(), summary.getEducationTime(), summary.getDiseaseAwareness());
                    prevent.setValues(summary.getBodyTemperature(), summary.getBreath(), summary.getPluse(),
                            summary.getBloodSugar(), summary.getDiastolicPressure(), summary.getSystolicPressure(),
                            summary.getChiefComplaint(), summary.getObjectiveExamination(), summary.getPreventionPlan());
                }
            }
        });
    }

    /**
     * Deleting needs confirmation; the positive button starts deleteSummary, while the negative
     * button or the back key only closes the dialog.
     */
    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage("确认删除？")
                .setCancelable(true)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteSummary();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Progress stays visible through success because finish() follows; afterFail hides it. Only
     * reachable from the view-mode menu, where summaryId has been read.
     */
    private void deleteSummary() {
        showProgress();
        Call call = ApiClient.createQuaternaryService().deleteSummary(summaryId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<Object>() {

            @Override
            protected void onSuccess(Object data) {
                ToastHelper.INSTANCE.show2("删除阶段小结成功");
                finish();
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }
}
