/*
 * Shows the read-only summary of a closed home sick bed. initViews reads the bed id from the
 * intent, requests the cancel record for it, and on success fills the ten text views from the
 * returned bean, trimming the create and end dates to their date part. A null result leaves the
 * layout unchanged.
 */
package cn.jaldenia.doctor.ui.bed;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BedCancelInfoBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;

public class CancelInfoActivity extends RxBaseActivity {

    @BindView(R.id.start_time)
    TextView sTime;
    @BindView(R.id.end_time)
    TextView eTime;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.create_judge)
    TextView createJudge;
    @BindView(R.id.cancel_judge)
    TextView cancelJudge;
    @BindView(R.id.create_state)
    TextView createState;
    @BindView(R.id.treat)
    TextView treat;
    @BindView(R.id.cancel_state)
    TextView cancelState;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.type)
    TextView type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("撤床信息");

        // A missing extra yields id 0, which is still sent in the request.
        long bedId = getIntent().getLongExtra("bed_id", 0);

        Call<NetResponse<BedCancelInfoBean>> call = ApiClient.getBedService().getCancelBedInfo(bedId);

        addDestroyTask(call);
        call.enqueue(new BaseCallback<BedCancelInfoBean>() {

            @Override
            protected void onSuccess(BedCancelInfoBean data) {
                showCancelInfo(data);
            }

            protected void showCancelInfo(BedCancelInfoBean bean) {
                if (bean != null) {
                    sTime.setText(DateUtil.getDatePart(bean.getCreateDate()));
                    eTime.setText(DateUtil.getDatePart(bean.getEndDate()));
                    // The day count comes from the server record here, whereas the summary screen
                    // computes it locally from the two dates.
                    day.setText(bean.getDays() + "天");
                    createJudge.setText(bean.getCreateDiagnosis());
                    cancelJudge.setText(bean.getCancelDiagnosis());
                    createState.setText(bean.getCreatePatientStatus());
                    cancelState.setText(bean.getCancelPatientStatus());
                    treat.setText(bean.getTreatProcess());
                    cancelOrder.setText(bean.getCancelDoctorOrder());
                    type.setText(bean.getOutComeType());

                }
            }
        });
    }
}
