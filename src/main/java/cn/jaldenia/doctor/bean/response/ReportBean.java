/*
 * Holds one report's display data as package-private fields with plain accessors. Every time is
 * kept as text, and no parsing or formatting happens in this class. The Id is a boxed Long, so it
 * is null until set. Images is a list of strings that may also be null.
 */
package cn.jaldenia.doctor.bean.response;

import java.util.List;

public class ReportBean {
    Long Id;
    String ReportTypeDesc;
    /**
     * VisitTimeStr, ShortAddTimeStr and AddTimeStr are plain Strings. Sorting or comparing them as
     * times needs parsing elsewhere, because string order need not match time order.
     */
    String VisitTimeStr;
    String ShortAddTimeStr;
    String AddTimeStr;
    String PatientName;
    String HospitalName;
    String DepartmentName;
    /**
     * Images is stored and returned by reference with no copy, so adding to the returned list
     * alters this report.
     */
    List<String> Images;

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getReportTypeDesc() {
        return ReportTypeDesc;
    }

    public void setReportTypeDesc(String reportTypeDesc) {
        ReportTypeDesc = reportTypeDesc;
    }

    public String getVisitTimeStr() {
        return VisitTimeStr;
    }

    public void setVisitTimeStr(String visitTimeStr) {
        VisitTimeStr = visitTimeStr;
    }

    public String getShortAddTimeStr() {
        return ShortAddTimeStr;
    }

    public void setShortAddTimeStr(String shortAddTimeStr) {
        ShortAddTimeStr = shortAddTimeStr;
    }

    public String getAddTimeStr() {
        return AddTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        AddTimeStr = addTimeStr;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public List<String> getImages() {
        return Images;
    }

    public void setImages(List<String> images) {
        Images = images;
    }
}
