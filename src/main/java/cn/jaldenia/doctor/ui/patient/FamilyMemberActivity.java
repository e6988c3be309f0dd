/*
 * Lists the family members linked to a patient in a RecyclerView, grouped under section headers by
 * member type. From here the doctor can open a member's home page, add a new member, or move a
 * former member into the current family. loadMembers fills the shared members list from the server
 * and refreshes the adapter, which reads that list for every row. The activity registers with
 * EventBus in initViews and unregisters in onDestroy, and it reloads whenever a SIGN_SUCCESS event
 * arrives or a move into the family succeeds.
 */
package cn.jaldenia.doctor.ui.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.FamilyMemberBean;
import cn.jaldenia.doctor.bean.request.ChangeFamilyReq;
import cn.jaldenia.doctor.event.SignEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.sign.AddMemberActivity;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import retrofit2.Call;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyMemberActivity extends RxBaseActivity {

    @BindView(R.id.rec)
    RecyclerView rec;
    /**
     * Null until the first load succeeds; getItemCount treats null as empty, while bindMember and
     * onItemClick index into it by row position.
     */
    private List<FamilyMemberBean> members;
    /**
     * The patient whose family is shown; it is the id sent with the list request and the one row
     * that does not open a home page.
     */
    private long patientId;
    private MemberAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_member;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("家庭成员");
        EventBus.getDefault().register(this);
        patientId = getIntent().getLongExtra("patient_id", 0);
        adapter = new MemberAdapter();
        rec.setLayoutManager(new LinearLayoutManager(this));
        rec.setAdapter(adapter);
        loadMembers();
    }

    @OnClick(R.id.add_family_member_btn)
    void addMember(){
        // Forwards the family, contact, team, address and serialized patient extras unchanged, so
        // the add-member screen gets the same family context this screen was opened with.
        Intent intent = new Intent(this, AddMemberActivity.class);
        intent.putExtra("family_id", getIntent().getLongExtra("family_id",0));
        intent.putExtra("contact_name", getIntent().getStringExtra("contact_name"));
        intent.putExtra("contact_phone", getIntent().getStringExtra("contact_phone"));
        intent.putExtra("team_name", getIntent().getStringExtra("team_name"));
        intent.putExtra("patient_address", getIntent().getStringExtra("patient_address"));
        intent.putExtra("patient", getIntent().getSerializableExtra("patient"));
        startActivity(intent);
    }

    private void loadMembers() {
        // Without a nonzero family_id extra no request is made, and the list stays as it is, which
        // is empty on first load; the request itself is keyed by patientId, not by the family id.
        if(getIntent().getLongExtra("family_id",0) == 0){
            return;
        }
        Call<NetResponse<List<FamilyMemberBean>>> call = ApiClient.createQuinaryService().getChangePatientList
                (patientId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<FamilyMemberBean>>() {
            @Override
            protected void onSuccess(List<FamilyMemberBean> data) {
                onMembersLoaded(data);
            }

            protected void onMembersLoaded(List<FamilyMemberBean> data) {
                if (data != null) {
                    // The adapter keeps no copy of its own, so replacing this field and calling
                    // notifyDataSetChanged is the whole refresh; a null result keeps the old list.
                    members = data;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEvent event) {
        // Only the SIGN_SUCCESS constant is acted on, compared by identity; any other SignEvent
        // value is ignored.
        if (SignEvent.SIGN_SUCCESS == event) {
            loadMembers();
        }
    }

    /**
     * The parameter shadows the patientId field: it is the id of the member being moved, not the
     * patient this screen was opened for.
     */
    private void addPatientToFamily(long patientId){
        ChangeFamilyReq req = new ChangeFamilyReq();
        // The request records the current user as the updater, targets the family from the
        // family_id extra, and carries a one-element list holding the member's id.
        req.setUpdateBy(MyApp.getInstance().getCurrentUser().getId());
        req.setFamilyId(getIntent().getLongExtra("family_id",0));
        List<Long> list = new ArrayList<>();
        list.add(patientId);
        req.setPatientIdList(list);
        Call<NetResponse<String>> call = ApiClient.createQuinaryService().changePatientFamily(req);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                onAddSuccess(data);
            }

            protected void onAddSuccess(String data) {
                // After the toast the list is fetched again, so the rows reflect the server's
                // state after the move.
                ToastHelper.INSTANCE.show2( "更换家庭成功");
                loadMembers();
            }
        });
    }

    class MemberViewHolder extends BaseViewHolder {
        TextView nameText;
        TextView descText;
        ImageView avatarImage;
        LinearLayout categoryLayout;
        TextView categoryNameText;
        TextView addToFamilyText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            descText = (TextView) itemView.findViewById(R.id.desc);
            avatarImage = (ImageView) itemView.findViewById(R.id.avatar);
            categoryLayout = itemView.findViewById(R.id.item_category_ll);
            categoryNameText = itemView.findViewById(R.id.cate_name_tv);
            addToFamilyText = itemView.findViewById(R.id.add_now_family_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View itemView, int position) {
            // The row for the patient already on screen is skipped, so tapping it does not reopen
            // the same home page; every other row opens that member's PatientHomeActivity.
            if (members.get(position).getId() != patientId) {
                Intent intent = new Intent(FamilyMemberActivity.this, PatientHomeActivity.class);
                intent.putExtra("patient_id", members.get(position).getId());
                startActivity(intent);
            }
        }
    }

    class MemberAdapter extends RecyclerView.Adapter{

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder builds only MemberViewHolder rows.
            bindMember((MemberViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMemberViewHolder(parent, viewType);
        }

        public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
            return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_avatar_name_desc, parent, false));
        }

        public void bindMember(MemberViewHolder holder, int position) {
            FamilyMemberBean member = members.get(position);
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.nameText.setText(member.getName());
            // Sex 0 maps to "男" and the male placeholder; any other value maps to "女" and the
            // female placeholder.
            holder.descText.setText((member.getSex() == 0 ? "男" : "女") + "\t\t" + member.getAge() + "岁");
            Glide.with(holder.itemView.getContext()).load(member.getAvatar()).placeholder(
                    member.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female).transform(new
                    BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())}).dontAnimate().into(holder.avatarImage);
            // Only the third type shows the add-to-family button; the first two hide it. Because
            // holders are reused, the visibility is set again on each bind.
            if(member.getTypeInt() == 1){//当前查看
                holder.categoryNameText.setText("当前查看");
                holder.addToFamilyText.setVisibility(View.GONE);
            }else if(member.getTypeInt() == 2){//现有家庭成员
                holder.categoryNameText.setText("现有家庭成员");
                holder.addToFamilyText.setVisibility(View.GONE);
            }else if(member.getTypeInt() == 3){//原有家庭成员
                holder.categoryNameText.setText("原有家庭成员");
                holder.addToFamilyText.setVisibility(View.VISIBLE);
            }
            // A section header appears on the first row and wherever the type differs from the row
            // above, so headers come out right only when members of one type are next to each
            // other; for example, types [1, 2, 2, 3] show headers at rows 0, 1 and 3.
            if(position >0){
                if(member.getTypeInt()!=members.get(position-1).getTypeInt()){
                    holder.categoryLayout.setVisibility(View.VISIBLE);
                }else {
                    holder.categoryLayout.setVisibility(View.GONE);
                }
            }else {
                holder.categoryLayout.setVisibility(View.VISIBLE);
            }
            // A new listener replaces the old one on each bind, so the captured member is always
            // the one currently bound to this row.
            holder.addToFamilyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back and outside touches cannot close the dialog; only the confirm button
                    // calls addPatientToFamily with this member's id, and the message names the
                    // target family from the family_name extra.
                    new AlertDialog.Builder(FamilyMemberActivity.this).setTitle("已选择家庭成员")
                            .setMessage("是否确定将"+member.getName()+"加入现有"+getIntent().getStringExtra(
                            "family_name"))
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    addPatientToFamily(member.getId());
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return members == null ? 0 : members.size();
        }
    }

}
