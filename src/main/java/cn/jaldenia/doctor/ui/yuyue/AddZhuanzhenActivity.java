/*
 * Collects a patient referral form, posts it to the server, and on success replaces itself with
 * the referral-record screen. The destination hospital, team and doctor are picked in a chain.
 * Opening the screen fetches hospitals; picking a hospital fetches its teams and clears any chosen
 * team and doctor; picking a team fetches its members and clears the chosen doctor. Each picker
 * writes both its label and a field that submit reads, while department, visit type and the two
 * dates come from fixed lists or a date dialog rather than the server. The referring hospital,
 * doctor and phone are shown from the current user, and the patient comes from the launching
 * intent.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.TeamBean;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.bean.response.Hospital;
import cn.jaldenia.doctor.bean.zhuanzhen.AddReferralInput;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.common.WheelPickerDialog;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.OnSureLisener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddZhuanzhenActivity extends RxBaseActivity {
    @BindView(R.id.tv_to_hospital)
    TextView toHospitalTv;
    @BindView(R.id.tv_team)
    TextView toTeamTv;
    @BindView(R.id.tv_from_hosp)
    TextView hospitalTv;
    @BindView(R.id.tv_from_doctor)
    TextView doctorTv;
    @BindView(R.id.tv_phone)
    TextView phoneTv;
    @BindView(R.id.tv_patient_name)
    TextView patientNameTv;
    @BindView(R.id.tv_to_doctor)
    TextView toDoctorTv;
    @BindView(R.id.tv_department)
    TextView departmentTv;
    @BindView(R.id.tv_jiuzhen_type)
    TextView jiuzhenTypeTv;
    @BindView(R.id.tv_begin_time)
    TextView beginTimeTv;
    @BindView(R.id.tv_end_time)
    TextView endTimeTv;
    @BindView(R.id.et_reason)
    EditText reasonEt;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;
    /**
     * Read from the "patient" intent extra in initViews. Its name is shown, and its id and phone
     * go into the request, so the screen must be launched with that extra.
     */
    PatientDetailBean patient;
    /**
     * The hospital picker's source starts empty, so opening the picker before the response arrives
     * lists nothing, and the selection handler ignores the choice.
     */
    List<Hospital> hospitals = new ArrayList<>();
    /**
     * Replaced by loadTeams each time a hospital is picked. A picker row position indexes into
     * this list to find the team id.
     */
    List<TeamBean> teams = new ArrayList<>();
    /**
     * Replaced only by a non-null member list from loadTeamMembers. showDoctors maps the picked
     * row back to a member id here.
     */
    List<TeamMemberBean> doctors = new ArrayList<>();
    /**
     * These strings stay null until their picker is used, which is how submit tells that a field
     * is unfilled.
     */
    String toHospital;
    String toTeam;
    String toDepartment;
    /**
     * 0 means no doctor is chosen. Picking a new hospital or team resets it to 0 along with the
     * doctor label.
     */
    long toDoctorId;
    /**
     * Visit type holds the picked label text. The two times are yyyy-MM-dd strings set by the date
     * dialogs.
     */
    String visitType, toStartTime,toEndTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_zhuanzhen;
    }

    /**
     * Starts the hospital fetch before anything else so the list can be ready by the time the
     * picker is opened. The cast and getName call require the "patient" extra to be a
     * PatientDetailBean.
     */
    @Override
    public void initViews(Bundle datas) {
        initToolbar();
        setTitle("新增转诊");
        loadHospitals();
        patient = (PatientDetailBean) getIntent().getSerializableExtra("patient");
        hospitalTv.setText(MyApp.getInstance().getCurrentUser().getHospitalName());
        doctorTv.setText(MyApp.getInstance().getCurrentUser().getName());
        phoneTv.setText(MyApp.getInstance().getCurrentUser().getPhone());
        patientNameTv.setText(patient.getName());
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        submit();
    }

    /**
     * Checks the form in a fixed order and stops at the first gap with a toast, so each tap shows
     * one message: hospital, department, team, doctor, visit type, both dates, reason, then the
     * checkboxes. The request is built and sent only when every check passes.
     */
    void submit() {
        if (toHospital==null){
            ToastHelper.INSTANCE.show2("请选择转往医院");
            return;
        }
        if (toDepartment==null){
            ToastHelper.INSTANCE.show2("请选择转往科室");
            return;
        }
        if (toTeam==null){
            ToastHelper.INSTANCE.show2("请选择转往团队");
            return;
        }
        if (toDoctorId==0){
            ToastHelper.INSTANCE.show2("请选择转往医生");
            return;
        }
        if (visitType==null){
            ToastHelper.INSTANCE.show2("请选择就诊类型");
            return;
        }
        if (toStartTime==null||toEndTime==null){
            ToastHelper.INSTANCE.show2("请选择转往时限");
            return;
        }
        // Trimming first means a reason of only spaces, for example "   ", becomes "" and is
        // rejected as empty.
        String reason=reasonEt.getText().toString().trim();
        if (TextUtils.isEmpty(reason)){
            ToastHelper.INSTANCE.show2("请输入转诊原因");
            return;
        }
        // Any one of the three boxes is enough. Their states are checked only here and are not
        // copied into the request.
        if (!(cb1.isChecked()||cb2.isChecked()||cb3.isChecked())){
            ToastHelper.INSTANCE.show2("请选择至少一项转诊条件");
            return;
        }

        AddReferralInput input=new AddReferralInput();
        input.setPatientId(patient.getId());
        input.setPhone(patient.getPhone());
        input.setToHospital(toHospital);
        input.setToDepartment(toDepartment);
        input.setToTeam(toTeam);
        input.setToDoctorId(toDoctorId);
        input.setVisitType(visitType);
        input.setToStartTime(toStartTime);
        input.setToEndTime(toEndTime);
        input.setToReason(reason);

        // The sending side comes from the logged-in user, whose id fills both the from-doctor and
        // operator fields. The data source is a fixed 3.
        input.setFromHospital(MyApp.getInstance().getCurrentUser().getHospitalName());
        input.setFromDoctorId(MyApp.getInstance().getCurrentUser().getId());
        input.setDataSource(3);
        input.setOperateUserId(MyApp.getInstance().getCurrentUser().getId());

        // The progress indicator is hidden in both the success and the failure path of the
        // callback below.
        showProgress();
        Call<NetResponse<String>> call= ApiClient.createQuinaryService().addReferral(input);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                onResult((String)data);
            }

            // On success the form closes and the referral-record screen opens for the same patient
            // id. The returned string itself is not used.
            protected void onResult(String v) {
                hideProgress();
                finish();
                //转诊记录
                Intent intent=new Intent(AddZhuanzhenActivity.this,ZhuanZhenRecordActivity.class);
                intent.putExtra("patient_id",patient.getId());
                startActivity(intent);
            }

            // On failure only the progress indicator is hidden, so the form and its choices stay
            // in place for another try.
            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    /**
     * Fetches the hospital list with a fixed location argument of "2" and replaces the field with
     * the result. Nothing is shown until the hospital picker is opened.
     */
    void loadHospitals() {
        Call<NetResponse<List<Hospital>>> call = ApiClient.createSecondaryService()
                .getHospitalsByLocation("2");
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                onResult((List<Hospital>) data);
            }

            protected void onResult(List<Hospital> hospitals) {
                AddZhuanzhenActivity.this.hospitals = hospitals;
            }
        });
    }

    /**
     * Replaces the team list with the teams of the hospital id picked in showHospitals.
     */
    void loadTeams(long hospitalId) {
        Call<NetResponse<List<TeamBean>>> call = ApiClient.createSecondaryService()
                .getTeamsByHospital(hospitalId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                onResult((List<TeamBean>) data);
            }

            protected void onResult(List<TeamBean> teams) {
                AddZhuanzhenActivity.this.teams = teams;
            }
        });
    }

    /**
     * Fetches the members of the picked team. A null result keeps the current doctor list instead
     * of replacing it.
     */
    void loadTeamMembers(long teamId) {
        Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService()
                .getTeamMembers(teamId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                onResult((List<TeamMemberBean>) data);
            }

            protected void onResult(List<TeamMemberBean> doctors) {
                if (doctors != null) {
                    AddZhuanzhenActivity.this.doctors = doctors;
                }
            }
        });
    }

    /**
     * Builds the picker rows from hospital names in list order, so a picked row position is also
     * that hospital's index in hospitals.
     */
    @OnClick(R.id.tv_to_hospital)
    void showHospitals() {
        List<String> list = new ArrayList<>();
        for (Hospital hospital : hospitals) {
            list.add(hospital.getName());
        }
        String[] datas = new String[list.size()];
        list.toArray(datas);
        WheelPickerDialog.newInstance(0, datas)
                .setListener(new WheelPickerDialog.OnSelectListener() {
                    @Override
                    public void onSelect(DialogFragment dialog, int value, String data) {
                        // With an empty list the dialog has nothing to select, so the choice is
                        // ignored. Otherwise the team and doctor picked for an earlier hospital no
                        // longer apply, so they are cleared before this hospital's teams are
                        // requested.
                        if (!hospitals.isEmpty()) {
                            toHospitalTv.setText(data);
                            toHospital=data;
                            toTeam=null;
                            toTeamTv.setText("");
                            toDoctorId=0;
                            toDoctorTv.setText("");
                            // value is the row position. For example, picking the third row reads
                            // hospitals.get(2) for its id.
                            long hosId = hospitals.get(value).getId();
                            loadTeams(hosId);
                        }
                    }
                }).show(getSupportFragmentManager(), this.getClass().getName());
    }

    /**
     * Uses the same row-to-index mapping as showHospitals, over the teams loaded for the current
     * hospital.
     */
    @OnClick(R.id.tv_team)
    void showTeams() {
        List<String> list = new ArrayList<>();
        for (TeamBean team : teams) {
            list.add(team.getName());
        }
        String[] datas = new String[list.size()];
        list.toArray(datas);
        WheelPickerDialog.newInstance(0, datas)
                .setListener(new WheelPickerDialog.OnSelectListener() {
                    @Override
                    public void onSelect(DialogFragment dialog, int value, String data) {
                        if (!teams.isEmpty()) {
                            toTeamTv.setText(data);
                            toTeam=data;
                            // A new team invalidates the chosen doctor, so the doctor is reset
                            // before the team's members are fetched.
                            toDoctorId=0;
                            toDoctorTv.setText("");
                            long teamId = teams.get(value).getId();
                            loadTeamMembers(teamId);
                        }
                    }
                }).show(getSupportFragmentManager(), this.getClass().getName());
    }

    @OnClick(R.id.tv_to_doctor)
    void showDoctors() {
        List<String> list = new ArrayList<>();
        for (TeamMemberBean team : doctors) {
            list.add(team.getName());
        }
        String[] datas = new String[list.size()];
        list.toArray(datas);
        WheelPickerDialog.newInstance(0, datas)
                .setListener(new WheelPickerDialog.OnSelectListener() {
                    @Override
                    public void onSelect(DialogFragment dialog, int value, String data) {
                        if (!doctors.isEmpty()) {
                            toDoctorTv.setText(data);
                            toDoctorId=doctors.get(value).getId();

                        }
                    }
                }).show(getSupportFragmentManager(), this.getClass().getName());
    }

    /**
     * Departments are a fixed list of three labels, and submit sends the picked label text itself.
     */
    @OnClick(R.id.tv_department)
    void showDepartments() {
        String[] datas = {"眼科", "内科", "外科"};
        WheelPickerDialog.newInstance(0, datas)
                .setListener(new WheelPickerDialog.OnSelectListener() {
                    @Override
                    public void onSelect(DialogFragment dialog, int value, String data) {
                        departmentTv.setText(data);
                        toDepartment=data;

                    }
                }).show(getSupportFragmentManager(), this.getClass().getName());
    }

    /**
     * Visit types are a fixed list of five labels, and the picked label text becomes visitType.
     */
    @OnClick(R.id.tv_jiuzhen_type)
    void showJiuzhenTypes() {
        String[] datas = {"医疗保险", "公费医疗", "新农合", "自费", "其他"};
        WheelPickerDialog.newInstance(0, datas)
                .setListener(new WheelPickerDialog.OnSelectListener() {
                    @Override
                    public void onSelect(DialogFragment dialog, int value, String data) {
                        jiuzhenTypeTv.setText(data);
                        visitType=data;
                    }
                }).show(getSupportFragmentManager(), this.getClass().getName());
    }

    /**
     * Opens a year-month-day dialog with no change listener, so only the confirmed date matters.
     * That date is formatted as yyyy-MM-dd, a ten-character string, stored as the start time and
     * shown.
     */
    @OnClick(R.id.tv_begin_time)
    void showBeginTime() {
        com.codbking.widget.DatePickDialog dateTimePicker = new com.codbking.widget.DatePickDialog(this);
        dateTimePicker.setYearLimt(5);
        dateTimePicker.setTitle("选择时间");
        dateTimePicker.setType(com.codbking.widget.bean.DateType.TYPE_YMD);
        dateTimePicker.setMessageFormat("yyyy-MM-dd");
        dateTimePicker.setOnChangeLisener((OnChangeLisener) null);
        dateTimePicker.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                String text=sdf.format(date);
                toStartTime=text;
                beginTimeTv.setText(text);
            }
        });
        dateTimePicker.show();
    }

    /**
     * Uses the same dialog as showBeginTime, but the result fills toEndTime. Each date is stored
     * on its own, and submit needs both.
     */
    @OnClick(R.id.tv_end_time)
    void showEndTime() {
        com.codbking.widget.DatePickDialog dateTimePicker = new com.codbking.widget.DatePickDialog(this);
        dateTimePicker.setYearLimt(5);
        dateTimePicker.setTitle("选择时间");
        dateTimePicker.setType(com.codbking.widget.bean.DateType.TYPE_YMD);
        dateTimePicker.setMessageFormat("yyyy-MM-dd");
        dateTimePicker.setOnChangeLisener((OnChangeLisener) null);
        dateTimePicker.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                String text=sdf.format(date);
                endTimeTv.setText(text);
                toEndTime=text;
            }
        });
        dateTimePicker.show();
    }
}
