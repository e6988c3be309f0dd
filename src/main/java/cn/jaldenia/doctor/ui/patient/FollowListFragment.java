/*
 * Shows a patient's follow-up plans in a paged, pull-to-refresh list, filtered by a follow state
 * fixed when the fragment is created. initViews connects a RefreshLoader on the swipe layout to
 * PlanAdapter and to this fragment as its PageLoader. refresh and loadMore set the shared paging
 * state (pageNum, lastPlanId) and then call loadPlans, which requests a page and reports it, or a
 * failure, to the loader's callback. How each row looks and which buttons it offers depend on
 * whether the plan is submitted and on its query status; taps open the questionnaire screen or the
 * personal-plan editor. EventBus events received while attached remove a finished row or reload
 * the list.
 */
package cn.jaldenia.doctor.ui.patient;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.FollowPlanBean;
import cn.jaldenia.doctor.bean.FollowPlanVo;
import cn.jaldenia.doctor.event.PlanEvent;
import cn.jaldenia.doctor.event.RefreshEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.follow.ModifyPersonalPlanActivity;
import cn.jaldenia.doctor.ui.questionnaire.QnContentActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowListFragment extends RxBaseFragment implements PageLoader<List<FollowPlanBean>> {

    @BindView(R.id.swipe) SwipeRefreshLayout swipe;
    @BindView(R.id.rec) RecyclerView rec;

    private PlanAdapter adapter;
    /**
     * Sent as the request's page size, and also used by addData: a page shorter than this marks
     * the end of the list.
     */
    private int pageSize = 20;
    /**
     * Paging cursor sent with each request: null after refresh, otherwise the id, as a string, of
     * the last plan in the most recent non-empty page.
     */
    private String lastPlanId;
    private PageController<List<FollowPlanBean>> loader;
    /**
     * Set to 1 by refresh and to 0 by loadMore before each request.
     */
    private int pageNum = 1;
    /**
     * Selects both the server filter and which PlanEvent types this instance reacts to: 0 handles
     * PLAN_FINISH, 1 handles PLAN_ADDED.
     */
    private int followState;
    private long patientId;

    /**
     * Stores the state and patient id under the keys that initViews reads back.
     */
    public static FollowListFragment newInstance(int followUp,long patientId) {
        Bundle args = new Bundle();
        args.putInt("follow_state", followUp);
        args.putLong("patient_id", patientId);
        FollowListFragment fragment = new FollowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        followState = getArguments().getInt("follow_state");
        patientId = getArguments().getLong("patient_id");
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PlanAdapter();
        // The adapter and page loader are set before refresh() so that the first load has
        // somewhere to come from and somewhere to go.
        loader = new RefreshLoader<>(swipe);
        loader.setAdapter(adapter);
        loader.setPageLoader(this);
        loader.refresh();
    }

    /**
     * isFinished is passed as true only when the whole row of a submitted plan is tapped; the
     * start and cancel buttons pass false.
     */
    private void openQuestionnaire(long questionnairePlanId, int position,boolean isFinished){
        Intent intent = new Intent(getContext(), QnContentActivity.class);
        intent.putExtra("questionnaire_plan_id", questionnairePlanId);
        intent.putExtra("is_finish",isFinished);
        intent.putExtra("position", position);
        startActivity(intent);
    }


    private Call loadPlans(final LoadCallback<List<FollowPlanBean>> callback) {
        // The request carries fixed filter values, this fragment's patient id and follow state,
        // the paging values and the current user's id; each call reads pageNum and lastPlanId as
        // they are at that moment.
        Call<NetResponse<FollowPlanVo>> call = ApiClient.createPrimaryService().getPlanWeekList(null, null, 1, 0L, patientId,
                followState, 0L, 0L, 0L,0L, -1,
                pageNum, pageSize, lastPlanId, MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleResult((FollowPlanVo) data);
            }

            protected void handleResult(FollowPlanVo data) {
                // A null body is reported as a failure, not as an empty page.
                if(data ==null){
                    callback.onLoadFailed();
                }else {
                    List<FollowPlanBean> plans = data.getInvestigationPlanList();
                    // An empty page keeps the previous cursor; for example, a page whose last plan
                    // has id 57 leaves lastPlanId as "57".
                    if (plans.size() > 0) {
                        lastPlanId = plans.get(plans.size() - 1).getInvestigationPlanId() + "";
                    }
                    callback.onLoaded(plans);
                }
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    @Override
    public Call refresh(final LoadCallback<List<FollowPlanBean>> callback) {
        // Clearing the cursor and going back to page 1 makes the request start from the top of the
        // list.
        lastPlanId = null;
        pageNum = 1;
        return loadPlans(callback);
    }

    @Override
    public Call loadMore(final LoadCallback<List<FollowPlanBean>> callback) {
        // Load-more requests send page number 0 together with the cursor left by the previous
        // page.
        pageNum = 0;
        return loadPlans(callback);
    }

    class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder>
            implements PagedAdapter<List<FollowPlanBean>> {

        /**
         * Backing list for the rows; hasMore is reported to the page controller and recomputed in
         * addData.
         */
        protected ArrayList<FollowPlanBean> items = new ArrayList<>();
        protected boolean hasMore = true;

        @Override
        public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(PlanViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public PlanViewHolder createHolder(ViewGroup parent, int viewType){
            return new PlanViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_main, parent, false));
        }
        public void bindHolder(PlanViewHolder holder, int position){
            FollowPlanBean planBean = items.get(position);
            holder.dateText.setText(DateUtil.getMonthDayPart(planBean.getInvestigationTime()));
            holder.nameText.setText(planBean.getPatientName());
            Glide.with(holder.itemView.getContext()).load(planBean.getPatientAvatar())
                    .placeholder(planBean.getSex().equals("女") ? R.mipmap.phead_female : R.mipmap.phead_male)
                    .transform(new CircleCropTransformation(holder.itemView.getContext()))
                    .dontAnimate().into(holder.avatarView);
            // Arrays.toString gives "[A, B]", and the substring removes the brackets to leave "A,
            // B"; a null list stays "", and an empty array's "[]" becomes "".
            String drList = planBean.getDoctorList() == null ? "" : Arrays.toString(planBean.getDoctorList());
            drList = drList.length() > 1 ? drList.substring(1, drList.length() - 1) : drList;
            holder.drNameText.setText(drList);
            // The investigation fashion is 1-based: fashion 1 shows element 0 of the follow_way
            // array.
            holder.wayText.setText(getResources().getStringArray(R.array.follow_way)[planBean.getInvestigationFashion() - 1]);
            holder.typeText.setText(planBean.getQuestionnaireName());
            holder.stateText.setText(planBean.getInvestigationPlanStatus());

            // Submitted plans are dimmed, hide their buttons and open as finished when the row is
            // tapped; unsubmitted plans clear the row listener so that only the two buttons
            // respond.
            if (planBean.isSubmitContent()) {//完成状态
                holder.avatarView.setAlpha(0.4f);
                holder.dateText.setBackgroundColor(Color.parseColor("#cccccc"));
                holder.operateLayout.setVisibility(View.GONE);
                holder.stateText.setTextColor(getResources().getColor(R.color.textColorSecondary));
                holder.stateText.setBackground(getResources().getDrawable(R.drawable.bg_corner_follow_finish));
                holder.itemView.setOnClickListener(holder);
            } else {//未完成状态
                holder.avatarView.setAlpha(1f);
                holder.dateText.setBackground(getResources().getDrawable(R.drawable.bg_blue_gradual));
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.stateText.setTextColor(Color.parseColor("#ff5c33"));
                holder.stateText.setBackground(getResources().getDrawable(R.drawable.bg_corner_follow_unfinish));
                holder.itemView.setOnClickListener(null);
                holder.cancelText.setOnClickListener(holder);
                holder.startText.setOnClickListener(holder);
            }
            // Query status 2 shows only the cancel view, labelled as start; 4 hides start; 3 shows
            // both. Under 3 and 4, users holding the sync permission lose the cancel view, and the
            // others see it as modify. Any other status leaves the buttons' visibility and text as
            // the holder's previous binding left them.
            if (planBean.getQueryStatus() == 2) {
                holder.startText.setVisibility(View.GONE);
                holder.cancelText.setVisibility(View.VISIBLE);
                holder.cancelText.setText("开始随访");
            } else if (planBean.getQueryStatus() == 4) {
                holder.startText.setVisibility(View.GONE);
                if(MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync"))
                    holder.cancelText.setVisibility(View.GONE);
                else {
                    holder.cancelText.setVisibility(View.VISIBLE);
                    holder.cancelText.setText("修改随访");
                }
            } else if (planBean.getQueryStatus() == 3) {
                holder.cancelText.setVisibility(View.VISIBLE);
                holder.startText.setVisibility(View.VISIBLE);
                holder.startText.setText("开始随访");
                if(MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync"))
                    holder.cancelText.setVisibility(View.GONE);
                else
                    holder.cancelText.setText("修改随访");
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * refresh replaces the contents and re-enables hasMore; any page shorter than pageSize
         * turns it off, so 20 items keep paging and 7 or 0 items stop it.
         */
        public void addData(List<FollowPlanBean> dataList, boolean refresh) {
            if (refresh) {
                items.clear();
                hasMore = true;
            }
            if (dataList.size() < pageSize) {
                hasMore = false;
            }
            items.addAll(dataList);
            notifyDataSetChanged();
        }

        class PlanViewHolder extends BaseViewHolder {

            TextView dateText;
            TextView stateText;
            TextView nameText;
            TextView drNameText;
            TextView wayText;
            TextView typeText;
            TextView cancelText;
            TextView startText;
            ImageView avatarView;
            LinearLayout operateLayout;

            public PlanViewHolder(View itemView) {
                super(itemView);
                dateText = (TextView) itemView.findViewById(R.id.date);
                stateText = (TextView) itemView.findViewById(R.id.state);
                nameText = (TextView) itemView.findViewById(R.id.name);
                drNameText = (TextView) itemView.findViewById(R.id.dr_name);
                wayText = (TextView) itemView.findViewById(R.id.way);
                typeText = (TextView) itemView.findViewById(R.id.type);
                cancelText = (TextView) itemView.findViewById(R.id.cancel);
                startText = (TextView) itemView.findViewById(R.id.start);
                avatarView = (ImageView) itemView.findViewById(R.id.avatar);
                operateLayout = (LinearLayout) itemView.findViewById(R.id.operate_layout);
            }

            @Override
            public void onItemClick(View v, int position) {
                // Negative positions are ignored, so no list lookup happens for them.
                if (position >= 0) {
                    FollowPlanBean item=items.get(position);
                    switch (v.getId()) {
                        // The cancel view does different things by status: under 2 it opens the
                        // questionnaire, and under 3 or 4 it opens the plan editor in modify mode
                        // with the patient's details.
                        case R.id.cancel:
                            if(item.getQueryStatus()==2)
                                openQuestionnaire(items.get(position).getInvestigationPlanId(), position,false);
                            else if(item.getQueryStatus()==3||item.getQueryStatus()==4){
                                Intent intent = new Intent(getContext(), ModifyPersonalPlanActivity.class);
                                intent.putExtra("patient_id",item.getPatientId());
                                intent.putExtra("patient_name",item.getPatientName());
                                intent.putExtra("patient_sex",item.getSex());
                                intent.putExtra("patient_age",item.getAge());
                                intent.putExtra("patient_avatar",item.getPatientAvatar());
                                intent.putExtra("patient_address",item.getAddress());
                                intent.putExtra("key_from_add_or_modify",2);//修改
                                startActivity(intent);
                            }

                            break;
                        case R.id.start:
                            openQuestionnaire(items.get(position).getInvestigationPlanId(), position,false);
                            break;
                        default:
                            // Any other view reaching here is the row itself, which gets a
                            // listener only for submitted plans, so the questionnaire opens as
                            // finished.
                            openQuestionnaire(items.get(position).getInvestigationPlanId(), position,true);
                            break;
                    }
                }
            }
        }

        @Override
        public boolean isEmpty() {
            return getItemCount() == 0;
        }

        public List<FollowPlanBean> getItems() {
            return items;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The subscription lasts from attach to detach and is paired with the unregister in
        // onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanEvent event) {
        switch (event.type) {
            case PLAN_FINISH:
                // event.count is used as a row position and is bounds-checked before removal; only
                // the state-0 list drops finished plans.
                if (followState == 0 && event.count >= 0 && event.count < adapter.getItems().size()) {
                    adapter.getItems().remove(event.count);
                    adapter.notifyItemRemoved(event.count);
                    // Rows after the removed one are rebound so that their holders pick up their
                    // new positions.
                    adapter.notifyItemRangeChanged(event.count, adapter.getItems().size() - event.count);
                }
                break;
            case PLAN_ADDED:
                // Only the state-1 list reloads when a plan is added.
                if (followState == 1) {
                    loader.refresh();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        loader.refresh();
    }
}
