/*
 * Lets a doctor edit a patient's name, phone, ID number, emergency contact, relationship and
 * address, starting from the PatientDetailBean in the "patient" intent extra. initViews fills the
 * form from that bean. The save menu item runs validateInput, which copies trimmed field values
 * into member fields, then sends an UpdatePatientInfoObj built from them to editPatientInfo. Two
 * ExpandableLayouts switch between showing the old address and editing a new one, and whether el1
 * is expanded decides both the address checks and which community and address are sent. A
 * community picked in CommunityGardenDialog arrives through onSelected, and on success the update
 * object is posted on EventBus and the screen closes.
 */
package cn.jaldenia.doctor.ui.patient;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.UpdatePatientInfoObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.ui.sign.CommunityGardenDialog;
import cn.jaldenia.doctor.utils.NameInputFilter;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;

public class EditInfoActivity extends RxBaseActivity implements CommunityGardenDialog.GardenSelectListener {

    /**
     * Holds the patient as received; its id, community id and address are reused when saving.
     */
    private PatientDetailBean patient;
    /**
     * These five are filled by validateInput and read by onOptionsItemSelected, so they are only
     * current right after a successful validation.
     */
    private String patientName;
    private String phoneNo;
    private String idNo;
    private String contactName;
    private String contactPhone;
    /**
     * Starts as the patient's community and is replaced only by onSelected; it is sent only while
     * the address editor is open.
     */
    private long communityId;
    /**
     * Stays null until a community is picked, and validateInput requires one before a new address
     * can be saved.
     */
    private String communityName;
    /**
     * Holds the spinner position minus one, or -1 for no relationship; see the selection listener.
     */
    private int relationshipType = -1;

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.idno)
    EditText idno;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.cname)
    EditText cname;
    @BindView(R.id.cphone)
    EditText cphone;
    @BindView(R.id.relationship)
    Spinner relationship;
    @BindView(R.id.old_address)
    TextView oldAddress;
    @BindView(R.id.community)
    TextView community;
    @BindView(R.id.el1)
    ExpandableLayout el1;
    @BindView(R.id.el2)
    ExpandableLayout el2;
    @BindView(R.id.sign_detail_addr)
    EditText detailAddrEt;


    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_edit_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("修改资料");
        patient = (PatientDetailBean) getIntent().getSerializableExtra("patient");
        name.setText(patient.getName());
        idno.setText(patient.getIDNo());
        phone.setText(patient.getPhone());
        cname.setText(patient.getContact());
        cphone.setText(patient.getContactPhone());
        communityId = patient.getCommunityId();
        // The spinner position is relationship + 1, so a stored relationship of 2 selects position
        // 3; a negative value selects position 5.
        relationship.setSelection(patient.getRelationship() >= 0 ? patient.getRelationship() + 1 : 5);
        oldAddress.setText(patient.getAddress());

        // Names pass NameInputFilter and are capped at four characters.
        name.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});
        cname.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});

        relationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the last spinner entry means no relationship
                if (position == 5) {
                    relationshipType = -1;
                } else {
                    // Inverts the mapping used when filling the form: position 3 gives
                    // relationship 2. Position 0 also yields -1 here.
                    relationshipType = position - 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @OnClick(R.id.edit_address)
    void editAddress() {
        // Hides the old address panel and shows the community picker and detail address editor;
        // save and validation later test el1's expanded state.
        el1.collapse();
        el2.expand();
    }

    @OnClick(R.id.cancel_address)
    void cancelEditAddress() {
        el1.expand();
        el2.collapse();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item triggers a save attempt. validateInput must run first because it fills the
        // fields read below.
        if (validateInput()) {
            UpdatePatientInfoObj info = new UpdatePatientInfoObj();
            info.setPatientId(patient.getId());
            info.setName(patientName);
            info.setPhoneNo(phoneNo);
            info.setIdNo(idNo);
            info.setContact(contactName);
            info.setContactPhone(contactPhone);
            info.setRelationship(relationshipType);
            // Keeps the patient's current community unless the address editor is open, in which
            // case the id from onSelected is sent.
            info.setCommunityId(el1.isExpanded() ? patient.getCommunityId() : communityId);
            // the old address panel still expanded means the address was not edited
            if (el1.isExpanded()) {
                info.setAddress(patient.getAddress());
            } else {
                // The new address is the community name followed directly by the untrimmed detail
                // text, e.g. "X" plus "Room 3" gives "XRoom 3".
                info.setAddress(communityName+detailAddrEt.getText().toString());
            }
            Call call = ApiClient.createQuinaryService().editPatientInfo(info);
            // Registers the call with the base activity through addDestroyTask before it is
            // enqueued.
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object o) {
                    // Listeners elsewhere receive the same UpdatePatientInfoObj that was sent.
                    EventBus.getDefault().post(info);
                    EditInfoActivity.this.finish();
                }
            });
        }
        return true;
    }

    /**
     * Checks name, phone, ID, contact phone, then address, and stops with a toast at the first
     * failure. Each field that passes is stored trimmed in its member field as a side effect.
     */
    private boolean validateInput() {

        patientName = name.getText().toString().trim();
        if (patientName == null || patientName.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入姓名");
            return false;
        }
        phoneNo = phone.getText().toString().trim();
        if (phoneNo == null || phoneNo.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入手机号");
            return false;
        } else if (phoneNo.length() < 7) {
            ToastHelper.INSTANCE.show2("请输入正确的手机号");
            return false;
        }
        idNo = idno.getText().toString().trim();
        if (idNo == null || idNo.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入身份证号");
            return false;
        } else if (idNo.length() < 18 || !idNo.matches("^[1-9][0-9]{5}(19|20)[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|30|31)|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|[1-2][0-9]))[0-9]{3}([0-9]|x|X)$")) {
            ToastHelper.INSTANCE.show2("请输入正确的身份证号");
            return false;
        }
        // The contact name has no check and may be empty.
        contactName = cname.getText().toString().trim();

        contactPhone = cphone.getText().toString().trim();
        // The contact phone is optional; when given, it needs at least seven characters.
        if (!contactPhone.isEmpty() && contactPhone.length() < 7) {
            ToastHelper.INSTANCE.show2("请输入正确的紧急联系人电话");
            return false;
        }

        //修改地址
        if (!el1.isExpanded()) {
            // Required only while the editor is open; communityName is set solely by onSelected.
            if (communityName == null || communityName.isEmpty()) {
                ToastHelper.INSTANCE.show2("请选择社区");
                return false;
            }

            String addrDetail = detailAddrEt.getText().toString();
            if (TextUtils.isEmpty(addrDetail)) {
                ToastHelper.INSTANCE.show2("请输入详细地址");
                return false;
            }
        }


        return true;
    }

    @OnClick(R.id.community)
    void changeCommunity() {
        // The dialog's result comes back through onSelected, since this activity implements
        // GardenSelectListener.
        new CommunityGardenDialog().show(getSupportFragmentManager(), "community");
    }

    @Override
    public void onSelected(String name, String code, long cityId, long communityId, long streetId) {
        communityName = name;
        community.setText(communityName);
        this.communityId = communityId;
    }
}
