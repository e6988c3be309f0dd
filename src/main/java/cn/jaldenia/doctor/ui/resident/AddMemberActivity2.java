/*
 * Collects the details of one resident being added to an existing family and submits that
 * resident's signing. The launching intent supplies a family id and a patient record that prefill
 * the form. Three background loads then fetch the current family members, the patient's existing
 * tag ids and the available service packages. The package and tag pickers return through
 * onActivityResult, which stores the selected package ids, their summed amount and the tag ids in
 * fields. On submit the form is checked, an optional avatar is uploaded first, and those fields
 * are built into one request that is sent directly when the amount is zero or handed to the
 * payment screen otherwise.
 */
package cn.jaldenia.doctor.ui.resident;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.AddMemberObj;
import cn.jaldenia.doctor.bean.CheckIDBean;
import cn.jaldenia.doctor.bean.FamilyMemberBean;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.bean.UnSignPatientBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.event.ValueEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.sign.AvatarDialog;
import cn.jaldenia.doctor.ui.sign.ChangePackageActivity;
import cn.jaldenia.doctor.ui.sign.ChangeTagActivity;
import cn.jaldenia.doctor.ui.sign.SignCostActivity;
import cn.jaldenia.doctor.ui.sign.SignSuccessActivity;
import cn.jaldenia.doctor.utils.NameInputFilter;
import cn.jaldenia.doctor.utils.PhotoPicker;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import retrofit2.Call;

import co.hkm.soltag.TagContainerLayout;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the picker callback so that a finished avatar upload can continue into submitSign.
 */
public class AddMemberActivity2 extends RxBaseActivity implements PhotoPicker.PhotoCallback {

    @BindView(R.id.sign_name)
    EditText name; // 姓名
    @BindView(R.id.sign_phone)
    EditText phone; // 手机号
    @BindView(R.id.sign_c_name)
    EditText cName; // 紧急联系人
    @BindView(R.id.sign_c_phone)
    EditText cPhone; // 紧急联系人电话
    @BindView(R.id.sign_c_relationship)
    Spinner cRelationship; // 紧急联系人与本人关系
    @BindView(R.id.sign_id_num)
    EditText idNo; // 身份证号码
    @BindView(R.id.sign_avatar)
    ImageView avatar; // 头像

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.sign_package)
    TagContainerLayout pkg; // 服务包标签

    @BindView(R.id.img_edit_tag)
    ImageView imgAddTag;

    @BindView(R.id.ll_edit_tag)
    LinearLayout llAddTag;

    @BindView(R.id.tag_rec)
    RecyclerView tagRec;  // 选中的标签

    /**
     * Created only in initViews when a family id is present; cropping, camera capture and the
     * avatar upload all go through it.
     */
    private PhotoPicker photoPicker;
    private MemberAdapter memberAdapter;
    private UserBean currentUser;
    /**
     * Zero means the intent had no "family_id", and in that case initViews wires up nothing.
     */
    private long familyId;
    /**
     * Null until the package picker returns; validateInput rejects submission while it is null or
     * empty.
     */
    private long packageIds[]; // 选择的签约包的集合
    /**
     * Filled first from the patient's existing tags, then replaced by whatever the tag picker
     * returns.
     */
    private int specialCrowdTagIds[]; // 特殊人群标签ids
    private int medicalHistoryIds[]; // 疾病分组ids
    /**
     * Null until the tag picker returns, so the selected-tag list stays empty until then.
     */
    private TagGroupBean tagGroup; // 标签分类

    private PatientDetailBean patient;
    private List<FamilyMemberBean> familyMembers; // 家庭成员
    private String memberName;
    private String memberPhone;
    private String idNumber;
    /**
     * Storage key for the avatar; a non-null value makes executeSign upload before submitting.
     */
    private String avatarPath;
    private TagAdapter2 tagAdapter;
    private String contactName; // 紧急联系人姓名
    private String contactPhone; // 紧急联系人手机号
    /**
     * -1 is the value sent when no specific relation is chosen; see the spinner listener for the
     * mapping.
     */
    private int relationship = -1; // 与紧急联系人关系
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Every package offered; each item carries its own checked flag, which the package picker
     * receives and sends back.
     */
    private ArrayList<PackageBean> packages = new ArrayList<>();
    private ArrayList<PackageBean> selectedPackages = new ArrayList<>(); // 选中的服务包
    /**
     * Sum of the checked packages' amounts; zero sends the request directly, anything else goes
     * through the payment screen.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    /**
     * Set by the ID-number check; while it is true executeSign refuses to submit.
     */
    private boolean signed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("添加家庭成员");
        EventBus.getDefault().register(this);
        currentUser = MyApp.getInstance().getCurrentUser();
        familyId = getIntent().getLongExtra("family_id", 0l);
        // Everything below, including the three loaders, runs only for a non-zero family id;
        // otherwise the adapters, the picker and the listeners stay unset.
        if (familyId != 0) {
            patient = (PatientDetailBean) getIntent().getSerializableExtra("patient");
            memberName = patient.getName();
            name.setText(memberName);
            memberPhone = patient.getPhone();
            phone.setText(memberPhone);
            idNumber = patient.getIDNo();
            idNo.setText(idNumber);
            // The ID number comes from the existing patient record and is locked so it cannot be
            // edited here.
            idNo.setEnabled(false);

            contactName = getIntent().getStringExtra("contact_name");
            contactPhone = getIntent().getStringExtra("contact_phone");

            // The contact fields are optional extras; only non-empty values overwrite the layout's
            // text.
            if (contactName != null && !contactName.isEmpty()) {
                cName.setText(contactName);
            }
            if (contactPhone != null && !contactPhone.isEmpty()) {
                cPhone.setText(contactPhone);
            }

            photoPicker = new PhotoPicker(this);
            memberAdapter = new MemberAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            // Family members scroll in one horizontal row.
            manager.setOrientation(LinearLayout.HORIZONTAL);
            rec.setLayoutManager(manager);
            rec.setAdapter(memberAdapter);

            // Selected tags wrap as chips, with at most five per row.
            ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                    .setMaxViewsInRow(5)
                    .setRowStrategy(1)
                    .build();

            tagRec.setLayoutManager(chipsLayoutManager);
            tagAdapter = new TagAdapter2();
            tagRec.setAdapter(tagAdapter);

            // Names are capped at four characters on top of whatever NameInputFilter rejects.
            name.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});
            cName.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});

            // 紧急联系人与本人关系
            cRelationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Maps spinner positions to relation codes: positions 0 and 5 both give -1,
                    // while positions 1 to 4 give 0 to 3; for example, position 3 stores 2.
                    if (position == 5) {
                        relationship = -1;
                    } else {
                        relationship = position - 1;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            idNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Once the text reaches 18 characters the number is checked remotely; every
                    // further edit at that length sends another check, and whichever response is
                    // handled last decides the signed flag.
                    if (s.toString().length() >= 18) {
                        Call<NetResponse<CheckIDBean>> call = ApiClient.createTertiaryService().checkIdNo(s.toString(),
                                MyApp.getInstance().getCurrentUser().getPhone());
                        addDestroyTask(call);
                        call.enqueue(new BaseCallback() {
                            @Override
                            protected void onSuccess(Object data) {
                                handleCheckResult((CheckIDBean) data);
                            }

                            protected void handleCheckResult(CheckIDBean bean) {
                                if (bean != null) {
                                    // An already-signed resident gets a non-cancellable notice
                                    // with the earlier date, team and sign type, and the flag then
                                    // stops executeSign from submitting.
                                    if (bean.isSigned()) {
                                        signed = true;
                                        new AlertDialog.Builder(AddMemberActivity2.this)
                                                .setTitle("友情提醒")
                                                .setMessage("该居民" + bean.getDate() + "已签约"
                                                        + bean.getTeamName() + "(" + bean.getSignType() + ")")
                                                .setCancelable(false)
                                                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        signed = false;
                                    }

                                    // This is independent of the signed state: a missing health
                                    // record only triggers a toast and does not block submission.
                                    if (bean.isRemindCreateRecord()) {
                                        ToastHelper.INSTANCE.show2("该居民未创建健康档案，请在PC端为该居民创建!");
                                    }
                                }
                            }
                        });
                    }
                }
            });

            // The three loads run in parallel and fill separate fields, so their callbacks may
            // arrive in any order.
            loadFamilyMembers();
            loadPatientTags(patient.getId());
            loadPackages();
        }
    }

    // 加载家庭成员
    private void loadFamilyMembers() {
        // The result replaces the member list wholesale and the horizontal adapter is refreshed; a
        // null body leaves the previous list in place.
        Call<NetResponse<List<FamilyMemberBean>>> call = ApiClient.createTertiaryService().getFamilyMembers(familyId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleFamilyMembers((List<FamilyMemberBean>) data);
            }

            protected void handleFamilyMembers(List<FamilyMemberBean> list) {
                if (list != null) {
                    familyMembers = list;
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 加载居民的标签
    private void loadPatientTags(long patientId) {
        Call<NetResponse<UnSignPatientBean>> call = ApiClient.createQuinaryService().getUnsignedPatient(patientId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleUnSignPatient((UnSignPatientBean) data);
            }

            protected void handleUnSignPatient(UnSignPatientBean bean) {
                if (bean != null) {
                    // Converts each tag list into a plain id array; for example, tags with ids 4
                    // and 9 become {4, 9}. These arrays pre-select the tag picker and are sent
                    // with the sign request unless the picker replaces them.
                    int specialCrowdTagIds[] = new int[bean.getSpecialCrowdTags().size()];
                    for (int i = 0; i < bean.getSpecialCrowdTags().size(); i++) {
                        specialCrowdTagIds[i] = bean.getSpecialCrowdTags().get(i).getId();
                    }
                    AddMemberActivity2.this.specialCrowdTagIds = specialCrowdTagIds;

                    int medicalHistoryIds[] = new int[bean.getMedicalHistories().size()];
                    for (int i = 0; i < bean.getMedicalHistories().size(); i++) {
                        medicalHistoryIds[i] = bean.getMedicalHistories().get(i).getId();
                    }
                    AddMemberActivity2.this.medicalHistoryIds = medicalHistoryIds;
                }
            }
        });
    }

    // 加载服务包
    private void loadPackages() {
        // Packages are looked up by the current user's area and hospital.
        Call<NetResponse<List<PackageBean>>> call = ApiClient.createTertiaryService()
                .getServicePackages(currentUser.getAreaId(), currentUser.getHospitalId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handlePackages((List<PackageBean>) data);
            }

            protected void handlePackages(List<PackageBean> list) {
                if (list != null) {
                    // Appends rather than replaces; the list is later handed to the package
                    // picker, and the list it returns supersedes this one.
                    packages.addAll(list);
                }
            }
        });
    }

    @OnClick(R.id.activity_sign_next)
    void executeSign() {

        // The signed flag is checked before validation, so an already-signed ID number stops
        // submission even when the form is valid.
        if (signed) {
            ToastHelper.INSTANCE.show2("该身份证号已经签约！");
        } else if (validateInput()) {
            // The progress indicator stays up through the upload and the request; it is hidden
            // only when the request fails or when moving to the payment screen.
            showProgress();
            // With an avatar chosen, submission continues only after the upload calls
            // onUploadSuccess.
            if (avatarPath != null) {
                photoPicker.uploadImage(this, avatarPath);
            } else {
                submitSign();
            }
        }
    }

    /**
     * Reads the fields that validateInput just refreshed from the form, so it must run after a
     * successful validation.
     */
    private void submitSign() {
        AddMemberObj obj = new AddMemberObj();
        obj.setFamilyId(familyId);
        obj.setPatientId(patient.getId());
        obj.setName(memberName);
        obj.setPhone(memberPhone);
        // The avatar value is the storage key built when the cropped photo came back, or null when
        // none was chosen.
        obj.setAvatar(avatarPath);
        obj.setContact(contactName);
        obj.setContactPhone(contactPhone);
        obj.setRelationship(relationship);
        obj.setMedicalHistoryIds(medicalHistoryIds);
        obj.setSpecialCrowdTagIds(specialCrowdTagIds);
        obj.setServicePackageIds(packageIds);
        obj.setAmount(amount);
        obj.setDataSource(3);
        obj.setAddDoctorId(currentUser.getId());

        //费用为0时直接签约
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            obj.setPaymentType(0);
            Call call = ApiClient.createTertiaryService().addExistingFamilyMember(obj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    // On success this form is not closed here; it stays open underneath until a
                    // ValueEvent arrives.
                    Intent intent = new Intent(AddMemberActivity2.this, SignSuccessActivity.class);
                    intent.putExtra("show_continue", true);
                    intent.putExtra("family_id", familyId);
                    intent.putExtra("contact_name", contactName);
                    intent.putExtra("contact_phone", contactPhone);
                    startActivity(intent);
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });

        } else { //否则跳转到缴费页面
            // For a non-zero amount nothing is sent here; the prepared request object and the
            // chosen packages are passed to the payment screen instead.
            Intent intent = new Intent(AddMemberActivity2.this, SignCostActivity.class);
            intent.putExtra("show_continue", true);
            intent.putExtra("family_id", familyId);
            intent.putExtra("contact_name", contactName);
            intent.putExtra("contact_phone", contactPhone);
            intent.putExtra("is_add_member", true);
            intent.putExtra("add_member_obj", obj);
            intent.putExtra("service_packages", selectedPackages);
            intent.putExtra("is_join", true);
            hideProgress();
            startActivity(intent);
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast; as a side effect it
     * copies the trimmed form values into the fields that submitSign sends.
     */
    private boolean validateInput() {
        memberName = name.getText().toString().trim();
        if (memberName == null || memberName.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入姓名");
            return false;
        }

        memberPhone = phone.getText().toString().trim();
        if (memberPhone == null || memberPhone.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入手机号");
            return false;
        }
        // Any phone shorter than seven characters is rejected; for example, "12345" fails while
        // "1234567" passes.
        if (memberPhone.length() < 7) {
            ToastHelper.INSTANCE.show2("请输入正确的电话");
            return false;
        }

        // The package check comes before the contact fields, so an invalid contact phone is
        // reported only after a package is chosen.
        if (packageIds == null || packageIds.length == 0) {
            ToastHelper.INSTANCE.show2("请选择服务包");
            return false;
        }

        contactName = cName.getText().toString().trim();
        contactPhone = cPhone.getText().toString().trim();
        // The contact phone is optional, but when present it must also have at least seven
        // characters.
        if (!contactPhone.isEmpty() && cPhone.length() < 7) {
            ToastHelper.INSTANCE.show2("请输入正确的紧急联系人电话");
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so that the bus stops delivering events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ValueEvent posted on the bus closes this form, and it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueEvent event) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Zero is RESULT_CANCELED, so every cancelled result is ignored before the request code is
        // examined.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            // A picked image's URI is passed on for cropping; a result without data is skipped.
            case 0:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    photoPicker.cropImage(this, uri);
                }
                break;
            case 1:
                photoPicker.takePhoto(this);
                break;
            // Request 2 delivers the cropped photo: it is shown in the avatar view and a new
            // storage key is built for it.
            case 2:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap;
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(photoPicker.getClipPhotoPath());
                        bitmap = BitmapFactory.decodeStream(in);
                        avatar.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The key combines the current user's id with a 17-digit timestamp down to
                    // milliseconds, giving "patient/avatar/<userId>-<timestamp>.jpg", so repeated
                    // picks produce distinct keys.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式
                    String date = df.format(new Date());// new Date()为获取当前系统时间
                    // The key is set even if showing the photo above failed, so any returned crop
                    // marks the avatar for upload.
                    avatarPath = "patient/avatar/" + currentUser.getId() + "-" + date + ".jpg";
                }
                break;
            case 601:
                if (resultCode == RESULT_OK) {
                    // The picker returns the full package list with updated checked flags; storing
                    // it keeps those choices for the next visit to the picker.
                    packages = (ArrayList<PackageBean>) data.getSerializableExtra("service_packages");
                    ArrayList<PackageBean> mSelectPackage = new ArrayList<>(); // 选中的服务包
                    // Rebuilds the ids, names and total from the checked packages only; for
                    // example, two checked packages costing 50 and 30 give packageIds of length 2,
                    // two tag names and an amount of 80.
                    BigDecimal amount = BigDecimal.ZERO;
                    for (PackageBean pkg : packages) {
                        if (pkg.isChecked()) {
                            mSelectPackage.add(pkg);
                            amount = amount.add(pkg.getAmount());
                        }
                    }
                    packageIds = new long[mSelectPackage.size()];
                    String packageNames[] = new String[mSelectPackage.size()];
                    for (int i = 0; i < mSelectPackage.size(); i++) {
                        packageIds[i] = mSelectPackage.get(i).getId();
                        packageNames[i] = mSelectPackage.get(i).getName();
                    }
                    selectedPackages = mSelectPackage;
                    // Old tags are cleared first so that the tag row shows only the current
                    // selection.
                    pkg.removeAllTags();
                    pkg.setTags(packageNames);
                    this.amount = amount;
                }
                break;
            case 615:
                if (resultCode == RESULT_OK) {
                    // Both id arrays are replaced wholesale by the picker's result, and these go
                    // into the sign request.
                    medicalHistoryIds = data.getIntArrayExtra("selected_illness_ids");
                    specialCrowdTagIds = data.getIntArrayExtra("selected_kind_ids");
                    tagGroup = (TagGroupBean) data.getSerializableExtra("all_tag");
                    tagAdapter.notifyDataSetChanged();

                    //标签为空则显示添加按钮
                    if (medicalHistoryIds.length + specialCrowdTagIds.length == 0) {
                        imgAddTag.setVisibility(View.VISIBLE);
                        llAddTag.setVisibility(View.GONE);
                    } else {
                        imgAddTag.setVisibility(View.GONE);
                        llAddTag.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }

    /**
     * Horizontal list of existing family members, read from familyMembers; it shows nothing until
     * loadFamilyMembers has filled that list.
     */
    class MemberAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((MemberViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return familyMembers == null ? 0 : familyMembers.size();
        }

        public MemberViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_family_member, parent, false);
            return new MemberViewHolder(itemView);
        }

        public void bindViewHolder(MemberViewHolder holder, int position) {
            FamilyMemberBean member = familyMembers.get(position);
            holder.nameView.setText(member.getName());
            // The avatar is loaded with a circular crop; sex 0 uses the male placeholder and any
            // other value uses the female one.
            Glide.with(holder.itemView.getContext()).load(member.getAvatar())
                    .placeholder(member.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate()
                    .into(holder.avatarView);
        }
    }

    class MemberViewHolder extends BaseViewHolder {

        ImageView avatarView;
        TextView nameView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        /**
         * Member items do nothing when tapped.
         */
        @Override
        public void onItemClick(View view, int position) {

        }
    }

    @OnClick(R.id.avatar_layout)
    void changeAvatar() {
        AvatarDialog dialog = new AvatarDialog();
        dialog.show(getSupportFragmentManager(), "avatar");
    }

    @Override
    public void onUploadSuccess() {
        // Posting to the main-thread handler runs submitSign on the UI thread, whatever thread the
        // upload reports from.
        handler.post(new Runnable() {
            @Override
            public void run() {
                submitSign();
            }
        });
    }

    @OnClick(R.id.sign_change_package)
    void changePackage() {
        Intent intent = new Intent(this, ChangePackageActivity.class);
        // The current list, including any checked flags from an earlier visit, is passed so that
        // earlier choices go back to the picker.
        intent.putExtra("service_packages", packages);
        startActivityForResult(intent, 601);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down while an EditText has focus, the keyboard is hidden; the event is
        // still dispatched normally so the touch reaches its target.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //隐藏键盘
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.img_edit_tag)
    void addTag() {
        // The add icon opens the tag picker with no preselection, while the tag row passes the
        // current ids; both return under request 615.
        startActivityForResult(new Intent(this, ChangeTagActivity.class), 615);
    }

    @OnClick(R.id.ll_edit_tag)
    void changeTag() {
        Intent intent = new Intent(this, ChangeTagActivity.class);
        // Passes the current ids, which may still be the ones loaded from the patient's existing
        // tags.
        intent.putExtra("selected_illness_ids", medicalHistoryIds);
        intent.putExtra("selected_kind_ids", specialCrowdTagIds);
        startActivityForResult(intent, 615);
    }

    /**
     * Lists the selected tags from the picker's tag group; it stays empty until tagGroup is set by
     * the 615 result.
     */
    class TagAdapter2 extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((TagViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return tagGroup != null ? tagGroup.getSelect().size() : 0;
        }

        public TagViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tag_show, parent, false);
            return new TagViewHolder(itemView);
        }

        public void bindViewHolder(TagViewHolder holder, int position) {
            // Selected items are split by getSelectHisCount: positions below it get the first
            // colour and the rest get the second. For example, with a count of 2 and five items,
            // positions 0 and 1 use the first colour.
            if (position < tagGroup.getSelectHisCount()) {
                holder.nameView.setText(tagGroup.getSelect().get(position).getName());
                holder.nameView.setBackgroundColor(Color.parseColor("#00B277"));
            } else {
                holder.nameView.setText(tagGroup.getSelect().get(position).getName());
                holder.nameView.setBackgroundColor(Color.parseColor("#f75f40"));
            }

        }
    }

    class TagViewHolder extends BaseViewHolder {

        TextView nameView;
        public TagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        /**
         * Tag chips do nothing when tapped.
         */
        @Override
        public void onItemClick(View view, int position) {

        }
    }
}
