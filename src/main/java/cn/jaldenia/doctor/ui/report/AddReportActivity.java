/*
 * Collects a medical report for a member of the patient's family list and posts it to the server:
 * type, visit date, department, hospital name and up to four photos. initViews reads the patient
 * id from the intent, fills in today's date and starts loading family members. Each picker updates
 * both the shown text and a field that submit later copies into an AddReportInput. Photos come
 * back through onActivityResult and are compressed, then uploaded through PhotoPicker. Once
 * onUploadSuccess fires, each photo is inserted into the shared images list in front of the
 * add-picture tile, which stays in the last slot.
 */
package cn.jaldenia.doctor.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.FamilyMember;
import cn.jaldenia.doctor.bean.response.AddReportInput;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.follow.DatePickerDialogFragment;
import cn.jaldenia.doctor.ui.follow.ListPickerDialogFragment;
import cn.jaldenia.doctor.ui.sign.AvatarDialog;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.PhotoPicker;
import cn.jaldenia.doctor.utils.UriUtils;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.fastscroll.DisplayUtils;

import com.bumptech.glide.Glide;
import com.seek.biscuit.Biscuit;
import com.seek.biscuit.CompressException;
import com.seek.biscuit.CompressListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddReportActivity extends RxBaseActivity implements PhotoPicker.PhotoCallback {
    /**
     * Picker positions map to reportType as position + 1, so the first entry sends 1 and the
     * fourth sends 4.
     */
    static final String[] reportTypes = {"体检", "检查", "病历", "处方"};
    /**
     * Uses the same position + 1 mapping for departmentId: the third entry is sent as 3.
     */
    static final String[] departments = {"家庭医生科", "外科", "儿科", "肿瘤科", "皮肤病科", "五官科"};
    @BindView(R.id.add_pic_rv)
    RecyclerView addPicRv;
    @BindView(R.id.treatment_date_tv)
    TextView dateTv;
    @BindView(R.id.treatment_dep_tv)
    TextView depTv;
    @BindView(R.id.treatment_hospital_tv)
    TextView hospitalTv;
    @BindView(R.id.pic_post_tv)
    TextView picPostTv;
    @BindView(R.id.report_type_value_tv)
    TextView reportTypeTv;
    @BindView(R.id.treatment_date_value_tv)
    TextView treatmentDateTv;
    @BindView(R.id.treatment_dep_value_tv)
    TextView treatmentDepTv;
    @BindView(R.id.treatment_hospital_value_tv)
    EditText treatmentHospitalEt;
    @BindView(R.id.treatment_who_value_tv)
    TextView treatmentWhoTv;
    @BindView(R.id.report_type_tv)
    TextView typeTv;
    @BindView(R.id.treatment_who_tv)
    TextView whoTv;
    /**
     * Read from the intent extra patient_id, falling back to 0 when it is absent; it is used to
     * request the family-member list.
     */
    long patientId;
    /**
     * The default of 1 matches the first reportTypes entry, so a report submitted without opening
     * the picker is sent with type 1.
     */
    int reportType = 1;
    int departmentId = 1;
    /**
     * Starts as today, formatted by DateUtil.formatDate, and is sent as the visit time.
     */
    String visitDate;
    /**
     * Stays 0 until the first non-empty member list arrives.
     */
    long selectedMemberId;
    /**
     * Holds uploaded photo names as strings, followed by one Integer drawable id for the
     * add-picture tile; the adapter and submit both rely on that tile being the last element.
     */
    List<Object> images = new ArrayList<>();
    ReportImageAdapter imageAdapter;
    PhotoPicker photoHelper;
    /**
     * The name generated for the photo currently being compressed and uploaded; onUploadSuccess
     * inserts whatever this holds at that moment.
     */
    String pendingPhotoPath;
    /**
     * members and memberNames are filled together in the same order, so a picker position selects
     * the matching entry in both.
     */
    List<FamilyMember> members = new ArrayList<>();
    List<String> memberNames = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_report;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("报告单");
        patientId = getIntent().getLongExtra("patient_id", 0L);
        visitDate = DateUtil.formatDate(Calendar.getInstance().getTime());
        treatmentDateTv.setText(visitDate);
        // Four columns: four photos plus the add tile fill at most five cells.
        addPicRv.setLayoutManager(new GridLayoutManager(this, 4));
        // The add tile goes in before any photo, so it starts as the only item and the last one.
        images.add(R.mipmap.add_pic);
        imageAdapter = new ReportImageAdapter(this, R.layout.item_imageview, images);
        addPicRv.setAdapter(imageAdapter);
        loadMembers(false);
        photoHelper = new PhotoPicker(this);
        setupDrawables();
    }

    /**
     * One oval drawable, 6dp across, is shared by all six label views. Explicit bounds are set
     * because setCompoundDrawables draws with the drawable's own bounds. The padding of 10 is in
     * pixels.
     */
    private void setupDrawables() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#15E9F1"));
        dot.setBounds(0, 0, DisplayUtils.dpToPx(this, 6.0F), DisplayUtils.dpToPx(this, 6.0F));
        typeTv.setCompoundDrawables(dot, null, null, null);
        dateTv.setCompoundDrawables(dot, null, null, null);
        whoTv.setCompoundDrawables(dot, null, null, null);
        hospitalTv.setCompoundDrawables(dot, null, null, null);
        depTv.setCompoundDrawables(dot, null, null, null);
        picPostTv.setCompoundDrawables(dot, null, null, null);
        typeTv.setCompoundDrawablePadding(10);
        dateTv.setCompoundDrawablePadding(10);
        whoTv.setCompoundDrawablePadding(10);
        hospitalTv.setCompoundDrawablePadding(10);
        depTv.setCompoundDrawablePadding(10);
        picPostTv.setCompoundDrawablePadding(10);
    }

    /**
     * Fetches the patient's family members. When showPicker is true, the picker opens once the
     * list arrives, which lets showMemberDialog wait until data exists.
     */
    void loadMembers(final boolean showPicker) {
        Call<NetResponse<List<FamilyMember>>> call = ApiClient.createQuinaryService().getFamilyMemberList(patientId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleMembers((List<FamilyMember>) data);
            }

            protected void handleMembers(List<FamilyMember> list) {
                // A null or empty list leaves the selection and the shown name unchanged.
                if (list != null && !list.isEmpty()) {
                    // Only a response received while the lists are empty fills them, so repeated
                    // loads do not duplicate names.
                    if (members.isEmpty()) {
                        members.addAll(list);
                        for (int i = 0; i < members.size(); i++) {
                            memberNames.add(members.get(i).getName());
                        }
                    }
                    // Each successful non-empty load selects the first member, replacing any
                    // earlier choice.
                    selectedMemberId = members.get(0).getId();
                    treatmentWhoTv.setText(members.get(0).getName());
                    if (showPicker) {
                        showMemberPicker();
                    }
                }
            }
        });
    }

    @OnClick(R.id.report_type_value_tv)
    void showReportTypeDialog() {
        ListPickerDialogFragment dialogFragment = new ListPickerDialogFragment(0, reportTypes, new ListPickerDialogFragment.ItemSelectListener() {
            @Override
            public void onItemSelected(DialogFragment dialog, int position) {
                reportTypeTv.setText(reportTypes[position]);
                reportType = position + 1;
            }
        });
        dialogFragment.show(getSupportFragmentManager(), getClass().getName());
    }

    @OnClick(R.id.treatment_date_value_tv)
    void showDateDialog() {
        // Opens on the current date rather than on visitDate.
        DatePickerDialogFragment dialogFragment = new DatePickerDialogFragment(Calendar.getInstance(), new DatePickerDialogFragment.DateSetListener() {
            @Override
            public void onDateChosen(Calendar calendar) {
                visitDate = DateUtil.formatDate(calendar.getTime());
                treatmentDateTv.setText(visitDate);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), getClass().getName());
    }

    @OnClick(R.id.treatment_dep_value_tv)
    void showReportDepDialog() {
        ListPickerDialogFragment dialogFragment = new ListPickerDialogFragment(0, departments, new ListPickerDialogFragment.ItemSelectListener() {
            @Override
            public void onItemSelected(DialogFragment dialog, int position) {
                treatmentDepTv.setText(departments[position]);
                departmentId = position + 1;
            }
        });
        dialogFragment.show(getSupportFragmentManager(), getClass().getName());
    }

    @OnClick(R.id.treatment_who_value_tv)
    void showMemberDialog() {
        // Members are fetched on demand if the startup load has not filled them, and the picker
        // opens when they arrive.
        if (members.isEmpty()) {
            loadMembers(true);
        } else {
            showMemberPicker();
        }
    }

    @OnClick(R.id.submit)
    void submit() {
        String hospital = treatmentHospitalEt.getText().toString();
        // The hospital name is the only field checked; type, date and department already hold
        // defaults.
        if (TextUtils.isEmpty(hospital)) {
            ToastHelper.INSTANCE.show2("请输入医院名称");
            return;
        }

        AddReportInput input = new AddReportInput();
        input.setPatientId(selectedMemberId);
        input.setReportType(reportType);
        input.setVisitTime(visitDate);
        input.setHospitalName(hospital);
        input.setDepartmentId(departmentId);
        // The id from the intent is sent as the adding user, while the chosen member's id is sent
        // as the report's patient.
        input.setAddUserId(patientId);
        List<String> pics = new ArrayList<>();
        // the last item is the "add picture" button
        for (int i = 0; i < imageAdapter.getItemCount() - 1; i++) {
            // For data [a, b, tile] the count is 3, so i takes 0 and 1 and only the two names are
            // sent.
            pics.add(imageAdapter.getDatas().get(i).toString());
        }
        input.setReportImages(pics);
        // Progress stays visible until the callback: hideProgress runs in the result handler and
        // in afterFail.
        showProgress();
        Call<NetResponse<String>> call = ApiClient.createQuinaryService().addReport(input);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleResult((String) data);
            }

            protected void handleResult(String result) {
                hideProgress();
                // A null result hides progress but keeps the screen open. A non-null one is shown
                // as a toast and closes the screen with RESULT_OK for the caller.
                if (result != null) {
                    ToastHelper.INSTANCE.show2(result);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    private void showMemberPicker() {
        // Positions index members directly because memberNames was built from members in the same
        // order.
        ListPickerDialogFragment dialogFragment = new ListPickerDialogFragment(0, memberNames.toArray(new String[memberNames.size()]), new ListPickerDialogFragment.ItemSelectListener() {
            @Override
            public void onItemSelected(DialogFragment dialog, int position) {
                selectedMemberId = members.get(position).getId();
                treatmentWhoTv.setText(members.get(position).getName());
            }
        });
        dialogFragment.show(getSupportFragmentManager(), getClass().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1: photo taken with the camera, 0: picture picked from the gallery
            if (requestCode == 1) {
                // The camera result is read from PhotoPicker's temp path; the returned intent is
                // not consulted.
                String photoPath = photoHelper.getTempPhotoPath();
                File photoFile = new File(photoPath);
                // A fresh upload name is made for each photo and kept in pendingPhotoPath for
                // onUploadSuccess.
                pendingPhotoPath = photoHelper.generateFileName();
                compressAndUpload(photoFile, pendingPhotoPath);
            } else if (requestCode == 0 && data != null && data.getData() != null) {
                // Gallery results carry a Uri, which UriUtils turns into a file path before
                // compression.
                String photoPath = UriUtils.getPathFromUri(this, data.getData());
                File photoFile = new File(photoPath);
                pendingPhotoPath = photoHelper.generateFileName();
                compressAndUpload(photoFile, pendingPhotoPath);
            }
        }
    }

    /**
     * Compression runs asynchronously. On success the compressed file path s is uploaded under
     * photoName. On error only the progress is hidden, and the photo is not added.
     */
    private void compressAndUpload(File photoFile, final String photoName) {
        showProgress();
        Biscuit.with(this)
                .path(photoFile.getAbsolutePath())
                .listener(new CompressListener() {
                    @Override
                    public void onSuccess(String s) {
                        // Progress is hidden before the upload starts; onUploadSuccess hides it
                        // again when the upload reports success.
                        hideProgress();
                        photoHelper.uploadImage(AddReportActivity.this, photoName, s);
                    }

                    @Override
                    public void onError(CompressException e) {
                        hideProgress();
                    }
                })
                .build()
                .asyncCompress();
    }

    @Override
    public void onUploadSuccess() {
        hideProgress();
        // Inserting at size - 1 keeps the add tile last: [tile] becomes [name, tile], and [a,
        // tile] becomes [a, name, tile].
        images.add(images.size() - 1, pendingPhotoPath);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Draws the last cell as the add tile with its delete icon hidden. Every other cell is drawn
     * as a photo with a delete icon.
     */
    class ReportImageAdapter extends CommonAdapter<Object> {

        public ReportImageAdapter(Context context, int layoutId, List<Object> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object o, final int position) {
            // The last position is the add tile, whose data is the Integer drawable id cast here.
            if (position == getItemCount() - 1) {
                holder.setImageResource(R.id.ratio_iv, (Integer) o);
                holder.setOnClickListener(R.id.ratio_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Five items means four photos plus the tile, so further adds are refused
                        // with a message.
                        if (getItemCount() == 5) {
                            ToastHelper.INSTANCE.show2("最多上传4张图片");
                        } else {
                            AvatarDialog avatarDialog = new AvatarDialog();
                            avatarDialog.setup();
                            avatarDialog.show(getSupportFragmentManager(), ReportImageAdapter.this.getClass().getName());
                        }
                    }
                });
                holder.setVisible(R.id.del_iv, false);
            } else {
                // Clearing the listener matters because a recycled holder may still carry the add
                // tile's click handler.
                holder.getView(R.id.ratio_iv).setOnClickListener(null);
                // Stored entries are names, and AppConfig.OSS_URL is prefixed to each one to build
                // the load address.
                Glide.with(AddReportActivity.this).load(AppConfig.OSS_URL + o.toString()).centerCrop()
                        .into((ImageView) holder.getView(R.id.ratio_iv));
                holder.setVisible(R.id.del_iv, true);
                holder.setOnClickListener(R.id.del_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the item at the position captured when this cell was bound, then
                        // rebinds every cell so the captured positions are refreshed.
                        getDatas().remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
