/*
 * Dialog that applies one follow-up plan to a batch of patients and questionnaires at once. The
 * caller passes in patient ids, questionnaire ids, the questionnaires to choose from, the team
 * doctors and a success listener. onCreateView and initViews wire the cycle spinner, the date
 * field and the two tag layouts, and each control writes its choice into a field (periodDays,
 * selectedTime, followWay, questionnaireIndex). The nested DoctorAdapter stores doctor selection
 * as the checked flag on each TeamMemberBean. Tapping OK runs submit, which reads those fields
 * into one QuestionnairePlanObj and sends it with editProjects; on success it dismisses, posts a
 * RefreshEvent and notifies the listener.
 */
package cn.jaldenia.doctor.ui.follow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.QuestionnaireBriefBean;
import cn.jaldenia.doctor.bean.QuestionnairePlanObj;
import cn.jaldenia.doctor.bean.TagBean;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.bean.request.BatchAddPlanReqBean;
import cn.jaldenia.doctor.event.RefreshEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.fastscroll.DisplayUtils;
import cn.jaldenia.doctor.widget.flow.TagAdapter2;
import cn.jaldenia.doctor.widget.flow.TagFlowLayout;

import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.FlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class BatchModifyDialog extends DialogFragment implements View.OnClickListener {
    private TextView timeView;
    private Spinner cycleSpinner;
    private TagFlowLayout wayLayout;
    private TagFlowLayout formLayout;
    private RecyclerView recyclerView;
    /**
     * Maps spinner position to a period in days. Position 0 is the placeholder that initViews
     * prepends, and it gives 0. Positions 1 to 6 are taken to line up with the entries of
     * R.array.follow_cycle, so picking position 3 sends 30. A position above 6 leaves periodDays
     * at its previous value.
     */
    public AdapterView.OnItemSelectedListener cycleSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // This listener is a public field, so it checks its source and only reacts when it is
            // attached to cycleSpinner.
            if (parent == cycleSpinner) {
                switch (position) {
                    case 0:
                        periodDays = 0;
                        break;
                    case 1:
                        periodDays = 7;
                        break;
                    case 2:
                        periodDays = 15;
                        break;
                    case 3:
                        periodDays = 30;
                        break;
                    case 4:
                        periodDays = 90;
                        break;
                    case 5:
                        periodDays = 180;
                        break;
                    case 6:
                        periodDays = 365;
                        break;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * With the no-arg constructor this stays an empty list, so submit stops at its guard and
     * dismisses instead of sending a request.
     */
    private List<QuestionnaireBriefBean> questionnaires = new ArrayList<>();
    private List<TeamMemberBean> doctors;
    private DoctorAdapter doctorAdapter;
    /**
     * Holds 0 until a cycle is picked, and 0 again for the placeholder; submit sends it as it is.
     */
    private int periodDays;
    /**
     * Index into questionnaires. It is pre-selected as 0 in the form layout and updated by tag
     * taps, and submit reads the questionnaire at this index.
     */
    private int questionnaireIndex = 0;
    /**
     * Holds 1 to 3 for the chosen way tag (tag position plus one), or 0 when none is selected.
     */
    private int followWay;
    private OnModifySuccessListener listener;
    private long[] patientIds;
    private long[] questionnaireIds;
    /**
     * Stays null until a date is picked; submit only sets the plan time when this is non-empty.
     */
    private String selectedTime;

    /**
     * The framework uses this no-arg constructor when it re-creates the fragment. None of the
     * constructor data is stored in arguments, so after re-creation doctors and the id arrays are
     * null and the questionnaire list is empty.
     */
    public BatchModifyDialog() {

    }


    @SuppressLint("ValidFragment")
    public BatchModifyDialog(long[] patientIds, long[] questionnaireIds, List<QuestionnaireBriefBean> questionnaireBriefBeans, List<TeamMemberBean> doctors, OnModifySuccessListener listener) {
        this.doctors = doctors;
        this.questionnaires = questionnaireBriefBeans;
        this.listener = listener;
        this.patientIds = patientIds;
        this.questionnaireIds = questionnaireIds;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title style with DialogTheme is applied here in onCreate, before the dialog
        // itself is built.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its attributes are changed here: centered and
        // 20dp narrower than the screen. For example, a 1080px-wide screen where dp2px returns 60
        // gives a width of 1020px.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 20);
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_batch_modify, container, false);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.ok).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rec);
        doctorAdapter = new DoctorAdapter();
        // A horizontal layout manager puts the doctors in a single scrolling row;
        // createDoctorViewHolder sizes each item to its content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(doctorAdapter);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        cycleSpinner = (Spinner) view.findViewById(R.id.follow_cycle_spinner);
        timeView = (TextView) view.findViewById(R.id.follow_time_tv);
        formLayout = (TagFlowLayout) view.findViewById(R.id.follow_form_taglayout);
        wayLayout = (TagFlowLayout) view.findViewById(R.id.follow_way_taglayout);
        final String[] cycleItems;
        // Copies the resource entries one slot to the right and puts a placeholder at index 0,
        // which is why the cycle listener treats position 0 as no period.
        String[] cycleArray = getResources().getStringArray(R.array.follow_cycle);
        cycleItems = new String[cycleArray.length + 1];
        System.arraycopy(cycleArray, 0, cycleItems, 1, cycleArray.length);
        cycleItems[0] = "请选择";
        ArrayAdapter<String> cycleAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                cycleItems);
        cycleAdapter.setDropDownViewResource(android.R.layout
                .simple_spinner_dropdown_item);

        cycleSpinner.setAdapter(cycleAdapter);
        cycleSpinner.setOnItemSelectedListener(cycleSelectedListener);
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(v);
            }
        });
        //日期如果不填则不传
        timeView.setText("请选择");

        final List<TagBean> tags = new ArrayList<>();
        // Tag ids 1 to 3 equal each way's position plus one, the same offset the select listener
        // uses for followWay.
        String[] way = {"电话", "上门", "门诊"};
        for (int i = 1; i < 4; i++) {
            TagBean tb = new TagBean();
            tb.setId(i);
            tb.setName(way[i - 1]);
            tags.add(tb);
        }
        // Both tag adapters are set inside post, so they attach after the layout pass; the
        // listeners below are registered immediately.
        wayLayout.post(new Runnable() {
            @Override
            public void run() {
                TagAdapter2<TagBean> adapter = new TagAdapter2<TagBean>(tags) {

                    @Override
                    public View getView(FlowLayout parent, int position, TagBean bean) {
                        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_layout, wayLayout, false);
                        tv.setBackgroundResource(R.drawable.selector_flow_tv_green);
                        tv.setText(bean.getName());
                        return tv;
                    }
                };
                wayLayout.setAdapter(adapter);
            }
        });

        wayLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // If the set holds several positions, the loop keeps whichever comes last in the
                // set's iteration order. For example, choosing only the second tag gives followWay
                // 2.
                if (selectPosSet.isEmpty()) {
                    followWay = 0;
                }
                for (Integer selectPos : selectPosSet) {
                    followWay = selectPos + 1;
                }
            }
        });

        formLayout.post(new Runnable() {
            @Override
            public void run() {
                TagAdapter2<QuestionnaireBriefBean> adapter = new TagAdapter2<QuestionnaireBriefBean>(questionnaires) {

                    @Override
                    public View getView(FlowLayout parent, int position, QuestionnaireBriefBean bean) {
                        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_layout, formLayout, false);
                        tv.setText(bean.getAlias());
                        return tv;
                    }
                };
                formLayout.setAdapter(adapter);
                // Marks questionnaireIndex (0 on first show) as selected once the adapter exists.
                // This matches what submit sends if no tag is tapped.
                adapter.setSelectedList(new int[]{questionnaireIndex});
            }
        });
        formLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The comparison needs the previous index, so it must run before
                // questionnaireIndex is updated. Tapping the current tag passes false to
                // setIsNeedDoSelect, and any other tag passes true.
                if (position == questionnaireIndex) {
                    formLayout.setIsNeedDoSelect(false);
                } else {
                    formLayout.setIsNeedDoSelect(true);
                }
                questionnaireIndex = position;
                return true;
            }
        });
    }

    private void submit() {
        BatchAddPlanReqBean batchAddPlanReqBean = new BatchAddPlanReqBean();
        // Without questionnaires or patient ids nothing is sent: the dialog just closes and the
        // listener is not called.
        if (questionnaires == null || questionnaires.isEmpty() || patientIds == null) {
            dismiss();
            return;
        }
        QuestionnairePlanObj questionnairePlanObj = new QuestionnairePlanObj();
        // One plan object is built and sent together with the full patientIds and questionnaireIds
        // arrays.
        questionnairePlanObj.setQuestionnaireId(questionnaires.get(questionnaireIndex).getQuestionnaireId());
        questionnairePlanObj.setInvestigationType(1);
        // A followWay of 0 and a periodDays of 0 are sent as they are when nothing was chosen.
        questionnairePlanObj.setInvestigationFashion(followWay);
        if (!TextUtils.isEmpty(selectedTime)) {
            questionnairePlanObj.setTime(selectedTime);
        }
        questionnairePlanObj.setPeriodDays(periodDays);
        // Reads the checked flags at submit time; if no doctor is checked, this is an empty array.
        questionnairePlanObj.setDoctorIdList(doctorAdapter.getSelectedDoctorIds());
        List<QuestionnairePlanObj> objects = new ArrayList<>();
        objects.add(questionnairePlanObj);
        batchAddPlanReqBean.setInputList(objects);
        batchAddPlanReqBean.setQuesIdList(questionnaireIds);
        batchAddPlanReqBean.setPatientIdList(patientIds);
        // The current user is recorded as the doctor who adds the plan.
        batchAddPlanReqBean.setAddDoctorId(MyApp.getInstance().getCurrentUser().getId());
        ApiClient.createPrimaryService().editProjects(batchAddPlanReqBean).enqueue(new BaseCallback<NetResponse<String>>() {
            @Override
            protected void onSuccess(NetResponse<String> data) {
                handleResponse(data);
            }

            protected void handleResponse(NetResponse<String> data) {
                // Dismisses before checking the result, so the dialog closes whether or not data
                // reports success. Only a success shows the toast, posts RefreshEvent and calls
                // the listener.
                dismiss();
                if (data.isSuccess()) {
                    ToastHelper.INSTANCE.show2("批量修改成功");
                    EventBus.getDefault().post(RefreshEvent.REFRESH_EVENT);
                    if (listener != null) {
                        listener.onModifySuccess();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                super.onFailure(call, t);
            }

            // The failure path also closes the dialog before the base handling runs.
            @Override
            protected void afterFail() {
                dismiss();
                super.afterFail();
            }
        });
    }

    /**
     * v is timeView, so the cast holds. The picker is shown through the host's fragment manager,
     * which requires the dialog to be attached to an RxBaseActivity.
     */
    private void showDatePicker(View v) {
        final TextView tv = (TextView) v;
        String date = tv.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // Text that is not in yyyy-MM-dd form, such as the initial placeholder, throws
        // ParseException. The exception is logged and the calendar stays at the current date.
        if (!date.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(sdf.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        DatePickerDialog.OnDateChosenListener listener = new DatePickerDialog.OnDateChosenListener() {
            @Override
            public void onDateChosen(Calendar calendar) {
                // Stores the formatted date in selectedTime and shows it in one step, so the field
                // text and the value submit sends stay equal.
                tv.setText(selectedTime = DateUtil.formatDate(calendar.getTime()));
            }
        };
        DatePickerDialog datePickerFragment = new DatePickerDialog(calendar, listener);
        datePickerFragment.show(((RxBaseActivity) getContext()).getSupportFragmentManager(), "date");
    }

    @Override
    public void onClick(View v) {
        // Only cancel and ok are registered with this listener, in onCreateView.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                submit();
                break;
        }
    }

    /**
     * Adapter over the outer doctors list. Selection lives in each bean's checked flag rather than
     * in the adapter, so it survives rebinding and is what getSelectedDoctorIds reads.
     */
    class DoctorAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createDoctorViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindDoctorView((DoctorViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list, as after re-creation, shows no items.
            return doctors == null ? 0 : doctors.size();
        }

        /**
         * Collects the ids of checked doctors in list order; for example, doctors 11 (checked), 12
         * and 13 (checked) give [11, 13]. A temporary list is used because the count is unknown
         * until the scan ends.
         */
        public long[] getSelectedDoctorIds() {
            List<Long> temp = new ArrayList<>();
            for (TeamMemberBean bean : doctors) {
                if (bean.isChecked()) {
                    temp.add(bean.getId());
                }
            }
            long[] ret = new long[temp.size()];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = temp.get(i);
            }
            return ret;
        }


        public DoctorViewHolder createDoctorViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_doctor, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Width is forced to wrap content so items sit side by side in the horizontal row,
            // with R.dimen.b8 padding on every side.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int padding = getResources().getDimensionPixelSize(R.dimen.b8);
            view.setPadding(padding, padding, padding, padding);
            view.setLayoutParams(layoutParams);
            return new DoctorViewHolder(view);
        }

        public void bindDoctorView(DoctorViewHolder holder, int position) {
            TeamMemberBean bean = doctors.get(position);
            holder.nameView.setText(bean.getName());
            // The placeholder avatar is the male image for sex 0 and the female image for any
            // other value; dontAnimate turns off Glide's transition.
            Glide.with(holder.itemView.getContext()).load(bean.getAvatar()).placeholder(bean.getSex() == 0 ? R.mipmap.dhead_male_ : R.mipmap.dhead_female_).dontAnimate().into(holder.avatarView);
            // Both views are set on every bind because holders are reused for different doctors.
            if (bean.isChecked()) {
                holder.strokeView.setVisibility(View.VISIBLE);
                holder.checkFlag.setVisibility(View.VISIBLE);
            } else {
                holder.strokeView.setVisibility(View.GONE);
                holder.checkFlag.setVisibility(View.GONE);
            }
        }


        class DoctorViewHolder extends BaseViewHolder {

            TextView nameView;
            ImageView avatarView;
            ImageView checkFlag;
            View strokeView;

            public DoctorViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.name);
                avatarView = (ImageView) view.findViewById(R.id.avatar);
                checkFlag = (ImageView) view.findViewById(R.id.check_flag);
                strokeView = view.findViewById(R.id.stroke);
                // Both start hidden; bindDoctorView shows them for checked doctors.
                checkFlag.setVisibility(View.GONE);
                strokeView.setVisibility(View.GONE);

                view.setOnClickListener(this);
            }

            @Override
            public void onItemClick(View v, int position) {
                // Flips the bean's checked flag and redraws only that item, which reruns
                // bindDoctorView to show or hide the stroke and the check mark.
                doctors.get(position).setChecked(!doctors.get(position).isChecked());
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Called after a successful batch edit, once the dialog is dismissed and RefreshEvent is
     * posted.
     */
    public interface OnModifySuccessListener {
        void onModifySuccess();
    }
}
