/*
 * Android screen on which a doctor signs the patient passed in as the "patient" extra to a service
 * contract, starting from that patient's name, phone, ID number and address. Setup loads the
 * patient's current tag ids and the area's service packages, and checks the ID number with the
 * server whenever the field reaches 18 characters. Dialog listeners and onActivityResult write the
 * user's choices into shared fields. Pressing next validates those fields, asks for confirmation
 * and opens the agreement page; when that page returns, the avatar is uploaded if one was chosen,
 * then the sign object is submitted directly or handed to the payment screen. Any ValueEvent on
 * the bus closes the screen.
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
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import cn.jaldenia.doctor.bean.CheckIDBean;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.SignObj;
import cn.jaldenia.doctor.bean.TagBean;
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
import cn.jaldenia.doctor.ui.sign.CommunityGardenDialog;
import cn.jaldenia.doctor.ui.sign.H5ProtocolActivity;
import cn.jaldenia.doctor.ui.sign.SignCostActivity;
import cn.jaldenia.doctor.ui.sign.SignSuccessActivity;
import cn.jaldenia.doctor.ui.sign.SignatureDialog;
import cn.jaldenia.doctor.ui.sign.TeamDialog;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.ImageUploader;
import cn.jaldenia.doctor.utils.NameInputFilter;
import cn.jaldenia.doctor.utils.PhotoPicker;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import co.hkm.soltag.TagContainerLayout;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签约居民
 */
public class NewFamilyActivity2 extends RxBaseActivity
        implements CommunityGardenDialog.GardenSelectListener,
        TeamDialog.TeamSelectListener, SignatureDialog.Callback,
        PhotoPicker.PhotoCallback, DatePickerDialog.OnDateSetListener {

    /**
     * Log tag; saveSignature uses it to log the generated signature key.
     */
    public static final String TAG = NewFamilyActivity2.class.getSimpleName();

    @BindView(R.id.sign_name)
    EditText name;
    @BindView(R.id.sign_phone)
    EditText phone;
    @BindView(R.id.sign_id_num)
    EditText idNo;
    @BindView(R.id.sign_address)
    TextView address;
    @BindView(R.id.sign_community_name)
    TextView community;
    @BindView(R.id.sign_c_name)
    EditText cName;
    @BindView(R.id.sign_c_phone)
    EditText cPhone;
    @BindView(R.id.sign_team)
    TextView team;
    @BindView(R.id.sign_signature_hint)
    TextView signature_hint;
    @BindView(R.id.sign_avatar)
    ImageView avatar;
    @BindView(R.id.sign_signature)
    ImageView signature;
    @BindView(R.id.sign_date)
    TextView date;
    @BindView(R.id.sign_c_relationship)
    Spinner cRelationship;
    @BindView(R.id.sign_block1)
    EditText block1;
    @BindView(R.id.sign_block2)
    EditText block2;

    @BindView(R.id.tag_rec)
    RecyclerView rec;

    @BindView(R.id.el1)
    ExpandableLayout el1;
    @BindView(R.id.el2)
    ExpandableLayout el2;
    @BindView(R.id.sign_package)
    TagContainerLayout pkg;

    @BindView(R.id.img_edit_tag)
    ImageView imgAddTag;
    @BindView(R.id.ll_edit_tag)
    LinearLayout llAddTag;

    /**
     * Holds the chosen start date. It starts at the current time, presets the date picker, and
     * onDateSet overwrites it.
     */
    private Calendar calendar = Calendar.getInstance();

    private UserBean doctor;
    private PatientDetailBean patient;
    private String communityName;
    private String teamName;

    /**
     * Set only by the community dialog callback and copied into the sign object; it stays 0 until
     * a community is chosen.
     */
    private long communityId;
    private long precinctId;
    /**
     * Both team ids start as the current user's team. The community callback sets both, while the
     * team dialog changes only teamId, so comparing the two shows whether the team was changed by
     * hand.
     */
    private long teamId;
    private long originalTeamId;
    /**
     * Stays null until the package screen returns OK; validateInput rejects null or empty, so no
     * sign can be submitted without at least one package.
     */
    private long[] packageIds;
    private String contactName;
    private String contactPhone;
    private String idNumber;
    private String addressText;
    private String patientName;
    private String patientPhone;
    /**
     * Remote key for the avatar, set only after a crop result arrives. A non-null value makes
     * startSign upload the avatar before submitting.
     */
    private String avatarPath;
    /**
     * Remote key generated each time a signature is saved and uploaded; it is sent in both the
     * agreement URL and the sign object.
     */
    private String signaturePath;
    /**
     * Start date text with unpadded month and day, so the seventh day of the third month is
     * written with "3" and "7".
     */
    private String startDate;
    private PhotoPicker imagePicker;
    /**
     * All packages known to the screen. It is filled from the server and then replaced by the list
     * the package screen returns, which carries each package's checked flag.
     */
    private ArrayList<PackageBean> packageList = new ArrayList<>();
    private ArrayList<PackageBean> selectedPackages = new ArrayList<>();
    /**
     * Sum of the selected packages' amounts. Zero means the sign is submitted without payment;
     * anything else routes to the payment screen.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    /**
     * Arrays.toString of the selected names, so packages A and B become "[A, B]". The confirmation
     * dialog shows this text and colors it.
     */
    private String packageNames = "";
    /**
     * Stays -1 until the spinner reports a selection; see the mapping in the spinner listener.
     */
    private int relationship = -1;
    /**
     * Both id arrays come from the server's unsigned-patient data or from the tag screen,
     * whichever arrives last. They stay null if neither returns.
     */
    private int[] medicalHistoryIds;
    private int[] specialCrowdTagIds;
    /**
     * Raw house-number text read by validateInput only in address-edit mode; submitSign parses it
     * into the matching int field and falls back to 0.
     */
    private String buildingNo;
    private int buildingNoValue;
    private String roomNo;
    private int roomNoValue;
    /**
     * Created when the activity is constructed, so posted work runs on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Set once by editAddress and never cleared. From then on, validateInput requires a community
     * and house numbers and rebuilds addressText.
     */
    private boolean editingAddress = false;
    /**
     * Null until the tag screen returns; while null, the adapter reports zero items.
     */
    private TagGroupBean tagGroup;
    private TagAdapter2 tagAdapter;
    /**
     * Set by the ID check. While true, next() refuses to continue until a later check reports the
     * ID as not signed.
     */
    private boolean idSigned = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_family2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("新建签约家庭");
        EventBus.getDefault().register(this);

        patient = (PatientDetailBean) getIntent().getSerializableExtra("patient");
        if (patient != null) {
            patientName = patient.getName();
            name.setText(patientName);
            patientPhone = patient.getPhone();
            phone.setText(patientPhone);
            idNumber = patient.getIDNo();
            idNo.setText(idNumber);
            // The ID number comes from the patient record and is locked against editing.
            idNo.setEnabled(false);
            addressText = patient.getAddress();
            address.setText(addressText);
            imagePicker = new PhotoPicker(this);
            // Defaults the start date to today. MONTH is zero-based, so 1 is added before display.
            startDate = calendar.get(Calendar.YEAR) + "-" +
                    (calendar.get(Calendar.MONTH) + 1) + "-" +
                    calendar.get(Calendar.DAY_OF_MONTH);
            date.setText(startDate);
            teamId = MyApp.getInstance().getCurrentUser().getTeamId();
            originalTeamId = teamId;
            teamName = MyApp.getInstance().getCurrentUser().getTeamName();
            team.setText(teamName);
            // Tag chips wrap into rows of at most five views.
            ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(this)
                    .setMaxViewsInRow(5)
                    .setRowStrategy(1)
                    .build();
            rec.setLayoutManager(manager);
            tagAdapter = new TagAdapter2();
            rec.setAdapter(tagAdapter);
            // NameInputFilter runs first, then the four-character limit; the same pair is used for
            // the contact name.
            name.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});
            cName.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});
            cRelationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner position 5 and position 0 both give -1; every other position is
                    // shifted down by one, so position 2 gives 1.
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
                public void afterTextChanged(Editable editable) {
                    // Each edit that leaves 18 or more characters sends a new check. The call is
                    // registered with addDestroyTask like the activity's other requests.
                    if (editable.toString().length() >= 18) {
                        Call<NetResponse<CheckIDBean>> c = ApiClient.createTertiaryService().checkIdNo(editable.toString(), MyApp.getInstance().getCurrentUser().getPhone());
                        addDestroyTask(c);
                        c.enqueue(new BaseCallback<CheckIDBean>() {
                            @Override
                            protected void onSuccess(CheckIDBean data) {
                                onCheckIdResult(data);
                            }

                            protected void onCheckIdResult(CheckIDBean idBean) {
                                // A null result leaves idSigned unchanged.
                                if (idBean != null) {
                                    // A signed ID sets the flag that blocks next() and shows a
                                    // non-cancelable notice with the existing sign's date, team
                                    // and type.
                                    if (idBean.isSigned()) {
                                        idSigned = true;
                                        new AlertDialog.Builder(NewFamilyActivity2.this)//
                                                .setTitle("友情提醒")//
                                                .setMessage("该居民" + idBean.getDate() + "已签约" + idBean.getTeamName() + "(" + idBean.getSignType() + ")")//
                                                .setCancelable(false)//
                                                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })//
                                                .show();
                                    } else {
                                        idSigned = false;
                                    }
                                    // Checked separately from the signed flag, so both messages
                                    // can appear for the same ID.
                                    if (idBean.isRemindCreateRecord()) {
                                        ToastHelper.INSTANCE.show2("该居民未创建健康档案，请在PC端为该居民创建!");
                                    }
                                }
                            }
                        });
                    }

                }
            });

            // The tag request and the package request run in parallel and complete independently.
            loadUnsignPatient(patient.getId());
            //获取签约服务包列表
            loadPackages();
        }
    }

    private void loadUnsignPatient(long id) {
        Call<NetResponse<UnSignPatientBean>> c = ApiClient.createQuinaryService().getUnsignedPatient(id);
        addDestroyTask(c);
        c.enqueue(new BaseCallback<UnSignPatientBean>() {
            @Override
            protected void onSuccess(UnSignPatientBean data) {
                onUnsignPatientLoaded(data);
            }

            // Flattens the tag objects into the id arrays submitted later. Each list is read once
            // for its size and again inside the loop.
            protected void onUnsignPatientLoaded(UnSignPatientBean patient) {
                if (patient != null) {
                    int[] specialCrowdTags = new int[patient.getSpecialCrowdTags().size()];
                    for (int i = 0; i < patient.getSpecialCrowdTags().size(); i++) {
                        specialCrowdTags[i] = patient.getSpecialCrowdTags().get(i).getId();
                    }
                    specialCrowdTagIds = specialCrowdTags;
                    int[] medicalHistories = new int[patient.getMedicalHistories().size()];
                    for (int i = 0; i < patient.getMedicalHistories().size(); i++) {
                        medicalHistories[i] = patient.getMedicalHistories().get(i).getId();
                    }
                    medicalHistoryIds = medicalHistories;
                }

            }
        });
    }

    private void loadPackages() {
        //查询套餐
        doctor = MyApp.getInstance().getCurrentUser();
        Call<NetResponse<List<PackageBean>>> c = ApiClient.createTertiaryService().
                getServicePackages(doctor.getAreaId(), doctor.getHospitalId());
        addDestroyTask(c);
        c.enqueue(new BaseCallback<List<PackageBean>>() {
            @Override
            protected void onSuccess(List<PackageBean> data) {
                onPackagesLoaded(data);
            }

            protected void onPackagesLoaded(List<PackageBean> data) {
                if (data != null) {
                    // Appends to the list rather than replacing it; a null response leaves the
                    // list empty.
                    packageList.addAll(data);
                }
            }
        });
    }

    @OnClick(R.id.sign_next)
    void next() {
        if(idSigned){
            ToastHelper.INSTANCE.show2("该身份证号已经签约！");
            return;
        }
        if (validateInput()) {
            String msg = "请确认该居民已选择签约" + teamName + ",并且选择" + packageNames;
            SpannableStringBuilder style = new SpannableStringBuilder(msg);
            // Locates the team name inside the message to color it. indexOf finds the first
            // occurrence, so the span covers start up to start plus the name's length.
            int start = msg.indexOf(teamName);
            int end = start + teamName.length();
            //设置指定位置文字的颜色
            style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Same coloring for the package text; for "[A, B]" the span covers the brackets too.
            int start1 = msg.indexOf(packageNames);
            int end1 = start1 + packageNames.length();
            //设置指定位置文字的颜色
            style.setSpan(new ForegroundColorSpan(Color.RED), start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //提示信息
            new AlertDialog.Builder(this)//
                    .setTitle("友情提醒")//
                    .setMessage(style)
                    .setCancelable(true)//
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            openProtocol();
                        }
                    })//
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })//
                    .show();

        }

    }

    /**
     * Builds the agreement page URL. Names and address go through Uri.encode; the phones, start
     * date, ID number and signature key are appended as they are. Request code 607 brings the
     * result back to onActivityResult, which starts the sign.
     */
    private void openProtocol() {
        Intent intent = new Intent(this, H5ProtocolActivity.class);
        intent.putExtra("title", "签约协议");
        intent.putExtra("url", AppConfig.baseUrl
                + "hospital/signagreement?hospitalId=" + doctor.getHospitalId()
                + "&patientName=" + Uri.encode(patientName) + "&patientPhone=" + Uri.encode(patientPhone)
                + "&address=" + Uri.encode(addressText) + "&doctorName=" + Uri.encode(teamName)
                + "&doctorPhone=" + doctor.getPhone() + "&startTime=" + startDate
                + "&idNo=" + idNumber + "&signature=" + signaturePath);
        startActivityForResult(intent, 607);
    }

    /**
     * Shows progress first. With an avatar, the upload finishes in onUploadSuccess, which then
     * calls submitSign; without one, submitSign runs at once.
     */
    private void startSign() {
        showProgress();
        if (avatarPath != null) {
            imagePicker.uploadImage(this, avatarPath);
        } else {
            submitSign();
        }
    }

    private void submitSign() {
        //提交签约信息
        SignObj signObj = new SignObj();
        signObj.setPatientId(patient.getId());
        signObj.setName(patientName);
        signObj.setPhone(patientPhone);
        signObj.setAddress(addressText);
        signObj.setAvatar(avatarPath);
        signObj.setContact(contactName);
        signObj.setContactPhone(contactPhone);
        signObj.setRelationship(relationship);
        signObj.setSignature(signaturePath);
        signObj.setTeamId(teamId);
        signObj.setOriginalTeamId(originalTeamId);
        signObj.setStartTime(startDate);
        signObj.setYear(1);
        signObj.setMedicalHistoryIds(medicalHistoryIds);
        signObj.setSpecialCrowdTagIds(specialCrowdTagIds);
        signObj.setServicePackageIds(packageIds);
        signObj.setAmount(amount);
        signObj.setDataSource(3);
        signObj.setAddDoctorId(doctor.getId());
        signObj.setCommunityId(communityId);
        signObj.setCommunityPrecinctId(precinctId);
        // parseInt throws NumberFormatException for null and for non-numeric text, so a
        // never-edited address or an entry such as "12A" is sent as 0.
        try {
            buildingNoValue = Integer.parseInt(buildingNo);
        } catch (NumberFormatException e) {
            buildingNoValue = 0;
        }
        try {
            roomNoValue = Integer.parseInt(roomNo);
        } catch (NumberFormatException e) {
            roomNoValue = 0;
        }
        signObj.setBuildingNo(buildingNoValue);
        signObj.setRoomNo(roomNoValue);

        // compareTo ignores scale, so a total of 0.00 also counts as free, which equals() would
        // not.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            signObj.setPaymentType(0);
            Call<NetResponse<String>> c = ApiClient.createTertiaryService().signExistingPatient(signObj);
            addDestroyTask(c);
            // On success the success screen opens and progress is left showing; only a failure
            // hides it.
            c.enqueue(new BaseCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    Intent intent = new Intent(NewFamilyActivity2.this, SignSuccessActivity.class);
                    startActivity(intent);
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        } else {
            //跳转支付
            Intent intent = new Intent(this, SignCostActivity.class);
            intent.putExtra("sign_obj", signObj);
            intent.putExtra("service_packages", selectedPackages);
            intent.putExtra("is_join", true);
            hideProgress();
            startActivity(intent);
        }


    }

    /**
     * Checks fields in order and stops at the first failure with a toast. It also copies the
     * current form values into the name, phone, house-number, address and contact fields, which
     * later steps read, so it must run before the agreement URL and the sign object are built.
     */
    private boolean validateInput() {
        patientName = name.getText().toString().trim();
        if (patientName == null || patientName.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入姓名");
            return false;
        }
        patientPhone = phone.getText().toString().trim();
        if (patientPhone == null || patientPhone.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入手机号");
            return false;
        }
        // Any non-empty phone of fewer than 7 characters is rejected, for example a 6-digit entry.
        if (patientPhone.length() < 7) {
            ToastHelper.INSTANCE.show2("请输入正确的电话");
            return false;
        }

        // In edit mode the address is rebuilt from the chosen community and house numbers;
        // community X with building 3 and room 201 becomes "X3幢(组)201室(号)".
        if (editingAddress) {
            if (communityName == null || communityName.isEmpty()) {
                ToastHelper.INSTANCE.show2("请选择社区");
                return false;
            }
            buildingNo = block1.getText().toString().trim();
            roomNo = block2.getText().toString().trim();
            if (buildingNo == null || buildingNo.isEmpty()
                    || roomNo == null || roomNo.isEmpty()) {
                ToastHelper.INSTANCE.show2("请输入门牌号");
                return false;
            }
            addressText = communityName + buildingNo + "幢(组)" + roomNo + "室(号)";
        }

        // The hint's visibility acts as the signature flag: it is hidden only when
        // onSignatureReady saves a signature without an IOException.
        if (signature_hint.getVisibility() != View.GONE) {
            ToastHelper.INSTANCE.show2("请签写电子签名");
            return false;
        }
        if (packageIds == null || packageIds.length == 0) {
            ToastHelper.INSTANCE.show2("请选择服务包");
            return false;
        }
        contactName = cName.getText().toString().trim();
        contactPhone = cPhone.getText().toString().trim();
        // The contact phone is optional; only a non-empty value shorter than 7 characters is
        // refused.
        if (!contactPhone.isEmpty() && cPhone.length() < 7) {
            ToastHelper.INSTANCE.show2("请输入正确的紧急联系人电话");
            return false;
        }


        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueEvent event) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result except RESULT_CANCELED reaches the switch, so codes 1 and 607 act even
        // without RESULT_OK.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0:
                    // A picked image URI is passed on to the cropper.
                    if (data != null && data.getData() != null) {
                        Uri imageUri = data.getData();
                        imagePicker.cropImage(this, imageUri);
                    }
                    break;
                case 1:
                    imagePicker.takePhoto(this);
                    break;
                // Shows the cropped image and only then creates the remote key. The key is set
                // even if reading the file failed, because the IOException is caught above it. For
                // user 42 the key looks like patient/avatar/42- followed by a 17-digit timestamp
                // and .jpg.
                case 2:
                    if (resultCode == RESULT_OK) {
                        try {
                            FileInputStream in = new FileInputStream(imagePicker.getClipPhotoPath());
                            try {
                                Bitmap image = BitmapFactory.decodeStream(in);
                                avatar.setImageBitmap(image);
                            } finally {
                                in.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        avatarPath = "patient/avatar/" + MyApp.getInstance().getCurrentUser().getId() + "-" +
                                new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
                    }
                    break;
                // Rebuilds the selection from the returned list. Two checked packages costing 30
                // and 50 give two ids, two chip names and an amount of 80; unchecked ones are
                // ignored. An empty selection leaves a zero-length packageIds, which validateInput
                // rejects.
                case 601:
                    if (resultCode == RESULT_OK) {
                        packageList = (ArrayList<PackageBean>) data.getSerializableExtra("service_packages");
                        ArrayList<PackageBean> selected = new ArrayList<>();
                        BigDecimal a = BigDecimal.ZERO;
                        for (PackageBean p : packageList) {
                            if (p.isChecked()) {
                                selected.add(p);
                                a = a.add(p.getAmount());
                            }
                        }
                        packageIds = new long[selected.size()];
                        String[] tags = new String[selected.size()];
                        for (int i = 0; i < selected.size(); i++) {
                            packageIds[i] = selected.get(i).getId();
                            tags[i] = selected.get(i).getName();
                        }
                        selectedPackages = selected;
                        pkg.removeAllTags();
                        pkg.setTags(tags);
                        packageNames = Arrays.toString(tags);
                        amount = a;
                    }

                    break;
                // The agreement page returned a result other than canceled, so the sign starts.
                case 607:
                    startSign();
                    break;

                case 615:
                    // Stores the ids and the tag group the tag screen returned, then redraws the
                    // chips. With no ids at all, the add icon is shown instead of the tag list.
                    if (resultCode == RESULT_OK) {
                        medicalHistoryIds = data.getIntArrayExtra("selected_illness_ids");
                        specialCrowdTagIds = data.getIntArrayExtra("selected_kind_ids");
                        tagGroup = (TagGroupBean) data.getSerializableExtra("all_tag");

                        tagAdapter.notifyDataSetChanged();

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
    }


    /**
     * The dialog reports back through onSignatureReady.
     */
    @OnClick(R.id.sign_signature)
    void changeSignature() {
        SignatureDialog signatureDialog = new SignatureDialog();
        signatureDialog.show(getSupportFragmentManager(), "signature");
    }

    @Override
    public void onSignatureReady(Bitmap signatureImage) {
        signature_hint.setVisibility(View.GONE);
        signature.setImageBitmap(signatureImage);
        try {
            // The signature is scaled to 240 by 100 before it is compressed and uploaded.
            Bitmap smallImage = Bitmap.createScaledBitmap(signatureImage, 240, 100, true);
            saveSignature(smallImage);
        } catch (IOException e) {
            e.printStackTrace();
            signature_hint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Writes to the same cache file on every call, overwriting the previous signature, at JPEG
     * quality 60. A fresh remote key is generated each time, and the upload is started with a null
     * third argument.
     */
    private void saveSignature(Bitmap image) throws IOException {
        String path = getExternalCacheDir().getAbsolutePath() + File.separator + "signature.jpg";
        File signature = new File(path);
        OutputStream outputStream = new FileOutputStream(signature);
        image.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        outputStream.close();
        signaturePath = "patient/signature/" + MyApp.getInstance().getCurrentUser().getId() + "-" +
                new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
        Log.e(TAG, signaturePath);
        ImageUploader.INSTANCE.upload(path, signaturePath, null);
    }

    @OnClick(R.id.sign_avatar)
    void changeAvatar() {
        AvatarDialog avatarDialog = new AvatarDialog();
        avatarDialog.show(getSupportFragmentManager(), "avatar");
    }

    @Override
    public void onUploadSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                submitSign();
            }
        });
    }

    @OnClick(R.id.sign_date)
    void changeDate() {

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.dismissOnPause(true);
        dpd.show(getFragmentManager(), "date");

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        date.setText(startDate);

    }


    @OnClick(R.id.sign_community_name)
    void changeCommunity() {
        CommunityGardenDialog dialog = new CommunityGardenDialog();
        dialog.show(getSupportFragmentManager(), "community");
    }

    @Override
    public void onSelected(String community, String teamName, long teamId, long communityId, long precinctId) {
        this.communityName = community;
        this.community.setText(community);
        this.communityId = communityId;
        this.precinctId = precinctId;
        this.teamId = teamId;
        this.originalTeamId = teamId;
        this.teamName = teamName;
        team.setText(teamName);
    }

    @OnClick(R.id.sign_package)
    void changePackage() {
        Intent intent = new Intent(this, ChangePackageActivity.class);
        intent.putExtra("service_packages", packageList);
        startActivityForResult(intent, 601);

    }

    @OnClick(R.id.sign_team)
    void changeTeam() {
        // The dialog is preset with the current team id.
        TeamDialog dialog = TeamDialog.newInstance(teamId);
        dialog.show(getSupportFragmentManager(), "team");
    }

    @Override
    public void onSelected(String team, long teamId) {
        this.teamId = teamId;
        this.teamName = team;
        this.team.setText(team);
        if (this.teamId != originalTeamId) {
            this.team.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            this.team.setTextColor(Color.BLACK);
        }
    }

    @OnClick(R.id.sign_address_edit)
    void editAddress() {
        editingAddress = true;
        el1.collapse();
        el2.expand();
        addressText = "";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(getCurrentFocus() instanceof EditText){//判断, 从而隐藏
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds the single name view of a tag chip; clicks do nothing.
     */
    class TagViewHolder extends BaseViewHolder {
        TextView nameView;

        public TagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
        @Override
        public void onItemClick(View childView, int position) {

        }
    }


    /**
     * Shows the tags from the outer tagGroup field, so notifyDataSetChanged after that field is
     * replaced is what refreshes it.
     */
    class TagAdapter2 extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTag((TagViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagView(parent, viewType);
        }

        public TagViewHolder createTagView(ViewGroup parent,int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_tag_show, parent, false);
            TagViewHolder holder = new TagViewHolder(view);
            return holder;
        }

        public void bindTag(TagViewHolder holder, int position) {
            // Positions below getSelectHisCount() get one background color and the rest another;
            // with a count of 2, positions 0 and 1 use the first and position 2 onward the second.
            if (position < tagGroup.getSelectHisCount()) {
                holder.nameView.setText(tagGroup.getSelect().get(position).getName());
                holder.nameView.setBackgroundColor(Color.parseColor("#00B277"));
            } else {
                holder.nameView.setText(tagGroup.getSelect().get(position).getName());
                holder.nameView.setBackgroundColor(Color.parseColor("#f75f40"));
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero while no tag group has been received.
            return tagGroup != null ? tagGroup.getSelect().size() : 0;

        }
    }

    @OnClick(R.id.tag_add)
    void addTag(){
        Intent addTag = new Intent(this, ChangeTagActivity.class);
        startActivityForResult(addTag, 615);
    }

    @OnClick(R.id.tag_change)
    void changeTag(){
        Intent i = new Intent(this, ChangeTagActivity.class);
        i.putExtra("selected_illness_ids", medicalHistoryIds);
        i.putExtra("selected_kind_ids", specialCrowdTagIds);
        startActivityForResult(i, 615);
    }
}
