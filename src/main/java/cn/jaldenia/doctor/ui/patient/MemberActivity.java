/*
 * Shows the current user's team as a five-column grid whose first cell is the patient passed in
 * the intent, followed by one cell per team member. initViews reads the patient extras and calls
 * loadMembers, which requests the team's members. Only when the result is non-null does it store
 * the list, create the adapter and attach it. Tapping the patient cell returns to that patient's
 * home screen when a patient id was given; tapping a member opens that doctor's brief.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import cn.jaldenia.doctor.ui.common.DoctorBriefActivity;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import com.bumptech.glide.Glide;

import java.util.List;

public class MemberActivity extends RxBaseActivity {

    @BindView(R.id.rec) RecyclerView rec;
    private List<TeamMemberBean> members;
    private MemberAdapter adapter;
    private long patientId;
    private String patientName;
    private String patientAvatar;
    private boolean signState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("成员");
        // A missing patient_id reads as 0, which later disables the patient cell's tap.
        patientId=getIntent().getLongExtra("patient_id",0);
        signState=getIntent().getBooleanExtra("sign_state",false);
        patientName=getIntent().getStringExtra("patient_name");
        patientAvatar=getIntent().getStringExtra("patient_avatar");
        loadMembers();
    }

    private void loadMembers() {
        // The team is chosen by the current user's team id, not by the patient.
        Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService().getTeamMembers(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleMembers((List<TeamMemberBean>) data);
            }

            protected void handleMembers(List<TeamMemberBean> members) {
                // A null result leaves the RecyclerView without an adapter, so nothing is shown.
                if (members != null) {
                    MemberActivity.this.members = members;
                    adapter = new MemberAdapter();
                    GridLayoutManager layoutManager = new GridLayoutManager(MemberActivity.this, 5);
                    rec.setLayoutManager(layoutManager);
                    rec.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MemberViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public MemberViewHolder createHolder(ViewGroup parent, int viewType){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member, parent, false);
            return new MemberViewHolder(itemView);
        }

        public void bindHolder(MemberViewHolder holder, int position){
            // Cell 0 is the patient and cell n shows members[n - 1]; for example, position 3 binds
            // members.get(2).
            if (position == 0) {//该患者
                // The patient's sex is read from the intent on every bind: 0 picks the male
                // placeholder, and any other value the female one.
                int patientSex=getIntent().getIntExtra("patient_sex",0);
                holder.nameText.setText(patientName);
                // A null avatar is replaced in the field itself, so later binds see the
                // replacement; unlike the member avatars, this one is not circle-cropped.
                if (patientAvatar==null)patientAvatar="";
                Glide.with(holder.itemView.getContext()).load(patientAvatar)
                        .placeholder(patientSex==0?R.mipmap.phead_male:R.mipmap.phead_female)
                        .dontAnimate().into(holder.avatarView);
                View label = holder.itemView.findViewById(R.id.label);
                label.setVisibility(View.VISIBLE);
            } else {
                TeamMemberBean member = members.get(position - 1);
                // Member cells hide the label explicitly, because a recycled holder may last have
                // shown the patient.
                holder.itemView.findViewById(R.id.label).setVisibility(View.GONE);
                holder.nameText.setText(member.getName());
                Glide.with(holder.itemView.getContext()).load(member.getAvatar())
                        .placeholder(member.getSex() == 0 ? R.mipmap.dhead_male : R.mipmap.dhead_female)
                        .transform(new CircleCropTransformation(holder.itemView.getContext()))
                        .dontAnimate().into(holder.avatarView);
            }
        }

        @Override
        public int getItemCount() {
            // Always one more than the member count: 4 members give 5 cells, and before loading
            // there is just the patient cell.
            return (members == null ? 0 : members.size()) + 1;
        }

        class MemberViewHolder extends BaseViewHolder {

            TextView nameText;
            ImageView avatarView;
            CheckBox checkBox;

            public MemberViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.name);
                avatarView = (ImageView) itemView.findViewById(R.id.avatar);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
                // The checkbox is hidden, and the whole cell acts as the click target.
                checkBox.setVisibility(View.GONE);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onItemClick(View v, int position) {
                if (position == 0) {
                    if (patientId != 0) {
                        Intent intent = new Intent(MemberActivity.this, PatientHomeActivity.class);
                        intent.putExtra("patient_id", patientId);
                        intent.putExtra("sign_state",signState);
                        // With CLEAR_TOP, an existing PatientHomeActivity in the task is brought
                        // forward and the activities above it are finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MemberActivity.this, DoctorBriefActivity.class);
                    intent.putExtra("doctor_id", members.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        }
    }
}
