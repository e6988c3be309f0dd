/*
 * Displays a patient's basic health-record details in read-only text views. From the same record
 * it builds a HealthRecordForm.BasicInfo, which the host can fetch with getPatientInfo. fillData
 * writes every view and then calls fillPatientInfo, so the views must be bound before it runs.
 * initViews runs it at once when a record came through the constructor; otherwise the host calls
 * fillData later. Which address block is visible depends on the current user's location code.
 */
package cn.jaldenia.doctor.ui.health;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.HealthRecordObj;

public class BaseInfoFragment extends RxBaseFragment {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.idno)
    TextView idno;
    @BindView(R.id.ethnic)
    TextView ethnic;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.domicile_address)
    TextView domicileAddress;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.community)
    TextView community;
    @BindView(R.id.live_type)
    TextView liveType;
    @BindView(R.id.edu_type)
    TextView eduType;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.career)
    TextView career;
    @BindView(R.id.marry)
    TextView marry;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.cphone)
    TextView cphone;
    @BindView(R.id.street_tv)
    TextView streetTv;
    @BindView(R.id.yc_commuity_ll)
    LinearLayout yc_community_layout;
    @BindView(R.id.community_ll)
    LinearLayout community_layout;
    @BindView(R.id.detail_addr_tv)
    TextView detailAddrTv;
    private HealthRecordObj healthRecord;
    /**
     * Null until fillData has run, so getPatientInfo returns null before then.
     */
    private HealthRecordForm.BasicInfo patientInfo;

    public BaseInfoFragment() {
    }

    /**
     * Keeps the record so initViews can fill the views once they are bound.
     */
    public BaseInfoFragment(HealthRecordObj healthRecord) {
        this.healthRecord = healthRecord;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_base_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (healthRecord != null) {
            fillData(healthRecord);
        }
    }

    public void fillData(HealthRecordObj data) {
        healthRecord = data;
        name.setText(healthRecord.getName());
        idno.setText(healthRecord.getIDNo());
        ethnic.setText(healthRecord.getEthnic());
        address.setText(healthRecord.getNowAddress());
        domicileAddress.setText(healthRecord.getDomicileAddress());
        phone.setText(healthRecord.getPhone());
        area.setText(healthRecord.getArea());
        // Location code 2 shows the yc_community_layout block, with subdistrict and community
        // joined into one string, and labels the address as detailed; any other code shows the
        // plain community row instead. Both branches set the visibility of both layouts, so
        // calling fillData again never leaves both showing.
        if(MyApp.getInstance().getCurrentUser().getLocationCode() == 2){
            yc_community_layout.setVisibility(View.VISIBLE);
            community_layout.setVisibility(View.GONE);
            streetTv.setText(healthRecord.getSubdistrict() + healthRecord.getCommunity());
            detailAddrTv.setText("详细住址：");
        }else{
            yc_community_layout.setVisibility(View.GONE);
            community_layout.setVisibility(View.VISIBLE);
            community.setText(healthRecord.getCommunity());
            detailAddrTv.setText("现住地址：");
        }
        liveType.setText(healthRecord.getResidentType());
        eduType.setText(healthRecord.getEducationLevel());
        unit.setText(healthRecord.getWorkPlace());
        career.setText(healthRecord.getOccupation());
        marry.setText(healthRecord.getMarriage());
        cname.setText(healthRecord.getContact());
        cphone.setText(healthRecord.getContactPhone());

        fillPatientInfo();
    }

    /**
     * Rebuilds the form object from scratch on each call, copying the free-text fields and putting
     * the subdistrict into the note field. Occupation, education, resident type and marriage
     * become 1-based codes by finding the trimmed record text in the matching string array; a
     * match at index 2 stores 3. When nothing matches, that setter is not called and the field
     * keeps the form object's default.
     */
    private void fillPatientInfo() {
        patientInfo = new HealthRecordForm.BasicInfo();
        patientInfo.setName(healthRecord.getName());
        patientInfo.setNowAddress(healthRecord.getNowAddress());
        patientInfo.setArea(healthRecord.getArea());
        String[] ocs = getResources().getStringArray(R.array.career);
        for (int i = 0; i < ocs.length; i++) {
            if (ocs[i].equals(healthRecord.getOccupation().trim())) {
                patientInfo.setOccupation(i + 1);
                break;
            }
        }
        patientInfo.setContact(healthRecord.getContact());
        patientInfo.setCommunity(healthRecord.getCommunity());
        patientInfo.setNote(healthRecord.getSubdistrict());
        patientInfo.setContactPhone(healthRecord.getContactPhone());
        patientInfo.setDomicileAddress(healthRecord.getDomicileAddress());
        String[] edus = getResources().getStringArray(R.array.edu_type);
        for (int i = 0; i < edus.length; i++) {
            if (edus[i].equals(healthRecord.getEducationLevel().trim())) {
                patientInfo.setEducationLevel(i + 1);
                break;
            }
        }
        patientInfo.setEthnic(healthRecord.getEthnic());
        patientInfo.setIdNo(healthRecord.getIDNo());
        String[] lvs = getResources().getStringArray(R.array.live_type);
        for (int i = 0; i < lvs.length; i++) {
            if (lvs[i].equals(healthRecord.getResidentType().trim())) {
                patientInfo.setResidentType(i + 1);
                break;
            }
        }
        String[] mas = getResources().getStringArray(R.array.marry);
        for (int i = 0; i < mas.length; i++) {
            if (mas[i].equals(healthRecord.getMarriage().trim())) {
                patientInfo.setMarriage(i + 1);
                break;
            }
        }
        patientInfo.setPhone(healthRecord.getPhone());
        patientInfo.setWorkPlace(healthRecord.getWorkPlace());
        patientInfo.setCommunityId(healthRecord.getCommunityId());
    }

    /**
     * Returns the object built by the latest fillData, not a copy, so a caller's changes are
     * visible to later callers until fillData runs again.
     */
    public HealthRecordForm.BasicInfo getPatientInfo() {
        return patientInfo;
    }
}
