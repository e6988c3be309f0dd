/*
 * Lists diseases, each with a name and a treat button whose background, text and click behaviour
 * depend on the disease status. For status 1 the button opens a DrugTipDialog, and confirming it
 * sends a status request to the server. When the request succeeds, the item is set to status 2 in
 * memory and the whole list is rebound. The button then shows the grey finished label with no
 * click handler.
 */
package cn.jaldenia.doctor.ui.drug;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.bean.drug.MedicationDisease;
import cn.jaldenia.doctor.bean.drug.SetEndStatus;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MedicationDiseaseAdapter extends CommonAdapter {

    /**
     * The base adapter passes items as Object, so each one is cast here; a list holding any other
     * type would throw ClassCastException.
     */
    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        MedicationDisease disease = (MedicationDisease) item;
        bindItem(holder, disease, position);

    }

    public MedicationDiseaseAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);

    }

    /**
     * Rows are recycled, so both branches set the background, the text and the listener. Clearing
     * the listener in the else branch stops a reused row from keeping an earlier item's dialog.
     */
    protected void bindItem(ViewHolder holder, final MedicationDisease disease, int position) {
        holder.setText(R.id.tv_name, disease.getName());
        if (disease.getStatus() == 1) {
            holder.setBackgroundRes(R.id.tv_treat, R.drawable.bg_6dc79d_right_corner10_);
            holder.setText(R.id.tv_treat, "治愈");
            holder.setOnClickListener(R.id.tv_treat, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is checked again at tap time, so the dialog is skipped if the
                    // item has already been marked finished.
                    if (disease.getStatus() != 2) {
                        DrugTipDialog.newInstance("治愈", "确定\"" + disease.getName() + "\"已治愈", "修改后将不支持修改回来，如已停用请点击确认按钮")
                                .setListener(new DrugTipDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        updateDiseaseStatus(disease.getId(), 1, disease);
                                    }
                                }).show(((FragmentActivity) mContext).getSupportFragmentManager(), "123");
                    }
                }
            });
        } else {
            holder.setBackgroundRes(R.id.tv_treat, R.drawable.bg_969fb4_right_corner10_);
            holder.setText(R.id.tv_treat, "已治愈");
            holder.setOnClickListener(R.id.tv_treat, null);
        }

    }

    /**
     * Only the success callback changes local state, and it casts the result to String. Nothing
     * here touches the item if the request does not succeed, so it keeps its old status.
     */
    private void updateDiseaseStatus(final String id, int status, final MedicationDisease disease) {
        SetEndStatus endStatus = new SetEndStatus(id, status);
        ApiClient.createQuinaryService()
                .setMedicationEndStatus(endStatus)
                .enqueue(new BaseCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        handleSuccess((String) result);
                    }

                    protected void handleSuccess(String result) {
                        // The new status is written locally instead of being fetched again.
                        // notifyDataSetChanged then rebinds every row, so this one takes the else
                        // branch of bindItem.
                        disease.setStatus(2);
                        notifyDataSetChanged();
                    }
                });
    }

}
