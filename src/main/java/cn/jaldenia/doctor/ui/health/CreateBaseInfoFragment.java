/*
 * Shows and edits the basic-information section of a health record form for one patient, backed by
 * a HealthRecordForm.BasicInfo held in the fragment. newInstance packs the patient id and an
 * optional existing BasicInfo into arguments, and onCreate reads them back. initViews either fills
 * the fields from that object or, when none was passed, creates an empty one and fills the fields
 * from a patient-detail request. Picker popups and the subdistrict dialog write straight into
 * baseInfo, but typed fields reach it only when collectInput runs, so a caller should call
 * collectInput before reading getBaseInfo.
 */
package cn.jaldenia.doctor.ui.health;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.sign.SubdistrictDialog;

public class CreateBaseInfoFragment extends RxBaseFragment {

    /**
     * Starting fill state: 0 when the form is new, otherwise the count of filled items reported by
     * the passed BasicInfo.
     */
    private int status;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.idno)
    EditText idNo;
    @BindView(R.id.ethnic)
    EditText ethnic;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.domicile_address)
    EditText domicileAddress;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.area)
    EditText area;
    @BindView(R.id.community)
    EditText community;
    @BindView(R.id.live_type)
    TextView liveType;
    @BindView(R.id.edu_type)
    TextView eduType;
    @BindView(R.id.unit)
    EditText unit;
    @BindView(R.id.career)
    TextView career;
    @BindView(R.id.marry)
    TextView marry;
    @BindView(R.id.cname)
    EditText cName;
    @BindView(R.id.cphone)
    EditText cPhone;
    @BindView(R.id.live_community)
    TextView yc_communityTv;
    @BindView(R.id.detail_addr_tv)
    TextView detailAddrTv;

    @BindView(R.id.yc_commuity_ll)
    LinearLayout yc_community_layout;
    @BindView(R.id.community_ll)
    LinearLayout community_layout;
    /**
     * Community id chosen in the dialog or loaded from existing data; it reaches baseInfo only in
     * collectInput, and only in location code 2 mode.
     */
    private long communityId;

    /**
     * The form data this fragment edits and hands out through getBaseInfo; it stays null until
     * initViews when no object was passed.
     */
    private HealthRecordForm.BasicInfo baseInfo;
    private long patientId;

    /**
     * A null baseInfo is allowed and makes initViews fetch the patient's details instead of
     * filling from the object.
     */
    public static CreateBaseInfoFragment newInstance(long patientId, HealthRecordForm.BasicInfo baseInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("patient_id", patientId);
        bundle.putSerializable("base_info", baseInfo);
        CreateBaseInfoFragment fragment = new CreateBaseInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, patientId stays 0 and baseInfo stays null, so initViews would request
        // details for id 0.
        if (getArguments() != null) {
            patientId = getArguments().getLong("patient_id");
            baseInfo = (HealthRecordForm.BasicInfo) getArguments().getSerializable("base_info");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_base_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Location code 2 picks subdistrict and community from a dialog instead of a free-text community field
        if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
            yc_community_layout.setVisibility(View.VISIBLE);
            community_layout.setVisibility(View.GONE);
            detailAddrTv.setText("详细住址：");
        } else {
            yc_community_layout.setVisibility(View.GONE);
            community_layout.setVisibility(View.VISIBLE);
            detailAddrTv.setText("现住地址：");
        }
        // With no saved form, start from an empty BasicInfo and prefill the visible fields from
        // the server's patient record; baseInfo itself gets only community and note here, and the
        // rest arrives through collectInput.
        if (baseInfo == null) {
            baseInfo = new HealthRecordForm.BasicInfo();
            status = 0;
            Call<NetResponse<PatientDetailBean>> call = ApiClient.createQuinaryService().getPatientDetail(patientId);
            // The call is handed to addDestroyTask before it is enqueued, so the base fragment can
            // act on it at teardown.
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object response) {
                    // BaseCallback delivers the body as Object, so it is cast to the type the call
                    // was declared with.
                    fillPatient((PatientDetailBean) response);
                }

                protected void fillPatient(PatientDetailBean patient) {
                    if (patient != null) {
                        if (TextUtils.isEmpty(baseInfo.getName())) {

                        }
                        name.setText(patient.getName());
                        idNo.setText(patient.getIDNo());
                        // In location code 2 mode the address field holds the detail address, and
                        // the community label joins subdistrict and community: subdistrict "A"
                        // with community "B" shows "AB". The subdistrict is kept in note so the
                        // label can be rebuilt later. Otherwise the plain address is used and the
                        // community field is left empty.
                        if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
                            address.setText(patient.getDetailAddress());
                            communityId = patient.getCommunityId();
                            yc_communityTv.setText(patient.getSubdistrict() + patient.getCommunity());
                            baseInfo.setCommunity(patient.getCommunity());
                            baseInfo.setNote(patient.getSubdistrict());
                        } else {
                            address.setText(patient.getAddress());
                        }
                        // The domicile field gets the plain address in both modes.
                        domicileAddress.setText(patient.getAddress());
                        phone.setText(patient.getPhone());
                        cPhone.setText(patient.getContactPhone());
                        cName.setText(patient.getContact());
                        area.setText(patient.getArea());
                    }
                }
            });
        } else {
            fillBaseInfo(baseInfo);
            status = baseInfo.countFilledItems();
        }
    }

    /**
     * Copies non-empty values from a saved BasicInfo into the views; a null or empty value leaves
     * that view as the layout set it. The parameter shadows the field of the same name, which is
     * why the field is reached through this.
     */
    private void fillBaseInfo(HealthRecordForm.BasicInfo baseInfo) {
        communityId = baseInfo.getCommunityId();
        if (baseInfo.getName() != null && !baseInfo.getName().isEmpty()) {
            name.setText(baseInfo.getName());
        }
        if (baseInfo.getIdNo() != null && !baseInfo.getIdNo().isEmpty()) {
            idNo.setText(baseInfo.getIdNo());
        }
        if (baseInfo.getEthnic() != null && !baseInfo.getEthnic().isEmpty()) {
            ethnic.setText(baseInfo.getEthnic());
        }
        if (baseInfo.getNowAddress() != null && !baseInfo.getNowAddress().isEmpty()) {

            address.setText(baseInfo.getNowAddress());
        }

        if (baseInfo.getDomicileAddress() != null && !baseInfo.getDomicileAddress().isEmpty()) {
            domicileAddress.setText(baseInfo.getDomicileAddress());
        }

        if (baseInfo.getPhone() != null && !baseInfo.getPhone().isEmpty()) {
            phone.setText(baseInfo.getPhone());
        }
        if (baseInfo.getArea() != null && !baseInfo.getArea().isEmpty()) {
            area.setText(baseInfo.getArea());
        }
        // In location code 2 mode the label is rebuilt as note plus community, matching what
        // fillPatient and the dialog store. Note and community are then set on the field object.
        if (baseInfo.getCommunity() != null && !baseInfo.getCommunity().isEmpty()) {
            if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
                yc_communityTv.setText(baseInfo.getNote() + baseInfo.getCommunity());
                this.baseInfo.setNote(baseInfo.getNote());
                this.baseInfo.setCommunity(baseInfo.getCommunity());
            } else {
                community.setText(baseInfo.getCommunity());
            }
        }
        if (baseInfo.getWorkPlace() != null && !baseInfo.getWorkPlace().isEmpty()) {
            unit.setText(baseInfo.getWorkPlace());
        }

        if (baseInfo.getContact() != null && !baseInfo.getContact().isEmpty()) {
            cName.setText(baseInfo.getContact());
        }
        if (baseInfo.getContactPhone() != null && !baseInfo.getContactPhone().isEmpty()) {
            cPhone.setText(baseInfo.getContactPhone());
        }
        // Choice values are stored 1-based with 0 meaning none, so value n selects array entry
        // n-1; for example, residentType 3 shows entry 2. Stored values must not exceed the array
        // length.
        if (baseInfo.getResidentType() > 0) {
            liveType.setText(getResources().getStringArray(R.array.live_type)[baseInfo.getResidentType() - 1]);
        }
        if (baseInfo.getEducationLevel() > 0) {
            eduType.setText(getResources().getStringArray(R.array.edu_type)[baseInfo.getEducationLevel() - 1]);
        }
        if (baseInfo.getOccupation() > 0) {
            career.setText(getResources().getStringArray(R.array.career)[baseInfo.getOccupation() - 1]);
        }
        if (baseInfo.getMarriage() > 0) {
            marry.setText(getResources().getStringArray(R.array.marry)[baseInfo.getMarriage() - 1]);
        }
    }

    /**
     * Copies the trimmed text of every typed field into baseInfo, so an empty field becomes an
     * empty string, not null. It needs the views bound, so it can only run after the view is
     * created. Pickers are not read here because their handlers already wrote to baseInfo.
     */
    public void collectInput() {
        baseInfo.setName(name.getText().toString().trim());
        baseInfo.setIdNo(idNo.getText().toString().trim());
        baseInfo.setEthnic(ethnic.getText().toString().trim());
        baseInfo.setNowAddress(address.getText().toString().trim());
        baseInfo.setDomicileAddress(domicileAddress.getText().toString().trim());
        baseInfo.setPhone(phone.getText().toString().trim());
        baseInfo.setArea(area.getText().toString().trim());
        // In location code 2 mode only the id is written, because the community name and
        // subdistrict were set when chosen. Otherwise the typed community name is used and
        // communityId is not written.
        if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
            baseInfo.setCommunityId(communityId);
        } else {
            baseInfo.setCommunity(community.getText().toString().trim());
        }
        baseInfo.setWorkPlace(unit.getText().toString().trim());
        baseInfo.setContact(cName.getText().toString().trim());
        baseInfo.setContactPhone(cPhone.getText().toString().trim());
    }

    @OnClick(R.id.live_type)
    void changeLiveType() {
        // Each entry gets order i and id i+1, and the click handler reads the order. Picking the
        // third entry (order 2) shows items[2] and stores 3, matching the 1-based values
        // fillBaseInfo reads.
        PopupMenu popup = new PopupMenu(getContext(), liveType);
        Menu menu = popup.getMenu();
        final String[] items = getResources().getStringArray(R.array.live_type);
        for (int i = 0; i < items.length; i++) {
            menu.add(Menu.NONE, i + 1, i, items[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = item.getOrder();
                liveType.setText(items[position]);
                baseInfo.setResidentType(position + 1);
                return true;
            }
        });
        popup.show();
    }

    @OnClick(R.id.edu_type)
    void changeEduType() {
        // Same pattern as changeLiveType, storing the education level 1-based.
        PopupMenu popup = new PopupMenu(getContext(), eduType);
        Menu menu = popup.getMenu();
        final String[] items = getResources().getStringArray(R.array.edu_type);
        for (int i = 0; i < items.length; i++) {

            menu.add(Menu.NONE, i + 1, i, items[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = item.getOrder();
                eduType.setText(items[position]);
                baseInfo.setEducationLevel(position + 1);
                return true;
            }
        });
        popup.show();
    }

    @OnClick(R.id.career)
    void changeCareer() {
        // Same pattern as changeLiveType, storing the occupation 1-based.
        PopupMenu popup = new PopupMenu(getContext(), career);
        Menu menu = popup.getMenu();
        final String[] items = getResources().getStringArray(R.array.career);
        for (int i = 0; i < items.length; i++) {

            menu.add(Menu.NONE, i + 1, i, items[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = item.getOrder();
                career.setText(items[position]);
                baseInfo.setOccupation(position + 1);
                return true;
            }
        });
        popup.show();
    }

    @OnClick(R.id.marry)
    void changeMarry() {
        // Same pattern as changeLiveType, storing the marriage value 1-based.
        PopupMenu popup = new PopupMenu(getContext(), marry);
        Menu menu = popup.getMenu();
        final String[] items = getResources().getStringArray(R.array.marry);
        for (int i = 0; i < items.length; i++) {

            menu.add(Menu.NONE, i + 1, i, items[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = item.getOrder();
                marry.setText(items[position]);
                baseInfo.setMarriage(position + 1);
                return true;
            }
        });
        popup.show();
    }

    /**
     * Returns the live object, not a copy; call collectInput first so that typed fields are
     * current.
     */
    public HealthRecordForm.BasicInfo getBaseInfo() {
        return baseInfo;
    }

    @OnClick(R.id.live_community)
    void changeLiveCommunity() {
        // The listener is attached after show is requested. A selection writes community and
        // subdistrict into baseInfo at once, while the id waits in the field until collectInput.
        SubdistrictDialog dialog = new SubdistrictDialog();
        dialog.show(getFragmentManager(), getClass().getName());
        dialog.setListener(new SubdistrictDialog.SubdistrictSelectListener() {
            @Override
            public void onSelected(String subdistrict, String community, long subdistrictId, long communityId) {
                yc_communityTv.setText(subdistrict + community);
                // The qualified this is needed because the callback parameter named communityId
                // shadows the field.
                CreateBaseInfoFragment.this.communityId = communityId;
                baseInfo.setCommunity(community);
                baseInfo.setNote(subdistrict);
            }
        });
    }
}
