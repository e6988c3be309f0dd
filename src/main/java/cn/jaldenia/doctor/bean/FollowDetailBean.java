/*
 * Holds one follow-up visit record: the patient's avatar, id, name, sex and age, the follow-up
 * time and address, lifestyle and history answers, blood type, hypertension and diabetes drugs,
 * and the names of the doctors involved. Every value is a string, even sex, age and the Is and Has
 * answers. Nothing here parses or checks them; they are stored and returned as given.
 */
package cn.jaldenia.doctor.bean;

/**
 * 随访详细
 * 
 */
public class FollowDetailBean {
    private String Avatar;// : "string",
    private long Id;// : "int64",
    private String PatientName;// : "string",
    /**
     * A string, unlike the int Sex in DrInfoBean and FamilyMemberBean, so code that moves values
     * between these beans must convert them.
     */
    private String Sex;// : "string",
    /**
     * Also a string, while FamilyMemberBean keeps Age as an int, so any text is accepted here, not
     * only digits.
     */
    private String Age;// : "string",
    private String FollowUpTime;// : "string",//随访时间
    private String Address;// : "string",//地址
    /**
     * The Is and Has fields are strings rather than booleans, so they have no false default. An
     * unset answer is null, and callers must handle null as well as the stored text.
     */
    private String IsDrinking;// : "string",//是否饮酒
    private String IsSmoking;// : "string",//是否吸湮
    private String HasOperationHistory;// : "string",//是否有手术史
    private String HasFamilyHistory;// : "string",//是否有家族史
    private String BloodType;// : "string",//血型
    private String HasHypertensionHistory;// : "string",//是否有高血压史
    /**
     * Each drug field sits beside its Has history field, but nothing links them: a drug text can
     * be set while the history field is null or says otherwise.
     */
    private String HypertensionDrugUsing;// : "string",//高血压药物
    private String HasDiabetesHistory;// : "string",//是否有糖尿病史
    private String DiabetesDrugUsing;// : "string"//糖尿病药物
    /**
     * The getter returns the stored array, not a copy, so a caller that changes an element changes
     * this object; it is null until set.
     */
    private String[] DoctorNames;// ：["string","string"]

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getIsDrinking() {
        return IsDrinking;
    }

    public void setIsDrinking(String isDrinking) {
        IsDrinking = isDrinking;
    }

    public String getIsSmoking() {
        return IsSmoking;
    }

    public void setIsSmoking(String isSmoking) {
        IsSmoking = isSmoking;
    }

    public String getHasOperationHistory() {
        return HasOperationHistory;
    }

    public void setHasOperationHistory(String hasOperationHistory) {
        HasOperationHistory = hasOperationHistory;
    }

    public String getHasFamilyHistory() {
        return HasFamilyHistory;
    }

    public void setHasFamilyHistory(String hasFamilyHistory) {
        HasFamilyHistory = hasFamilyHistory;
    }

    public String getBloodType() {
        return BloodType;
    }

    public void setBloodType(String bloodType) {
        BloodType = bloodType;
    }

    public String getHasHypertensionHistory() {
        return HasHypertensionHistory;
    }

    public void setHasHypertensionHistory(String hasHypertensionHistory) {
        HasHypertensionHistory = hasHypertensionHistory;
    }

    public String getHypertensionDrugUsing() {
        return HypertensionDrugUsing;
    }

    public void setHypertensionDrugUsing(String hypertensionDrugUsing) {
        HypertensionDrugUsing = hypertensionDrugUsing;
    }

    public String getHasDiabetesHistory() {
        return HasDiabetesHistory;
    }

    public void setHasDiabetesHistory(String hasDiabetesHistory) {
        HasDiabetesHistory = hasDiabetesHistory;
    }

    public String getDiabetesDrugUsing() {
        return DiabetesDrugUsing;
    }

    public void setDiabetesDrugUsing(String diabetesDrugUsing) {
        DiabetesDrugUsing = diabetesDrugUsing;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getFollowUpTime() {
        return FollowUpTime;
    }

    public void setFollowUpTime(String followUpTime) {
        FollowUpTime = followUpTime;
    }

    public String[] getDoctorNames() {
        return DoctorNames;
    }

    public void setDoctorNames(String[] doctorNames) {
        DoctorNames = doctorNames;
    }

}
