/*
 * Lets the user pick one nurse from the logged-in user's team and hands the choice back to the
 * activity that launched this screen. initViews reads any preselected nurse_id from the launching
 * intent and requests the team's members. When the list arrives, the member with that id is marked
 * checked. Row taps toggle the checked flags on the shared nurses list and update nurseId and
 * nurseName, which the menu action packs into a RESULT_OK intent. The adapter and view holder both
 * read the activity's nurses field directly.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;
import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import java.util.List;

public class ChangeNurseActivity extends RxBaseActivity {
    @BindView(R.id.rec_change_package)
    RecyclerView rec;

    /**
     * Stays null until the member request succeeds, and getItemCount treats null as an empty list.
     */
    private List<TeamMemberBean> nurses;

    /**
     * 0 means nothing is selected. It is the intent default and the value a deselect writes back,
     * and the menu action will not finish while it is 0.
     */
    private long nurseId;
    /**
     * Filled from a tapped row, or from the preselected nurse once the member list arrives.
     */
    private String nurseName = "";

    private NurseAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_package;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("选择护士");

        nurseId = getIntent().getLongExtra("nurse_id", 0);
        rec.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NurseAdapter();
        rec.setAdapter(adapter);
        // The team id comes from the user held by MyApp, so a user must be set before this screen
        // opens.
        Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService().getTeamMembersByType(MyApp.getInstance().getCurrentUser().getTeamId(), 1);
        addDestroyTask(call);
        call
                .enqueue(new BaseCallback<List<TeamMemberBean>>() {
                    @Override
                    protected void onSuccess(List<TeamMemberBean> o) {
                        onMembersLoaded(o);
                    }

                    protected void onMembersLoaded(List<TeamMemberBean> o) {
                        // A null list leaves nurses and the adapter untouched, so the screen stays
                        // empty.
                        if (o != null) {
                            nurses = o;
                            // Only the first member whose id equals nurseId is checked. With the
                            // default 0, a member is checked only if one has id 0.
                            for (TeamMemberBean bean : nurses) {
                                if (bean.getId() == nurseId) {
                                    bean.setChecked(true);
                                    nurseName = bean.getName();
                                    break;
                                }
                            }
                            // A full refresh is needed because the whole backing list was just
                            // replaced.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item reaches this check, not only the one inflated from R.menu.ok.
        if (nurseId == 0) {
            ToastHelper.INSTANCE.show2("请选择一个执行护士!");
        } else {
            Intent data = new Intent();
            data.putExtra("nurse_id", nurseId);
            data.putExtra("nurse_name", nurseName);
            setResult(RESULT_OK, data);
            finish();
        }
        return true;
    }

    class NurseAdapter extends RecyclerView.Adapter<NurseViewHolder> {
        @Override
        public void onBindViewHolder(NurseViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public NurseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return nurses == null ? 0 : nurses.size();
        }

        public NurseViewHolder createHolder(ViewGroup parent, int viewType) {
            // The platform's single-line layout supplies the android.R.id.text1 view that the
            // holder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new NurseViewHolder(view);
        }

        public void bindHolder(NurseViewHolder holder, int position) {
            holder.nameView.setText(nurses.get(position).getName());
            // Both branches set the background because recycled rows would otherwise keep the
            // colour of the row they showed before.
            if(nurses.get(position).isChecked()) {
                holder.nameView.setBackgroundColor(Color.parseColor("#e0e0e0"));
            } else {
                holder.nameView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    class NurseViewHolder extends BaseViewHolder {
        TextView nameView;

        public NurseViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(this);
        }

        // Tapping the selected nurse clears the selection; otherwise only the tapped one is selected.
        @Override
        public void onItemClick(View v, int position) {
            if (nurses.get(position).isChecked()) {
                nurses.get(position).setChecked(false);
                // Resetting to 0 puts the screen back in the no-selection state, so confirming now
                // shows the warning toast.
                nurseId = 0;
                nurseName = "";
                adapter.notifyItemChanged(position);
            } else {
                // All flags are cleared first so at most one member stays checked. For example,
                // tapping row 2 while row 0 is checked unchecks row 0, checks row 2, and the full
                // refresh repaints both rows.
                for (TeamMemberBean bean : nurses) {
                    bean.setChecked(false);
                }
                nurses.get(position).setChecked(true);
                nurseId = nurses.get(position).getId();
                nurseName = nurses.get(position).getName();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
