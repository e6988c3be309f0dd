/*
 * Shows one patrol record for a care bed as a form with three modes, chosen by the "page_state"
 * extra: a blank editable form for a new record, a read-only view filled from the server, and an
 * edit mode entered from that view. pageState and menuState together decide which options menu is
 * built and whether the thirteen text fields take input. Every mode switch sets both fields and
 * then calls invalidateOptionsMenu, so onCreateOptionsMenu runs again. Save and update both copy
 * the trimmed field texts into a PatrolObj and send it through createPatrol, while delete sends only
 * the patrol id. The shared calendar and dateText carry the record date between the date picker,
 * the loaded detail and the outgoing request.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PatrolDetailBean;
import cn.jaldenia.doctor.bean.PatrolObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements OnDateSetListener so that the date picker opened in changeDate reports the chosen day
 * back to onDateSet on this same activity.
 */
public class PatrolActivity extends RxBaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.label_subject)
    TextView labelSubject;
    @BindView(R.id.label_object)
    TextView labelObject;
    @BindView(R.id.label_synthetic)
    TextView labelSynthetic;
    @BindView(R.id.label_prevent)
    TextView labelPrevent;
    @BindView(R.id.edit_subject_main)
    MaterialEditText editSubjectMain;
    @BindView(R.id.edit_subject_analyze)
    MaterialEditText editSubjectAnalyze;
    @BindView(R.id.edit_object_main)
    MaterialEditText editObjectMain;
    @BindView(R.id.edit_object_support)
    MaterialEditText editObjectSupport;
    @BindView(R.id.edit_this_assess)
    MaterialEditText editThisAssess;
    @BindView(R.id.edit_psychology)
    MaterialEditText editPsychology;
    @BindView(R.id.edit_this_prevent)
    MaterialEditText editThisPrevent;
    @BindView(R.id.edit_object_temp)
    MaterialEditText editObjectTemp;
    @BindView(R.id.edit_object_health)
    MaterialEditText editObjectHealth;
    @BindView(R.id.edit_object_pulse)
    MaterialEditText editObjectPulse;
    @BindView(R.id.edit_object_glucose)
    MaterialEditText editObjectGlucose;
    @BindView(R.id.edit_object_diastolic)
    MaterialEditText editObjectDiastolic;
    @BindView(R.id.edit_object_systolic)
    MaterialEditText editObjectSystolic;
    @BindView(R.id.expand_subject)
    ExpandableLayout expandSubject;
    @BindView(R.id.expand_object)
    ExpandableLayout expandObject;
    @BindView(R.id.expand_synthetic)
    ExpandableLayout expandSynthetic;
    @BindView(R.id.expand_prevent)
    ExpandableLayout expandPrevent;
    @BindView(R.id.date)
    TextView date;
    /**
     * Holds the selected record date. It starts at the current time, seeds the date picker, and is
     * overwritten by onDateSet and by the loaded detail. Its MONTH field is zero-based, so every
     * text built from it adds 1.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * The date text sent with both save and update, built as year-month-day with no zero padding.
     * For example, MONTH 0 becomes "1" and day 7 stays "7".
     */
    private String dateText;
    /**
     * Server id of the record being viewed or edited. It stays 0 for a new record, and it also
     * stays 0 when the "patrol_id" extra is missing, in which case initViews skips the detail
     * load.
     */
    private long patrolId;
    /**
     * Bed the record belongs to. It comes from the "bed_id" extra for a new record and from the
     * loaded detail in view mode, and it is resent unchanged on update.
     */
    private long careBedId;
    // 0: new, 1: view, 2: edit
    private int pageState;
    // 1: save, 2: edit/delete, 3: save/cancel
    private int menuState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol;
    }

    /**
     * Reads "page_state" (default 0) and sets up the page. Any value other than 0 or 1 leaves
     * menuState at 0, so no menu is inflated and setEditable is never called.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        pageState = getIntent().getIntExtra("page_state", 0);
        if (pageState == 0) {
            setTitle("新建巡诊");
            menuState = 1;
            // Runs after menuState is set so that the rebuilt menu holds only Save.
            invalidateOptionsMenu();
            setEditable(true);
            // Calendar months start at 0, hence the +1 for the shown and sent text.
            dateText =calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            date.setText(dateText);
            // Only the new-record path reads the bed id, which defaults to 0 when absent.
            careBedId = getIntent().getLongExtra("bed_id", 0);
        } else if (pageState == 1) {
            setTitle("巡诊");
            menuState = 2;
            invalidateOptionsMenu();
            setEditable(false);
            patrolId = getIntent().getLongExtra("patrol_id", 0);
            if (patrolId != 0) {
                // The load is asynchronous, so the fields stay empty and read-only until the
                // response fills them.
                loadPatrolDetail();
            }
        }
    }

    /**
     * Picks the menu resource from menuState alone. Returning true shows the menu even when
     * menuState is 0 and nothing was inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        switch (menuState) {
            case 1:
                getMenuInflater().inflate(R.menu.save, menu);
                break;
            case 2:
                getMenuInflater().inflate(R.menu.edit_delete, menu);
                break;
            case 3:
                getMenuInflater().inflate(R.menu.save_cancel, menu);
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item exists in both the save and save_cancel menus, so menuState decides
        // whether it creates a new record (1) or updates the loaded one (3). Any other state makes
        // Save do nothing.
        switch (item.getItemId()) {
            case R.id.delete:
                confirmDelete();
                break;
            case R.id.save:
                if (menuState == 1) {
                    saveNewPatrol();
                } else if (menuState == 3) {
                    updatePatrol();
                }
                break;
            case R.id.edit:
                enterEditMode();
                break;
            case R.id.cancel:
                cancelEdit();
                break;
        }
        return true;
    }

    @OnClick(R.id.date)
    void changeDate() {
        if(pageState !=1) {
            DatePickerDialog dialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.dismissOnPause(true);
            dialog.show(getFragmentManager(), "date");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        dateText = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        date.setText(dateText);
    }

    /**
     * Switches all thirteen inputs together. In read-only mode it hides the underline and removes
     * focus, so the fields read as plain text and cannot be typed into. The date view is not in
     * this list; changeDate guards it through pageState instead.
     */
    private void setEditable(boolean isEditable) {
        MaterialEditText[] editList = {editSubjectMain, editSubjectAnalyze, editObjectMain, editObjectSupport, editThisAssess, editPsychology,
                editThisPrevent, editObjectTemp, editObjectHealth, editObjectPulse, editObjectGlucose, editObjectDiastolic, editObjectSystolic};
        for (MaterialEditText edit : editList) {
            edit.setEnabled(isEditable);
            edit.setHideUnderline(!isEditable);
            edit.setFocusable(isEditable);
            edit.setFocusableInTouchMode(isEditable);
        }
    }

    /**
     * Switches from view to edit. pageState 2 lets changeDate open the picker again, and menuState
     * 3 swaps the menu to Save/Cancel. The loaded field values stay in place as the starting text.
     */
    private void enterEditMode() {
        pageState = 2;
        menuState = 3;
        invalidateOptionsMenu();
        setEditable(true);
    }

    /**
     * Returns to view mode and reloads the stored record, so text typed while editing is dropped.
     */
    private void cancelEdit() {
        pageState = 1;
        menuState = 2;
        invalidateOptionsMenu();
        setEditable(false);
        if (patrolId != 0) {
            loadPatrolDetail();
        }
    }


    /**
     * Only editSubjectMain, the chief complaint, is required. If it is empty or only whitespace,
     * the method shows a toast and returns false, and the caller then sends nothing.
     */
    private boolean validateChiefComplaint() {
        boolean valid=true;
        if (editSubjectMain.getText().toString().trim().isEmpty()) {
            ToastHelper.INSTANCE.show2("请填写主诉！");
            valid = false;
        }
        return valid;
    }

    /**
     * Builds a PatrolObj from the form and sends it through createPatrol. Unlike updatePatrol, it
     * never calls setCareBedRoundsId. The executor is the signed-in user from MyApp.
     */
    private void saveNewPatrol() {
        if (validateChiefComplaint()) {
            PatrolObj newPatrol = new PatrolObj();
            newPatrol.setExecutorId(MyApp.getInstance().getCurrentUser().getId());
            newPatrol.setCareBedId(careBedId);
            newPatrol.setDate(dateText);
            newPatrol.setChiefComplaint(editSubjectMain.getText().toString().trim());
            newPatrol.setNowMedicalHistory(editSubjectAnalyze.getText().toString().trim());
            newPatrol.setObjectiveExamination(editObjectMain.getText().toString().trim());
            newPatrol.setAuxiliaryExamination(editObjectSupport.getText().toString().trim());
            newPatrol.setComprehensiveEvaluation(editThisAssess.getText().toString().trim());
            newPatrol.setMentalityEvaluation(editPsychology.getText().toString().trim());
            newPatrol.setPreventionPlan(editThisPrevent.getText().toString().trim());
            // Each numeric vital is set only when its text is non-empty, so a blank field leaves
            // that PatrolObj value unset. Temperature and blood sugar parse as float; breath,
            // pulse and both pressures parse as int. Text that is not a number makes parseFloat or
            // parseInt throw NumberFormatException, which is reported and stops the save before any
            // request is sent.

            try {
                if (!editObjectTemp.getText().toString().trim().isEmpty()) {
                    newPatrol.setBodyTemperature(Float.parseFloat(editObjectTemp.getText().toString().trim()));
                }
                if (!editObjectGlucose.getText().toString().trim().isEmpty()) {
                    newPatrol.setBloodSugar(Float.parseFloat(editObjectGlucose.getText().toString().trim()));
                }
                // editObjectHealth is the field that feeds the breath value.
                if (!editObjectHealth.getText().toString().trim().isEmpty()) {
                    newPatrol.setBreath(Integer.parseInt(editObjectHealth.getText().toString().trim()));
                }
                if (!editObjectPulse.getText().toString().trim().isEmpty()) {
                    newPatrol.setPluse(Integer.parseInt(editObjectPulse.getText().toString().trim()));
                }
                if (!editObjectDiastolic.getText().toString().trim().isEmpty()) {
                    newPatrol.setDiastolicPressure(Integer.parseInt(editObjectDiastolic.getText().toString().trim()));
                }
                if (!editObjectSystolic.getText().toString().trim().isEmpty()) {
                    newPatrol.setSystolicPressure(Integer.parseInt(editObjectSystolic.getText().toString().trim()));
                }
            } catch (NumberFormatException e) {
                ToastHelper.INSTANCE.show2("请填写正确的数值！");
                return;
            }
            // The progress indicator stays up on success because finish closes the screen. Only
            // afterFail hides it, leaving the form open so the user can try again.
            showProgress();
            retrofit2.Call call = ApiClient.createQuaternaryService().createPatrol(newPatrol);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    ToastHelper.INSTANCE.show2("新建巡诊成功");
                    finish();
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        }
    }

    /**
     * Same required-field check as validateChiefComplaint, run before an update.
     */
    private boolean validateChiefComplaintBeforeUpdate() {
        boolean valid=true;
        if (editSubjectMain.getText().toString().trim().isEmpty()) {
            ToastHelper.INSTANCE.show2("请填写主诉！");
            valid = false;
        }
        return valid;
    }

    /**
     * Sends the same fields as saveNewPatrol through the same createPatrol call, plus
     * setCareBedRoundsId(patrolId) so the request carries the loaded record's id. careBedId here
     * is the value restored by fillForm.
     */
    private void updatePatrol() {
        if (validateChiefComplaintBeforeUpdate()) {
            PatrolObj newPatrol = new PatrolObj();
            newPatrol.setCareBedRoundsId(patrolId);
            // The executor is whoever is signed in now, not the executor stored on the loaded
            // record.
            newPatrol.setExecutorId(MyApp.getInstance().getCurrentUser().getId());
            newPatrol.setCareBedId(careBedId);
            newPatrol.setDate(dateText);
            newPatrol.setChiefComplaint(editSubjectMain.getText().toString().trim());
            newPatrol.setNowMedicalHistory(editSubjectAnalyze.getText().toString().trim());
            newPatrol.setObjectiveExamination(editObjectMain.getText().toString().trim());
            newPatrol.setAuxiliaryExamination(editObjectSupport.getText().toString().trim());
            newPatrol.setComprehensiveEvaluation(editThisAssess.getText().toString().trim());
            newPatrol.setMentalityEvaluation(editPsychology.getText().toString().trim());
            newPatrol.setPreventionPlan(editThisPrevent.getText().toString().trim());
            try {
                if (!editObjectTemp.getText().toString().trim().isEmpty()) {
                    newPatrol.setBodyTemperature(Float.parseFloat(editObjectTemp.getText().toString().trim()));
                }
                if (!editObjectGlucose.getText().toString().trim().isEmpty()) {
                    newPatrol.setBloodSugar(Float.parseFloat(editObjectGlucose.getText().toString().trim()));
                }
                if (!editObjectHealth.getText().toString().trim().isEmpty()) {
                    newPatrol.setBreath(Integer.parseInt(editObjectHealth.getText().toString().trim()));
                }
                if (!editObjectPulse.getText().toString().trim().isEmpty()) {
                    newPatrol.setPluse(Integer.parseInt(editObjectPulse.getText().toString().trim()));
                }
                if (!editObjectDiastolic.getText().toString().trim().isEmpty()) {
                    newPatrol.setDiastolicPressure(Integer.parseInt(editObjectDiastolic.getText().toString().trim()));
                }
                if (!editObjectSystolic.getText().toString().trim().isEmpty()) {
                    newPatrol.setSystolicPressure(Integer.parseInt(editObjectSystolic.getText().toString().trim()));
                }
            } catch (NumberFormatException e) {
                ToastHelper.INSTANCE.show2("请填写正确的数值！");
                return;
            }
            showProgress();
            retrofit2.Call call = ApiClient.createQuaternaryService().createPatrol(newPatrol);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    ToastHelper.INSTANCE.show2("修改巡诊成功");
                    finish();
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        }
    }

    /**
     * Fetches the record for patrolId and fills the form in the callback. No progress is shown,
     * and no afterFail is overridden here, so a failed load leaves the form empty.
     */
    private void loadPatrolDetail() {
        retrofit2.Call<NetResponse<PatrolDetailBean>> call = ApiClient.createQuaternaryService().getPatrolEditInfo(patrolId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                fillForm((PatrolDetailBean) data);
            }

            // Leaves the form untouched when detail is null. Otherwise it restores careBedId, the
            // date and every field, so that a later update resends them.
            protected void fillForm(PatrolDetailBean detail) {
                if(detail!=null){
                    careBedId=detail.getCareBedId();
                    // Starts at the current time, so an unparsable date leaves today on screen
                    // instead of stopping the fill.
                    Date patrolDate = new Date();
                    try {
                        // Only the yyyy-MM-dd part returned by DateUtil.getDatePart is parsed.
                        patrolDate = new SimpleDateFormat("yyyy-MM-dd").parse(DateUtil.getDatePart(detail.getDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar.setTime(patrolDate);
                    // Rebuilds dateText in the same unpadded form used by onDateSet and initViews,
                    // so an update sends the date in one consistent format.
                    dateText = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                    date.setText(dateText);
                    editSubjectMain.setText(detail.getChiefComplaint());
                    editSubjectAnalyze.setText(detail.getNowMedicalHistory());
                    // The numeric getters are turned into text by string concatenation before they
                    // are shown in the fields.
                    editObjectTemp.setText(detail.getBodyTemperature()+"");
                    editObjectPulse.setText(detail.getPluse()+"");
                    editObjectHealth.setText(detail.getBreath()+"");
                    editObjectGlucose.setText(detail.getBloodSugar()+"");
                    editObjectDiastolic.setText(detail.getDiastolicPressure()+"");
                    editObjectSystolic.setText(detail.getSystolicPressure()+"");
                    editObjectMain.setText(detail.getObjectiveExamination());
                    editObjectSupport.setText(detail.getAuxiliaryExamination());
                    editThisAssess.setText(detail.getComprehensiveEvaluation());
                    editPsychology.setText(detail.getMentalityEvaluation());
                    editThisPrevent.setText(detail.getPreventionPlan());
                }
            }
        });
    }

    /**
     * Deletion runs only from the positive button. The dialog is cancelable, so a back press
     * closes it with no request, just like the negative button.
     */
    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage("确认删除？")
                .setCancelable(true)
                .setPositiveButton("删除",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The request starts before the dialog is dismissed; deletePatrol
                                // shows its own progress indicator.
                                deletePatrol();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Deletes by patrolId alone. On success it shows a toast and closes the screen; on failure it
     * hides the progress and the record stays displayed.
     */
    private void deletePatrol() {
        showProgress();
        retrofit2.Call call = ApiClient.createQuaternaryService().deletePatrol(patrolId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                ToastHelper.INSTANCE.show2("删除巡诊成功");
                finish();
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    @OnClick(R.id.label_subject)
    void toggleSubject() {
        if (expandSubject.isExpanded()) {
            expandSubject.collapse();
            // Drawable order is left, top, right, bottom, so the colour bar sits on the left and
            // the arrow icon on the right.
            labelSubject.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.column_left_orange_4dp),
                    null, getResources().getDrawable(R.drawable.svg_expand), null);
        } else {
            expandSubject.expand();
            labelSubject.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.column_left_orange_4dp),
                    null, getResources().getDrawable(R.drawable.svg_collapse), null);

        }
    }

    @OnClick(R.id.label_object)
    void toggleObject() {
        if (expandObject.isExpanded()) {
            expandObject.collapse();
            labelObject.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.column_left_red_4dp),
                    null, getResources().getDrawable(R.drawable.svg_expand), null);
        } else {
            expandObject.expand();
            labelObject.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.column_left_red_4dp),
                    null, getResources().getDrawable(R.drawable.svg_collapse), null);

        }
    }

    @OnClick(R.id.label_synthetic)
    void toggleSynthetic() {
        if (expandSynthetic.isExpanded()) {
            expandSynthetic.collapse();
            labelSynthetic.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.column_left_blue_4dp),
                    null, getResources().getDrawable(R.drawable.svg_expand), null);
        } else {
            expandSynthetic.expand();
            labelSynthetic.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.column_left_blue_4dp),
                    null, getResources().getDrawable(R.drawable.svg_collapse), null);

        }
    }

    @OnClick(R.id.label_prevent)
    void togglePrevent() {
        if (expandPrevent.isExpanded()) {
            expandPrevent.collapse();
            labelPrevent.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.column_left_green_4dp),
                    null, getResources().getDrawable(R.drawable.svg_expand), null);
        } else {
            expandPrevent.expand();
            labelPrevent.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.column_left_green_4dp),
                    null, getResources().getDrawable(R.drawable.svg_collapse), null);

        }
    }
}
