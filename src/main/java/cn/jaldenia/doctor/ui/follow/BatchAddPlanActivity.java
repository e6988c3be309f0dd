/*
 * Builds one follow-up plan and submits it for a batch of patients whose ids, tag labels and
 * preset questionnaire come from the launching intent. On start the date (today), way, cycle and
 * doctor (the signed-in user) get defaults. Each field's click opens a picker dialog. Its callback
 * (onDateChosen, onItemSelected or onConfirm) writes back both the shown text and the index or id
 * kept in a field. Team members and questionnaires are fetched once and cached. save() checks the
 * choices, turns the kept indexes into a QuestionnairePlanObj and sends it; on success it raises a
 * PlanEvent and closes.
 */
package cn.jaldenia.doctor.ui.follow;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.QuestionnaireBriefBean;
import cn.jaldenia.doctor.bean.QuestionnaireBriefVo;
import cn.jaldenia.doctor.bean.QuestionnairePlanObj;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.bean.request.BatchAddPlanReqBean;
import cn.jaldenia.doctor.event.PlanEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * 批量添加计划
 */
public class BatchAddPlanActivity extends RxBaseActivity implements DatePickerDialogFragment.DateSetListener, ListPickerDialogFragment.ItemSelectListener, MultiChoicePickerDialogFragment.SelectionConfirmListener {

    /**
     * These views are filled by BatchAddPlanActivity_ViewBinding and are set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.tag_rec)
    RecyclerView tagRec;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.way)
    TextView way;
    @BindView(R.id.cycle)
    TextView cycle;
    @BindView(R.id.doctor)
    TextView doctor;
    @BindView(R.id.type)
    TextView type;

    /**
     * tags holds the labels from the "all_tag" extra and is shown as read-only chips; TagAdapter
     * reads the field directly, so it must be assigned before notifyDataSetChanged.
     */
    private TagAdapter tagAdapter;
    private List<String> tags;

    /**
     * calendar is the chosen plan date and is also the starting value for the date picker;
     * dateText is its formatted form, and that string is what save() sends.
     */
    private Calendar calendar = Calendar.getInstance();
    private String dateText;
    /**
     * These are indexes into the follow_way and follow_cycle arrays and the questionnaire list, so
     * 0 means the first entry; save() maps them to request values.
     */
    private int wayIndex = 0;
    private int cycleIndex = 0;
    private int typeIndex = 0;

    /**
     * The patient ids come from the "selected_patient_ids" extra and are sent unchanged as the
     * patient list of the request.
     */
    private long[] patientIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_add_plan;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("添加随访计划");

        tagAdapter = new TagAdapter();
        // Tag chips wrap into rows of at most five views each.
        ChipsLayoutManager mng = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(5)                                //每一行最多展示的数量
                .setRowStrategy(1)
                .build();
        tagRec.setLayoutManager(mng);
        tagRec.setAdapter(tagAdapter);


        dateText = DateUtil.formatDate(calendar.getTime());
        date.setText(dateText);
        way.setText(getResources().getStringArray(R.array.follow_way)[wayIndex]);
        cycle.setText(getResources().getStringArray(R.array.follow_cycle)[cycleIndex]);

        // The signed-in user is preselected as the only follow-up doctor, so validate() passes
        // even if the doctor picker is never opened.
        UserBean user = MyApp.getInstance().getCurrentUser();
        doctor.setText(user.getName());
        doctorIds = new long[]{user.getId()};

        loadQuestionnaires();
        // This runs after loadQuestionnaires has only been enqueued, so the questionnaire id and
        // name from the extras are in place before any response arrives.
        loadExtras();
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        patientIds = extras.getLongArray("selected_patient_ids");
        tags = (List<String>) extras.getSerializable("all_tag");
        tagAdapter.notifyDataSetChanged();

        // getLong gives 0 when the extra is absent, and validate() rejects 0 as "no questionnaire
        // chosen".
        questionnaireId = extras.getLong("questionnaire_plan_id");
        type.setText(extras.getString("questionnaire_plan_name"));
        // The type view is disabled, so the questionnaire stays the one chosen by the caller.
        type.setEnabled(false);
    }

    private List<QuestionnaireBriefBean> questionnaires;

    //加载所有问卷
    private void loadQuestionnaires() {
        // Asks for the hospital's questionnaires with Integer.MAX_VALUE as the last argument. The
        // call is registered with addDestroyTask before it is enqueued.
        Call<NetResponse<QuestionnaireBriefVo>> call = ApiClient.createPrimaryService().getQuestionnaireList(
                1
                , MyApp.getInstance().getCurrentUser().getHospitalId()
                , 1
                , Integer.MAX_VALUE
        );
        addDestroyTask(call);
        call.enqueue(new BaseCallback<QuestionnaireBriefVo>() {

            @Override
            protected void onSuccess(QuestionnaireBriefVo data) {
                handleQuestionnaires(data);
            }

            protected void handleQuestionnaires(QuestionnaireBriefVo data) {
                // A null payload leaves questionnaires null, so the next selectType tap starts
                // another fetch instead of opening a picker.
                if (data != null) {
                    questionnaires = data.getQuestionnaireList();
                }
            }
        });
    }

    private long[] doctorIds;
    private List<TeamMemberBean> doctors;


    /**
     * Called only while doctors is null. It fetches the user's team, marks members already in
     * doctorIds as checked, and then opens the multi-choice picker itself.
     */
    private void loadTeamMembers() {

        Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService().getTeamMembers(
                MyApp.getInstance().getCurrentUser().getTeamId()
        );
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
                        // first. For example, {42, 7} becomes {7, 42}, and the member with id 42
                        // is found at index 1 and checked.
                        Arrays.sort(doctorIds);
                        for (TeamMemberBean userBean : doctors) {
                            if (Arrays.binarySearch(doctorIds, userBean.getId()) >= 0) {
                                userBean.setChecked(true);
                            }
                        }
                    }

                    // onConfirm later reads the checked flags from these same doctors objects to
                    // rebuild the selection.
                    new MultiChoicePickerDialogFragment(doctors).show(getSupportFragmentManager(), "doctor");
                }
            }

        });
    }


    @OnClick({R.id.date})
    void selectDate() {
        // The picker opens at the current calendar, and its result comes back through
        // onDateChosen.
        new DatePickerDialogFragment(calendar).show(getSupportFragmentManager(), "date");
    }

    @Override
    public void onDateChosen(Calendar date) {
        // The calendar is replaced so the next picker opens at the date just chosen.
        calendar = date;
        dateText = DateUtil.formatDate(date.getTime());
        this.date.setText(dateText);
    }

    @OnClick({R.id.way})
    void selectWay() {
        new ListPickerDialogFragment(wayIndex, getResources().getStringArray(R.array.follow_way)).show(getSupportFragmentManager(), "way");
    }

    @OnClick({R.id.doctor})
    void selectDoctor() {
        // The first tap only starts the fetch, and the fetch callback shows the picker. Later taps
        // reuse the cached list with its checked flags intact.
        if (doctors == null) {
            loadTeamMembers();
        } else {
            new MultiChoicePickerDialogFragment(doctors).show(getSupportFragmentManager(), "doctor");
        }
    }

    @Override
    public void onConfirm() {
        // Rebuilds doctorIds from every checked member in list order and shows their names joined
        // by commas. For example, checked A(3) and B(9) give {3, 9} and "A,B"; no checks give an
        // empty array and empty text, which validate() rejects.
        List<TeamMemberBean> selected = new ArrayList<>();
        for (TeamMemberBean bean : doctors) {
            if (bean.isChecked()) {
                selected.add(bean);
            }
        }

        StringBuffer sb = new StringBuffer();
        doctorIds = new long[selected.size()];
        for (int i = 0; i < selected.size(); i++) {
            doctorIds[i] = selected.get(i).getId();
            sb.append(selected.get(i).getName()).append(",");
        }

        String text = sb.toString();
        // Cuts the trailing comma. The length guard keeps an empty selection from calling
        // substring(0, -1).
        if (text.length() > 0) {
            text = text.substring(0, sb.length() - 1);
        }
        doctor.setText(text);
    }

    @OnClick({R.id.type})
    void selectType() {
        // If the list has not arrived yet, the tap only starts another load, and the user must tap
        // again to see the picker.
        if (questionnaires == null) {
            loadQuestionnaires();
        } else {
            String[] texts = new String[questionnaires.size()];
            for (int i = 0; i < questionnaires.size(); i++) {
                texts[i] = questionnaires.get(i).getName();
            }

            // The dialog's tag "type" is what onItemSelected uses to route the answer, and
            // typeIndex marks the current choice.
            new ListPickerDialogFragment(typeIndex, texts).show(getSupportFragmentManager(), "type");
        }
    }


    @OnClick({R.id.cycle})
    void selectCycle() {
        new ListPickerDialogFragment(cycleIndex, getResources().getStringArray(R.array.follow_cycle)).show(getSupportFragmentManager(), "cycle");
    }

    @Override
    public void onItemSelected(DialogFragment dialog, int which) {
        // All list pickers report here, and the fragment tag given in show() decides which field
        // changes. which indexes the same array or list the dialog was built from.
        if (dialog.getTag().equals("way")) {
            wayIndex = which;
            way.setText(getResources().getStringArray(R.array.follow_way)[which]);
        }

        if (dialog.getTag().equals("cycle")) {
            cycleIndex = which;
            cycle.setText(getResources().getStringArray(R.array.follow_cycle)[which]);
        }

        if (dialog.getTag().equals("type")) {
            typeIndex = which;
            // questionnaires is non-null here because the "type" dialog is shown only after the
            // list is cached.
            type.setText(questionnaires.get(which).getName());
            questionnaireId = questionnaires.get(which).getQuestionnaireId();
        }

    }

    /**
     * 0 means no questionnaire is chosen. The value comes from the intent extras or from the type
     * picker.
     */
    private long questionnaireId;

    @OnClick({R.id.save})
    void save() {
        // When validate() fails it has already shown its own toast, and nothing is sent.
        if (validate()) {
            BatchAddPlanReqBean planReqBean = new BatchAddPlanReqBean();

            long userId = MyApp.getInstance().getCurrentUser().getId();
            List<QuestionnairePlanObj> inputList = new ArrayList<>();
            QuestionnairePlanObj planObj = new QuestionnairePlanObj();
            planObj.setQuestionnaireId(questionnaireId);
            // The investigation type is always 1. The way is sent one-based, so the first
            // follow_way entry goes out as 1.
            planObj.setInvestigationType(1);
            planObj.setInvestigationFashion(wayIndex + 1);
            planObj.setTime(dateText);
            planObj.setDoctorIdList(doctorIds);
            // The cycle index follows the order of the follow_cycle array: 0→7 days, 1→15, 2→30,
            // 3→90, 4→180, 5→365.
            switch (cycleIndex) {
                case 0:
                    planObj.setPeriodDays(7);
                    break;
                case 1:
                    planObj.setPeriodDays(15);
                    break;
                case 2:
                    planObj.setPeriodDays(30);
                    break;
                case 3:
                    planObj.setPeriodDays(90);
                    break;
                case 4:
                    planObj.setPeriodDays(180);
                    break;
                case 5:
                    planObj.setPeriodDays(365);
                    break;
            }
            // The request carries exactly one plan, applied to every id in patientIds, and records
            // the signed-in user as the adding doctor.
            inputList.add(planObj);

            planReqBean.setPatientIdList(patientIds);
            planReqBean.setInputList(inputList);
            planReqBean.setAddDoctorId(userId);
            Call call = ApiClient.createPrimaryService().addProjects(planReqBean);
            addDestroyTask(call);
            call.enqueue(new BaseCallback<NetResponse<NetResponse<String>>>() {
                @Override
                protected void onSuccess(NetResponse<NetResponse<String>> data) {
                    handleSaveResult(data);
                }

                protected void handleSaveResult(NetResponse<NetResponse<String>> data) {
                    // On success a PlanEvent of type PLAN_ADDED is handed to EventBus.getDefault().post before
                    // finish(). Otherwise the server message is shown and the screen stays open so
                    // the user can retry.
                    if (data.isSuccess()) {
                        ToastHelper.INSTANCE.show2("添加计划成功！");
                        PlanEvent planEvent = new PlanEvent();
                        planEvent.type = PlanEvent.PlanType.PLAN_ADDED;
                        EventBus.getDefault().post(planEvent);
                        finish();
                    } else {
                        ToastHelper.INSTANCE.show2(data.getMessage());
                    }
                }
            });

        }
    }

    private boolean validate() {
        // Doctors are checked before the questionnaire. The first failing check shows its message
        // and stops, so only one toast appears per attempt.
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

    /**
     * The chip's click handler is empty, so tags are display-only.
     */
    class TagViewHolder extends BaseViewHolder {
        TextView nameView;

        public TagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void onItemClick(View view, int position) {
        }
    }

    class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {


        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public TagViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_normal, parent, false);
            return new TagViewHolder(v);
        }

        public void bindHolder(TagViewHolder holder, int position) {
            holder.nameView.setText(tags.get(position));
        }

        @Override
        public int getItemCount() {
            // The count is 0 while tags is null, so the list stays empty until loadExtras assigns
            // the list.
            return tags == null ? 0 : tags.size();
        }
    }

}
