/*
 * Lets the user pick one or more team members and returns their names and ids to the calling
 * screen. On start it fetches the team into teamMembers. Tapping a row flips that member's checked
 * flag and redraws the row with a chosen or unchosen icon. Any options menu item collects the
 * checked members in list order and, if there is at least one, finishes with RESULT_OK. The result
 * carries "personnel_name" as a String[] and "personnel_id" as a long[], in matching order.
 */
package cn.jaldenia.doctor.ui.follow;

import android.app.Activity;
import android.content.Intent;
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

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChoosePersonActivity extends RxBaseActivity  {

    @BindView(R.id.rec_change_package)
    RecyclerView rec;
    private PersonAdapter adapter;
    /**
     * teamMembers stays null until the fetch succeeds; the adapter count and the menu handler both
     * allow for that.
     */
    private List<TeamMemberBean> teamMembers;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_package;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("成员选择");

        rec.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonAdapter();
        rec.setAdapter(adapter);

        Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService().getTeamMembers(
                MyApp.getInstance().getCurrentUser().getTeamId()
        );
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamMemberBean>>() {

            @Override
            protected void onSuccess(List<TeamMemberBean> data) {
                handleTeamMembers(data);
            }

            protected void handleTeamMembers(List<TeamMemberBean> data) {
                if (data != null) {
                    teamMembers = data;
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

        // Every menu item runs this path. While the list has not loaded, nothing happens and the
        // item is still reported as handled.
        if (teamMembers != null) {
            List<String> selectedName = new ArrayList<>();
            List<Long> selectedId = new ArrayList<>();
            for (TeamMemberBean bean : teamMembers) {
                if (bean.isChecked()) {
                    selectedName.add(bean.getName());
                    selectedId.add(bean.getId());
                }
            }

            // With nothing checked, the user sees a toast and the screen stays open.
            if (selectedId.size() == 0) {
                ToastHelper.INSTANCE.show2("请至少选择一个人员");
                return true;
            } else {
                Intent data = new Intent();
                data.putExtra("personnel_name", selectedName.toArray(new String[selectedName.size()]));

                // The Long ids are copied into a primitive long[] for the Intent extra; ids[i]
                // belongs to the same member as the i-th name.
                long[] ids = new long[selectedId.size()];
                for (int i = 0; i < selectedId.size(); i++) {
                    ids[i] = selectedId.get(i);
                }
                data.putExtra("personnel_id", ids);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }

        return true;
    }

    class PersonViewHolder extends BaseViewHolder {

        TextView nameView;

        public PersonViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(android.R.id.text1);
            // The holder registers itself as the row's click listener; onItemClick receives the
            // row position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View view, int position) {
            // Flips the flag on the shared bean, then redraws only that row so bindHolder can swap
            // the icon.
            teamMembers.get(position).setChecked(!teamMembers.get(position).isChecked());
            adapter.notifyItemChanged(position);
        }
    }

    class PersonAdapter extends RecyclerView.Adapter<PersonViewHolder> {


        @Override
        public void onBindViewHolder(PersonViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PersonViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new PersonViewHolder(v);
        }

        public void bindHolder(PersonViewHolder holder, int position) {
            holder.nameView.setText(teamMembers.get(position).getName());
            if (teamMembers.get(position).isChecked()) {
                // The chosen or unchosen icon is drawn at the right end of the row text,
                // reflecting the bean's current flag.
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_person_choose, 0);
            } else {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_person_unchoose, 0);
            }
        }

        @Override
        public int getItemCount() {
            return teamMembers == null ? 0 : teamMembers.size();
        }
    }
}
