/*
 * Shows one patient's follow-up plans as a vertical stack of cards and lets the user add, edit,
 * save or delete them one card at a time. Startup loads the questionnaire catalogue first and only
 * then the patient's saved plans, because a card shows its questionnaire by looking it up in that
 * catalogue. Each card keeps its current choices in view tags, which savePlan reads to build the
 * request. The card views, planCardViews and planSaveButtons are kept in the same index order.
 * savedQuestionnaireIds records which questionnaires are already saved, so saving a new card with
 * one of them asks whether to overwrite.
 */
package cn.jaldenia.doctor.ui.follow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.QuestionnaireBriefBean;
import cn.jaldenia.doctor.bean.QuestionnaireBriefVo;
import cn.jaldenia.doctor.bean.QuestionnairePlanObj;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.bean.request.BatchAddPlanReqBean;
import cn.jaldenia.doctor.bean.response.QuestionnaireRespBean;
import cn.jaldenia.doctor.event.RefreshEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * 修改个人随访
 */

public class ModifyPersonalPlanActivity extends RxBaseActivity implements View.OnClickListener {
    /**
     * Header views bound from the layout and filled by initPatientInfo from the launching intent's
     * extras.
     */
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.scroll)
    ScrollView scroll;
    /**
     * Holds one inflated card per plan, and its child order is the index used by planCardViews and
     * planSaveButtons.
     */
    @BindView(R.id.card_container)
    LinearLayout cardContainer;
    /**
     * Used only at startup to derive defaultDate, today's date, which new cards show first.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Filled by loadQuestionnaireBriefs. A card's type tag is an index into this list, so
     * addPlanCard and savePlan both depend on it being loaded and keeping its order.
     */
    private List<QuestionnaireBriefBean> questionnaires;
    /**
     * Team members offered by the doctor picker, whose checked flags also serve as temporary
     * picker state.
     */
    private List<TeamMemberBean> teamMembers;
    private long patientId;
    /**
     * Next number for a card title. refreshPlanTitles resets it and renumbers after a removal.
     */
    private int planCounter = 1;
    private String defaultDate;
    /**
     * Questionnaire index taken from the intent and used as the type tag of new cards when
     * questionnairePlanName is present.
     */
    private int position;
    private String questionnairePlanName;
    /**
     * Read from key_from_add_or_modify. When it is 1, a blank card is appended after the saved
     * plans are loaded.
     */
    private int sourceMode = 1;
    /**
     * Holds each card's views in a fixed order: title, date, way, doctor, type, cycle.
     * validatePlanCard and savePlan index into that order.
     */
    private List<TextView[]> planCardViews = new ArrayList<>();
    /**
     * Questionnaire ids already saved for this patient, one entry per saved card. Saving a new
     * card whose id is here triggers the overwrite prompt.
     */
    private List<Long> savedQuestionnaireIds = new ArrayList<>();
    /**
     * A visible save button means its card is being edited or is not yet saved. addPlanView and
     * the edit toggle use this to allow only one editable card at a time.
     */
    private List<Button> planSaveButtons = new ArrayList<>();
    /**
     * Add-card control. It is hidden for users who hold the YHInvestigationSync permission.
     */
    @BindView(R.id.add)
    TextView mAddPlanTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_personal_plan;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("随访计划");
        patientId = getIntent().getLongExtra("patient_id", 0);
        initPatientInfo();

        loadQuestionnaireBriefs();
        loadTeamMembers();
        defaultDate = DateUtil.formatDate(calendar.getTime());
    }

    /**
     * The sex extra is compared with "男" to pick the male placeholder, otherwise the female one,
     * so a null sex extra would throw here. For example, sex "女" with age 35 gives the line
     * "(女/35岁)", and a missing age shows 0.
     */
    private void initPatientInfo() {
        name.setText(getIntent().getStringExtra("patient_name"));
        String sex = getIntent().getStringExtra("patient_sex");
        desc.setText("(" + sex + "/" + getIntent().getIntExtra("patient_age", 0) + "岁)");
        address.setText(getIntent().getStringExtra("patient_address"));
        String url = getIntent().getStringExtra("patient_avatar");
        int avatarDef = sex.equals("男") ? R.mipmap.phead_male : R.mipmap.phead_female;
        Glide.with(this)
                .load(url).placeholder(avatarDef).transform(new BitmapTransformation[]{new CircleCropTransformation(this)}).dontAnimate().into(avatar);

        position = getIntent().getIntExtra("position", 0);

        questionnairePlanName = getIntent().getStringExtra("questionnaire_plan_name");

        sourceMode = getIntent().getIntExtra("key_from_add_or_modify", 1);
        // Users with the YHInvestigationSync permission only view plans, so the add control is
        // removed. addPlanCard hides the per-card delete, edit and save controls for the same
        // check.
        if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")){
            mAddPlanTv.setVisibility(View.GONE);
        }
    }

    /**
     * Called only after the questionnaire catalogue has arrived, so addPlanCard can resolve each
     * saved plan's questionnaire name. Each saved plan becomes a locked card and adds its id to
     * savedQuestionnaireIds, which is cleared first.
     */
    private void loadQuestionnaires() {
        Call<NetResponse<QuestionnaireRespBean>> c = ApiClient.createPrimaryService().getPatientQuestionnaires(patientId);
        addDestroyTask(c);
        c.enqueue(new BaseCallback<QuestionnaireRespBean>() {
            @Override
            protected void onSuccess(QuestionnaireRespBean questionnaireRespBean) {
                if (questionnaireRespBean != null) {
                    savedQuestionnaireIds.clear();
                    for (QuestionnairePlanObj obj : questionnaireRespBean.getInvestigationProjectList()) {
                        savedQuestionnaireIds.add(obj.getQuestionnaireId());
                        addPlanCard(obj);
                    }
                    if (sourceMode == 1) {
                        addPlanCard(null);
                    }
                }
            }
        });
    }

    /**
     * Refuses to add a card while any card still shows its save button. Two unsaved cards
     * therefore never exist at once.
     */
    @OnClick(R.id.add)
    void addPlanView() {
        for (Button button : planSaveButtons) {
            if (button.getVisibility() == View.VISIBLE) {
                ToastHelper.INSTANCE.show2("还有未保存的随访计划，请先保存修改");
                return;
            }
        }
        addPlanCard(null);
    }

    /**
     * Builds one card. A null savedPlan gives a new editable card with defaults: today, the first
     * way, the current user as doctor, and the first cycle. Otherwise the card is filled from the
     * plan and locked. Tags carry the real choices: way and cycle hold indexes into their string
     * arrays, doctor holds a long[] of ids, and type holds an index into questionnaires. The
     * card's own tag holds the saved plan, or null while the card is unsaved.
     */
    void addPlanCard(final QuestionnairePlanObj savedPlan) {
        final View card = LayoutInflater.from(this).inflate(R.layout.item_plan_card_modify, cardContainer, false);
        TextView title = card.findViewById(R.id.title);
        // Uses the current counter value and then advances it, so cards read 1, 2, 3 in the order
        // they are built.
        title.setText("计划" + planCounter++);
        TextView delete = card.findViewById(R.id.delete_tv);
        // For permitted users the card tag is never set here and the delete control is hidden. For
        // other users the tag tells the delete handler whether a server call is needed.
        if(MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")){
            delete.setVisibility(View.INVISIBLE);
        } else {
            card.setTag(savedPlan);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unsaved card is only removed from the screen. A saved card needs
                    // confirmation and a server delete first.
                    if (card.getTag() == null) {
                        removePlanCard(card);
                    } else {
                        confirmDeletePlan(card, (QuestionnairePlanObj) card.getTag());
                    }
                }
            });
        }
        TextView date = card.findViewById(R.id.date);
        if (savedPlan != null) {
            date.setText(DateUtil.getDatePart(savedPlan.getTime()));
        } else {
            date.setText(defaultDate);
        }
        date.setOnClickListener(this);
        TextView way = card.findViewById(R.id.way);
        if (savedPlan != null) {
            // The server's fashion value is 1-based and the array is 0-based. For example, fashion
            // 2 shows follow_way[1] with tag 1, and savePlan adds the 1 back.
            way.setText(getResources().getStringArray(R.array.follow_way)[savedPlan.getInvestigationFashion() - 1]);
            way.setTag(savedPlan.getInvestigationFashion() - 1);
        } else {
            way.setText(getResources().getStringArray(R.array.follow_way)[0]);
            way.setTag(0);
        }
        way.setOnClickListener(this);
        TextView doctor = card.findViewById(R.id.doctor);
        UserBean user = MyApp.getInstance().getCurrentUser();
        long[] doctorIds;
        if (savedPlan != null) {
            doctorIds = savedPlan.getDoctorIdList();
            StringBuilder names = new StringBuilder();
            for (String name : savedPlan.getDoctorNameList()) {
                names.append(name).append(",");
            }
            // Drops the trailing comma, so names A and B display as "A,B". An empty name list
            // leaves the text empty.
            if (names.length() > 0) names.deleteCharAt(names.length() - 1);
            doctor.setText(names.toString());
        } else {
            doctorIds = new long[]{user.getId()};
            doctor.setText(user.getName());
        }
        doctor.setTag(doctorIds);
        doctor.setOnClickListener(this);
        TextView type = card.findViewById(R.id.type);
        type.setOnClickListener(this);
        // The loop does not break, so the last matching questionnaire wins. If nothing matches, or
        // the list is null, the type tag stays null and validatePlanCard rejects a later save.
        if (savedPlan != null) {
            if (questionnaires != null) {
                for (int i = 0; i < questionnaires.size(); i++) {
                    if (questionnaires.get(i).getQuestionnaireId() == savedPlan.getQuestionnaireId()) {
                        type.setText(questionnaires.get(i).getName());
                        type.setTag(i);
                    }
                }
            }
        } else if (questionnairePlanName != null) {
            type.setText(questionnairePlanName);
            type.setTag(position);
        }
        TextView cycle = card.findViewById(R.id.cycle);
        if (savedPlan != null) {
            // dayRangeLabels returns a pair: element 0 is the cycle index as text, which is parsed
            // into the tag, and element 1 is the label shown.
            String[] tmpCycle = DateUtil.dayRangeLabels(savedPlan.getPeriodDays());
            cycle.setText(tmpCycle[1]);
            cycle.setTag(Integer.parseInt(tmpCycle[0]));
        } else {
            cycle.setText(getResources().getStringArray(R.array.follow_cycle)[0]);
            cycle.setTag(0);
        }
        cycle.setOnClickListener(this);
        cardContainer.addView(card);

        // The order here fixes the indexes used by validatePlanCard and savePlan: 1 is date, 2
        // way, 3 doctor, 4 type and 5 cycle.
        final TextView[] planViews = new TextView[]{
                title, date, way, doctor, type, cycle
        };
        planCardViews.add(planViews);

        final Button saveButton = card.findViewById(R.id.save_btn);
        final TextView edit_tv = card.findViewById(R.id.edit_tv);
        if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
            saveButton.setVisibility(View.GONE);
        } else {
            // Saved cards start read-only with no save button, and new cards start editable with
            // it shown.
            if (savedPlan != null) {
                saveButton.setVisibility(View.GONE);
            }
            if (savedPlan != null) {
                for (TextView planView : planViews) {
                    planView.setEnabled(false);
                }
            }
            // The debouncing listener ignores rapid repeated taps, so one tap sends at most one
            // save request.
            saveButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    savePlan(planViews, saveButton, card, edit_tv);
                }
            });
        }
        if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
            edit_tv.setVisibility(View.INVISIBLE);
        } else {
            edit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entering edit mode is allowed only when no other card shows its save button,
                    // and this card's own button is hidden in this branch. Cancelling hides the
                    // button and disables the views again, but the edited values stay displayed.
                    if (saveButton.getVisibility() != View.VISIBLE) {
                        boolean show_tip = true;
                        for (Button button : planSaveButtons) {
                            if (button.getVisibility() == View.VISIBLE) {
                                show_tip = false;
                                break;
                            }
                        }
                        if (show_tip == false) {
                            return;
                        }
                        saveButton.setVisibility(View.VISIBLE);
                        edit_tv.setText("取消");
                        for (TextView planView : planViews) {
                            planView.setEnabled(true);
                        }
                    } else {
                        saveButton.setVisibility(View.GONE);
                        edit_tv.setText("编辑");
                        for (TextView planView : planViews) {
                            planView.setEnabled(false);
                        }
                    }
                }
            });
        }
        // The card was added to cardContainer above, so appending here keeps this list at the same
        // index as the card.
        planSaveButtons.add(saveButton);

        // The 600 ms delay lets the new card be laid out before the scroll, so the view reaches
        // the real bottom.
        if (savedPlan == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 600);
        }
    }

    /**
     * The request carries single-element arrays holding this patient and this questionnaire. Only
     * after the server reports success are the card and its id removed and a RefreshEvent posted
     * for other screens.
     */
    private void confirmDeletePlan(final View card, final QuestionnairePlanObj savedPlan) {
        new AlertDialog.Builder(this).setMessage("确认删除已有计划？")
                .setCancelable(true)
                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (card.getTag() != null) {
                            BatchAddPlanReqBean temp = new BatchAddPlanReqBean();
                            long[] p_ids = new long[1];
                            p_ids[0] = patientId;
                            long[] a_ids = new long[1];
                            a_ids[0] = savedPlan.getQuestionnaireId();
                            temp.setPatientIdList(p_ids);
                            temp.setQuesIdList(a_ids);
                            Call<NetResponse<NetResponse<String>>> call = ApiClient.createPrimaryService().deleteProjectsByTags(temp);
                            addDestroyTask(call);
                            call.enqueue(new BaseCallback<NetResponse<String>>() {
                                @Override
                                protected void onSuccess(NetResponse<String> stringNetResponse) {
                                    if (stringNetResponse.isSuccess()) {
                                        ToastHelper.INSTANCE.show2("删除计划成功！");
                                        EventBus.getDefault().post(RefreshEvent.REFRESH_EVENT);
                                        removePlanCard(card);
                                        // The cast to Long selects List.remove(Object), removing
                                        // one matching id rather than the element at that index.
                                        savedQuestionnaireIds.remove((Long) savedPlan.getQuestionnaireId());
                                    }
                                }
                            });
                        }
                    }
                })
                .setNegativeButton("取消返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Finds the card by identity and removes the same index from the container and both parallel
     * lists, then renumbers. savedQuestionnaireIds is left unchanged, which suits unsaved cards.
     */
    private void removePlanCard(View card) {
        int index = -1;
        for (int i = 0; i < cardContainer.getChildCount(); i++) {
            if (cardContainer.getChildAt(i) == card) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            cardContainer.removeViewAt(index);
            planCardViews.remove(index);
            planSaveButtons.remove(index);
            refreshPlanTitles();
        }
    }

    /**
     * Called after an overwrite save. It finds another saved card with the same questionnaire id,
     * skipping the just-saved plan by reference, and removes only the first one found. The id
     * removal balances the add in submitPlan. For example, if ids hold [5] and a new card saves 5,
     * they become [5, 5], and removing the old card leaves [5].
     */
    private void removeDuplicatePlan(QuestionnairePlanObj savedPlan) {
        int index = -1;
        for (int i = 0; i < cardContainer.getChildCount(); i++) {
            Object tag = cardContainer.getChildAt(i).getTag();
            if (tag == null || !(tag instanceof QuestionnairePlanObj)) {
                continue;
            }
            QuestionnairePlanObj plan = (QuestionnairePlanObj) tag;
            if (plan == savedPlan) {
                continue;
            }
            if (plan.getQuestionnaireId() == savedPlan.getQuestionnaireId()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            cardContainer.removeViewAt(index);
            planCardViews.remove(index);
            planSaveButtons.remove(index);
            savedQuestionnaireIds.remove((Long) savedPlan.getQuestionnaireId());
            refreshPlanTitles();
        }
    }

    /**
     * Renumbers from 1 in list order and leaves planCounter one past the count. With three cards
     * left, they read 1 to 3 and the next new card is number 4.
     */
    private void refreshPlanTitles() {
        planCounter = 1;
        for (TextView[] planView : planCardViews) {
            planView[0].setText("计划" + planCounter++);
        }
    }

    /**
     * Passes the current user's hospital id and Integer.MAX_VALUE among its arguments. On success
     * it stores the list and then chains loadQuestionnaires, so each successful call also rebuilds
     * the saved-plan cards from the server.
     */
    private void loadQuestionnaireBriefs() {
        Call<NetResponse<QuestionnaireBriefVo>> c = ApiClient.createPrimaryService().getQuestionnaireList(1, MyApp.getInstance().getCurrentUser().getHospitalId(), 1, Integer.MAX_VALUE);
        addDestroyTask(c);
        c.enqueue(new BaseCallback<QuestionnaireBriefVo>() {
            @Override
            protected void onSuccess(QuestionnaireBriefVo questionnaireBriefVo) {
                if (questionnaireBriefVo != null) {
                    questionnaires = questionnaireBriefVo.getQuestionnaireList();
                    loadQuestionnaires();
                }
            }
        });
    }

    /**
     * Keeps the previous list when the response body is null.
     */
    private void loadTeamMembers() {
        Call<NetResponse<List<TeamMemberBean>>> c = ApiClient.createSecondaryService().getTeamMembers(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(c);
        c.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> teamMemberBeans) {
                if (teamMemberBeans != null) {
                    teamMembers = teamMemberBeans;
                }
            }
        });
    }

    /**
     * Opens the picker on the card's current date, parsed as yyyy-MM-dd. Empty text or a parse
     * failure leaves it on today. The chosen date is written back through DateUtil.formatDate.
     */
    private void showDatePicker(final View date) {
        final TextView tv = (TextView) date;
        String str = tv.getText().toString();
        final Calendar c = Calendar.getInstance();
        if (!str.isEmpty()) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                c.setTime(df.parse(str));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog.OnDateChosenListener onDateSelected = new DatePickerDialog.OnDateChosenListener() {
            @Override
            public void onDateChosen(Calendar calendar) {
                tv.setText(DateUtil.formatDate(calendar.getTime()));
            }
        };
        new DatePickerDialog(c, onDateSelected).show(getSupportFragmentManager(), "date");
    }

    /**
     * Preselects the index stored in the tag, or 0 if there is none. A choice updates the label
     * and the tag together.
     */
    private void showFollowWayPicker(final View way) {
        final TextView tv = (TextView) way;
        final String[] wayArr = getResources().getStringArray(R.array.follow_way);
        SingleChoiceDialog.OnChoiceSelectedListener onWaySelected = new SingleChoiceDialog.OnChoiceSelectedListener() {
            @Override
            public void onChoiceSelected(DialogFragment dialog, int which) {
                tv.setText(wayArr[which]);
                tv.setTag(which);
            }
        };
        int index = tv.getTag() == null ? 0 : (Integer) tv.getTag();
        new SingleChoiceDialog(index, wayArr, onWaySelected).show(getSupportFragmentManager(), "way");
    }

    /**
     * If the members have not loaded yet, this tap only starts a load and shows nothing, and a
     * later tap opens the picker. Otherwise every member is unchecked, then those whose id is in
     * the card's tag are checked. The tag array is sorted in place so binarySearch works on it.
     */
    private void showDoctorPicker(final View selectedDoctor) {
        if (teamMembers == null) {
            loadTeamMembers();
        } else {
            final TextView tv = (TextView) selectedDoctor;
            long[] doctorId = (long[]) tv.getTag();
            for (TeamMemberBean teamMember : teamMembers) {
                teamMember.setChecked(false);
            }
            if (doctorId != null && doctorId.length > 0) {

                Arrays.sort(doctorId);
                for (TeamMemberBean teamMember : teamMembers) {
                    if (Arrays.binarySearch(doctorId, teamMember.getId()) >= 0) {
                        teamMember.setChecked(true);
                    }
                }
            }

            DoctorSelectDialog.OnDoctorSelectedListener onDoctorSelected = new DoctorSelectDialog.OnDoctorSelectedListener() {
                @Override
                public void onConfirm() {
                    // Collects the checked members as the new selection. An empty selection clears
                    // both text and tag, so validatePlanCard then blocks saving. The flags are
                    // reset afterwards so the next card's picker starts clean.
                    List<TeamMemberBean> member = new ArrayList<>();
                    for (TeamMemberBean teamMember : teamMembers) {
                        if (teamMember.isChecked()) {
                            member.add(teamMember);
                        }
                    }
                    if (member.size() > 0) {
                        StringBuffer namesBuffer = new StringBuffer();
                        long[] idAll = new long[member.size()];
                        for (int i = 0; i < member.size(); i++) {
                            idAll[i] = member.get(i).getId();
                            namesBuffer.append(member.get(i).getName()).append(",");
                        }
                        // Drops the trailing comma, so members A and B give "A,B" with ids in the
                        // same order.
                        String name = namesBuffer.toString().substring(0, namesBuffer.length() - 1);
                        tv.setText(name);
                        tv.setTag(idAll);
                    } else {
                        tv.setText("");
                        tv.setTag(null);
                    }
                    for (TeamMemberBean teamMember : teamMembers) {
                        teamMember.setChecked(false);
                    }
                }
            };
            new DoctorSelectDialog(teamMembers, onDoctorSelected).show(getSupportFragmentManager(), "doctor");
        }
    }

    /**
     * Like the doctor picker, a tap before the catalogue has loaded only starts a load. Choice
     * indexes match questionnaires, so the stored tag can be used directly in savePlan.
     */
    private void showQuestionnairePicker(final View type) {
        if (questionnaires == null) {
            loadQuestionnaireBriefs();
        } else {
            final TextView tv = (TextView) type;
            final String[] typeArr = new String[questionnaires.size()];
            for (int i = 0; i < questionnaires.size(); i++) {
                typeArr[i] = questionnaires.get(i).getName();
            }
            SingleChoiceDialog.OnChoiceSelectedListener onTypeSelected = new SingleChoiceDialog.OnChoiceSelectedListener() {
                @Override
                public void onChoiceSelected(DialogFragment dialog, int which) {
                    tv.setText(typeArr[which]);
                    tv.setTag(which);
                }
            };
            int index = tv.getTag() == null ? 0 : (Integer) tv.getTag();
            new SingleChoiceDialog(index, typeArr, onTypeSelected).show(getSupportFragmentManager(), "type");
        }
    }

    /**
     * The stored index is read back only from the tag. savePlan instead converts the label text to
     * days through DateUtil.labelToDays.
     */
    private void showCyclePicker(final View cycle) {
        final TextView tv = (TextView) cycle;
        final String[] cycleArr = getResources().getStringArray(R.array.follow_cycle);
        SingleChoiceDialog.OnChoiceSelectedListener onCycleSelected = new SingleChoiceDialog.OnChoiceSelectedListener() {
            @Override
            public void onChoiceSelected(DialogFragment dialog, int which) {
                tv.setText(cycleArr[which]);
                tv.setTag(which);
            }
        };
        int index = tv.getTag() == null ? 0 : (Integer) tv.getTag();
        new SingleChoiceDialog(index, cycleArr, onCycleSelected).show(getSupportFragmentManager(), "cycle");
    }

    /**
     * Builds a single-plan request from the card's views after validation. The way tag is
     * converted back to 1-based, the doctor tag is sent as is, and the questionnaire id comes from
     * questionnaires at the type tag. The overwrite prompt appears only when that id is already
     * saved and this card is new (tag null). Re-saving an already saved card therefore submits
     * directly.
     */
    void savePlan(final TextView[] planViews, final Button saveBtn, final View card, final TextView edit_tv) {
        if (validatePlanCard(planViews)) {
            UserBean user = MyApp.getInstance().getCurrentUser();
            final BatchAddPlanReqBean temp = new BatchAddPlanReqBean();
            temp.setPatientId(patientId);
            temp.setAddDoctorId(user.getId());
            List<QuestionnairePlanObj> plans = new ArrayList<>();
            final QuestionnairePlanObj plan = new QuestionnairePlanObj();
            plan.setInvestigationType(1);
            plan.setTime(planViews[1].getText().toString());
            plan.setInvestigationFashion(((Integer) planViews[2].getTag()) + 1);
            plan.setDoctorIdList((long[]) planViews[3].getTag());
            plan.setPeriodDays(DateUtil.labelToDays(planViews[5].getText().toString()));
            long questionnaireId = questionnaires.get((Integer) planViews[4].getTag()).getQuestionnaireId();
            plan.setQuestionnaireId(questionnaireId);
            plans.add(plan);
            temp.setInputList(plans);
            boolean showDialog = savedQuestionnaireIds.contains(questionnaireId) && card.getTag() == null;
            if (showDialog) {
                confirmOverwrite(planViews, saveBtn, card, edit_tv, temp, plan);
            } else {
                submitPlan(planViews, false, saveBtn, card, edit_tv, temp, plan);
            }
        }
    }

    /**
     * On a successful response the card is locked again and its tag set to the new plan. Later
     * deletes then go to the server, and later saves no longer count as new. A response that is
     * not a success changes nothing, so the card stays editable.
     */
    private void submitPlan(final TextView[] planViews, final boolean overwrite,
                            final Button saveBtn, final View card, final TextView edit_tv,
                            final BatchAddPlanReqBean temp, final QuestionnairePlanObj plan) {
        Call<NetResponse<NetResponse<String>>> c = ApiClient.createPrimaryService().addProjects(temp);
        addDestroyTask(c);
        c.enqueue(new BaseCallback<NetResponse<String>>() {
            @Override
            protected void onSuccess(NetResponse<String> stringNetResponse) {
                if (!stringNetResponse.isSuccess()) {
                    return;
                }
                ToastHelper.INSTANCE.show2("添加计划成功！");
                EventBus.getDefault().post(RefreshEvent.REFRESH_EVENT);
                saveBtn.setVisibility(View.GONE);
                edit_tv.setEnabled(true);
                edit_tv.setText("编辑");
                for (TextView planView : planViews) {
                    planView.setEnabled(false);
                }
                card.setTag(plan);
                savedQuestionnaireIds.add(plan.getQuestionnaireId());
                if (overwrite) {
                    removeDuplicatePlan(plan);
                }
            }
        });
    }

    /**
     * Confirming submits with overwrite true, so the older card with the same questionnaire is
     * removed once the save succeeds. Cancelling leaves the card unsaved and editable.
     */
    private void confirmOverwrite(final TextView[] planViews, final Button saveBtn, final View card, final TextView edit_tv,
                                  final BatchAddPlanReqBean temp, final QuestionnairePlanObj plan) {
        new AlertDialog.Builder(this).setMessage("确认覆盖已有计划？")
                .setCancelable(true)
                .setPositiveButton("确认覆盖", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitPlan(planViews, true, saveBtn, card, edit_tv, temp, plan);
                    }
                })
                .setNegativeButton("取消返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Checks the tags of way, doctor, type and cycle in that order and reports the first missing
     * one, naming the card by its title text. The date is not checked, because cards always start
     * with a date.
     */
    private boolean validatePlanCard(TextView[] planViews) {
        if (planCardViews.size() == 0) {
            ToastHelper.INSTANCE.show2("请至少添加一个计划");
            return false;
        }
        if (planViews[2].getTag() == null) {
            ToastHelper.INSTANCE.show2("请选择" + planViews[0].getText().toString() + "的随访方式");
            return false;
        }
        if (planViews[3].getTag() == null) {
            ToastHelper.INSTANCE.show2("请选择" + planViews[0].getText().toString() + "的随访医生");
            return false;
        }
        if (planViews[4].getTag() == null) {
            ToastHelper.INSTANCE.show2("请选择" + planViews[0].getText().toString() + "的随访内容");
            return false;
        }
        if (planViews[5].getTag() == null) {
            ToastHelper.INSTANCE.show2("请选择" + planViews[0].getText().toString() + "的随访周期");
            return false;
        }
        return true;
    }

    /**
     * Every card reuses the same view ids, so the clicked view itself is passed on. Each picker
     * then reads and writes that card's own view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
                showDatePicker(v);
                break;
            case R.id.way:
                showFollowWayPicker(v);
                break;
            case R.id.doctor:
                showDoctorPicker(v);
                break;
            case R.id.type:
                showQuestionnairePicker(v);
                break;
            case R.id.cycle:
                showCyclePicker(v);
                break;
        }
    }

}
