/*
 * Shows an editable list of DrugDetailInfo rows, each with a delete icon. Deleting a row removes
 * it from the adapter's data list and redraws. If the item has an id, the delete also appends a
 * DeleteMedicationInfo with code 2 to deletedItems, a list the caller owns and passes in. Items
 * without an id are only dropped from the screen.
 */
package cn.jaldenia.doctor.ui.drug;

import android.content.Context;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.bean.drug.DeleteMedicationInfo;
import cn.jaldenia.doctor.bean.drug.DrugDetailInfo;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DrugEditAdapter extends CommonAdapter<DrugDetailInfo> {

    /**
     * Caller's list; this adapter only appends to it and never clears it.
     */
    List<DeleteMedicationInfo> deletedItems;
    int mode;

    public DrugEditAdapter(Context context, int layoutId, List<DrugDetailInfo> datas,
                           List<DeleteMedicationInfo> deletedItems, int mode) {
        super(context, layoutId, datas);
        this.deletedItems = deletedItems;
        this.mode = mode;
    }

    @Override
    protected void convert(ViewHolder holder, DrugDetailInfo item, int position) {
        bindItem(holder, item, position);
    }

    /**
     * Fills the eight text views from the item's getters, then installs the delete handler for
     * this row.
     */
    protected void bindItem(ViewHolder holder, final DrugDetailInfo info, final int position) {
        holder.setText(R.id.tv_name, info.getName());
        holder.setText(R.id.tv_guige, info.getSpecification());
        holder.setText(R.id.tv_jx, info.getDosageForm());
        holder.setText(R.id.tv_dcyy, info.getSingleDrug());
        holder.setText(R.id.tv_yypc, info.getDrugFrequency());
        holder.setText(R.id.tv_yyts, info.getMedicationDays());
        holder.setText(R.id.tv_yytj, info.getMedicationWay());
        holder.setText(R.id.tv_yybc, info.getMedicationSupplement());

        holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from the list passed to the constructor, then redraws the whole list.
                getDatas().remove(position);
                notifyDataSetChanged();
                // Only items that carry an id produce a delete record; the second argument is 2
                // here and 1 in DiseaseEditAdapter.
                if (info.getId() != null) {
                    deletedItems.add(new DeleteMedicationInfo(info.getId(), 2));
                }
            }
        });
    }
}
