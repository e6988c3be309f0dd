/*
 * Serializable detail record for one patient. It holds contact and identity strings, age and sex
 * codes, start and end times, family and signing state, and the audit outcome. It also holds
 * bought packages, family members, and an address split into district, street and community parts
 * next to the single Address string. It does no validation or derivation: each getter returns the
 * stored field and each setter replaces it, so the bean is only as consistent as whatever fills
 * it.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class PatientDetailBean implements Serializable {

    private long Id;
    private String Name;
    private String Avatar;
    /**
     * IDNo and Phone are free strings with no format check.
     */
    private String IDNo;
    private String Phone;
    private String Contact;
    private String ContactPhone;
    /**
     * Address is stored apart from Area, Subdistrict, Community and DetailAddress; setting those
     * parts does not rebuild it.
     */
    private String Address;
    private int Age;
    private int Sex;
    private String StartTime;
    private String EndTime;
    private long FamilyId;
    /**
     * Unset boolean flags such as IsSigned and HasHealthRecord read false, and int codes such as
     * Relationship and AuditStatus read 0. A default object therefore cannot be told apart from
     * one explicitly set to those values.
     */
    private boolean IsSigned;
    //和家庭成员的关系
    private int Relationship;
    private boolean HasHealthRecord;
    private String AddDoctorName;
    private String TeamName;
    private String FamilyName;

    /**
     * Held as one string rather than derived from ServciePackageList, so updating the list does
     * not change it.
     */
    private String ServciePackageRenewString;

    /**
     * Both arrays are handed out and taken in by reference. Editing an element through the getter
     * changes the array this bean holds, and both are null until set.
     */
    private String[] MedicalHistories;
    private String[] SpecialCrowdTags;

    //家庭成员
    private List<FamilyMemberBean> MemberOfFamily;
    //已购买服务包
    private List<BuyPackageBean> ServciePackageList;
    //审核状态
    private int AuditStatus;
    //审核人员
    private String Auditor;
    //签名识别码
    private String Signature;
    //不通过理由
    private String Reason;
    private String Area;//区
    /**
     * The numeric ids default to 0 when never set, while their paired name strings default to
     * null, so a check for "not set" differs by field type.
     */
    private long CommunityId;//居委会id
    private String Community;//居委会名称
    private String DetailAddress;//居委会门牌号
    private long SubdistrictId;//街道id
    private String Subdistrict;//街道名称
    /**
     * A plain string with its own accessors and no link to Id.
     */
    private String YHEmpiId;


    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getIDNo() {
        return IDNo;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the assignment would
     * write the parameter to itself and leave the field unchanged.
     */
    public void setIDNo(String IDNo) {
        this.IDNo = IDNo;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String[] getMedicalHistories() {
        return MedicalHistories;
    }

    public void setMedicalHistories(String[] medicalHistories) {
        MedicalHistories = medicalHistories;
    }

    public String[] getSpecialCrowdTags() {
        return SpecialCrowdTags;
    }

    public void setSpecialCrowdTags(String[] specialCrowdTags) {
        SpecialCrowdTags = specialCrowdTags;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public long getFamilyId() {
        return FamilyId;
    }

    public void setFamilyId(long familyId) {
        FamilyId = familyId;
    }

    public boolean isSigned() {
        return IsSigned;
    }

    public void setSigned(boolean signed) {
        IsSigned = signed;
    }

    public int getRelationship() {
        return Relationship;
    }

    public void setRelationship(int relationship) {
        Relationship = relationship;
    }

    public boolean isHasHealthRecord() {
        return HasHealthRecord;
    }

    /**
     * Uses the same shadowing as setIDNo, where this. points at the field.
     */
    public void setHasHealthRecord(boolean HasHealthRecord) {
        this.HasHealthRecord = HasHealthRecord;
    }

    public String getAddDoctorName() {
        return AddDoctorName;
    }

    public void setAddDoctorName(String addDoctorName) {
        AddDoctorName = addDoctorName;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getFamilyName() {
        return FamilyName;
    }

    public void setFamilyName(String familyName) {
        FamilyName = familyName;
    }

    /**
     * The lists are stored and returned by reference as well, and a null list and an empty list
     * stay distinct states.
     */
    public List<FamilyMemberBean> getMemberOfFamily() {
        return MemberOfFamily;
    }

    public void setMemberOfFamily(List<FamilyMemberBean> memberOfFamily) {
        MemberOfFamily = memberOfFamily;
    }

    public List<BuyPackageBean> getServciePackageList() {
        return ServciePackageList;
    }

    public void setServciePackageList(List<BuyPackageBean> servciePackageList) {
        ServciePackageList = servciePackageList;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getAuditor() {
        return Auditor;
    }

    public void setAuditor(String auditor) {
        Auditor = auditor;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getServciePackageRenewString() {
        return ServciePackageRenewString;
    }

    public void setServciePackageRenewString(String servciePackageRenewString) {
        ServciePackageRenewString = servciePackageRenewString;
    }

    public String getYHEmpiId() {
        return YHEmpiId;
    }

    public void setYHEmpiId(String YHEmpiId) {
        this.YHEmpiId = YHEmpiId;
    }

    public long getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(long communityId) {
        CommunityId = communityId;
    }

    public String getDetailAddress() {
        return DetailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        DetailAddress = detailAddress;
    }

    public String getCommunity() {
        return Community;
    }

    public void setCommunity(String community) {
        Community = community;
    }

    public String getSubdistrict() {
        return Subdistrict;
    }

    public void setSubdistrict(String subdistrict) {
        Subdistrict = subdistrict;
    }

    public long getSubdistrictId() {
        return SubdistrictId;
    }

    public void setSubdistrictId(long subdistrictId) {
        SubdistrictId = subdistrictId;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }
}
