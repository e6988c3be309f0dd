/*
 * Renews signing for a group of family members with one request. The intent's FamilyRenewsPatient
 * list fills a horizontal avatar strip. The first patient, and later any tapped one, has its
 * details and checked tags loaded into the form, with two requests per selection. A signature
 * drawn in SignatureDialog is shown, scaled and saved to a cache JPEG, then uploaded, and
 * signatureUrl is set to the object key before the upload completes. Submitting needs a non-empty
 * signatureUrl and sends the ids of every listed patient. On success it posts a SignEvent on the
 * default EventBus and closes.
 */
package cn.jaldenia.doctor.ui.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.event.SignEvent;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BuyPackageBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.bean.UnSignPatientBean;
import cn.jaldenia.doctor.bean.request.MergeRenewSign;
import cn.jaldenia.doctor.bean.response.FamilyRenewsPatient;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.ImageUploader;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.utils.glide.GlideCircleImageTransformation;
import cn.jaldenia.doctor.widget.AutoHeightRecView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FamilyContinueSignActivity extends RxBaseActivity implements SignatureDialog.Callback {

    @BindView(R.id.top_rv)
    RecyclerView mTopRv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.idcard_tv)
    TextView mIdCardTv;
    @BindView(R.id.add_family_tv)
    TextView mAddFamilyTv;
    @BindView(R.id.c_name_tv)
    TextView mCnameTv;
    @BindView(R.id.c_phone_tv)
    TextView mCphoneTv;
    @BindView(R.id.addr_tv)
    TextView mAddressTv;
    @BindView(R.id.sign_date_tv)
    TextView mDateTv;
    @BindView(R.id.doc_team_tv)
    TextView mDoctorTeamTv;
    @BindView(R.id.serv_pac_tv)
    TextView mPackageTv;
    @BindView(R.id.tag_rec)
    AutoHeightRecView mTagRv;
    @BindView(R.id.sign_signature)
    ImageView mSignatureIv;
    @BindView(R.id.sign_signature_hint)
    TextView mSignHintTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.sign_next)
    TextView mSignNextTv;

    private PatientAvatarAdapter patientAdapter;
    private SelectedTagAdapter selectedTagAdapter;

    /**
     * The patient whose details and tags are shown: the first list entry at start, then the tapped
     * avatar.
     */
    private long patientId;
    /**
     * Rebuilt from each tags response with every tag checked. Null until the first response, so
     * the tag list stays empty.
     */
    private TagGroupBean tagGroup;

    /**
     * Object key of the latest signature upload, set before that upload finishes. An empty or null
     * value blocks submission.
     */
    private String signatureUrl;

    /**
     * Its order sets the avatar positions and the order of ids in the renew request.
     */
    private List<FamilyRenewsPatient> renewPatients;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_continue_sign;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("家庭续签");
        initData();
    }

    @OnClick(R.id.sign_next)
    void sign() {
        submitSign();
    }

    private void initData() {
        // The extra must hold a non-empty list, since its first entry is read below.
        renewPatients = (List<FamilyRenewsPatient>) getIntent().getSerializableExtra("patient");

        patientAdapter = new PatientAvatarAdapter(this, R.layout.item_address_book, renewPatients);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        mTopRv.setLayoutManager(new LinearLayoutManager(this, 0, false));
        mTopRv.setAdapter(patientAdapter);

        ChipsLayoutManager layoutManager1 = ChipsLayoutManager.newBuilder(FamilyContinueSignActivity.this)
                .setMaxViewsInRow(5).setRowStrategy(1).build();
        mTagRv.setLayoutManager(layoutManager1);
        selectedTagAdapter = new SelectedTagAdapter();
        mTagRv.setAdapter(selectedTagAdapter);

        // Showing the first patient matches the avatar adapter's initial selectedPosition of 0.
        patientId = renewPatients.get(0).getPatientId();
        loadPatientDetail();
        loadUnsignedTags(patientId);

    }

    private void loadPatientDetail() {
        // Reads the patientId field when called, so an avatar tap must set that field before
        // calling this.
        retrofit2.Call<NetResponse<PatientDetailBean>> call = ApiClient.createQuinaryService().getPatientDetail(patientId);
        addDestroyTask(call);
        showProgress();
        call.enqueue(new BaseCallback<PatientDetailBean>() {
            @Override
            protected void onSuccess(PatientDetailBean patient) {
                onPatientLoaded(patient);
            }

            protected void onPatientLoaded(PatientDetailBean patient) {
                hideProgress();
                // A null body leaves the previous patient's values in the form.
                if (patient != null) {
                    fillPatientInfo(patient);
                }

            }

            @Override
            protected void afterFail() {
                super.afterFail();
                hideProgress();
            }
        });
    }

    private void loadUnsignedTags(long patientId) {
        retrofit2.Call<NetResponse<UnSignPatientBean>> call = ApiClient.createQuinaryService().getUnsignedPatient(patientId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<UnSignPatientBean>() {
            @Override
            protected void onSuccess(UnSignPatientBean patient) {
                onTagsLoaded(patient);
            }

            protected void onTagsLoaded(UnSignPatientBean patient) {
                if (patient != null) {
                    // Each response replaces the group. All returned tags are marked checked and
                    // sorted, then the whole tag list is redrawn. A null body keeps the previous
                    // group.
                    tagGroup = new TagGroupBean();
                    tagGroup.setMedicalHistoryDict(patient.getMedicalHistories());
                    tagGroup.setSpecialCrowdDict(patient.getSpecialCrowdTags());
                    tagGroup.setCheckedForAll();
                    tagGroup.sort();
                    selectedTagAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void submitSign() {

        // isEmpty covers both null, before any upload or after a failed one, and an empty string.
        if (TextUtils.isEmpty(signatureUrl)) {
            ToastHelper.INSTANCE.show2("签名不能为空");
        } else {
            MergeRenewSign sign = new MergeRenewSign();
            sign.setAddDoctorId(MyApp.getInstance().getCurrentUser().getId());
            // All listed patients are sent in list order, whichever avatar is selected.
            Long patientIdList[] = new Long[renewPatients.size()];
            for (int i = 0; i < patientIdList.length; i++) {
                patientIdList[i] = renewPatients.get(i).getPatientId();
            }
            sign.setPatientIdList(patientIdList);
            sign.setSignature(signatureUrl);
            retrofit2.Call call = ApiClient.createTertiaryService().mergeRenewSign(sign);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object o) {
                    ToastHelper.INSTANCE.show2("续签成功");
                    // Posted before finish so subscribers can refresh the signing state.
                    org.greenrobot.eventbus.EventBus.getDefault().post(SignEvent.SIGN_SUCCESS);
                    finish();
                }
            });
        }

    }

    public void fillPatientInfo(PatientDetailBean patient) {

        mIdCardTv.setText(patient.getIDNo());
        mNameTv.setText(patient.getName());
        mPhoneTv.setText(patient.getPhone());
        mAddressTv.setText(patient.getAddress());
        mAddFamilyTv.setText(patient.getFamilyName());
        mDateTv.setText(DateUtil.formatToMinute(patient.getStartTime()));
        mDoctorTeamTv.setText(patient.getTeamName());

        // Package names are joined with a full-width comma. Example: "A" and "B" become "A，B".
        // With no packages, the renew string is shown instead.
        StringBuilder packages = new StringBuilder();
        for (BuyPackageBean bean : patient.getServciePackageList()) {
            packages.append(bean.getName());
            packages.append("，");
        }

        if (packages.length() > 0) {
            // Drops the separator appended after the last name.
            packages.deleteCharAt(packages.length() -1);
        } else {
            packages.append(patient.getServciePackageRenewString());
        }

        mPackageTv.setText(packages.toString());

        mCnameTv.setText(patient.getContact());
        mCphoneTv.setText(patient.getContactPhone());
    }

    /**
     * Both the hint and the image open the dialog, so a signature can be redrawn. The result comes
     * back through onSignatureReady.
     */
    @OnClick({R.id.sign_signature_hint, R.id.sign_signature})
    void changeSignature() {
        SignatureDialog dialog = new SignatureDialog();
        dialog.show(getSupportFragmentManager(), "signature");
    }

    @Override
    public void onSignatureReady(Bitmap bitmap) {
        mSignHintTv.setVisibility(View.GONE);
        mSignatureIv.setVisibility(View.VISIBLE);
        mSignatureIv.setImageBitmap(bitmap);
        try {
            uploadSignature(Bitmap.createScaledBitmap(bitmap, 240, 100, true));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void uploadSignature(Bitmap bitmap) throws IOException {
        // The file name is fixed, so each new signature overwrites the previous cache file.
        String path = getExternalCacheDir().getAbsolutePath() + File.separator + "signature.jpg";
        File signFile = new File(path);
        OutputStream output = new FileOutputStream(signFile);
        // JPEG at quality 60. The stream is closed before the uploader reads the path.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);
        output.close();

        // The key is the doctor id plus a 17-digit timestamp down to milliseconds. A new key per
        // signature lets a failing upload be matched to its own key.
        signatureUrl = "patient/signature/" + MyApp.getInstance().getCurrentUser().getId()
                + "-" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + ".jpg";

        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.v("signature", "upload success");
            }

            @Override
            public void onFailure(final PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.v("signature", "upload fail\n" + clientException + "\n" + serviceException);
                // the image was not stored: the signature is asked for again
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The key check stops a late failure of an older upload from clearing a
                        // newer signature. The view changes run through runOnUiThread.
                        if (request.getObjectKey().equals(signatureUrl)) {
                            signatureUrl = null;
                            mSignHintTv.setVisibility(View.VISIBLE);
                            mSignatureIv.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        ImageUploader.INSTANCE.upload(path, signatureUrl, callback);
    }

    /**
     * selectedPosition starts at 0, matching the patient loaded in initData. A tap switches
     * patientId, reloads tags and details, and moves the selection label. The full refresh is
     * needed because the old label must be cleared too.
     */
    class PatientAvatarAdapter extends CommonAdapter<FamilyRenewsPatient> {

        private int selectedPosition;

        public PatientAvatarAdapter(Context context, int layoutId, List<FamilyRenewsPatient> datas) {
            super(context, layoutId, datas);

            setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    patientId = datas.get(position).getPatientId();
                    loadUnsignedTags(patientId);
                    loadPatientDetail();

                    selectedPosition = position;
                    notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        @Override
        protected void convert(ViewHolder holder, FamilyRenewsPatient patient, int position) {
            convertPatient(holder, patient, position);
        }

        protected void convertPatient(ViewHolder holder, FamilyRenewsPatient patient, final int position) {
            // Only the avatar and the selection label are shown from the item layout.
            holder.setVisible(R.id.desc, false);
            holder.setVisible(R.id.name, false);

            if (position == selectedPosition) {
                holder.setVisible(R.id.avatar_label, true);
            } else {
                holder.setVisible(R.id.avatar_label, false);
            }

            Glide.with(mContext)
                    .load(patient.getAvatar())
                    .placeholder(R.mipmap.phead_male)
                    .transform(new BitmapTransformation[]{new GlideCircleImageTransformation(holder.itemView.getContext())})
                    .dontAnimate()
                    .into((ImageView) holder.getView(R.id.avatar));

            // The item's layout params are overridden on every bind: a left margin from dimension
            // b16 and wrap_content in both directions.
            RecyclerView.LayoutParams itemLp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            itemLp.leftMargin = getResources().getDimensionPixelSize(R.dimen.b16);
            itemLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Read-only chips from tagGroup.getSelect(). The first getSelectHisCount entries are colored
     * as medical history (green) and the rest as special crowd (orange). Example: 2 history and 1
     * crowd tag make positions 0 and 1 green and position 2 orange.
     */
    class SelectedTagAdapter extends RecyclerView.Adapter<SelectedTagViewHolder> {

        public SelectedTagViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_show, parent, false);
            SelectedTagViewHolder holder = new SelectedTagViewHolder(view);
            return holder;
        }

        public void bindItem(SelectedTagViewHolder holder, int position) {
            if (position < tagGroup.getSelectHisCount()) {
                holder.nameView.setText(tagGroup.getSelect().get(position).getName());
                holder.nameView.setBackgroundColor(Color.parseColor("#00B277"));
            } else {
                holder.nameView.setText(tagGroup.getSelect().get(position).getName());
                holder.nameView.setBackgroundColor(Color.parseColor("#f75f40"));
            }

        }

        @Override
        public SelectedTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(SelectedTagViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            // Zero items while tagGroup is null, so bindItem never runs before tags load.
            return tagGroup != null ? tagGroup.getSelect().size() : 0;
        }

    }

    class SelectedTagViewHolder extends BaseViewHolder {

        TextView nameView;

        public SelectedTagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        /**
         * Left empty: tags here are display only.
         */
        @Override
        public void onItemClick(View v, int position) {

        }
    }
}
