/*
 * Edits a patient's tags, both medical-history tags and special-crowd tags, each shown as colored
 * chips in a RecyclerView. initViews reads the names already chosen from the intent, then loads
 * the tag dictionary for the current user. When the dictionary arrives, matching tags are
 * pre-checked and three TagAdapter2 instances show the medical history, single-choice crowd and
 * multi-choice crowd lists. Taps toggle each TagBean's check flag in place. Saving reads those
 * flags back from the dictionary, sends the ids through updatePatientTag and returns the chosen
 * names to the caller, and it does nothing until the dictionary has loaded.
 */
package cn.jaldenia.doctor.ui.patient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import cn.jaldenia.doctor.bean.TagBean;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.bean.UpdateTagObj;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditTagActivity extends RxBaseActivity {
    /**
     * Null until the dictionary request succeeds with data; onOptionsItemSelected tests it to
     * decide whether to save.
     */
    private TagGroupBean tagGroup;
    /**
     * Tag names passed in by the caller under the same extra keys this screen returns on success;
     * either may be null.
     */
    private String[] selectedIllness;
    private String[] selectedKind;

    @BindView(R.id.rec_his)
    RecyclerView rec1;
    @BindView(R.id.rec_spec_single)
    RecyclerView rec2;
    @BindView(R.id.rec_spec_multi)
    RecyclerView rec3;

    private TagAdapter2 medicalHistoryAdapter;
    private TagAdapter2 singleCrowdAdapter;
    private TagAdapter2 multiCrowdAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_tag;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("标签");
        selectedIllness = getIntent().getStringArrayExtra("selected_illness_str");
        selectedKind = getIntent().getStringArrayExtra("selected_kind_str");


        // Each RecyclerView gets its own layout manager, because one LayoutManager instance cannot
        // be attached to two RecyclerViews. Each row holds at most five chips.
        ChipsLayoutManager chipsLayoutManager1 = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(5)
                .setRowStrategy(1)
                .build();
        ChipsLayoutManager chipsLayoutManager2 = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(5)
                .setRowStrategy(1)
                .build();
        ChipsLayoutManager chipsLayoutManager3 = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(5)
                .setRowStrategy(1)
                .build();

        rec1.setLayoutManager(chipsLayoutManager1);
        rec2.setLayoutManager(chipsLayoutManager2);
        rec3.setLayoutManager(chipsLayoutManager3);
        Call<NetResponse<TagGroupBean>> call = ApiClient.createQuinaryService()
                .getTagDict(MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        // The response arrives asynchronously, and the lists stay empty until bindTagGroup runs.
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                bindTagGroup((TagGroupBean) data);
            }

            protected void bindTagGroup(TagGroupBean tagGroupBean) {
                // A null response leaves tagGroup null, so the save item keeps doing nothing.
                if (tagGroupBean != null) {
                    // Sorting happens before the adapters are built, so chip order and the order
                    // of saved ids both follow the sorted lists.
                    tagGroupBean.sort();
                    // pre-check the tags passed in by the caller
                    if (selectedIllness != null) {
                        // Matching is by exact name. The inner break stops at the first equal
                        // name, and names with no matching tag are ignored.
                        for (TagBean tag : tagGroupBean.getMedicalHistoryDict()) {
                            for (String str : selectedIllness) {
                                if (tag.getName().equals(str)) {
                                    tag.setCheck(true);
                                    break;
                                }
                            }
                        }
                    }
                    if (selectedKind != null) {
                        // Pre-checks go on getSpecialCrowdDict entries, the same list the save
                        // step reads crowd selections from.
                        for (TagBean tag : tagGroupBean.getSpecialCrowdDict()) {
                            for (String str : selectedKind) {
                                if (tag.getName().equals(str)) {
                                    tag.setCheck(true);
                                    break;
                                }
                            }
                        }
                    }
                    tagGroup = tagGroupBean;
                    // Medical history and the multi-choice crowd list allow several checks, while
                    // the single crowd list allows at most one. Each color is used for that list's
                    // checked chips.
                    medicalHistoryAdapter = new TagAdapter2(true, tagGroup.getMedicalHistoryDict(), Color.parseColor("#00b277"));
                    singleCrowdAdapter = new TagAdapter2(false, tagGroup.getSingleSpecialCrowdDict(), Color.parseColor("#fa5e37"));
                    multiCrowdAdapter = new TagAdapter2(true, tagGroup.getMultiSpecialCrowdDict(), Color.parseColor("#fa5e37"));
                    rec1.setAdapter(medicalHistoryAdapter);
                    rec2.setAdapter(singleCrowdAdapter);
                    rec3.setAdapter(multiCrowdAdapter);
                }
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skipped until the dictionary has loaded; true is still returned so the item counts as
        // handled.
        if (tagGroup != null) {
            List<TagBean> selectedTags1 = new ArrayList<>();
            // Collects checked tags in dictionary order, e.g. checked ids 3 and 7 give historyIds
            // {3, 7}, with the matching names at the same indexes.
            for (TagBean tag : tagGroup.getMedicalHistoryDict()) {
                if (tag.isCheck()) {
                    selectedTags1.add(tag);
                }
            }
            int[] historyIds = new int[selectedTags1.size()];
            String[] illnessNames = new String[selectedTags1.size()];
            for (int i = 0; i < selectedTags1.size(); i++) {
                historyIds[i] = selectedTags1.get(i).getId();
                illnessNames[i] = selectedTags1.get(i).getName();
            }

            List<TagBean> selectedTags2 = new ArrayList<>();
            for (TagBean tag : tagGroup.getSpecialCrowdDict()) {
                if (tag.isCheck()) {
                    selectedTags2.add(tag);
                }
            }
            // An empty selection yields empty arrays, which are still sent.
            int[] crowdIds = new int[selectedTags2.size()];
            String[] kindNames = new String[selectedTags2.size()];
            for (int i = 0; i < selectedTags2.size(); i++) {
                crowdIds[i] = selectedTags2.get(i).getId();
                kindNames[i] = selectedTags2.get(i).getName();
            }

            UpdateTagObj obj = new UpdateTagObj();
            // A missing "patient_id" extra sends 0.
            obj.setPatientId(getIntent().getLongExtra("patient_id", 0));
            obj.setMedicalHistoryIds(historyIds);
            obj.setSpecialCrowdTagIds(crowdIds);

            Call call = ApiClient.createQuinaryService().updatePatientTag(obj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    // Posts a refresh for the patient list, then returns the names so the caller
                    // can show them without reloading; only names are returned, not ids.
                    EventBus.getDefault().post(RefreshType.REFRESH_PATIENT_LIST);
                    Intent intent = new Intent();
                    intent.putExtra("selected_illness_str", illnessNames);
                    intent.putExtra("selected_kind_str", kindNames);
                    EditTagActivity.this.setResult(Activity.RESULT_OK, intent);
                    EditTagActivity.this.finish();
                }
            });
        }
        return true;
    }


    /**
     * Shows one tag list as chips and edits the TagBeans' check flags directly, so the activity
     * reads selections from the same objects.
     */
    class TagAdapter2 extends RecyclerView.Adapter<TagAdapter2.TagViewHolder> {

        private List<TagBean> tags;
        private int color;
        /**
         * True lets any number of tags be checked; false keeps at most one.
         */
        private boolean multiSelect;

        public TagAdapter2(boolean multiSelect, List<TagBean> tags, int color) {
            this.multiSelect = multiSelect;
            this.tags = tags;
            this.color = color;
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_filter, parent, false);
            return new TagViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            holder.nameView.setText(tags.get(position).getName());
            // Checked chips use white text on the adapter's color; unchecked chips use secondary
            // text on a light grey background.
            if (tags.get(position).isCheck()) {
                holder.nameView.setTextColor(Color.WHITE);
                holder.nameView.setBackgroundColor(color);
            } else {
                holder.nameView.setTextColor(getResources().getColor(R.color.textColorSecondary));
                holder.nameView.setBackgroundColor(Color.parseColor("#f0f1f5"));
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no chips instead of throwing.
            return tags == null ? 0 : tags.size();
        }

        class TagViewHolder extends BaseViewHolder {
            TextView nameView;

            public TagViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.name);
                // The holder itself is the click listener, and BaseViewHolder passes the tapped
                // position on to onItemClick.
                nameView.setOnClickListener(this);
            }

            @Override
            public void onItemClick(View v, int position) {
                if (multiSelect) {
                    // Multi-select flips only the tapped tag, so only its chip is rebound.
                    tags.get(position).setCheck(!tags.get(position).isCheck());
                    notifyItemChanged(position);
                } else {
                    // single selection: a tap on an unchecked tag clears all others
                    if (tags.get(position).isCheck()) {
                        // Tapping the checked tag unchecks it, so the single list may end with
                        // nothing selected.
                        tags.get(position).setCheck(false);
                        notifyItemChanged(position);
                    } else {
                        // Any chip may change color, so the whole list is rebound; e.g. with A
                        // checked, tapping B unchecks A and checks B.
                        for (TagBean bean : tags) {
                            bean.setCheck(false);
                        }
                        tags.get(position).setCheck(true);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
