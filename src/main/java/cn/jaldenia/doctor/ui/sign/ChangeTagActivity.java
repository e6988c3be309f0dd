/*
 * Lets the user choose medical-history and special-crowd tags, starting from tag ids passed in the
 * launching intent, and returns the choice as an activity result. initViews reads the preselected
 * ids and a crowd type, sets up three chip-flow lists, then fetches the tag dictionary for the
 * current doctor. On success, matching tags are marked checked, and three TagAdapters are built
 * over the medical-history list and the single- and multi-choice special-crowd lists. The adapters
 * flip check flags on the TagBean objects of the stored tagGroup, so the selection lives in that
 * group. Saving collects the checked ids and returns them with the whole group.
 */
package cn.jaldenia.doctor.ui.sign;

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

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.TagBean;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChangeTagActivity extends RxBaseActivity {

    @BindView(R.id.rec_his)
    RecyclerView rec1;
    @BindView(R.id.rec_spec_single)
    RecyclerView rec2;
    @BindView(R.id.rec_spec_multi)
    RecyclerView rec3;

    /**
     * Ids preselected by the caller. Null when the extra is absent, and then no medical-history
     * tag is pre-checked here.
     */
    private int[] selectedIllnessIds;
    /**
     * Like selectedIllnessIds, but matched against the full special-crowd list.
     */
    private int[] selectedKindIds;

    /**
     * Set only after a successful fetch. Its TagBean check flags are the live selection read on
     * save. While it is null, the menu does not save.
     */
    private TagGroupBean tagGroup;

    /**
     * Defaults to 0. Values 1 and 2 make the single-choice adapter check and lock a tag by its
     * exact name. Any other value checks nothing.
     */
    private int specialCrowdType;

    private TagAdapter medicalHistoryAdapter;
    private TagAdapter specialSingleAdapter;
    private TagAdapter specialMultiAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_tag;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("标签");
        selectedIllnessIds = getIntent().getIntArrayExtra("selected_illness_ids");
        selectedKindIds = getIntent().getIntArrayExtra("selected_kind_ids");

        specialCrowdType = getIntent().getIntExtra("key_tag_special_crowd", 0);

        // Each RecyclerView gets its own layout manager, because RecyclerView rejects a layout
        // manager already attached to another view. Each row holds at most 5 chips.
        ChipsLayoutManager layoutManager1 = ChipsLayoutManager.newBuilder(ChangeTagActivity.this)
                .setMaxViewsInRow(5).setRowStrategy(1).build();
        ChipsLayoutManager layoutManager2 = ChipsLayoutManager.newBuilder(ChangeTagActivity.this)
                .setMaxViewsInRow(5).setRowStrategy(1).build();
        ChipsLayoutManager layoutManager3 = ChipsLayoutManager.newBuilder(ChangeTagActivity.this)
                .setMaxViewsInRow(5).setRowStrategy(1).build();

        rec1.setLayoutManager(layoutManager1);
        rec2.setLayoutManager(layoutManager2);
        rec3.setLayoutManager(layoutManager3);

        long doctorId = MyApp.getInstance().getCurrentUser().getId();
        retrofit2.Call<NetResponse<TagGroupBean>> call = ApiClient.createQuinaryService().getTagDict(doctorId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<TagGroupBean>() {
            @Override
            protected void onSuccess(TagGroupBean tagGroup) {
                applyTagSelection(tagGroup);
            }

            // Sets flags only and never clears them, so a tag already checked in the response
            // stays checked. The inner loop breaks at the first matching id. Ids not in the
            // dictionary are ignored. Example: ids {3, 7} against tags 1 to 5 check only tag 3.
            protected void applyTagSelection(TagGroupBean tagGroup) {
                if (tagGroup != null) {
                    // Sorted before the adapters are built, so the chips appear in sorted order.
                    tagGroup.sort();

                    if (selectedIllnessIds != null) {
                        for (TagBean bean : tagGroup.getMedicalHistoryDict()) {
                            for (int id : selectedIllnessIds) {
                                if (bean.getId() == id) {
                                    bean.setCheck(true);
                                    break;
                                }
                            }
                        }
                    }

                    if (selectedKindIds != null) {
                        for (TagBean bean : tagGroup.getSpecialCrowdDict()) {
                            for (int id : selectedKindIds) {
                                if (bean.getId() == id) {
                                    bean.setCheck(true);
                                    break;
                                }
                            }
                        }
                    }

                    // Stored only after the flags are set, so the save handler never reads a
                    // half-marked group.
                    ChangeTagActivity.this.tagGroup = tagGroup;

                    // Medical-history chips are green when checked and crowd chips orange-red.
                    // Only the middle adapter is single-choice.
                    medicalHistoryAdapter = new TagAdapter(true, ChangeTagActivity.this.tagGroup.getMedicalHistoryDict(), Color.parseColor("#00b277"));
                    specialSingleAdapter = new TagAdapter(false, ChangeTagActivity.this.tagGroup.getSingleSpecialCrowdDict(), Color.parseColor("#fa5e37"));
                    specialMultiAdapter = new TagAdapter(true, ChangeTagActivity.this.tagGroup.getMultiSpecialCrowdDict(), Color.parseColor("#fa5e37"));
                    rec1.setAdapter(medicalHistoryAdapter);
                    rec2.setAdapter(specialSingleAdapter);
                    rec3.setAdapter(specialMultiAdapter);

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
        // With nothing loaded, the item goes to default handling. Once loaded, every item reaching
        // this method saves and finishes, because the item id is not checked.
        if (tagGroup == null) {
            return super.onOptionsItemSelected(item);
        }
        int i;
        // Two passes build the result: gather the checked beans, then copy their ids into an array
        // of exactly that size. No checked tags gives a zero-length array, not null.
        List<TagBean> selectTags = new ArrayList<>();

        for (TagBean bean : tagGroup.getMedicalHistoryDict()) {
            if (bean.isCheck()) {
                selectTags.add(bean);
            }
        }
        int[] historyIds = new int[selectTags.size()];
        for (i = 0; i < selectTags.size(); i++) {
            historyIds[i] = selectTags.get(i).getId();
        }

        // A fresh list keeps medical-history ids out of the kind ids.
        selectTags = new ArrayList<>();

        for (TagBean bean : tagGroup.getSpecialCrowdDict()) {
            if (bean.isCheck()) {
                selectTags.add(bean);
            }
        }
        int[] kindIds = new int[selectTags.size()];
        for (i = 0; i < selectTags.size(); i++) {
            kindIds[i] = selectTags.get(i).getId();
        }

        Intent intent = new Intent();
        // The whole group, check flags included, goes back to the caller along with the two id
        // arrays.
        intent.putExtra("all_tag", tagGroup);
        intent.putExtra("selected_illness_ids", historyIds);
        intent.putExtra("selected_kind_ids", kindIds);
        setResult(RESULT_OK, intent);
        finish();

        return true;
    }

    /**
     * Chip list over one TagBean list. multiSelect chooses toggle-any behaviour or at most one
     * checked tag, and selectedColor is the background of checked chips.
     */
    class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
        private boolean multiSelect;
        private List<TagBean> tags;
        private int selectedColor;

        /**
         * Becomes true when bindItem force-checks a tag by crowd type. From then on, clicks in
         * this single-choice adapter change nothing. It is never reset.
         */
        private boolean defaultSelected;

        public TagAdapter(boolean multiSelect, List<TagBean> tags, int selectedColor) {
            this.multiSelect = multiSelect;
            this.tags = tags;
            this.selectedColor = selectedColor;
        }

        public TagViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_filter, parent, false);
            TagViewHolder holder = new TagViewHolder(view);
            return holder;
        }

        public void bindItem(TagViewHolder holder, int position) {
            TagBean tag = tags.get(position);

            holder.nameView.setText(tag.getName());
            // In a single-choice list, the tag matching the special crowd type is preselected and the choice is locked
            if (!multiSelect) {
                // Names are compared exactly. Type 1 matches either of two names and type 2
                // matches one. Because this runs on every bind, a forced tag is re-checked each
                // time it is redrawn.
                if ((specialCrowdType == 1 && tag.getName().equals("儿童")) ||
                        (specialCrowdType == 1 && tag.getName().equals("0-6岁儿童")) ||
                        (specialCrowdType == 2 && tag.getName().equals("老年人"))) {
                    tag.setCheck(true);
                    defaultSelected = true;
                }
            }

            // Checked chips get white text on selectedColor. Unchecked chips get the secondary
            // text color on light grey.
            if (tag.isCheck()) {
                holder.nameView.setTextColor(Color.WHITE);
                holder.nameView.setBackgroundColor(selectedColor);
            } else {
                holder.nameView.setTextColor(getResources().getColor(R.color.textColorSecondary));
                holder.nameView.setBackgroundColor(Color.parseColor("#f0f1f5"));
            }
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty adapter instead of throwing.
            return tags == null ? 0 : tags.size();
        }


        class TagViewHolder extends BaseViewHolder {

            TextView nameView;

            public TagViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.name);
                // The holder itself is the click listener, so only taps on the name view reach
                // onItemClick.
                nameView.setOnClickListener(this);
            }

            /**
             * Multi-select flips one tag and redraws just that item. Single-select does nothing
             * when locked. Tapping the checked tag unchecks it, leaving none. Tapping another tag
             * clears all and checks it, with a full redraw because the old checked chip can be
             * anywhere. Example: A, B, C with B checked, then tap C: B off, C on. Tap C again:
             * none checked.
             */
            @Override
            public void onItemClick(View v, int position) {
                if (multiSelect) {
                    tags.get(position).setCheck(!tags.get(position).isCheck());
                    notifyItemChanged(position);
                } else {
                    if (!defaultSelected) {
                        if (tags.get(position).isCheck()) {
                            tags.get(position).setCheck(false);
                            notifyItemChanged(position);
                        } else {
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
}
