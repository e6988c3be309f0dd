/*
 * Describes one care bed record for a response: its id and patient, the patient's name, address,
 * age, sex and avatar, special group and medical history labels with their ids, a status code,
 * validity start and end times, the hospital, the creating doctor and the add time. Labels and ids
 * are held in separate arrays, so pairing a name with its id by position works only if the sender
 * keeps both arrays the same length and order. All times and the age are plain strings.
 */
package cn.jaldenia.doctor.bean.response;

public class CreatedBedRespBean {
    /**
     * Primitive long ids start at 0, so a bean filled without them reports id 0.
     */
    long CareBedId;
    long PatientId;
    String Name;
    String Address;
    /**
     * Held as text, unlike the int age in HealthRecordRespBean and FamilyRenewsPatient, so any
     * arithmetic on it needs parsing first.
     */
    String Age;
    int Sex;
    String Avatar;
    String[] SpecialCrowds;
    /**
     * Uses long ids, whereas HealthRecordRespBean holds the same kind of ids as int, so values
     * cannot be copied between the two without conversion.
     */
    long[] SpecialCrowdIds;
    String[] MedicalHistories;
    long[] MedicalHistorieIds;
    /**
     * Plain int code with default 0; its meanings are not defined in this class.
     */
    int Status;
    /**
     * Start and end of validity are free text; nothing compares them or checks that the start
     * comes first.
     */
    String ValidateStartTime;
    String ValidateEndTime;
    String HospitalName;
    String CreateDoctorName;
    String AddTime;

    public long getCareBedId() {
        return CareBedId;
    }

    public void setCareBedId(long careBedId) {
        CareBedId = careBedId;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getValidateStartTime() {
        return ValidateStartTime;
    }

    public void setValidateStartTime(String validateStartTime) {
        ValidateStartTime = validateStartTime;
    }

    public String getValidateEndTime() {
        return ValidateEndTime;
    }

    public void setValidateEndTime(String validateEndTime) {
        ValidateEndTime = validateEndTime;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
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

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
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
     * Returns the held array itself, so changing its elements changes this bean.
     */
    public long[] getSpecialCrowdIds() {
        return SpecialCrowdIds;
    }

    public void setSpecialCrowdIds(long[] specialCrowdIds) {
        SpecialCrowdIds = specialCrowdIds;
    }

    public String[] getMedicalHistories() {
        return MedicalHistories;
    }

    public void setMedicalHistories(String[] medicalHistories) {
        MedicalHistories = medicalHistories;
    }

    public long[] getMedicalHistorieIds() {
        return MedicalHistorieIds;
    }

    public void setMedicalHistorieIds(long[] medicalHistorieIds) {
        MedicalHistorieIds = medicalHistorieIds;
    }
}
