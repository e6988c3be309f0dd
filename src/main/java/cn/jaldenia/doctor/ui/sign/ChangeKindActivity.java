/*
 * Shows the hospital's list of special population kinds for the current user, lets the user tick
 * them, and returns the chosen ids and names to the caller. On create it reads previously chosen
 * ids from the intent and starts a network request. When the list arrives, it marks kinds as
 * checked by id, or by name when no ids were passed. The adapter reads and changes the shared
 * kinds list: multi-select kinds toggle on their own, while single-select kinds act as one radio
 * group. The ok menu builds a result only after the list has loaded.
 */
package cn.jaldenia.doctor.ui.sign;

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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PeopleKindBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChangeKindActivity extends RxBaseActivity {

    @BindView(R.id.rec_change_kind)
    RecyclerView rec;

    /**
     * Null until the request succeeds; until then getItemCount returns zero and menu clicks go to
     * the base class.
     */
    private List<PeopleKindBean> kinds;
    /**
     * Ids passed by the caller; they are sorted in place once the list loads, so binary search can
     * be used on them.
     */
    private int[] selectedIds;
    private KindAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_kind;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("特殊人群");
        selectedIds = getIntent().getIntArrayExtra("selected_kind_ids");

        rec.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KindAdapter();
        rec.setAdapter(adapter);

        Call<NetResponse<List<PeopleKindBean>>> call = ApiClient.createTertiaryService().getPeopleKindList(MyApp.getInstance().getCurrentUser().getHospitalId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<PeopleKindBean>>() {
            @Override
            protected void onSuccess(List<PeopleKindBean> datas) {
                onKindsLoaded(datas);
            }

            protected void onKindsLoaded(List<PeopleKindBean> datas) {
                kinds = datas;
                // Example: selectedIds {7, 3} is sorted to {3, 7}. A kind with id 7 is found at
                // index 1 and checked. Id 5 gives a negative insertion point and stays unchecked.
                // The sort changes the array taken from the intent.
                if (selectedIds != null) {
                    Arrays.sort(selectedIds);
                    for (PeopleKindBean bean : datas) {
                        if (Arrays.binarySearch(selectedIds, bean.getId()) >= 0) {
                            bean.setChecked(true);
                        }
                    }
                } else {
                    // Name matching is used only when no id array was passed; each kind is
                    // compared with every passed name, so repeated names do no harm.
                    String[] kindStr = getIntent().getStringArrayExtra("selected_kind_str");
                    if (kindStr != null) {
                        for (PeopleKindBean bean : datas) {
                            for (String s : kindStr) {
                                if(bean.getName().equals(s)){
                                    bean.setChecked(true);
                                }
                            }
                        }
                    }
                }
                // Full refresh, because the list and its check states have both just been set.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok, menu);
        return true;
    }

    /**
     * Once the list has loaded, any selected menu item is treated as confirmation and ends the
     * screen with a result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (kinds == null) {
            return super.onOptionsItemSelected(item);
        }
        // Collects checked kinds in list order, then splits them into two parallel arrays, so
        // index i in names and in ids refers to the same kind. With nothing checked, both arrays
        // are empty and RESULT_OK is still set.
        List<PeopleKindBean> ids = new ArrayList<>();
        for (PeopleKindBean bean : kinds) {
            if (bean.isChecked()) {
                ids.add(bean);
            }
        }
        Intent data = new Intent();
        int[] kindIds = new int[ids.size()];
        String[] kindNames = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            kindIds[i] = ids.get(i).getId();
            kindNames[i] = ids.get(i).getName();
        }
        data.putExtra("selected_kind_str", kindNames);
        data.putExtra("selected_kind_ids", kindIds);
        setResult(Activity.RESULT_OK, data);
        finish();
        return true;
    }

    /**
     * Adapter over the activity's kinds field; it keeps no list of its own, so it must be notified
     * whenever kinds is replaced or changed.
     */
    class KindAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((KindViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createKindViewHolder(parent, viewType);

        }

        public KindViewHolder createKindViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_kind, parent, false);
            return new KindViewHolder(view);

        }

        /**
         * Each listener captures position as final; notifyItemChanged rebinds the row, which
         * replaces the listener with one for the current position.
         */
        public void bindItem(KindViewHolder holder, final int position) {
            holder.nameView.setText(kinds.get(position).getName());
            holder.descView.setText(kinds.get(position).getRemark());
            // A row shows either a check box or a radio button, depending on the kind, and hides
            // the other, because a recycled holder may have shown either one.
            if (kinds.get(position).isMultiSelect()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.radioButton.setVisibility(View.GONE);
                holder.checkBox.setChecked(kinds.get(position).isChecked());
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles only this kind and redraws its row.
                        kinds.get(position).setChecked(!kinds.get(position).isChecked());
                        notifyItemChanged(position);
                    }
                });

            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.radioButton.setVisibility(View.VISIBLE);
                holder.radioButton.setChecked(kinds.get(position).isChecked());
                holder.radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //单选
                        if (kinds.get(position).isChecked()) {
                            // Tapping a single-select kind that is already checked clears it, so
                            // the single-select group can end up with nothing chosen.
                            kinds.get(position).setChecked(false);
                            notifyItemChanged(position);
                        } else {
                            // Example: A is single-select and checked, B is single-select, C is
                            // multi-select and checked. Tapping B clears A, leaves C as it is and
                            // checks B. Every row is refreshed because other rows may have
                            // changed.
                            for (PeopleKindBean bean : kinds) {
                                if (!bean.isMultiSelect()) {
                                    bean.setChecked(false);
                                }
                            }
                            kinds.get(position).setChecked(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            // The icon is loaded again on every bind, so a recycled row shows the current kind's
            // image.
            Glide.with(holder.itemView.getContext()).load(kinds.get(position).getIcon()).into(holder.iconView);
        }

        @Override
        public int getItemCount() {
            return kinds == null ? 0 : kinds.size();
        }
    }

    class KindViewHolder extends BaseViewHolder {

        TextView nameView;
        TextView descView;
        ImageView iconView;
        CheckBox checkBox;
        RadioButton radioButton;

        public KindViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            descView = (TextView) itemView.findViewById(R.id.desc);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio);
        }

        /**
         * Empty, so selection changes come only from the check box and radio button listeners.
         */
        @Override
        public void onItemClick(View view, int position) {
        }
    }

}
