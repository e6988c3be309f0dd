/*
 * Runs a form that registers a resident and can also sign them to chosen service packages with a
 * team, either as a new family or as a member joining an existing family. Typing an ID number of
 * 18 or more characters looks the resident up on the server, and the result fills, keeps or clears
 * the form. A patient_id extra instead loads one resident and locks the ID. Signing runs
 * validateForm and validateContact, then for a new family a confirmation dialog and an agreement
 * page, then an optional avatar upload, and finally one of four submit methods chosen by familyId
 * and whether a server record exists. New entries are written to SignInfoCache on destroy, and
 * that draft is removed once signing succeeds.
 */
package cn.jaldenia.doctor.ui.sign;

import android.content.Context;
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.AddMemberObj;
import cn.jaldenia.doctor.bean.AddResidentObj;
import cn.jaldenia.doctor.bean.FamilyMemberBean;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.SignObj;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.bean.UnSignPatientBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.bean.cache.SignInfoCache;
import cn.jaldenia.doctor.event.SignEvent;
import cn.jaldenia.doctor.event.ValueEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.resident.AddSuccessDialog;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.ImageUploader;
import cn.jaldenia.doctor.utils.NameInputFilter;
import cn.jaldenia.doctor.utils.PhotoPicker;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import co.hkm.soltag.TagContainerLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

import retrofit2.Call;

/**
 * The activity implements the dialog and picker callbacks itself, so each result arrives in one of
 * its own methods: two onSelected overloads (one for community, one for team), onSignatureReady,
 * onUploadSuccess, onDateSet and onTimeSet.
 */
public class NewFamilyActivity extends RxBaseActivity implements
        CommunityGardenDialog.GardenSelectListener,
        TeamDialog.TeamSelectListener,
        SignatureDialog.Callback,
        PhotoPicker.PhotoCallback,
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Used as the log tag when the signature upload key is logged.
     */
    public static final String TAG = NewFamilyActivity.class.getSimpleName();

    @BindView(R.id.sign_name)
    EditText name;
    @BindView(R.id.sign_phone)
    EditText phone;
    @BindView(R.id.sign_id_num)
    EditText idNo;
    /**
     * Holds the ID number as last validated or loaded. validateForm overwrites it from the text
     * field, and the submit methods read this field, not the view.
     */
    private String idNumber;

    @BindView(R.id.sign_avatar)
    ImageView avatar;
    /**
     * Holds a generated remote key, not a file path. Null means no new avatar, and then submission
     * skips the upload step.
     */
    private String avatarPath;
    /**
     * This helper crops images and takes photos. Its clip photo path is the local file of the
     * cropped avatar, which case 2 decodes and saveToCache records.
     */
    private PhotoPicker avatarHelper;

    /**
     * Holds the server record once the ID lookup or loadPatient finds one. When it is non-null,
     * the existing-patient submit methods are used instead of the new-resident ones.
     */
    private PatientDetailBean patient;
    /**
     * Comes from the patient_id extra. A non-zero value means one known resident is being edited:
     * the reset item is hidden, the ID field is locked, the lookup never resets the form and no
     * draft is written.
     */
    private long patientId;
    /**
     * fillPatient fills these, and validateForm overwrites them from the text fields, so the
     * submitted values are always what is on screen at submit time.
     */
    private String patientName;
    private String patientPhone;

    /**
     * Holds the chosen start day and time. changeDate seeds the picker from it, and onTimeSet
     * formats startDate from it.
     */
    private Calendar calendar = Calendar.getInstance();

    @BindView(R.id.sign_community_name)
    TextView community;
    @BindView(R.id.sign_address)
    TextView addressView;
    @BindView(R.id.sign_date)
    TextView date;
    @BindView(R.id.sign_team)
    TextView team;
    /**
     * Besides the team field, this value also appears in the confirmation dialog and in the
     * agreement URL, and validateContact flows depend on it being non-null for the indexOf span.
     */
    private String teamName;
    @BindView(R.id.sign_package)
    TagContainerLayout pkg;

    @BindView(R.id.sign_c_name)
    EditText cName;
    @BindView(R.id.sign_c_relationship)
    Spinner cRelationship;
    @BindView(R.id.sign_c_phone)
    EditText cPhone;

    @BindView(R.id.sign_signature_hint)
    TextView signature_hint;
    @BindView(R.id.sign_signature)
    ImageView signature;

    /**
     * loadPackages sets this at startup. The submit methods read its id, and openAgreement reads
     * its hospital id and phone.
     */
    private UserBean user;

    /**
     * Holds every offered package, each with its own checked flag. It is replaced by the list
     * ChangePackageActivity returns, so the check marks carry over to the next visit.
     */
    private ArrayList<PackageBean> packages = new ArrayList<>();
    /**
     * The checked subset of packages. It is passed to SignCostActivity whenever the amount is not
     * zero.
     */
    private ArrayList<PackageBean> selectedPackages = new ArrayList<>();
    private long teamId;
    private long communityId;
    /**
     * Ids of the checked packages. When this is null or empty, validateContact refuses to sign.
     */
    private long[] packageIds;
    /**
     * Sum of the checked package amounts. When it equals zero by compareTo, the request is sent
     * directly instead of through SignCostActivity.
     */
    private BigDecimal amount = BigDecimal.ZERO;

    private String communityName;
    private String detailAddress = "";
    /**
     * Address sent with a signing. It comes from the patient record, the draft, or communityName
     * plus detailAddress in manual mode; editAddress empties it.
     */
    private String address;
    private String startDate;
    private String contactName;
    private String contactPhone;
    /**
     * -1 means no relationship was chosen. Otherwise the value is the spinner position minus one.
     */
    private int relationship = -1;
    /**
     * signatureStr is the upload key sent with a signing. signaturePath is the local JPEG, kept so
     * that a restored draft can show the signature again.
     */
    private String signatureStr;
    private String signaturePath;

    /**
     * Created with the activity on the main thread, so runnables posted to it run on the main
     * looper.
     */
    private Handler handler = new Handler();

    /**
     * The reset item is hidden while a known patient is being edited, because clearing the form
     * would leave the locked ID with empty fields.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reset, menu);
        if (patientId != 0) {
            menu.findItem(R.id.reset).setVisible(false);
        }
        return true;
    }

    /**
     * Whichever item is selected, the whole form is cleared, including the ID and the address
     * mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        resetForm(true, true);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_family;
    }

    /**
     * Wires all views first, then chooses the mode from the intent. A non-zero patient_id loads
     * that resident; otherwise the sign switch is turned on and the saved draft is restored.
     * loadPackages runs before either branch, so user is set before any submit.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("新建签约家庭");
        EventBus.getDefault().register(this);

        avatarHelper = new PhotoPicker(this);

        // The start date defaults to the current moment, formatted the same way onTimeSet formats
        // it.
        startDate = DateUtil.formatDateTime(calendar.getTime());
        date.setText(startDate);

        // The logged-in user's team is both the default and the original team. onSelected colors
        // the team field whenever a later pick differs from originalTeamId.
        teamId = MyApp.getInstance().getCurrentUser().getTeamId();
        originalTeamId = teamId;
        teamName = MyApp.getInstance().getCurrentUser().getTeamName();
        team.setText(teamName);

        // Tags wrap into rows of at most five.
        ChipsLayoutManager cl = ChipsLayoutManager.newBuilder(this).setMaxViewsInRow(5)
                .setRowStrategy(1)
                .build();
        rec.setLayoutManager(cl);
        tagAdapter = new TagAdapter();
        rec.setAdapter(tagAdapter);

        idNo.requestFocus();

        // Both name fields pass NameInputFilter first, then a limit of four characters.
        name.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});
        cName.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});

        // Position p stores p - 1, so position 0 gives -1 and position 1 gives 0, while position 5
        // also gives -1. loadFromCache and fillPatient reverse the mapping with
        // setSelection(relationship + 1).
        cRelationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == 5) {
                    relationship = -1;
                } else {
                    relationship = position - 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Fires on every change, including text set by code. Because of that, any setText on this
        // field with a full ID starts a lookup that can reset or fill the whole form.
        idNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Below 18 characters nothing is queried. A tag of 1 marks an ID restored from the
                // draft; it drops to 0 here, so the next full ID is treated as user input.
                if (s.toString().length() < 18) {
                    if (idNo.getTag() != null && ((int) idNo.getTag()) == 1) {
                        idNo.setTag(0);
                    }
                    return;
                }

                // The trimmed text is sent. Every change that leaves 18 or more characters issues
                // its own lookup.
                Call<NetResponse<PatientDetailBean>> call =
                        ApiClient.createQuinaryService().getPatientByIdNo(s.toString().trim());
                addDestroyTask(call);
                call.enqueue(new BaseCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        handlePatient((PatientDetailBean) data);
                    }

                    protected void handlePatient(final PatientDetailBean patient) {
                        // No record means a new resident. The special crowd type is then derived
                        // from the age in the ID: for example, age 4 gives 1, age 70 gives 2 and
                        // age 30 gives 0. validateForm later requires kind tags whenever the type
                        // is above 0.
                        if (patient == null) {
                            hasSignedElsewhere = false;
                            int age = DateUtil.getAgeFromIdCard(s.toString().trim());
                            if (age <= 6) {
                                specialCrowdType = 1;
                            } else if (age >= 65) {
                                specialCrowdType = 2;
                            } else {
                                specialCrowdType = 0;
                            }

                            // For a new entry, tags are cleared unless a draft exists for this
                            // same ID, so draft tags survive only for the resident they were
                            // chosen for.
                            if (patientId == 0) {
                                SignInfoCache cache = SignInfoCache.load();

                                if (cache.getCurrentMills() == 0 ||
                                        !s.toString().trim().equals(cache.getIdNumber())) {
                                    clearTags();
                                }
                            }
                        } else {
                            // A signed record sets hasSignedElsewhere, which blocks every submit
                            // path in next(). The dialog itself only informs.
                            if (patient.isSigned()) {
                                hasSignedElsewhere = true;
                                new AlertDialog.Builder(NewFamilyActivity.this)
                                        .setTitle("友情提醒")
                                        .setMessage("该居民" + DateUtil.getDatePart(patient.getStartTime()) +
                                                "已签约" + patient.getTeamName())
                                        .setCancelable(false).setPositiveButton("我知道了",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).show();
                            } else {
                                hasSignedElsewhere = false;
                                // The record replaces the form only for new entries, and only when
                                // there is no draft or the ID carries a tag other than 1. An ID
                                // restored from the draft (tag 1) therefore keeps the restored
                                // edits.
                                if (patientId == 0 && (SignInfoCache.load().getCurrentMills() == 0 ||
                                        idNo.getTag() != null &&
                                        (int) idNo.getTag() != 1)) {
                                    resetForm(false, false);
                                    fillPatient(patient);
                                }
                            }

                            // This only warns with a toast; submission is not blocked.
                            if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync") &&
                                    !patient.isHasHealthRecord()) {
                                ToastHelper.INSTANCE.show2("该居民未创建健康档案，请在PC端为该居民创建!");
                            }

                            // From here on the ID counts as user input, so a later full ID will
                            // reset and refill the form.
                            idNo.setTag(0);
                            yhEmpiId = patient.getYHEmpiId();

                            // In manual-address mode the community picked in the dialog takes
                            // precedence over the record's community.
                            if (!changeAddressFlag) {
                                communityId = patient.getCommunityId();
                            }
                        }
                    }
                });
            }
        });

        mSignSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSignInfoLayout.setVisibility(View.VISIBLE);
                    // With no family joined, the next step is the agreement page; with a family,
                    // the button submits the member directly.
                    if (familyId == 0) {
                        mSignNext.setText("下一步");
                    } else {
                        mSignNext.setText("签约");
                    }
                } else {
                    // With the switch off, only the resident is registered, with no packages, team
                    // or signature.
                    mSignInfoLayout.setVisibility(View.GONE);
                    mSignNext.setText("仅添加居民");
                }
            }
        });

        familyAdapter = new FamilyMemberAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFamilyRec.setLayoutManager(manager);
        mFamilyRec.setAdapter(familyAdapter);

        loadPackages();

        // Read after loadPackages has started. patientId also controls the menu, the draft saving
        // and how the ID lookup treats the form.
        patientId = getIntent().getLongExtra("patient_id", 0);
        continueSign = getIntent().getBooleanExtra("is_continue_sign", false);
        if (patientId != 0) {
            loadPatient();
        } else {
            mSignSwitch.setChecked(true);
            loadFromCache();
        }
    }

    /**
     * Restores the form from a scan extra or from the saved draft. A draft counts as present only
     * when its time stamp is non-zero.
     */
    private void loadFromCache() {
        SignInfoCache cache = SignInfoCache.load();

        // A scan prefills only ID and name and ignores the draft. The ID setText still triggers
        // the lookup, which may fill the rest.
        if (getIntent().getBooleanExtra("is_from_scan", false)) {
            idNo.setText(getIntent().getStringExtra("patient_id_no"));
            name.setText(getIntent().getStringExtra("patient_name"));
        } else {
            if (cache.getCurrentMills() != 0) {
                // The tag must be set before setText, so that the lookup this triggers keeps the
                // restored draft instead of replacing it with the server record.
                idNo.setTag(1);
                idNo.setText(cache.getIdNumber());
                name.setText(cache.getName());
                phone.setText(cache.getPhone());

                // Exactly one address panel is shown: el2 holds the community and detail fields of
                // manual mode, el1 holds the ready address.
                changeAddressFlag = cache.isChangeAddressFlag();
                if (changeAddressFlag) {
                    el1.collapse();
                    el2.expand();
                    community.setText(cache.getGardenStr());
                    mSignDetailEt.setText(cache.getDetailAddrStr());
                } else {
                    el2.collapse();
                    el1.expand();
                    address = cache.getAddressStr();
                    addressView.setText(address);
                }
                communityId = cache.getCommunityId();
                communityPrecinctId = cache.getCommunityPrecinctId();

                illnessIds = cache.getIllnessIds();
                kindIds = cache.getKindIds();

                // Tag views follow the same rule everywhere: the add icon shows when both id
                // arrays are empty, otherwise the tag list shows.
                tagGroup = cache.getTagGroupBean();
                if (tagGroup != null) {
                    if ((illnessIds.length + kindIds.length) == 0) {
                        imgAddTag.setVisibility(View.VISIBLE);
                        llAddTag.setVisibility(View.GONE);
                    } else {
                        imgAddTag.setVisibility(View.GONE);
                        llAddTag.setVisibility(View.VISIBLE);
                    }
                    tagAdapter.notifyDataSetChanged();
                }

                // The avatar is shown only when both the key and the cropped file survive. If the
                // file is missing, the key stays set but the view stays empty.
                avatarPath = cache.getAvatarStr();
                String path = cache.getAvatarClipPath();
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(avatarPath)) {
                    if (new File(path).exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        avatar.setImageBitmap(bitmap);
                    }
                }

                // A family is restored only with both a non-zero id and a name. showFamilyInfo
                // then hides the sign and date/team sections and loads the members.
                long id = cache.getFamilyId();
                String name = cache.getFamilyName();
                if (id != 0 && !TextUtils.isEmpty(name)) {
                    familyId = id;
                    familyName = name;
                    showFamilyInfo();
                }

                if (!TextUtils.isEmpty(cache.getTimeStr())) {
                    startDate = cache.getTimeStr();
                    date.setText(startDate);
                }

                // The draft's team replaces the user's default team, but originalTeamId stays the
                // user's own team.
                if (cache.getTeamId() != 0 && !TextUtils.isEmpty(cache.getTeamStr())) {
                    teamId = cache.getTeamId();
                    teamName = cache.getTeamStr();
                    team.setText(teamName);
                }

                cName.setText(cache.getcName().toString().trim());
                relationship = cache.getRelationship();
                if (relationship != -1) {
                    cRelationship.setSelection(relationship + 1);
                }
                cPhone.setText(cache.getcPhone().toString().trim());

                // Showing the signature hides the hint, and validateContact treats that as signed.
                // So this happens only when the local signature file still exists.
                signatureStr = cache.getSignatureStr();
                signaturePath = cache.getSignaturePath();

                if (!TextUtils.isEmpty(signaturePath) &&
                        !TextUtils.isEmpty(signatureStr)) {
                    if (new File(signaturePath).exists()) {
                        signature_hint.setVisibility(View.GONE);
                        signature.setVisibility(View.VISIBLE);
                        Bitmap bitmap = BitmapFactory.decodeFile(signaturePath);
                        signature.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    /**
     * Snapshots the form into a new SignInfoCache stamped with the current time; that non-zero
     * stamp is what marks a draft as present. Values are read from the views as they stand, so
     * incomplete input is kept too.
     */
    private void saveToCache() {
        SignInfoCache cache = new SignInfoCache(System.currentTimeMillis());

        cache.setIdNumber(idNo.getText().toString().trim());
        cache.setName(name.getText().toString().trim());
        cache.setPhone(phone.getText().toString().trim());

        cache.setGardenStr(community.getText().toString().trim());
        cache.setDetailAddrStr(mSignDetailEt.getText().toString().trim());
        cache.setChangeAddressFlag(changeAddressFlag);
        cache.setAddressStr(address);
        cache.setCommunityId(communityId);
        cache.setCommunityPrecinctId(communityPrecinctId);

        cache.setIllnessIds(illnessIds);
        cache.setKindIds(kindIds);
        cache.setTagGroupBean(tagGroup);

        cache.setAvatarStr(avatarPath);
        cache.setAvatarClipPath(avatarHelper.getClipPhotoPath());

        cache.setFamilyId(familyId);
        cache.setFamilyName(familyName);

        cache.setTimeStr(startDate);

        cache.setTeamId(teamId);
        cache.setTeamStr(teamName);

        cache.setPackageIds(packageIds);
        cache.setSelectPkg(selectedPackages);

        cache.setcName(cName.getText().toString().trim());
        cache.setRelationship(relationship);
        cache.setcPhone(cPhone.getText().toString().trim());

        cache.setSignatureStr(signatureStr);
        cache.setSignaturePath(signaturePath);

        SignInfoCache.save(cache);
    }

    /**
     * Loads the resident named by patient_id. Progress is hidden on success and on failure alike.
     */
    private void loadPatient() {
        Call<NetResponse<PatientDetailBean>> call =
                ApiClient.createQuinaryService().getPatientDetail(patientId);
        addDestroyTask(call);
        showProgress();
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handlePatient((PatientDetailBean) data);
            }

            protected void handlePatient(final PatientDetailBean patient) {
                hideProgress();
                if (patient != null) {
                    idNumber = patient.getIDNo();
                    // This setText also triggers the ID TextWatcher lookup. Because patientId is
                    // non-zero, that lookup never resets the form.
                    idNo.setText(idNumber);

                    // Removing the key listener makes the ID read-only while keeping it
                    // selectable.
                    idNo.setKeyListener(null);
                    idNo.setTextIsSelectable(true);

                    fillPatient(patient);

                    if (!changeAddressFlag) {
                        communityId = patient.getCommunityId();
                    }
                }
            }

            @Override
            protected void afterFail() {
                super.afterFail();
                hideProgress();
            }
        });
    }

    /**
     * Copies a found record into the form, switches to the record's address and loads its tags. It
     * always turns the sign switch on, which shows the sign section through its listener.
     */
    private void fillPatient(PatientDetailBean patient) {
        this.patient = patient;

        patientName = this.patient.getName();
        name.setText(patientName);

        patientPhone = this.patient.getPhone();
        phone.setText(patientPhone);

        address = this.patient.getAddress();
        addressView.setText(address);

        // The record's address replaces manual entry, so manual mode is left and the ready-address
        // panel is shown.
        if (changeAddressFlag) {
            changeAddressFlag = false;
            el2.collapse();
            el1.expand();
        }

        mSignSwitch.setChecked(true);

        loadUnsignedPatient(this.patient.getId());

        // Only when continuing a signing are the avatar, team label and contact details copied as
        // well. The team field is also locked in changeTeam.
        if (continueSign) {
            if (!TextUtils.isEmpty(patient.getAvatar())) {
                Glide.with(this)
                        .load(patient.getAvatar())
                        .dontAnimate()
                        .into(avatar);
            }

            team.setText(patient.getTeamName());

            cName.setText(patient.getContact());
            cPhone.setText(patient.getContactPhone());
            relationship = patient.getRelationship();
            if (relationship != -1) {
                cRelationship.setSelection(relationship + 1);
            }
        }
    }

    /**
     * Sets user and fetches the packages for the user's area and hospital. Results are appended,
     * so packages only grows until case 601 replaces it.
     */
    private void loadPackages() {
        user = MyApp.getInstance().getCurrentUser();
        Call<NetResponse<List<PackageBean>>> call =
                ApiClient.createTertiaryService().getServicePackages(user.getAreaId(), user.getHospitalId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handlePackages((List<PackageBean>) data);
            }

            protected void handlePackages(List<PackageBean> data) {
                if (data != null) {
                    packages.addAll(data);
                }
            }
        });
    }

    /**
     * Builds id arrays in list order from the server's special crowd and medical history lists. It
     * then builds a TagGroupBean from the same lists with every tag checked, so the tags shown
     * match the ids sent.
     */
    private void loadUnsignedPatient(long id) {
        Call<NetResponse<UnSignPatientBean>> call =
                ApiClient.createQuinaryService().getUnsignedPatient(id);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleUnsignedPatient((UnSignPatientBean) data);
            }

            protected void handleUnsignedPatient(UnSignPatientBean unsignPatient) {
                if (unsignPatient != null) {
                    int[] ids = new int[unsignPatient.getSpecialCrowdTags().size()];
                    for (int i = 0; i < unsignPatient.getSpecialCrowdTags().size(); i++) {
                        ids[i] = unsignPatient.getSpecialCrowdTags().get(i).getId();
                    }
                    kindIds = ids;

                    ids = new int[unsignPatient.getMedicalHistories().size()];
                    for (int i = 0; i < unsignPatient.getMedicalHistories().size(); i++) {
                        ids[i] = unsignPatient.getMedicalHistories().get(i).getId();
                    }
                    illnessIds = ids;

                    if ((illnessIds.length + kindIds.length) == 0) {
                        imgAddTag.setVisibility(View.VISIBLE);
                        llAddTag.setVisibility(View.GONE);
                    } else {
                        imgAddTag.setVisibility(View.GONE);
                        llAddTag.setVisibility(View.VISIBLE);
                    }

                    tagGroup = new TagGroupBean();
                    tagGroup.setMedicalHistoryDict(unsignPatient.getMedicalHistories());
                    tagGroup.setSpecialCrowdDict(unsignPatient.getSpecialCrowdTags());

                    tagGroup.setCheckedForAll();
                    tagGroup.sort();

                    tagAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the members of familyId. A null result leaves the earlier list on screen.
     */
    private void loadFamilyMembers() {
        Call<NetResponse<List<FamilyMemberBean>>> call =
                ApiClient.createTertiaryService().getFamilyMembers(familyId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleFamilyMembers((List<FamilyMemberBean>) data);
            }

            protected void handleFamilyMembers(List<FamilyMemberBean> familyMembers) {
                if (familyMembers != null) {
                    NewFamilyActivity.this.familyMembers = familyMembers;
                    familyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.sign_next)
    void next() {
        // Switch off: only the resident is registered. The signature, package and contact checks
        // of validateContact are skipped.
        if (!mSignSwitch.isChecked()) {
            if (hasSignedElsewhere) {
                ToastHelper.INSTANCE.show2("该居民已被添加！");
                return;
            }
            if (validateForm()) {
                showProgress();

                AddResidentObj user = new AddResidentObj();
                user.setName(patientName);
                user.setPhone(patientPhone);

                user.setIDNo(idNumber);
                // address is set by validateForm in manual mode, and otherwise comes from the
                // record or the draft.
                user.setAddress(address);
                user.setSpecialCrowdTagIds(kindIds);
                user.setMedicalHistoryIds(illnessIds);

                user.setDataSource(3);
                user.setCommunityId(communityId);

                user.setYHEmpiId(yhEmpiId);

                user.setAddDoctorId(MyApp.getInstance().getCurrentUser().getId());

                Call call = ApiClient.createTertiaryService().addResident(user);
                addDestroyTask(call);
                call.enqueue(new BaseCallback() {

                    @Override
                    protected void onSuccess(Object data) {
                        hideProgress();
                        new AddSuccessDialog().show(getSupportFragmentManager(), "add_success");
                        // Setting signed makes onDestroy remove the draft.
                        signed = true;
                    }

                    @Override
                    protected void afterFail() {
                        hideProgress();
                    }
                });
            }
        } else {
            // No family joined: the user first confirms the team and packages, then the agreement
            // page opens, and its result (607) calls submitWithAvatar.
            if (familyId == 0) {
                if (hasSignedElsewhere) {
                    ToastHelper.INSTANCE.show2("该身份证号已经签约！");
                    return;
                }
                if (validateContact()) {
                    // Each red span starts at the first occurrence of its text. For example, a
                    // tagsText of "[A, B]" found at index 20 is colored from 20 to 26.
                    String info = "请确认该居民已选择签约" + teamName + ",并且选择" + tagsText;
                    SpannableStringBuilder style = new SpannableStringBuilder(info);
                    int start = info.indexOf(teamName);
                    int end = start + teamName.length();

                    style.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    start = info.indexOf(tagsText);
                    end = start + tagsText.length();

                    style.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    new AlertDialog.Builder(this)
                            .setTitle("友情提醒").setMessage(style)
                            .setCancelable(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            NewFamilyActivity.this.openAgreement();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            } else {
                // Joining a family skips the dialog and the agreement. validateContact also skips
                // the signature check, because familyId is non-zero.
                if (hasSignedElsewhere) {
                    ToastHelper.INSTANCE.show2("该身份证号已经签约！");
                    return;
                }
                if (validateContact()) {
                    submitAddMember();
                }
            }
        }
    }

    /**
     * Builds the agreement page URL from the hospital id and the URL-encoded form values, and
     * opens it with request 607.
 Any result other than cancelled then starts submitWithAvatar.
     */
    private void openAgreement() {
        Intent intent = new Intent(this, H5ProtocolActivity.class);
        intent.putExtra("title", "签约协议");
        String url = AppConfig.wechatH5Url + "hospital/signagreement?hospitalId=" + user.getHospitalId();
        url += "&patientName=" + Uri.encode(patientName);
        url += "&patientPhone=" + Uri.encode(patientPhone);
        url += "&address=" + Uri.encode(address);
        url += "&doctorName=" + Uri.encode(teamName);
        url += "&doctorPhone=" + Uri.encode(user.getPhone());
        url += "&startTime=" + Uri.encode(startDate);
        url += "&idNo=" + Uri.encode(idNumber);
        url += "&signature=" + Uri.encode(signatureStr);

        intent.putExtra("url", url);
        startActivityForResult(intent, 607);
    }

    /**
     * When an avatar key exists, the image upload goes first and onUploadSuccess picks the submit
     * method. Otherwise the choice is made here by whether a server record exists.
     */
    private void submitWithAvatar() {
        showProgress();
        if (avatarPath != null) {
            avatarHelper.uploadImage(this, avatarPath);
        } else {
            if (patient != null) {
                signExistingPatient();
            } else {
                signNewResident();
            }
        }
    }

    /**
     * Same routing as submitWithAvatar, but for joining a family. The upload path ends in
     * onUploadSuccess, which checks familyId again.
     */
    private void submitAddMember() {
        showProgress();
        if (avatarPath != null) {
            avatarHelper.uploadImage(this, avatarPath);
        } else {
            if (patient != null) {
                addExistingMember();
            } else {
                addNewMember();
            }
        }
    }

    /**
     * Adds a resident with no server record to the joined family. A zero amount posts with payment
     * type 0 and opens SignSuccessActivity with family and contact extras. Any other amount passes
     * the request and the chosen packages to SignCostActivity, which then takes over submission.
     */
    private void addNewMember() {
        AddMemberObj addMemberObj = new AddMemberObj();
        addMemberObj.setFamilyId(familyId);
        addMemberObj.setName(patientName);
        addMemberObj.setPhone(patientPhone);
        addMemberObj.setIDNo(idNumber);
        addMemberObj.setAvatar(avatarPath);
        addMemberObj.setContact(contactName);
        addMemberObj.setContactPhone(contactPhone);
        addMemberObj.setRelationship(relationship);
        addMemberObj.setServicePackageIds(packageIds);
        addMemberObj.setSpecialCrowdTagIds(kindIds);
        addMemberObj.setMedicalHistoryIds(illnessIds);
        addMemberObj.setAmount(amount);
        addMemberObj.setDataSource(3);
        addMemberObj.setAddDoctorId(user.getId());
        addMemberObj.setCommunityId(communityId);
        addMemberObj.setAddress(address);

        // compareTo ignores scale, so an amount of 0.00 counts as zero here, whereas equals would
        // treat it as different.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            addMemberObj.setPaymentType(0);
            Call call = ApiClient.createTertiaryService().addMember(addMemberObj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    Intent intent = new Intent(NewFamilyActivity.this, SignSuccessActivity.class);
                    intent.putExtra("show_continue", true);
                    intent.putExtra("family_id", familyId);
                    intent.putExtra("contact_name", contactName);
                    intent.putExtra("contact_phone", contactPhone);
                    intent.putExtra("team_name", getIntent().getStringExtra("team_name"));
                    startActivity(intent);
                    // signed lets onDestroy remove the draft. Progress stays shown, because the
                    // success screen is opened.
                    signed = true;
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        } else {
            Intent intent = new Intent(this, SignCostActivity.class);
            intent.putExtra("show_continue", true);

            intent.putExtra("family_id", familyId);
            intent.putExtra("contact_name", contactName);
            intent.putExtra("contact_phone", contactPhone);
            intent.putExtra("team_name", getIntent().getStringExtra("team_name"));

            intent.putExtra("is_add_member", true);
            intent.putExtra("add_member_obj", addMemberObj);
            intent.putExtra("service_packages", selectedPackages);

            hideProgress();
            startActivity(intent);
        }
    }

    /**
     * Like addNewMember, but for a found record: it sends the patient id, ID number and YHEmpiId,
     * uses the existing-member endpoint, and flags the cost screen with is_join.
     */
    private void addExistingMember() {
        AddMemberObj addMemberObj = new AddMemberObj();
        addMemberObj.setFamilyId(familyId);
        addMemberObj.setPatientId(patient.getId());
        addMemberObj.setIDNo(patient.getIDNo());
        addMemberObj.setYHEmpiId(patient.getYHEmpiId());
        addMemberObj.setName(patientName);
        addMemberObj.setPhone(patientPhone);
        addMemberObj.setAvatar(avatarPath);
        addMemberObj.setContact(contactName);
        addMemberObj.setContactPhone(contactPhone);
        addMemberObj.setRelationship(relationship);
        addMemberObj.setMedicalHistoryIds(illnessIds);
        addMemberObj.setSpecialCrowdTagIds(kindIds);
        addMemberObj.setServicePackageIds(packageIds);
        addMemberObj.setAmount(amount);
        addMemberObj.setDataSource(3);
        addMemberObj.setAddDoctorId(user.getId());
        addMemberObj.setAddress(address);
        addMemberObj.setCommunityId(communityId);

        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            addMemberObj.setPaymentType(0);
            Call call = ApiClient.createTertiaryService().addExistingFamilyMember(addMemberObj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    Intent intent = new Intent(NewFamilyActivity.this, SignSuccessActivity.class);
                    intent.putExtra("show_continue", true);
                    intent.putExtra("family_id", familyId);
                    intent.putExtra("contact_name", contactName);
                    intent.putExtra("contact_phone", contactPhone);
                    startActivity(intent);
                    signed = true;
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        } else {
            Intent intent = new Intent(this, SignCostActivity.class);
            intent.putExtra("show_continue", true);
            intent.putExtra("family_id", familyId);
            intent.putExtra("contact_name", contactName);
            intent.putExtra("contact_phone", contactPhone);

            intent.putExtra("is_add_member", true);
            intent.putExtra("add_member_obj", addMemberObj);
            intent.putExtra("service_packages", selectedPackages);
            intent.putExtra("is_join", true);

            hideProgress();
            startActivity(intent);
        }
    }

    /**
     * Signs a resident with no record into a new family for one year with the chosen team, start
     * time, tags and packages. Both the chosen team and the user's original team are sent.
     */
    private void signNewResident() {
        SignObj obj = new SignObj();
        obj.setIDNo(idNumber);
        obj.setName(patientName);
        obj.setPhone(patientPhone);

        obj.setAddress(address);

        obj.setAvatar(avatarPath);
        obj.setContact(contactName);
        obj.setContactPhone(contactPhone);
        obj.setRelationship(relationship);
        obj.setSignature(signatureStr);

        obj.setTeamId(teamId);
        obj.setOriginalTeamId(originalTeamId);
        obj.setStartTime(startDate);
        obj.setYear(1);
        obj.setSpecialCrowdTagIds(kindIds);
        obj.setMedicalHistoryIds(illnessIds);
        obj.setServicePackageIds(packageIds);
        obj.setAmount(amount);
        obj.setDataSource(3);
        obj.setAddDoctorId(user.getId());

        obj.setCommunityId(communityId);
        obj.setCommunityPrecinctId(communityPrecinctId);

        // A zero total posts directly. Any other total hands the SignObj to SignCostActivity, so
        // the paid request is not sent from here.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            obj.setPaymentType(0);
            Call call = ApiClient.createTertiaryService().sign(obj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    Intent intent = new Intent(NewFamilyActivity.this, SignSuccessActivity.class);
                    startActivity(intent);
                    signed = true;
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        } else {
            Intent intent = new Intent(this, SignCostActivity.class);
            intent.putExtra("sign_obj", obj);
            intent.putExtra("service_packages", selectedPackages);
            hideProgress();
            startActivity(intent);
        }
    }

    /**
     * Like signNewResident, but for a found record. It adds the patient id and YHEmpiId and takes
     * the ID number from the record rather than the field; the cost screen gets is_join.
     */
    private void signExistingPatient() {
        SignObj obj = new SignObj();
        obj.setYHEmpiId(yhEmpiId);
        obj.setPatientId(patient.getId());
        obj.setIDNo(patient.getIDNo());
        obj.setName(patientName);
        obj.setPhone(patientPhone);
        obj.setAddress(address);
        obj.setAvatar(avatarPath);
        obj.setContact(contactName);
        obj.setContactPhone(contactPhone);
        obj.setRelationship(relationship);
        obj.setSignature(signatureStr);

        obj.setTeamId(teamId);
        obj.setOriginalTeamId(originalTeamId);
        obj.setStartTime(startDate);
        obj.setYear(1);
        obj.setMedicalHistoryIds(illnessIds);
        obj.setSpecialCrowdTagIds(kindIds);
        obj.setServicePackageIds(packageIds);
        obj.setAmount(amount);
        obj.setDataSource(3);
        obj.setAddDoctorId(user.getId());

        obj.setCommunityId(communityId);
        obj.setCommunityPrecinctId(communityPrecinctId);

        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            obj.setPaymentType(0);
            Call call = ApiClient.createTertiaryService().signExistingPatient(obj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    Intent intent = new Intent(NewFamilyActivity.this, SignSuccessActivity.class);
                    startActivity(intent);
                    signed = true;
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        } else {
            Intent intent = new Intent(this, SignCostActivity.class);
            intent.putExtra("sign_obj", obj);
            intent.putExtra("service_packages", selectedPackages);
            intent.putExtra("is_join", true);
            hideProgress();
            startActivity(intent);
        }
    }

    /**
     * Runs validateForm first, then the signing-only checks. It stores the contact name and phone
     * that the submit methods send.
     */
    private boolean validateContact() {
        if (!validateForm())
            return false;
        // The hint is hidden only by onSignatureReady or a restored signature, so its visibility
        // stands for "no signature yet". Joining a family needs no signature.
        if (familyId == 0 && signature_hint.getVisibility() != View.GONE) {
            ToastHelper.INSTANCE.show2("请签写电子签名");
            return false;
        }
        if (packageIds == null || packageIds.length == 0) {
            ToastHelper.INSTANCE.show2("请选择服务包");
            return false;
        }
        contactName = cName.getText().toString().trim();
        contactPhone = cPhone.getText().toString().trim();

        // An empty contact phone is allowed; a non-empty one needs at least 7 characters.
        if (!contactPhone.isEmpty() && contactPhone.length() < 7) {
            ToastHelper.INSTANCE.show2("请输入正确的紧急联系人电话");
            return false;
        }
        return true;
    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast. As a side
     * effect it copies the name, phone, ID and, in manual mode, the address into the fields the
     * submit methods read.
     */
    private boolean validateForm() {
        patientName = name.getText().toString().trim();
        if (patientName == null || patientName.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入姓名");
            return false;
        }

        // Any phone of at least 7 characters passes; no further format is checked.
        patientPhone = phone.getText().toString().trim();
        if (patientPhone == null || patientPhone.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入手机号");
            return false;
        } else if (patientPhone.length() < 7) {
            ToastHelper.INSTANCE.show2("请输入正确的电话");
            return false;
        }

        idNumber = idNo.getText().toString().trim();
        // The pattern requires 18 characters: a first digit from 1 to 9, five digits, a year
        // starting with 19 or 20, a month with a day valid for that month (February up to 29),
        // three digits, and a final digit or x/X. The last character is then compared, ignoring
        // case, with the check digit computed from the first 17.
        if (idNumber == null || idNumber.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入身份证号");
            return false;
        } else if (idNumber.length() < 18 || !idNumber.matches(
                "^[1-9][0-9]{5}(19|20)[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|30|31)|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|[1-2][0-9]))[0-9]{3}([0-9]|x|X)$")) {
            ToastHelper.INSTANCE.show2("请输入正确的身份证号");
            return false;
        } else {
            String frontCode = idNumber.substring(0, idNumber.length() - 1);
            String srcCheckDigit = idNumber.substring(idNumber.length() - 1);
            String checkDigit = calculateIdCheckDigit(frontCode);
            if (!checkDigit.equalsIgnoreCase(srcCheckDigit)) {
                ToastHelper.INSTANCE.show2("请输入正确的身份证号");
                return false;
            }
        }

        // In manual mode both the community and the detail text are required, and the address
        // becomes their concatenation. For example, community C and detail D give "CD".
        if (changeAddressFlag) {
            communityName = community.getText().toString().trim();
            if (communityName == null || communityName.isEmpty()) {
                ToastHelper.INSTANCE.show2("请选择社区");
                return false;
            }
            detailAddress = mSignDetailEt.getText().toString().trim();
            if (TextUtils.isEmpty(detailAddress)) {
                ToastHelper.INSTANCE.show2("请输入详细地址");
                return false;
            }
            address = communityName + detailAddress;
        }

        // specialCrowdType is above 0 only for new residents aged 6 or under, or 65 or over. Such
        // residents must carry at least one kind tag.
        if (specialCrowdType > 0 && (kindIds == null || kindIds.length == 0)) {
            ToastHelper.INSTANCE.show2("该居民是儿童或者老年人，请去'添加标签'进行标签确认");
            return false;
        }
        //标签
        if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
            // When the user's location code is 2, at least one tag of either kind is required.
            if ((kindIds == null && illnessIds == null) || (illnessIds.length + kindIds.length) == 0) {
                ToastHelper.INSTANCE.show2("请选择居民标签");
                return false;
            }
        }

        return true;
    }

    /**
     * Clears the form back to a blank new entry. The two flags let the ID lookup keep the typed ID
     * and the current address mode while it refills from a record.
     */
    private void resetForm(boolean isResetIdNumber, boolean isResetAddress) {
        if (isResetIdNumber) {
            // Emptying the ID fires the watcher with length 0, which only adjusts the tag.
            idNo.setText("");
        }
        name.setText("");
        phone.setText("");

        if (isResetAddress) {
            // editAddress switches to manual mode and empties address. Without it the current mode
            // stays, though the community and detail fields below are still emptied.
            editAddress();
        }
        community.setText("");
        mSignDetailEt.setText("");

        clearTags();

        avatar.setImageBitmap(null);
        avatarPath = null;

        // This only acts when a family is joined, and then also restores the sign and date/team
        // sections.
        clearFamilyMember();

        calendar = Calendar.getInstance();
        startDate = DateUtil.formatDateTime(calendar.getTime());
        date.setText(startDate);

        // The team goes back to the user's own, so originalTeamId matches again.
        teamId = MyApp.getInstance().getCurrentUser().getTeamId();
        originalTeamId = teamId;
        teamName = MyApp.getInstance().getCurrentUser().getTeamName();
        team.setText(teamName);

        pkg.removeAllTags();
        packageIds = null;

        cName.setText("");
        cRelationship.setSelection(0);
        relationship = -1;

        cPhone.setText("");

        signatureStr = null;
        signature_hint.setVisibility(View.VISIBLE);
        signature.setImageBitmap(null);
        signature.setVisibility(View.GONE);
    }

    /**
     * Uses empty arrays rather than null, so the length sums in validateForm and the tag
     * visibility checks keep working. A null group makes the tag adapter report no items.
     */
    private void clearTags() {
        illnessIds = new int[0];
        kindIds = new int[0];
        tagGroup = null;
        tagAdapter.notifyDataSetChanged();
        imgAddTag.setVisibility(View.VISIBLE);
        llAddTag.setVisibility(View.GONE);
    }

    /**
     * Saving comes before removal. A successful signing therefore leaves no draft, an abandoned
     * new entry keeps one, and editing a known patient never writes one.
     */
    @Override
    protected void onDestroy() {
        if (patientId == 0) {
            saveToCache();
        }
        if (signed) {
            SignInfoCache.removeCache();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ValueEvent closes the form, which also runs the draft handling in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueEvent event) {
        finish();
    }

    /**
     * Lets a signing finished on another screen mark this form as signed, so its draft is removed
     * on destroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEvent event) {
        if (SignEvent.SIGN_SUCCESS == event) {
            signed = true;
        }
    }

    /**
     * Routes results by request code. Every cancelled result is ignored before the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // A picked image is cropped only when the result carries a URI.
                case 0:
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        avatarHelper.cropImage(this, uri);
                    }
                    break;
                // For request 1, any result other than cancelled starts the camera through the
                // helper.
                case 1:
                    avatarHelper.takePhoto(this);
                    break;
                // Shows the cropped file and makes a new upload key from the user id and a
                // millisecond timestamp in the form patient/avatar/<user id>-<17 digits>.jpg. The
                // key is set even when the file cannot be opened.
                case 2:
                    if (resultCode == RESULT_OK) {
                        FileInputStream in = null;
                        try {
                            in = new FileInputStream(avatarHelper.getClipPhotoPath());
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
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

                        SimpleDateFormat format =
                                new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        avatarPath = "patient/avatar/" + MyApp.getInstance().getCurrentUser().getId() +
                                "-" + format.format(new Date()) + ".jpg";
                    }
                    break;
                // Keeps the whole returned list and sums the checked amounts. For example, checked
                // packages of 30 and 50 give an amount of 80, two package ids, and tagsText
                // "[first, second]" built from their names.
                case 601:
                    if (resultCode == RESULT_OK) {
                        packages = (ArrayList<PackageBean>) data.getSerializableExtra("service_packages");

                        ArrayList<PackageBean> selectedPackages = new ArrayList<>();
                        BigDecimal amount = BigDecimal.ZERO;
                        for (PackageBean packageBean : packages) {
                            if (packageBean.isChecked()) {
                                selectedPackages.add(packageBean);
                                amount = amount.add(packageBean.getAmount());
                            }
                        }
                        this.packageIds = new long[selectedPackages.size()];
                        String[] tagData = new String[selectedPackages.size()];
                        for (int i = 0; i < selectedPackages.size(); i++) {
                            packageIds[i] = selectedPackages.get(i).getId();
                            tagData[i] = selectedPackages.get(i).getName();
                        }

                        this.selectedPackages = selectedPackages;
                        pkg.removeAllTags();
                        pkg.setTags(tagData);
                        tagsText = Arrays.toString(tagData);
                        this.amount = amount;
                    }
                    break;
                // Reached from the agreement page for any non-cancelled result.
                case 607:
                    submitWithAvatar();
                    break;
                // The returned arrays and group replace the current ones together, so the ids sent
                // and the tags shown stay in step.
                case 615:
                    if (resultCode == RESULT_OK) {
                        illnessIds = data.getIntArrayExtra("selected_illness_ids");
                        kindIds = data.getIntArrayExtra("selected_kind_ids");
                        tagGroup = (TagGroupBean) data.getSerializableExtra("all_tag");

                        tagAdapter.notifyDataSetChanged();

                        if ((illnessIds.length + kindIds.length) == 0) {
                            imgAddTag.setVisibility(View.VISIBLE);
                            llAddTag.setVisibility(View.GONE);
                        } else {
                            imgAddTag.setVisibility(View.GONE);
                            llAddTag.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Joining a family also adopts the team picked during the search. originalTeamId
                // is left unchanged.
                case 620:
                    if (resultCode == RESULT_OK) {
                        familyId = data.getLongExtra("family_id", 0);
                        familyName = data.getStringExtra("family_name");

                        teamId = data.getLongExtra("selected_team_id", 0);
                        teamName = data.getStringExtra("team_name");
                        team.setText(teamName);
                        showFamilyInfo();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Switches to join mode: shows the family name and members, sets the button to sign, and hides
     * the sign and date/team sections, whose values are not used when adding a member.
     */
    private void showFamilyInfo() {
        mFamilyMemberLayout.setVisibility(View.VISIBLE);

        mFamilyNameTv.setText(familyName);
        mSignNext.setText("签约");
        mSignSearchFamilyTv.setText("已加入（重新搜索）");
        loadFamilyMembers();

        mSignLayout.setVisibility(View.GONE);
        mSignDateTeamLayout.setVisibility(View.GONE);
    }

    /**
     * Both the hint and the image open the pad, so an existing signature can be redrawn.
     */
    @OnClick({R.id.sign_signature, R.id.sign_signature_hint})
    void changeSignature() {
        SignatureDialog dialog = new SignatureDialog();
        dialog.show(getSupportFragmentManager(), "signature");
    }

    /**
     * Shows the full bitmap but saves and uploads a copy scaled to 240 by 100.
     */
    @Override
    public void onSignatureReady(Bitmap bitmap) {
        signature_hint.setVisibility(View.GONE);
        signature.setVisibility(View.VISIBLE);
        signature.setImageBitmap(bitmap);
        try {
            saveSignature(Bitmap.createScaledBitmap(bitmap, 240, 100, true));
        } catch (IOException e) {
            e.printStackTrace();
            signature_hint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 60 to signature.jpg in the external cache dir,
     * replacing any earlier one. It then uploads that file under a new key,
     * patient/signature/<user id>-<17 digits>.jpg. signatureStr and signaturePath are set without
     * waiting for the upload; a failed upload clears them and asks for the signature again.
     */
    private void saveSignature(Bitmap bitmap) throws IOException {

        File cacheDir = getExternalCacheDir();
        String path = cacheDir.getAbsolutePath() + File.separator + "signature.jpg";
        File file = new File(path);

        OutputStream os = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        os.close();

        SimpleDateFormat format =
                new SimpleDateFormat("yyyyMMddHHmmssSSS");
        signatureStr = "patient/signature/" + MyApp.getInstance().getCurrentUser().getId() +
                "-" + format.format(new Date()) + ".jpg";

        Log.e(TAG, signatureStr);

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
                        if (request.getObjectKey().equals(signatureStr)) {
                            signatureStr = null;
                            signaturePath = null;
                            signature_hint.setVisibility(View.VISIBLE);
                            signature.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        ImageUploader.INSTANCE.upload(path, signatureStr, callback);

        signaturePath = path;
    }

    /**
     * The chosen source returns through onActivityResult: request 0 for a picked image, 1 for the
     * camera, 2 for the crop.
     */
    @OnClick(R.id.sign_avatar)
    void changeAvatar() {
        AvatarDialog dialog = new AvatarDialog();
        dialog.setup();
        dialog.show(getSupportFragmentManager(), "avatar");
    }

    /**
     * Posting runs the submit on the main thread whichever thread delivers the callback.
     */
    @Override
    public void onUploadSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // familyId at this moment decides between signing and adding a member, not which
                // submit method started the upload.
                if (familyId == 0) {
                    if (patient != null) {
                        signExistingPatient();
                    } else {
                        signNewResident();
                    }
                } else {
                    if (patient != null) {
                        addExistingMember();
                    } else {
                        addNewMember();
                    }
                }
            }
        });
    }

    @OnClick(R.id.sign_community_name)
    void changeCommunity() {
        CommunityGardenDialog dialog = new CommunityGardenDialog();
        dialog.show(getSupportFragmentManager(), "community");
    }

    /**
     * Only the name and the two ids are kept; area and districtId are dropped.
     */
    @Override
    public void onSelected(String communityName, String area, long districtId,
                           long communityId, long communityPrecinctId) {
        this.communityName = communityName;
        community.setText(communityName);

        this.communityId = communityId;
        this.communityPrecinctId = communityPrecinctId;
    }

    @OnClick(R.id.sign_search_family)
    void searchFamily() {
        Intent intent = new Intent(this, SearchFamilyActivity.class);
        startActivityForResult(intent, 620);
    }

    /**
     * Reverses showFamilyInfo. With no family joined it does nothing, so resetForm can call it
     * safely.
     */
    @OnClick(R.id.family_name_close_tv)
    void clearFamilyMember() {
        if (familyId != 0) {
            familyId = 0;
            familyName = "";

            familyMembers.clear();

            mFamilyMemberLayout.setVisibility(View.GONE);
            mFamilyNameTv.setText("");
            mSignNext.setText("下一步");
            mSignSearchFamilyTv.setText("搜索家庭");
            familyAdapter.notifyDataSetChanged();
            expand.collapse();

            mSignLayout.setVisibility(View.VISIBLE);
            mSignDateTeamLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the member list panel.
     */
    @OnClick(R.id.family_member_title_tv)
    void switchExpand() {
        if (expand.isExpanded()) {
            expand.collapse();
        } else {
            expand.expand();
        }
    }

    /**
     * The picker opens on the day held in calendar.
     */
    @OnClick(R.id.sign_date)
    void changeDate() {
        DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dpd.dismissOnPause(true);
        dpd.setMaxDate(Calendar.getInstance());
        dpd.show(getFragmentManager(), "date");
    }

    /**
     * The month is zero-based, so month + 1 is shown, for example month 2 as 3. This date-only
     * text is replaced by a full date-time once onTimeSet runs.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        startDate = year + "-" + (month + 1) + "-" + day;
        date.setText(startDate);

        Calendar c = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), true);
        // The offset is now minus the picked day at the calendar's current time of day. It is
        // below one day (86,400,000 ms) when the day is today or later, and only then is the
        // current time passed to the time dialog's a method.
        long offset = c.getTimeInMillis() - calendar.getTimeInMillis();
        if (offset < 24 * 3600 * 1000) {
            tpd.setMaxTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
        }
        tpd.show(getFragmentManager(), "time");
    }

    /**
     * The time is added to the picked day, and startDate is reformatted the same way as at
     * startup.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        startDate = DateUtil.formatDateTime(calendar.getTime());
        date.setText(startDate);
    }

    /**
     * Sends the full list with its check marks; the selection comes back under request 601.
     */
    @OnClick(R.id.sign_package)
    void changePackage() {
        Intent intent = new Intent(this, ChangePackageActivity.class);
        intent.putExtra("service_packages", packages);
        startActivityForResult(intent, 601);
    }

    /**
     * The team is fixed when continuing a signing.
     */
    @OnClick(R.id.sign_team)
    void changeTeam() {
        if (!continueSign) {
            TeamDialog.newInstance(teamId).show(getSupportFragmentManager(), "team");
        }
    }

    /**
     * Switches to manual mode. address is rebuilt by validateForm from the community and detail
     * text.
     */
    @OnClick(R.id.edit_address)
    void editAddress() {
        changeAddressFlag = true;
        el1.collapse();
        el2.expand();
        address = "";
    }

    /**
     * A team other than the user's own is shown in the primary color, and a return to the own team
     * shows black again.
     */
    @Override
    public void onSelected(String selectedTeamName, long selectedTeamId) {
        teamId = selectedTeamId;
        teamName = selectedTeamName;
        team.setText(teamName);

        if (teamId != originalTeamId) {
            team.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            team.setTextColor(Color.BLACK);
        }
    }

    /**
     * Any touch-down while an EditText has focus hides the keyboard. The event is still dispatched
     * normally, so the touch also reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Opens the tag picker with only the crowd type; changeTag below also passes the current
     * selections.
     */
    @OnClick(R.id.img_edit_tag)
    void addTag() {
        Intent intent = new Intent(this, ChangeTagActivity.class);
        intent.putExtra("key_tag_special_crowd", specialCrowdType);
        startActivityForResult(intent, 615);
    }

    @OnClick(R.id.ll_edit_tag)
    void changeTag() {
        Intent intent = new Intent(this, ChangeTagActivity.class);
        intent.putExtra("selected_illness_ids", illnessIds);
        intent.putExtra("selected_kind_ids", kindIds);
        intent.putExtra("key_tag_special_crowd", specialCrowdType);
        startActivityForResult(intent, 615);
    }

    /**
     * Taken from the ID lookup and sent when only registering or when signing a found record.
     */
    private String yhEmpiId;
    /**
     * Holds Arrays.toString of the chosen package names, for example "[A, B]". It stays empty
     * until packages are chosen.
     */
    private String tagsText = "";
    @BindView(R.id.tag_rec)
    RecyclerView rec;
    private TagAdapter tagAdapter;

    /**
     * Start empty, so length sums never see null until a result replaces them.
     */
    private int[] illnessIds = new int[0];
    private int[] kindIds = new int[0];
    private TagGroupBean tagGroup;

    @BindView(R.id.img_edit_tag)
    ImageView imgAddTag;
    @BindView(R.id.ll_edit_tag)
    LinearLayout llAddTag;

    /**
     * Lists tagGroup.getSelect() in order and reports zero items when there is no group.
     */
    class TagAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTag((TagHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagHolder(parent, viewType);
        }

        public TagHolder createTagHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_show, parent, false);
            return new TagHolder(view);
        }

        /**
         * The first getSelectHisCount entries get one background color and the rest another. The
         * text comes from the same list either way.
         */
        public void bindTag(TagHolder holder, int position) {
            if (position < tagGroup.getSelectHisCount()) {
                holder.tagText.setText(tagGroup.getSelect().get(position).getName());
                holder.tagText.setBackgroundColor(Color.parseColor("#00B277"));
            } else {
                holder.tagText.setText(tagGroup.getSelect().get(position).getName());
                holder.tagText.setBackgroundColor(Color.parseColor("#f75f40"));
            }
        }

        @Override
        public int getItemCount() {
            return tagGroup != null ? tagGroup.getSelect().size() : 0;
        }
    }

    class TagHolder extends BaseViewHolder {

        TextView tagText;

        public TagHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void onItemClick(View view, int i) {

        }
    }

    // Computes the check digit of an 18-digit resident ID from its first 17 digits.
    public static String calculateIdCheckDigit(String currentIdNumberPiece) {
        // Weights are 2^(17-i) mod 11, which gives 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8,
        // 4, 2 for the 17 positions. Each digit is multiplied by its weight and added to the sum.
        // Every character must be a digit, which the caller's pattern check ensures; otherwise
        // parseInt throws.
        int sum = 0;
        char[] chars = currentIdNumberPiece.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            sum = (int) (sum + Integer.parseInt("" + chars[i]) * (Math.pow(2.0, 17 - i) % 11.0));
        }

        String checkDigit;
        // The remainder picks the result: 0 gives 1, 1 gives 0, 2 gives X, and r from 3 to 10
        // gives 12 - r. For example, a sum of 145 leaves 2 and gives X, and a sum of 102 leaves 3
        // and gives 9.
        switch (sum % 11) {
            case 0:
                checkDigit = "1";
                break;
            case 1:
                checkDigit = "0";
                break;
            case 2:
                checkDigit = "X";
                break;
            default:
                checkDigit = "" + (12 - sum % 11);
                break;
        }
        return checkDigit;
    }

    @BindView(R.id.sign_detail_addr)
    EditText mSignDetailEt;

    /**
     * On means sign as well as register. Its listener toggles the sign section and the button
     * text.
     */
    @BindView(R.id.sign_info_switch)
    Switch mSignSwitch;
    @BindView(R.id.sign_info_ll)
    LinearLayout mSignInfoLayout;
    @BindView(R.id.sign_fl)
    FrameLayout mSignLayout;
    @BindView(R.id.sign_next)
    TextView mSignNext;

    @BindView(R.id.rec_family)
    RecyclerView mFamilyRec;
    private FamilyMemberAdapter familyAdapter;

    @BindView(R.id.sign_date_team_ll)
    LinearLayout mSignDateTeamLayout;

    @BindView(R.id.family_member_ll)
    LinearLayout mFamilyMemberLayout;
    @BindView(R.id.family_name_tv)
    TextView mFamilyNameTv;
    @BindView(R.id.sign_search_family)
    TextView mSignSearchFamilyTv;
    @BindView(R.id.el1)
    ExpandableLayout el1;
    @BindView(R.id.el2)
    ExpandableLayout el2;
    @BindView(R.id.expand_layout)
    ExpandableLayout expand;

    /**
     * Shows familyMembers in a horizontal list and reports zero when the list is null.
     */
    class FamilyMemberAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFamilyMember((FamilyMemberHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFamilyHolder(parent, viewType);
        }

        public FamilyMemberHolder createFamilyHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_family_member, parent, false);
            return new FamilyMemberHolder(view);
        }

        /**
         * The drawable passed depends on getSex(): 0 picks phead_male, any other value
         * phead_female.
         */
        public void bindFamilyMember(FamilyMemberHolder holder, int position) {
            FamilyMemberBean member = familyMembers.get(position);
            holder.nameView.setText(member.getName());

            Glide.with(holder.itemView.getContext())
                    .load(member.getAvatar())
                    .placeholder(member.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new CircleCropTransformation(holder.itemView.getContext()))
                    .dontAnimate()
                    .into(holder.avatarView);
        }

        @Override
        public int getItemCount() {
            return familyMembers == null ? 0 : familyMembers.size();
        }
    }

    class FamilyMemberHolder extends BaseViewHolder {

        ImageView avatarView;
        TextView nameView;

        public FamilyMemberHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void onItemClick(View view, int i) {

        }
    }

    /**
     * Becomes true when the ID lookup finds a signed record and false when it finds none or an
     * unsigned one. While true, next() refuses every submit path.
     */
    private boolean hasSignedElsewhere = false;
    private List<FamilyMemberBean> familyMembers = new ArrayList<>();

    /**
     * 0 means no family joined. That selects the new-family path, requires a signature, and shows
     * the date and team fields.
     */
    private long familyId;
    private String familyName;
    /**
     * Comes from is_continue_sign. It copies the record's avatar, team and contact details into
     * the form and locks the team choice.
     */
    private boolean continueSign;

    /**
     * Set on any successful submission or SIGN_SUCCESS event; onDestroy then removes the draft.
     */
    private boolean signed;
    /**
     * The user's own team, sent with each signing and compared against in the team dialog
     * callback.
     */
    private long originalTeamId;
    /**
     * 0, 1 or 2 from the age in the ID of a new resident. It is passed to the tag picker and
     * enforced by validateForm.
     */
    private int specialCrowdType;
    private long communityPrecinctId;
    /**
     * Starts true, so a blank new entry uses the community dialog and detail text. fillPatient,
     * and a draft saved without manual mode, switch to the ready address instead.
     */
    private boolean changeAddressFlag = true;
}
