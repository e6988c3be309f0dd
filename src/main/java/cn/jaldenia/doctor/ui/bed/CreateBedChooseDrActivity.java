/*
 * Lets the user pick one responsible doctor and one responsible nurse from their team before
 * moving on to CreateBedActivity. initViews sets up a horizontal list for doctors and a
 * four-column grid for nurses, each backed by its own TeamMemberAdapter, and starts two requests
 * for the current user's team members by type. Each response fills its adapter and the matching
 * member list, and item clicks keep a single selection per adapter. next checks both selections,
 * then passes on the patient id from this screen's intent together with the chosen doctor and
 * nurse ids.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.bumptech.glide.Glide;

import java.util.List;

public class CreateBedChooseDrActivity extends RxBaseActivity {

    @BindView(R.id.rec_doctor)
    RecyclerView rec_doctor;

    @BindView(R.id.rec_nurse)
    RecyclerView rec_nurse;

    /**
     * Once loaded, doctorAdapter and doctors share one list, as do nurseAdapter and nurses, so an
     * adapter's selected position can index the field list directly in next.
     */
    private TeamMemberAdapter doctorAdapter;
    private TeamMemberAdapter nurseAdapter;
    private List<TeamMemberBean> doctors, nurses;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_bed_choose_dr;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("选择医护人员");
        doctorAdapter = new TeamMemberAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec_doctor.setLayoutManager(llm);
        rec_doctor.setAdapter(doctorAdapter);
        // Each adapter is attached before its load starts so the callback has something to fill;
        // the two requests run independently and may finish in either order.
        loadMembers(0);
        nurseAdapter = new TeamMemberAdapter();
        // Nurses appear four to a row, while doctors scroll in a single horizontal row.
        GridLayoutManager glm = new GridLayoutManager(this, 4);
        rec_nurse.setLayoutManager(glm);
        rec_nurse.setAdapter(nurseAdapter);
        loadMembers(1);
    }

    // type 0 loads the doctors, type 1 the nurses
    private void loadMembers(int type) {
        // The request uses the team id of the user held by MyApp, so a current user must be set
        // before this screen opens.
        Call<NetResponse<List<TeamMemberBean>>> call =
                ApiClient.createSecondaryService().getTeamMembersByType(MyApp.getInstance().getCurrentUser().getTeamId(), type);
        // Hands the call to addDestroyTask, which ties it to the activity's destroy handling.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> data) {
                handleMembers(data);
            }

            // A null list changes nothing, so the adapter stays empty and next keeps reporting
            // that nothing is selected. type is captured from loadMembers, and any value other
            // than 0 or 1 is ignored.
            protected void handleMembers(List<TeamMemberBean> data) {
                if (data != null) {
                    if (type == 0) {
                        doctors = data;
                        doctorAdapter.setMembers(doctors);
                        // setMembers only stores the list, so this full refresh is what makes the
                        // new rows appear.
                        doctorAdapter.notifyDataSetChanged();
                    }
                    if (type == 1) {
                        nurses = data;
                        nurseAdapter.setMembers(nurses);
                        nurseAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @OnClick(R.id.next)
    void next() {
        // Both adapters start at -1, so until an item has been tapped in each list the user gets a
        // toast asking for the missing choice instead of navigation; the doctor is checked first.
        if(doctorAdapter.getSelectedPosition() < 0){
            ToastHelper.INSTANCE.show2("请选择一个责任医生！");
        }else if(nurseAdapter.getSelectedPosition() < 0){
            ToastHelper.INSTANCE.show2("请选择一个责任护士！");
        }else{
            Intent intent = new Intent(this, CreateBedActivity.class);
            // patient_id defaults to 0 when this screen's intent lacks it, and it is forwarded
            // unchanged.
            intent.putExtra("patient_id", getIntent().getLongExtra("patient_id", 0L));
            // The selected position indexes doctors because doctorAdapter displays that same list;
            // the nurse line below works the same way.
            intent.putExtra("doctor_id", doctors.get(doctorAdapter.getSelectedPosition()).getId());
            intent.putExtra("nurse_id", nurses.get(nurseAdapter.getSelectedPosition()).getId());
            startActivity(intent);
        }
    }

    /**
     * Single-choice adapter: selectedPosition is -1 when nothing is chosen, otherwise the index of
     * the member the user last checked. The checked state lives on the beans, so bindHolder
     * restores each checkbox correctly when rows are recycled.
     */
    class TeamMemberAdapter extends RecyclerView.Adapter {
        private List<TeamMemberBean> members;
        private int selectedPosition = -1;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TeamMemberHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Only stores the reference; the caller must call notifyDataSetChanged afterwards, as
         * handleMembers does.
         */
        public void setMembers(List<TeamMemberBean> members) {
            this.members = members;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public TeamMemberHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member, parent, false);
            return new TeamMemberHolder(itemView);
        }

        public void bindHolder(TeamMemberHolder holder, int position) {
            TeamMemberBean bean = members.get(position);
            holder.nameView.setText(bean.getName());
            holder.checkBox.setChecked(bean.isChecked());
            // Loads the avatar with a circle crop. Sex 0 gets the male placeholder and any other
            // value the female one, and dontAnimate turns off the transition when the image
            // arrives.
            Glide.with(holder.itemView.getContext()).load(bean.getAvatar())
                    .placeholder(bean.getSex() == 0 ? R.mipmap.dhead_male : R.mipmap.dhead_female)
                    .transform(new CircleCropTransformation(holder.itemView.getContext()))
                    .dontAnimate()
                    .into(holder.avatarView);
        }

        @Override
        public int getItemCount() {
            // Zero before the first successful load, while members is still null.
            return members == null ? 0 : members.size();
        }

        class TeamMemberHolder extends BaseViewHolder {
            TextView nameView;
            ImageView avatarView;
            CheckBox checkBox;

            public TeamMemberHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.name);
                avatarView = (ImageView) itemView.findViewById(R.id.avatar);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
                // The holder itself is the listener for clicks anywhere on the row.
                itemView.setOnClickListener(this);
            }

            // single choice: clicking the selected item clears it, otherwise the selection moves here
            @Override
            public void onItemClick(View view, int position) {
                // Example: with item 2 selected, tapping item 5 unchecks 2, checks 5 and sets
                // selectedPosition to 5; tapping 5 again unchecks it and resets the selection to
                // -1. Only the rows that changed are rebound.
                if (position == selectedPosition) {
                    selectedPosition = -1;
                    members.get(position).setChecked(false);
                    notifyItemChanged(position);
                } else {
                    // Skipped when nothing was selected, because -1 is not a valid index into
                    // members.
                    if (selectedPosition >= 0) {
                        members.get(selectedPosition).setChecked(false);
                        notifyItemChanged(selectedPosition);
                    }
                    members.get(position).setChecked(true);
                    notifyItemChanged(position);
                    selectedPosition = position;
                }
            }
        }

    }
}
