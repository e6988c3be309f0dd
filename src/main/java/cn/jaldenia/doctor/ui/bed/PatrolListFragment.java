/*
 * Shows the patrol records of one bed as a vertical list and opens a record in PatrolActivity when
 * it is tapped. newInstance stores the bed id in the arguments, onCreate reads it back, and
 * initViews attaches the adapter before it requests the list with that id. The response is written
 * into the shared patrols field, which both the adapter and the view holders read by position.
 * Until a non-empty list arrives the field stays null and the list shows no rows.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.PatrolBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;

import java.util.List;

public class PatrolListFragment extends RxBaseFragment {

    /**
     * Stays 0 when the fragment has no arguments, and that 0 is still sent to getPatrolList.
     */
    private long bedId;
    /**
     * Null until the first non-empty response; getItemCount treats null as zero rows.
     */
    private List<PatrolBean> patrols;
    private PatrolAdapter adapter;

    @BindView(R.id.rec)
    RecyclerView rec;

    /**
     * The id goes under "bed_id", the same key onCreate reads, so it is kept in the arguments when
     * the system re-creates the fragment.
     */
    public static PatrolListFragment newInstance(long bedId) {
        PatrolListFragment instance = new PatrolListFragment();
        Bundle args = new Bundle();
        args.putLong("bed_id", bedId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bedId = getArguments().getLong("bed_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patrol;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The adapter is attached before the request is sent, so notifyDataSetChanged in the
        // callback always has a non-null adapter.
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PatrolAdapter();
        rec.setAdapter(adapter);

        Call<NetResponse<List<PatrolBean>>> call = ApiClient.createQuaternaryService().getPatrolList(bedId);
        // The call is registered with addDestroyTask before it is enqueued.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<PatrolBean>>(true) {

            @Override
            protected void onSuccess(List<PatrolBean> data) {
                showPatrols(data);
            }

            protected void showPatrols(List<PatrolBean> patrols) {
                // A null or empty response is ignored, so patrols keeps its earlier value and no
                // refresh happens.
                if (patrols != null && patrols.size() > 0) {
                    PatrolListFragment.this.patrols = patrols;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Holds no list of its own and reads the fragment's patrols field, so any change to that field
     * must be followed by a notify call.
     */
    class PatrolAdapter
            extends RecyclerView.Adapter<PatrolViewHolder> {

        @Override
        public void onBindViewHolder(PatrolViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public PatrolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PatrolViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patrol, parent, false);
            PatrolViewHolder holder = new PatrolViewHolder(v);
            return holder;
        }

        /**
         * Only called for positions below getItemCount, so patrols is non-null here; the date
         * string is cut to its date part by DateUtil.getDatePart.
         */
        public void bindHolder(PatrolViewHolder holder, int position) {
            holder.nameText.setText(patrols.get(position).getExecutorName());
            holder.dateText.setText(DateUtil.getDatePart(patrols.get(position).getDate()));
        }

        @Override
        public int getItemCount() {
            return patrols == null ? 0 : patrols.size();
        }
    }

    /**
     * Row holder that registers itself as the click listener of the whole row.
     */
    class PatrolViewHolder
            extends BaseViewHolder {

        TextView nameText, dateText;

        public PatrolViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            dateText = itemView.findViewById(R.id.date);
            itemView.setOnClickListener(this);
        }

        /**
         * Looks up the tapped record in the shared patrols list by position and hands its id to
         * PatrolActivity together with page_state 1.
         */
        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(getContext(), PatrolActivity.class);
            intent.putExtra("patrol_id", patrols.get(position).getId());
            intent.putExtra("page_state", 1);
            startActivity(intent);
        }
    }
}
