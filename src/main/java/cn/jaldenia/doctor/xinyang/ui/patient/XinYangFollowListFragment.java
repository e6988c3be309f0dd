/*
 * Shows one patient's follow-up plans for a given follow state as a paged, pull-to-refresh list,
 * and sends row taps to the questionnaire or plan-editing screens. initViews reads the state and
 * patient id from the arguments, wires FollowListAdapter and a RefreshLoader over the swipe
 * layout, and starts a first refresh. The loader then calls back into refresh or loadMore, which
 * both go through requestPlans and hand each page to the adapter through a LoadCallback. pageNum
 * and lastPlanId are shared by those requests, and EventBus events received between onAttach and
 * onDetach remove finished rows or reload the list.
 */
package cn.jaldenia.doctor.xinyang.ui.patient;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XinYangFollowListFragment extends RxBaseFragment implements PageLoader<List<FollowPlanBean>> {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rec)
    RecyclerView rec;

    private FollowListAdapter adapter;
    /**
     * Sent to the server as a filter; it also decides whether the confirm-status label is shown
     * and which PlanEvent type this fragment reacts to (0 for PLAN_FINISH, 1 for PLAN_ADDED).
     */
    private int followState;
    private PageController<List<FollowPlanBean>> loader;
    /**
     * Requested page size; addData compares each returned page against it, so a page with fewer
     * than 20 items ends paging.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    /**
     * Id of the last plan in the most recent non-empty page, kept as a string; refresh clears it
     * and every request sends it as a cursor.
     */
    private String lastPlanId;
    private long patientId;

    /**
     * The values go into the argument Bundle so they survive fragment recreation; initViews reads
     * them back under the same keys.
     */
    public static XinYangFollowListFragment newInstance(int followState, long patientId) {
        Bundle args = new Bundle();
        args.putInt("follow_state", followState);
        args.putLong("patient_id", patientId);
        XinYangFollowListFragment fragment = new XinYangFollowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance.
        followState = getArguments().getInt("follow_state");
        patientId = getArguments().getLong("patient_id");
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FollowListAdapter();
        // The adapter and this page loader are attached before the first refresh(), so the loader
        // has a source to request from and a target to deliver pages to.
        loader = new RefreshLoader<>(swipe);
        loader.setAdapter(adapter);
        loader.setPageLoader(this);

        loader.refresh();
    }


    /**
     * Holds the loaded plans and whether more pages exist; the page controller adds pages through
     * addData and asks isEmpty and hasMore.
     */
    class FollowListAdapter extends RecyclerView.Adapter implements PagedAdapter<List<FollowPlanBean>> {

        protected ArrayList<FollowPlanBean> items = new ArrayList<>();
        protected boolean hasMoreData = true;

        public FollowViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_main_xinyang, parent, false);
            return new FollowViewHolder(view);
        }

        /**
         * Both branches below set alpha, colours, visibility and listeners, because recycled
         * holders would otherwise keep the look of the row they showed before.
         */
        public void bindItem(final FollowViewHolder holder, final int position) {
            FollowPlanBean data = items.get(position);
            holder.dateView.setText(DateUtil.getMonthDayPart(data.getInvestigationTime()));
            holder.nameView.setText(data.getPatientName());
            Glide.with(holder.itemView.getContext()).load(data.getPatientAvatar())
                    .placeholder(data.getSex().equals("女") ? R.mipmap.phead_female : R.mipmap.phead_male)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate().into(holder.avatarView);

            String doctorNames = data.getDoctorList() == null ? "" : Arrays.toString(data.getDoctorList());//去掉Arrays.toString()结果首尾的方括号
            // Guards the null-list case, where the text is empty; for example ["A","B"] becomes
            // "[A, B]" and then "A, B", while "[]" becomes "".
            if (doctorNames.length() > 1) {
                doctorNames = doctorNames.substring(1, doctorNames.length() - 1);
            }
            holder.doctorNameView.setText(doctorNames);
            // investigationFashion is a 1-based index into the follow_way array, so value 1 picks
            // the first entry.
            holder.wayView.setText(XinYangFollowListFragment.this.getResources().getStringArray(R.array.follow_way)[data.getInvestigationFashion() - 1]);
            holder.typeView.setText(data.getQuestionnaireName());
            holder.stateView.setText(data.getInvestigationPlanStatus());
            // Submitted plans are greyed out, their action buttons hidden and the whole row made
            // clickable; open plans clear the row click and listen on the cancel and start views
            // instead.
            if (data.isSubmitContent()) {
                holder.avatarView.setAlpha(0.4f);
                holder.dateView.setBackgroundColor(Color.parseColor("#cccccc"));
                holder.operateLayout.setVisibility(View.GONE);
                holder.stateView.setTextColor(getResources().getColor(R.color.textColorSecondary));
                holder.stateView.setBackground(getResources().getDrawable(R.drawable.bg_corner_follow_finish));

                holder.itemView.setOnClickListener(holder);
            } else {
                holder.avatarView.setAlpha(1f);
                holder.dateView.setBackground(getResources().getDrawable(R.drawable.bg_blue_gradual));
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.stateView.setTextColor(Color.parseColor("#ff5c33"));
                holder.stateView.setBackground(getResources().getDrawable(R.drawable.bg_corner_follow_unfinish));
                holder.itemView.setOnClickListener(null);
                holder.cancelView.setOnClickListener(holder);

                holder.startView.setOnClickListener(holder);
            }

            // queryStatus decides the buttons: 2 shows only the cancel view with the start label,
            // 4 shows only the cancel view with the modify label, and 3 shows both.
            if (data.getQueryStatus() == 2) {
                holder.startView.setVisibility(View.GONE);
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.cancelView.setText("开始随访");
            } else if (data.getQueryStatus() == 4) {
                holder.startView.setVisibility(View.GONE);
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.cancelView.setText("修改随访");
            } else if (data.getQueryStatus() == 3) {
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.startView.setVisibility(View.VISIBLE);
                holder.startView.setText("开始随访");
                holder.cancelView.setText("修改随访");
            }

            //followState为0时隐藏确认状态
            if (followState == 0) {
                holder.confirmStatusView.setVisibility(View.GONE);
            } else {
                holder.confirmStatusView.setVisibility(View.VISIBLE);
                if (data.getConfirmStatus() == 1)//已确认
                {
                    holder.confirmStatusView.setText("已确认");
                    holder.confirmStatusView.setTextColor(Color.parseColor("#39BC8B"));
                } else if (data.getConfirmStatus() == 0)//待确认
                {
                    holder.confirmStatusView.setText("待确认");
                    holder.confirmStatusView.setTextColor(Color.parseColor("#FA9E0E"));
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FollowViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        /**
         * A refresh first clears the list and resets hasMore; after that, any page shorter than
         * pageSize ends paging, e.g. 20 items keep hasMore true, while 13 or 0 items set it false.
         */
        @Override
        public void addData(List<FollowPlanBean> data, boolean refresh) {
            if (refresh) {
                items.clear();
                hasMoreData = true;
            }

            if (data.size() < pageSize) {
                hasMoreData = false;
            }
            items.addAll(data);
            this.notifyDataSetChanged();
        }

        public List<FollowPlanBean> getData() {
            return items;
        }

        @Override
        public boolean isEmpty() {
            return getItemCount() == 0;
        }

        @Override
        public boolean hasMore() {
            return hasMoreData;
        }

        /**
         * Looks up each row's views once, when the row is inflated; bindItem registers the holder
         * as click listener, and onItemClick receives the clicked view and a row position.
         */
        class FollowViewHolder extends BaseViewHolder {
            TextView dateView;
            TextView stateView;
            TextView nameView;
            TextView doctorNameView;
            TextView wayView;
            TextView typeView;
            TextView cancelView;
            TextView startView;
            LinearLayout operateLayout;
            ImageView avatarView;
            TextView confirmStatusView;

            public FollowViewHolder(View itemView) {
                super(itemView);
                dateView = itemView.findViewById(R.id.date);
                stateView = itemView.findViewById(R.id.state);
                nameView = itemView.findViewById(R.id.name);
                doctorNameView = itemView.findViewById(R.id.dr_name);
                wayView = itemView.findViewById(R.id.way);
                typeView = itemView.findViewById(R.id.type);
                cancelView = itemView.findViewById(R.id.cancel);
                startView = itemView.findViewById(R.id.start);
                avatarView = itemView.findViewById(R.id.avatar);
                operateLayout = itemView.findViewById(R.id.operate_layout);
                confirmStatusView = itemView.findViewById(R.id.confirm_status_tv);
            }

            @Override
            public void onItemClick(View v, int position) {
                // A negative position leads to no action.
                FollowPlanBean followPlanBean = position >= 0 ? items.get(position) : null;
                if (position >= 0) {
                    switch (v.getId()) {
                        // What the cancel view does follows the label bindItem gave it: for status
                        // 2 it opens the questionnaire, and for 3 or 4 it opens plan editing with
                        // the patient's details and mode 2.
                        case R.id.cancel:
                            if (followPlanBean.getQueryStatus() == 2) {//点击开始随访
                                openQuestionnaire(items.get(position).getInvestigationPlanId(), position, false, false);
                            } else if (followPlanBean.getQueryStatus() == 3 || followPlanBean.getQueryStatus() == 4) {//点击修改随访
                                Intent intent = new Intent(getContext(), ModifyPersonalPlanActivity.class);
                                intent.putExtra("patient_id", followPlanBean.getPatientId());
                                intent.putExtra("patient_name", followPlanBean.getPatientName());
                                intent.putExtra("patient_sex", followPlanBean.getSex());
                                intent.putExtra("patient_age", followPlanBean.getAge());
                                intent.putExtra("patient_avatar", followPlanBean.getPatientAvatar());
                                intent.putExtra("patient_address", followPlanBean.getAddress());
                                intent.putExtra("key_from_add_or_modify", 2);
                                startActivity(intent);
                            }
                            break;
                        case R.id.start:
                            openQuestionnaire(items.get(position).getInvestigationPlanId(), position, false, false);
                            break;
                        // Only submitted rows get a row click; the questionnaire opens in finished
                        // mode, with the confirm flag true only when confirmStatus is 1.
                        default:
                            //点击整行时以已完成方式打开问卷
                            if (followPlanBean.getConfirmStatus() == 1) {//已确认
                                openQuestionnaire(items.get(position).getInvestigationPlanId(), position, true, true);
                            } else {
                                openQuestionnaire(items.get(position).getInvestigationPlanId(), position, true, false);
                            }
                            break;
                    }

                }
            }
        }
    }

    /**
     * Passes the plan id, row position and both flags as extras to the questionnaire screen.
     */
    private void openQuestionnaire(long planId, int position, boolean isFinish, boolean isConfirmFollow) {
        Intent intent = new Intent(getContext(), QnContentActivity.class);
        intent.putExtra("questionnaire_plan_id", planId);
        intent.putExtra("is_finish", isFinish);
        intent.putExtra("position", position);
        intent.putExtra("is_confirm_follow", isConfirmFollow);
        startActivity(intent);
    }

    /**
     * Builds the plan request from this patient, followState, pageNum, pageSize, lastPlanId and
     * the current user's id, with the other arguments fixed. The call is registered with
     * addDestroyTask, its outcome goes to the callback, and the Call is returned to the loader.
     */
    private Call requestPlans(final LoadCallback<List<FollowPlanBean>> callback) {
        Call<NetResponse<FollowPlanVo>> call = ApiClient.createPrimaryService().getPlanWeekList(null, null, 1, 0L
                , patientId, followState,
                0L, 0L, 0L, 0L, -1, pageNum, pageSize, lastPlanId, MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<FollowPlanVo>() {
            @Override
            protected void onSuccess(FollowPlanVo data) {
                handlePlans(data);
            }

            protected void handlePlans(FollowPlanVo data) {
                // A null payload counts as a failure, so the loader gets onLoadFailed instead of a
                // page.
                if (data == null) {
                    callback.onLoadFailed();
                    return;
                }
                List<FollowPlanBean> result = data.getInvestigationPlanList();
                //记录本页最后一条计划id，供下一次请求使用
                if (result.size() > 0) {
                    // Appending "" turns the numeric id into a string, e.g. 5012 becomes "5012";
                    // an empty page keeps the previous cursor.
                    lastPlanId = result.get(result.size() - 1).getInvestigationPlanId() + "";
                }
                callback.onLoaded(result);
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    @Override
    public Call refresh(LoadCallback<List<FollowPlanBean>> callback) {
        // Clearing the cursor and setting page 1 makes the request fetch the list from the start.
        lastPlanId = null;
        pageNum = 1;
        return requestPlans(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<FollowPlanBean>> callback) {
        // lastPlanId is kept, so the request carries the cursor taken from the previous page.
        pageNum = 0;
        return requestPlans(callback);
    }

    //region event bus

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered from attach to detach; the handlers below run on the main thread, where
        // adapter notifications have to be made.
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
                if (followState == 0) {
                    if (event.count >= 0 && event.count < adapter.getData().size()) {
                        adapter.getData().remove(event.count);
                        adapter.notifyItemRemoved(event.count);
                        adapter.notifyItemRangeChanged(event.count, adapter.getData().size() - event.count);
                    }
                }
                break;
            case PLAN_ADDED:
                // Only the list with followState 1 reloads when a plan is added.
                if (followState == 1) {
                    loader.refresh();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        // Any RefreshEvent reloads the list from page 1.
        loader.refresh();
    }
    //endregion

}
