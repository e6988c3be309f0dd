/*
 * Shows a doctor's team follow-up plans in a paged list that three drop-down filters narrow:
 * questionnaire, team member and plan status. initViews builds the filter lists, starts the
 * questionnaire and member requests, wires the RefreshLoader to FollowPlanAdapter and then
 * triggers the first refresh. The loader calls back into refresh or loadMore, and both go through
 * loadPlans. loadPlans reads the shared filter fields (questionnaireId, memberId, statusType) and
 * the lastPlanId cursor, then hands the returned page to the adapter. Picking a filter item
 * updates these fields and refreshes from the first page. Tapping a row opens either the plan
 * editor or the questionnaire content screen, depending on the plan's status.
 */
package cn.jaldenia.doctor.ui.follow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowDoneListActivity extends RxBaseActivity implements PageLoader<List<FollowPlanBean>> {

    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    /**
     * Tab titles of the drop-down menu, in the same order as the lists added to tabViews:
     * questionnaire, team member, status.
     */
    private String[] questionnaireTabs = {"随访表", "所有成员", "全部"};
    /**
     * Positions 0 to 3 map to statusType 1 to 4, and the final "全部" entry maps to 0, meaning no
     * status filter.
     */
    private String[] statusTabs = {"已完成", "未完成", "进行中", "未开始", "全部"};

    private PageController<List<FollowPlanBean>> planLoader;
    private TextView numberText;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Id of the last plan in the most recent page, sent with the next request as a cursor; refresh
     * clears it.
     */
    private String lastPlanId;
    private TabAdapter questionAdapter;
    private TabAdapter memberAdapter;
    private TabAdapter statusAdapter;
    private FollowPlanAdapter planAdapter;
    private List<QuestionnaireBriefBean> questionnaireList;
    private List<TeamMemberBean> memberList;
    private List<View> tabViews = new ArrayList<>();
    /**
     * Also read by FollowPlanAdapter.addData, where a page shorter than this marks the end of the
     * list.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    /**
     * Zero means no questionnaire filter.
     */
    private long questionnaireId = 0;
    private int statusType;
    /**
     * Zero means all members; memberName goes with it and is shown in rows while a member is
     * selected.
     */
    private long memberId = 0;
    private String memberName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_done_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        // The adapters must exist before the two load calls below, because the network callbacks
        // write into them.
        questionAdapter = new TabAdapter(this);
        memberAdapter = new TabAdapter(this);
        statusAdapter = new TabAdapter(this);
        statusAdapter.setItems(Arrays.asList(statusTabs));
        // Both requests run asynchronously, and until they answer their adapters have no items, so
        // their lists show no rows and cannot be clicked.
        loadQuestionnaires();
        loadTeamMembers();
        ListView listView1 = new ListView(this);
        listView1.setBackgroundColor(Color.BLACK);
        listView1.setAdapter(questionAdapter);
        ListView listView2 = new ListView(this);
        listView2.setBackgroundColor(Color.BLACK);
        listView2.setAdapter(memberAdapter);
        ListView listView3 = new ListView(this);
        listView3.setBackgroundColor(Color.BLACK);
        listView3.setAdapter(statusAdapter);
        tabViews.add(listView1);
        tabViews.add(listView2);
        tabViews.add(listView3);

        //init popup view
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                questionAdapter.setSelectedIndex(position);
                dropDownMenu.setTabText(position == questionnaireList.size() ? "全部" : "表-" + (position + 1));
                dropDownMenu.closeMenu();
                if (position == questionnaireList.size()) {
                    questionnaireId = 0;
                } else {
                    questionnaireId = questionnaireList.get(position).getQuestionnaireId();
                }
                planLoader.refresh();
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                memberAdapter.setSelectedIndex(position);
                dropDownMenu.setTabText(position == memberList.size() ? "所有成员" : memberList.get(position).getName());
                dropDownMenu.closeMenu();
                if (position == memberList.size()) {
                    memberId = 0;
                    memberName = "";
                } else {
                    memberId = memberList.get(position).getId();
                    memberName = memberList.get(position).getName();
                }
                planLoader.refresh();
            }
        });

        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == statusTabs.length - 1) {
                    statusType = 0;
                } else {
                    statusType = position + 1;
                }
                statusAdapter.setSelectedIndex(position);
                dropDownMenu.setTabText(statusTabs[position]);
                dropDownMenu.closeMenu();
                setTitle(statusTabs[position]);
                planLoader.refresh();
            }
        });

        View contentView = LayoutInflater.from(this).inflate(R.layout.content_follow_done_list, null);
        numberText = (TextView) contentView.findViewById(R.id.number_tv);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rec);
        swipeRefresh = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe);
        // Pull-to-refresh is turned off, so reloads come only from filter changes and from the
        // paging loader.
        swipeRefresh.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        planAdapter = new FollowPlanAdapter();
        // Clicks in the listeners above call planLoader, which is assigned here; no list row can
        // be tapped before the menu is set up below.
        planLoader = new RefreshLoader<List<FollowPlanBean>>(swipeRefresh);
        planLoader.setAdapter(planAdapter);
        planLoader.setPageLoader(this);


        dropDownMenu.setDropDownMenu(Arrays.asList(questionnaireTabs), tabViews, contentView);
        // The launching screen picks the initial status: 0 gives statusType 1, 1 gives statusType
        // 2, 2 gives statusType 4. Any other value leaves statusType at 0, so the "全部" status row
        // is selected.
        switch (getIntent().getIntExtra("follow_history_type", 0)) {
            case 0:
                dropDownMenu.setTabTextAt(4, statusTabs[0]);
                statusType = 1;
                setTitle("已完成");
                break;
            case 1:
                dropDownMenu.setTabTextAt(4, statusTabs[1]);
                statusType = 2;
                setTitle("未完成");
                break;
            case 2:
                dropDownMenu.setTabTextAt(4, statusTabs[3]);
                statusType = 4;
                setTitle("未开始");
                break;
        }
        // Status list positions are statusType - 1, so statusType 4 highlights "未开始" at index 3.
        if (statusType != 0) {
            statusAdapter.setSelectedIndex(statusType - 1);
        } else {
            statusAdapter.setSelectedIndex(4);
        }
        dropDownMenu.closeMenu();
        // Runs only after statusType is set, so the first request already carries the initial
        // status filter.
        planLoader.refresh();
    }

    /**
     * Asks for page 1 with Integer.MAX_VALUE as the page size, so one response fills the
     * questionnaire drop-down.
     */
    private void loadQuestionnaires() {
        Call<NetResponse<QuestionnaireBriefVo>> qnCall = ApiClient.createPrimaryService().getQuestionnaireList
                (1, MyApp.getInstance().getCurrentUser().getHospitalId(), 1,
                        Integer.MAX_VALUE);
        addDestroyTask(qnCall);
        qnCall.enqueue(new BaseCallback<QuestionnaireBriefVo>() {
            @Override
            protected void onSuccess(QuestionnaireBriefVo result) {
                handleQuestionnaires(result);
            }

            protected void handleQuestionnaires(QuestionnaireBriefVo result) {
                // Labels are numbered from 1 ("1.name") to match the "表-n" tab text, and "全部" is
                // appended and preselected as the default.
                if (result != null) {
                    questionnaireList = result.getQuestionnaireList();
                    List<String> qns = new ArrayList<>();
                    for (int i = 0; i < questionnaireList.size(); i++) {
                        qns.add((i + 1) + "." + questionnaireList.get(i).getName());
                    }
                    qns.add("全部");
                    questionAdapter.setItems(qns);
                    questionAdapter.setSelectedIndex(qns.size() - 1);
                    questionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadTeamMembers() {
        Call<NetResponse<List<TeamMemberBean>>> teamCall = ApiClient.createSecondaryService
                ().getTeamMembers(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(teamCall);
        teamCall.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> result) {
                handleTeamMembers(result);
            }

            protected void handleTeamMembers(List<TeamMemberBean> result) {
                // Member names are listed in server order, with "所有成员" appended last and
                // preselected, matching memberId 0.
                if (result != null) {
                    memberList = result;
                    List<String> names = new ArrayList<>();
                    for (TeamMemberBean member : memberList) {
                        names.add(member.getName());
                    }
                    names.add("所有成员");
                    memberAdapter.setItems(names);
                    memberAdapter.setSelectedIndex(names.size() - 1);
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds one page request from the current filters and cursor, and reports the result to the
     * paging callback through onLoaded or onLoadFailed.
     */
    private Call loadPlans(final LoadCallback<List<FollowPlanBean>> callback) {
        // The member filter goes into a different parameter depending on status: only for
        // completed plans (statusType 1) is it sent as doctorId. Otherwise it is sent as
        // qnAnsStaId, so member 7 with status 2 sends doctorId 0 and qnAnsStaId 7.
        long doctorId = statusType == 1 ? memberId : 0;
        long qnAnsStaId = statusType != 1 ? memberId : 0;
        Call<NetResponse<FollowPlanVo>> listCall = ApiClient.createPrimaryService().getPlanWeekList(
                null,
                null, 1, MyApp.getInstance().getCurrentUser().getTeamId(), 0,
                -1,
                questionnaireId, doctorId, qnAnsStaId,
                statusType, -1, pageNum, pageSize, lastPlanId,
                MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(listCall);
        listCall.enqueue(new BaseCallback<FollowPlanVo>() {
            @Override
            protected void onSuccess(FollowPlanVo result) {
                handlePlans(result);
            }

            protected void handlePlans(FollowPlanVo result) {
                if (result == null) {
                    callback.onLoadFailed();
                } else {
                    // The header shows the people count and the visit count, for example
                    // "12人/30次".
                    numberText.setText(result.getPeopleCount() + "人/" + result.getCount() + "次");
                    List<FollowPlanBean> list = result.getInvestigationPlanList();
                    // The cursor only advances when the page has rows, so an empty page keeps the
                    // previous lastPlanId.
                    if (list.size() > 0) {
                        lastPlanId = "" + list.get(list.size() - 1).getInvestigationPlanId();
                    }
                    callback.onLoaded(list);
                }
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return listCall;
    }

    @Override
    public Call refresh(LoadCallback<List<FollowPlanBean>> callback) {
        lastPlanId = null;
        pageNum = 1;
        return loadPlans(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<FollowPlanBean>> callback) {
        pageNum = 0;
        return loadPlans(callback);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter menu, and only leaves the screen when no menu is
        // showing.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds the accumulated rows of all loaded pages and tells the paging loader whether another
     * page may follow.
     */
    class FollowPlanAdapter extends RecyclerView.Adapter implements PagedAdapter<List<FollowPlanBean>> {

        protected ArrayList<FollowPlanBean> plans = new ArrayList<>();
        /**
         * Starts true so the first load is attempted; only addData changes it.
         */
        protected boolean hasMore = true;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPlan((PlanViewHolder) holder, position);
        }

        public PlanViewHolder createHolder(ViewGroup parent, int viewType) {
            return new PlanViewHolder(LayoutInflater.from
                    (parent.getContext()).inflate(R.layout.item_follow_up_done, parent, false));
        }

        /**
         * The doctor column depends on status and filter. Completed plans show the submitting
         * doctor. With no member filter, the row shows the first name in doctorList, or the adding
         * doctor when that list is empty. With a member filter, it shows the selected memberName.
         */
        public void bindPlan(PlanViewHolder holder, int position) {
            FollowPlanBean plan = plans.get(position);
            holder.timeView.setText(DateUtil.getDatePart(plan.getAddTime()));
            holder.nameView.setText(plan.getPatientName());
            if (plan.getQueryStatus() == 1) {
                holder.doctorView.setText(plan.getSubmitDoctorName());
            } else {
                if (memberId == 0) {
                    if (plan.getDoctorList() != null && plan.getDoctorList().length > 0) {
                        holder.doctorView.setText(plan.getDoctorList()[0]);
                    } else {
                        holder.doctorView.setText(plan.getAddDoctorName());
                    }
                } else {
                    holder.doctorView.setText(memberName);
                }
            }

            // The placeholder follows the patient's sex ("女" gives the female head image), and the
            // avatar is cropped to a circle.
            Glide.with(holder.itemView.getContext()).load(plan.getPatientAvatar()).placeholder(plan
                    .getSex().equals("女") ? R.mipmap
                    .phead_female : R.mipmap.phead_male).transform(new BitmapTransformation[]{new CircleCropTransformation(holder
                    .itemView.getContext())}).dontAnimate().into(holder.avatarView);

            holder.typeView.setText(plan.getQuestionnaireName());
            // The holder itself handles clicks and resolves the tapped plan by adapter position in
            // onItemClick.
            holder.itemView.setOnClickListener(holder);
            holder.sexView.setText(plan.getSex());
            holder.ageView.setText(plan.getAge() + "岁");
            // a recycled holder may still be hidden from an item with an unknown status
            holder.statusIcon.setVisibility(View.VISIBLE);
            if (plan.getQueryStatus() == 1) {
                holder.statusIcon.setImageResource(R.mipmap.ico_status_has_finish);
            } else if (plan.getQueryStatus() == 2) {
                holder.statusIcon.setImageResource(R.mipmap.ico_status_not_finish);
            } else if (plan.getQueryStatus() == 3) {
                holder.statusIcon.setImageResource(R.mipmap.ico_status_doing);
            } else if (plan.getQueryStatus() == 4) {
                holder.statusIcon.setImageResource(R.mipmap.ico_status_not_begin);
            } else {
                holder.statusIcon.setVisibility(View.INVISIBLE);
            }
        }


        @Override
        public int getItemCount() {
            return plans.size();
        }

        @Override
        public void addData(List<FollowPlanBean> plans, boolean reset) {
            if (reset) {
                this.plans.clear();
                this.hasMore = true;
            }
            if (plans.size() < pageSize) {
                this.hasMore = false;
            }
            this.plans.addAll(plans);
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
         * Caches the row's child views, and routes row taps to the screen that matches the plan's
         * status.
         */
        class PlanViewHolder extends BaseViewHolder {
            ImageView avatarView;
            ImageView statusIcon;
            TextView typeView;
            TextView nameView;
            TextView doctorView;
            TextView timeView;
            TextView sexView;
            TextView ageView;

            public PlanViewHolder(View itemView) {
                super(itemView);
                avatarView = (ImageView) itemView.findViewById(R.id.avatar);
                nameView = (TextView) itemView.findViewById(R.id.name);
                doctorView = (TextView) itemView.findViewById(R.id.dr);
                timeView = (TextView) itemView.findViewById(R.id.time);
                typeView = (TextView) itemView.findViewById(R.id.type);
                statusIcon = (ImageView) itemView.findViewById(R.id.status_iv);
                sexView = (TextView) itemView.findViewById(R.id.sex);
                ageView = (TextView) itemView.findViewById(R.id.age);
            }

            @Override
            public void onItemClick(View v, int adapterPosition) {
                // A negative position is dropped before it is used to index plans.
                if (adapterPosition < 0) {
                    return;
                }
                FollowPlanBean followPlanBean = plans.get(adapterPosition);

                // Not-started plans (status 4) open the plan editor in modify mode
                // (key_from_add_or_modify 2), and only for users without the YHInvestigationSync
                // permission. For other users a tap does nothing.
                if (followPlanBean.getQueryStatus() == 4) {
                    if (!MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
                        Intent intent = new Intent(FollowDoneListActivity.this,
                                ModifyPersonalPlanActivity.class);
                        intent.putExtra("patient_id", followPlanBean.getPatientId());
                        intent.putExtra("patient_name", followPlanBean.getPatientName());
                        intent.putExtra("patient_sex", followPlanBean.getSex());
                        intent.putExtra("patient_age", followPlanBean.getAge());
                        intent.putExtra("patient_avatar", followPlanBean
                                .getPatientAvatar());
                        intent.putExtra("patient_address", followPlanBean.getAddress
                                ());
                        intent.putExtra("key_from_add_or_modify", 2);
                        FollowDoneListActivity.this.startActivity(intent);
                    }
                } else {
                    // Every other status opens the questionnaire content, and is_finish is true
                    // only for completed plans (status 1).
                    Intent intent = new Intent(v.getContext(), QnContentActivity.class);
                    intent.putExtra("questionnaire_plan_id", plans.get(adapterPosition)
                            .getInvestigationPlanId());
                    if (followPlanBean.getQueryStatus() == 1) {
                        intent.putExtra("is_finish", true);
                    } else {
                        intent.putExtra("is_finish", false);
                    }
                    FollowDoneListActivity.this.startActivity(intent);
                }
            }
        }
    }

    /**
     * Backs each drop-down ListView with plain text rows and highlights the selected row.
     */
    class TabAdapter extends BaseAdapter {

        private Context context;
        private List<String> items;
        private int selectedIndex = 0;

        public TabAdapter(Context context) {
            this.context = context;
        }

        /**
         * Does not notify the list by itself; callers follow it with setSelectedIndex or
         * notifyDataSetChanged to redraw.
         */
        public void setItems(List<String> items) {
            this.items = items;
        }

        /**
         * Notifies the list here, so only the highlight colors need to change on selection.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With no items yet, for example before the network answer arrives, the list has no
            // rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TabViewHolder holder;
            if (convertView != null) {
                holder = (TabViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout
                        .item_list_drop_down, null);
                holder = new TabViewHolder(convertView);
                convertView.setTag(holder);
            }
            // The label is looked up again on every call, whether the row view is new or recycled.
            holder.label = (TextView) convertView.findViewById(R.id.text);
            bindText(position, holder);
            return convertView;
        }

        private void bindText(int position, TabViewHolder holder) {
            holder.label.setText(items.get(position));
            // An index of -1 leaves the label colors as they are. Otherwise the selected row gets
            // colorPrimary and every other row the hint color.
            if (selectedIndex != -1) {
                if (selectedIndex == position) {
                    holder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    holder.label.setTextColor(context.getResources().getColor(R.color.textColorHint));
                }
            }
        }

        class TabViewHolder {
            TabViewHolder(View v) {
            }

            TextView label;
        }


    }
}
