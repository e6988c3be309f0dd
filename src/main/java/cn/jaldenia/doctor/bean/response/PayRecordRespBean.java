/*
 * Holds one payment record together with the paying patient's details, all as package-private
 * fields with plain accessors. Ids, Age and Sex are primitives that default to 0. Fee is kept as
 * text. Special-crowd and medical-history tags each come as a String[] of names beside an int[] of
 * ids.
 */
package cn.jaldenia.doctor.bean.response;

public class PayRecordRespBean {

    /**
     * PayId : 100249
     * PayTime :
     * PayContent :
     * Fee : 0.00
     * PayType :
     * PatientId : 100145
     * Name :
     * Address :
     * Age : 57
     * Sex : 0
     * Avatar :
     * SpecialCrowds : ["孕妇（早孕）："]
     * SpecialCrowdIds : [8]
     * MedicalHistories : ["冠心病："]
     * MedicalHistorieIds : [0]
     * HospitalName :
     */

    long PayId;
    String PayTime;
    String PayContent;
    /**
     * Fee is a String, not a number. The sample value 0.00 keeps its two decimal places exactly as
     * given, but any arithmetic or comparison needs the text parsed first.
     */
    String Fee;
    String PayType;
    long PatientId;
    String Name;
    String Address;
    int Age;
    /**
     * Sex is an int here, whereas PatientRespBean stores it as a String. A record that never sets
     * it reads 0.
     */
    int Sex;
    String Avatar;
    /**
     * The id arrays use primitive int, so an entry can never be null. An array left unset is
     * itself null, however, so code must check before reading its length.
     */
    int[] SpecialCrowdIds;
    int[] MedicalHistorieIds;
    String HospitalName;

    /**
     * The name arrays are declared after HospitalName, but declaration order has no effect on how
     * they are read or written. The sample pairs one name with one id in each list, yet nothing
     * here makes the lengths match.
     */
    String[] SpecialCrowds;
    String[] MedicalHistories;
    public long getPayId() {
        return PayId;
    }

    public void setPayId(long payId) {
        PayId = payId;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getPayContent() {
        return PayContent;
    }

    public void setPayContent(String payContent) {
        PayContent = payContent;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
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

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String[] getSpecialCrowds() {
        return SpecialCrowds;
    }

    public void setSpecialCrowds(String[] specialCrowds) {
        SpecialCrowds = specialCrowds;
    }

    /**
     * Returns the stored int[] itself, so changing an element of the returned array changes this
     * record.
     */
    public int[] getSpecialCrowdIds() {
        return SpecialCrowdIds;
    }

    public void setSpecialCrowdIds(int[] specialCrowdIds) {
        SpecialCrowdIds = specialCrowdIds;
    }

    public String[] getMedicalHistories() {
        return MedicalHistories;
    }

    public void setMedicalHistories(String[] medicalHistories) {
        MedicalHistories = medicalHistories;
    }

    public int[] getMedicalHistorieIds() {
        return MedicalHistorieIds;
    }

    public void setMedicalHistorieIds(int[] medicalHistorieIds) {
        MedicalHistorieIds = medicalHistorieIds;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }
}
