/*
 * Describes one booked appointment as listed in a MedicalAppointWrap page: the person's name,
 * avatar, id number, birth date, sex and phone, the hospital id and name, the appointment time and
 * the department. It mirrors AddMedicalAppointInput but adds the avatar and hospital name and has
 * no patient id. It is Serializable without a declared serialVersionUID, so the computed id
 * changes whenever the class shape changes.
 */
package cn.jaldenia.doctor.bean.response;

import java.io.Serializable;

public class MedicalAppoint implements Serializable {
    String Name;
    String Avatar;
    String IdNo;
    /**
     * Dates and times stay as text in whatever form they arrive.
     */
    String BrithDateStr;
    /**
     * Boxed, so a missing sex stays null rather than 0.
     */
    Integer Sex;
    String Phone;
    Long HospitalId;
    String HospitalName;
    String AppointmentTimeStr;
    String ItemName;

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

    public String getIdNo() {
        return IdNo;
    }

    public void setIdNo(String idNo) {
        IdNo = idNo;
    }

    public String getBrithDateStr() {
        return BrithDateStr;
    }

    public void setBrithDateStr(String brithDateStr) {
        BrithDateStr = brithDateStr;
    }

    public Integer getSex() {
        return Sex;
    }

    public void setSex(Integer sex) {
        Sex = sex;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public Long getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(Long hospitalId) {
        HospitalId = hospitalId;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getAppointmentTimeStr() {
        return AppointmentTimeStr;
    }

    public void setAppointmentTimeStr(String appointmentTimeStr) {
        AppointmentTimeStr = appointmentTimeStr;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }
}
