/*
 * Holds one patient's health-record summary: record and patient ids, the fill-in time, the
 * creating doctor, the hospital, personal details, and two pairs of parallel collections. Special
 * crowds and medical histories each come as a list of names plus an int array of ids. Nothing here
 * ties the two together, so keeping their order and length in step is up to whoever fills them.
 * The ids, age and sex are primitives, so an unset value reads as 0 rather than null, unlike the
 * wrapper types in the drug beans.
 */
package cn.jaldenia.doctor.bean.healthrecord;

import java.util.List;

public class HealthRecordCenterBean {

    private long HealthRecordId; // 健康档案id

    /**
     * 填报时间
     */
    private String AddTime;

    /**
     * 创建医生
     */
    private String CreateDoctorName;

    /**
     * 医院名称
     */
    private String HospitalName;

    /**
     * 患者Id
     */
    private long PatientId;

    /**
     * 姓名
     */
    private String Name;

    /**
     * 住址
     */
    private String Address;

    /**
     * 年龄
     */
    private int Age;

    /**
     * 性别
     */
    private int Sex;

    /**
     * 头像
     */
    private String Avatar;

    /**
     * 特殊人群名称列表
     */
    private List<String> SpecialCrowds;

    /**
     * 特殊人群列表
     */
    private int[] SpecialCrowdIds;

    /**
     * 病史名称列表
     */
    private List<String> MedicalHistories;

    /**
     * 病史列表
     */
    private int[] MedicalHistorieIds;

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

    /**
     * Sex is a bare int with no named values here, and 0 is also what an unset field reads as.
     */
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

    public List<String> getSpecialCrowds() {
        return SpecialCrowds;
    }

    public void setSpecialCrowds(List<String> specialCrowds) {
        SpecialCrowds = specialCrowds;
    }

    /**
     * Returns the stored array itself, so writing into it changes this bean's ids, and the setter
     * likewise keeps the caller's array rather than a copy.
     */
    public int[] getSpecialCrowdIds() {
        return SpecialCrowdIds;
    }

    public void setSpecialCrowdIds(int[] specialCrowdIds) {
        SpecialCrowdIds = specialCrowdIds;
    }

    public List<String> getMedicalHistories() {
        return MedicalHistories;
    }

    public void setMedicalHistories(List<String> medicalHistories) {
        MedicalHistories = medicalHistories;
    }

    /**
     * Shares the array the same way as getSpecialCrowdIds. The "Historie" spelling is part of the
     * accessor name, and callers must use it exactly as written.
     */
    public int[] getMedicalHistorieIds() {
        return MedicalHistorieIds;
    }

    public void setMedicalHistorieIds(int[] medicalHistorieIds) {
        MedicalHistorieIds = medicalHistorieIds;
    }
}
