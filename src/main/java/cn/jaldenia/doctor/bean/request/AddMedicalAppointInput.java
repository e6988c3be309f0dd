/*
 * Carries the data for booking one medical appointment: patient and hospital ids, the visiting
 * person's name, id number, birth date, sex and phone, the department, and the appointment time.
 * Every field is read and written only through plain accessors with no checks, so any of them may
 * be null.
 */
package cn.jaldenia.doctor.bean.request;

public class AddMedicalAppointInput {
   Long PatientId;
    Long HospitalId;//就诊医院
    String Name;//就诊人姓名
    String IdNo;//就诊人证件号
    /**
     * Kept as raw text; nothing here parses the date or checks its format.
     */
    String BrithDateStr;//就诊人出生日期
    /**
     * Boxed Integer, so an unset sex stays null rather than reading as 0.
     */
    Integer Sex;//就诊人性别
    String Phone;//就诊人电话
    String ItemName;//就诊科室
    /**
     * Also unparsed text, stored in whatever form the caller supplies.
     */
    String AppointmentTimeStr;//预约时间

    public Long getPatientId() {
        return PatientId;
    }

    public void setPatientId(Long patientId) {
        PatientId = patientId;
    }

    public Long getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(Long hospitalId) {
        HospitalId = hospitalId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getAppointmentTimeStr() {
        return AppointmentTimeStr;
    }

    public void setAppointmentTimeStr(String appointmentTimeStr) {
        AppointmentTimeStr = appointmentTimeStr;
    }
}
