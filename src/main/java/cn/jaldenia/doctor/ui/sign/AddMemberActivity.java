/*
 * Adds a new member to an existing family record and signs them to service packages. The launching
 * intent supplies the family id, contact, team, address and community. On start the screen loads
 * the family's current members and the available packages, and an ID-number watcher asks the
 * server whether the resident is already signed. Packages, tags, community and avatar are chosen
 * in other screens or dialogs; these report back through onActivityResult, onSelected and the
 * photo-picker callback, filling fields that validateInput and submitAddMember read later.
 * Submitting validates, optionally uploads the avatar, then either calls the add endpoint directly
 * for a zero total or hands off to a payment screen.
 */
package cn.jaldenia.doctor.ui.sign;

import android.app.Activity;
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
import android.text.TextUtils;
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
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.event.ValueEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.NameInputFilter;
import cn.jaldenia.doctor.utils.PhotoPicker;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import co.hkm.soltag.TagContainerLayout;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;

import retrofit2.Call;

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
 * Listens for the community dialog's choice and for the photo picker's upload completion, so both
 * can feed state back into the form.
 */
public class AddMemberActivity extends RxBaseActivity implements CommunityGardenDialog.GardenSelectListener, PhotoPicker.PhotoCallback {

    /**
     * Created in initViews and used for cropping, taking photos, reading the clipped file and
     * uploading the avatar.
     */
    private PhotoPicker photoPicker;

    @BindView(R.id.sign_avatar)
    ImageView avatar;
    @BindView(R.id.sign_name)
    EditText name;
    @BindView(R.id.sign_phone)
    EditText phone;
    @BindView(R.id.sign_detail_addr)
    EditText mSignDetailEt;
    /**
     * Trimmed snapshot of the member name, filled only by validateInput so submitAddMember always
     * sends the values that passed the checks.
     */
    private String patientName;
    private String patientPhone;
    private String idNumber;
    @BindView(R.id.team)
    TextView team;

    /**
     * Taken from the intent; 0 means no family was supplied, and initViews then stops before any
     * view or network setup.
     */
    private long familyId;

    @BindView(R.id.sign_package)
    TagContainerLayout pkg;
    /**
     * Full package list with each package's checked state. It starts from the server response, is
     * sent to ChangePackageActivity, and is replaced by that screen's returned list.
     */
    private ArrayList<PackageBean> packages = new ArrayList<>();
    /**
     * Checked subset of packages, rebuilt on each 601 result and passed to the payment screen when
     * the total is non-zero.
     */
    private ArrayList<PackageBean> selectedPackages = new ArrayList<>();

    @BindView(R.id.rec)
    RecyclerView rec;

    @BindView(R.id.sign_community_name)
    TextView community;

    @BindView(R.id.tag_rec)
    RecyclerView tagRec;
    private TagAdapter2 tagAdapter;

    @BindView(R.id.ll_edit_tag)
    LinearLayout llAddTag;
    @BindView(R.id.img_edit_tag)
    ImageView imgAddTag;

    /**
     * Set from the 615 result. TagAdapter2 reads its selection list, and while it is null the
     * adapter shows no items.
     */
    private TagGroupBean tagGroup;

    // editable address
    @BindView(R.id.el2)
    ExpandableLayout el2;
    /**
     * el1 holds the read-only address row, which editAddress collapses in favour of the editable
     * el2 section.
     */
    @BindView(R.id.el1)
    ExpandableLayout el1;
    @BindView(R.id.sign_address)
    TextView addressTv;

    /**
     * Starts as the intent's patient address. editAddress clears it, and validateInput rebuilds it
     * as the community name followed by the detail text.
     */
    private String address;
    private String editingAddress = "";   // detail address

    /**
     * Community sent with the member. It comes from the intent's PatientDetailBean (0 if absent)
     * and is overwritten by the village id picked in the dialog.
     */
    private long communityId;
    /**
     * Sum of the checked packages' amounts. Zero sends the member straight to the add endpoint;
     * anything else routes through SignCostActivity.
     */
    private BigDecimal amount = BigDecimal.ZERO;

    private MemberAdapter memberAdapter;
    private List<FamilyMemberBean> familyMembers;

    @BindView(R.id.expand_layout)
    ExpandableLayout expand;
    /**
     * Relationship code sent to the server. It stays -1 until the spinner reports a selection.
     */
    private int relationship = -1;
    @BindView(R.id.sign_id_num)
    EditText idNo;
    @BindView(R.id.sign_c_name)
    EditText cName;
    @BindView(R.id.sign_c_phone)
    EditText cPhone;
    @BindView(R.id.sign_c_relationship)
    Spinner cRelationship;

    /**
     * Created on the main thread, so runnables posted from the upload callback run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    private String contactName;
    private String contactPhone;

    /**
     * Remote key for the avatar, set only after a successful crop. When non-null, submission
     * uploads the image first.
     */
    private String avatarPath;
    private UserBean doctor;
    private String teamName;
    private String community_;

    /**
     * Ids of the checked packages, rebuilt on each 601 result. Validation rejects submission while
     * this is null or empty.
     */
    private long[] servicePackageIds;
    /**
     * Tag id arrays returned by ChangeTagActivity; they are sent back to it when editing so it can
     * preselect them.
     */
    private int[] specialCrowdTagIds;
    private int[] medicalHistoryIds;

    /**
     * Set once the address row is tapped. From then on validateInput requires a community and a
     * detail address and rebuilds address from them.
     */
    private boolean addressEdited = false;

    /**
     * Result of the last ID check. While true, executeSign refuses to submit.
     */
    private boolean alreadySigned = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("添加家庭成员");

        EventBus.getDefault().register(this);
        doctor = MyApp.getInstance().getCurrentUser();

        familyId = getIntent().getLongExtra("family_id", 0);
        if (familyId == 0) return;

        contactName = getIntent().getStringExtra("contact_name");
        contactPhone = getIntent().getStringExtra("contact_phone");
        teamName = getIntent().getStringExtra("team_name");
        address = getIntent().getStringExtra("patient_address");
        addressTv.setText(address);
        // The patient extra is read twice: once for the null test and once for the cast.
        communityId = getIntent().getSerializableExtra("patient") == null ? 0 : ((PatientDetailBean) getIntent().getSerializableExtra("patient")).getCommunityId();

        if (contactName != null && !contactName.isEmpty()) {
            cName.setText(contactName);
        }

        if (contactPhone != null && !contactPhone.isEmpty()) {
            cPhone.setText(contactPhone);
        }

        if (teamName != null && !teamName.isEmpty()) {
            team.setText("分管团队:" + teamName);
        }else{
            team.setVisibility(View.GONE);
        }

        photoPicker = new PhotoPicker(this);

        memberAdapter = new MemberAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(memberAdapter);

        // Tags flow as chips, at most five per row.
        ChipsLayoutManager chip = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(5).setRowStrategy(1)
                .build();
        tagRec.setLayoutManager(chip);

        tagAdapter = new TagAdapter2();
        tagRec.setAdapter(tagAdapter);

        // Both name fields pass through NameInputFilter and are capped at four characters.
        name.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});
        cName.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});
        cRelationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position to a relationship code by subtracting one, except that
                // position 5 also gives -1. For example, position 3 gives 2, while both position 0
                // and position 5 give -1.
                if (position == 5) relationship = -1;
                else relationship = position - 1;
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
                // Fires the ID check whenever the text has 18 or more characters, so each further
                // edit at that length sends another request. The call is registered with
                // addDestroyTask.
                if (editable.toString().length() >= 18) {

                    Call<NetResponse<CheckIDBean>> call = ApiClient.createTertiaryService().
                            checkIdNo(editable.toString(), MyApp.getInstance().getCurrentUser().getPhone());
                    addDestroyTask(call);

                    call.enqueue(new BaseCallback() {
                        @Override
                        protected void onSuccess(Object data) {
                            handleCheckResult((CheckIDBean) data);
                        }

                        protected void handleCheckResult(CheckIDBean response) {
                            // A signed resident sets alreadySigned and shows a non-cancelable
                            // notice with the date, team and sign type. Any other answer clears
                            // the flag, so correcting the ID number unblocks submission. The
                            // record-creation reminder is independent of the signed state.
                            if (response != null) {
                                if (response.isSigned()) {
                                    alreadySigned = true;
                                    new AlertDialog.Builder(AddMemberActivity.this)
                                            .setTitle("友情提醒")
                                            .setMessage("该居民" + response.getDate() + "已签约" + response.getTeamName() + "(" + response.getSignType() + ")")
                                            .setCancelable(false)
                                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                } else {
                                    alreadySigned = false;
                                }
                                if (response.isRemindCreateRecord()) {
                                    ToastHelper.INSTANCE.show2("该居民未创建健康档案，请在PC端为该居民创建!");
                                }
                            }
                        }
                    });

                }
            }
        });


        loadFamilyMembers();

        loadServicePackages();

    }

    /**
     * Fetches the family's existing members by familyId. The horizontal member list stays empty
     * until a non-null response replaces familyMembers and refreshes the adapter.
     */
    private void loadFamilyMembers() {
        Call<NetResponse<List<FamilyMemberBean>>> call = ApiClient.createTertiaryService().getFamilyMembers(familyId);
        addDestroyTask(call);

        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleFamilyMembers((List<FamilyMemberBean>) data);
            }

            protected void handleFamilyMembers(List<FamilyMemberBean> response) {
                if (response != null) {
                    familyMembers = response;
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @OnClick(R.id.sign_address)
    void editAddress() {
        addressEdited = true;
        el1.collapse();
        el2.expand();
        address = "";
    }


    /**
     * Fetches the packages offered for the current doctor's area and hospital. They are appended
     * to packages, so this list feeds the first visit to ChangePackageActivity.
     */
    private void loadServicePackages() {
        Call<NetResponse<List<PackageBean>>> call = ApiClient.createTertiaryService().getServicePackages(
                doctor.getAreaId(), doctor.getHospitalId());
        addDestroyTask(call);

        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handlePackages((List<PackageBean>) data);
            }

            protected void handlePackages(List<PackageBean> response) {
                if (response != null) packages.addAll(response);
            }
        });

    }

    @OnClick(R.id.sign_bt)
    void executeSign() {
        if (alreadySigned) {
            ToastHelper.INSTANCE.show2("该身份证号已经签约！");
            return;
        }
        if (validateInput()) {
            showProgress();
            if (avatarPath != null) {
                photoPicker.uploadImage(AddMemberActivity.this, avatarPath);
            } else {
                submitAddMember();
            }
        }
    }

    /**
     * Builds the request from the fields validateInput just filled plus the picked packages, tags,
     * amount, address and community. Data source is fixed at 3 and the adding doctor is the
     * current user.
     */
    private void submitAddMember() {
        AddMemberObj addMemberObj = new AddMemberObj();
        addMemberObj.setFamilyId(familyId);
        addMemberObj.setName(patientName);
        addMemberObj.setPhone(patientPhone);
        addMemberObj.setIDNo(idNumber);
        addMemberObj.setAvatar(avatarPath);
        addMemberObj.setContact(contactName);
        addMemberObj.setContactPhone(contactPhone);
        addMemberObj.setRelationship(relationship);
        addMemberObj.setServicePackageIds(servicePackageIds);
        addMemberObj.setSpecialCrowdTagIds(specialCrowdTagIds);
        addMemberObj.setMedicalHistoryIds(medicalHistoryIds);
        addMemberObj.setAmount(amount);

        addMemberObj.setDataSource(3);
        addMemberObj.setAddDoctorId(doctor.getId());
        addMemberObj.setAddress(address);
        addMemberObj.setCommunityId(communityId);

        // The total is compared with compareTo, which treats scales such as 0 and 0.00 as equal. A
        // zero total uses payment type 0 and calls addMember; on success it opens the success
        // screen with the family and contact data so another member can be added. On failure the
        // progress indicator is hidden.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            addMemberObj.setPaymentType(0);
            Call call = ApiClient.createTertiaryService().addMember(addMemberObj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    Intent intent = new Intent(AddMemberActivity.this, SignSuccessActivity.class);
                    intent.putExtra("show_continue", true);
                    intent.putExtra("family_id", familyId);
                    intent.putExtra("contact_name", contactName);
                    intent.putExtra("contact_phone", contactPhone);
                    intent.putExtra("team_name", getIntent().getStringExtra("team_name"));
                    startActivity(intent);
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        } else {
            // For a non-zero total nothing is sent here: the built request and the selected
            // packages go to SignCostActivity, which takes over submission.
            Intent intent = new Intent(AddMemberActivity.this, SignCostActivity.class);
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
     * Each check stops at the first failure, shows a message and returns false. Passing values are
     * stored in the matching fields for submitAddMember.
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
        // Phone numbers shorter than 7 characters are rejected; no other format is checked.
        if (patientPhone.length() < 7) {
            ToastHelper.INSTANCE.show2("请输入正确的电话");
            return false;
        }
        idNumber = idNo.getText().toString().trim();
        if (idNumber == null || idNumber.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入身份证号");
            return false;
        }
        // The pattern requires 18 characters: a non-zero digit and five more digits, a year
        // starting 19 or 20, a month with day limits per month (31, 30, or up to 29 for February),
        // three digits, and a final digit or x/X. For example, a 17-character entry fails the
        // length test before the pattern runs.
        String reg = "^[1-9][0-9]{5}(19|20)[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|30|31)|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|[1-2][0-9]))[0-9]{3}([0-9]|x|X)$";
        if (idNumber.length() < 18 || !idNumber.matches(reg)) {
            ToastHelper.INSTANCE.show2("请输入正确的身份证号");
            return false;
        }
        // Only after the address row was tapped: the community and detail text are both required,
        // and address becomes their concatenation.
        if (addressEdited) {
            community_ = community.getText().toString().trim();
            if (community_ == null || community_.isEmpty()) {
                ToastHelper.INSTANCE.show2("请选择社区");
                return false;
            }
            editingAddress = mSignDetailEt.getText().toString().trim();
            if (TextUtils.isEmpty(editingAddress)) {
                ToastHelper.INSTANCE.show2("请输入详细地址");
                return false;
            }
            address = community_ + editingAddress;
        }

        if (servicePackageIds == null || servicePackageIds.length == 0) {
            ToastHelper.INSTANCE.show2("请选择服务包");
            return false;
        }

        // The emergency contact is optional. Its phone is checked for length only when non-empty,
        // and the length is measured on the field itself.
        contactName = cName.getText().toString().trim();
        contactPhone = cPhone.getText().toString().trim();
        if(!contactPhone.isEmpty()){
            if (cPhone.length() < 7) {
                ToastHelper.INSTANCE.show2("请输入正确的紧急联系人电话");
                return false;
            }
        }


        return true;
    }

    @OnClick(R.id.family_show)
    void switchExpand() {
        if (expand.isExpanded()) {
            expand.collapse();
        } else {
            expand.expand();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base class cleanup, mirroring the registration at the start of
        // initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ValueEvent closes this screen, whatever its payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueEvent event) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        Bitmap bitmap;
        switch (requestCode) {
            case 0:
                // A returned image URI is handed to the picker for cropping.
                if (intent != null && intent.getData() != null) {
                    Uri uri = intent.getData();
                    photoPicker.cropImage(this, uri);
                }
                break;
            case 1:
                photoPicker.takePhoto(this);
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Shows the clipped image locally, then sets avatarPath to a key made of the
                    // doctor id and a millisecond timestamp. The key is set even if reading the
                    // file failed.
                    try (FileInputStream in = new FileInputStream(photoPicker.getClipPhotoPath())) {
                        bitmap = BitmapFactory.decodeStream(in);
                        avatar.setImageBitmap(bitmap);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    avatarPath = "patient/avatar/" + doctor.getId() + "-" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
                }
                break;
            case 601:
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces packages with the returned list and keeps the checked entries.
                    // Their ids, names and summed amount become the new selection; for example,
                    // checked packages of 30 and 50 give amount 80 and two ids and tags. The local
                    // amount shadows the field until the final assignment.
                    packages = (ArrayList<PackageBean>) intent.getSerializableExtra("service_packages");
                    ArrayList<PackageBean> selected = new ArrayList<>();
                    BigDecimal amount = BigDecimal.ZERO;
                    for (PackageBean packageBean : packages) {
                        if (packageBean.isChecked()) {
                            selected.add(packageBean);
                            amount = amount.add(packageBean.getAmount());
                        }
                    }
                    servicePackageIds = new long[selected.size()];
                    String[] pkgs = new String[selected.size()];
                    for (int i = 0; i < selected.size(); i++) {
                        servicePackageIds[i] = selected.get(i).getId();
                        pkgs[i] = selected.get(i).getName();
                    }

                    pkg.removeAllTags();
                    selectedPackages = selected;
                    pkg.setTags(pkgs);
                    this.amount = amount;
                }
                break;
            case 615:
                if (resultCode == Activity.RESULT_OK) {
                    // Stores the chosen tag ids and the full tag group, then refreshes the chip
                    // list. When both arrays are empty the add icon shows; otherwise the edit row
                    // shows.
                    medicalHistoryIds = intent.getIntArrayExtra("selected_illness_ids");
                    specialCrowdTagIds = intent.getIntArrayExtra("selected_kind_ids");
                    tagGroup = (TagGroupBean) intent.getSerializableExtra("all_tag");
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

    @Override
    public void onSelected(String village, String street, long areaId, long villageId, long streetId) {
        this.community_ = village;
        this.community.setText(village);
        communityId = villageId;
    }

    @OnClick(R.id.sign_community_name)
    void changeCommunity() {
        new CommunityGardenDialog().show(getSupportFragmentManager(), "community");
    }

    @OnClick(R.id.sign_avatar)
    void changeAvatar() {
        new AvatarDialog().show(getSupportFragmentManager(), "avatar");
    }

    @Override
    public void onUploadSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                submitAddMember();
            }
        });
    }

    @OnClick(R.id.sign_change_package)
    void changePackage() {
        Intent intent = new Intent(AddMemberActivity.this, ChangePackageActivity.class);
        intent.putExtra("service_packages", packages);
        startActivityForResult(intent, 601);
    }


    /**
     * Horizontal list of the family's existing members, backed by familyMembers; the count is 0
     * until they load.
     */
    class MemberAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMemberViewHolder((MemberViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMemberViewHolder(parent, viewType);
        }

        public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_member, parent, false);
            return new MemberViewHolder(view);
        }

        public void bindMemberViewHolder(MemberViewHolder holder, int position) {
            // Loads the member's avatar cropped to a circle. The placeholder depends on sex: 0
            // selects the male image and anything else the female one.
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

    class MemberViewHolder extends BaseViewHolder {

        ImageView avatarView;
        TextView nameView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
        }

        @Override
        public void onItemClick(View v, int position) {

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.img_edit_tag)
    void addTag() {
        Intent intent = new Intent(this, ChangeTagActivity.class);
        startActivityForResult(intent, 615);
    }

    @OnClick(R.id.tv_edit_tag)
    void changeTag() {
        Intent intent = new Intent(this, ChangeTagActivity.class);
        intent.putExtra("selected_illness_ids", medicalHistoryIds);
        intent.putExtra("selected_kind_ids", specialCrowdTagIds);
        startActivityForResult(intent, 615);
    }


    class TagViewHolder extends BaseViewHolder {
        TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void onItemClick(View v, int position) {

        }

    }

    /**
     * Chips for the chosen tags, read from tagGroup's selection list.
     */
    class TagAdapter2 extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTagViewHolder((TagViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagViewHolder(parent, viewType);
        }

        public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_show,
                    parent, false);
            return new TagViewHolder(view);
        }

        public void bindTagViewHolder(TagViewHolder holder, int position) {
            // The first getSelectHisCount entries are medical-history tags and take the first
            // color; later ones take the second. For example, with a count of 2 and five selected
            // items, positions 0 and 1 use the first color and 2 to 4 the second.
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
}
