/*
 * Shows a patient's latest blood pressure, blood sugar and blood fat readings and links to their
 * history pages and entry screens. The patient id comes from the "patient_id" extra. initViews
 * requests the latest readings once, and showChronicData fills only the sections the response
 * marks as present. Each click handler does nothing while the id is 0, which is the default when
 * the extra is absent.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.ChronicBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.DateUtil;

public class ChronicActivity extends RxBaseActivity {

    @BindView(R.id.value1)
    TextView tvPressure;
    @BindView(R.id.time1)
    TextView tvPressureTime;
    @BindView(R.id.value2)
    TextView tvGlucose;
    @BindView(R.id.time2)
    TextView tvGlucoseTime;
    @BindView(R.id.value3)
    TextView tvFat;
    @BindView(R.id.time3)
    TextView tvFatTime;

    /**
     * Sent with the request in initViews and passed on to every page opened below.
     */
    private long patientId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chronic;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("慢病管理");
        patientId = getIntent().getLongExtra("patient_id", 0L);
        // Requested even when the id is 0; a null bean leaves every view as the layout set it.
        Call<NetResponse<ChronicBean>> call = ApiClient.createQuinaryService().getLatestChronicDisease(patientId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {

            @Override
            protected void onSuccess(Object obj) {
                handleChronic((ChronicBean) obj);
            }

            protected void handleChronic(ChronicBean bean) {
                if (bean != null) {
                    showChronicData(bean);
                }
            }
        });
    }

    /**
     * Each reading fills its value and time only when its has-flag is set. An abnormal reading is
     * drawn in opaque red (ARGB 0xffff0000), and a normal one keeps the layout's colour. Example:
     * systolic 120 and diastolic 80 show as "120mmHg/80mmHg".
     */
    private void showChronicData(ChronicBean bean) {
        if (bean.isHasBloodPressure()) {
            tvPressure.setText(bean.getSystolicPressure() + "mmHg/" + bean.getDiastolicPressure() + "mmHg");
            tvPressureTime.setText(DateUtil.formatToMinute(bean.getBloodPressureAddTime()));
            if (!bean.isBloodPressureIsNormal()) {
                tvPressure.setTextColor(0xffff0000);
            }
        }
        if (bean.isHasBloodSugar()) {
            tvGlucose.setText(bean.getBloodSugarValue() + "mmol/L");
            tvGlucoseTime.setText(DateUtil.formatToMinute(bean.getBloodSugarAddTime()));
            if (!bean.isBloodSugarIsNormal()) {
                tvGlucose.setTextColor(0xffff0000);
            }
        }
        if (bean.isHasBloodFat()) {
            // Blood fat is shown as the total cholesterol value alone.
            tvFat.setText(bean.getTotalCholesterol() + "mmol/L");
            tvFatTime.setText(DateUtil.formatToMinute(bean.getBloodFatAddTime()));
            if (!bean.isBloodFatIsNormal()) {
                tvFat.setTextColor(0xffff0000);
            }
        }
    }

    /**
     * Opens the blood pressure history as a web page under AppConfig.baseUrl with the id as a
     * query parameter; for example, id 7 gives "BloodPressure/list?patientId=7" after the base
     * URL.
     */
    @OnClick(R.id.pressure_layout)
    void goPressure() {
        if (patientId != 0) {
            Intent intent = new Intent(this, H5DataActivity.class);
            intent.putExtra("title", "血压数据");
            intent.putExtra("url", AppConfig.baseUrl + "BloodPressure/list?patientId=" + patientId);
            startActivity(intent);
        }
    }

    /**
     * Same pattern as goPressure, with the BloodSugar list path.
     */
    @OnClick(R.id.glucose_layout)
    void goGlucose() {
        if (patientId != 0) {
            Intent intent = new Intent(this, H5DataActivity.class);
            intent.putExtra("title", "血糖数据");
            intent.putExtra("url", AppConfig.baseUrl + "BloodSugar/list?patientId=" + patientId);
            startActivity(intent);
        }

    }

    /**
     * Same pattern as goPressure, with the BloodFat list path.
     */
    @OnClick(R.id.blood_fat_layout)
    void goBloodFat() {
        if (patientId != 0) {
            Intent intent = new Intent(this, H5DataActivity.class);
            intent.putExtra("title", "血脂数据");
            intent.putExtra("url", AppConfig.baseUrl + "BloodFat/list?patientId=" + patientId);
            startActivity(intent);
        }

    }


    /**
     * Entry screens get the id under the same "patient_id" key that this activity reads.
     */
    @OnClick(R.id.add_pressure)
    void addPressure() {
        if (patientId != 0) {
            Intent intent = new Intent(this, AddPressureActivity.class);
            intent.putExtra("patient_id", patientId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.add_glucose)
    void addGlucose() {
        if (patientId != 0) {
            Intent intent = new Intent(this, AddGlucoseActivity.class);
            intent.putExtra("patient_id", patientId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.add_fat)
    void addFat() {
        if (patientId != 0) {
            Intent intent = new Intent(this, AddBloodFatActivity.class);
            intent.putExtra("patient_id", patientId);
            startActivity(intent);
        }
    }

}
