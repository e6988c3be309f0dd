/*
 * A doctor address book for the user's hospital, shown as a four-column grid. loadTeams fetches
 * the hospital's teams and flattens them into items, a mixed list in which each team adds a
 * TeamBean header, its TeamMemberBean entries and a FooterMarker. The user's own team is moved to
 * the front and also fills the hospital name and address views. TeamAdapter and the span lookup
 * both branch on the runtime class of each entry, so headers and footers take a whole row while
 * members sit four to a row.
 */
package cn.jaldenia.doctor.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.TeamBean;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamActivity extends RxBaseActivity {

    @BindView(R.id.hospist_name_tv)
    TextView hospitalNameTv;
    @BindView(R.id.hospist_addr_tv)
    TextView hospitalAddrTv;

    @BindView(R.id.rec)
    RecyclerView rec;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("医生通讯录");
        adapter = new TeamAdapter();
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers and footers take the full span of 4 and members take 1. A team of 6
                // members therefore fills one row of 4 and a second row of 2 before its footer
                // starts a new row.
                int spanSize = 1;
                if (items.get(position) instanceof TeamBean) {
                    spanSize = manager.getSpanCount();
                } else if (items.get(position) instanceof TeamMemberBean) {
                    spanSize = 1;
                } else if (items.get(position) instanceof FooterMarker) {
                    spanSize = manager.getSpanCount();
                }
                return spanSize;
            }
        });
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        loadTeams();
    }

    private void loadTeams() {
        retrofit2.Call<NetResponse<List<TeamBean>>> call = ApiClient.createSecondaryService().getTeamsByHospital(MyApp.getInstance().getCurrentUser().getHospitalId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamBean>>() {
            @Override
            protected void onSuccess(List<TeamBean> beanList) {
                // A null list leaves items untouched and skips the refresh.
                if (beanList != null) {
                    for (TeamBean bean : beanList) {
                        List<TeamMemberBean> list = bean.getMemberList();
                        // A team is marked checked when its id equals the user's teamId. The next
                        // branch tests isChecked, so a bean that arrives already checked is placed
                        // the same way.
                        if (bean.getId() == MyApp.getInstance().getCurrentUser().getTeamId()) {
                            bean.setChecked(true);
                            hospitalNameTv.setText(bean.getHospitalName());
                            hospitalAddrTv.setText(bean.getAddress());
                        }

                        // The checked team goes in front of everything added so far. For example,
                        // items holding [A, a1, a2, F] plus a checked team B with 3 members give
                        // [B, b1, b2, b3, F, A, a1, a2, F], with the footer at index 3 + 1 = 4.
                        // Only this team's members are sorted, by TeamMemberBean's natural order.
                        // If several teams are checked, the last one processed ends up first.
                        if (bean.isChecked()) {
                            items.add(0, bean);
                            Collections.sort(list);
                            items.addAll(1, list);
                            items.add(list.size() + 1, new FooterMarker());
                        } else {
                            // Other teams are appended at the end, with their members kept in
                            // server order.
                            items.add(bean);
                            items.addAll(list);
                            items.add(new FooterMarker());
                        }
                    }
                    // There is one full refresh after the loop. items is never cleared here, so
                    // loadTeams must run only once per activity.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private TeamAdapter adapter;
    /**
     * Shared by the span lookup and TeamAdapter. Every entry is a TeamBean, TeamMemberBean or
     * FooterMarker, and the row layout depends on that class.
     */
    private List<Object> items = new ArrayList<>();
    private List<TeamMemberBean> members = new ArrayList<>();


    class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Types 1, 2 and 3 stand for header, member and footer, and they must match the branches
         * in onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            int type = 1;
            if (items.get(position) instanceof TeamBean)
                type = 1;
            else if (items.get(position) instanceof TeamMemberBean)
                type = 2;
            else if (items.get(position) instanceof FooterMarker)
                type = 3;
            return type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == 1) {
                holder = new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_head, parent, false));
            } else if (viewType == 2) {
                holder = new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false));
            } else if (viewType == 3) {
                holder = new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_foot, parent, false));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                TeamBean t = (TeamBean) items.get(position);
                HeaderHolder h = (HeaderHolder) holder;
                // Only the checked team shows the my-team label. The else branch resets it because
                // holders are reused across rows.
                if (t.isChecked()) {
                    h.myTeamView.setVisibility(View.VISIBLE);
                } else {
                    h.myTeamView.setVisibility(View.GONE);
                }
                h.nameView.setText(t.getName());
            } else if (holder instanceof MemberHolder) {
                MemberHolder h = (MemberHolder) holder;
                TeamMemberBean member = (TeamMemberBean) items.get(position);
                // The label on the avatar marks the signed-in user's own entry, compared by id.
                if (member.getId() == MyApp.getInstance().getCurrentUser().getId()) {
                    h.avatarLabelView.setVisibility(View.VISIBLE);
                } else {
                    h.avatarLabelView.setVisibility(View.GONE);
                }
                h.nameView.setText(member.getName());
                h.descView.setText(member.getTitle());
                // The avatar URL goes through Glide with a sex-based drawable (dhead_male for sex
                // 0, dhead_female for any other value) and a circle crop.
                Glide.with(holder.itemView.getContext())
                        .load(member.getAvatar())
                        .placeholder(member.getSex() == 0 ? R.mipmap.dhead_male : R.mipmap.dhead_female)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                        .dontAnimate()
                        .into(h.avatarView);
            } else if (holder instanceof FooterHolder) {

            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    class HeaderHolder extends BaseViewHolder {
        TextView nameView;
        TextView myTeamView;

        public HeaderHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.team_name_tv);
            myTeamView = (TextView) itemView.findViewById(R.id.my_team_tv);

        }
    }

    class FooterHolder extends BaseViewHolder {
        View divider;

        public FooterHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.item_divider);
        }
    }

    /**
     * Carries no data; its class alone marks the end of a team's block in items.
     */
    class FooterMarker {

    }

    class MemberHolder extends BaseViewHolder {
        TextView nameView;
        TextView descView;
        ImageView avatarView;
        ImageView avatarLabelView;

        public MemberHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.name);
            descView = (TextView) v.findViewById(R.id.desc);
            avatarView = (ImageView) v.findViewById(R.id.avatar);
            avatarLabelView = (ImageView) v.findViewById(R.id.avatar_label);
            // The holder is set as the row's click listener. onItemClick casts the entry at
            // position to TeamMemberBean, which holds because only member rows get a MemberHolder.
            v.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(TeamActivity.this, DoctorBriefActivity.class);
            intent.putExtra("doctor_id", ((TeamMemberBean) items.get(position)).getId());
            startActivity(intent);

        }
    }
}
