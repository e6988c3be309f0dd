/*
 * Describes one patient row within a family renewal list: family id and name, patient id and name,
 * avatar, sex, age, responsible team, doctor and service package names, and a checked flag. It
 * implements Serializable without declaring a serialVersionUID, so Java computes one from the
 * class shape, and changing the fields or methods changes that id and stops older serialized
 * copies from being read back.
 */
package cn.jaldenia.doctor.bean.response;

import java.io.Serializable;

public class FamilyRenewsPatient implements Serializable {
    /**
     * Repeats the family id and name that FamilyRenews also holds; nothing keeps the two copies
     * equal.
     */
    Long FamilyId; //家庭ID
    String FamilyName;//家庭名称
    Long PatientId;//就诊人ID
    String PatientName;//就诊人姓名
    String Avatar;//头像
    /**
     * Primitive ints, so a row sent without sex or age reads 0 for each.
     */
    int Sex;//性别
    int Age;//年龄
    String ChargeTeamName;//负责团队
    String ChargeDoctorName;//负责医生
    String ServicePackageName;//服务包名
    /**
     * Defaults to false and, being not transient, is written out with the row when it is
     * serialized.
     */
    boolean isChecked;

    public Long getFamilyId() {
        return FamilyId;
    }

    public void setFamilyId(Long familyId) {
        FamilyId = familyId;
    }

    public String getFamilyName() {
        return FamilyName;
    }

    public void setFamilyName(String familyName) {
        FamilyName = familyName;
    }

    public Long getPatientId() {
        return PatientId;
    }

    public void setPatientId(Long patientId) {
        PatientId = patientId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public String getChargeTeamName() {
        return ChargeTeamName;
    }

    public void setChargeTeamName(String chargeTeamName) {
        ChargeTeamName = chargeTeamName;
    }

    public String getChargeDoctorName() {
        return ChargeDoctorName;
    }

    public void setChargeDoctorName(String chargeDoctorName) {
        ChargeDoctorName = chargeDoctorName;
    }

    public String getServicePackageName() {
        return ServicePackageName;
    }

    public void setServicePackageName(String servicePackageName) {
        ServicePackageName = servicePackageName;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
