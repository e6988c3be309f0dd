/*
 * Lists the stage summaries of one bed, each row showing doctor, nurse, date and a colour-coded
 * assessment, and opens SummaryActivity in view mode for a tapped row. newInstance stores the bed
 * id, onCreate restores it, and initViews attaches the adapter before it requests the list with
 * that id. The response fills the shared summaries field read by both the adapter and the view
 * holders. An empty response swaps the list for the empty placeholder.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.SummaryBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;

import java.util.List;

public class SummaryListFragment extends RxBaseFragment {

    /**
     * Stays 0 when the fragment has no arguments, and that 0 is still sent to getSummaryList.
     */
    private long bedId;
    /**
     * Null until a non-empty response arrives; getItemCount reports 0 until then.
     */
    private List<SummaryBean> summaries;
    private SummaryAdapter adapter;

    @BindView(R.id.rec)
    RecyclerView rec;
    /**
     * Placeholder shown instead of rec when the server returns an empty list.
     */
    @BindView(R.id.empty)
    RelativeLayout empty;

    public static SummaryListFragment newInstance(long bedId) {
        SummaryListFragment instance = new SummaryListFragment();
        Bundle args = new Bundle();
        // The id goes under "bed_id", the same key onCreate reads back.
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
        return R.layout.fragment_summary;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached before the request is sent, so the callback's
        // notifyDataSetChanged always has a non-null adapter.
        adapter = new SummaryAdapter();
        rec.setAdapter(adapter);

        Call<NetResponse<List<SummaryBean>>> call = ApiClient.createQuaternaryService().getSummaryList(bedId);
        // The call is registered with addDestroyTask before it is enqueued.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<SummaryBean>>(true) {

            @Override
            protected void onSuccess(List<SummaryBean> data) {
                showSummaries(data);
            }

            protected void showSummaries(List<SummaryBean> summaries) {
                // A null response changes nothing, so both views keep their layout visibility; an
                // empty list hides rec and shows empty, and a non-empty one does the reverse and
                // refreshes the rows.
                if (summaries != null) {
                    if (summaries.size() == 0) {
                        rec.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        rec.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        SummaryListFragment.this.summaries = summaries;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Holds no list of its own and reads the fragment's summaries field, so any change to that
     * field must be followed by a notify call.
     */
    class SummaryAdapter
            extends RecyclerView.Adapter<SummaryViewHolder> {

        @Override
        public void onBindViewHolder(SummaryViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public SummaryViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary, parent, false);
            SummaryViewHolder holder = new SummaryViewHolder(v);
            return holder;
        }

        /**
         * Every value is read from the shared summaries list at the same position; the names get
         * fixed label prefixes and the date is cut to its date part.
         */
        public void bindHolder(SummaryViewHolder holder, int position) {
            holder.doctorNameText.setText("责任医生:" + summaries.get(position).getDoctorName());
            holder.nurseNameText.setText("责任护士:" + summaries.get(position).getNurseName());
            holder.dateText.setText(DateUtil.getDatePart(summaries.get(position).getDate()));
            // Assessment codes 0, 1 and 2 each get their own label and background colour, and any
            // other code falls to the default branch, so an unexpected value still renders. The
            // label for code 1 holds a line break, so it shows on two lines.
            switch (summaries.get(position).getStageTreatAssessment()) {
                case 0://好转
                    holder.stateText.setText("好转");
                    holder.stateText.setBackgroundColor(Color.parseColor("#259b24"));
                    break;
                case 1://无变化
                    holder.stateText.setText("无\n变化");
                    holder.stateText.setBackgroundColor(Color.parseColor("#ff9800"));
                    break;
                case 2://恶化
                    holder.stateText.setText("恶化");
                    holder.stateText.setBackgroundColor(Color.parseColor("#e51c23"));
                    break;
                default://其他
                    holder.stateText.setText("其他");
                    holder.stateText.setBackgroundColor(Color.parseColor("#5677fc"));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return summaries == null ? 0 : summaries.size();
        }
    }

    /**
     * Row holder that registers itself as the click listener of the whole row.
     */
    class SummaryViewHolder
            extends BaseViewHolder {

        TextView doctorNameText, nurseNameText, dateText, stateText;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            doctorNameText = itemView.findViewById(R.id.dName);
            nurseNameText = itemView.findViewById(R.id.nName);
            dateText = itemView.findViewById(R.id.date);
            stateText = itemView.findViewById(R.id.state);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View v, int position) {
            // page_state 1 opens SummaryActivity in view mode, which locks the widgets and loads
            // the summary by the summary_id passed here.
            Intent intent = new Intent(getContext(), SummaryActivity.class);
            intent.putExtra("summary_id", summaries.get(position).getId());
            intent.putExtra("page_state", 1);
            startActivity(intent);
        }
    }
}
