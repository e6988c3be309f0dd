/*
 * Lists the residents assigned to the current user's team and lets the doctor narrow them by name
 * search or by a right-side filter drawer, check some of them, and open screens that add follow-up
 * plans. Setup fires four independent requests: the resident count, the questionnaire list, the
 * tag groups and the communities. Each callback fills one part of the drawer. Drawer widgets write
 * into plain fields, which loadPatients(false) copies into a PatientReqBean when the complete
 * button is pressed. A name search sends only the name. The "no tag" option and the three tag
 * groups clear each other, and a PLAN_ADDED event closes the screen.
 */
package cn.jaldenia.doctor.ui.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.jaldenia.doctor.bean.request.PatientReqBean;
import cn.jaldenia.doctor.bean.response.PatientRespBean;
import cn.jaldenia.doctor.event.PlanEvent;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分管人员界面
 */

public class AssignedPersonal extends RxBaseActivity {

    /**
     * Holds the filter panel, opened at the right edge by the filter label and by the hint text's
     * clickable word.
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
    /**
     * Created empty in initViews; every successful patient load replaces its contents.
     */
    private PatientAdapter mPatientAdapter;
    @BindView(R.id.hint_tv)
    TextView mHintTv;

    @BindView(R.id.complete_btn)
    Button mCompleteBtn;
    @BindView(R.id.reset_btn)
    Button mResetBtn;
    /**
     * Questionnaire choices, kept to a single selection by the tag click listener set in
     * bindQuestionnaires.
     */
    @BindView(R.id.flowlayout1)
    TagFlowLayout mFlowLayout1;
    /**
     * Medical history tags; its selections become medicalHistoryIds.
     */
    @BindView(R.id.flowlayout2)
    TagFlowLayout mFlowLayout2;
    /**
     * Single special crowd tags, limited to one selection by setMaxSelectCount(1).
     */
    @BindView(R.id.flowlayout3)
    TagFlowLayout mFlowLayout3;
    /**
     * Multi special crowd tags; any number can be selected.
     */
    @BindView(R.id.flowlayout4)
    TagFlowLayout mFlowLayout4;
    /**
     * Holds the single "无标记人群" option, which is mutually exclusive with the three tag layouts
     * above.
     */
    @BindView(R.id.flowlayout5)
    TagFlowLayout mFlowLayout5;
    /**
     * Its position is mapped to a day count in signDays by initFilterViews.
     */
    @BindView(R.id.time_spinner)
    Spinner mTimeSpinner;
    @BindView(R.id.community_spinner)
    Spinner mCommunitySpinner;
    @BindView(R.id.wx_bind_spinner)
    Spinner mWxBindSpinner;
    /**
     * Shows PatientAdapter.checkedCount and is rewritten each time that count changes.
     */
    @BindView(R.id.selected_persons_btn)
    Button mSelectedPersonBtn;

    private String patientName; //搜索病人名字
    /**
     * Takes 0 for the last spinner entry, for any unmapped position, and after reset.
     */
    private int signDays; //签约天数
    /**
     * Takes 0 for the "全部" entry appended after the server's communities.
     */
    private long communityId; //社区id
    /**
     * Replaced by the server list in bindQuestionnaires, and indexed by questionnairePosition.
     */
    private List<QuestionnaireBriefBean> questionnaires = new ArrayList<>();
    private List<TagBean> medicalHistoryTags = new ArrayList<>();
    private List<TagBean> multiSpecialCrowdTags = new ArrayList<>();
    private List<TagBean> singleSpecialCrowdTags = new ArrayList<>();
    /**
     * Index into questionnaires; used both for the filter id and for the plan extras sent to the
     * next screens.
     */
    private int questionnairePosition = 0; //当前随机库下标
    private boolean noTagPeople; //是否是无标记人群
    /**
     * Sent as the unExistQuestionnaireIdList filter; the code keeps at most one id here, the one
     * at questionnairePosition.
     */
    private List<Long> questionnaireIds = new ArrayList<>();
    private List<Integer> medicalHistoryIds = new ArrayList<>();
    private List<Integer> multiSpecialCrowdIds = new ArrayList<>();
    private List<Integer> singleSpecialCrowdIds = new ArrayList<>();
    /**
     * Rebuilt after every successful load and passed to BatchAddPlanActivity as "all_tag"; it is
     * never reassigned, so it stays an ArrayList.
     */
    List<String> selectedTagNames = new ArrayList<>(); //选择的所有标签的名称
    /**
     * -1 is the third spinner entry and the reset value; it is sent unchanged in filter requests.
     */
    private int weiXinBinding = -1; //0是没有绑定，1是绑定

    @Override
    public int getLayoutId() {
        return R.layout.activity_assigned_personal;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy; without it onEvent never
        // receives PlanEvent.
        EventBus.getDefault().register(this);
        initToolbar();
        setTitle("分管人员");
        // Pull-to-refresh is turned off, so lists reload only through search or the drawer's
        // complete button.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; replaceData swaps the contents in place.
        mPatientAdapter = new PatientAdapter(this, R.layout.item_assigned_person, new ArrayList<PatientRespBean>());
        mRecyclerView.setAdapter(mPatientAdapter);
        //搜索监听
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the key or action, so the IME does not handle it
                // further.
                boolean flag = false;
                // Accepts either the IME send action or a hardware Enter key; event is null for
                // plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtil.hideKeyboard(AssignedPersonal.this);
                    patientName = v.getText().toString().trim();
                    // A blank name sends no request but still consumes the action, and the
                    // keyboard stays hidden.
                    if (!TextUtils.isEmpty(patientName)) {
                        loadPatients(true);
                    }
                    flag = true;
                }
                return flag;
            }
        });
        //筛选按钮点击监听
        mFilterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer only if it is closed, so repeated taps have no further effect.
                if (!mDrawLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        //初始化筛选条件
        initFilterViews();
        //加载分管的人员数量
        loadPatientCount();
        //加载随机库
        loadQuestionnaires();
        //加载标记人群
        loadTagGroups();
        //加载社区
        loadCommunities();
    }

    /**
     * Unregisters after super.onDestroy; the callbacks registered with addDestroyTask belong to
     * the base activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so finish() runs there; any type other than PLAN_ADDED is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanEvent event) {
        switch (event.type) {
            case PLAN_ADDED:
                finish();
                break;
        }
    }

    private void loadPatientCount() {
        // Only getCount() from the response is used; the list contents are never read here.
        Call<NetResponse<PatientListWrapper>> call = ApiClient.createQuinaryService().getPatientListByFilter(MyApp.getInstance().getCurrentUser().getTeamId(), 1, -1L, -1L, -1L, 1, 1, null, null, null, null, -1, -1);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<PatientListWrapper>() {
            @Override
            protected void onSuccess(PatientListWrapper data) {
                showPatientCount(data);
            }

            // Runs only when data is non-null; otherwise the title and hint keep their layout
            // defaults.
            protected void showPatientCount(PatientListWrapper data) {
                if (data != null) {
                    // This total is later overwritten by replaceData, which sets the title to the
                    // size of the loaded list.
                    toolbar.setTitle("分管人员(" + data.getCount() + ")");
                    String text = "提醒信息：已查到您分管居民" + data.getCount() + "人，\n请点击搜索或者筛选进行计划添加";
                    SpannableString ss = new SpannableString(text);
                    // Each span covers exactly the two characters found by indexOf; both words
                    // occur once in the fixed text, so neither index is -1.
                    int searchStart = text.indexOf("搜索");
                    // The "搜索" span has an empty onClick, so tapping that word does nothing.
                    ss.setSpan(new ClickSpan() {
                        @Override
                        public void onClick(View widget) {
                        }
                    }, searchStart, searchStart + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    int filterStart = text.indexOf("筛选");
                    ss.setSpan(new ClickSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (!mDrawLayout.isDrawerOpen(Gravity.RIGHT)) {
                                mDrawLayout.openDrawer(Gravity.RIGHT);
                            }
                        }
                    }, filterStart, filterStart + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mHintTv.setText(ss);
                    // LinkMovementMethod routes touches on the text to its clickable spans;
                    // without it the "筛选" span would not open the drawer.
                    mHintTv.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
    }

    /**
     * With isSearch true, only the team, the name and isHaveInvestigation are sent, and every
     * drawer selection is ignored; with false, all filter fields are sent and the name is left
     * unset.
     */
    private void loadPatients(boolean isSearch) {
        PatientReqBean bean = new PatientReqBean();
        bean.setTeamId(MyApp.getInstance().getCurrentUser().getTeamId());
        if (!isSearch) {
            bean.setUnExistQuestionnaireIdList(questionnaireIds.toArray(new Long[questionnaireIds.size()]));
            bean.setMedicalHistorieIds(medicalHistoryIds.toArray(new Integer[medicalHistoryIds.size()]));
            List<Integer> ids = new ArrayList<>();
            // Multi and single crowd ids are merged into one array, so the request does not tell
            // them apart; for example, multi [3, 5] and single [8] are sent as [3, 5, 8].
            ids.addAll(multiSpecialCrowdIds);
            ids.addAll(singleSpecialCrowdIds);
            bean.setSpecialCrowdIds(ids.toArray(new Integer[ids.size()]));
            bean.setNoTagPeople(noTagPeople);
            bean.setSignDays(signDays);
            bean.setCommunityId(communityId);
            bean.setWeiXinBanding(weiXinBinding);
            // isHaveInvestigation is -1 in both branches.
            bean.setIsHaveInvestigation(-1);
        } else {
            bean.setIsHaveInvestigation(-1);
            bean.setPatientName(patientName);
        }
        Call<NetResponse<List<PatientRespBean>>> call = ApiClient.createPrimaryService().getPatientsByTags(bean);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<PatientRespBean>>() {
            @Override
            protected void onSuccess(List<PatientRespBean> data) {
                bindPatients(data);
            }

            protected void bindPatients(List<PatientRespBean> data) {
                if (data != null) {
                    // replaceData also resets the checked count and retitles the toolbar with the
                    // list size.
                    mPatientAdapter.replaceData(data);
                    // The hint is hidden after any successful non-null response, even an empty
                    // list.
                    mHintTv.setVisibility(View.GONE);
                    // Built from the id lists as they stand when the response arrives, so a name
                    // search also reports whatever drawer tags are still selected.
                    buildSelectedTagNames();
                }
            }

            // Overrides only to delegate; failure handling is whatever BaseCallback does.
            @Override
            public void onFailure(Call<NetResponse<List<PatientRespBean>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Collects names group by group (medical history, then single, then multi), in each group's
     * tag order. A name is added once per matching id, so a duplicated id yields a duplicated
     * name.
     */
    private void buildSelectedTagNames() {
        selectedTagNames.clear();
        for (TagBean tagBean : medicalHistoryTags) {
            for (Integer id : medicalHistoryIds) {
                if (tagBean.getId() == id) {
                    selectedTagNames.add(tagBean.getName());
                }
            }
        }
        for (TagBean tagBean : singleSpecialCrowdTags) {
            for (Integer id : singleSpecialCrowdIds) {
                if (tagBean.getId() == id) {
                    selectedTagNames.add(tagBean.getName());
                }
            }
        }
        for (TagBean tagBean : multiSpecialCrowdTags) {
            for (Integer id : multiSpecialCrowdIds) {
                if (tagBean.getId() == id) {
                    selectedTagNames.add(tagBean.getName());
                }
            }
        }
    }

    /**
     * 加载所有的随机库
     */
    private void loadQuestionnaires() {
        // The questionnaire list is filtered by the current user's hospital id.
        Call<NetResponse<QuestionnaireBriefVo>> call = ApiClient.createPrimaryService().getQuestionnaireList(1, MyApp.getInstance().getCurrentUser().getHospitalId(),
                1, Integer.MAX_VALUE);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<QuestionnaireBriefVo>() {
            @Override
            protected void onSuccess(QuestionnaireBriefVo data) {
                bindQuestionnaires(data);
            }

            protected void bindQuestionnaires(QuestionnaireBriefVo data) {
                if (data != null) {
                    // Overwrites the empty initial list; the click listener and addFollowPlan both
                    // index into this new list.
                    questionnaires = data.getQuestionnaireList();
                    // The adapter is built on the same list instance the click listener indexes,
                    // so a tag position equals a list index.
                    final TagAdapter2 adapter = new TagAdapter2<QuestionnaireBriefBean>(questionnaires) {
                        @Override
                        public View getView(FlowLayout parent, int position, QuestionnaireBriefBean bean) {
                            TextView tv = (TextView) LayoutInflater.from(AssignedPersonal.this)
                                    .inflate(R.layout.item_flow_layout, mFlowLayout1, false);
                            tv.setText(bean.getAlias());
                            return tv;
                        }
                    };
                    mFlowLayout1.setAdapter(adapter);
                    // Preselects questionnairePosition (0 on first load), so a questionnaire is
                    // highlighted from the start.
                    adapter.setSelectedList(new int[]{questionnairePosition});
                    mFlowLayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // setIsNeedDoSelect is passed false when the tapped tag is already
                            // current, and true when the selection moves.
                            if (position == questionnairePosition) {
                                mFlowLayout1.setIsNeedDoSelect(false);
                            } else {
                                mFlowLayout1.setIsNeedDoSelect(true);
                            }
                            questionnairePosition = position;
                            //随机库单选
                            questionnaireIds.clear();
                            questionnaireIds.add(questionnaires.get(questionnairePosition).getQuestionnaireId());
                            return true;
                        }
                    });
                    // Seeds the id for the preselected entry; the isEmpty guard avoids get(0) on
                    // an empty server list.
                    if (!questionnaires.isEmpty()) {
                        questionnaireIds.add(questionnaires.get(questionnairePosition).getQuestionnaireId());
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
                bindTagGroups(data);
            }

            protected void bindTagGroups(TagGroupBean data) {
                if (data != null) {
                    // Sorts before the three lists are taken, so adapter positions and the indexes
                    // the select listeners use refer to the same order.
                    data.sort();
                    medicalHistoryTags = data.getMedicalHistoryDict();
                    singleSpecialCrowdTags = data.getSingleSpecialCrowdDict();
                    multiSpecialCrowdTags = data.getMultiSpecialCrowdDict();
                    mFlowLayout2.setAdapter(new TagAdapter2<TagBean>(medicalHistoryTags) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagBean bean) {
                            TextView tv = (TextView) LayoutInflater.from(AssignedPersonal.this)
                                    .inflate(R.layout.item_flow_layout, mFlowLayout2, false);
                            tv.setBackgroundResource(R.drawable.selector_flow_tv_green);
                            tv.setText(bean.getName());
                            return tv;
                        }
                    });
                    // The listener maps selected positions back into medicalHistoryTags, which is
                    // assigned just above.
                    mFlowLayout2.setOnSelectListener(medicalHistoryListener);
                    mFlowLayout3.setAdapter(new TagAdapter2<TagBean>(singleSpecialCrowdTags) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagBean bean) {
                            TextView tv = (TextView) LayoutInflater.from(AssignedPersonal.this)
                                    .inflate(R.layout.item_flow_layout, mFlowLayout3, false);
                            tv.setBackgroundResource(R.drawable.selector_flow_tv_green);
                            tv.setText(bean.getName());
                            return tv;
                        }
                    });
                    // Limits this group to one tag; its ids are still kept in a list for the
                    // shared listener shape.
                    mFlowLayout3.setMaxSelectCount(1);
                    mFlowLayout3.setOnSelectListener(singleSpecialCrowdListener);
                    mFlowLayout4.setAdapter(new TagAdapter2<TagBean>(multiSpecialCrowdTags) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagBean bean) {
                            TextView tv = (TextView) LayoutInflater.from(AssignedPersonal.this)
                                    .inflate(R.layout.item_flow_layout, mFlowLayout4, false);
                            tv.setBackgroundResource(R.drawable.selector_flow_tv_green);
                            tv.setText(bean.getName());
                            return tv;
                        }
                    });
                    mFlowLayout4.setOnSelectListener(multiSpecialCrowdListener);
                }
            }
        });
    }

    /**
     * Builds the community spinner from the server list with an extra "全部" entry at the end.
     */
    private void loadCommunities() {
        Call<NetResponse<List<CommCountBean>>> call = ApiClient.createSecondaryService()
                .getCommunities(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<CommCountBean>>() {
            @Override
            protected void onSuccess(List<CommCountBean> data) {
                bindCommunities(data);
            }

            protected void bindCommunities(List<CommCountBean> data) {
                if (data != null) {
                    // Both arrays are one longer than the list. With 3 communities, indexes 0–2
                    // hold real names and ids, and index 3 holds "全部" with id 0.
                    String[] items = new String[data.size() + 1];
                    final long[] ids = new long[data.size() + 1];
                    for (int i = 0; i < data.size(); i++) {
                        items[i] = data.get(i).getName();
                        ids[i] = data.get(i).getId();
                    }
                    items[items.length - 1] = "全部";
                    ids[ids.length - 1] = 0;
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AssignedPersonal.this, android.R.layout.simple_spinner_item, items);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mCommunitySpinner.setAdapter(adapter);
                    // Defaults to "全部", which matches communityId's initial 0.
                    mCommunitySpinner.setSelection(ids.length - 1);
                    mCommunitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Reads from the final ids array captured by the listener; spinner
                            // positions line up with it one to one.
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
     * Sets up the widgets that have no server data: the sign time and WeChat spinners, the "no
     * tag" option, and the reset and complete buttons.
     */
    private void initFilterViews() {
        //初始化签约时间
        final String[] items = getResources().getStringArray(R.array.sign_time);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTimeSpinner.setAdapter(adapter);
        // The last entry is the default. Positions 0–4 map to 7, 30, 90, 180 and 365 days;
        // position 5 and any later position map to 0.
        mTimeSpinner.setSelection(items.length - 1);
        mTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        signDays = 7;
                        break;
                    case 1:
                        signDays = 30;
                        break;
                    case 2:
                        signDays = 90;
                        break;
                    case 3:
                        signDays = 180;
                        break;
                    case 4:
                        signDays = 365;
                        break;
                    case 5:
                        signDays = 0;
                        break;
                    default:
                        signDays = 0;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //初始化微信绑定
        final String[] array = getResources().getStringArray(R.array.wx_bind_type);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWxBindSpinner.setAdapter(adapter1);
        // The last entry is the default. Position 0 maps to 1 (bound), position 1 to 0 (not
        // bound), and position 2 or later to -1.
        mWxBindSpinner.setSelection(array.length - 1);
        mWxBindSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        weiXinBinding = 1;
                        break;
                    case 1:
                        weiXinBinding = 0;
                        break;
                    case 2:
                        weiXinBinding = -1;
                        break;
                    default:
                        weiXinBinding = -1;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //初始化无标记人群
        List<String> list = new ArrayList<>();
        // A one-item list, so this layout offers exactly one toggle.
        list.add("无标记人群");
        mFlowLayout5.setAdapter(new TagAdapter2<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String bean) {
                TextView tv = (TextView) LayoutInflater.from(AssignedPersonal.this)
                        .inflate(R.layout.item_flow_layout, mFlowLayout5, false);
                tv.setBackgroundResource(R.drawable.selector_flow_tv_green);
                tv.setText(bean);
                return tv;
            }
        });
        mFlowLayout5.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Selecting "no tag" clears all three tag layouts and their id lists. Deselecting
                // it only drops the flag.
                if (!selectPosSet.isEmpty()) {
                    mFlowLayout2.getAdapter().clearSelection();
                    mFlowLayout3.getAdapter().clearSelection();
                    mFlowLayout4.getAdapter().clearSelection();
                    noTagPeople = true;
                    medicalHistoryIds.clear();
                    multiSpecialCrowdIds.clear();
                    singleSpecialCrowdIds.clear();
                } else {
                    noTagPeople = false;
                }
            }
        });
        //重置button点击监听
        mResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each flow layout is null-checked because its adapter comes from a request that
                // may not have returned yet.
                if (mFlowLayout1.getAdapter() != null) {
                    mFlowLayout1.getAdapter().clearSelection();
                }
                if (mFlowLayout2.getAdapter() != null) {
                    mFlowLayout2.getAdapter().clearSelection();
                }
                if (mFlowLayout3.getAdapter() != null) {
                    mFlowLayout3.getAdapter().clearSelection();
                }
                if (mFlowLayout4.getAdapter() != null) {
                    mFlowLayout4.getAdapter().clearSelection();
                }
                if (mFlowLayout5.getAdapter() != null) {
                    mFlowLayout5.getAdapter().clearSelection();
                }
                // The time and WeChat spinners get adapters in this method, so their adapters are
                // not null-checked.
                mTimeSpinner.setSelection(mTimeSpinner.getAdapter().getCount() - 1);
                if (mCommunitySpinner.getAdapter() != null) {
                    mCommunitySpinner.setSelection(mCommunitySpinner.getAdapter().getCount() - 1);
                }
                mWxBindSpinner.setSelection(mWxBindSpinner.getAdapter().getCount() - 1);
                // Fields are reset explicitly to their first-run values, so the next complete
                // press sends the same request as a fresh screen would, whatever the cleared
                // widgets report.
                questionnairePosition = 0;
                questionnaireIds.clear();
                if (!questionnaires.isEmpty()) {
                    // Restores the first questionnaire's id, matching questionnairePosition 0; the
                    // guard covers an empty or unloaded list.
                    questionnaireIds.add(questionnaires.get(questionnairePosition).getQuestionnaireId());
                }
                signDays = 0;
                communityId = 0;
                weiXinBinding = -1;
                noTagPeople = false;
                medicalHistoryIds.clear();
                multiSpecialCrowdIds.clear();
                singleSpecialCrowdIds.clear();
            }
        });
        //完成button点击监听
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the drawer is open; the drawer is closed before the request is
                // sent.
                if (mDrawLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawLayout.closeDrawer(Gravity.RIGHT);
                    // The search box and name are cleared so the screen shows no name that this
                    // filter request ignores.
                    mSearchEt.setText("");
                    patientName = "";
                    loadPatients(false);
                }
            }
        });
    }

    /**
     * Checks run in order: no checked residents, then no questionnaires, and only then the launch.
     * The checkbox counter gates the launch, while the ids come from each bean's checked flag.
     */
    @OnClick(R.id.add_plan_btn)
    void addFollowPlan() {
        if (mPatientAdapter != null) {
            if (mPatientAdapter.checkedCount == 0) {
                ToastHelper.INSTANCE.show2("请选择需要添加的人员");
            } else if (questionnaires.isEmpty()) {
                ToastHelper.INSTANCE.show2("暂无随访表单");
            } else {
                List<PatientRespBean> patients = mPatientAdapter.getCheckedPatients();
                long[] patientIds = new long[patients.size()];
                for (int i = 0; i < patients.size(); i++) {
                    patientIds[i] = patients.get(i).getPatientId();
                }
                Intent intent = new Intent(this, BatchAddPlanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLongArray("selected_patient_ids", patientIds);
                // The cast holds because selectedTagNames is always the ArrayList created at its
                // declaration.
                bundle.putSerializable("all_tag", (Serializable) selectedTagNames);
                // Sends the id and name at questionnairePosition, which the earlier isEmpty check
                // keeps in range for a loaded list.
                bundle.putLong("questionnaire_plan_id", questionnaires.get(questionnairePosition).getQuestionnaireId());
                bundle.putString("questionnaire_plan_name", questionnaires.get(questionnairePosition).getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.all_select_btn)
    void allSelect() {
        if (mPatientAdapter != null) {
            // Sets every loaded bean's flag and makes the count equal to the list size.
            mPatientAdapter.selectAll(true);
        }
    }

    @OnClick(R.id.all_cancel_btn)
    void allCancel() {
        if (mPatientAdapter != null) {
            mPatientAdapter.selectAll(false);
        }
    }

    /**
     * An inner class, so it can update mSelectedPersonBtn and the toolbar and read questionnaires
     * and questionnairePosition from the activity.
     */
    public class PatientAdapter extends CommonAdapter<PatientRespBean> {
        /**
         * A counter kept in step by replaceData, selectAll and user checkbox taps; it is not
         * recomputed from the beans' flags.
         */
        private int checkedCount = 0;

        public PatientAdapter(Context context, int layoutId, List<PatientRespBean> data) {
            super(context, layoutId, data);
        }

        /**
         * Clears and refills the existing list in place, then resets the count to 0 and retitles
         * the toolbar with the new size, for example "分管人员(12)" for 12 rows.
         */
        public void replaceData(List<PatientRespBean> data) {
            mDatas.clear();
            mDatas.addAll(data);
            notifyDataSetChanged();
            checkedCount = 0;
            mSelectedPersonBtn.setText("已选中 " + checkedCount + "人");
            toolbar.setTitle("分管人员(" + data.size() + ")");
        }

        /**
         * Changes every bean's flag and then sets the counter directly, so it never drifts from a
         * full select or clear.
         */
        public void selectAll(boolean isSelected) {
            for (PatientRespBean bean : mDatas) {
                bean.setChecked(isSelected);
            }
            notifyDataSetChanged();
            if (isSelected) {
                checkedCount = mDatas.size();
            } else {
                checkedCount = 0;
            }
            mSelectedPersonBtn.setText("已选中 " + checkedCount + "人");
        }

        /**
         * Walks the beans' flags, so the result reflects the checkbox state written by
         * onCheckedChanged.
         */
        public List<PatientRespBean> getCheckedPatients() {
            List<PatientRespBean> checkedPatients = new ArrayList<>();
            for (PatientRespBean bean : mDatas) {
                if (bean.isChecked()) {
                    checkedPatients.add(bean);
                }
            }
            return checkedPatients;
        }

        @Override
        public int getItemCount() {
            // Guards against a null mDatas before delegating to the base count.
            return mDatas == null ? 0 : super.getItemCount();
        }

        @Override
        protected void convert(ViewHolder holder, PatientRespBean patient, int position) {
            bindPatient(holder, patient, position);
        }

        /**
         * Binds a recycled row: text, avatar, three marker icons and two listeners, all tied to
         * this row's patient.
         */
        protected void bindPatient(ViewHolder holder, final PatientRespBean patient, int position) {
            holder.setText(R.id.name, patient.getName());
            holder.setText(R.id.sex, patient.getSex());
            holder.setText(R.id.age, String.valueOf(patient.getAge()));
            // The placeholder is the male head when sex equals "男" and the female head for any
            // other value.
            Glide.with(AssignedPersonal.this).load(patient.getAvatar())
                    .placeholder(patient.getSex().equals("男") ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate().into((ImageView) holder.getView(R.id.avatar));
            // INVISIBLE keeps each marker's space, so markers stay in the same columns from row to
            // row.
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
            //check监听
            CheckBox checkBox = holder.getView(R.id.check_box);
            // Set before holder.setChecked, so the programmatic check writes this patient's own
            // value back to it rather than to the patient last bound to this recycled view.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    patient.setChecked(isChecked);
                }
            });
            // The counter changes only in this click handler. Programmatic checks from binding or
            // selectAll do not fire it, so they cannot double-count.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        checkedCount++;
                    } else {
                        checkedCount--;
                    }
                    mSelectedPersonBtn.setText("已选中 " + checkedCount + "人");
                }
            });
            // Restores this patient's checked state onto the reused checkbox.
            holder.setChecked(R.id.check_box, patient.isChecked());
            //添加个人计划点击监听
            holder.setOnClickListener(R.id.add_personal_follow_plan_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops before indexing questionnaires, which would fail on an empty list.
                    if (questionnaires.isEmpty()) {
                        ToastHelper.INSTANCE.show2("暂无随访表单");
                        return;
                    }
                    Intent intent = new Intent(AssignedPersonal.this, ModifyPersonalPlanActivity.class);
                    intent.putExtra("patient_id", patient.getPatientId());
                    intent.putExtra("patient_name", patient.getName());
                    intent.putExtra("patient_sex", patient.getSex());
                    intent.putExtra("patient_age", patient.getAge());
                    intent.putExtra("patient_avatar", patient.getAvatar());
                    intent.putExtra("patient_address", patient.getAddress());
                    // Passes the questionnaire index, not its id, together with the name at that
                    // index.
                    intent.putExtra("position", questionnairePosition);
                    intent.putExtra("questionnaire_plan_name", questionnaires.get(questionnairePosition).getName());
                    intent.putExtra("key_from_add_or_modify", 1); //1表示添加个人
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Any tag selection turns off "no tag". The id list is then rebuilt from the selected
     * positions, so positions {0, 2} give the ids of medicalHistoryTags 0 and 2.
     */
    public TagFlowLayout.OnSelectListener medicalHistoryListener = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            if (!selectPosSet.isEmpty()) {
                mFlowLayout5.getAdapter().clearSelection();
                noTagPeople = false;
            }
            medicalHistoryIds.clear();
            for (Integer pos : selectPosSet) {
                medicalHistoryIds.add(medicalHistoryTags.get(pos).getId());
            }
        }
    };

    /**
     * Same rule for the multi crowd group, mapped through multiSpecialCrowdTags.
     */
    public TagFlowLayout.OnSelectListener multiSpecialCrowdListener = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            if (!selectPosSet.isEmpty()) {
                mFlowLayout5.getAdapter().clearSelection();
                noTagPeople = false;
            }
            multiSpecialCrowdIds.clear();
            for (Integer pos : selectPosSet) {
                multiSpecialCrowdIds.add(multiSpecialCrowdTags.get(pos).getId());
            }
        }
    };

    /**
     * Same rule for the single crowd group; with a maximum of one selection, the list holds zero
     * or one id.
     */
    public TagFlowLayout.OnSelectListener singleSpecialCrowdListener = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            if (!selectPosSet.isEmpty()) {
                mFlowLayout5.getAdapter().clearSelection();
                noTagPeople = false;
            }
            singleSpecialCrowdIds.clear();
            for (Integer pos : selectPosSet) {
                singleSpecialCrowdIds.add(singleSpecialCrowdTags.get(pos).getId());
            }
        }
    };

}
