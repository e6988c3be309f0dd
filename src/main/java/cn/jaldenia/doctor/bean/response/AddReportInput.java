/*
 * Carries a report submission: patient id, a report type code, visit time as text, hospital name,
 * department id, submitting user id and a list of report image strings. Although it sits in the
 * response package, it only stores and returns values through accessors.
 */
package cn.jaldenia.doctor.bean.response;

import java.util.List;

public class AddReportInput {
    Long PatientId;
    /**
     * Boxed, so any integer or null is accepted; the setter does not restrict it to the three
     * listed codes.
     */
    Integer ReportType; //1体检 2体测 3电子病历
    String VisitTime;//就诊时间
    String HospitalName;//医院名称
    Integer DepartmentId; //科室
    Long AddUserId; //提交人
    /**
     * The list is stored and returned by reference; it may be null or empty, and nothing here
     * checks its entries.
     */
    List<String> ReportImages;

    public Long getPatientId() {
        return PatientId;
    }

    public void setPatientId(Long patientId) {
        PatientId = patientId;
    }

    public Integer getReportType() {
        return ReportType;
    }

    public void setReportType(Integer reportType) {
        ReportType = reportType;
    }

    public String getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(String visitTime) {
        VisitTime = visitTime;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public Integer getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        DepartmentId = departmentId;
    }

    public Long getAddUserId() {
        return AddUserId;
    }

    public void setAddUserId(Long addUserId) {
        AddUserId = addUserId;
    }

    public List<String> getReportImages() {
        return ReportImages;
    }

    public void setReportImages(List<String> reportImages) {
        ReportImages = reportImages;
    }
}
