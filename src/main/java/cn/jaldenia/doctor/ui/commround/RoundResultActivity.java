/*
 * Shows the details of one community round. It reads the round_id extra, requests the detail from
 * the server, and fills the patient, time, address, doctors and description fields when the
 * response arrives. With no id, the views stay as laid out and no request is made.
 */
package cn.jaldenia.doctor.ui.commround;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.CommRoundDetailBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;

import java.util.Arrays;

public class RoundResultActivity extends RxBaseActivity {
    @BindView(R.id.patient)
    TextView patient;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.desc)
    TextView desc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_round_result;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("巡诊详情");

        // 0 is the default when round_id is missing, and it is treated as no round to load.
        long id = getIntent().getLongExtra("round_id", 0);
        if (id != 0) {
            Call<NetResponse<CommRoundDetailBean>> call = ApiClient.createQuinaryService().getCommunityRoundDetail(id);
            // The call is registered with addDestroyTask before it is enqueued.
            addDestroyTask(call);
            call.enqueue(new BaseCallback<CommRoundDetailBean>() {
                @Override
                protected void onSuccess(CommRoundDetailBean commRoundDetailBean) {
                    fillDetail(commRoundDetailBean);
                }

                protected void fillDetail(CommRoundDetailBean bean) {
                    // A null bean leaves every field unchanged.
                    if (bean != null) {
                        time.setText(DateUtil.formatToMinute(bean.getRoundsTime()));
                        patient.setText(bean.getPatientName());
                        address.setText(bean.getAddress());
                        desc.setText(bean.getContent());

                        // strip the brackets added by Arrays.toString
                        String name = bean.getDoctorNames() == null ? "" : Arrays.toString(bean.getDoctorNames());
                        // This is the same bracket stripping as in the list rows: "[A, B]" becomes
                        // "A, B", and "[]" becomes "".
                        if (name.length() > 1) {
                            name = name.substring(1, name.length() - 1);
                        }
                        people.setText(name);
                    }
                }
            });

        }
    }
}
