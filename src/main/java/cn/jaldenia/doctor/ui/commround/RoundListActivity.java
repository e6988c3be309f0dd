/*
 * Lists community round visits in a swipe-to-refresh paged list, covering either the whole
 * hospital or one patient; each row can be swiped to delete it or tapped to open its detail.
 * initViews gives a RefreshLoader the adapter and this activity as its PageLoader, then starts the
 * first refresh. Both refresh and loadMore go through fetchRounds, which passes results back
 * through ListCallback. The adapter's rounds list is the one store of rows, read by loadMore for
 * the paging cursor and by the delete and click handlers.
 */
package cn.jaldenia.doctor.ui.commround;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.CommRoundListBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoundListActivity extends RxBaseActivity implements PageLoader<List<CommRoundListBean>> {
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Patient to filter by, or -1 when the intent carries no patient_id, which means the list
     * covers the whole hospital. The same sentinel picks the title and decides whether rows show
     * the patient name.
     */
    private long patientId;

    private PageController<List<CommRoundListBean>> pageLoader;
    private RoundListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_refresh;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        patientId = getIntent().getLongExtra("patient_id", -1);
        if (patientId == -1) {
            setTitle("社区巡诊记录");
        } else {
            setTitle("居民巡诊记录");
        }

        rec.setLayoutManager(new LinearLayoutManager(this));

        // The adapter and page loader are both set on the controller before the first refresh is
        // requested.
        pageLoader = new RefreshLoader<>(swipe);
        adapter = new RoundListAdapter();
        pageLoader.setAdapter(adapter);
        rec.setAdapter(adapter);
        pageLoader.setPageLoader(this);
        pageLoader.refresh();
    }

    /**
     * Asks for one page of 20 rounds for the signed-in user's hospital and the current patientId.
     * It registers the call with addDestroyTask, enqueues it with a ListCallback wrapping the
     * pager's callback, and returns the call.
     */
    private Call fetchRounds(LoadCallback<List<CommRoundListBean>> callback, int pageNo, String lastId) {
        long hospitalId = MyApp.getInstance().getCurrentUser().getHospitalId();

        Call queryCall = ApiClient.createQuinaryService().
                getCommunityRoundList(hospitalId, patientId, pageNo, 20, lastId);
        addDestroyTask(queryCall);
        queryCall.enqueue(new ListCallback(callback));
        return queryCall;
    }

    @Override
    public Call refresh(LoadCallback<List<CommRoundListBean>> callback) {
        // A refresh asks for page 1 with an empty lastId, so the list starts over.
        return fetchRounds(callback, 1, "");
    }

    @Override
    public Call loadMore(LoadCallback<List<CommRoundListBean>> callback) {
        // Pages after the first are fetched by cursor, using page number 0 and the id of the last
        // loaded row. This expects rounds to hold at least one row.
        List<CommRoundListBean> rounds = adapter.getRounds();
        String lastId = rounds.get(rounds.size() - 1).getId() + "";
        return fetchRounds(callback, 0, lastId);
    }

    class RoundListAdapter extends com.daimajia.swipe.adapters.RecyclerSwipeAdapter implements PagedAdapter<List<CommRoundListBean>> {
        /**
         * Reset to true on each reset and cleared when a page returns fewer than 20 rows; hasMore
         * reports it to the pager.
         */
        protected boolean moreAvailable = true;
        private List<CommRoundListBean> rounds = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((RoundListViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public RoundListViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comm_round_list, parent, false);
            return new RoundListViewHolder(v);
        }

        public void bindHolder(RoundListViewHolder holder, final int position) {
            holder.swipeLayout.setClickToClose(true);
            // Patient names show only on the hospital-wide list, where patientId is -1.
            if (patientId == -1) {
                holder.nameLayout.setVisibility(View.VISIBLE);
            }else {
                holder.nameLayout.setVisibility(View.GONE);
            }
            final CommRoundListBean round = rounds.get(position);
            holder.nameView.setText(round.getPatientName());
            holder.timeView.setText(DateUtil.formatToMinute(round.getRoundsTime()));
            // strip the brackets added by Arrays.toString
            String name = round.getDoctorNames() == null ? "" : Arrays.toString(round.getDoctorNames());
            // For example, {"A","B"} becomes "[A, B]" and then "A, B". An empty array gives "[]"
            // and then "", and a null array stays "" because the length check fails.
            if (name.length()>1){
                name = name.substring(1, name.length()-1);
            }
            holder.peopleView.setText(name);
            holder.addressView.setText(round.getAddress());
            // Taps on the content area are handled by the holder, whose onItemClick opens the
            // round's detail.
            holder.contentLayout.setOnClickListener(holder);

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request is sent to the server and the row is removed locally at
                    // once, without waiting for the response. The success handler does nothing
                    // further.
                    Call call = ApiClient.createQuinaryService().deleteCommunityRound(round.getId());
                    addDestroyTask(call);
                    call.enqueue(new BaseCallback<Object>(true) {
                        @Override
                        protected void onSuccess(Object o) {

                        }
                    });
                    // the bound position goes stale once earlier rows are removed
                    int index = rounds.indexOf(round);
                    if (index >= 0) {
                        rounds.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            });
            // let the swipe adapter track this row
            mItemManger.bindView(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            return rounds == null ? 0 : rounds.size();
        }

        /**
         * Appends a page of rows, or replaces all rows when reset is true, then redraws the whole
         * list. A page shorter than 20, such as 13 rows, marks the end, while a full 20 leaves
         * more available. So a list of exactly 40 rows needs one more request that returns zero
         * rows before paging stops.
         */
        public void addData(List<CommRoundListBean> roundList, boolean reset) {
            if (reset) {
                rounds.clear();
                moreAvailable = true;
            }

            // This 20 must match the page size requested in fetchRounds.
            if (roundList.size() < 20) {
                moreAvailable = false;
            }

            rounds.addAll(roundList);
            notifyDataSetChanged();
        }

        public List<CommRoundListBean> getRounds() {
            return rounds;
        }

        @Override
        public boolean isEmpty() {
            return getItemCount() == 0;
        }

        @Override
        public boolean hasMore() {
            return moreAvailable;
        }

        // id of the swipe layout inside each item
        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        class RoundListViewHolder extends BaseViewHolder {
            TextView nameView;
            TextView peopleView;
            TextView timeView;
            TextView addressView;
            LinearLayout nameLayout;
            LinearLayout contentLayout;
            SwipeLayout swipeLayout;
            TextView deleteView;

            public RoundListViewHolder(View itemView) {
                super(itemView);

                nameView = (TextView) itemView.findViewById(R.id.name);
                peopleView = (TextView) itemView.findViewById(R.id.people);
                timeView = (TextView) itemView.findViewById(R.id.time);
                addressView = (TextView) itemView.findViewById(R.id.address);
                nameLayout = (LinearLayout) itemView.findViewById(R.id.name_layout);
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                deleteView = (TextView) itemView.findViewById(R.id.delete);
                contentLayout = (LinearLayout) itemView.findViewById(R.id.ll);
            }

            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(itemView.getContext(), RoundResultActivity.class);
                intent.putExtra("round_id", rounds.get(position).getId());
                itemView.getContext().startActivity(intent);
            }
        }
    }
}
