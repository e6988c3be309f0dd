/*
 * Builds a form where the doctor puts together one or more follow-up plans for one patient and
 * submits them in a single request. Each plan is an inflated card. Its six TextViews are kept in
 * planCards as an array in the order title, date, way, doctor, type, cycle. The chosen values live
 * in the views' tags: a list index for way, type and cycle, and a long[] of member ids for doctor.
 * Clicks on card fields pass through onClick to a picker dialog, which writes the text and tag
 * back. The questionnaire and team-member lists load in the background and must be present before
 * their pickers open. Saving checks every card, turns the tags into plan objects, posts them, and
 * on success broadcasts a PlanEvent and closes.
 */
package cn.jaldenia.doctor.ui.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.event.PlanEvent;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.bean.QuestionnaireBriefBean;
import cn.jaldenia.doctor.bean.QuestionnaireBriefVo;
import cn.jaldenia.doctor.bean.QuestionnairePlanObj;
import cn.jaldenia.doctor.bean.QuestionnairePlanWrapper;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.patient.ChoosePatientActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AddPersonalPlanActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.card_container)
    LinearLayout cardContainer;
    @BindView(R.id.scroll)
    ScrollView scroll;

    // one entry per plan card: title, date, way, doctor, type, cycle
    private List<TextView[]> planCards = new ArrayList<>();
    /**
     * Stays 0 until a patient is known, either from the intent extra or from the chooser result;
     * it is sent as the plan owner on save.
     */
    private long patientId;
    /**
     * Null until the background load succeeds. The index kept in a card's type tag is a position
     * in this list, and savePlan maps it back to a questionnaire id.
     */
    private List<QuestionnaireBriefBean> questionnaires;
    /**
     * Null until loaded. The checked flags on these beans are shared scratch state for the doctor
     * picker and are cleared after every confirm.
     */
    private List<TeamMemberBean> teamMembers;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Number for the next card title. refreshPlanTitles resets and recounts it after a delete, so
     * titles always run 1..n in card order.
     */
    private int planCount = 1;
    /**
     * Today's date, formatted once, used to prefill the date of every new card.
     */
    private String initialDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_personal_plan;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("添加随访计划");
        patientId = getIntent().getLongExtra("patient_id", 0);
        // A missing extra yields the default 0. The chooser then opens with request code 610, and
        // onActivityResult handles that code.
        if (patientId == 0) {
            startActivityForResult(new Intent(this, ChoosePatientActivity.class), 610);
        }

        // Both lists start loading now. A picker that finds its list still null only starts the
        // load again.
        loadQuestionnaires();
        loadTeamMembers();

        initialDate = DateUtil.formatDate(calendar.getTime());
        // The screen opens with one card already in place.
        addPlanView();
    }

    @OnClick(R.id.add)
    void addPlanView() {
        // Inflated with attachToRoot false, so the card joins the container only at addView below,
        // after its listeners are set.
        final View card = LayoutInflater.from(this).inflate(R.layout.item_plan_card, cardContainer, false);

        TextView title = card.findViewById(R.id.title);
        // Post-increment: when planCount is 1 this card gets number 1 and the counter moves on to
        // 2.
        title.setText("计划" + (planCount++));

        ImageView delete = card.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card's position is looked up by identity at click time because earlier
                // deletes shift positions. Container children and planCards entries are added and
                // removed together, so the same index fits both. Example: cards A, B, C; deleting
                // B finds index 1, removes it from both, and the remaining titles are renumbered 1
                // and 2.
                int index = -1;
                for (int i = 0; i < cardContainer.getChildCount(); i++) {
                    View view = cardContainer.getChildAt(i);
                    if (view == card) {
                        index = i;
                        break;
                    }
                }

                if (index >= 0) {
                    cardContainer.removeViewAt(index);
                    planCards.remove(index);
                    refreshPlanTitles();
                }
            }
        });

        final TextView date = card.findViewById(R.id.date);
        date.setText(initialDate);
        // Every card shares the activity as listener. onClick switches on the view id, and the
        // clicked view itself is handed to the picker, so repeated ids across cards do not clash.
        date.setOnClickListener(this);

        final TextView way = card.findViewById(R.id.way);
        way.setText(getResources().getStringArray(R.array.follow_way)[0]);
        // Tag 0 matches the first follow_way entry shown in the text. savePlan adds 1, so index 0
        // is sent as 1.
        way.setTag(0);
        way.setOnClickListener(this);

        final TextView doctor = card.findViewById(R.id.doctor);
        UserBean user = MyApp.getInstance().getCurrentUser();
        doctor.setText(user.getName());
        // The doctor defaults to the current user. The tag is a long[], the form read by both the
        // doctor picker and savePlan.
        long[] doctorIdList = {user.getId()};
        doctor.setTag(doctorIdList);
        doctor.setOnClickListener(this);

        final TextView type = card.findViewById(R.id.type);
        // No default text or tag, so validatePlans rejects the card until a questionnaire is
        // picked.
        type.setOnClickListener(this);

        final TextView cycle = card.findViewById(R.id.cycle);
        cycle.setText(getResources().getStringArray(R.array.follow_cycle)[0]);
        cycle.setTag(0);
        cycle.setOnClickListener(this);

        cardContainer.addView(card);
        // Array order fixes the indices used by validatePlans and savePlan: 0 title, 1 date, 2
        // way, 3 doctor, 4 type, 5 cycle.
        final TextView[] views = {title, date, way, doctor, type, cycle};
        planCards.add(views);
        // The scroll to the bottom is posted 400 ms later so it runs after the new card has been
        // added to the layout.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 400);

    }

    private void refreshPlanTitles() {
        planCount = 1;
        for (TextView[] views : planCards) {
            TextView title = views[0];
            title.setText("计划" + (planCount++));
        }
    }

    private void loadQuestionnaires() {
        // The final argument is Integer.MAX_VALUE, so the list for the current user's hospital is
        // requested without a practical size limit.
        Call<NetResponse<QuestionnaireBriefVo>> call = ApiClient.createPrimaryService().getQuestionnaireList(1, MyApp.getInstance().getCurrentUser().getHospitalId(), 1, Integer.MAX_VALUE);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<QuestionnaireBriefVo>() {
            @Override
            protected void onSuccess(QuestionnaireBriefVo data) {
                handleQuestionnaires(data);
            }

            protected void handleQuestionnaires(QuestionnaireBriefVo data) {
                // On null data the field stays null, and the next questionnaire click retries the
                // load.
                if (data != null) {
                    questionnaires = data.getQuestionnaireList();
                }
            }
        });
    }

    private void loadTeamMembers() {
        Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService().getTeamMembers(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> data) {
                handleTeamMembers(data);
            }

            protected void handleTeamMembers(List<TeamMemberBean> data) {
                if (data != null) {
                    teamMembers = data;
                }
            }
        });
    }

    private void showDatePicker(View view) {
        final TextView date = (TextView) view;
        // The current text is parsed as yyyy-MM-dd so the dialog opens on it. An empty text or a
        // parse failure, which only prints the stack trace, leaves the dialog on the current date.
        String dateStr = date.getText().toString();
        Calendar calendar = Calendar.getInstance();
        if (!dateStr.isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(format.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        DatePickerDialogFragment.DateSetListener listener = new DatePickerDialogFragment.DateSetListener() {
            @Override
            public void onDateChosen(Calendar calendar) {
                date.setText(DateUtil.formatDate(calendar.getTime()));
            }
        };
        DatePickerDialogFragment fragment = new DatePickerDialogFragment(calendar, listener);
        fragment.show(getSupportFragmentManager(), "date");
    }

    private void showFollowWayPicker(View view) {
        final TextView way = (TextView) view;
        final String[] values = getResources().getStringArray(R.array.follow_way);
        ListPickerDialogFragment.ItemSelectListener selectListener = new ListPickerDialogFragment.ItemSelectListener() {
            @Override
            public void onItemSelected(DialogFragment dialog, int which) {
                way.setText(values[which]);
                way.setTag(which);
            }
        };
        // The tag holds the last chosen index, so the list opens with that entry selected, or the
        // first entry when no tag is set.
        int selectedIndex = way.getTag() == null ? 0 : (int) way.getTag();
        ListPickerDialogFragment fragment = new ListPickerDialogFragment(selectedIndex, values, selectListener);
        fragment.show(getSupportFragmentManager(), "way");
    }

    private void showDoctorPicker(View view) {
        // While the list is not loaded yet, a click only starts another load and shows nothing;
        // the user must tap again.
        if (teamMembers == null) {
            loadTeamMembers();
        } else {
            final TextView doctor = (TextView) view;
            long[] doctors = (long[]) doctor.getTag();
            // Flags are cleared first so choices from another card do not carry over. Then each
            // member whose id is in this card's tag is marked.
            for (TeamMemberBean bean : teamMembers) {
                bean.setChecked(false);
            }
            if (doctors != null && doctors.length > 0) {
                // binarySearch needs a sorted array, and the tag array is sorted in place.
                // Example: tag {7, 3} becomes {3, 7}, a member with id 7 is found at index 1 and
                // gets checked.
                Arrays.sort(doctors);
                for (TeamMemberBean bean : teamMembers) {
                    int index = Arrays.binarySearch(doctors, bean.getId());
                    if (index >= 0) {
                        bean.setChecked(true);
                    }
                }
            }
            MultiChoicePickerDialogFragment.SelectionConfirmListener confirmListener = new MultiChoicePickerDialogFragment.SelectionConfirmListener() {
                @Override
                public void onConfirm() {
                    // The dialog edits the beans' checked flags directly, so the selection is read
                    // back from teamMembers in list order.
                    List<TeamMemberBean> selectedList = new ArrayList<>();
                    for (TeamMemberBean bean : teamMembers) {
                        if (bean.isChecked()) {
                            selectedList.add(bean);
                        }
                    }
                    if (selectedList.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        long[] doctorIdList = new long[selectedList.size()];
                        for (int i = 0; i < selectedList.size(); i++) {
                            doctorIdList[i] = selectedList.get(i).getId();
                            sb.append(selectedList.get(i).getName()).append(",");
                        }
                        // Drops the trailing comma: "A,B," becomes "A,B".
                        String value = sb.toString().substring(0, sb.length() - 1);
                        doctor.setText(value);
                        doctor.setTag(doctorIdList);
                    } else {
                        // With nothing selected the text and tag are cleared, which makes
                        // validatePlans reject this card.
                        doctor.setText("");
                        doctor.setTag(null);
                    }

                    // Flags are reset so the next picker starts only from its own card's tag.
                    for (TeamMemberBean b : teamMembers) {
                        b.setChecked(false);
                    }
                }
            };
            MultiChoicePickerDialogFragment fragment = new MultiChoicePickerDialogFragment(teamMembers, confirmListener);
            fragment.show(getSupportFragmentManager(), "doctor");
        }
    }

    private void showQuestionnairePicker(View view) {
        if (questionnaires == null) {
            loadQuestionnaires();
        } else {
            final TextView type = (TextView) view;
            // Names are copied in list order, so the index the dialog returns is also a position
            // in questionnaires.
            final String[] values = new String[questionnaires.size()];
            for (int i = 0; i < questionnaires.size(); i++) {
                values[i] = questionnaires.get(i).getName();
            }
            ListPickerDialogFragment.ItemSelectListener selectListener = new ListPickerDialogFragment.ItemSelectListener() {
                @Override
                public void onItemSelected(DialogFragment dialog, int which) {
                    type.setText(values[which]);
                    type.setTag(which);
                }
            };
            int selectedIndex = type.getTag() == null ? 0 : (int) type.getTag();
            ListPickerDialogFragment fragment = new ListPickerDialogFragment(selectedIndex, values, selectListener);
            fragment.show(getSupportFragmentManager(), "type");
        }
    }

    private void showCyclePicker(View view) {
        final TextView cycle = (TextView) view;
        final String[] values = getResources().getStringArray(R.array.follow_cycle);
        ListPickerDialogFragment.ItemSelectListener selectListener = new ListPickerDialogFragment.ItemSelectListener() {
            @Override
            public void onItemSelected(DialogFragment dialog, int which) {
                cycle.setText(values[which]);
                cycle.setTag(which);
            }
        };
        int selectedIndex = cycle.getTag() == null ? 0 : (int) cycle.getTag();
        ListPickerDialogFragment fragment = new ListPickerDialogFragment(selectedIndex, values, selectListener);
        fragment.show(getSupportFragmentManager(), "cycle");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 610:
                // Cancelling the chooser closes the whole screen, because no plan can be made
                // without a patient. Other result codes change nothing.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                } else if (resultCode == RESULT_OK) {
                    PatientBean patient = (PatientBean) data.getSerializableExtra("patient");
                    name.setText(patient.getName());
                    // Sex 0 gets the first label and the male placeholder; any other value gets
                    // the second label and the female placeholder.
                    desc.setText((patient.getSex() == 0 ? "男" : "女") + " " + patient.getAge() + "岁");
                    address.setText(patient.getAddress());
                    Glide.with(this).load(patient.getAvatar())
                            .placeholder(patient.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                            .transform(new CircleCropTransformation(this))
                            .dontAnimate().into(avatar);

                    patientId = patient.getId();
                }
                break;
        }
    }

    @OnClick(R.id.save)
    void savePlan() {
        if (validatePlans()) {
            UserBean user = MyApp.getInstance().getCurrentUser();
            QuestionnairePlanWrapper wrapper = new QuestionnairePlanWrapper();
            wrapper.setPatientId(patientId);
            wrapper.setAddDoctorId(user.getId());
            List<QuestionnairePlanObj> input = new ArrayList<>();
            for (TextView[] views : planCards) {
                QuestionnairePlanObj obj = new QuestionnairePlanObj();
                // Every plan is sent with investigation type 1.
                obj.setInvestigationType(1);
                obj.setTime(views[1].getText().toString());
                // The way index is shifted to start at 1: list index 2 is sent as 3.
                obj.setInvestigationFashion((int) views[2].getTag() + 1);
                obj.setDoctorIdList((long[]) views[3].getTag());
                // The type tag is set only by the questionnaire picker, which runs only once
                // questionnaires is loaded, so the list exists here for a validated card.
                obj.setQuestionnaireId(questionnaires.get((int) views[4].getTag()).getQuestionnaireId());
                // The cycle is sent as a number of days converted from the displayed label. The
                // cycle tag is not read here.
                obj.setPeriodDays(DateUtil.labelToDays(views[5].getText().toString()));
                input.add(obj);
            }
            wrapper.setInputList(input);
            Call<NetResponse<NetResponse<String>>> call = ApiClient.createPrimaryService().createPlan(wrapper);
            addDestroyTask(call);
            call.enqueue(new BaseCallback<NetResponse<String>>() {
                @Override
                protected void onSuccess(NetResponse<String> data) {
                    handleSaveResponse(data);
                }

                // Shows a toast, posts a PLAN_ADDED PlanEvent on the default EventBus for any
                // subscriber, then finishes the activity.
                protected void handleSaveResponse(NetResponse<String> data) {
                    ToastHelper.INSTANCE.show2("添加计划成功！");
                    PlanEvent event = new PlanEvent();
                    event.type = PlanEvent.PlanType.PLAN_ADDED;
                    EventBus.getDefault().post(event);
                    finish();
                }
            });
        }
    }

    private boolean validatePlans() {
        // Reached when every card has been deleted.
        if (planCards.size() == 0) {
            ToastHelper.INSTANCE.show2("请至少添加一个计划");
            return false;
        }

        // Cards are checked in order, and within a card way, doctor, questionnaire and cycle in
        // turn. The first missing tag stops the check with a message built from that card's title.
        // The date is not checked.
        for (int i = 0; i < planCards.size(); i++) {
            if (planCards.get(i)[2].getTag() == null) {
                ToastHelper.INSTANCE.show2("请选择" + planCards.get(i)[0].getText().toString() + "的随访方式");
                return false;
            }
            if (planCards.get(i)[3].getTag() == null) {
                ToastHelper.INSTANCE.show2("请选择" + planCards.get(i)[0].getText().toString() + "的随访医生");
                return false;
            }
            if (planCards.get(i)[4].getTag() == null) {
                ToastHelper.INSTANCE.show2("请选择" + planCards.get(i)[0].getText().toString() + "的随访内容");
                return false;
            }
            if (planCards.get(i)[5].getTag() == null) {
                ToastHelper.INSTANCE.show2("请选择" + planCards.get(i)[0].getText().toString() + "的随访周期");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Cards reuse the same ids, and the clicked view is passed on so each picker edits only
        // that card's field.
        switch (v.getId()) {
            case R.id.date:
                showDatePicker(v);
                break;
            case R.id.type:
                showQuestionnairePicker(v);
                break;
            case R.id.way:
                showFollowWayPicker(v);
                break;
            case R.id.doctor:
                showDoctorPicker(v);
                break;
            case R.id.cycle:
                showCyclePicker(v);
                break;
        }
    }

}
