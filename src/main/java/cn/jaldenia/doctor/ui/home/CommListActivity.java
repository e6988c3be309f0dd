/*
 * Shows the current user's team communities as a scrolling list of rows, each with a name and a
 * member count, and opens the resident list of a tapped community. initViews wires a linear
 * RecyclerView to the inner adapter and then starts one network request. That request's success
 * callback replaces the shared comms list and refreshes the adapter, which reads comms for its
 * item count, for binding rows and for click targets.
 */
package cn.jaldenia.doctor.ui.home;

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

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.CommCountBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import java.util.List;

public class CommListActivity extends RxBaseActivity {
    @BindView(R.id.rec)
    RecyclerView rec;

    /**
     * Null until the first successful response; the adapter treats null as an empty list.
     */
    private List<CommCountBean> comms;
    private CommAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("社区");

        adapter = new CommAdapter();
        rec.setLayoutManager(new LinearLayoutManager(this));
        rec.setAdapter(adapter);

        loadCommList();
    }

    private void loadCommList() {
        // The team id comes from the current user held by MyApp, so that user must already be set
        // when this screen opens.
        Call<NetResponse<List<CommCountBean>>> call = ApiClient.createSecondaryService()
                .getCommunities(MyApp.getInstance().getCurrentUser().getTeamId());
        // The call is handed to the base activity's addDestroyTask before it is enqueued.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<CommCountBean>>() {
            @Override
            protected void onSuccess(List<CommCountBean> data) {
                // A null payload keeps whatever list was shown before, while a non-null one, even
                // an empty one, replaces it wholesale, which is why a full notifyDataSetChanged
                // follows.
                if (data != null) {
                    comms = data;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    class CommAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CommViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public CommViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comm_count, parent, false);
            return new CommViewHolder(view);
        }

        public void bindItem(CommViewHolder holder, int position) {
            holder.nameView.setText(comms.get(position).getName());
            // Appends the unit suffix to the count, so a count of 12 shows as "12人".
            holder.countView.setText(comms.get(position).getCount() + "人");
        }

        @Override
        public int getItemCount() {
            // Covers the time before the first response, so bindItem never indexes a null list.
            return comms == null ? 0 : comms.size();
        }

    }

    class CommViewHolder extends BaseViewHolder {

        TextView nameView;
        TextView countView;

        public CommViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            countView = (TextView) itemView.findViewById(R.id.count);
            // The holder itself is registered as the row's click listener, which leads to
            // onItemClick.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(CommListActivity.this, CommPatientActivity.class);
            // The community id is passed under the key "comm_id", which CommPatientActivity reads
            // as a long with 0 as the default.
            intent.putExtra("comm_id", comms.get(position).getId());
            startActivity(intent);
        }

    }

}
