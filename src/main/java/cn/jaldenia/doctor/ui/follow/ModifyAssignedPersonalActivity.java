/*
 * Shows the care team's assigned patients and lets the user delete or batch-modify follow-up plans
 * for the patients they check. A right-side drawer holds the filters: spinners and tag flows whose
 * listeners write into fields of this activity. Nothing is sent until the complete button calls
 * queryPatients(false), which copies those fields into a PatientReqBean; a name typed in the
 * search box instead calls queryPatients(true) with only the name. On start, initViews fires four
 * independent requests: a patient count for the hint text, plus the questionnaire list, tag
 * dictionaries and communities that fill the drawer. PatientAdapter holds the returned rows and
 * their checked state, and delete and modify both read the checked rows together with the single
 * chosen questionnaire id.
 */
package cn.jaldenia.doctor.ui.follow;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.CommCountBean;
import cn.jaldenia.doctor.bean.PatientListWrapper;
import cn.jaldenia.doctor.bean.QuestionnaireBriefBean;
import cn.jaldenia.doctor.bean.QuestionnaireBriefVo;
import cn.jaldenia.doctor.bean.TagBean;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.bean.request.BatchAddPlanReqBean;
import cn.jaldenia.doctor.bean.request.PatientReqBean;
import cn.jaldenia.doctor.bean.response.PatientRespBean;
import cn.jaldenia.doctor.event.RefreshEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.ClickSpan;
import cn.jaldenia.doctor.utils.KeyboardUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.flow.TagAdapter2;
import cn.jaldenia.doctor.widget.flow.TagFlowLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * RxBaseActivity supplies the getLayoutId/initViews hooks and the toolbar used here. Every request
 * in this class is passed to addDestroyTask before it is enqueued.
 */
public class ModifyAssignedPersonalActivity extends RxBaseActivity {
    /**
     * Filter drawer attached at Gravity.RIGHT. The filter text and the hint's clickable span open
     * it, and the complete button closes it when it sends the filter query.
     */
    @BindView(R.id.drawlayout)
    DrawerLayout mDrawLayout;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.filter_tv)
    TextView mFilterTv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.patient_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.hint_tv)
    TextView mHintTv;
    /**
     * Questionnaire choices. Exactly one tag is kept selected, and its position is mirrored in
     * selectedFormIndex.
     */
    @BindView(R.id.follow_form_flowlayout)
    TagFlowLayout mFollowFormFlow;
    @BindView(R.id.previous_history_flowlayout)
    TagFlowLayout mPreviousHistoryFlow;
    /**
     * Single-crowd tags. At most one can be selected, because loadTagGroups calls
     * setMaxSelectCount(1) on this flow.
     */
    @BindView(R.id.focus_pepole_flowlayout)
    TagFlowLayout mFocusPeopleFlow;
    /**
     * Multi-crowd tags. No selection limit is set on this flow.
     */
    @BindView(R.id.special_pepole_flowlayout)
    TagFlowLayout mSpecialPeopleFlow;
    /**
     * Holds one entry only, the no-tag option. Its listener and the three tag listeners clear each
     * other's selection, so the no-tag option and the tag filters are never chosen together.
     */
    @BindView(R.id.other_flowlayout)
    TagFlowLayout mOtherFlow;
    @BindView(R.id.add_plan_time_spinner)
    Spinner mAddPlanTimeSpinner;
    @BindView(R.id.follow_cycle_spinner)
    Spinner mFollowCycleSpinner;
    @BindView(R.id.follow_time_spinner)
    Spinner mFollowTimeSpinner;
    @BindView(R.id.sign_time_spinner)
    Spinner mSignTimeSpinner;
    @BindView(R.id.follow_way_spinner)
    Spinner mFollowWaySpinner;
    @BindView(R.id.community_spinner)
    Spinner mCommunitySpinner;
    @BindView(R.id.wx_bind_spinner)
    Spinner mWxBindSpinner;
    @BindView(R.id.reset_btn)
    Button mResetBtn;
    @BindView(R.id.complete_btn)
    Button mCompleteBtn;
    /**
     * Its text shows PatientAdapter.selectedCount and is rewritten whenever that counter changes.
     */
    @BindView(R.id.selected_persons_btn)
    Button mSelectedPersonBtn;
    private PatientAdapter patientAdapter;
    /**
     * Replaced as a whole when loadQuestionnaires succeeds. It is passed to BatchModifyDialog and
     * is indexed by selectedFormIndex, so that index must stay inside its size.
     */
    private List<QuestionnaireBriefBean> questionnaires = new ArrayList<>();
    /**
     * The three tag lists are replaced by loadTagGroups. The same list instances back both the
     * flow adapters and the select listeners, so a selected position always indexes the entry that
     * is shown at that position.
     */
    private List<TagBean> medicalHistoryTags = new ArrayList<>();//既往史标记
    private List<TagBean> multiSpecialCrowdTags = new ArrayList<>();//多重特殊标记
    private List<TagBean> singleSpecialCrowdTags = new ArrayList<>();//单一标记

    /**
     * Starts at 0, meaning the first questionnaire is chosen by default; the reset button sets it
     * back to 0.
     */
    private int selectedFormIndex = 0;//选择的表单
    /**
     * The four day filters are written by itemSelectedListener; the reset button sets them back to
     * 0.
     */
    private int addProjectDays;//计划创建时间
    private int periodDays;//随访频率
    private int investigationDays;//随访时间
    private int signDays;//加入团队时间
    /**
     * Set to 1, 2 or 3 from spinner positions 0 to 2. Any other position leaves the previous
     * value, and the reset button does not clear this field.
     */
    private int investigationFashion;
    /**
     * Holds an id taken from the community list, or 0 for the extra last entry that
     * loadCommunities appends.
     */
    private long communityId;
    /**
     * Holds at most one id, because each write clears the list first or runs once on an empty
     * list. Delete and modify read only get(0).
     */
    private List<Long> questionnaireIds = new ArrayList<>();
    /**
     * These three lists are rebuilt from the current tag selection on every select event.
     * queryPatients merges the single-crowd and multi-crowd lists into one array.
     */
    private List<Integer> medicalHistorieIds = new ArrayList<>();
    private List<Integer> multiSpecialCrowdIds = new ArrayList<>();
    private List<Integer> singleSpecialCrowdIds = new ArrayList<>();
    /**
     * True only while the no-tag entry in mOtherFlow is selected.
     */
    private boolean noTagPeople;//无标记人群
    /**
     * Stays null until loadTeamMembers gets a non-null list. After that the cached list is reused
     * for every later batch-modify dialog.
     */
    private List<TeamMemberBean> teamMembers;
    /**
     * -1 is the starting value, and the reset button and wx spinner positions 2 or higher restore
     * it. Positions 0 and 1 set 1 and 0.
     */
    private int weiXinBanding = -1;//微信绑定类型
    /**
     * Empty or null means the last list came from the filter query. onModifySuccess uses this to
     * rerun the same kind of query.
     */
    private String patientName;//姓名

    /**
     * One listener is shared by five spinners, and the parent tells them apart. The add-plan,
     * follow-time and sign-time spinners use one table: positions 0 to 4 give 7, 30, 90, 180 and
     * 365 days, and position 5 gives 0. The cycle spinner writes periodDays from its own
     * seven-entry table instead. For example, choosing position 2 on mSignTimeSpinner gives days =
     * 90, which the routing at the end stores in signDays.
     */
    public AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Local default. A position that no case matches on a time spinner therefore stores 0.
            int days = 0;
            if (parent == mAddPlanTimeSpinner || parent == mFollowTimeSpinner || parent == mSignTimeSpinner) {
                switch (position) {
                    case 0:
                        days = 7;
                        break;
                    case 1:
                        days = 30;
                        break;
                    case 2:
                        days = 90;
                        break;
                    case 3:
                        days = 180;
                        break;
                    case 4:
                        days = 365;
                        break;
                    case 5:
                        days = 0;
                        break;
                }
            } else if (parent == mFollowCycleSpinner) {
                // Cycle table: positions 0 to 6 map to 7, 15, 30, 90, 180, 365 and 0 days. It is
                // written straight to the field, not through days.
                switch (position) {
                    case 0:
                        periodDays = 7;
                        break;
                    case 1:
                        periodDays = 15;
                        break;
                    case 2:
                        periodDays = 30;
                        break;
                    case 3:
                        periodDays = 90;
                        break;
                    case 4:
                        periodDays = 180;
                        break;
                    case 5:
                        periodDays = 365;
                        break;
                    case 6:
                        periodDays = 0;
                        break;
                }
            } else if (parent == mFollowWaySpinner) {
                switch (position) {
                    case 0:
                        investigationFashion = 1;
                        break;
                    case 1:
                        investigationFashion = 2;
                        break;
                    case 2:
                        investigationFashion = 3;
                        break;
                }
            }
            // The three time spinners share one table, so the result is stored according to which
            // spinner fired. The cycle and follow-way spinners never reach these branches.
            if (parent == mAddPlanTimeSpinner) {
                addProjectDays = days;
            } else if (parent == mFollowTimeSpinner) {
                investigationDays = days;
            } else if (parent == mSignTimeSpinner) {
                signDays = days;
            }
        }

        // Nothing is reset here, so every field keeps its last value.
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_assigned_personal;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("分管人员");
        // The swipe gesture is turned off, so the list changes only through the search, complete,
        // delete and modify paths.
        mSwipeRefreshLayout.setEnabled(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list. Rows appear only after queryPatients succeeds.
        patientAdapter = new PatientAdapter(this, R.layout.item_assigned_person, new ArrayList<PatientRespBean>());
        mRecyclerView.setAdapter(patientAdapter);

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Accepts either the IME send action or an Enter key event. The null check is
                // needed because IME actions can arrive without a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ret = true;
                    KeyboardUtil.hideKeyboard(ModifyAssignedPersonalActivity.this);

                    patientName = v.getText().toString().trim();
                    // An empty or blank entry still sets patientName to the empty trimmed text,
                    // but sends no request and leaves the list as it is.
                    if (!TextUtils.isEmpty(patientName)) {
                        queryPatients(true);
                    }
                }
                return ret;
            }
        });
        mFilterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDrawLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // Must run before the loads. It installs mOtherFlow's adapter, and the tag select
        // listeners call mOtherFlow.getAdapter() once tags arrive. It also registers the spinner,
        // reset and complete listeners.
        initSpinners();

        // The four requests are independent, and their responses may arrive in any order.
        loadPatients();
        loadQuestionnaires();
        loadTagGroups();
        loadCommunities();
    }

    private void loadPatients() {
        // Only the count in the reply is used, for the toolbar title and the hint text. The
        // patient rows are not filled from this call.
        Call<NetResponse<PatientListWrapper>> call = ApiClient.createQuinaryService().getPatientListByFilter(MyApp.getInstance().getCurrentUser().getTeamId(),
                1, -1L, -1L, -1L, 1, 1, null, null,
                null, null, -1, -1);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                // The callback is a raw BaseCallback, so the data is cast to PatientListWrapper
                // here.
                showPatientHint((PatientListWrapper) data);
            }

            protected void showPatientHint(PatientListWrapper wrapper) {
                if (wrapper != null) {
                    toolbar.setTitle("分管人员(" + wrapper.getCount() + ")");
                    String content = "提醒信息：已查到您分管居民" + wrapper.getCount() + "人，\n请点击搜索或者筛选进行计划添加";
                    SpannableString ss = new SpannableString(content);
                    // Both keywords are two characters long, so each span runs from the index of
                    // its keyword to that index plus 2.
                    int searchStart = content.indexOf("搜索");
                    int filterStart = content.indexOf("筛选");
                    ss.setSpan(new ClickSpan() {
                        @Override
                        public void onClick(View widget) {
                        }
                    }, searchStart, searchStart + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Opens the filter drawer, the same way as tapping mFilterTv.
                    ss.setSpan(new ClickSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (!mDrawLayout.isDrawerOpen(Gravity.RIGHT)) {
                                mDrawLayout.openDrawer(Gravity.RIGHT);
                            }
                        }
                    }, filterStart, filterStart + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mHintTv.setText(ss);
                    // LinkMovementMethod is what delivers taps to the ClickSpan ranges; without it
                    // the spans are drawn but cannot be clicked.
                    mHintTv.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
    }

    /**
     * The name mode sends the team id, patientName and isHaveInvestigation 1 only, and ignores
     * every drawer filter. The filter mode sends every filter field and isHaveInvestigation -1. A
     * successful reply replaces all rows and resets the checked count.
     */
    private void queryPatients(boolean byName) {
        PatientReqBean bean = new PatientReqBean();
        bean.setTeamId(MyApp.getInstance().getCurrentUser().getTeamId());
        if (!byName) {
            bean.setExistQuestionnaireIdList(questionnaireIds.toArray(new Long[questionnaireIds.size()]));
            bean.setAddProjectDays(addProjectDays);
            bean.setPeriodDays(periodDays);
            bean.setInvestigationDays(investigationDays);
            bean.setSignDays(signDays);
            bean.setMedicalHistorieIds(medicalHistorieIds.toArray(new Integer[medicalHistorieIds.size()]));
            // Merges the two crowd selections, multi-crowd first. For example, multi [3, 5] and
            // single [8] are sent as [3, 5, 8].
            List<Integer> integerList = new ArrayList<>();
            integerList.addAll(multiSpecialCrowdIds);
            integerList.addAll(singleSpecialCrowdIds);
            bean.setSpecialCrowdIds(integerList.toArray(new Integer[integerList.size()]));
            bean.setNoTagPeople(noTagPeople);
            bean.setInvestigationFashion(investigationFashion);
            bean.setCommunityId(communityId);
            bean.setWeiXinBanding(weiXinBanding);
            bean.setIsHaveInvestigation(-1);//默认两种都筛选
        } else {
            bean.setPatientName(patientName);
            bean.setIsHaveInvestigation(1);
        }
        Call<NetResponse<List<PatientRespBean>>> call = ApiClient.createPrimaryService().getPatientsByTags(bean);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<PatientRespBean>>() {
            @Override
            protected void onSuccess(List<PatientRespBean> data) {
                showPatients(data);
            }

            // A null list leaves the previous rows and the hint unchanged.
            protected void showPatients(List<PatientRespBean> list) {
                if (list != null) {
                    patientAdapter.setPatients(list);
                    // The hint is hidden after the first non-null result and is never shown again
                    // in this class.
                    mHintTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void loadQuestionnaires() {
        Call<NetResponse<QuestionnaireBriefVo>> call = ApiClient.createPrimaryService().getQuestionnaireList(1,
                MyApp.getInstance().getCurrentUser().getHospitalId(), 1, Integer.MAX_VALUE);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<QuestionnaireBriefVo>() {
            @Override
            protected void onSuccess(QuestionnaireBriefVo data) {
                showQuestionnaires(data);
            }

            protected void showQuestionnaires(QuestionnaireBriefVo vo) {
                if (vo != null) {
                    // The selected position in the follow-form flow indexes this list, which is
                    // the same instance given to the flow adapter.
                    questionnaires = vo.getQuestionnaireList();
                    TagAdapter2 adapter = new TagAdapter2<QuestionnaireBriefBean>(questionnaires) {
                        @Override
                        public View getView(FlowLayout parent, int position, QuestionnaireBriefBean s) {
                            TextView tv = (TextView) LayoutInflater.from(ModifyAssignedPersonalActivity.this).inflate(
                                    R.layout.item_flow_layout, mFollowFormFlow, false);
                            tv.setText(s.getAlias());
                            return tv;
                        }
                    };
                    mFollowFormFlow.setAdapter(adapter);
                    // Preselects the tag at selectedFormIndex, which is 0 on first load.
                    adapter.setSelectedList(new int[]{selectedFormIndex});
                    mFollowFormFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // setIsNeedDoSelect receives false when the tapped position is already
                            // the selected one, and true otherwise. In both cases the tapped
                            // questionnaire's id replaces the single entry in questionnaireIds.
                            if (position == selectedFormIndex) {
                                mFollowFormFlow.setIsNeedDoSelect(false);
                            } else {
                                mFollowFormFlow.setIsNeedDoSelect(true);
                            }
                            selectedFormIndex = position;
                            questionnaireIds.clear();
                            questionnaireIds.add(questionnaires.get(selectedFormIndex).getQuestionnaireId());
                            return true;
                        }
                    });
                    // With an empty list, questionnaireIds stays empty, so deleteAll and
                    // showModifyDialog stop with the no-form toast.
                    if (!questionnaires.isEmpty()) {
                        questionnaireIds.add(questionnaires.get(selectedFormIndex).getQuestionnaireId());
                    }
                }
            }
        });
    }

    private void loadTagGroups() {
        Call<NetResponse<TagGroupBean>> call = ApiClient.createQuinaryService().getTagDict(MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<TagGroupBean>() {
            @Override
            protected void onSuccess(TagGroupBean data) {
                showTagGroups(data);
            }

            protected void showTagGroups(TagGroupBean bean) {
                if (bean != null) {
                    // The lists are read after sort(), and each adapter shares the same list as
                    // its listener, so selected positions match the order shown.
                    bean.sort();

                    medicalHistoryTags = bean.getMedicalHistoryDict();
                    singleSpecialCrowdTags = bean.getSingleSpecialCrowdDict();
                    multiSpecialCrowdTags = bean.getMultiSpecialCrowdDict();

                    mPreviousHistoryFlow.setAdapter(new TagAdapter2<TagBean>(medicalHistoryTags) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagBean tagBean) {
                            TextView tv = (TextView) LayoutInflater.from(ModifyAssignedPersonalActivity.this).inflate(
                                    R.layout.item_flow_layout, mPreviousHistoryFlow, false);
                            tv.setBackgroundResource(R.drawable.selector_flow_tv_green);
                            tv.setText(tagBean.getName());
                            return tv;
                        }
                    });
                    mPreviousHistoryFlow.setOnSelectListener(medicalHistorySelectListener);

                    mFocusPeopleFlow.setAdapter(new TagAdapter2<TagBean>(singleSpecialCrowdTags) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagBean tagBean) {
                            TextView tv = (TextView) LayoutInflater.from(ModifyAssignedPersonalActivity.this).inflate(
                                    R.layout.item_flow_layout, mFocusPeopleFlow, false);
                            tv.setBackgroundResource(R.drawable.selector_flow_tv_green);
                            tv.setText(tagBean.getName());
                            return tv;
                        }
                    });
                    // Limits the single-crowd flow to one selected tag.
                    mFocusPeopleFlow.setMaxSelectCount(1);
                    mFocusPeopleFlow.setOnSelectListener(singleSpecialSelectListener);

                    mSpecialPeopleFlow.setAdapter(new TagAdapter2<TagBean>(multiSpecialCrowdTags) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagBean tagBean) {
                            TextView tv = (TextView) LayoutInflater.from(ModifyAssignedPersonalActivity.this).inflate(
                                    R.layout.item_flow_layout, mSpecialPeopleFlow, false);
                            tv.setBackgroundResource(R.drawable.selector_flow_tv_green);
                            tv.setText(tagBean.getName());
                            return tv;
                        }
                    });
                    mSpecialPeopleFlow.setOnSelectListener(multiSpecialSelectListener);
                }
            }
        });
    }

    /**
     * Each select event rebuilds medicalHistorieIds from the positions. For example, {0, 2} gives
     * the ids of medicalHistoryTags[0] and [2]. A non-empty selection also calls notifyDataChanged
     * on mOtherFlow, the call the reset button uses to clear a flow, and drops the no-tag flag.
     */
    public TagFlowLayout.OnSelectListener medicalHistorySelectListener = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            if (!selectPosSet.isEmpty()) {
                mOtherFlow.getAdapter().notifyDataChanged();
                noTagPeople = false;
            }
            medicalHistorieIds.clear();
            for (Integer integer : selectPosSet) {
                medicalHistorieIds.add(medicalHistoryTags.get(integer).getId());
            }
        }
    };
    /**
     * Works like the medical-history listener, but fills multiSpecialCrowdIds from
     * multiSpecialCrowdTags.
     */
    public TagFlowLayout.OnSelectListener multiSpecialSelectListener = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            if (!selectPosSet.isEmpty()) {
                mOtherFlow.getAdapter().notifyDataChanged();
                noTagPeople = false;
            }
            multiSpecialCrowdIds.clear();
            for (Integer integer : selectPosSet) {
                multiSpecialCrowdIds.add(multiSpecialCrowdTags.get(integer).getId());
            }
        }
    };
    /**
     * Works like the medical-history listener, but fills singleSpecialCrowdIds. With max select 1
     * on this flow, the list holds at most one id.
     */
    public TagFlowLayout.OnSelectListener singleSpecialSelectListener = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            if (!selectPosSet.isEmpty()) {
                mOtherFlow.getAdapter().notifyDataChanged();
                noTagPeople = false;
            }
            singleSpecialCrowdIds.clear();
            for (Integer integer : selectPosSet) {
                singleSpecialCrowdIds.add(singleSpecialCrowdTags.get(integer).getId());
            }
        }
    };

    private void loadCommunities() {
        Call<NetResponse<List<CommCountBean>>> call = ApiClient.createSecondaryService().getCommunities(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<CommCountBean>>() {
            @Override
            protected void onSuccess(List<CommCountBean> data) {
                showCommunities(data);
            }

            protected void showCommunities(List<CommCountBean> list) {
                if (list != null) {
                    // The names and ids arrays are built one entry longer than the list. For
                    // example, with 3 communities, indexes 0 to 2 come from the list and index 3
                    // is the extra entry with id 0.
                    String[] communities = new String[list.size() + 1];
                    // Final so the listener below can read it. The spinner position indexes the
                    // names and ids arrays in parallel.
                    final long[] ids = new long[list.size() + 1];
                    for (int i = 0; i < list.size(); i++) {
                        communities[i] = list.get(i).getName();
                        ids[i] = list.get(i).getId();
                    }
                    communities[communities.length - 1] = "全部";
                    ids[ids.length - 1] = 0;
                    ArrayAdapter communityAdapter = new ArrayAdapter<String>(ModifyAssignedPersonalActivity.this, android.R.layout.simple_spinner_item, communities);
                    communityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mCommunitySpinner.setAdapter(communityAdapter);
                    // The default selection is the extra entry, which gives communityId 0. The
                    // reset button restores the same entry.
                    mCommunitySpinner.setSelection(ids.length - 1);
                    mCommunitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            communityId = ids[position];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Called only from modifyContent while teamMembers is null. Success caches the list and opens
     * the dialog at once. A null reply leaves teamMembers null, so the next tap requests it again.
     */
    private void loadTeamMembers() {
        Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService().getTeamMembers(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> data) {
                showTeamMembers(data);
            }

            protected void showTeamMembers(List<TeamMemberBean> list) {
                if (list != null) {
                    teamMembers = list;
                    showModifyDialog();
                }
            }
        });
    }

    /**
     * Each spinner starts on its last position, and the reset button returns every spinner to its
     * last position too. The day value that position maps to depends on itemSelectedListener's
     * tables.
     */
    private void initSpinners() {
        String[] addTime = getResources().getStringArray(R.array.sign_time);
        ArrayAdapter addAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, addTime);
        addAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAddPlanTimeSpinner.setAdapter(addAdapter);
        mAddPlanTimeSpinner.setOnItemSelectedListener(itemSelectedListener);
        mAddPlanTimeSpinner.setSelection(addTime.length - 1);

        String[] cycleTime = getResources().getStringArray(R.array.follow_cycle_filter);
        ArrayAdapter cycleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cycleTime);
        cycleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mFollowCycleSpinner.setAdapter(cycleAdapter);
        mFollowCycleSpinner.setOnItemSelectedListener(itemSelectedListener);
        mFollowCycleSpinner.setSelection(cycleTime.length - 1);

        String[] followTime = getResources().getStringArray(R.array.sign_time);
        ArrayAdapter followAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, followTime);
        followAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mFollowTimeSpinner.setAdapter(followAdapter);
        mFollowTimeSpinner.setOnItemSelectedListener(itemSelectedListener);
        mFollowTimeSpinner.setSelection(followTime.length - 1);

        String[] signTime = getResources().getStringArray(R.array.sign_time);
        ArrayAdapter signAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, signTime);
        signAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSignTimeSpinner.setAdapter(signAdapter);
        mSignTimeSpinner.setOnItemSelectedListener(itemSelectedListener);
        mSignTimeSpinner.setSelection(signTime.length - 1);

        String[] followWays = getResources().getStringArray(R.array.follow_way_filter);
        ArrayAdapter waysAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, followWays);
        waysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mFollowWaySpinner.setAdapter(waysAdapter);
        mFollowWaySpinner.setOnItemSelectedListener(itemSelectedListener);
        mFollowWaySpinner.setSelection(followWays.length - 1);

        // Position 0 gives 1, position 1 gives 0, and any other position gives -1.
        String[] bindTypes = getResources().getStringArray(R.array.wx_bind_type);
        ArrayAdapter typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bindTypes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWxBindSpinner.setAdapter(typeAdapter);
        mWxBindSpinner.setSelection(bindTypes.length - 1);
        mWxBindSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        weiXinBanding = 1;
                        break;
                    case 1:
                        weiXinBanding = 0;
                        break;
                    case 2:
                        weiXinBanding = -1;
                        break;
                    default:
                        weiXinBanding = -1;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This flow's adapter is set up here instead of after a network load, so it exists before
        // any tag select listener can call mOtherFlow.getAdapter().
        List<String> other = new ArrayList<>();
        other.add("无标记人群");
        mOtherFlow.setAdapter(new TagAdapter2<String>(other) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ModifyAssignedPersonalActivity.this).inflate(
                        R.layout.item_flow_layout, mOtherFlow, false);
                tv.setBackgroundResource(R.drawable.selector_flow_tv_green);
                tv.setText(s);
                return tv;
            }
        });
        mOtherFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Selecting no-tag calls notifyDataChanged on the three tag flows and clears their
                // id lists, so only the flag is sent. Deselecting it clears only the flag.
                if (!selectPosSet.isEmpty()) {
                    mPreviousHistoryFlow.getAdapter().notifyDataChanged();
                    mFocusPeopleFlow.getAdapter().notifyDataChanged();
                    mSpecialPeopleFlow.getAdapter().notifyDataChanged();
                    noTagPeople = true;
                    medicalHistorieIds.clear();
                    multiSpecialCrowdIds.clear();
                    singleSpecialCrowdIds.clear();
                } else {
                    noTagPeople = false;
                }
            }
        });
        // Restores the drawer to its starting state. The flows are redrawn and each spinner
        // returns to its last position. The fields are also set back directly: questionnaire index
        // 0, day filters 0, community 0, wx -1, and no tags.
        mResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null checks are needed because the questionnaire and tag adapters exist only
                // after their loads succeed. The community spinner is guarded below for the same
                // reason.
                if (mFollowFormFlow.getAdapter() != null)
                    mFollowFormFlow.getAdapter().notifyDataChanged();
                if (mPreviousHistoryFlow.getAdapter() != null)
                    mPreviousHistoryFlow.getAdapter().notifyDataChanged();
                if (mFocusPeopleFlow.getAdapter() != null)
                    mFocusPeopleFlow.getAdapter().notifyDataChanged();
                if (mSpecialPeopleFlow.getAdapter() != null)
                    mSpecialPeopleFlow.getAdapter().notifyDataChanged();
                if (mOtherFlow.getAdapter() != null)
                    mOtherFlow.getAdapter().notifyDataChanged();
                mAddPlanTimeSpinner.setSelection(mAddPlanTimeSpinner.getAdapter().getCount() - 1);
                mFollowCycleSpinner.setSelection(mFollowCycleSpinner.getAdapter().getCount() - 1);
                mFollowTimeSpinner.setSelection(mFollowTimeSpinner.getAdapter().getCount() - 1);
                mSignTimeSpinner.setSelection(mSignTimeSpinner.getAdapter().getCount() - 1);
                mFollowWaySpinner.setSelection(mFollowWaySpinner.getAdapter().getCount() - 1);
                if (mCommunitySpinner.getAdapter() != null)
                    mCommunitySpinner.setSelection(mCommunitySpinner.getAdapter().getCount() - 1);
                mWxBindSpinner.setSelection(mWxBindSpinner.getAdapter().getCount() - 1);
                selectedFormIndex = 0;
                questionnaireIds.clear();
                // Re-adds the first questionnaire's id, matching what loadQuestionnaires did at
                // start.
                if (!questionnaires.isEmpty()) {
                    questionnaireIds.add(questionnaires.get(selectedFormIndex).getQuestionnaireId());
                }
                signDays = 0;
                periodDays = 0;
                investigationDays = 0;
                addProjectDays = 0;
                communityId = 0;
                weiXinBanding = -1;
                noTagPeople = false;//无标记人群
                medicalHistorieIds.clear();
                multiSpecialCrowdIds.clear();
                singleSpecialCrowdIds.clear();
            }
        });
        // Acts only while the drawer is open. It clears the name search so the query runs in
        // filter mode, and onModifySuccess will then also repeat the filter query.
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawLayout.closeDrawer(Gravity.RIGHT);
                    mSearchEt.setText("");
                    patientName = "";
                    queryPatients(false);
                }
            }
        });
    }

    /**
     * On confirm, sends the ids of all checked patients together with questionnaireIds.get(0).
     * When the result reports success, it shows a toast, posts RefreshEvent on the default
     * EventBus, and removes the checked rows from the list.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确认将选中的人群随访计划删除？")
                .setCancelable(true)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BatchAddPlanReqBean bean = new BatchAddPlanReqBean();
                        List<PatientRespBean> checkedPatients = patientAdapter.getCheckedPatients();
                        long[] patientIds = new long[checkedPatients.size()];
                        // deleteAll has already refused an empty questionnaireIds, so get(0) has
                        // an element here.
                        long[] questionnaireArr = new long[]{questionnaireIds.get(0)};
                        for (int i = 0; i < checkedPatients.size(); i++) {
                            patientIds[i] = checkedPatients.get(i).getPatientId();
                        }
                        bean.setPatientIdList(patientIds);
                        bean.setQuesIdList(questionnaireArr);
                        Call call = ApiClient.createPrimaryService().deleteProjectsByTags(bean);
                        addDestroyTask(call);
                        call.enqueue(new BaseCallback<NetResponse<NetResponse<String>>>() {
                            @Override
                            protected void onSuccess(NetResponse<NetResponse<String>> data) {
                                handleDeleteResult(data);
                            }

                            protected void handleDeleteResult(NetResponse<NetResponse<String>> data) {
                                if (data.isSuccess()) {
                                    ToastHelper.INSTANCE.show2("删除计划成功！");
                                    EventBus.getDefault().post(RefreshEvent.REFRESH_EVENT);
                                    patientAdapter.removeCheckedPatients();
                                }
                            }

                        });
                    }
                })
                .show();
    }

    /**
     * The checks run in order: a zero selectedCount stops first, then an empty questionnaire list,
     * and only then does the confirm dialog open.
     */
    @OnClick(R.id.all_delete_btn)
    void deleteAll() {
        if (patientAdapter != null) {
            if (patientAdapter.selectedCount == 0) {
                ToastHelper.INSTANCE.show2("请选择需要删除的数据");
            } else if (questionnaireIds.isEmpty()) {
                ToastHelper.INSTANCE.show2("暂无随访表单");
            } else {
                showDeleteDialog();
            }
        }
    }

    /**
     * Needs a non-zero selectedCount. Team members are fetched once and then reused, and either
     * path ends in showModifyDialog.
     */
    @OnClick(R.id.batch_modify_btn)
    void modifyContent() {
        if (patientAdapter != null) {
            if (patientAdapter.selectedCount == 0) {
                ToastHelper.INSTANCE.show2("请选择需要修改的数据");
                return;
            }
        }
        if (teamMembers == null) {
            loadTeamMembers();
        } else {
            showModifyDialog();
        }
    }

    /**
     * Checks questionnaireIds again because loadTeamMembers also reaches this method after its
     * reply. The dialog receives the checked patient ids, the chosen questionnaire id, the full
     * questionnaire list and the team members.
     */
    private void showModifyDialog() {
        if (questionnaireIds.isEmpty()) {
            ToastHelper.INSTANCE.show2("暂无随访表单");
            return;
        }
        List<PatientRespBean> checkedPatients = patientAdapter.getCheckedPatients();
        long[] patientIds = new long[checkedPatients.size()];
        long[] questionnaireArr = new long[]{questionnaireIds.get(0)};
        for (int i = 0; i < checkedPatients.size(); i++) {
            patientIds[i] = checkedPatients.get(i).getPatientId();
        }
        BatchModifyDialog dialog = new BatchModifyDialog(patientIds, questionnaireArr, questionnaires,
                teamMembers, new BatchModifyDialog.OnModifySuccessListener() {
            @Override
            public void onModifySuccess() {
                // Reruns whichever query produced the current list, using whether patientName is
                // empty to decide.
                if (TextUtils.isEmpty(patientName)) {
                    queryPatients(false);
                } else {
                    queryPatients(true);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "batchModifyDialog");
    }

    /**
     * Inner class so it can reach mSelectedPersonBtn and the toolbar. The checked state is stored
     * on each PatientRespBean. selectedCount is a separate counter that setPatients,
     * removeCheckedPatients, checkAll and checkbox taps keep updated.
     */
    public class PatientAdapter extends CommonAdapter {
        public PatientAdapter(Context context, int layoutId, List<PatientRespBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * deleteAll and modifyContent read this counter to decide whether anything is selected;
         * they do not count the beans themselves.
         */
        private int selectedCount = 0;

        @Override
        protected void convert(ViewHolder holder, Object bean, int position) {
            bindPatient(holder, (PatientRespBean) bean, position);
        }

        /**
         * Replaces every row and resets the count to 0. It also sets the toolbar title to the new
         * list size, overwriting the total shown by loadPatients.
         */
        public void setPatients(List<PatientRespBean> list) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
            selectedCount = 0;
            mSelectedPersonBtn.setText("已选中 " + selectedCount + "人");
            toolbar.setTitle("分管人员(" + list.size() + ")");
        }

        /**
         * 删除已经选中的
         */
        public void removeCheckedPatients() {
            // Builds a separate list of the checked rows before removing them, so mDatas is not
            // changed while it is being iterated.
            List<PatientRespBean> checkedPatients = patientAdapter.getCheckedPatients();
            for (PatientRespBean patientRespBean : checkedPatients) {
                mDatas.remove(patientRespBean);
            }
            selectedCount = 0;
            mSelectedPersonBtn.setText("已选中 " + selectedCount + "人");
            notifyDataSetChanged();
        }

        /**
         * Sets every row to the given state, so the count becomes either the row total or 0.
         */
        public void checkAll(boolean selectAll) {
            for (Iterator iterator = mDatas.iterator(); iterator.hasNext(); ) {
                PatientRespBean bean = (PatientRespBean) iterator.next();
                bean.setChecked(selectAll);
            }
            notifyDataSetChanged();
            if (selectAll) {
                selectedCount = mDatas.size();
            } else {
                selectedCount = 0;
            }
            mSelectedPersonBtn.setText("已选中 " + selectedCount + "人");
        }

        /**
         * Returns the checked rows in display order, as a new list.
         */
        public List<PatientRespBean> getCheckedPatients() {
            List<PatientRespBean> checkedPatients = new ArrayList<>();
            for (Object item : mDatas) {
                PatientRespBean bean = (PatientRespBean) item;
                if (bean.isChecked()) {
                    checkedPatients.add(bean);
                }
            }
            return checkedPatients;
        }

        @Override
        public int getItemCount() {
            return null == mDatas ? 0 : super.getItemCount();
        }

        /**
         * The three tag icons use INVISIBLE rather than GONE, so every row keeps the same layout
         * width. The placeholder avatar is chosen by comparing getSex() to 男.
         */
        protected void bindPatient(ViewHolder holder, final PatientRespBean patient, int position) {
            holder.setText(R.id.name, patient.getName());
            holder.setText(R.id.sex, patient.getSex());
            holder.setText(R.id.age, String.valueOf(patient.getAge()));
            holder.getView(R.id.add_personal_follow_plan_tv).setVisibility(View.GONE);
            holder.setText(R.id.label_tv, patient.getInvestigationName());//此处显示问卷表单名
            Glide.with(ModifyAssignedPersonalActivity.this).load(patient.getAvatar())
                    .placeholder(patient.getSex().equals("男") ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate().into((ImageView) holder.getView(R.id.avatar));
            if (patient.isHaveMedicalHistorie()) {
                holder.getView(R.id.tag1).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tag1).setVisibility(View.INVISIBLE);
            }
            if (patient.isSpecialCrowd()) {
                holder.getView(R.id.tag2).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tag2).setVisibility(View.INVISIBLE);
            }
            if (patient.isCreateBed()) {
                holder.getView(R.id.tag3).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tag3).setVisibility(View.INVISIBLE);
            }
            CheckBox view = (CheckBox) holder.getView(R.id.check_box);
            // This listener is attached before holder.setChecked below runs. A recycled view
            // therefore stops writing to its previous patient, and the setChecked call only writes
            // back the current bean's own value.
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    patient.setChecked(isChecked);
                }
            });
            // Updates the counter on user taps only; the programmatic setChecked below does not
            // trigger a click.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }
                    mSelectedPersonBtn.setText("已选中 " + selectedCount + "人");
                }
            });
            holder.setChecked(R.id.check_box, patient.isChecked());
            // Tapping the questionnaire label opens ModifyPersonalPlanActivity for this patient,
            // passing the patient's details and key_from_add_or_modify set to 2.
            holder.setOnClickListener(R.id.label_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ModifyAssignedPersonalActivity.this, ModifyPersonalPlanActivity.class);
                    intent.putExtra("patient_id", patient.getPatientId());
                    intent.putExtra("patient_name", patient.getName());
                    intent.putExtra("patient_sex", patient.getSex());
                    intent.putExtra("patient_age", patient.getAge());
                    intent.putExtra("patient_avatar", patient.getAvatar());
                    intent.putExtra("patient_address", patient.getAddress());
                    intent.putExtra("key_from_add_or_modify", 2);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Checks every row and sets the counter to the row total.
     */
    @OnClick(R.id.select_all_btn)
    void allSelect() {
        if (patientAdapter != null) {
            patientAdapter.checkAll(true);
        }
    }

    /**
     * Unchecks every row and sets the counter to 0.
     */
    @OnClick(R.id.cancel_btn)
    void allCancel() {
        if (patientAdapter != null) {
            patientAdapter.checkAll(false);
        }
    }
}
