/*
 * Screen for recording one unscheduled follow-up for a single patient. initViews fills in defaults
 * (today's date, the first follow-way entry, the current user as the only doctor) and starts
 * loading the questionnaire list. Tapping a field opens a picker dialog, and the chosen value
 * comes back through the listener interfaces the activity implements, which update the shared
 * fields and labels. Team members are fetched on the first doctor tap and then reused with their
 * checked flags. goNext checks doctor and questionnaire, sends createPlan with one plan object
 * and, when a response arrives, opens QnContentActivity with the new plan id and finishes.
 */
package cn.jaldenia.doctor.ui.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.QuestionnaireBriefBean;
import cn.jaldenia.doctor.bean.QuestionnaireBriefVo;
import cn.jaldenia.doctor.bean.QuestionnairePlanObj;
import cn.jaldenia.doctor.bean.QuestionnairePlanWrapper;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.questionnaire.QnContentActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TempFollowActivity extends RxBaseActivity implements DatePickerDialog.OnDateChosenListener, SingleChoiceDialog.OnChoiceSelectedListener, DoctorSelectDialog.OnDoctorSelectedListener {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.doctor)
    TextView doctor;
    @BindView(R.id.way)
    TextView way;
    @BindView(R.id.type)
    TextView type;
    private List<TeamMemberBean> doctors;
    private List<QuestionnaireBriefBean> questionnaires;
    /**
     * Replaced by the date the picker returns, so reopening the picker starts from the last
     * choice.
     */
    private Calendar calendar = Calendar.getInstance();
    private String dateText;
    /**
     * Index into R.array.follow_way. The plan sends it plus one, so index 0 becomes fashion 1.
     */
    private int followWayIndex = 0;
    private int questionnaireIndex = 0;
    /**
     * Stays 0 until a questionnaire is chosen in the type dialog, and checkInput rejects 0. A
     * default questionnaireIndex of 0 does not set it.
     */
    private long questionnaireId;
    /**
     * Starts as the current user's id; onConfirm replaces it with the checked doctors.
     */
    private long[] doctorIds;
    private long patientId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_follow;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("临时随访");
        dateText = DateUtil.formatDate(calendar.getTime());
        date.setText(dateText);
        way.setText(getResources().getStringArray(R.array.follow_way)[followWayIndex]);
        UserBean user = MyApp.getInstance().getCurrentUser();
        doctor.setText(user.getName());
        doctorIds = new long[]{user.getId()};
        loadQuestionnaires();

        // A missing extra gives 0, and then the name label is left as it is.
        patientId = getIntent().getLongExtra("patient_id", 0);
        if (patientId != 0) {
            String pname = getIntent().getStringExtra("patient_name");
            if (!pname.isEmpty()) {
                name.setText(pname);
            }
        }
    }

    private void loadQuestionnaires() {
        retrofit2.Call<NetResponse<QuestionnaireBriefVo>> call = ApiClient.createPrimaryService().getQuestionnaireList(1,
                MyApp.getInstance().getCurrentUser().getHospitalId(),
                1, Integer.MAX_VALUE);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<QuestionnaireBriefVo>() {
            @Override
            protected void onSuccess(QuestionnaireBriefVo data) {
                handleQuestionnaires(data);
            }

            protected void handleQuestionnaires(QuestionnaireBriefVo data) {
                // A null body leaves questionnaires null, so the next type tap starts another
                // load.
                if (data != null) {
                    questionnaires = data.getQuestionnaireList();
                }
            }
        });
    }

    private void loadTeamMembers() {
        retrofit2.Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService().getTeamMembers(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> data) {
                handleTeamMembers(data);
            }

            protected void handleTeamMembers(List<TeamMemberBean> data) {
                if (data != null) {
                    doctors = data;
                    if (doctorIds != null) {
                        // binarySearch needs a sorted array, so doctorIds is sorted in place
                        // first. Members whose id is found start checked; by default that is the
                        // current user.
                        Arrays.sort(doctorIds);
                        for (TeamMemberBean dt : doctors) {
                            if (Arrays.binarySearch(doctorIds, dt.getId()) >= 0) {
                                dt.setChecked(true);
                            }
                        }
                    }
                    // The dialog opens as soon as the list arrives, so the first doctor tap needs
                    // no second tap.
                    DoctorSelectDialog dialog = new DoctorSelectDialog(doctors);
                    dialog.show(getSupportFragmentManager(), "doctor");
                }
            }
        });
    }

    @OnClick(R.id.date)
    void selectDate() {
        DatePickerDialog dialog = new DatePickerDialog(calendar);
        dialog.show(getSupportFragmentManager(), "date");
    }

    @Override
    public void onDateChosen(Calendar calendar) {
        this.calendar = calendar;
        dateText = DateUtil.formatDate(calendar.getTime());
        date.setText(dateText);
    }

    @OnClick(R.id.way)
    void selectWay() {
        String[] items = getResources().getStringArray(R.array.follow_way);
        SingleChoiceDialog dialog = new SingleChoiceDialog(followWayIndex, items);
        dialog.show(getSupportFragmentManager(), "way");
    }

    @OnClick(R.id.doctor)
    void selectDoctor() {
        // The first tap only fetches, and loadTeamMembers opens the dialog once members arrive.
        // Later taps reuse the cached list and its checked flags.
        if (doctors == null) {
            loadTeamMembers();
        } else {
            DoctorSelectDialog dialog = new DoctorSelectDialog(doctors);
            dialog.show(getSupportFragmentManager(), "doctor");
        }

    }

    @Override
    public void onConfirm() {
        // Rebuilds doctorIds and the label from the checked flags, in list order.
        List<TeamMemberBean> dts = new ArrayList<>();
        for (TeamMemberBean dt : doctors) {
            if (dt.isChecked())
                dts.add(dt);
        }
        StringBuffer sb = new StringBuffer();
        doctorIds = new long[dts.size()];
        for (int i = 0; i < dts.size(); i++) {
            doctorIds[i] = dts.get(i).getId();
            sb.append(dts.get(i).getName()).append(",");
        }
        String names = sb.toString();
        // Drops the trailing comma, so A and B checked give "A,B". With none checked, the label
        // becomes empty and doctorIds is empty, which checkInput rejects.
        if (names.length() > 0)
            names = names.substring(0, sb.length() - 1);
        doctor.setText(names);
    }

    @OnClick(R.id.type)
    void selectType() {
        // While the list is not loaded, a tap starts another load and shows nothing; the user taps
        // again after it arrives.
        if (questionnaires == null) {
            loadQuestionnaires();
        } else {
            String[] names = new String[questionnaires.size()];
            for (int i = 0; i < questionnaires.size(); i++) {
                names[i] = questionnaires.get(i).getName();
            }
            SingleChoiceDialog dialog = new SingleChoiceDialog(questionnaireIndex, names);
            dialog.show(getSupportFragmentManager(), "type");
        }
    }

    @Override
    public void onChoiceSelected(DialogFragment dialog, int position) {
        // The tag given to show tells which picker answered: "way" comes from selectWay and "type"
        // from selectType.
        if (dialog.getTag().equals("way")) {
            followWayIndex = position;
            way.setText(getResources().getStringArray(R.array.follow_way)[followWayIndex]);
        }
        if (dialog.getTag().equals("type")) {
            questionnaireIndex = position;
            type.setText(questionnaires.get(questionnaireIndex).getName());
            questionnaireId = questionnaires.get(questionnaireIndex).getQuestionnaireId();
        }
    }

    @OnClick(R.id.next)
    void goNext() {
        if (checkInput()) {
            UserBean user = MyApp.getInstance().getCurrentUser();
            QuestionnairePlanWrapper wrapper = new QuestionnairePlanWrapper();
            wrapper.setAddDoctorId(user.getId());
            wrapper.setPatientId(patientId);
            QuestionnairePlanObj obj = new QuestionnairePlanObj();
            obj.setDoctorIdList(doctorIds);
            obj.setInvestigationType(1);
            obj.setQuestionnaireId(questionnaireId);
            // Fashion is the way index plus one. dateText is always set, because initViews
            // defaults it to today.
            obj.setInvestigationFashion(followWayIndex + 1);
            obj.setTime(dateText);
            List<QuestionnairePlanObj> objects = new ArrayList<>();
            objects.add(obj);
            wrapper.setInputList(objects);

            retrofit2.Call<NetResponse<NetResponse<String>>> call = ApiClient.createPrimaryService().createPlan(wrapper);
            addDestroyTask(call);
            call.enqueue(new BaseCallback<NetResponse<String>>() {
                @Override
                protected void onSuccess(NetResponse<String> data) {
                    handleResponse(data);
                }

                protected void handleResponse(NetResponse<String> data) {
                    if (data != null) {
                        Intent intent = new Intent(TempFollowActivity.this, QnContentActivity.class);
                        // resultValue must hold the new plan id as a decimal number for
                        // Long.parseLong. Finishing removes this form from the back stack.
                        intent.putExtra("questionnaire_plan_id", Long.parseLong(data.getResultValue()));
                        intent.putExtra("is_temp_follow", true);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Checks doctors before the questionnaire and stops at the first failure, so only one toast is
     * shown.
     */
    private boolean checkInput() {
        if (doctorIds == null || doctorIds.length == 0) {
            ToastHelper.INSTANCE.show2("请选择随访医生");
            return false;
        }
        if (questionnaireId == 0) {
            ToastHelper.INSTANCE.show2("请选择随访内容");
            return false;
        }
        return true;
    }
}
