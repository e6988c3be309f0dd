/*
 * Shows a doctor's follow-up plans for one date range as a paged list, with controls that step the
 * range, filter it by questionnaire and open related screens. initViews wires a RefreshLoader to
 * the swipe layout and the PlanListAdapter, then uses this activity as the loader. The loader's
 * first-page and load-more calls go through requestPlans, which reads the shared range,
 * questionnaireId, pageNo and lastPlanId fields and sends the results to the loader's callback.
 * The questionnaire list is loaded once for the filter dialog, and badge counts are loaded again
 * on every resume. Posted plan events refresh the list or remove one row from it.
 */
package cn.jaldenia.doctor.ui.follow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.FollowPlanBean;
import cn.jaldenia.doctor.bean.FollowPlanVo;
import cn.jaldenia.doctor.bean.QuestionnaireBriefBean;
import cn.jaldenia.doctor.bean.QuestionnaireBriefVo;
import cn.jaldenia.doctor.event.PlanEvent;
import cn.jaldenia.doctor.event.RefreshEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.questionnaire.QnContentActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;
import cn.jaldenia.doctor.xinyang.ui.follow.XinYangFollowDoneListActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class FollowUpMainActivity extends RxBaseActivity implements FilterTableDialog.OnFilterSelectedListener, PageLoader<List<FollowPlanBean>> {

    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.stats)
    TextView stats;
    @BindView(R.id.history_plan_tv)
    TextView mHistrotyPlanTv;
    @BindView(R.id.tobedoen_plan_tv)
    TextView mTobeDonePlanTv;

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLayout;

    /**
     * Sent as the page size on every plan request; addData also compares each page against it
     * to decide whether another page exists.
     */
    private int pageSize = 20;
    private int pageNo = 1;
    /**
     * Stays 0 until a single questionnaire is picked in the filter dialog; onFilterSelected puts
     * it back to 0 when the trailing all entry is chosen.
     */
    private long questionnaireId = 0;
    private PlanListAdapter planAdapter;
    /**
     * Both ends of the range are shown in the header and sent with each plan request; the
     * navigation handlers change them in place and never make new objects.
     */
    private Calendar startCalendar, endCalendar;
    private String dateRange;
    private PageController<List<FollowPlanBean>> pageLoader;
    private MenuItem tableMenuItem;
    /**
     * Both lists stay null until loadQuestionnaires succeeds; questionnaireTitles has one more
     * entry than questionnaires, the all entry at the end.
     */
    private List<QuestionnaireBriefBean> questionnaires;
    private List<String> questionnaireTitles;
    /**
     * Index into questionnaireTitles of the current filter; it equals questionnaires.size() when
     * the all entry is selected.
     */
    private int selectedIndex = 0;

    /**
     * Id of the last plan received so far, passed with each plan request; refresh clears it
     * so a refresh starts with no previous id.
     */
    private String lastPlanId;

    private Badge historyBadge, toDoBadge;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so PlanEvent and RefreshEvent reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        initToolbar();
        setTitle("随访");
        initDate();
        swipe.setEnabled(true);
        rec.setLayoutManager(new LinearLayoutManager(this));
        planAdapter = new PlanListAdapter();
        // The adapter and the loader must both be set before refresh(), because the refresh goes
        // through refresh(callback) and fills planAdapter.
        pageLoader = new RefreshLoader<>(swipe);
        pageLoader.setAdapter(planAdapter);
        pageLoader.setPageLoader(this);
        pageLoader.refresh();
        // Loaded in parallel with the first plan page; until it returns, the table menu item only
        // starts another load and opens no dialog.
        loadQuestionnaires();
        setListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not only at creation, so the two counters are fetched again each
        // time the screen comes back.
        loadBadgeCounts();
    }

    private void setListeners() {
        mHistrotyPlanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFollowList(1);
            }
        });
        mTobeDonePlanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFollowList(2);
            }
        });
        // With the YHInvestigationSync permission the bottom bar with the add and modify actions
        // is hidden.
        if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    private void initDate() {
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // Users with YHInvestigationSync get a range centred on today, from 15 days back to 15
        // days ahead, and the arrow labels change to match; everyone else gets the current
        // Monday-to-Sunday week.
        if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
            ((TextView) findViewById(R.id.previous_week)).setText("上一周期");
            ((TextView) findViewById(R.id.next_week)).setText("下一周期");
            startCalendar.add(Calendar.DAY_OF_MONTH, -15);
            endCalendar.add(Calendar.DAY_OF_MONTH, 15);
        } else {
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. On Wednesday (4) the start moves
            // by -4 + 2 = -2 to Monday and the end by 8 - 4 = 4 to Sunday; on Sunday the end stays
            // on today and the start goes back 6 days to Monday.
            int day = startCalendar.get(Calendar.DAY_OF_WEEK);
            if (day == Calendar.SUNDAY) {
                startCalendar.add(Calendar.DAY_OF_MONTH, -6);
            } else {
                startCalendar.add(Calendar.DAY_OF_MONTH, -day + 2);
                endCalendar.add(Calendar.DAY_OF_MONTH, 8 - day);
            }
        }
        // The header reads start and end as month-day, joined by the literal separator; nextWeek
        // and previousWeek rebuild it the same way after every shift.
        dateRange = DateUtil.formatMonthDay(startCalendar.getTime()) + "至" + DateUtil.formatMonthDay(endCalendar.getTime());
        date.setText(dateRange);
    }

    @OnClick(R.id.next_week)
    void nextWeek() {
        if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
            // Both ends move by the same amount, so the 30-day span set in initDate stays as it is
            // while the window steps by 31 days.
            startCalendar.add(Calendar.DAY_OF_MONTH, 31);
            endCalendar.add(Calendar.DAY_OF_MONTH, 31);
        } else {
            startCalendar.add(Calendar.DAY_OF_MONTH, 7);
            endCalendar.add(Calendar.DAY_OF_MONTH, 7);
        }
        dateRange = DateUtil.formatMonthDay(startCalendar.getTime()) + "至" + DateUtil.formatMonthDay(endCalendar.getTime());
        date.setText(dateRange);
        // Refreshing goes back through refresh(callback), so the page counter and lastPlanId are reset
        // for the new range.
        pageLoader.refresh();
    }

    @OnClick(R.id.previous_week)
    void previousWeek() {
        if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
            startCalendar.add(Calendar.DAY_OF_MONTH, -31);
            endCalendar.add(Calendar.DAY_OF_MONTH, -31);
        } else {
            startCalendar.add(Calendar.DAY_OF_MONTH, -7);
            endCalendar.add(Calendar.DAY_OF_MONTH, -7);
        }
        dateRange = DateUtil.formatMonthDay(startCalendar.getTime()) + "至" + DateUtil.formatMonthDay(endCalendar.getTime());
        date.setText(dateRange);
        pageLoader.refresh();
    }

    @OnClick(R.id.date)
    void goCalendar() {
        startActivity(new Intent(this, PlanCalendarActivity.class));
    }

    @OnClick(R.id.add_plan)
    void addPlan() {
        startActivity(new Intent(this, AssignedPersonal.class));
    }

    @OnClick(R.id.modify_plan)
    void modifyPlan() {
        startActivity(new Intent(this, ModifyAssignedPersonalActivity.class));
    }

    /**
     * The type goes in the follow_history_type extra; callers pass 0 from the menu, 1 from the
     * history label and 2 from the to-do label. The InvestigationAffirm permission picks which
     * list screen opens.
     */
    void openFollowList(int type) {
        Intent intent;
        if (MyApp.getInstance().getCurrentUser().isAuthPermit("InvestigationAffirm")) {
            intent = new Intent(this, XinYangFollowDoneListActivity.class);
        } else {
            intent = new Intent(this, FollowDoneListActivity.class);
        }
        intent.putExtra("follow_history_type", type);
        startActivity(intent);
    }

    /**
     * The adapter position is sent with the plan id under the position extra.
     */
    private void openQuestionnaire(long planId, int position) {
        Intent intent = new Intent(this, QnContentActivity.class);
        intent.putExtra("questionnaire_plan_id", planId);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void loadBadgeCounts() {
        // Asks for counts only, with no date range, page 1 and a page size of 0, while still
        // passing the current lastPlanId and the user's team and user ids.
        Call<NetResponse<FollowPlanVo>> call = ApiClient.createPrimaryService().getPlanWeekList(null, null,
                1, MyApp.getInstance().getCurrentUser().getTeamId(), 0, -1, 0, 0, 0, 0, -1, 1, 0, lastPlanId, MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<FollowPlanVo>() {

            @Override
            protected void onSuccess(FollowPlanVo response) {
                handleBadgeCounts(response);
            }

            protected void handleBadgeCounts(FollowPlanVo result) {
                if (result != null) {

                    int historyCount = result.getHistoryCount();
                    int toDoCount = result.getToDoCount();
                    // The first call builds a QBadgeView on each label and later calls reuse it. A
                    // count above 99 shows as text, so 150 reads as 99+ and 42 shows as the number 42.
                    if (historyBadge == null) {
                        historyBadge = new QBadgeView(FollowUpMainActivity.this)
                                .bindTarget(mHistrotyPlanTv)
                                .setBadgeGravity(Gravity.END | Gravity.TOP)
                                .setGravityOffset(3, true);
                        historyBadge.setBadgeBackgroundColor(Color.parseColor("#0876fd"));
                    }
                    if (historyCount > 99) {
                        historyBadge.setBadgeText("99+");
                    } else {
                        historyBadge.setBadgeNumber(historyCount);
                    }
                    if (toDoBadge == null) {
                        toDoBadge = new QBadgeView(FollowUpMainActivity.this)
                                .bindTarget(mTobeDonePlanTv)
                                .setBadgeGravity(Gravity.END | Gravity.TOP)
                                .setGravityOffset(3, true);
                    }
                    if (toDoCount > 99) {
                        toDoBadge.setBadgeText("99+");
                    } else {
                        toDoBadge.setBadgeNumber(toDoCount);
                    }
                }
            }
        });
    }

    private Call requestPlans(final LoadCallback<List<FollowPlanBean>> callback) {
        // Dates are formatted from the shared calendars, and pageNo, pageSize, questionnaireId and
        // lastPlanId are read at call time. Their values must therefore be set before this runs,
        // as refresh and loadMore do.
        Call<NetResponse<FollowPlanVo>> call = ApiClient.createPrimaryService().getPlanWeekList(DateUtil.formatDate(startCalendar.getTime()),
                DateUtil.formatDate(endCalendar.getTime()), 1, MyApp.getInstance().getCurrentUser().getTeamId(), 0, 0, questionnaireId, 0, 0, 0, -1, pageNo, pageSize, lastPlanId, MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<FollowPlanVo>() {

            @Override
            protected void onSuccess(FollowPlanVo response) {
                handlePlans(response);
            }

            protected void handlePlans(FollowPlanVo result) {
                // A null body and a network failure both end in callback.onLoadFailed(), so the loader
                // always leaves its loading state.
                if (result == null) {
                    callback.onLoadFailed();
                } else {
                    // The summary shows people count and visit count, for example 12 people and 30
                    // visits as 12人/30次. It is overwritten by every page, including load-more
                    // pages.
                    stats.setText(result.getPeopleCount() + "人/" + result.getCount() + "次");

                    List<FollowPlanBean> list = result.getInvestigationPlanList();

                    // An empty page leaves lastPlanId as it was. Otherwise it becomes the string
                    // form of the last plan's id and is sent with the next request.
                    if (list.size() > 0) {
                        lastPlanId = list.get(list.size() - 1).getInvestigationPlanId() + "";
                    }
                    callback.onLoaded(list);
                }
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    private void loadQuestionnaires() {
        // Fetched once with the hospital id; the result feeds only the filter dialog and
        // onFilterSelected.
        Call<NetResponse<QuestionnaireBriefVo>> call = ApiClient.createPrimaryService().getQuestionnaireList(1, MyApp.getInstance().getCurrentUser().getHospitalId(), 1, Integer.MAX_VALUE);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<QuestionnaireBriefVo>() {

            @Override
            protected void onSuccess(QuestionnaireBriefVo response) {
                handleQuestionnaires(response);
            }

            protected void handleQuestionnaires(QuestionnaireBriefVo result) {
                if (result != null) {
                    questionnaires = result.getQuestionnaireList();
                    questionnaireTitles = new ArrayList<>();
                    for (int i = 0; i < questionnaires.size(); i++) {
                        // Titles are numbered from 1, for example "1. name", so list index 0 pairs
                        // with the title 1. and the menu label 表-1.
                        questionnaireTitles.add(i + 1 + ". " + questionnaires.get(i).getName());
                    }
                    questionnaireTitles.add("全部");
                    // Pre-selects the all entry, which is the last title, and matches
                    // questionnaireId starting at 0.
                    selectedIndex = questionnaires.size();
                }
            }
        });
    }

    @Override
    public Call refresh(LoadCallback<List<FollowPlanBean>> callback) {
        // Resets both paging fields before the request, so a new range or filter never carries the
        // cursor from the old list.
        lastPlanId = null;
        pageNo = 1;
        return requestPlans(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<FollowPlanBean>> callback) {
        // Keeps lastPlanId from the previous page, so the request goes out with the last received
        // plan id and a page number of 0.
        pageNo = 0;
        return requestPlans(callback);
    }

    /**
     * Holds the list shown for the current range and filter; hasMoreData is what the paging
     * controller sees through hasMore().
     */
    class PlanListAdapter extends RecyclerView.Adapter implements PagedAdapter<List<FollowPlanBean>> {
        protected boolean hasMoreData = true;
        protected ArrayList<FollowPlanBean> plans = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only one view type exists, so every holder can be cast to PlanViewHolder.
            onBindPlanViewHolder((PlanViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreatePlanViewHolder(parent, viewType);
        }

        public PlanViewHolder onCreatePlanViewHolder(ViewGroup parent, int viewType) {
            return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_main, parent, false));
        }

        public void onBindPlanViewHolder(PlanViewHolder holder, int position) {
            FollowPlanBean item = plans.get(position);
            holder.dateView.setText(DateUtil.getMonthDayPart(item.getInvestigationTime()));
            holder.nameView.setText(item.getPatientName());

            RequestManager glideRequests = Glide.with(holder.itemView.getContext());

            // The placeholder avatar is picked by comparing the sex field with the female label,
            // and every other value falls back to the male image.
            glideRequests.load(item.getPatientAvatar()).placeholder(item.getSex().equals("女") ? R.mipmap.phead_female : R.mipmap.phead_male)
                    .transform(new CircleCropTransformation(holder.itemView.getContext())).dontAnimate()
                    .into(holder.avatarView);

            // Arrays.toString gives "[Li, Wang]"; cutting the first and last characters leaves
            // "Li, Wang", and an empty array gives "[]", which becomes "".
            String doctor = item.getDoctorList() == null ? "" : Arrays.toString(item.getDoctorList());
            doctor = doctor.length() > 1 ? doctor.substring(1, doctor.length() - 1) : doctor;
            holder.doctorView.setText(doctor);
            // The follow-up way is 1-based, so 1 maps to the first entry of the follow_way array.
            holder.wayView.setText(getResources().getStringArray(R.array.follow_way)[item.getInvestigationFashion() - 1]);
            holder.typeView.setText(item.getQuestionnaireName());
            holder.stateView.setText(item.getInvestigationPlanStatus());
            // Submitted plans are greyed and their action row hidden. Click listeners are attached
            // only in the else branch, which is the only place they are ever set.
            if (item.isSubmitContent()) {
                //已完成，置灰
                holder.avatarView.setAlpha(0.4f);
                holder.dateView.setBackgroundColor(Color.parseColor("#cccccc"));
                holder.operateLayout.setVisibility(View.GONE);
                holder.stateView.setTextColor(getResources().getColor(R.color.textColorSecondary));
                holder.stateView.setBackground(getResources().getDrawable(R.drawable.bg_corner_follow_finish));
            } else {
                holder.avatarView.setAlpha(1.0f);
                holder.dateView.setBackground(getResources().getDrawable(R.drawable.bg_blue_gradual));
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.stateView.setTextColor(Color.parseColor("#ff5c33"));
                holder.stateView.setBackground(getResources().getDrawable(R.drawable.bg_corner_follow_unfinish));
                holder.cancelView.setOnClickListener(holder);
                holder.startView.setOnClickListener(holder);
            }
            // Query status picks the buttons: 2 shows only the cancel view, labelled to start; 4
            // shows only the cancel view, labelled to modify; 3 shows both. With
            // YHInvestigationSync the modify action is hidden for 3 and 4. Any other status leaves
            // the visibility a recycled holder had before.
            if (item.getQueryStatus() == 2) {
                holder.startView.setVisibility(View.GONE);
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.cancelView.setText("开始随访");
            } else if (item.getQueryStatus() == 4) {

                holder.startView.setVisibility(View.GONE);
                if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
                    holder.cancelView.setVisibility(View.GONE);
                } else {
                    holder.cancelView.setVisibility(View.VISIBLE);
                    holder.cancelView.setText("修改随访");
                }
            } else if (item.getQueryStatus() == 3) {
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.startView.setVisibility(View.VISIBLE);
                holder.startView.setText("开始随访");
                if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
                    holder.cancelView.setVisibility(View.GONE);
                } else {
                    holder.cancelView.setText("修改随访");
                }
            }
        }

        @Override
        public int getItemCount() {
            return plans.size();
        }

        /**
         * A first page replaces the list and resets hasMoreData. Any page shorter than pageSize
         * ends paging: with pageSize 20, a page of 13 sets hasMoreData to false.
         */
        public void addData(List<FollowPlanBean> list, boolean isFirstPage) {
            if (isFirstPage) {
                plans.clear();
                hasMoreData = true;
            }
            if (list.size() < pageSize) {
                hasMoreData = false;
            }
            plans.addAll(list);
            notifyDataSetChanged();
        }

        public List<FollowPlanBean> getPlans() {
            return plans;
        }

        @Override
        public boolean isEmpty() {
            return plans.size() == 0;
        }

        @Override
        public boolean hasMore() {
            return hasMoreData;
        }

        class PlanViewHolder extends BaseViewHolder {

            TextView dateView, stateView, nameView, doctorView, wayView, typeView, cancelView, startView;
            ImageView avatarView;
            LinearLayout operateLayout;

            public PlanViewHolder(View itemView) {
                super(itemView);
                dateView = itemView.findViewById(R.id.date);
                stateView = itemView.findViewById(R.id.state);
                nameView = itemView.findViewById(R.id.name);
                doctorView = itemView.findViewById(R.id.dr_name);
                wayView = itemView.findViewById(R.id.way);
                typeView = itemView.findViewById(R.id.type);
                cancelView = itemView.findViewById(R.id.cancel);
                startView = itemView.findViewById(R.id.start);
                avatarView = itemView.findViewById(R.id.avatar);
                operateLayout = itemView.findViewById(R.id.operate_layout);
            }

            @Override
            public void onItemClick(View v, int position) {
                // Both buttons open by position. The cancel view acts on query status, starting
                // the questionnaire for 2 and opening the plan edit screen for 3 or 4; the start
                // view always opens the questionnaire.
                if (position >= 0) {
                    FollowPlanBean item = plans.get(position);
                    switch (v.getId()) {
                        case R.id.cancel:
                            if (item.getQueryStatus() == 2) {
                                //开始随访
                                openQuestionnaire(plans.get(position).getInvestigationPlanId(), position);
                            } else if (item.getQueryStatus() == 3 || item.getQueryStatus() == 4) {
                                //修改随访
                                Intent intent = new Intent(FollowUpMainActivity.this, ModifyPersonalPlanActivity.class);
                                intent.putExtra("patient_id", item.getPatientId());
                                intent.putExtra("patient_name", item.getPatientName());
                                intent.putExtra("patient_sex", item.getSex());
                                intent.putExtra("patient_age", item.getAge());
                                intent.putExtra("patient_avatar", item.getPatientAvatar());
                                intent.putExtra("patient_address", item.getAddress());
                                // The value 2 is passed under key_from_add_or_modify when opening
                                // the edit screen from this list.
                                intent.putExtra("key_from_add_or_modify", 2);
                                startActivity(intent);
                            }
                            break;
                        case R.id.start:
                            openQuestionnaire(plans.get(position).getInvestigationPlanId(), position);
                            break;
                    }
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.follow_menu, menu);
        // Kept so onFilterSelected can rename the menu item to show the active filter.
        tableMenuItem = menu.findItem(R.id.table);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.his:
                openFollowList(0);
                break;
            case R.id.table:
                // When the titles are not loaded yet, the tap only starts another load, so the
                // user has to tap again to see the dialog.
                if (questionnaireTitles == null) {
                    loadQuestionnaires();
                } else {
                    // The dialog gets the current selection and a copy of the titles as an array,
                    // and reports back through onFilterSelected.
                    FilterTableDialog dialog = new FilterTableDialog(selectedIndex,
                            questionnaireTitles.toArray(new String[questionnaireTitles.size()]));
                    dialog.show(getSupportFragmentManager(), "table");
                }
                break;
        }

        return true;
    }

    @Override
    public void onFilterSelected(int index) {
        this.selectedIndex = index;
        // The index equal to questionnaires.size() is the trailing all entry; every smaller index
        // maps straight into questionnaires.
        if (index == questionnaires.size()) {
            questionnaireId = 0;
            tableMenuItem.setTitle("全部");
        } else {
            questionnaireId = questionnaires.get(index).getQuestionnaireId();
            // The label uses the same 1-based number as the dialog title, so index 2 shows as 表-3.
            tableMenuItem.setTitle("表-" + (index + 1));
        }
        pageLoader.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanEvent event) {
        switch (event.type) {
            case PLAN_ADDED:
                pageLoader.refresh();
                break;
            case PLAN_FINISH:
                // event.count is used as an adapter position. Out-of-range values are ignored, and
                // after the removal the following rows are rebound so they pick up their shifted
                // positions.
                if (event.count >= 0 && event.count < planAdapter.getPlans().size()) {
                    planAdapter.getPlans().remove(event.count);
                    planAdapter.notifyItemRemoved(event.count);
                    planAdapter.notifyItemRangeChanged(event.count,
                            planAdapter.getPlans().size() - event.count);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Any RefreshEvent reloads the first page with the current range and filter.
        pageLoader.refresh();
    }
}
