/*
 * Shows one referral passed in the launching intent and, depending on an integer mode from the
 * same intent, offers one or two bottom buttons that change the referral on the server. initViews
 * fills every text view from the Referral, then sets the button labels and click handlers. The
 * field statsType decides both the labels and what each click does. updateStatus and
 * sendBackReferral both show progress, enqueue a Retrofit call, and finish the activity on success
 * or only hide progress on failure. Rejecting opens an input dialog first, which stores the typed
 * reason on the Referral before updateStatus reads it.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.zhuanzhen.BackReferralInput;
import cn.jaldenia.doctor.bean.zhuanzhen.EditStatusInput;
import cn.jaldenia.doctor.bean.zhuanzhen.Referral;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.common.InputDialog;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

public class ZhuanzhenDetailActivity extends RxBaseActivity {
    @BindView(R.id.tv_to_hospital)
    TextView toHospitalTv;
    @BindView(R.id.tv_to_department)
    TextView toDepartmentTv;
    @BindView(R.id.tv_to_team)
    TextView toTeamTv;
    @BindView(R.id.tv_to_doctor)
    TextView toDoctorTv;
    @BindView(R.id.tv_to_jztype)
    TextView jzTypeTv;
    @BindView(R.id.tv_to_date)
    TextView toDateTv;
    @BindView(R.id.tv_to_reason)
    TextView toReasonTv;
    @BindView(R.id.tv_from_hosp)
    TextView fromHospTv;
    @BindView(R.id.tv_from_doctor)
    TextView fromDoctorTv;
    @BindView(R.id.tv_phone)
    TextView phoneTv;
    @BindView(R.id.tv_patient_name)
    TextView pNameTv;
    @BindView(R.id.ll_bottom)
    LinearLayout bottomLayout;
    @BindView(R.id.tv_left)
    TextView leftTv;
    @BindView(R.id.tv_right)
    TextView rightTv;

    /**
     * Mode from the intent: 0 hides the bottom bar, 1 shows reject/accept, 2 shows
     * not-visited/visited, 3 shows only send-back and 4 shows only cancel; any other nonzero value
     * keeps the bar with the layout's own labels and clicks that do nothing.
     */
    int statsType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuanzhen_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("转诊详情");
        // The launching intent must carry a Serializable Referral under "key_obj"; with none, the
        // first getter call below throws a NullPointerException. The value is final so the click
        // listeners and the dialog can capture it.
        final Referral referral = (Referral) getIntent().getSerializableExtra("key_obj");
        toHospitalTv.setText(referral.getToHospital());
        toDepartmentTv.setText(referral.getToDepartment());
        toTeamTv.setText(referral.getToTeam());
        toDoctorTv.setText(referral.getToDoctorName());
        jzTypeTv.setText(referral.getVisitType());
        // Start and end times are joined with a tab-padded dash, e.g. "A\t\t\t-\t\t\tB".
        toDateTv.setText(referral.getToStartTimeStr() + "\t\t\t-\t\t\t" + referral.getToEndTimeStr());
        toReasonTv.setText(referral.getToReason());
        fromHospTv.setText(referral.getFromHospital());
        fromDoctorTv.setText(referral.getFromDoctorName());
        phoneTv.setText(referral.getPhone());
        pNameTv.setText(referral.getPatientName());
        // Defaults to 0 when the extra is absent, which hides the whole bottom bar.
        statsType = getIntent().getIntExtra("key_stats_type", 0);
        if (statsType == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            if (statsType == 1) {
                leftTv.setText("拒绝");
                rightTv.setText("接受");
            } else if (statsType == 2) {
                leftTv.setText("未就诊");
                rightTv.setText("已就诊");
            } else if (statsType == 3) {
                // In modes 3 and 4 the left button is hidden, so only modes 1 and 2 reach the left
                // listener's branches.
                leftTv.setVisibility(View.GONE);
                rightTv.setText("转回");
            } else if (statsType == 4) {
                leftTv.setVisibility(View.GONE);
                rightTv.setText("取消");
            }
            // The listeners read statsType when clicked, not when they are created.
            leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statsType == 1) {//拒绝
                        // Reject does not send at once: status 3 goes out only after the dialog is
                        // confirmed, and closing the dialog any other way sends nothing.
                        showReasonDialog(referral, 3);
                    } else if (statsType == 2) {//未就诊
                        updateStatus(referral, 6);
                    }
                }
            });
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statsType == 1) {//接受
                        // Accept, visited and cancel send statuses 4, 5 and 2 through
                        // updateStatus, while send-back uses its own request with no status.
                        updateStatus(referral, 4);
                    } else if (statsType == 2) {//已就诊
                        updateStatus(referral, 5);
                    } else if (statsType == 4) {//取消
                        updateStatus(referral, 2);

                    } else if (statsType == 3) {//转回
                        sendBackReferral(referral);
                    }
                }
            });
        }
    }

    /**
     * Shows the dialog, then attaches the listener. On confirm it writes the typed text onto the
     * shared Referral as its refuse reason, then calls updateStatus with the given status.
     */
    void showReasonDialog(final Referral referral, final int status) {
        InputDialog dialog = InputDialog.newInstance("拒绝原因", "取消", "完成");
        dialog.show(getSupportFragmentManager(), "fdasf");
        dialog.setListener(new InputDialog.OnInputListener() {
            @Override
            public void onConfirm(String s) {
                referral.setRefuseReason(s);
                updateStatus(referral, status);
            }
        });
    }

    /**
     * Builds the request from the referral id, the chosen status, a data source of 3 and the
     * current user's id. The Referral's refuse reason is forwarded for every status, not only
     * rejection.
     */
    public void updateStatus(final Referral referral, final int status) {
        EditStatusInput input = new EditStatusInput();
        input.setReferralId(referral.getReferralId());
        input.setStatus(status);
        input.setDataSource(3);
        input.setOperateUserId(MyApp.getInstance().getCurrentUser().getId());
        input.setRefuseReason(referral.getRefuseReason());
        // Progress is shown before the call and hidden in both the success and the failure
        // callback.
        showProgress();
        Call<NetResponse<String>> call = ApiClient.createQuinaryService().editReferralStatus(input);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object obj) {
                // The response payload is cast to String and ignored apart from triggering the
                // close.
                handleSuccess((String) obj);
            }

            protected void handleSuccess(String s) {
                hideProgress();
                // Finishing returns to the previous screen without setting a result.
                ZhuanzhenDetailActivity.this.finish();
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }


    /**
     * Sends only the referral id, data source 3 and the current user's id. On success the server's
     * string payload is shown as a toast before the activity finishes.
     */
    public void sendBackReferral(final Referral referral) {
        BackReferralInput input = new BackReferralInput();
        input.setReferralId(referral.getReferralId());
        input.setDataSource(3);
        input.setOperateUserId(MyApp.getInstance().getCurrentUser().getId());
        showProgress();
        Call<NetResponse<String>> call = ApiClient.createQuinaryService().backReferral(input);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object obj) {
                handleSuccess((String) obj);
            }

            protected void handleSuccess(String s) {
                hideProgress();
                ToastHelper.INSTANCE.show2(s);
                ZhuanzhenDetailActivity.this.finish();
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }
}
