/*
 * Shows an editable list of MedicationDisease names, each with a delete icon. Deleting works as in
 * DrugEditAdapter: the row leaves the shared data list and the view redraws. Items that have an id
 * add a DeleteMedicationInfo with code 1 to the caller-owned deletedItems list.
 */
package cn.jaldenia.doctor.ui.drug;

import android.content.Context;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.bean.drug.DeleteMedicationInfo;
import cn.jaldenia.doctor.bean.drug.MedicationDisease;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DiseaseEditAdapter extends CommonAdapter<MedicationDisease> {
    /**
     * Caller's list of delete records; only appended to here.
     */
    List<DeleteMedicationInfo> deletedItems;
    int mode;

    public DiseaseEditAdapter(Context context, int layoutId, List<MedicationDisease> datas,
                              List<DeleteMedicationInfo> deletedItems, int mode) {
        super(context, layoutId, datas);
        this.deletedItems = deletedItems;
        this.mode = mode;
    }

    @Override
    protected void convert(ViewHolder holder, MedicationDisease item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ViewHolder holder, final MedicationDisease item, final int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from the constructor's list, then redraws every row.
                getDatas().remove(position);
                notifyDataSetChanged();
                // Only items that carry an id produce a record; code 1 here, against 2 in
                // DrugEditAdapter.
                if(item.getId()!=null) {
                    deletedItems.add(new DeleteMedicationInfo(item.getId(), 1));
                }
            }
        });
    }
}
