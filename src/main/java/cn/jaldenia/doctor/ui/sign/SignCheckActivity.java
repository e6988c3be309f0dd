/*
 * Shows one patient's signing request so the doctor can approve or refuse it. On start,
 * loadPatientDetail fetches the patient by the ID number passed in the intent, and
 * showPatientDetail fills in the profile, tag chips, family members and signing details. That same
 * step stores patientId, reason and auditor, which submitAudit and showAuditStatus read later.
 * Agree sends an approval directly, while disagree first asks for a reason in an input dialog.
 * After a successful audit, showAuditStatus switches the buttons to a read-only result, so the
 * detail load must finish before any audit can be sent.
 */
package cn.jaldenia.doctor.ui.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;

import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BuyPackageBean;
import cn.jaldenia.doctor.bean.FamilyMemberBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.common.InputDialog;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.AutoHeightRecView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

public class SignCheckActivity extends RxBaseActivity {

    @BindView(R.id.avatar)
    ImageView mAvatarIv;
    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.age)
    TextView mAgeTv;
    @BindView(R.id.idnum_tv)
    TextView mIdnumTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.cname_tv)
    TextView mCnameTv;
    @BindView(R.id.cphone_tv)
    TextView mCphoneTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.tag_rec)
    AutoHeightRecView mTagRv;
    @BindView(R.id.sign_search_family)
    TextView mAddedFamilyTv;
    @BindView(R.id.rec_family)
    RecyclerView mFamilyMemberRv;
    @BindView(R.id.sign_date_tv)
    TextView mSignDateTv;
    @BindView(R.id.sign_team_tv)
    TextView mSignTeamTv;
    @BindView(R.id.sign_doctor_tv)
    TextView mSignDoctorTv;
    @BindView(R.id.buy_service_pac_tv)
    TextView mBuyServicePacTv;
    @BindView(R.id.sign_signature)
    ImageView mSignatureIv;
    @BindView(R.id.disagree_btn)
    Button mDisagreeBtn;
    @BindView(R.id.agree_btn)
    Button mAgreeBtn;
    @BindView(R.id.sign_check_ll)
    LinearLayout mSignInfoLayout;
    @BindView(R.id.refuse_ll)
    LinearLayout mRefuseLayout;
    @BindView(R.id.refuse_reason_tv)
    TextView mRefuseTv;

    /**
     * Stays 0 until showPatientDetail runs; submitAudit treats 0 as "patient not loaded" and sends
     * nothing.
     */
    private long patientId;
    /**
     * Set from the server data, then replaced by the current user's name after a successful
     * approval.
     */
    private String auditor;
    /**
     * Read by showAuditStatus from this field, not from a parameter, so it must be set before that
     * call.
     */
    private String reason;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_check;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("微信签约审核");
        loadPatientDetail();
    }

    private void loadPatientDetail() {
        // If the extra is absent this is null, and it is passed to the request unchanged.
        String patient_id_no = getIntent().getStringExtra("patient_id_no");
        Call<NetResponse<PatientDetailBean>> call = ApiClient.createQuinaryService().getPatientByIdNo(patient_id_no);
        // The call is registered with addDestroyTask before it is enqueued, so it is tied to this
        // activity's teardown.
        addDestroyTask(call);
        showProgress();
        call.enqueue(new BaseCallback<PatientDetailBean>() {
            @Override
            protected void onSuccess(PatientDetailBean data) {
                applyPatientDetail(data);
            }

            // Progress is hidden on both success and failure; a null body leaves every view
            // unfilled and patientId at 0.
            protected void applyPatientDetail(PatientDetailBean data) {
                hideProgress();
                if (data != null) {
                    showPatientDetail(data);
                }
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    private void showPatientDetail(PatientDetailBean data) {
        patientId = data.getId();
        //基本资料
        mNameTv.setText(data.getName());
        // Sex 0 gives the male label and any other value gives the female one; the avatar
        // placeholder below uses the same rule.
        mAgeTv.setText((data.getSex() == 0 ? "男" : "女") + "  " + data.getAge() + "岁");
        Glide.with(this)
                .load(data.getAvatar())
                .placeholder(data.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(this)})
                .dontAnimate().into(mAvatarIv);
        mIdnumTv.setText("身份证号：" + data.getIDNo());
        mPhoneTv.setText("手机号码：" + data.getPhone());
        mCnameTv.setText("紧急联系人：" + data.getContact());
        mCphoneTv.setText("联系人号码：" + data.getContactPhone());
        mAddressTv.setText("家庭住址：" + data.getAddress());
        //标签
        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(5)
                .setRowStrategy(1)
                .build();
        // The chips layout puts at most 5 tags in a row.
        mTagRv.setLayoutManager(layoutManager);
        // The adapter reads the patient's tag arrays itself, so no list needs to be built here.
        TagAdapter tagAdapter = new TagAdapter(data);
        mTagRv.setAdapter(tagAdapter);
        //成员家庭
        mAddedFamilyTv.setText(data.getFamilyName());
        FamilyMemberAdapter adapter = new FamilyMemberAdapter(data.getMemberOfFamily());
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFamilyMemberRv.setLayoutManager(layoutManager1);
        mFamilyMemberRv.setAdapter(adapter);
        //签约资料
        mSignDateTv.setText("签约日期：" + DateUtil.getDatePart(data.getStartTime()) + "至" + DateUtil.getDatePart(data.getEndTime()));
        mSignTeamTv.setText("分管团队：" + data.getTeamName());
        mSignDoctorTv.setText("分管医生：" + data.getAddDoctorName());
        // Joins package names with a full-width comma, then drops the trailing one; for example,
        // "A" and "B" give "A，B，" and then "A，B". An empty list leaves "" and nothing is deleted.
        StringBuilder sb = new StringBuilder();
        for (BuyPackageBean bean : data.getServciePackageList()) {
            sb.append(bean.getName());
            sb.append("，");
        }
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        mBuyServicePacTv.setText("购买服务包：" + sb.toString());
        Glide.with(this).load(data.getSignature()).dontAnimate().into(mSignatureIv);
        //审核状态
        reason = data.getReason();
        auditor = data.getAuditor();
        showAuditStatus(data.getAuditStatus(), auditor);
    }

    /**
     * Status -1 (refused) hides agree, disables disagree with a label and shows the reason. Status
     * 1 (approved) hides disagree and disables agree with the auditor's name. Any other status
     * only hides the reason row, leaving both buttons active.
     */
    private void showAuditStatus(int status, String auditorName) {
        if (status == -1) {
            mAgreeBtn.setVisibility(View.GONE);
            mDisagreeBtn.setText("已审核（签约未通过）");
            mDisagreeBtn.setEnabled(false);
            mRefuseLayout.setVisibility(View.VISIBLE);
            mRefuseTv.setText(reason);
        } else if (status == 1) {
            mDisagreeBtn.setVisibility(View.GONE);
            mAgreeBtn.setText(auditorName + "已审核（签约已通过）");
            mAgreeBtn.setEnabled(false);
            mRefuseLayout.setVisibility(View.GONE);
        } else {
            mRefuseLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.disagree_btn)
    void disagree() {
        // The listener is attached after show(); confirming passes the typed text to submitAudit
        // as a refusal.
        InputDialog dialog = InputDialog.newInstance("", "", "拒绝签约");
        dialog.show(getSupportFragmentManager(), "inputdialog");
        dialog.setListener(new InputDialog.OnInputListener() {
            @Override
            public void onConfirm(String input) {
                submitAudit(false, input);
            }
        });
    }

    @OnClick(R.id.agree_btn)
    void agree() {
        // An approval carries an empty reason; the empty-reason check applies only to refusals.
        submitAudit(true, "");
    }

    private void submitAudit(final boolean approved, final String reason) {
        if (patientId == 0) return;
        // A refusal with empty or null text shows a toast and returns before any request is made.
        if (!approved && TextUtils.isEmpty(reason)) {
            ToastHelper.INSTANCE.show2("必须填写拒绝理由");
            return;
        }
        Call call = ApiClient.createTertiaryService().auditSign(approved, patientId, reason);
        showProgress();
        addDestroyTask(call);
        call.enqueue(new BaseCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                int status;
                // On success the local state is updated to match the new outcome. The parameter
                // reason shadows the field, hence the qualified assignment for a refusal.
                if (!approved) {
                    status = -1;
                    SignCheckActivity.this.reason = reason;
                } else {
                    status = 1;
                    // For an approval, the current user's name is recorded as the auditor, so the
                    // button shows who approved.
                    auditor = MyApp.getInstance().getCurrentUser().getName();

                    SignSuccessDialog dialog = SignSuccessDialog.newInstance();
                    dialog.show(getSupportFragmentManager(), "signsuccessdialog");
                    // Confirming closes this screen and opens the patient home screen by class
                    // name, passing patientId as "patient_id".
                    dialog.setListener(new SignSuccessDialog.SignSuccessListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                            Intent intent = new Intent().setClassName(SignCheckActivity.this, "cn.jaldenia.doctor.ui.patient.PatientHomeActivity");
                            intent.putExtra("patient_id", patientId);
                            startActivity(intent);
                        }
                    });
                }
                // Runs for both outcomes; for an approval it runs right after the success dialog
                // is shown, not after it is confirmed.
                showAuditStatus(status, auditor);
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    /**
     * Lists medical histories first (green), then special-crowd tags (red-orange). For example,
     * with 2 histories and 3 tags the count is 5, and position 3 maps to crowd tag index 3 − 2 =
     * 1.
     */
    class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {

        private PatientDetailBean patient;

        public TagAdapter(PatientDetailBean patient) {
            this.patient = patient;
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_show, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            // The split point is recomputed on each bind; a null histories array counts as 0, so
            // every position goes to the crowd tags.
            int historyCount = patient.getMedicalHistories() == null ? 0 : patient.getMedicalHistories().length;
            if (position < historyCount) {
                //病史
                holder.nameTv.setText(patient.getMedicalHistories()[position]);
                holder.nameTv.setBackgroundColor(Color.parseColor("#00B277"));
            } else {
                holder.nameTv.setText(patient.getSpecialCrowdTags()[position - historyCount]);
                holder.nameTv.setBackgroundColor(Color.parseColor("#f75f40"));
            }
        }

        @Override
        public int getItemCount() {
            // A null patient gives no items, and a null array on either side counts as 0 entries.
            if (patient == null) return 0;
            int historyCount = patient.getMedicalHistories() == null ? 0 : patient.getMedicalHistories().length;
            int crowdCount = patient.getSpecialCrowdTags() == null ? 0 : patient.getSpecialCrowdTags().length;
            return historyCount + crowdCount;
        }

    }

    /**
     * Holds the single label of a tag chip; onItemClick is empty, so tapping a tag does nothing.
     */
    class TagViewHolder extends BaseViewHolder {

        TextView nameTv;

        public TagViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void onItemClick(View view, int position) {
        }
    }

    /**
     * Keeps the list reference it is given; a null list shows no members.
     */
    class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberViewHolder> {

        private List<FamilyMemberBean> members;

        public FamilyMemberAdapter(List<FamilyMemberBean> list) {
            this.members = list;
        }

        @Override
        public FamilyMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_member, parent, false);
            return new FamilyMemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FamilyMemberViewHolder holder, int position) {
            FamilyMemberBean bean = members.get(position);
            holder.nameTv.setText(bean.getName());
            // Loads the member avatar with a sex-based placeholder and a circle crop, using the
            // item view's context.
            Glide.with(holder.itemView.getContext()).load(bean.getAvatar())
                    .placeholder(bean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate().into(holder.avatarIv);
        }

        @Override
        public int getItemCount() {
            return members == null ? 0 : members.size();
        }

    }

    /**
     * Holds a member's avatar and name views; taps on a member do nothing.
     */
    class FamilyMemberViewHolder extends BaseViewHolder {
        ImageView avatarIv;
        TextView nameTv;

        public FamilyMemberViewHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.avatar);
            nameTv = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void onItemClick(View view, int position) {
        }
    }

}
