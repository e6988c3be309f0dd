/*
 * Lets a user move members of a current family into another family. initViews reads both family
 * ids from the intent, sets up two four-column grids and fetches both families in one request. The
 * patient given by "patient_id" is pre-checked, placed first in the current grid and also put
 * first in the new grid. Tapping current-family members, or the all checkbox, flips their check
 * flag and copies the change into the new-family list through updateNewFamilyList, which animates
 * it with DiffUtil. submit gathers the checked entries of the new list, asks for confirmation and
 * sends their ids with the new family id.
 */
package cn.jaldenia.doctor.ui.patient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.FamilyMemberBean;
import cn.jaldenia.doctor.bean.request.ChangeFamilyReq;
import cn.jaldenia.doctor.bean.response.NextNowFamilyResWrap;
import cn.jaldenia.doctor.event.TimedEvent;
import cn.jaldenia.doctor.event.ValueEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.AutoHeightRecView;

import retrofit2.Call;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeFamilyActivity extends RxBaseActivity {

    @BindView(R.id.act_change_family_cb)
    CheckBox mAllCb;// 当前成员全选复选框
    @BindView(R.id.act_change_family_tv1)
    TextView mCurrentFamilyTv;//当前选中家庭标题
    @BindView(R.id.act_change_family_tv2)
    TextView mNewFamilyTv;//重新选择家庭标题
    @BindView(R.id.act_change_family_rv1)
    AutoHeightRecView mCurFamilyRv;//当前家庭成员列表
    @BindView(R.id.act_change_family_rv2)
    AutoHeightRecView mNewFamilyRv;//新家庭成员列表

    /**
     * Refilled with the new-family list each time loadFamilies succeeds.
     */
    private List<FamilyMemberBean> selectedMembers = new ArrayList<>();//新家庭成员列表的副本
    private long familyId;//当前家庭id
    private long newFamilyId;//新家庭id
    /**
     * Set only when loadFamilies succeeds and stays null before then; it is used in the
     * confirmation message and in the success event.
     */
    private String newFamilyName;
    private FamilyMemberAdapter currentAdapter, newAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_family;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("更换家庭");
        // Both ids fall back to 0 when the intent lacks the extra, and are sent as they are to
        // getNextNowFamily.
        familyId = getIntent().getLongExtra("family_id", 0);
        newFamilyId = getIntent().getLongExtra("family_id2", 0);
        // checkable false gives the current grid items that toggle on tap and show frame
        // backgrounds.
        currentAdapter = new FamilyMemberAdapter(this, R.layout.item_change_family, new ArrayList<>(), false);
        mCurFamilyRv.setLayoutManager(new GridLayoutManager(this, 4));
        mCurFamilyRv.setAdapter(currentAdapter);

        // checkable true makes the new grid display-only: checked entries are drawn at half alpha
        // and no click listener is set.
        newAdapter = new FamilyMemberAdapter(this, R.layout.item_change_family, new ArrayList<>(), true);
        mNewFamilyRv.setLayoutManager(new GridLayoutManager(this, 4));
        mNewFamilyRv.setAdapter(newAdapter);

        // The listener also fires when the checkbox changes in code, and it only acts once the
        // current adapter has a data list.
        mAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (currentAdapter.getDatas() != null) {
                    checkAllMembers(isChecked);
                }
            }
        });
        // Called last so both adapters exist before the network callback fills them.
        loadFamilies();
    }

    @OnClick(R.id.act_change_family_submit_btn)
    void submit() {
        if (newAdapter == null) {
            return;
        }
        // Only entries with their check flag set count. The pre-selected patient and the members
        // copied from the current grid are the same objects, so their flags carry over.
        final List<FamilyMemberBean> checked = newAdapter.getCheckedDatas();
        if (checked.isEmpty()) {
            ToastHelper.INSTANCE.show2("请选择家庭成员");
        } else {
            // The list is non-empty here, so there is always a trailing separator to drop: members
            // A and B give "A，B".
            StringBuilder sb = new StringBuilder();
            for (FamilyMemberBean member : checked) {
                sb.append(member.getName());
                sb.append("，");
            }
            sb.deleteCharAt(sb.length() - 1);
            new AlertDialog.Builder(this)
                    .setTitle("已选择家庭成员")
                    .setMessage("已选择" + sb.toString() + "重新加入" + newFamilyName)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dataInterface, int which) {
                            dataInterface.dismiss();
                            // The change request is sent only after the user confirms.
                            changeFamily(checked);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dataInterface, int which) {
                            dataInterface.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * 更换家庭
     */
    private void changeFamily(List<FamilyMemberBean> checked) {
        // updateBy is the logged-in user's id, familyId is the target family, and patientIdList
        // holds the checked members' ids in list order.
        ChangeFamilyReq req = new ChangeFamilyReq();
        req.setUpdateBy(MyApp.getInstance().getCurrentUser().getId());
        req.setFamilyId(newFamilyId);
        List<Long> patientIdList = new ArrayList<>();
        for (FamilyMemberBean member : checked) {
            patientIdList.add(member.getId());
        }
        req.setPatientIdList(patientIdList);
        Call<NetResponse<String>> call = ApiClient
                .createQuinaryService()
                .changePatientFamily(req);
        // As in loadFamilies, the call is handed to addDestroyTask before call.enqueue starts it.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // On success, EventBus receives a TimedEvent carrying the new family name and id
                // plus a ValueEvent(1), and then the screen closes. Failures are left to
                // BaseCallback.
                ToastHelper.INSTANCE.show2("更换家庭成功");
                EventBus.getDefault().post(new TimedEvent(newFamilyName, newFamilyId));
                EventBus.getDefault().post(new ValueEvent(1));
                finish();
            }
        });
    }

    /**
     * 加载新旧家庭成员信息
     */
    private void loadFamilies() {
        // One request returns both the current ("now") family and the target ("next") family.
        Call<NetResponse<NextNowFamilyResWrap>> call = ApiClient.createQuinaryService()
                .getNextAndNowFamily(familyId, newFamilyId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<NextNowFamilyResWrap>() {
            @Override
            protected void onSuccess(NextNowFamilyResWrap data) {
                if (data != null) {
                    // If no member matches patient_id, current stays null and index stays 0. The
                    // swap then does nothing, nobody is pre-checked and nothing is prepended to
                    // the new list.
                    long patientId = getIntent().getLongExtra("patient_id", 0);
                    FamilyMemberBean current = null;
                    if (data.getNowFamilyInfo() != null) {
                        mCurrentFamilyTv.setText("当前选中家庭： " + data.getNowFamilyInfo().getFamilyName());
                        List<FamilyMemberBean> members = data.getNowFamilyInfo().getPatientList();
                        int index = 0;
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).getId() == patientId) {
                                current = members.get(i);
                                current.setCheck(true);
                                index = i;
                                break;
                            }
                        }
                        // Moves the matched patient to position 0, where the adapter locks it and
                        // getSelectableDatas leaves it out: [A,B,C] with the patient C becomes
                        // [C,B,A].
                        Collections.swap(members, index, 0);
                        currentAdapter.replaceDatas(members);
                    } else {
                        // Without current-family info the current grid keeps its empty list.
                        ToastHelper.INSTANCE.show2("当前家庭没有任何成员");
                    }

                    if (data.getNextFamilyInfo() == null) {
                        return;
                    }
                    mNewFamilyTv.setText("重新选择的家庭： " + data.getNextFamilyInfo().getFamilyName());
                    newFamilyName = data.getNextFamilyInfo().getFamilyName();
                    List<FamilyMemberBean> members2 = data.getNextFamilyInfo().getPatientList();
                    if (current != null) {
                        // The same object as in the current grid and already checked, so it shows
                        // dimmed at the top of the new grid and is counted by submit.
                        members2.add(0, current);
                    }
                    newAdapter.replaceDatas(members2);

                    selectedMembers.clear();
                    selectedMembers.addAll(members2);
                }
            }
        });
    }

    /**
     * 更新新家庭成员列表，包括选中和取消选中
     */
    public void updateNewFamilyList(List<FamilyMemberBean> members, boolean isChecked) {
        // The adapter's own list is changed in place, so a copy of it is taken first because
        // DiffUtil needs the before and after states.
        List<FamilyMemberBean> oldDatas = new ArrayList<>();
        List<FamilyMemberBean> newDatas = new ArrayList<>();

        oldDatas.addAll(newAdapter.getDatas());

        if (isChecked) {
            // New members go to the front: [P,X] plus [B] gives [B,P,X], which DiffUtil reports as
            // one insert at position 0.
            newAdapter.getDatas().addAll(0, members);
        } else {
            // Drops every entry that equals one in members, using FamilyMemberBean's equality.
            newAdapter.getDatas().removeAll(members);
        }
        newDatas.addAll(newAdapter.getDatas());

        // Items match by id, and contents are also compared only by id, so a changed check flag on
        // an existing entry produces no change notification.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldDatas, newDatas));
        diffResult.dispatchUpdatesTo(newAdapter);
    }

    /**
     * 全选或者全不选
     */
    public void checkAllMembers(boolean toSelectAll) {
        // Only members unchecked before the flags are overwritten are collected, so selecting all
        // adds just those to the new list. With B checked and C and D unchecked, only [C,D] is
        // added.
        List<FamilyMemberBean> dateList = new ArrayList<>();
        // Excludes position 0, so the locked patient is never unchecked or removed.
        List<FamilyMemberBean> all = currentAdapter.getSelectableDatas();
        for (FamilyMemberBean member : all) {
            if (!member.isCheck()) {
                dateList.add(member);
            }
            member.setCheck(toSelectAll);
        }
        // A full refresh, because every selectable flag may have changed.
        currentAdapter.notifyDataSetChanged();
        if (toSelectAll) {
            updateNewFamilyList(dateList, true);
        } else {
            // Deselecting removes every selectable member from the new list, whatever their flags
            // were before.
            updateNewFamilyList(currentAdapter.getSelectableDatas(), false);
        }
    }

    /**
     * One adapter class serves both grids; checkable decides between the display-only style and
     * the tap-to-toggle style.
     */
    class FamilyMemberAdapter extends CommonAdapter<FamilyMemberBean> {

        private boolean checkable;

        public FamilyMemberAdapter(Context context, int layoutId, List<FamilyMemberBean> datas, boolean checkable) {
            super(context, layoutId, datas);
            this.checkable = checkable;
        }

        @Override
        protected void convert(ViewHolder holder, FamilyMemberBean item, int position) {
            bindItem(holder, item, position);
        }

        /**
         * Shows the name and loads the avatar through Glide with a default head chosen by sex (0
         * picks the male image), cropped to a circle by CircleCropTransformation.
         */
        protected void bindItem(ViewHolder holder, final FamilyMemberBean item, final int position) {
            holder.setText(R.id.item_change_family_tv, item.getName());
            Glide.with(holder.itemView.getContext())
                    .load(item.getAvatar())
                    .placeholder(item.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate()
                    .into((ImageView) holder.getView(R.id.item_change_family_iv));

            if (checkable) {
                if (item.isCheck()) {
                    holder.itemView.setBackgroundResource(android.R.color.transparent);
                    holder.getView(R.id.item_change_family_iv).setAlpha(0.5f);
                    holder.getView(R.id.item_change_family_tv).setAlpha(0.5f);
                } else {
                    holder.itemView.setBackgroundResource(android.R.color.transparent);
                    holder.getView(R.id.item_change_family_iv).setAlpha(1f);
                    holder.getView(R.id.item_change_family_tv).setAlpha(1f);
                }
            } else {
                // The listener is set again on every bind and captures the item and position bound
                // at that moment.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position 0 holds the patient placed there by loadFamilies, so taps on it
                        // are ignored.
                        if (position == 0) return;//选择家庭的第一个成员不需要取消选择
                        item.setCheck(!item.isCheck());
                        notifyItemChanged(position);
                        List<FamilyMemberBean> changeList = new ArrayList<>();
                        changeList.add(item);
                        if (item.isCheck()) {
                            updateNewFamilyList(changeList, true);
                        } else {
                            updateNewFamilyList(changeList, false);
                        }
                    }
                });
                // The locked first entry always gets the lock background, whatever its flag.
                if (position == 0) {//选择家庭的第一个成员不需要取消选择
                    holder.itemView.setBackgroundResource(R.mipmap.ic_lock);
                } else {
                    if (item.isCheck()) {
                        holder.itemView.setBackgroundResource(R.mipmap.ic_frame_select);
                    } else {
                        holder.itemView.setBackgroundResource(R.mipmap.ic_frame);
                    }
                }
            }
        }

        /**
         * A copy of the data without its first element; an empty list stays empty.
         */
        public List<FamilyMemberBean> getSelectableDatas() {
            List<FamilyMemberBean> selectableDatas = new ArrayList<>();
            selectableDatas.addAll(getDatas());
            if (getDatas().size() > 0) {
                selectableDatas.remove(0);
            }
            return selectableDatas;
        }

        public List<FamilyMemberBean> getCheckedDatas() {
            List<FamilyMemberBean> checked = new ArrayList<>();
            for (FamilyMemberBean item : getDatas()) {
                if (item.isCheck()) {
                    checked.add(item);
                }
            }
            return checked;
        }

        /**
         * Clears and refills the adapter's own list rather than swapping it, so
         * updateNewFamilyList keeps working on the same list through getDatas.
         */
        public void replaceDatas(List<FamilyMemberBean> membersList) {
            getDatas().clear();
            getDatas().addAll(membersList);
            notifyDataSetChanged();
        }
    }

    /**
     * Compares two snapshots of the new-family list for updateNewFamilyList, matching entries by
     * member id.
     */
    class DiffCallback extends DiffUtil.Callback {

        List<FamilyMemberBean> oldList;
        List<FamilyMemberBean> newList;

        public DiffCallback(List<FamilyMemberBean> oldList, List<FamilyMemberBean> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
        }
    }
}
