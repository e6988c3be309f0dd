/*
 * Holds one patient's data as plain mutable fields, read and written through getter/setter pairs
 * that do nothing beyond assignment. Every field is a boxed type or a reference, so any value that
 * is never set reads back as null rather than 0 or false. Each kind of tag is stored twice: once
 * as a list of names and once as an array of numeric ids.
 */
package cn.jaldenia.doctor.bean.response;

import java.util.List;

public class PackagePatientRes {

    Long PatientId;
    String Name;
    String Address;
    Integer Age;
    Integer Sex;
    String Avatar;
    /**
     * SpecialCrowds holds names as a List while SpecialCrowdIds holds numbers as an Integer[].
     * Nothing in this class makes the two match in length or order.
     */
    List<String> SpecialCrowds;
    Integer[] SpecialCrowdIds;
    /**
     * The same name/id split applies here: MedicalHistories and MedicalHistorieIds are set
     * independently, and this class keeps no link between them.
     */
    List<String> MedicalHistories;
    Integer[] MedicalHistorieIds;


    public Long getPatientId() {
        return PatientId;
    }

    public void setPatientId(Long patientId) {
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

    public Integer getAge() {
        return Age;
    }

    public void setAge(Integer age) {
        Age = age;
    }

    public Integer getSex() {
        return Sex;
    }

    public void setSex(Integer sex) {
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
     * Returns the stored array itself rather than a copy, so writing into the returned array
     * changes this object's state.
     */
    public Integer[] getSpecialCrowdIds() {
        return SpecialCrowdIds;
    }

    public void setSpecialCrowdIds(Integer[] specialCrowdIds) {
        SpecialCrowdIds = specialCrowdIds;
    }

    public List<String> getMedicalHistories() {
        return MedicalHistories;
    }

    public void setMedicalHistories(List<String> medicalHistories) {
        MedicalHistories = medicalHistories;
    }

    public Integer[] getMedicalHistorieIds() {
        return MedicalHistorieIds;
    }

    public void setMedicalHistorieIds(Integer[] medicalHistorieIds) {
        MedicalHistorieIds = medicalHistorieIds;
    }
}
