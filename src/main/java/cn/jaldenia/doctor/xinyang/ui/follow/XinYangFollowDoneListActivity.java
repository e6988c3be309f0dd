/*
 * Lists a team's follow-up plans in pages and lets the user narrow them with a three-tab drop-down
 * (questionnaire, team member, plan status). Completed plans also get a confirmed/unconfirmed
 * segment. Each filter lives in an activity field; every menu click or segment change updates one
 * field and calls pageLoader.refresh(), which calls back into refresh() or loadMore() here, and
 * loadFollowPlans() reads all the fields into a single request. Results go through the
 * LoadCallback to the paging controller that feeds FollowPlanAdapter, and tapping a row opens
 * either the plan editor or the questionnaire content screen, depending on the plan's status. The
 * questionnaire and member lists are fetched once in initViews and fill the first two tabs when
 * they arrive.
 */
package cn.jaldenia.doctor.xinyang.ui.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.FollowPlanBean;
import cn.jaldenia.doctor.bean.FollowPlanVo;
import cn.jaldenia.doctor.bean.QuestionnaireBriefBean;
import cn.jaldenia.doctor.bean.QuestionnaireBriefVo;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.follow.ModifyPersonalPlanActivity;
import cn.jaldenia.doctor.ui.questionnaire.QnContentActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.DropDownMenu;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the PageLoader for its own list: the paging controller asks it for the first page or the
 * next page, and it answers with the network call it started.
 */
public class XinYangFollowDoneListActivity extends RxBaseActivity implements CompoundButton.OnCheckedChangeListener, PageLoader<List<FollowPlanBean>>{

    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    private TextView numberText;
    private SegmentedGroup segmentGroup;
    private RadioButton allRadio;
    private RadioButton confirmRadio;
    private RadioButton unconfirmRadio;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private FollowPlanAdapter planAdapter;
    /**
     * Drives the plan list. It is created in initViews with this activity as its loader and
     * planAdapter as its adapter, and every filter listener and the initial load call refresh() on
     * it.
     */
    private PageController<List<FollowPlanBean>> pageLoader;

    /**
     * Id of the last plan in the most recent page, sent with the next request as a continuation
     * marker; refresh() sets it to null so the first page is requested without it.
     */
    private String lastPlanId;
    /**
     * Name of the selected member, shown in the doctor column of non-completed rows while a member
     * filter is active; empty after "all members" is picked.
     */
    private String memberName;
    /**
     * Status code sent to the server: 1 completed, 2 not completed, 3 in progress, 4 not started,
     * 0 all. It also decides whether the confirm segment is shown and which request id carries
     * memberId.
     */
    private int queryStatus;

    private OptionAdapter questionAdapter;
    private OptionAdapter memberAdapter;
    private OptionAdapter statusAdapter;

    private List<QuestionnaireBriefBean> questionnaires;
    private List<TeamMemberBean> members;

    private String[] typeTitles = {"随访表", "所有成员", "全部"};
    /**
     * Entry i of the first four maps to status code i + 1, and the last entry maps to 0; the
     * status list's click handler and initViews both rely on this order.
     */
    private String[] statusTitles = {"已完成", "未完成", "进行中", "未开始", "全部"}; //1完成2未完成3进行中4未开始 0全部
    private List<View> tabViews = new ArrayList<>();

    /**
     * Also the threshold in addData: a page with fewer than 20 rows sets hasMore to false.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * 0 means no questionnaire filter; it is set when the trailing "all" option of the
     * questionnaire tab is picked.
     */
    private long questionnaireId = 0;
    private long memberId = 0; //随访医生id 或 添加医生id
    private int confirmStatus = -1; //-1全部 1已确认 0未确认


    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_done_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();

        questionAdapter = new OptionAdapter(this);
        memberAdapter = new OptionAdapter(this);
        statusAdapter = new OptionAdapter(this);

        //设置状态
        statusAdapter.setItems(Arrays.asList(statusTitles));

        //加载问卷量表
        loadQuestionnaires();
        // Both loads are asynchronous. Until they return, the questionnaire and member tabs have
        // no options, so their click handlers cannot run while questionnaires or members is still
        // null.
        loadMembers();

        // The three list views are added in the same order as typeTitles, so each tab title sits
        // over its matching option list.
        ListView questionList = new ListView(this);
        questionList.setAdapter(questionAdapter);
        ListView memberList = new ListView(this);
        memberList.setAdapter(memberAdapter);
        ListView statusList = new ListView(this);
        statusList.setAdapter(statusAdapter);
        tabViews.add(questionList);
        tabViews.add(memberList);
        tabViews.add(statusList);

        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                questionAdapter.setSelectedIndex(position);
                // Options are the questionnaires followed by one "all" entry, so position ==
                // questionnaires.size() is that last entry. Otherwise the tab shows the 1-based
                // number: position 2 gives "表-3", matching the "3." prefix in the option text.
                dropDownMenu.setTabText(position == questionnaires.size() ? "全部" : "表-" + (position + 1));
                dropDownMenu.close();

                if (position == questionnaires.size()){
                    questionnaireId = 0;
                } else {
                    questionnaireId = questionnaires.get(position).getQuestionnaireId();
                }
                pageLoader.refresh();
            }
        });

        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                memberAdapter.setSelectedIndex(position);
                // Same layout as the questionnaire tab: the members come first, then "所有成员" at
                // index members.size().
                dropDownMenu.setTabText(position == members.size() ? "所有成员" : members.get(position).getName());
                dropDownMenu.close();

                if (position == members.size()){
                    memberId = 0;
                    memberName = "";
                } else {
                    memberId = members.get(position).getId();
                    memberName = members.get(position).getName();
                }
                pageLoader.refresh();
            }
        });

        statusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Converts the row into a status code. With five titles, position 4 ("全部") gives 0
                // and any other position p gives p + 1; for example, "未开始" at position 3 gives 4.
                if (position == statusTitles.length - 1){
                    queryStatus = 0;
                } else {
                    queryStatus = position + 1;
                }
                statusAdapter.setSelectedIndex(position);
                dropDownMenu.setTabText(statusTitles[position]);
                dropDownMenu.close();

                // Must come after the queryStatus update, because the segment is shown only for
                // completed plans.
                updateSegmentVisibility();

                setTitle(statusTitles[position]);
                pageLoader.refresh();
            }
        });

        // The list area (counter, confirm segment and paged RecyclerView) is inflated on its own
        // and handed to the drop-down menu as the content below the tabs.
        View contentView = LayoutInflater.from(this).inflate(R.layout.content_follow_done_list_xinyang, null);
        numberText = contentView.findViewById(R.id.number_tv);
        segmentGroup = contentView.findViewById(R.id.segment_group);
        allRadio = contentView.findViewById(R.id.all_rb);
        confirmRadio = contentView.findViewById(R.id.confirm_rb);
        unconfirmRadio = contentView.findViewById(R.id.unconfirm_rb);
        allRadio.setOnCheckedChangeListener(this);
        confirmRadio.setOnCheckedChangeListener(this);
        unconfirmRadio.setOnCheckedChangeListener(this);
        recyclerView = contentView.findViewById(R.id.rec);
        swipeRefresh = contentView.findViewById(R.id.swipe);
        // The swipe gesture is turned off, but the layout is still passed to RefreshLoader, so
        // refreshing happens only through pageLoader.refresh() calls in code.
        swipeRefresh.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        planAdapter = new FollowPlanAdapter();
        pageLoader = new RefreshLoader<>(swipeRefresh);
        pageLoader.setAdapter(planAdapter);
        pageLoader.setPageLoader(this);

        dropDownMenu.setMenu(Arrays.asList(typeTitles), tabViews, contentView);

        // The launching screen picks the starting status: type 0 starts on completed (1), 1 on not
        // completed (2) and 2 on not started (4). Any other value leaves queryStatus at its
        // default of 0, meaning all statuses.
        switch (getIntent().getIntExtra("follow_history_type", 0)){
            case 0://历史已完成
                dropDownMenu.setTabTextAt(4, statusTitles[0]);
                queryStatus = 1;
                setTitle("已完成");
                break;
            case 1://未完成
                dropDownMenu.setTabTextAt(4, statusTitles[1]);
                queryStatus = 2;
                setTitle("未完成");
                break;
            case 2://随访计划
                dropDownMenu.setTabTextAt(4, statusTitles[3]);
                queryStatus = 4;
                setTitle("未开始");
                break;
            default:
                break;
        }

        // Highlights the matching status option by reversing the click handler's mapping: code c
        // selects row c - 1, and code 0 selects the "全部" row at index 4.
        if (queryStatus != 0){
            statusAdapter.setSelectedIndex(queryStatus - 1);
        } else {
            statusAdapter.setSelectedIndex(4);
        }

        dropDownMenu.close();

        updateSegmentVisibility();

        // First page load, issued only after every filter has its starting value.
        pageLoader.refresh();
    }

    /**
     * The confirm filter applies only to completed plans, so the segment is visible only while
     * queryStatus is 1; confirmStatus keeps its last value while the segment is hidden.
     */
    private void updateSegmentVisibility(){
        if (queryStatus == 1){
            segmentGroup.setVisibility(View.VISIBLE);
        } else {
            segmentGroup.setVisibility(View.GONE);
        }
    }

    private void loadQuestionnaires(){
        retrofit2.Call<NetResponse<QuestionnaireBriefVo>> call = ApiClient.createPrimaryService().getQuestionnaireList(1, MyApp.getInstance().getCurrentUser().getHospitalId(), 1, Integer.MAX_VALUE);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<QuestionnaireBriefVo>() {

            @Override
            protected void onSuccess(QuestionnaireBriefVo vo) {
                handleBriefVo(vo);
            }

            protected void handleBriefVo(QuestionnaireBriefVo t){
                if (t != null){
                    // A null response leaves the tab empty. Otherwise the labels are numbered from
                    // 1 ("1.name"), and a trailing "全部" entry is appended and selected so the tab
                    // starts with no questionnaire filter.
                    questionnaires = t.getQuestionnaireList();

                    List<String> options = new ArrayList<>();

                    for (int i = 0; i < questionnaires.size(); i++){
                        options.add((i + 1) + "." + questionnaires.get(i).getName());
                    }

                    options.add("全部");

                    questionAdapter.setItems(options);
                    questionAdapter.setSelectedIndex(options.size() - 1);
                    questionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadMembers(){
        retrofit2.Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService().getTeamMembers(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamMemberBean>>() {

            @Override
            protected void onSuccess(List<TeamMemberBean> vo) {
                handleMembers(vo);
            }

            protected void handleMembers(List<TeamMemberBean> t){
                // A null response leaves the member tab empty; otherwise the names are listed in
                // server order.
                if (t != null){
                    members = t;

                    List<String> names = new ArrayList<>();
                    for (Iterator<TeamMemberBean> iterator = members.iterator(); iterator.hasNext();){
                        TeamMemberBean member = iterator.next();
                        names.add(member.getName());
                    }
                    names.add("所有成员");

                    memberAdapter.setItems(names);
                    // The appended "所有成员" row is the last index and starts selected, matching
                    // memberId's initial 0.
                    memberAdapter.setSelectedIndex(names.size() - 1);
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds one page request from the current filter fields, reports the outcome through
     * loadCallback and returns the started call to the paging controller. refresh() and loadMore()
     * set pageIndex and lastPlanId before calling it.
     */
    private retrofit2.Call loadFollowPlans(final LoadCallback<List<FollowPlanBean>> loadCallback){
        long firstId = 0;
        long addDoctorId = 0;
        // completed plans filter by the submitting doctor, all others by the adding doctor
        if (queryStatus == 1) {
            firstId = memberId;
        } else {
            addDoctorId = memberId;
        }

        retrofit2.Call<NetResponse<FollowPlanVo>> call = ApiClient.createPrimaryService().getPlanWeekList(null, null, 1, MyApp.getInstance().getCurrentUser().getTeamId(), 0L, -1,
                questionnaireId, firstId, addDoctorId, queryStatus, confirmStatus, pageIndex, pageSize, lastPlanId, MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<FollowPlanVo>() {

            @Override
            protected void onSuccess(FollowPlanVo vo) {
                handleFollowVo(vo);
            }

            protected void handleFollowVo(FollowPlanVo t){
                if (t == null){
                    loadCallback.onLoadFailed();
                } else {
                    // The header counter shows the people count and the total count from the
                    // response; for example, 5 and 12 display as "5人/12次".
                    numberText.setText(t.getPeopleCount() + "人/" + t.getCount() + "次");
                    List<FollowPlanBean> plans = t.getInvestigationPlanList();
                    if (plans.size() > 0){
                        // Keeps the id of the final row as the marker for the next loadMore; an
                        // empty page leaves the previous marker unchanged.
                        lastPlanId = "" + plans.get(plans.size() - 1).getInvestigationPlanId();
                    }
                    loadCallback.onLoaded(plans);
                }
            }

            @Override
            protected void afterFail(){
                loadCallback.onLoadFailed();
            }
        });
        return call;
    }

    @Override
    public retrofit2.Call refresh(LoadCallback<List<FollowPlanBean>> loadCallback) {
        // A refresh starts over, with no continuation marker and page 1.
        lastPlanId = null;
        pageIndex = 1;
        return loadFollowPlans(loadCallback);
    }

    @Override
    public retrofit2.Call loadMore(LoadCallback<List<FollowPlanBean>> loadCallback) {
        // Continuation requests send page index 0 together with the lastPlanId from the previous
        // page.
        pageIndex = 0;
        return loadFollowPlans(loadCallback);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.all_rb:
                if (b){
                    confirmStatus = -1;
                }
                break;
            case R.id.confirm_rb:
                if (b){
                    confirmStatus = 1;
                }
                break;
            case R.id.unconfirm_rb:
                if (b){
                    confirmStatus = 0;
                }
                break;
            default:
                break;
        }
        pageLoader.refresh();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter menu and leaves the screen only when no menu is
        // showing.
        if (dropDownMenu.isShowing()){
            dropDownMenu.close();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds the loaded plans and tells the paging controller whether the list is empty and whether
     * another page may exist.
     */
    class FollowPlanAdapter extends RecyclerView.Adapter implements PagedAdapter<List<FollowPlanBean>>{

        /**
         * Reset to true on refresh and set to false once a page shorter than pageSize arrives.
         */
        protected boolean hasMore = true;
        protected ArrayList<FollowPlanBean> plans = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PlanViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PlanViewHolder createHolder(ViewGroup parent, int viewType){
            return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_done_xinyang, parent, false));
        }

        /**
         * Fills one row; the doctor column depends on both the plan's status and the current
         * member filter.
         */
        public void bindHolder(PlanViewHolder holder, int position){
            FollowPlanBean plan = plans.get(position);
            holder.timeText.setText(DateUtil.formatToMonthDayTime(plan.getAddTime()));
            holder.nameText.setText(plan.getPatientName());
            // Completed plans show the submitting doctor. Other plans show the selected member's
            // name when a member filter is set; otherwise they show the first entry of the plan's
            // doctor list, or the adding doctor when that list is null or empty.
            if (plan.getQueryStatus() == 1) {
                holder.doctorText.setText(plan.getSubmitDoctorName());
            } else {
                if (memberId == 0){
                    if (plan.getDoctorList() != null && plan.getDoctorList().length > 0) {
                        holder.doctorText.setText(plan.getDoctorList()[0]);
                    } else {
                        holder.doctorText.setText(plan.getAddDoctorName());
                    }
                } else {
                    holder.doctorText.setText(memberName);
                }
            }
            // The default avatar follows the patient's sex ("女" picks the female image), and the
            // loaded image is cropped to a circle; getSex() must not be null here.
            Glide.with(holder.itemView.getContext()).load(plan.getPatientAvatar())
                    .placeholder(plan.getSex().equals("女") ? R.mipmap.phead_female : R.mipmap.phead_male)
                    .transform(new CircleCropTransformation(holder.itemView.getContext()))
                    .dontAnimate().into(holder.avatarImage);
            holder.typeText.setText(plan.getQuestionnaireName());
            holder.itemView.setOnClickListener(holder);

            holder.sexText.setText(plan.getSex());
            holder.ageText.setText(plan.getAge() + "岁");

            holder.statusImage.setVisibility(View.VISIBLE);
            // The status codes match queryStatus; any other code hides the icon but keeps its
            // space (INVISIBLE).
            if (plan.getQueryStatus() == 1) {//1完成2未完成3进行中4未开始
                holder.statusImage.setImageResource(R.mipmap.ico_status_has_finish);
            } else if (plan.getQueryStatus() == 2) {
                holder.statusImage.setImageResource(R.mipmap.ico_status_not_finish);
            } else if (plan.getQueryStatus() == 3) {
                holder.statusImage.setImageResource(R.mipmap.ico_status_doing);
            } else if (plan.getQueryStatus() == 4) {
                holder.statusImage.setImageResource(R.mipmap.ico_status_not_begin);
            } else {
                holder.statusImage.setVisibility(View.INVISIBLE);
            }

            // The confirm icon appears only for completed plans: 1 shows confirmed and 0 shows
            // unconfirmed, and any other confirm value sets no image.
            if (plan.getQueryStatus() == 1){
                holder.confirmImage.setVisibility(View.VISIBLE);
                if (plan.getConfirmStatus() == 1){
                    holder.confirmImage.setImageResource(R.mipmap.ic_follow_confirm);
                } else if (plan.getConfirmStatus() == 0){
                    holder.confirmImage.setImageResource(R.mipmap.ic_follow_unconfirm);
                }
            } else {
                holder.confirmImage.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return plans.size();
        }

        @Override
        public void addData(List<FollowPlanBean> t, boolean isRefresh) {
            if (isRefresh){
                plans.clear();
                hasMore = true;
            }
            if (t.size() < pageSize){
                hasMore = false;
            }
            plans.addAll(t);
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return plans.size() == 0;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }


        /**
         * Views of one plan row; bindHolder sets the holder itself as the row's click listener.
         */
        class PlanViewHolder extends BaseViewHolder{

            ImageView avatarImage;
            TextView nameText;
            TextView doctorText;
            TextView timeText;
            TextView typeText;
            ImageView statusImage;

            TextView sexText;
            TextView ageText;

            ImageView confirmImage;

            public PlanViewHolder(View itemView) {
                super(itemView);

                avatarImage = itemView.findViewById(R.id.avatar);
                nameText = itemView.findViewById(R.id.name);
                doctorText = itemView.findViewById(R.id.dr);
                timeText = itemView.findViewById(R.id.time);
                typeText = itemView.findViewById(R.id.type);
                statusImage = itemView.findViewById(R.id.status_iv);

                sexText = itemView.findViewById(R.id.sex);
                ageText = itemView.findViewById(R.id.age);

                confirmImage = itemView.findViewById(R.id.follow_confirm_status_iv);
            }

            @Override
            public void onItemClick(View v, int position) {
                // Negative positions are ignored before plans is indexed.
                if (position < 0) {
                    return;
                }
                FollowPlanBean plan = plans.get(position);

                // Not-started plans (status 4) open the plan editor with the patient's details;
                // every other status opens the questionnaire content for that plan.
                if (plan.getQueryStatus() == 4){
                    Intent intent = new Intent(XinYangFollowDoneListActivity.this, ModifyPersonalPlanActivity.class);
                    intent.putExtra("patient_id", plan.getPatientId());
                    intent.putExtra("patient_name", plan.getPatientName());
                    intent.putExtra("patient_sex", plan.getSex());
                    intent.putExtra("patient_age", plan.getAge());
                    intent.putExtra("patient_avatar", plan.getPatientAvatar());
                    intent.putExtra("patient_address", plan.getAddress());
                    intent.putExtra("key_from_add_or_modify", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), QnContentActivity.class);
                    intent.putExtra("questionnaire_plan_id", plans.get(position).getInvestigationPlanId());
                    // is_finish is true only for completed plans, and is_confirm_follow is added
                    // only when a completed plan is also confirmed.
                    if (plan.getQueryStatus() == 1) {
                        if (plan.getConfirmStatus() == 1){
                            intent.putExtra("is_confirm_follow", true);
                        }
                        intent.putExtra("is_finish", true);
                    } else {
                        intent.putExtra("is_finish", false);
                    }
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Backs each drop-down option list: a list of labels plus one highlighted index.
     */
    class OptionAdapter extends BaseAdapter{

        private List<String> items;
        /**
         * A value of -1 would leave label colors untouched in bindItem; the load callbacks and
         * click handlers always set a real index.
         */
        private int selectedIndex = 0;
        private Context context;

        public OptionAdapter(Context context){
            this.context = context;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the ItemHolder stored in the view's tag; the label is looked up again on each
            // call because the holder's constructor does not find it.
            ItemHolder holder = null;
            if (view != null){
                holder = (ItemHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
                holder = new ItemHolder(view);
                view.setTag(holder);
            }
            holder.label = view.findViewById(R.id.text);
            bindItem(i, holder);

            return view;
        }

        private void bindItem(int pos, ItemHolder holder) {
            holder.label.setText(items.get(pos));
            // The selected row gets the primary color and every other row gets the hint color.
            if (selectedIndex != -1) {
                if (selectedIndex == pos) {
                    holder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    holder.label.setTextColor(context.getResources().getColor(R.color.textColorHint));
                }
            }
        }

        /**
         * Plain tag object whose label field is filled in by getView, not by the constructor.
         */
        class ItemHolder{
            TextView label;

            ItemHolder(View view) {
            }
        }
    }
}
