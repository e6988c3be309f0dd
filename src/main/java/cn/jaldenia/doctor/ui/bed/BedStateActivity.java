/*
 * Shows a three-step progress display for a home sick bed application, coloring icons, connector
 * lines and labels according to a state code passed in the launching intent. initViews reads the
 * bed id, patient id and state from the intent, marks the screen as creating when no bed id was
 * given, and hands the state to updateStateView. For state 4 the refusal reason comes either from
 * the intent extra or, for an existing bed, from a network lookup that can also replace patientId.
 * The apply button opens the doctor-choice screen for that patient.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BedInfoBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

public class BedStateActivity extends RxBaseActivity {

    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.bed_state_txt1)
    TextView txt1;
    @BindView(R.id.bed_state_txt2)
    TextView txt2;
    @BindView(R.id.bed_state_txt3)
    TextView txt3;
    @BindView(R.id.apply)
    TextView apply;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.reason_layout)
    LinearLayout reasonLayout;

    /**
     * State code from the intent; 1, 2 and 4 get their own branches in updateStateView, and any
     * other value, including the default 0, shows only the first step as reached.
     */
    private int bedState;
    private long bedId;
    private long patientId;
    /**
     * True only when the intent carried no bed id (bedId 0); it decides whether the refusal reason
     * is read from the intent or fetched from the server.
     */
    private boolean isCreating = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bed_state;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("家庭病床");
        bedId = getIntent().getLongExtra("bed_id", 0);
        patientId = getIntent().getLongExtra("patient_id", 0);
        bedState = getIntent().getIntExtra("bed_state", 0);

        if (bedId == 0) {
            isCreating = true;
        }

        updateStateView(bedState);

    }

    @OnClick(R.id.apply)
    void apply() {
        // patientId 0 means no patient is known yet, from either the intent or loadBedInfo, so the
        // tap does nothing.
        if (patientId != 0) {
            Intent intent = new Intent(this, CreateBedChooseDrActivity.class);
            intent.putExtra("patient_id", patientId);
            startActivity(intent);
        }
    }

    private void updateStateView(int state) {

        switch (state) {
            case 1:
                icon1.setImageResource(R.mipmap.create_bed_execute);
                icon2.setImageResource(R.mipmap.create_bed_execute);
                icon3.setImageResource(R.mipmap.create_bed_normal);
                line1.setBackgroundColor(Color.parseColor("#D9552D"));
                line2.setBackgroundColor(Color.parseColor("#f0f1f5"));
                txt1.setTextColor(Color.parseColor("#D9552D"));
                txt2.setTextColor(Color.parseColor("#D9552D"));
                txt3.setTextColor(Color.parseColor("#89000000"));
                apply.setVisibility(View.INVISIBLE);
                break;
            // State 2 leaves every view as the layout defines it.
            case 2:
                break;
            case 4:
                icon1.setImageResource(R.mipmap.create_bed_execute);
                icon2.setImageResource(R.mipmap.create_bed_execute);
                icon3.setImageResource(R.mipmap.create_bed_execute);
                line1.setBackgroundColor(Color.parseColor("#D9552D"));
                line2.setBackgroundColor(Color.parseColor("#D9552D"));
                txt1.setTextColor(Color.parseColor("#D9552D"));
                txt2.setTextColor(Color.parseColor("#D9552D"));
                txt3.setTextColor(Color.parseColor("#D9552D"));
                txt3.setText("3.审核未通过");
                reasonLayout.setVisibility(View.VISIBLE);
                // A new application has no bed record to query, so its reason travels in the
                // intent; an existing bed fetches the reason, and loadBedInfo then decides whether
                // to show the button.
                if (isCreating) {
                    String s = getIntent().getStringExtra("bed_refuse_reason");
                    reason.setText(s);
                    apply.setVisibility(View.VISIBLE);
                    apply.setText("重新申请");
                } else {
                    //获取拒绝原因
                    loadBedInfo();
                }

                break;
            // Any other state, for example 0 when the extra is missing, highlights step one only
            // and keeps the apply button visible.
            default:
                icon1.setImageResource(R.mipmap.create_bed_execute);
                icon2.setImageResource(R.mipmap.create_bed_normal);
                icon3.setImageResource(R.mipmap.create_bed_normal);
                line1.setBackgroundColor(Color.parseColor("#f0f1f5"));
                line2.setBackgroundColor(Color.parseColor("#f0f1f5"));
                txt1.setTextColor(Color.parseColor("#D9552D"));
                txt2.setTextColor(Color.parseColor("#89000000"));
                txt3.setTextColor(Color.parseColor("#89000000"));
                apply.setVisibility(View.VISIBLE);

        }

    }

    private void loadBedInfo() {
        Call<NetResponse<BedInfoBean>> call = ApiClient.getBedService().getBedInfoById(bedId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<BedInfoBean>() {
            @Override
            protected void onSuccess(BedInfoBean data) {
                showBedInfo(data);
            }

            protected void showBedInfo(BedInfoBean bean) {
                if (bean != null) {
                    reason.setText(bean.getAuditContent());
                    // Overwrites patientId so that a later tap on apply uses the id from the
                    // server record rather than the intent.
                    patientId = bean.getPatientId();

                    // Statuses 0, 3 and 4 show the reapply button; for any other status the button
                    // keeps whatever visibility it already had.
                    if (bean.getNewestStatus() == 4 || bean.getNewestStatus() == 3 || bean.getNewestStatus() == 0) {
                        apply.setVisibility(View.VISIBLE);
                        apply.setText("重新申请");
                    }
                }
            }
        });

    }
}
