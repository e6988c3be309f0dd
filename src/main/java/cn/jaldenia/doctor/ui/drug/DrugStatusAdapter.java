/*
 * Shows DrugDetailInfo entries with their eight text fields and a stop button. An entry with
 * status 1 gets one background and a click that opens DrugTipDialog. On confirm, setEndStatus
 * sends SetEndStatus(id, 2) through ApiClient, and on success it sets the local status to 2 and
 * redraws. Any other status gets the other background, and its click handler is cleared.

 * The divider is hidden on the last row.
 */
package cn.jaldenia.doctor.ui.drug;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.bean.drug.DrugDetailInfo;
import cn.jaldenia.doctor.bean.drug.SetEndStatus;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DrugStatusAdapter extends CommonAdapter<DrugDetailInfo> {

    public DrugStatusAdapter(Context context, int layoutId, List<DrugDetailInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DrugDetailInfo item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ViewHolder holder, final DrugDetailInfo info, int pos) {
        holder.setText(R.id.tv_name, info.getName());
        holder.setText(R.id.tv_guige, info.getSpecification());
        holder.setText(R.id.tv_jx, info.getDosageForm());
        holder.setText(R.id.tv_dcyy, info.getSingleDrug());
        holder.setText(R.id.tv_yypc, info.getDrugFrequency());
        holder.setText(R.id.tv_yyts, info.getMedicationDays());
        holder.setText(R.id.tv_yytj, info.getMedicationWay());
        holder.setText(R.id.tv_yybc, info.getMedicationSupplement());

        // Status 1 is the only state that gets the clickable stop button.
        if (info.getStatus() == 1) {
            holder.setBackgroundRes(R.id.tv_stop, R.drawable.bg_6dc79d_left_corner32);
            holder.setOnClickListener(R.id.tv_stop, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time, so an entry already set to 2 does not reopen
                    // the confirm dialog.
                    if (info.getStatus() != 2) {
                        DrugTipDialog.newInstance("停用", "确定\"" + info.getName() + "\"已停用",
                                "修改后将不支持修改回来，如已停用请点击确认按钮")
                                .setListener(new DrugTipDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        setEndStatus(info.getId(), 2, info);
                                    }
                                }).show(((FragmentActivity) mContext).getSupportFragmentManager(), "123");
                    }
                }
            });
        } else {
            holder.setBackgroundRes(R.id.tv_stop, R.drawable.bg_969fb4_left_corner32);
            holder.setOnClickListener(R.id.tv_stop, null);
        }
        // The last row has no divider. For example, with 3 items, only position 2 hides it.
        if (pos == getDatas().size() - 1) {
            holder.setVisible(R.id.divider, false);
        } else {
            holder.setVisible(R.id.divider, true);
        }
    }


    /**
     * Sends status 2 for id; the local entry changes only inside onSuccess, so a failed call
     * leaves it at status 1.
     */
    private void setEndStatus(String id, int status, final DrugDetailInfo info) {
        SetEndStatus params = new SetEndStatus(id, status);
        ApiClient.createQuinaryService().setMedicationEndStatus(params)
                .enqueue(new BaseCallback() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The response is cast to String but not otherwise used; reaching
                        // onSuccess is what triggers the update.
                        handleSuccess((String) o);
                    }

                    protected void handleSuccess(String str) {
                        // The local copy is updated rather than reloaded, so after the redraw the
                        // row shows the other background.
                        info.setStatus(2);
                        notifyDataSetChanged();
                    }
                });
    }
}
