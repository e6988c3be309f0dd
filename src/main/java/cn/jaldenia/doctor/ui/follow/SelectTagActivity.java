/*
 * Lets the user pick population tags from three groups and hands the choice back to the calling
 * screen. initViews reads any previously chosen illness and kind ids from the intent and loads the
 * tag dictionary for the current user. It marks the matching tags as checked and fills the groups
 * list that the expandable adapter shows. Tapping a child flips its tag's check flag, redraws the
 * list and updates the count text and the next button. goNext collects the checked tags' names and
 * ids and returns them as the result.
 */
package cn.jaldenia.doctor.ui.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.TagBean;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectTagActivity extends RxBaseActivity {
    @BindView(R.id.next) TextView next;
    @BindView(R.id.total) TextView total;
    @BindView(R.id.rec) ExpandableListView listview;
    private TagGroupBean tagGroup;
    /**
     * Ids chosen on an earlier visit, passed in under the same keys that goNext returns. The value
     * is null when the caller sends none.
     */
    private int[] selectedIllnessIds;
    private int[] selectedKindIds;
    /**
     * Three tag lists in group order 0, 1, 2, matching the titles in getGroupTitle. The list is
     * empty until the dictionary loads.
     */
    private List<List<TagBean>> groups = new ArrayList<>();
    private TagExpandableAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_tag;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("选择分类人群");
        selectedIllnessIds = getIntent().getIntArrayExtra("selected_illness_ids");
        selectedKindIds = getIntent().getIntArrayExtra("selected_kind_ids");
        Call<NetResponse<TagGroupBean>> call = ApiClient.createQuinaryService()
                .getTagDict(MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleResult((TagGroupBean) o);
            }

            protected void handleResult(TagGroupBean tagGroupBean) {
                if (tagGroupBean != null) {
                    tagGroupBean.sort();
                    // binarySearch needs a sorted array, so the ids are sorted in place first. For
                    // example, ids {9, 4} sort to {4, 9}, and a tag with id 9 is found at index 1,
                    // which is not negative and so counts as a match.
                    if (selectedIllnessIds != null) {
                        Arrays.sort(selectedIllnessIds);
                        for (TagBean tag : tagGroupBean.getMedicalHistoryDict()) {
                            if (Arrays.binarySearch(selectedIllnessIds, tag.getId()) >= 0) {
                                tag.setCheck(true);
                            }
                        }
                    }
                    if (selectedKindIds != null) {
                        Arrays.sort(selectedKindIds);
                        for (TagBean tag : tagGroupBean.getSpecialCrowdDict()) {
                            if (Arrays.binarySearch(selectedKindIds, tag.getId()) >= 0) {
                                tag.setCheck(true);
                            }
                        }
                    }
                    // Stored only after the checks are set, so goNext sees the restored selection.
                    // goNext's guard returns early while this is still null.
                    tagGroup = tagGroupBean;
                    // The add order here fixes the group positions the adapter uses.
                    groups.add(tagGroup.getSingleSpecialCrowdDict());
                    groups.add(tagGroup.getMultiSpecialCrowdDict());
                    groups.add(tagGroup.getMedicalHistoryDict());
                    // The count and the next button are set from the current checks before the
                    // adapter is attached.
                    updateSelectedCount();
                    adapter = new TagExpandableAdapter();
                    listview.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Counts checked tags across all three shown groups. A count of zero disables next, so an
     * empty choice cannot be confirmed.
     */
    private void updateSelectedCount() {
        int count = 0;
        for (List<TagBean> group : groups) {
            for (TagBean tag : group) {
                if (tag.isCheck()) {
                    count++;
                }
            }
        }
        total.setText("已选择" + count + "类人群");
        if (count > 0) {
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }
    }

    @OnClick(R.id.next)
    void goNext() {
        // Nothing to return before the dictionary has loaded.
        if (tagGroup == null) {
            return;
        }
        // Names go in medical-history order first, then special-crowd order, and each id array
        // keeps the order of its own names.
        List<String> list = new ArrayList<>();

        List<TagBean> selectedIllnesses = new ArrayList<>();
        for (TagBean tag : tagGroup.getMedicalHistoryDict()) {
            if (tag.isCheck()) {
                selectedIllnesses.add(tag);
                list.add(tag.getName());
            }
        }
        int[] illnessIds = new int[selectedIllnesses.size()];
        for (int i = 0; i < selectedIllnesses.size(); i++) {
            illnessIds[i] = selectedIllnesses.get(i).getId();
        }
        List<TagBean> selectedPriesterhoods = new ArrayList<>();
        for (TagBean tag : tagGroup.getSpecialCrowdDict()) {
            if (tag.isCheck()) {
                selectedPriesterhoods.add(tag);
                list.add(tag.getName());
            }
        }
        int[] kindIds = new int[selectedPriesterhoods.size()];
        for (int i = 0; i < selectedPriesterhoods.size(); i++) {
            kindIds[i] = selectedPriesterhoods.get(i).getId();
        }
        Intent intent = new Intent();
        // The list is sent as Serializable, which ArrayList is. The two id arrays use the same
        // keys that initViews reads, so the caller can pass them back to reopen this screen with
        // the same choice.
        intent.putExtra("all_tag", (Serializable) list);
        intent.putExtra("selected_illness_ids", illnessIds);
        intent.putExtra("selected_kind_ids", kindIds);
        setResult(RESULT_OK, intent);
        finish();
    }


    class TagExpandableAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            // Three once the data has loaded and zero before that, because groups starts empty.
            return groups == null ? 0 : groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return (groups == null || groups.get(groupPosition) == null) ? 0 : groups.get(
                    groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupTitle(groupPosition);
        }

        public String getGroupTitle(int groupPosition) {
            String title = "";
            if (groupPosition == 0) {
                title = "重点人群";
            } else if (groupPosition == 1) {
                title = "特殊人群";
            } else if (groupPosition == 2) {
                title = "既往病史";
            }
            return title;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildTag(groupPosition, childPosition);
        }

        /**
         * Returns null instead of throwing when either position is out of range.
         */
        public TagBean getChildTag(int groupPosition, int childPosition) {
            TagBean tag = null;
            try {
                tag = groups.get(groupPosition).get(childPosition);
            } catch (Exception e) {
                // invalid position yields null
            }
            return tag;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return getChildTag(groupPosition, childPosition).getId();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // A fresh holder is made on each call and is not attached to the view, so the title
            // view is looked up again even on a reused convertView.
            GroupViewHolder holder = new GroupViewHolder();
            String title = getGroupTitle(groupPosition);
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectTagActivity.this)
                        .inflate(R.layout.item_expand_tag_group, parent, false);
            }
            holder.titleText = (TextView) convertView.findViewById(R.id.tv);
            holder.titleText.setText(title);
            // The arrow icon follows the group's expanded state and is set in both branches, so a
            // reused view never keeps the other state's icon.
            if (isExpanded) {
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_expand, 0,
                        0, 0);
            } else {
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.svg_arrow_black_inactive, 0, 0, 0);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // tag is final so the click listener below can capture it.
            final TagBean tag = getChildTag(groupPosition, childPosition);
            ChildViewHolder holder = new ChildViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectTagActivity.this)
                        .inflate(R.layout.item_expand_tag_child, parent, false);
            }
            holder.nameText = (TextView) convertView.findViewById(R.id.tv);
            holder.flagView = (ImageView) convertView.findViewById(R.id.flag);
            holder.nameText.setText(tag.getName());
            // Both branches set the flag image, so a reused row shows only this tag's state.
            if (tag.isCheck()) {
                holder.flagView.setImageResource(R.mipmap.ic_expand_tag_check);
            } else {
                holder.flagView.setImageResource(R.mipmap.ic_expand_tag_uncheck);
            }
            // The listener is set on every bind, so a reused row toggles the tag it now shows and
            // not the one it showed before. A click flips the TagBean, redraws every row and
            // refreshes the count and the next button.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tag.setCheck(!tag.isCheck());
                    adapter.notifyDataSetChanged();
                    updateSelectedCount();
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupViewHolder {
            TextView titleText;
        }

        class ChildViewHolder {
            TextView nameText;
            ImageView flagView;
        }
    }
}
