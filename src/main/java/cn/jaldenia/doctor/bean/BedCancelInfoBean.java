/*
 * Holds the summary of one bed stay when it ends: the start and end dates, the day count, the
 * diagnosis and patient status at entry and at leaving, the leaving order, the outcome type and
 * the treatment course. Each field has one plain getter and setter, and nothing is computed.
 */
package cn.jaldenia.doctor.bean;

public class BedCancelInfoBean
{

    /**
     * Both dates are free text, and Days is stored on its own rather than worked out from them, so
     * a caller that changes a date must also set Days to keep them in agreement.
     */
    private String CreateDate; // 入床时间

    private String EndDate; // 离床时间

    /**
     * This is an int that reads 0 when never set.
     */
    private int Days; // 离床天数

    /**
     * Each entry field has a matching leaving field, and all of them are plain strings that may be
     * null.
     */
    private String CreateDiagnosis; // 入床时诊断

    private String CancelDiagnosis; // 离床时诊断

    private String CreatePatientStatus; // 入床时病人状态

    private String CancelPatientStatus; // 离床时病人状态

    private String CancelDoctorOrder;// 离床时医嘱

    /**
     * The outcome type is a String, not a numeric code, and no allowed values are defined here.
     */
    private String OutComeType;// 转归类型

    private String TreatProcess;// 治疗经过

    public String getCreateDate()
    {
        return CreateDate;
    }

    public void setCreateDate(String createDate)
    {
        CreateDate = createDate;
    }

    public String getEndDate()
    {
        return EndDate;
    }

    public void setEndDate(String endDate)
    {
        EndDate = endDate;
    }

    public int getDays()
    {
        return Days;
    }

    public void setDays(int days)
    {
        Days = days;
    }

    public String getCreateDiagnosis()
    {
        return CreateDiagnosis;
    }

    public void setCreateDiagnosis(String createDiagnosis)
    {
        CreateDiagnosis = createDiagnosis;
    }

    public String getCancelDiagnosis()
    {
        return CancelDiagnosis;
    }

    public void setCancelDiagnosis(String cancelDiagnosis)
    {
        CancelDiagnosis = cancelDiagnosis;
    }

    public String getCreatePatientStatus()
    {
        return CreatePatientStatus;
    }

    public void setCreatePatientStatus(String createPatientStatus)
    {
        CreatePatientStatus = createPatientStatus;
    }

    public String getCancelPatientStatus()
    {
        return CancelPatientStatus;
    }

    public void setCancelPatientStatus(String cancelPatientStatus)
    {
        CancelPatientStatus = cancelPatientStatus;
    }

    public String getCancelDoctorOrder()
    {
        return CancelDoctorOrder;
    }

    public void setCancelDoctorOrder(String cancelDoctorOrder)
    {
        CancelDoctorOrder = cancelDoctorOrder;
    }

    public String getOutComeType()
    {
        return OutComeType;
    }

    public void setOutComeType(String outComeType)
    {
        OutComeType = outComeType;
    }

    public String getTreatProcess()
    {
        return TreatProcess;
    }

    public void setTreatProcess(String treatProcess)
    {
        TreatProcess = treatProcess;
    }

}
