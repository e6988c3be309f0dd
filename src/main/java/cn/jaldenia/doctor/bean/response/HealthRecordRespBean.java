/*
 * Describes one health record for a response: record and patient ids, name, address, age, sex,
 * avatar, special group and medical history labels with id arrays, hospital, creating doctor and
 * add time. It shares most fields with CreatedBedRespBean but keeps age as an int and ids as int
 * arrays, and has no status or validity times.
 */
package cn.jaldenia.doctor.bean.response;

public class HealthRecordRespBean {
    long HealthRecordId;
    long PatientId;
    String Name;
    String Address;
    /**
     * Primitive int, so a missing age reads as 0, the same as a real age of 0.
     */
    int Age;
    int Sex;
    String Avatar;
    /**
     * Labels and ids sit in separate arrays; matching them by index holds only when the sender
     * fills both in step.
     */
    String[] SpecialCrowds;
    /**
     * Int ids, so a long id above Integer.MAX_VALUE, such as 2147483648, cannot be stored here
     * without conversion.
     */
    int[] SpecialCrowdIds;
    String[] MedicalHistories;
    int[] MedicalHistorieIds;
    String HospitalName;
    String CreateDoctorName;
    /**
     * Kept as a string; no date parsing happens in this class.
     */
    String AddTime;

    public long getHealthRecordId() {
        return HealthRecordId;
    }

    public void setHealthRecordId(long healthRecordId) {
        HealthRecordId = healthRecordId;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getCreateDoctorName() {
        return CreateDoctorName;
    }

    public void setCreateDoctorName(String createDoctorName) {
        CreateDoctorName = createDoctorName;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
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
     * Returns the array itself, not a copy.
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
}
