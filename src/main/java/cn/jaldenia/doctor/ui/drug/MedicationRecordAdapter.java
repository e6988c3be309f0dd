/*
 * Binds medication records, each showing a date range, a row of disease labels, a row of drug
 * labels and a link to a detail screen. Labels whose status is 2 are drawn with a white background
 * and grey text. Tapping a status-1 disease or drug opens a DrugTipDialog, and confirming it sends
 * a status request. On success the local object is set to status 2 and the whole list is rebound,
 * so the label turns grey and stops reacting to taps. The detail link passes the record id to
 * DrugDetailActivity under the key "ID".
 */
package cn.jaldenia.doctor.ui.drug;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseCommonAdapter;
import cn.jaldenia.doctor.bean.drug.DrugInfo;
import cn.jaldenia.doctor.bean.drug.MedicationDisease;
import cn.jaldenia.doctor.bean.drug.MedicationRecord;
import cn.jaldenia.doctor.bean.drug.SetEndStatus;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;

import com.donkingliang.labels.LabelsView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MedicationRecordAdapter extends BaseCommonAdapter {

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Items arrive as Object from the base adapter; anything other than a MedicationRecord
        // throws ClassCastException here.
        MedicationRecord record = (MedicationRecord) item;
        bindRecord(holder, record, position);
    }

    public MedicationRecordAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);

    }

    protected void bindRecord(ViewHolder holder, final MedicationRecord record, int position) {
        // Three tabs on each side of the dash spread the begin and end text across the row.
        holder.setText(R.id.tv_date, record.getBeginTimeStr() + "\t\t\t-\t\t\t" + record.getEndTimeStr());
        LabelsView diseaseLv = holder.getView(R.id.disease_lv);
        LabelsView drugLv = holder.getView(R.id.drug_lv);
        // The provider supplies each label's text and styles the finished entries (status 2) as it
        // goes. Labels of other statuses are not restyled in this code.
        diseaseLv.setLabels(record.getDiseaseList(), new LabelsView.LabelTextProvider<MedicationDisease>() {

            @Override
            public CharSequence getLabelText(TextView label, int position, MedicationDisease data) {
                if (data.getStatus() == 2) {
                    label.setBackgroundResource(R.mipmap.drug_white);
                    label.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                }
                return data.getName();
            }
        });
        // Drugs use the same rule as diseases: status 2 gets the white background and grey text,
        // and the label text is always the drug name.
        drugLv.setLabels(record.getDrugList(), new LabelsView.LabelTextProvider<DrugInfo>() {

            @Override
            public CharSequence getLabelText(TextView label, int position, DrugInfo data) {
                if (data.getStatus() == 2) {
                    label.setBackgroundResource(R.mipmap.drug_white);
                    label.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                }
                return data.getName();
            }
        });
        // LabelsView hands back the item as Object, which is cast to the type given to setLabels
        // for this view. Only status 1 opens the dialog, so taps on finished entries do nothing.
        diseaseLv.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                final MedicationDisease disease = (MedicationDisease) data;
                if (disease.getStatus() == 1) {
                    // The tip warns that the change cannot be undone, and only the confirm button
                    // leads to the server request.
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

        // Drugs follow the same flow as diseases but use the stop wording and request status 2.
        drugLv.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                final DrugInfo drug = (DrugInfo) data;
                if (drug.getStatus() == 1) {
                    DrugTipDialog.newInstance("停用", "确定\"" + drug.getName() + "\"已停用", "修改后将不支持修改回来，如已停用请点击确认按钮")
                            .setListener(new DrugTipDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    updateDrugStatus(drug.getId(), 2, drug);
                                }
                            }).show(((FragmentActivity) mContext).getSupportFragmentManager(), "123");
                }
            }
        });
        holder.setOnClickListener(R.id.tv_drug_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Intent is built on every tap, so the detail screen always receives the id
                // of the record bound to this row.
                Intent intent = new Intent(v.getContext(), DrugDetailActivity.class);
                intent.putExtra("ID", record.getId());
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * The request body carries exactly the id and status passed in. On success the disease is set
     * to status 2 and all rows are rebound, which greys the label and makes the status check
     * ignore later taps.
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
                        disease.setStatus(2);
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * This uses the same endpoint as the disease path and differs only in the item type it updates
     * on success.
     */
    private void updateDrugStatus(final String id, int status, final DrugInfo drug) {
        SetEndStatus endStatus = new SetEndStatus(id, status);
        ApiClient.createQuinaryService()
                .setMedicationEndStatus(endStatus)
                .enqueue(new BaseCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        handleSuccess((String) result);
                    }

                    protected void handleSuccess(String result) {
                        drug.setStatus(2);
                        notifyDataSetChanged();
                    }
                });
    }
}
