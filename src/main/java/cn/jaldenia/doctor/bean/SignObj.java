/*
 * Holds the full input for one signing: the patient's identity and contact details, a second
 * contact with phone number and relationship code, a signature string, the team and original team,
 * a start time and year, three id arrays for tags, medical history and service packages, an amount
 * and payment type, a data source, the adding doctor, and a community address down to building and
 * room. The class is Serializable with no declared serialVersionUID, so the runtime derives one
 * from the class shape, and any field change alters it.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SignObj implements Serializable {
    private long PatientId;
    /**
     * The IDNo and YHEmpiId setters use "this." because their parameters have the same names as
     * the fields.
     */
    private String IDNo;
    private String Name;
    private String Phone;
    private String Address;
    private String Avatar;

    private String Contact;
    private String ContactPhone;
    /**
     * Relationship is an int code, so an unset value reads as 0.
     */
    private int Relationship;
    private String Signature;
    private long TeamId;

    /**
     * TeamId and OriginalTeamId are separate fields, and nothing here requires them to match or to
     * differ.
     */
    private long OriginalTeamId;
    private String StartTime;
    private int Year;
    /**
     * Each of the three id arrays is stored and returned as the same reference, with no copy, and
     * stays null until set; ServicePackageIds is long[] while the other two are int[].
     */
    private int[] SpecialCrowdTagIds;
    private int[] MedicalHistoryIds;
    private long[] ServicePackageIds;

    /**
     * Amount is a BigDecimal and stays null until set, unlike the int and long fields, which
     * default to 0.
     */
    private BigDecimal Amount;
    /**
     * PaymentType and DataSource are plain int codes, and nothing here checks their range.
     */
    private int PaymentType;
    private int DataSource;
    private long AddDoctorId;
    private long CommunityId;
    private long CommunityPrecinctId;
    /**
     * BuildingNo and RoomNo are ints, so they cannot hold leading zeros or letters.
     */
    private int BuildingNo;
    private int RoomNo;

    /**
     * YHEmpiId is a string that stays null until set.
     */
    private String YHEmpiId;

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }

    public String getIDNo() {
        return IDNo;
    }

    public void setIDNo(String IDNo) {
        this.IDNo = IDNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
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

    public int getRelationship() {
        return Relationship;
    }

    public void setRelationship(int relationship) {
        Relationship = relationship;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public long getTeamId() {
        return TeamId;
    }

    public void setTeamId(long teamId) {
        TeamId = teamId;
    }

    public long getOriginalTeamId() {
        return OriginalTeamId;
    }

    public void setOriginalTeamId(long originalTeamId) {
        OriginalTeamId = originalTeamId;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public int[] getSpecialCrowdTagIds() {
        return SpecialCrowdTagIds;
    }

    public void setSpecialCrowdTagIds(int[] specialCrowdTagIds) {
        SpecialCrowdTagIds = specialCrowdTagIds;
    }

    public int[] getMedicalHistoryIds() {
        return MedicalHistoryIds;
    }

    public void setMedicalHistoryIds(int[] medicalHistoryIds) {
        MedicalHistoryIds = medicalHistoryIds;
    }

    public long[] getServicePackageIds() {
        return ServicePackageIds;
    }

    public void setServicePackageIds(long[] servicePackageIds) {
        ServicePackageIds = servicePackageIds;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }

    public int getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(int paymentType) {
        PaymentType = paymentType;
    }

    public int getDataSource() {
        return DataSource;
    }

    public void setDataSource(int dataSource) {
        DataSource = dataSource;
    }

    public long getAddDoctorId() {
        return AddDoctorId;
    }

    public void setAddDoctorId(long addDoctorId) {
        AddDoctorId = addDoctorId;
    }

    public long getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(long communityId) {
        CommunityId = communityId;
    }

    public long getCommunityPrecinctId() {
        return CommunityPrecinctId;
    }

    public void setCommunityPrecinctId(long communityPrecinctId) {
        CommunityPrecinctId = communityPrecinctId;
    }

    public int getBuildingNo() {
        return BuildingNo;
    }

    public void setBuildingNo(int buildingNo) {
        BuildingNo = buildingNo;
    }

    public int getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(int roomNo) {
        RoomNo = roomNo;
    }

    public String getYHEmpiId() {
        return YHEmpiId;
    }

    public void setYHEmpiId(String YHEmpiId) {
        this.YHEmpiId = YHEmpiId;
    }
}
